/*
 * Chat item view tied to the nt_chatting_item_msg_system layout through initLayout. Construction
 * and onCreate are left entirely to BaseView, and the class keeps no state of its own.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class NSystemMsgView extends BaseView {

    public NSystemMsgView(Context context) {
        super(context);
    }

    public NSystemMsgView(Context context, MsgTools component) {
        super(context, component);
    }

    public NSystemMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSystemMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the Left and Right views, this layout name carries no side marker.
     */
    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_system;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
