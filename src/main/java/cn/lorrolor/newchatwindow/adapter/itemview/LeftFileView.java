/*
 * Ties a chat item view to the nt_chatting_item_msg_left_file layout by overriding BaseView's
 * initLayout, and inherits everything else. Each constructor delegates one to one to BaseView.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftFileView extends BaseView {

    public LeftFileView(Context context) {
        super(context);
    }

    public LeftFileView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_left_file;
    }

    /**
     * This override only calls super, so onCreate behaves exactly as BaseView's does.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
