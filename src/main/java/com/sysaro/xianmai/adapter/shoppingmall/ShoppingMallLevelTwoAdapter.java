/*
 * Builds grid cells for LevelInfo entries, each with an image loaded from getImg() and a title.
 * The Holder stored as the cell tag keeps the entry's id next to its views, so an item click
 * handler can recover the category id from the clicked view. Cells are recycled.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.LevelInfo;

import net.zalvovan.util.XmImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类二级分类的宫格（图片+名称）
 */
public class ShoppingMallLevelTwoAdapter extends BaseAdapter {
    private List<LevelInfo> infoList = new ArrayList<LevelInfo>();
    Context context;

    public ShoppingMallLevelTwoAdapter(List<LevelInfo> infoList, Context context) {
        // A null list is swapped for the empty default, so the grid shows nothing instead of
        // failing in getCount.
        if (infoList != null) {
            this.infoList = infoList;
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingmall_level_two, null);
            holder = new Holder();
            holder.img = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LevelInfo info = infoList.get(position);
        // The id is refreshed on each bind. On a recycled cell the old id would otherwise remain,
        // and a tap would report the previous entry.
        holder.id = info.getId();
        holder.title.setText(info.getTitle());
        // The image is requested again on every bind, so a reused cell does not keep the picture
        // of its former entry.
        XmImageLoader.loadImage(context, holder.img, info.getImg());
        return convertView;
    }

    public class Holder {
        public String id;
        public ImageView img;
        public TextView title;
    }
}
