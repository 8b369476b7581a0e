/*
 * Draws a column of category titles from ShoppingMallInfo entries. Whether a row looks selected
 * comes only from its entry's getState(). To highlight a single row, the caller sets one entry
 * true and the rest false, then calls notifyDataSetChanged. Each recycled row's Holder also stores
 * the entry's id, so a click handler can read the chosen category from the row tag.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallInfo;

import java.util.List;

/**
 * 商城分类左侧一级分类列表，选中项（state为true）高亮
 */
public class ShoppingMallAdapter extends BaseAdapter {
    private List<ShoppingMallInfo> infoList;
    Context context;

    public ShoppingMallAdapter(List<ShoppingMallInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingmall_level_one, null);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ShoppingMallInfo info = infoList.get(position);
        // The id is refreshed on each bind, so the tag of a recycled row names the category it now
        // shows.
        holder.id = info.getId();
        holder.title.setText(info.getTitle());
        // Both branches set the text color and the background. A recycled row that was selected
        // before must be reset when it shows an unselected entry.
        if (info.getState()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.mall_level_selected));
            // A color resource works with setBackgroundResource because Android turns it into a
            // plain color drawable.
            convertView.setBackgroundResource(R.color.white);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.mall_level_normal));
            convertView.setBackgroundResource(R.color.other_f6f6f6);
        }
        return convertView;
    }

    public class Holder {
        public String id;
        public TextView title;
    }
}
