/*
 * Supplies the grid cells for one page of the "+" panel. The constructor copies the given function
 * entries, and each cell is built on demand as a vertical layout with the entry's icon above its
 * name.
 */
package cn.lorrolor.funcplus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * "+" 面板一页的功能格子
 */
public class FunctionPlusAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Private copy filled once in the constructor, so later edits to the caller's list do not
     * change this page; a null list leaves it empty.
     */
    private final List<FunctionSettingsBody> data = new ArrayList<>();

    public FunctionPlusAdapter(Context context, List<FunctionSettingsBody> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FunctionSettingsBody getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new item on every call rather than reusing convertView. An icon value of 0 is
     * treated as unset, so only the name text is shown for such an entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        ImageView iv = new ImageView(context);
        TextView tv = new TextView(context);
        FunctionSettingsBody body = data.get(position);
        if (body.functionIcon != 0) {
            iv.setImageResource(body.functionIcon);
        }
        tv.setText(body.functionName);
        item.addView(iv);
        item.addView(tv);
        return item;
    }
}
