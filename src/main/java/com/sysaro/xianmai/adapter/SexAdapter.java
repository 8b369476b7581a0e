/*
 * Shows a list of options by their value text, with a check mark on each option whose state is
 * true and a divider under all but the last row. Row views are cached in a Holder stored in the
 * row's tag.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.List;

/**
 * 性别选项列表：显示 value，选中项显示勾
 */
public class SexAdapter extends BaseAdapter {
    private List<KeyValueInfo> infoList;
    private Context context;

    public SexAdapter(List<KeyValueInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Rows are inflated against the parent without attaching, so ListView does the adding.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sex, parent, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        KeyValueInfo info = infoList.get(position);
        holder.title.setText(info.getValue());
        // The check mark is set on every bind. A recycled row that was checked is cleared when its
        // new option is not.
        holder.enabled.setVisibility(info.getState() ? View.VISIBLE : View.GONE);
        // The divider is hidden only on the last row. With two options, position 0 shows it and
        // position 1 hides it.
        holder.line.setVisibility(position == infoList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Holds a row's title, check mark and divider so a recycled row skips findViewById.
     */
    public class Holder {
        public TextView title;
        public ImageView enabled;
        public View line;
    }
}
