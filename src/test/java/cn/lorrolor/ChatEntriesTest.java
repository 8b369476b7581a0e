/*
 * Covers three ways into the chat, one per test. The home page's customer entry must wait until
 * the configuration service has set the home reception group. In the "+" panel, the settings item
 * must start the settings screen, and the voice item must show a hold-to-talk button that sends
 * nothing when no sound is recorded. The robot group's chat window must finish and start the robot
 * window, which must answer each typed question in its web page. The helpers open a chat for a
 * reception group through a bare host activity, and find, read and click items of the plus panel
 * grid.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorrolor.funcplus.FunctionPlusAdapter;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.nsettings.NtSettingsActivity;
import cn.lorrolor.robotwindow.RobotChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.stub.chat.ChatServer;
import com.sysaro.xianmai.tool.CommonUI;
import com.sysaro.xianmai.tool.Live800Manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home entry, the settings and voice entries of the "+" panel, the robot window. */
public class ChatEntriesTest extends ChatTestBase {
    /** The reception groups of the app's home page and of the robot (stand-in seeds). */
    private static final String HOME = "site_1001_ISME9754_home";
    private static final String ROBOT = "site_1001_ISME9754_robot";

    @Test
    public void homeEntryOpensChatOfHomeReceptionGroup() {
        // Cleared so the wait below passes only once this run's configuration service has set it.
        CommonUI.homePageId = null;
        MainActivity main = launch(MainActivity.class);
        startConfigurationService(main);
        assertTrue("home reception group from the settings", waitFor(() -> HOME.equals(CommonUI.homePageId), 10000));
        // Lets main-looper tasks due within the next 600 ms run before the entry is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ChatActivity window = openChat(main.findViewById(com.sysaro.xianmai.R.id.ll_customer));
        ChatServer.Visitor visitor = waitConnected();
        assertEquals(HOME, visitor.templateId);
        assertTrue("company shown", waitFor(() -> ChatServer.COMPANY.equals(((TextView) window.findViewById(
                R.id.nt_tv_corporation_name_big)).getText().toString()), 5000));
    }

    @Test
    public void plusPanelOffersSettingsAndVoiceThatRecords() {
        ChatActivity window = open(HOME);
        ChatServer.Visitor visitor = waitConnected();
        window.findViewById(R.id.btn_plus).performClick();
        // The grid may exist only after a layout pass, so each poll lays the window out before
        // searching the view tree.
        assertTrue("plus panel", waitFor(() -> {
            layout(window);
            return plusGrid(window.getWindow().getDecorView()) != null;
        }, 10000));
        GridView grid = plusGrid(window.getWindow().getDecorView());
        assertTrue(waitFor(() -> names(grid).contains("设置") && names(grid).contains("语音"), 10000));

        click(grid, "设置");
        Intent settings = shadowOf(window).getNextStartedActivity();
        assertEquals(NtSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Building the activity through setup checks that the settings screen starts from this
        // intent without throwing.
        Robolectric.buildActivity(NtSettingsActivity.class, settings).setup().get();

        click(grid, "语音");
        idle();
        TextView record = window.findViewById(R.id.btn_voice_record);
        assertEquals(View.VISIBLE, record.getVisibility());

        // Permissions are granted only now, after the record button is shown and before it is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up event's time is 1500 ms later, so the
        // press counts as held for 1.5 s.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        // The label must switch to the release prompt while held and back to the hold prompt after
        // release.
        assertEquals("松开结束", record.getText().toString());
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // the host's recorder stops here: it writes no sound, so there is nothing to send
        assertEquals("按住说话", record.getText().toString());
        assertEquals(0, visitor.messages.size());
    }

    @Test
    public void robotReceptionGroupOpensRobotWindowThatAnswersEachQuestion() {
        ChatActivity window = open(ROBOT);
        // For a robot group, the chat window must finish itself rather than stay open.
        assertTrue("the chat window hands over", waitFor(window::isFinishing, 20000));
        Intent started = shadowOf(window).getNextStartedActivity();
        assertEquals(RobotChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ROBOT, started.getStringExtra("templateId"));
        ActivityController<RobotChatActivity> c = Robolectric.buildActivity(RobotChatActivity.class, started).setup();
        RobotChatActivity robot = c.get();
        // Looks up the server-side visitor by the id the SDK core holds for this session.
        ChatServer.Visitor visitor = chat.visitor(SDKCoreManager.getInstance().getNtid());
        assertTrue("robot reception", waitFor(() -> visitor.robot, 20000));

        WebView page = robot.findViewById(R.id.swv_content);
        ((EditText) robot.findViewById(R.id.et_input_content)).setText("怎么提现");
        robot.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> shown(page, "一个工作日内到账"), 10000));
        ((EditText) robot.findViewById(R.id.et_input_content)).setText("去哪领任务");
        robot.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> shown(page, "领取任务"), 10000));
        // Both questions must reach the server, in the order they were sent.
        assertEquals(java.util.Arrays.asList("怎么提现", "去哪领任务"), visitor.sentTexts());
        // Runs the robot window through pause, stop and destroy so it does not outlive the test.
        c.pause().stop().destroy();
    }

    /**
     * A plain activity acts as the host. checkGoToChat must start an activity from it, because the
     * intent openChat receives is the host's next started activity.
     */
    private ChatActivity open(String settingId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's site, as MainActivity hands it on from the customer-service settings
        Live800Manager.getInstance().init(host, "site_1001");
        Live800Manager.checkGoToChat(host, settingId);
        return openChat(shadowOf(host).getNextStartedActivity());
    }

    private static boolean shown(WebView page, String text) {
        // The null check comes first because nothing is loaded before the robot's first answer.
        return page.getVisibility() == View.VISIBLE && shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(text);
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is a FunctionSettingsBody, and its functionName is the label that
            // click matches.
            out.add(((FunctionSettingsBody) grid.getAdapter().getItem(i)).functionName);
        }
        return out;
    }

    private static void click(GridView grid, String name) {
        // The name must be present in the grid; a missing one gives index -1.
        int i = names(grid).indexOf(name);
        // Builds a fresh item view for position i and passes i as both position and id, as a tap
        // on that cell would.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    private static GridView plusGrid(View v) {
        // Depth-first search of the view tree that returns the first GridView backed by a
        // FunctionPlusAdapter, or null.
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
}
