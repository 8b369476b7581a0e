package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.lorrolor.newchatwindow.ChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;

/** Job 1: the chat window opens and logs in over MQTT to the broker stand-in. */
public class ChatConnectTest extends ChatTestBase {

    @Test
    public void openChatLogsInOverMqtt() {
        ChatActivity activity = openChat();

        ChatServer.Visitor visitor = waitConnected();
        assertNotNull("visitor logged in at the chat server", visitor);
        assertTrue("handshake went over MQTT", chat.calls.contains("mqtt route type 0"));
        assertEquals("site1", visitor.site);
        assertTrue("company shown", waitFor(() -> ChatServer.COMPANY.equals(((TextView) activity.findViewById(
                R.id.nt_tv_corporation_name_big)).getText().toString()), 5000));
        assertEquals(ChatServer.WAITER_NAME,
                ((TextView) activity.findViewById(R.id.nt_tv_newchatwindow_kfname_detail)).getText().toString());
    }
}
