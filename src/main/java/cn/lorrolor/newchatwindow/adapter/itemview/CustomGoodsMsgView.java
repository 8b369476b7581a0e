/*
 * BaseView subclass with no state or behavior of its own that ties this item type to the
 * nt_chatting_item_msg_customgoods layout through initLayout. Each of its four constructors passes
 * its arguments straight to the matching BaseView constructor.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class CustomGoodsMsgView extends BaseView {
    public CustomGoodsMsgView(Context context) {
        super(context);
    }

    /**
     * Besides the three standard Android view constructors, this one hands a MsgTools component on
     * to BaseView.
     */
    public CustomGoodsMsgView(Context context, MsgTools component) {
        super(context, component);
    }

    public CustomGoodsMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGoodsMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_customgoods;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
