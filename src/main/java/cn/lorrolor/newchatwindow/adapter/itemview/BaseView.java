/*
 * Base for chat-list rows. Every constructor calls onCreate, which makes the row a vertical
 * LinearLayout that fills the list width and inflates the subclass's layout into itself. Because
 * initLayout runs inside the superclass constructor, a subclass's own fields are not yet set when
 * it is called. setBaseHolder records the holder bound to this row.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;

/**
 * 消息列表的条目视图: 把 initLayout() 的布局填充到自身, 并记下绑定它的 holder。
 */
public abstract class BaseView extends LinearLayout {

    protected MsgTools msgTools;
    private RecyclerView.ViewHolder baseHolder;

    public BaseView(Context context) {
        super(context);
        onCreate(context);
    }

    /**
     * Only this constructor sets msgTools; rows built with the other constructors keep it null.
     */
    public BaseView(Context context, MsgTools component) {
        super(context);
        this.msgTools = component;
        onCreate(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    protected abstract int initLayout();

    public void onCreate(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int layout = initLayout();
        // A layout id of 0 inflates nothing and leaves the row empty.
        if (layout != 0) {
            // attachToRoot is true, so the inflated views become children of this row directly.
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    public void setBaseHolder(RecyclerView.ViewHolder holder) {
        this.baseHolder = holder;
    }

    public RecyclerView.ViewHolder getBaseHolder() {
        return baseHolder;
    }
}
