/*
 * Lists regions by title for a region picker. Each row's Holder also carries the region's id, so a
 * click handler can read the row's tag to learn which region was picked.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.LocationInfo;

import java.util.List;

/**
 * 省 / 市 / 区选择列表：Holder 里带上该地区的 id
 */
public class SiteAdapter extends BaseAdapter {
    private List<LocationInfo> infoList;
    private Context context;

    public SiteAdapter(List<LocationInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows nothing. getView still expects a non-null list whenever the count is
        // above 0.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_site, parent, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.textview_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LocationInfo info = infoList.get(position);
        holder.title.setText(info.getTitle());
        // The id is rewritten on every bind. A recycled row's Holder therefore always names the
        // region now shown, not the one it showed before.
        holder.itemID = info.getId();
        return convertView;
    }

    /**
     * Stored as the row's tag, which is what a click handler reads to get title and id.
     */
    public class Holder {
        public TextView title;
        public String itemID;
    }
}
