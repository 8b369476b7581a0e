package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.funcplus.FunctionPlusAdapter;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.newchatwindow.ChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Evaluate the service from the "+" panel; leave a message while no agent is on duty. */
public class ChatEvaluateTest extends ChatTestBase {

    @Test
    public void evaluationFromPlusPanelReachesServerAndShows() {
        chat.agentOnline = true;
        ChatActivity window = openChat();
        ChatServer.Visitor visitor = waitConnected();

        window.findViewById(R.id.btn_plus).performClick();
        // The grid exists only after the panel is laid out, so each poll lays out the window
        // before searching the view tree.
        assertTrue("plus panel", waitFor(() -> {
            layout(window);
            return plusGrid(window.getWindow().getDecorView()) != null;
        }, 10000));
        GridView grid = plusGrid(window.getWindow().getDecorView());
        // Stays -1 if no item is named 评价; if several items match, the last one wins.
        int evaluate = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("评价".equals(((FunctionSettingsBody) grid.getAdapter().getItem(i)).functionName)) {
                evaluate = i;
            }
        }
        grid.performItemClick(grid.getAdapter().getView(evaluate, null, grid), evaluate, evaluate);
        // Robolectric only records the started intent, so the evaluation page is built by hand
        // from that intent below.
        Intent started = shadowOf(window).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), started.getComponent().getClassName());

        EvaluationActivity page = Robolectric.buildActivity(EvaluationActivity.class, started).setup().get();
        // Tapping the fourth rating icon sets the label to 满意.
        page.findViewById(R.id.iv_pj_four).performClick();
        assertEquals("满意", ((TextView) page.findViewById(R.id.tv_pj_content)).getText().toString());
        ((EditText) page.findViewById(R.id.et_support)).setText("回复很快");
        page.findViewById(R.id.tv_valuation_submit).performClick();

        assertTrue(waitFor(() -> chat.evaluations.size() == 1, 10000));
        assertTrue(chat.evaluations.get(0).get("evaluation").contains("回复很快"));
        // the solve item is posted with its own title
        com.google.gson.JsonObject solve = com.google.gson.JsonParser.parseString(
                chat.evaluations.get(0).get("evaluation")).getAsJsonArray().get(1).getAsJsonObject();
        // The evaluation field holds a JSON array, and its second element must be the solve item.
        assertEquals("solve", solve.get("itemid").getAsString());
        assertEquals("问题是否解决", solve.get("content").getAsString());
        // The evaluation must be tied to the visitor's current conversation id.
        assertEquals(visitor.converId, chat.evaluations.get(0).get("converid"));
        assertTrue("result shown", waitFor(() -> rowWithText(window, "已评价 满意") != null, 10000));

        // A second tap on the same item must not open the page again; it shows the 已评价 toast
        // instead.
        grid.performItemClick(grid.getAdapter().getView(evaluate, null, grid), evaluate, evaluate);
        assertNull("a conversation is evaluated once", shadowOf(window).getNextStartedActivity());
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of the view tree for the first GridView backed by FunctionPlusAdapter. It
     * returns null when none is attached yet, which lets the caller keep polling.
     */
    private static GridView plusGrid(View v) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof FunctionPlusAdapter) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = plusGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void offlineAgentLeadsToLeaveMessage() {
        chat.agentOnline = false;
        ChatActivity window = openChat();
        waitConnected();
        // With no agent on duty, the window posts this tip as a message row.
        assertTrue(waitFor(() -> rowWithText(window, "客服不在线，请留言") != null, 10000));
        TextView tip = findText(rowWithText(window, "客服不在线，请留言"), "客服不在线，请留言");
        // The tip carries a ClickableSpan, and clicking the first span is what opens the form.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        links[0].onClick(tip);
        Intent started = shadowOf(window).getNextStartedActivity();
        assertEquals(LeaveMsgActivity.class.getName(), started.getComponent().getClassName());

        LeaveMsgActivity form = Robolectric.buildActivity(LeaveMsgActivity.class, started).setup().get();
        // An empty form must not reach the server.
        form.findViewById(R.id.xn_leave_submit).performClick();
        assertEquals(0, chat.leaveMessages.size());
        ((EditText) form.findViewById(R.id.xn_leave_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.xn_leave_content)).setText("提现一直没有到账");
        form.findViewById(R.id.xn_leave_submit).performClick();

        assertTrue(waitFor(() -> chat.leaveMessages.size() == 1, 10000));
        assertEquals("提现一直没有到账", chat.leaveMessages.get(0).get("content"));
        // After a valid submit, the form closes itself.
        assertTrue(waitFor(form::isFinishing, 5000));
        // chat is static, so the flag is restored for the tests that run after this one.
        chat.agentOnline = true;
    }
}
