/*
 * Chat item view tied to the nt_chatting_item_msg_hyper_left layout through an initLayout
 * override. It keeps no state and leaves all other work to BaseView, and each constructor forwards
 * its arguments to BaseView.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftHyperMediaView extends BaseView {

    public LeftHyperMediaView(Context context) {
        super(context);
    }

    /**
     * The MsgTools argument goes to BaseView untouched, and this class never reads it.
     */
    public LeftHyperMediaView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftHyperMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftHyperMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_hyper_left;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
