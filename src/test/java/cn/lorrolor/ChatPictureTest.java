/*
 * Sends a picture through the album page and follows it to the server and back into the chat list.
 * The pick helper answers the album's pick request with a local file. The test then checks the
 * stored message, the uploaded bytes, the finished row, the full-screen viewer with its save
 * dialog, and the size and side of two thumbnails. The list helpers lay out the window through
 * rowWithText first, because rows are attached to the RecyclerView only after layout.
 */
package cn.lorrolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.lorrolor.album.ShowAlbumActivity;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.picture.ShowPictureListActivity;

import com.google.gson.JsonObject;
import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A picture from a file is uploaded, sent and shown; it opens in the picture viewer, which can save it. */
public class ChatPictureTest extends ChatTestBase {

    @Test
    public void pictureIsUploadedSentAndViewed() throws Exception {
        ChatActivity chatWindow = openChat();
        ChatServer.Visitor visitor = waitConnected();

        // The test only compares these bytes one by one, after the upload and after saving.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        pick(file);

        // Waits until the last stored message has type 12, the kind this test expects for a
        // picture.
        assertTrue("picture message stored", waitFor(() -> !visitor.messages.isEmpty()
                && visitor.messages.get(visitor.messages.size() - 1).get("type").getAsInt() == 12, 10000));
        JsonObject sent = visitor.messages.get(visitor.messages.size() - 1);
        String url = sent.get("content").getAsString();
        // The message content is the upload's URL, and its last path segment is the key of the
        // uploaded bytes; for example ".../abc.png" looks up "abc.png".
        assertArrayEquals(png, chat.files.get(url.substring(url.lastIndexOf('/') + 1)));

        // The row counts as sent once its progress bar is no longer visible.
        assertTrue("shown as sent", waitFor(() -> pictureRow(chatWindow) != null
                && pictureRow(chatWindow).findViewById(R.id.pb_imagei).getVisibility() != View.VISIBLE, 10000));
        pictureRow(chatWindow).findViewById(R.id.i_tv_chatimage).performClick();
        Intent viewer = shadowOf(chatWindow).getNextStartedActivity();
        assertEquals(ShowPictureListActivity.class.getName(), viewer.getComponent().getClassName());

        ShowPictureListActivity pictures = Robolectric.buildActivity(ShowPictureListActivity.class, viewer).setup().get();
        // Lets the viewer create its pages before they are read.
        idle();
        // The counter reads 1/1 because the conversation holds one picture.
        assertEquals("1/1", ((TextView) pictures.findViewById(R.id.act_examinebigimage_tv_number)).getText().toString());
        View page = ((ViewPager) pictures.findViewById(R.id.act_examinedigimage_vp)).getChildAt(0);
        // A long press on the picture opens the save dialog.
        page.findViewById(R.id.item_viewpager_img_cover).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotNull(save);
        save.findViewById(R.id.save_img).performClick();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exactly one file, with the written length, must appear in the public pictures folder.
        assertTrue("saved to the shared pictures folder, where the gallery finds it", waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() == png.length, 10000));
        assertArrayEquals(png, Files.readAllBytes(dir.listFiles()[0].toPath()));

        // a second picture: both thumbnails keep their full size, at the right edge
        pick(file);
        // Waits until both messages are stored and both thumbnails are attached to the list.
        assertTrue(waitFor(() -> visitor.messages.size() == 2 && thumbnails(chatWindow).size() == 2, 10000));
        for (View thumbnail : thumbnails(chatWindow)) {
            // Each thumbnail is 120 dp wide, converted with the display density and rounded.
            assertEquals(Math.round(120 * chatWindow.getResources().getDisplayMetrics().density), thumbnail.getWidth());
            int[] at = new int[2];
            thumbnail.getLocationInWindow(at);
            // The left edge must lie in the right half of the 1080-pixel width that layout uses.
            assertTrue(at[0] > 1080 / 2);
        }
    }

    /**
     * Building ShowAlbumActivity makes it start an ACTION_PICK intent. The test answers that
     * intent with RESULT_OK and the file's Uri, as a gallery would.
     */
    private static void pick(File file) {
        Activity album = Robolectric.buildActivity(ShowAlbumActivity.class).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Collects the image view of each attached row that has one, in list order.
     */
    private static List<View> thumbnails(Activity activity) {
        androidx.recyclerview.widget.RecyclerView rv = ((cn.lorrolor.uiview.recyclerview.XNPullRecyclerView)
                activity.findViewById(R.id.pull_recyclerview)).getRecyclerView();
        // Called only to lay out the window and the list; its result is ignored.
        rowWithText(activity, "");
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.i_tv_chatimage) != null) {
                out.add(rv.getChildAt(i).findViewById(R.id.i_tv_chatimage));
            }
        }
        return out;
    }

    /**
     * Returns the first attached row that holds an image view, or null.
     */
    private static View pictureRow(Activity activity) {
        androidx.recyclerview.widget.RecyclerView rv = ((cn.lorrolor.uiview.recyclerview.XNPullRecyclerView)
                activity.findViewById(R.id.pull_recyclerview)).getRecyclerView();
        rowWithText(activity, "");
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.i_tv_chatimage) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
