/*
 * Fills a grid with MyLogisticsImgInfo entries, one cell each, and hands getImg_url() to
 * XmImageLoader for the cell's ImageView. Cells are recycled through a Holder kept in the view
 * tag. The holder also records which entry the cell currently shows, for any code that reads the
 * tag later.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.MyLogisticsImgInfo;

import net.zalvovan.util.XmImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换货申请里上传的图片宫格
 */
public class MyLogisticsImgGVAdapter extends BaseAdapter {
    private List<MyLogisticsImgInfo> infoList = new ArrayList<MyLogisticsImgInfo>();
    Context context;

    public MyLogisticsImgGVAdapter(List<MyLogisticsImgInfo> infoList, Context context) {
        // A null list is ignored and the empty default stays, so the grid simply shows no cells.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mylogistics_img, null);
            holder = new Holder();
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The entry is rebound on each call, so a recycled cell's holder never refers to the entry
        // it showed before.
        holder.info = infoList.get(position);
        XmImageLoader.loadImage(context, holder.img, holder.info.getImg_url());
        return convertView;
    }

    public class Holder {
        public MyLogisticsImgInfo info;
        public ImageView img;
    }
}
