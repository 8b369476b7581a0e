// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform): plain, the share service is
// not served, so share() sends nothing and reports onError to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The params are ignored, and with no listener set the call does nothing at all, whereas
     * ShareSDK passes the content on to the chosen platform.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new Throwable("share service not available"));
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, imageUrl, url, wxUserName, wxPath;
        private int wxMiniProgramType;
        private Bitmap imageData;

        public void setShareType(int shareType) { this.shareType = shareType; }

        public void setTitle(String title) { this.title = title; }

        public void setText(String text) { this.text = text; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setUrl(String url) { this.url = url; }

        public void setImageData(Bitmap imageData) { this.imageData = imageData; }

        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }

        public void setWxPath(String wxPath) { this.wxPath = wxPath; }

        public void setWxMiniProgramType(int wxMiniProgramType) { this.wxMiniProgramType = wxMiniProgramType; }
    }
}
