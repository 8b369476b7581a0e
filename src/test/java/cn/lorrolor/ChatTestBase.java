package cn.lorrolor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;
import com.sysaro.xianmai.stub.chat.ChatServer;
import com.sysaro.xianmai.tool.Live800Manager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the chat servers' stand-in beside the app's backend and points the chat SDK at it. */
public abstract class ChatTestBase extends AppTestBase {
    /** A reception group of site "site1", as the app's customer-service settings hand it out. */
    protected static final String SETTING_ID = "site1_ISME9754_1";
    protected static ChatServer chat;
    private ActivityController<ChatActivity> controller;

    @BeforeClass
    public static void startChatServer() throws Exception {
        chat = ChatServer.start();
    }

    @AfterClass
    public static void stopChatServer() {
        chat.stop();
    }

    @Before
    public void pointChatAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SDKCoreManager.KEY_SERVER_URL, chat.baseUrl()).commit();
        GlobalUtilFactory.siteId = "";
        Lorrolor.getInstance().init(app, null);
    }

    @After
    public void closeChat() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SDKCoreManager.getInstance().logout();
        NSDKMsgUtils.getInstance().clearMsgquene();
    }

    /** Opens the chat window the way the app's customer-service entry does (Live800Manager). */
    protected ChatActivity openChat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Live800Manager.checkGoToChat(host, SETTING_ID);
        return openChat(shadowOf(host).getNextStartedActivity());
    }

    /** From the app's start, the league tab's customer-service entry (加盟 → 客服), once the settings show it. */
    protected View leagueServiceEntry() {
        MainActivity main = launch(MainActivity.class);
        startConfigurationService(main);
        assertTrue("tabs shown", waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        // tabs are disabled for 500 ms after each switch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MainActivity.radioButton_3.performClick();
        idle();
        View entry = league(main).getView().findViewById(R.id.custom);
        // the entry shows once the server's customer-service settings name a reception group for it
        assertTrue(waitFor(() -> entry.getVisibility() == View.VISIBLE, 10000));
        return entry;
    }

    private static LeagueFragment league(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeagueFragment) {
                return (LeagueFragment) f;
            }
        }
        throw new AssertionError("league tab not shown");
    }

    /** Taps an entry of the app and opens the chat window it starts. */
    protected ChatActivity openChat(View entry) {
        entry.performClick();
        Intent started;
        do {
            started = shadowOf((Activity) entry.getContext()).getNextStartedActivity();
        } while (!ChatActivity.class.getName().equals(started.getComponent().getClassName()));
        return openChat(started);
    }

    /** Opens the chat window an entry of the app started. */
    protected ChatActivity openChat(Intent started) {
        controller = Robolectric.buildActivity(ChatActivity.class, started).setup();
        idle();
        return controller.get();
    }

    /** Waits until the visitor has an MQTT session at the broker stand-in and the login's settings (the company name) reached the window. */
    protected ChatServer.Visitor waitConnected() {
        String me = SDKCoreManager.getInstance().getNtid();
        TextView company = controller.get().findViewById(R.id.nt_tv_corporation_name_big);
        waitFor(() -> chat.visitor(me) != null && !chat.visitor(me).sessions.isEmpty()
                && SDKCoreManager.getInstance().isLoggedIn() && ChatServer.COMPANY.equals(company.getText().toString()), 20000);
        return chat.visitor(me);
    }

    /** Lays the window out at phone size, as a frame would. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The message row showing text, or null. */
    protected static View rowWithText(Activity activity, String text) {
        XNPullRecyclerView list = activity.findViewById(R.id.pull_recyclerview);
        RecyclerView rv = list.getRecyclerView();
        layout(activity);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    protected static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
