/*
 * Chat item view tied to the nt_chatting_item_msg_gif_right layout through initLayout, with no
 * fields or logic beyond that. Its constructors pass their arguments straight through to BaseView.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightGifView extends BaseView {

    public RightGifView(Context context) {
        super(context);
    }

    public RightGifView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_gif_right;
    }

    /**
     * onCreate only calls super, so behavior matches BaseView's own onCreate.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

}
