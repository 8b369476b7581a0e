package com.sysaro.xianmai.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * Video player of the video guides: the standard player that also tells a listener when its
 * controls show and hide.
 */
public class XmVideoView extends JzvdStd {

    public interface UIToggleListener {
        void onShowControlUI();

        void onDissmissControlUI();
    }

    private UIToggleListener uiToggleListener;

    public XmVideoView(Context context) {
        super(context);
    }

    public XmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUiToggleListener(UIToggleListener uiToggleListener) {
        this.uiToggleListener = uiToggleListener;
    }

    /**
     * The cover image shown before playing.
     */
    public ImageView getThumbImageView() {
        return posterImageView;
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        if (uiToggleListener != null) {
            uiToggleListener.onShowControlUI();
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        if (uiToggleListener != null) {
            uiToggleListener.onDissmissControlUI();
        }
    }
}
