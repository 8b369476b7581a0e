/*
 * BaseView subclass whose one addition is the nt_chatting_item_msg_video_right layout returned by
 * initLayout. Each constructor forwards unchanged to BaseView, and onCreate adds nothing.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightVideoView extends BaseView {

    public RightVideoView(Context context) {
        super(context);
    }

    public RightVideoView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_video_right;
    }

    /**
     * This override only calls super, so removing it would leave behavior the same.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
