/*
 * Ties a chat item view to the nt_chatting_item_msg_voice_right layout by overriding initLayout,
 * and inherits everything else from BaseView. Its constructors pass their arguments one to one to
 * BaseView's.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightVoiceView extends BaseView {

    public RightVoiceView(Context context) {
        super(context);
    }

    public RightVoiceView(Context context, MsgTools component) {
        super(context, component);
    }

    public RightVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayout() {
        // LeftVoiceView, the left-side counterpart, returns the voice_left layout instead.
        return R.layout.nt_chatting_item_msg_voice_right;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
