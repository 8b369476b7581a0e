package cn.lorrolor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;

/** Job 4: history by pulling the list down, missed pushes by the pull task, and a dropped connection. */
public class ChatHistoryTest extends ChatTestBase {

    @Test
    public void pullDownShowsEarlierConversationAndMissedPushArrives() {
        String me = SDKCoreManager.getInstance().getNtid();
        chat.seedHistory(me, "上次的问题已经处理好了");
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        assertNull(rowWithText(activity, "上次的问题已经处理好了"));

        XNPullRecyclerView list = activity.findViewById(R.id.pull_recyclerview);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, 600, 0));
        assertTrue("history shown", waitFor(() -> rowWithText(activity, "上次的问题已经处理好了") != null, 10000));

        chat.agentSays(visitor.userId, "这条推送没有送达", false);
        assertTrue("fetched by the pull task", waitFor(() -> rowWithText(activity, "这条推送没有送达") != null, 20000));
    }

    @Test
    public void messagesStillArriveAfterTheConnectionDrops() {
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        String firstSession = visitor.sessions.get(0);

        chat.dropConnections();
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
