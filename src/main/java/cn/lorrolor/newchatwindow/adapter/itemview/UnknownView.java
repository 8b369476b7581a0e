/*
 * BaseView subclass that returns the nt_chatting_item_msg_unknown layout from initLayout and
 * otherwise relies fully on BaseView. Its constructors and onCreate only delegate to the
 * superclass.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class UnknownView extends BaseView {
    public UnknownView(Context context) {
        super(context);
    }

    public UnknownView(Context context, MsgTools component) {
        super(context, component);
    }

    public UnknownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnknownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        // Changing this id affects only this item type, because no other view shown returns it.
        return R.layout.nt_chatting_item_msg_unknown;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
