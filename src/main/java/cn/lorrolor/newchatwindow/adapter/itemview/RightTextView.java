/*
 * Text message row for the right side of the chat list; it only supplies its layout resource,
 * which BaseView inflates during construction.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

/**
 * 右侧文本消息条目
 */
public class RightTextView extends BaseView {

    public RightTextView(Context context) {
        super(context);
    }

    public RightTextView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        // Called from BaseView's constructor before this class is initialized, so it returns a
        // constant resource id.
        return R.layout.nt_chatting_item_msg_text_right;
    }
}
