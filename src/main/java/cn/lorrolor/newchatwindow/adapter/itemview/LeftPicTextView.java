/*
 * Supplies the nt_chatting_item_msg_pic_text_left layout to BaseView by overriding initLayout,
 * with no fields or logic of its own. Each constructor passes its arguments straight to the
 * BaseView constructor of the same shape.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftPicTextView extends BaseView {

    public LeftPicTextView(Context context) {
        super(context);
    }

    public LeftPicTextView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftPicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftPicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This id is all that sets this item type apart from the other BaseView subclasses here.
     */
    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_pic_text_left;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
