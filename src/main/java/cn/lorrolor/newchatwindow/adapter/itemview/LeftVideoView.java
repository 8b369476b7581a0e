/*
 * Ties this BaseView subclass to the nt_chatting_item_msg_video_left layout through initLayout and
 * adds nothing else. Its constructors delegate to BaseView, and its onCreate only calls the
 * superclass version.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftVideoView extends BaseView {

    public LeftVideoView(Context context) {
        super(context);
    }

    public LeftVideoView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * RightVideoView, the right-side counterpart, differs only in returning the video_right
     * layout.
     */
    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_video_left;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
