/*
 * Drives one chat session in which the agent sends a picture, a gif, a voice note and a video,
 * then checks each row's layout and what tapping it starts. Tapping the picture or the gif must
 * open the image viewer at the matching position of a two-image list. Tapping the voice note must
 * start a MediaPlayer on the voice address. Tapping the video must start a view intent. The row
 * helper finds laid-out rows by their item view class.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftGifView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftImageView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftVideoView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftVoiceView;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.uiview.ImgListBean;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The agent's picture, gif, voice note and video show as rows and open (viewer, player, video screen). */
public class ChatAgentMediaTest extends ChatTestBase {

    @Test
    public void agentPictureVoiceAndVideoShowAndOpen() {
        // Robolectric's shadow player rejects a data source it has no media info for, so every
        // source gets empty info. The create listener below keeps the shadow of each player built.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ChatActivity window = openChat();
        ChatServer.Visitor visitor = waitConnected();
        byte[] bytes = {1, 2, 3, 4};

        // The picture and the gif go out with the same numeric type. The returned strings are the
        // remote addresses the later assertions compare against.
        String picture = chat.agentSendsFile(visitor.userId, 12, "menu.png", bytes);
        chat.agentSendsFile(visitor.userId, 12, "smile.gif", bytes);
        String voice = chat.agentSendsFile(visitor.userId, 13, "answer.amr", bytes);
        String video = chat.agentSendsFile(visitor.userId, 14, "guide.mp4", bytes);
        // Waits only for the video row because it is sent last.
        assertTrue("four rows", waitFor(() -> row(window, LeftVideoView.class) != null, 10000));

        View pictureRow = row(window, LeftImageView.class);
        // Picture thumbnails must be 120 dp high, converted to pixels by dp below.
        assertEquals(dp(window, 120), pictureRow.findViewById(R.id.i_tv_chatimage).getHeight());
        pictureRow.findViewById(R.id.i_tv_chatimage).performClick();
        Intent viewer = shadowOf(window).getNextStartedActivity();
        assertEquals(ShowPictureListActivity.class.getName(), viewer.getComponent().getClassName());
        ShowPictureListActivity pictures = Robolectric.buildActivity(ShowPictureListActivity.class, viewer).setup().get();
        // The counter shows position over total, so "1/2" means the viewer opened at the png out
        // of the png and the gif.
        assertEquals("1/2", ((TextView) pictures.findViewById(R.id.act_examinebigimage_tv_number)).getText().toString());
        assertEquals(picture, ((ImgListBean) ((LinkedHashSet<?>) viewer.getSerializableExtra("KEY_PICTURE_LIST"))
                .iterator().next()).getRemotePath());

        // a gif picture takes the gif row, which opens the same viewer at the gif
        row(window, LeftGifView.class).findViewById(R.id.onclick).performClick();
        viewer = shadowOf(window).getNextStartedActivity();
        pictures = Robolectric.buildActivity(ShowPictureListActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.act_examinebigimage_tv_number)).getText().toString());

        View voiceRow = row(window, LeftVoiceView.class);
        assertTrue(voiceRow.findViewById(R.id.rl_voice_chatcc).getHeight() > 0);
        voiceRow.findViewById(R.id.rl_voice_chatcc).performClick();
        // Exactly one player must exist after the tap, so nothing may have created a player
        // earlier.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        row(window, LeftVideoView.class).findViewById(R.id.left_vv).performClick();
        Intent play = shadowOf(window).getNextStartedActivity();
        // The video opens through an implicit view intent on its address with a generic video
        // type.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse(video), play.getData());
        assertEquals("video/*", play.getType());
    }

    private static int dp(Activity activity, int dp) {
        // Rounds dp times density, for example 120 dp at density 1.5 gives 180 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** The laid-out row of the given item view type, or null. */
    private static View row(Activity activity, Class<?> type) {
        RecyclerView rv = ((XNPullRecyclerView) activity.findViewById(R.id.pull_recyclerview)).getRecyclerView();
        rowWithText(activity, "");
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Requiring a height above zero skips children that exist but are not laid out.
            if (type.isInstance(rv.getChildAt(i)) && rv.getChildAt(i).getHeight() > 0) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
