/*
 * Minimal BaseView subclass that supplies the nt_chatting_item_msg_image_right layout through
 * initLayout. Its construction and onCreate are plain delegations to the superclass.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightImageView extends BaseView {

    public RightImageView(Context context) {
        super(context);
    }

    /**
     * The MsgTools component goes to BaseView unread, and nothing in this class keeps a reference
     * to it.
     */
    public RightImageView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_image_right;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
