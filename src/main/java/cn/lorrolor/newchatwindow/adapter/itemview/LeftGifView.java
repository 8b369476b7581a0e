/*
 * BaseView subclass that differs from its siblings only in the nt_chatting_item_msg_gif_left
 * layout returned by initLayout. Its constructors forward to BaseView, and its onCreate adds
 * nothing beyond the superclass call.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

/**
 * 左侧gif
 */
public class LeftGifView extends BaseView {

    public LeftGifView(Context context) {
        super(context);
    }

    public LeftGifView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changing this id restyles only this item type, because no other view shown returns it.
     */
    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_gif_left;
    }


    @Override
        public void onCreate(Context context) {
        super.onCreate(context);
    }
}
