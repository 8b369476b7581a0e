/*
 * Opens the system image picker as soon as it is created and converts the chosen content URI into
 * a file path. It hands that path to NSDKMsgUtils as a picture message and then finishes, so it
 * shows no screen of its own.
 */
package cn.lorrolor.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

/**
 * 从相册选一张图片发送
 */
public class ShowAlbumActivity extends Activity {

    /**
     * Request code checked in onActivityResult, so results from any other request are ignored.
     */
    private static final int REQUEST_PICK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // If no app can handle ACTION_PICK, the catch below closes the activity instead of
            // leaving it open with nothing to show.
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A file URI already carries the path; any other scheme, such as content, is resolved
            // through the MediaStore DATA column below.
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
            if (path == null) {
                // try-with-resources closes the cursor; a failed or empty query leaves path null,
                // so nothing is sent.
                try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        path = c.getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (path != null) {
                // The same path serves as both the image and its thumbnail, and type 0 is passed
                // through unchanged.
                NSDKMsgUtils.getInstance().sendPicMsg(path, path, 0);
            }
        }
        // Reached on every result, including a cancel or another request code, so the activity
        // never outlives the picker.
        finish();
    }
}
