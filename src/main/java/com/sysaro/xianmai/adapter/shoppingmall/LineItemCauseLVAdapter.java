/*
 * Lists the images of LineItemCauseInfo entries, one ImageView per row, loading the URL from
 * getImgs() through XmImageLoader. Each row's Holder is stored as the view tag and also keeps the
 * bound entry, so a click handler can reach the data item from the view without using the
 * position.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.LineItemCauseInfo;

import net.zalvovan.util.XmImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单被驳回原因的图片列表，点击由弹窗的宿主处理（Holder.info）
 */
public class LineItemCauseLVAdapter extends BaseAdapter {
    private List<LineItemCauseInfo> infoList = new ArrayList<LineItemCauseInfo>();
    Context context;

    public LineItemCauseLVAdapter(List<LineItemCauseInfo> infoList, Context context) {
        // A null argument keeps the empty ArrayList from the field initializer, so getCount never
        // reads a null list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line_item_cause, null);
            holder = new Holder();
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The entry is set again on each bind, because a recycled row's holder would still point
        // at the entry it showed before.
        holder.info = infoList.get(position);
        // The image is reloaded on every bind, so a reused row does not keep the previous picture.
        XmImageLoader.loadImage(context, holder.img, holder.info.getImgs());
        return convertView;
    }

    public class Holder {
        public LineItemCauseInfo info;
        public ImageView img;
    }
}
