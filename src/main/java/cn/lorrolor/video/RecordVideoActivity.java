/*
 * Short-lived activity that hands capture to the system camera and sends the result as a picture
 * message through NSDKMsgUtils. For photos onCreate first inserts an empty MediaStore image row as
 * the camera's output target; onActivityResult turns the returned uri into a file path and sends
 * it, or deletes that empty row when nothing was taken, and finishes either way. outputUri is
 * saved in the instance state so a recreated activity can still read or delete the row.
 */
package cn.lorrolor.video;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

/**
 * 拍照 (isSupportRecord 为 true 时录像): 交给系统相机, 拍好后作为图片发送
 */
public class RecordVideoActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    /**
     * MediaStore row inserted before a photo capture; null for video or when the insert failed.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 相机在前台时进程被回收后重建: 相机的结果还会回来, 不再重新打开
            outputUri = savedInstanceState.getParcelable("outputUri");
            return;
        }
        boolean record = getIntent().getBooleanExtra("isSupportRecord", false);
        // The isSupportRecord extra selects video capture; only photo capture gets a pre-made
        // output uri.
        Intent intent = new Intent(record ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (!record) {
            try {
                outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (Exception e) {
                outputUri = null;
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // Lets the camera app write into the MediaStore row this activity created.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            // No activity can handle the capture intent: finish without sending anything.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A uri in the result data wins; without one, the pre-inserted outputUri is used.
        Uri uri = data != null && data.getData() != null ? data.getData() : outputUri;
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && uri != null) {
            String path = pathOf(uri);
            if (path != null) {
                // The same path is passed as both arguments, and the result goes out as a picture
                // even after a video capture.
                NSDKMsgUtils.getInstance().sendPicMsg(path, path, 0);
            }
        } else if (outputUri != null) {
            // 没有拍照: 删掉预先插入的空图片记录
            try {
                getContentResolver().delete(outputUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would lose the row
        // it has to read or delete.
        outState.putParcelable("outputUri", outputUri);
    }

    private String pathOf(Uri uri) {
        // file uris carry the path directly; content uris are looked up through the DATA column,
        // and null comes back when there is no row or the query fails.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
