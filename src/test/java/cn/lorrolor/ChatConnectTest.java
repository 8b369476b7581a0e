package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.lorrolor.newchatwindow.ChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.essential.ConfigurationService;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Job 1: the league tab's customer-service entry opens the chat window, which logs in over MQTT to the broker stand-in. */
public class ChatConnectTest extends ChatTestBase {

    @Test
    public void leagueServiceEntryOpensChatThatLogsInOverMqtt() {
        MainActivity main = launch(MainActivity.class);
        Intent service;
        do {
            service = shadowOf(main).getNextStartedService();
        } while (!ConfigurationService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(ConfigurationService.class, service).create();
        assertTrue("tabs shown", waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        // tabs are disabled for 500 ms after each switch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MainActivity.radioButton_3.performClick();
        idle();
        View entry = league(main).getView().findViewById(R.id.custom);
        // the entry shows once the server's customer-service settings name a reception group for it
        assertTrue(waitFor(() -> entry.getVisibility() == View.VISIBLE, 10000));
        entry.performClick();
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!ChatActivity.class.getName().equals(started.getComponent().getClassName()));
        ChatActivity activity = openChat(started);

        ChatServer.Visitor visitor = waitConnected();
        assertNotNull("visitor logged in at the chat server", visitor);
        assertTrue("handshake went over MQTT", chat.calls.contains("mqtt route type 0"));
        assertEquals("site_1001", visitor.site);
        assertTrue("company shown", waitFor(() -> ChatServer.COMPANY.equals(((TextView) activity.findViewById(
                R.id.nt_tv_corporation_name_big)).getText().toString()), 5000));
        assertEquals(ChatServer.WAITER_NAME,
                ((TextView) activity.findViewById(R.id.nt_tv_newchatwindow_kfname_detail)).getText().toString());
    }

    private static LeagueFragment league(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeagueFragment) {
                return (LeagueFragment) f;
            }
        }
        throw new AssertionError("league tab not shown");
    }
}
