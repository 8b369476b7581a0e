/*
 * Lists guide suggestions as plain text rows. updateData replaces the whole list and the stored
 * keyword, then tells the list view to redraw.
 */
package cn.lorrolor.inputguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入引导列表
 */
public class InputGuideAdapter extends BaseAdapter {

    private String keyword = "";
    private final List<String> data = new ArrayList<>();

    public void updateData(String keyword, List<String> list) {
        // A null keyword becomes "" and a null list leaves the adapter empty.
        this.keyword = keyword == null ? "" : keyword;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is already a TextView; the padding values are in pixels.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        tv.setPadding(24, 16, 24, 16);
        tv.setText(data.get(position));
        return tv;
    }
}
