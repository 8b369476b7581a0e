/*
 * BaseView subclass whose initLayout returns the nt_chatting_item_msg_voice_left layout. It holds
 * no fields and adds no logic, and all its constructors pass their arguments directly to BaseView.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class LeftVoiceView extends BaseView {

    public LeftVoiceView(Context context) {
        super(context);
    }

    public LeftVoiceView(Context context, MsgTools component) {
        super(context, component);
    }

    public LeftVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_voice_left;
    }

    /**
     * Overriding onCreate only to call super leaves BaseView's behavior unchanged for this item
     * type.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
