/*
 * Feeds a ListView with one text row per string, each row followed by a divider. Each row's views
 * are cached in a Holder kept in the row's tag, so recycled rows skip findViewById.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;

import java.util.List;

/**
 * 弹出菜单的文字列表（如“相机拍摄 / 相册选择”、“保存到相册”）
 */
public class AddLVAdapter extends BaseAdapter {
    private List<String> infoList;
    private Context context;

    public AddLVAdapter(List<String> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly and are only
        // called for positions below this count.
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
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row. ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_lv, parent, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(infoList.get(position));
        // Only the last row hides its divider. With three items, positions 0 and 1 show it and
        // position 2 hides it. Visibility is reset on every bind, so a recycled row never carries
        // over a hidden divider.
        holder.line.setVisibility(position == infoList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public class Holder {
        public TextView title;
        public View line;
    }
}
