/*
 * Checks that messages survive leaving the window, a logout and a dropped connection. The first
 * test sends from the app's league entry and closes the window. The agent then replies while the
 * visitor is logged out, and the test reopens the window and expects both texts. The second test
 * seeds stored history before login, pulls the list and finds nothing older, then expects a
 * message that is not pushed to arrive anyway. The third drops every connection and checks that
 * sending and receiving still work once a new session or an HTTP handshake appears.
 */
package cn.lorrolor;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The stored conversation at login, history by pulling the list down, missed pushes by the pull task, and a dropped connection. */
public class ChatHistoryTest extends ChatTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void comingBackShowsEarlierMessagesAndTheReplyThatCameMeanwhile() {
        // Opens through the real app entry so that the reopen below takes the same path.
        View entry = leagueServiceEntry();
        ChatActivity first = openChat(entry);
        ChatServer.Visitor visitor = waitConnected();
        ((EditText) first.findViewById(R.id.et_sendmessage)).setText("订单什么时候发货");
        first.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> visitor.sentTexts().contains("订单什么时候发货"), 20000));
        // The window's back button finishes the activity; closeChat from the base class then
        // destroys it.
        first.findViewById(R.id.nt_iv_chat_keyback).performClick();
        assertTrue("back closes the window", first.isFinishing());
        // the finished window is destroyed, which logs out
        closeChat();
        assertTrue("logged out at the server", waitFor(() -> visitor.sessions.isEmpty(), 10000));
        // Sent while no session is open, so this reply must come from stored history on the next
        // login.
        chat.agentSays(visitor.userId, "明天上午发出");
        // the entry takes one tap in 1.5 s of wall time (NoDoubleClickListener)
        waitFor(() -> false, 1600);

        ChatActivity again = openChat(entry);
        waitConnected();
        assertTrue("own earlier message", waitFor(() -> rowWithText(again, "订单什么时候发货") != null, 10000));
        assertTrue("the reply while away", waitFor(() -> rowWithText(again, "明天上午发出") != null, 10000));
    }

    @Test
    public void earlierConversationShowsAtLoginAndMissedPushArrives() {
        String me = SDKCoreManager.getInstance().getNtid();
        // Stored for this device's ntid before the window opens.
        chat.seedHistory(me, "上次的问题已经处理好了");
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        assertTrue("history shown without a pull", waitFor(() -> rowWithText(activity, "上次的问题已经处理好了") != null, 10000));

        XNPullRecyclerView list = activity.findViewById(R.id.pull_recyclerview);
        long t = SystemClock.uptimeMillis();
        // A 500-pixel downward drag from near the top of the list, released 200 ms later, is the
        // pull gesture that asks for older history.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, 600, 0));
        TextView hint = activity.findViewById(R.id.msg_refresh_top_hint);
        assertTrue("a pull finds nothing more", waitFor(() -> "没有更多历史消息".equals(hint.getText().toString()), 10000));

        // As the assertion's label says, this message is expected through the pull task rather
        // than through a push.
        chat.agentSays(visitor.userId, "这条推送没有送达", false);
        assertTrue("fetched by the pull task", waitFor(() -> rowWithText(activity, "这条推送没有送达") != null, 20000));
    }

    @Test
    public void messagesStillArriveAfterTheConnectionDrops() {
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        // Keeps the first session id so that a reconnect can be told apart from it.
        String firstSession = visitor.sessions.get(0);

        chat.dropConnections();
        // && binds tighter than ||, so this holds once the last session is new and differs from
        // the first, or once an HTTP handshake was logged.
        assertTrue("connected again", waitFor(() -> !visitor.sessions.isEmpty()
                && !visitor.sessions.get(visitor.sessions.size() - 1).equals(firstSession)
                || chat.calls.contains("http handshake"), 20000));

        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("断线后还在吗");
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> visitor.sentTexts().contains("断线后还在吗"), 20000));
        chat.agentSays(visitor.userId, "在的");
        assertTrue(waitFor(() -> rowWithText(activity, "在的") != null, 20000));
    }
}
