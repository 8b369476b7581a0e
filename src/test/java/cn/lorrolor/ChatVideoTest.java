/*
 * Follows the chat client's video call under Robolectric, with the agent side driven from the test
 * through `chat` and the helpers of ChatTestBase. Each test opens the chat, waits for the visitor
 * to connect, then has the agent send a video invitation. It then reads the intents that the app
 * records as started. Robolectric only records those starts, so each test builds the next screen
 * itself from the recorded intent: the waiting screen, then the video screen after answering.
 * VideoChatProxy is reached through getInstance, so the call state checked after hanging up is the
 * one shared by every screen.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.lorrolor.chatvideo.ChatVideoActivity;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.chatvideo.VideoWaitingActivity;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** An agent's video invitation opens the waiting screen; answering opens the video screen, hanging up closes it. */
public class ChatVideoTest extends ChatTestBase {

    @Test
    public void videoInvitationAnsweredAndHungUp() {
        // Gives every data source an empty MediaInfo, so a MediaPlayer that the screens set up
        // under ShadowMediaPlayer has media info to report instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        openChat();
        ChatServer.Visitor visitor = waitConnected();

        chat.agentInvitesVideo(visitor.userId);
        // A one-element array, because the lambda may only capture effectively final locals; the
        // wait condition stores the intent it pulled.
        Intent[] ringing = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition keeps the first
        // non-null intent and stops; it gives up after 10000 ms.
        assertTrue("waiting screen opened", waitFor(() -> (ringing[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000));
        assertEquals(VideoWaitingActivity.class.getName(), ringing[0].getComponent().getClassName());

        VideoWaitingActivity waiting = Robolectric.buildActivity(VideoWaitingActivity.class, ringing[0]).setup().get();
        // The agent's name shown while ringing must be the server's waiter name, carried in by the
        // ringing intent.
        assertEquals(ChatServer.WAITER_NAME, ((TextView) waiting.findViewById(R.id.nt_tv_video_waiting_kf_name)).getText().toString());
        waiting.findViewById(R.id.nt_iv_video_waiting_answer).performClick();
        // The answer reaches the server asynchronously, so the test polls until the server has
        // recorded "accept" for this visitor.
        assertTrue(waitFor(() -> chat.videoAnswers(visitor.userId).contains("accept"), 10000));
        // The waiting screen starts the video screen itself, so the test reads the waiting
        // activity's queue, not the application's.
        Intent call = shadowOf(waiting).getNextStartedActivity();
        assertEquals(ChatVideoActivity.class.getName(), call.getComponent().getClassName());

        ChatVideoActivity video = Robolectric.buildActivity(ChatVideoActivity.class, call).setup().get();
        assertTrue(VideoChatProxy.getInstance().isStarting());
        // The channel is the conversation id with "_video" appended; a converId of 42 gives
        // "42_video".
        assertEquals(visitor.converId + "_video", VideoChatProxy.getInstance().getChannel());
        video.findViewById(R.id.nt_tv_chat_video_hangup).performClick();
        // Hanging up takes effect at once: the screen is finishing and the shared proxy no longer
        // reports a starting call, with no wait needed.
        assertTrue(video.isFinishing());
        assertFalse(VideoChatProxy.getInstance().isStarting());
    }

    @Test
    public void invitationSentWhileAwayDoesNotRingOnReturn() {
        // Logs in, then closes the window and waits until the server holds no session for the
        // visitor, so the invitation below arrives while the visitor is away.
        openChat();
        ChatServer.Visitor visitor = waitConnected();
        closeChat();
        assertTrue("logged out at the server", waitFor(() -> visitor.sessions.isEmpty(), 10000));
        // while the window is closed the agent invites and then writes
        chat.agentInvitesVideo(visitor.userId);
        chat.agentSays(visitor.userId, "刚才想和您视频");
        // Drains the application's started-activity queue one intent per call, so that the check
        // below sees only starts made after the chat is opened again.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what was started before
        }

        ChatActivity again = openChat();
        waitConnected();
        // Waiting for the stored message proves that the old conversation has been reloaded before
        // the queue is checked, so a late ring would already be there.
        assertTrue("stored conversation shown", waitFor(() -> rowWithText(again, "刚才想和您视频") != null, 10000));
        Intent started;
        // Each activity started since the reopen is checked, and none of them may be the waiting
        // screen.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse("no ringing for the old invitation",
                    VideoWaitingActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void tappingTheCallShowsItsButtonsForFiveSeconds() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        openChat();
        ChatServer.Visitor visitor = waitConnected();
        chat.agentInvitesVideo(visitor.userId);
        Intent[] ringing = new Intent[1];
        assertTrue(waitFor(() -> (ringing[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000));
        VideoWaitingActivity waiting = Robolectric.buildActivity(VideoWaitingActivity.class, ringing[0]).setup().get();
        waiting.findViewById(R.id.nt_iv_video_waiting_answer).performClick();
        // The video screen is built from the intent that the answer click recorded on the waiting
        // screen.
        ChatVideoActivity video = Robolectric.buildActivity(ChatVideoActivity.class,
                shadowOf(waiting).getNextStartedActivity()).setup().get();
        // The row with the call's buttons, whose visibility the timing checks below follow.
        View buttons = video.findViewById(R.id.ll_bottom_parent);

        // a tap three seconds into the call keeps the buttons for five seconds from the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Still visible at 3 s, so the tap below comes before any automatic hide.
        assertEquals(View.VISIBLE, buttons.getVisibility());
        video.findViewById(R.id.remote_video_view_container).performClick();
        // At 7 s, that is 4 s after the tap: the hide is counted from the tap, which makes it due
        // at 8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("still shown four seconds after the tap", View.VISIBLE, buttons.getVisibility());
        // At 9 s, 6 s after the tap, the five seconds are over and the row is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, buttons.getVisibility());
        // Hangs up so that the shared proxy is stopped, as the first test shows hanging up does.
        video.findViewById(R.id.nt_tv_chat_video_hangup).performClick();
    }
}
