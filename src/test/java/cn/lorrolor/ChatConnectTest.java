/*
 * The visitor record must carry site_1001, and the header must show the company and agent names.
 * Backing out right after login must finish the window and tear it down in under two seconds,
 * after which a fresh window logs in again.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.lorrolor.newchatwindow.ChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;

/** The league tab's customer-service entry opens the chat window, which logs in over MQTT to the broker stand-in. */
public class ChatConnectTest extends ChatTestBase {

    @Test
    public void leagueServiceEntryOpensChatThatLogsInOverMqtt() {
        ChatActivity activity = openChat(leagueServiceEntry());

        ChatServer.Visitor visitor = waitConnected();
        assertNotNull("visitor logged in at the chat server", visitor);
        assertTrue("handshake went over MQTT", chat.calls.contains("mqtt route type 0"));
        assertEquals("site_1001", visitor.site);
        assertTrue("company shown", waitFor(() -> ChatServer.COMPANY.equals(((TextView) activity.findViewById(
                R.id.nt_tv_corporation_name_big)).getText().toString()), 5000));
        assertEquals(ChatServer.WAITER_NAME,
                ((TextView) activity.findViewById(R.id.nt_tv_newchatwindow_kfname_detail)).getText().toString());
    }

    @Test
    public void leavingRightAfterLoginClosesTheWindowAtOnce() {
        ChatActivity activity = openChat();
        waitConnected();

        // Times the back tap and the teardown together, in nanoseconds.
        long start = System.nanoTime();
        activity.findViewById(R.id.nt_iv_chat_keyback).performClick();
        assertTrue("back closes the window", activity.isFinishing());
        // the finished window is destroyed, which logs out on the main thread
        closeChat();
        long took = System.nanoTime() - start;

        // coming back logs in again
        openChat();
        assertNotNull(waitConnected());
        // Dividing by 1000000 turns nanoseconds into milliseconds for the failure message; the
        // limit of 2_000_000_000 ns is two seconds.
        assertTrue("leaving waited " + took / 1000000 + " ms for the login attempt to time out",
                took < 2_000_000_000L);
    }
}
