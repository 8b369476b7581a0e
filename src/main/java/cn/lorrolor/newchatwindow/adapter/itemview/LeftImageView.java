/*
 * Minimal BaseView subclass that supplies the nt_chatting_item_msg_image_left layout from
 * initLayout and inherits everything else. Its four constructors match BaseView's overloads one to
 * one.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftImageView extends BaseView {

    public LeftImageView(Context context) {
        super(context);
    }

    public LeftImageView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_image_left;
    }

    /**
     * Removing this override would not change behavior, because it only calls super.onCreate with
     * the same context.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

}
