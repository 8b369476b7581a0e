/*
 * Shows recommended goods in a grid with image, name and a delete icon. Each cell's Holder also
 * carries the goods id and link. The Holder is set as the tag on both the cell and the delete
 * icon, and the delete icon's clicks go to the context when the context is a View.OnClickListener.
 * That listener can read the id and link of the tapped cell from the tag.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.SetRecommendGoodsInfo;

import net.zalvovan.util.XmImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺热卖/推荐商品宫格。删除按钮(imageView_x)的点击交给context（需实现View.OnClickListener），tag为Holder
 */
public class SetRecommendGoodsGVAdapter extends BaseAdapter {
    private List<SetRecommendGoodsInfo> infoList = new ArrayList<>();
    Context context;

    public SetRecommendGoodsGVAdapter(List<SetRecommendGoodsInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The constructor accepts null, which would make this throw.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All cells report id 0. Callers identify goods through the Holder instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // With a null parent, the root's XML layout params are ignored and the grid applies
            // its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set_recommend_goods, null);
            holder = new Holder();
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.name = convertView.findViewById(R.id.name);
            holder.imageView_x = convertView.findViewById(R.id.imageView_x);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SetRecommendGoodsInfo info = infoList.get(position);
        // id and link are refreshed on every bind so a recycled cell's Holder matches the goods
        // now shown.
        holder.id = info.getId();
        holder.link = info.getLink();
        holder.name.setText(info.getName());
        // The image is reloaded on every bind, since a recycled cell still shows the previous
        // goods' picture until this call.
        XmImageLoader.loadImage(context, holder.imageView, info.getImg());
        // Tagging the delete icon with the Holder is how the shared click listener knows which
        // goods to remove.
        holder.imageView_x.setTag(holder);
        // If the context is not a listener, the delete icon gets no click handler, and taps on it
        // do nothing here.
        if (context instanceof View.OnClickListener) {
            holder.imageView_x.setOnClickListener((View.OnClickListener) context);
        }
        return convertView;
    }

    public class Holder {
        public String id;
        public String link;
        public ImageView imageView;
        public TextView name;
        public ImageView imageView_x;
    }
}
