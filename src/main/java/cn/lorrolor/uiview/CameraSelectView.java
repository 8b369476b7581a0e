/*
 * Horizontal bottom panel with album, camera and send controls, plus a list of up to 30 recent
 * images from the media store, newest first. The controls are created only when a listener is set,
 * and their clicks are forwarded to it. select adds an image to the selection, skipping
 * duplicates. Send hands the listener a copy of the selection and then clears it; notifyData also
 * clears the selection.
 */
package cn.lorrolor.uiview;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorrolor.album.cameraselect.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊窗底部的相册面板: 相册、拍照两个入口, 以及最近的图片 (点击选中, 发送所选)
 */
public class CameraSelectView extends LinearLayout {

    private OnCameraClickListener listener;
    /**
     * Filled by refreshData in newest-first order; getImages returns this same live list, not a
     * copy.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Images picked with select, kept without duplicates as judged by Image.equals.
     */
    private final List<Image> selected = new ArrayList<>();

    public interface OnCameraClickListener {
        void onClickAlbum();

        void onClickCamera();

        void onClickSendPhoto(List<Image> list);
    }

    public CameraSelectView(Context context) {
        this(context, null);
    }

    public CameraSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCameraClickListener(OnCameraClickListener listener) {
        this.listener = listener;
        // Each call removes all child views and rebuilds them, so setting a listener again does
        // not duplicate the controls.
        build();
    }

    private void build() {
        removeAllViews();
        TextView album = new TextView(getContext());
        album.setText("相册");
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickAlbum();
            }
        });
        TextView camera = new TextView(getContext());
        camera.setText("拍照");
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickCamera();
            }
        });
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection sends nothing. A copy is passed, so clearing the selection
                // afterwards leaves the listener's list intact.
                if (listener != null && !selected.isEmpty()) {
                    listener.onClickSendPhoto(new ArrayList<>(selected));
                    selected.clear();
                }
            }
        });
        addView(album);
        addView(camera);
        addView(send);
    }

    public List<Image> getImages() {
        return images;
    }

    public void select(Image image) {
        // contains relies on Image.equals, so an image equal to one already selected is ignored.
        if (!selected.contains(image)) {
            selected.add(image);
        }
    }

    /**
     * 重新读取最近的图片
     */
    public void refreshData() {
        // Cleared first, so a query that returns nothing leaves the list empty rather than stale.
        images.clear();
        // Try-with-resources closes the cursor; a null cursor is allowed and simply yields no
        // images.
        try (Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Stops after 30 images. Columns 0, 1 and 2 follow the projection order: file path,
            // date added, display name.
            while (c != null && c.moveToNext() && images.size() < 30) {
                images.add(new Image(c.getString(0), c.getLong(1), c.getString(2)));
            }
        } catch (Exception e) {
            // Any failure, for example a missing storage permission, is only printed; images read
            // before it stay in the list.
            e.printStackTrace();
        }
    }

    public void notifyData() {
        selected.clear();
    }
}
