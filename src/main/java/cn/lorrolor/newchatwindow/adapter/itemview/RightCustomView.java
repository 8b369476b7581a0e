/*
 * BaseView subclass that overrides initLayout with a fixed layout id. It also adds a public
 * initLayout(int) overload that inflates any given layout id with the Context that each
 * constructor saves. That context is stored only after the BaseView constructor has returned.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

import com.lorrolor.xnchatui.R;

public class RightCustomView extends BaseView {


    @Override
    protected int initLayout() {
        return R.layout.nt_chatting_item_msg_custom_right;
    }

    /**
     * Assigned by every constructor.
     */
    private Context mContext;

    public RightCustomView(Context context) {
        super(context);
        mContext = context;
    }

    public RightCustomView(Context context, MsgTools component) {
        super(context, component);
        mContext = context;
    }

    public RightCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RightCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    private int viewid;

    /**
     * This is an overload and not an override, since it takes an int and returns a View, so it
     * does not replace the no-argument initLayout above.
     */
    public View initLayout(final int viewid) {
        this.viewid = viewid;

        // Passing null as the root returns a view attached to no parent, and the XML root's layout
        // parameters are not applied until a caller adds the view to a parent.
        View content = LayoutInflater.from(mContext).inflate(viewid, null);

        return content;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
}
