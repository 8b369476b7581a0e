package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.lorrolor.chatvideo.ChatVideoActivity;
import cn.lorrolor.chatvideo.VideoWaitingActivity;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 8: an agent's video invitation opens the waiting screen; answering opens the video screen, hanging up closes it. */
public class ChatVideoTest extends ChatTestBase {

    @Test
    public void videoInvitationAnsweredAndHungUp() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        openChat();
        ChatServer.Visitor visitor = waitConnected();

        chat.agentInvitesVideo(visitor.userId);
        Intent[] ringing = new Intent[1];
        assertTrue("waiting screen opened", waitFor(() -> (ringing[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000));
        assertEquals(VideoWaitingActivity.class.getName(), ringing[0].getComponent().getClassName());

        VideoWaitingActivity waiting = Robolectric.buildActivity(VideoWaitingActivity.class, ringing[0]).setup().get();
        assertEquals(ChatServer.WAITER_NAME, ((TextView) waiting.findViewById(R.id.nt_tv_video_waiting_kf_name)).getText().toString());
        waiting.findViewById(R.id.nt_iv_video_waiting_answer).performClick();
        assertTrue(waitFor(() -> chat.videoAnswers(visitor.userId).contains("accept"), 10000));
        Intent call = shadowOf(waiting).getNextStartedActivity();
        assertEquals(ChatVideoActivity.class.getName(), call.getComponent().getClassName());

        ChatVideoActivity video = Robolectric.buildActivity(ChatVideoActivity.class, call).setup().get();
        assertTrue(VideoChatProxy.getInstance().isStarting());
        assertEquals(visitor.converId + "_video", VideoChatProxy.getInstance().getChannel());
        video.findViewById(R.id.nt_tv_chat_video_hangup).performClick();
        assertTrue(video.isFinishing());
        assertFalse(VideoChatProxy.getInstance().isStarting());
    }
}
