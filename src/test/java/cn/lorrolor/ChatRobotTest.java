package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorrolor.hypermedia.configs.HyperJavascript;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.popHyper.PopHyperActivity;
import cn.lorrolor.robotwindow.RobotChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Robot reception, input guide, hypermedia (page) messages and the pop-up page. */
public class ChatRobotTest extends ChatTestBase {

    @Test
    public void robotAnswersWithHelpPageOrText() {
        // The template id selects the robot reception rather than an agent group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotChatActivity.class)
                .putExtra("templateId", "site1_robot_1");
        ActivityController<RobotChatActivity> c = Robolectric.buildActivity(RobotChatActivity.class, intent).setup();
        RobotChatActivity robot = c.get();
        String me = SDKCoreManager.getInstance().getNtid();
        assertTrue("robot reception", waitFor(() -> chat.visitor(me) != null && chat.visitor(me).robot, 20000));
        ChatServer.Visitor visitor = chat.visitor(me);

        // Switches the robot window to text input before typing.
        robot.findViewById(R.id.btn_keyboard).performClick();
        ((EditText) robot.findViewById(R.id.et_input_content)).setText("如何提现");
        robot.findViewById(R.id.btn_send).performClick();
        WebView page = robot.findViewById(R.id.swv_content);
        // A matched question is answered with an HTML page loaded into the WebView.
        assertTrue("help page shown", waitFor(() -> page.getVisibility() == View.VISIBLE
                && shadowOf(page).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("一个工作日内到账"));
        // The question itself is the first text stored at the server.
        assertEquals("如何提现", visitor.sentTexts().get(0));

        ((EditText) robot.findViewById(R.id.et_input_content)).setText("随便问问");
        robot.findViewById(R.id.btn_send).performClick();
        TextView text = robot.findViewById(R.id.tv_content);
        // An unmatched question gets this text answer, which quotes the question back.
        assertTrue(waitFor(() -> "没有找到\u201c随便问问\u201d的答案，请换个说法试试".equals(text.getText().toString()), 10000));
        // the answer, the input and the send button lie inside the window
        idle();
        // Each view must be shown, have a height, and end no lower than the bottom of the window.
        for (int id : new int[]{R.id.tv_content, R.id.et_input_content, R.id.btn_send}) {
            View v = robot.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= robot.getWindow().getDecorView().getHeight());
        }
        // The base class only tears down the chat window's controller, so the robot window is
        // closed here.
        c.pause().stop().destroy();
    }

    @Test
    public void closingTheRobotWindowWithADoubleTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotChatActivity.class)
                .putExtra("templateId", "site1_robot_1");
        ActivityController<RobotChatActivity> c = Robolectric.buildActivity(RobotChatActivity.class, intent).setup();
        RobotChatActivity robot = c.get();
        String me = SDKCoreManager.getInstance().getNtid();
        assertTrue("robot reception", waitFor(() -> chat.visitor(me) != null && chat.visitor(me).robot, 20000));

        View close = robot.findViewById(R.id.btn_close_view);
        close.performClick();
        // the second tap lands before the window is gone
        close.performClick();
        // After both taps, the window must be finishing without the second tap failing.
        assertTrue(robot.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void inputGuideSendsQuestionAndAgentPageShows() {
        ChatActivity window = openChat();
        ChatServer.Visitor visitor = waitConnected();

        ((EditText) window.findViewById(R.id.et_sendmessage)).setText("提现");
        ListView guide = window.findViewById(R.id.lv_guide);
        // Typing 提现 should offer exactly one suggestion.
        assertTrue("guide offered", waitFor(() -> guide.getAdapter().getCount() == 1, 10000));
        assertEquals("如何提现", guide.getAdapter().getItem(0));
        // Clicking the suggestion sends it as the visitor's question.
        guide.performItemClick(guide.getAdapter().getView(0, null, guide), 0, 0);
        assertTrue(waitFor(() -> visitor.sentTexts().contains("如何提现"), 10000));

        chat.agentSendsPage(visitor.userId, "http://127.0.0.1/help/withdraw", "<p>提现规则</p>");
        // rowWithText is called only to lay out the list; pageWith then finds the page among the
        // rows.
        assertTrue("page shown in the list", waitFor(() -> {
            rowWithText(window, "");
            return pageWith(window.findViewById(R.id.pull_recyclerview), "提现规则");
        }, 10000));

        // A link in the page opens it in the pop-up page.
        ((HyperJavascript) shadowOf(shown).getJavascriptInterface("lorrolor")).openPopPage("http://127.0.0.1/help/withdraw");
        // openPopPage starts PopHyperActivity from the application context, so its intent is read
        // from there.
        Intent pop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PopHyperActivity popup = Robolectric.buildActivity(PopHyperActivity.class, pop).setup().get();
        assertEquals("http://127.0.0.1/help/withdraw", shadowOf((WebView) popup.findViewById(R.id.wv_content)).getLastLoadedUrl());
        WebView popPage = popup.findViewById(R.id.wv_content);
        // The pop-up's WebView client intercepts links to other sites instead of loading them
        // itself.
        assertTrue(shadowOf(popPage).getWebViewClient().shouldOverrideUrlLoading(popPage, "http://example.com/"));
        popup.findViewById(R.id.iv_wv_close).performClick();
        assertTrue(popup.isFinishing());

        // A link to another site opens in the browser, not in the page that can call lorrolor.
        assertFalse(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, "http://127.0.0.1/help/other"));
        assertTrue(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, "http://example.com/"));
        // The link to the other site is handed to an activity, with its URL as the intent data.
        assertEquals("http://example.com/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * pageWith sets this to each WebView it visits, so after a match it holds the page that
     * contains the text.
     */
    private WebView shown;

    /**
     * Depth-first search for a WebView whose last loaded data contains text; it stops at the first
     * match.
     */
    private boolean pageWith(View v, String text) {
        if (v instanceof WebView) {
            shown = (WebView) v;
            return shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null
                    && shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.contains(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (pageWith(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
