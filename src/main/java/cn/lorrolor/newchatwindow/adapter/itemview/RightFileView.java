/*
 * BaseView subclass that returns the nt_chatting_item_msg_right_file layout from initLayout and
 * inherits everything else. Its four constructors forward to the matching BaseView ones.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightFileView extends BaseView {

    public RightFileView(Context context) {
        super(context);
    }

    public RightFileView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This mirrors LeftFileView, which differs only in returning the left_file layout id.
     */
    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_right_file;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
