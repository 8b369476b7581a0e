/*
 * Item view that extends BaseView and adds only the nt_chatting_item_msg_centerhyper layout
 * returned from initLayout. Its constructors pass their arguments unchanged to BaseView, and its
 * onCreate adds nothing to the superclass step.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class CenterHyperMediaView extends BaseView {

    public CenterHyperMediaView(Context context) {
        super(context);
    }

    public CenterHyperMediaView(Context context, MsgTools component) {
        super(context, component);
    }

    public CenterHyperMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterHyperMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        // Changing this resource id changes which XML layout backs this item type, and leaves
        // every other view in the package as it is.
        return R.layout.nt_chatting_item_msg_centerhyper;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
