/*
 * BaseView subclass that returns the nt_chatting_item_msg_preview layout from initLayout. Unlike
 * the other Left views here, this layout name has no left or right marker. Its constructors and
 * onCreate defer entirely to BaseView.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftPreviewView extends BaseView {
    public LeftPreviewView(Context context) {
        super(context);
    }

    public LeftPreviewView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_preview;
    }

    /**
     * onCreate only calls super, so its behavior is BaseView's.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
