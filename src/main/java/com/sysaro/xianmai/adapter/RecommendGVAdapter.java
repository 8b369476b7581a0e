/*
 * Fills a grid with recommendation cards, one per ADInfo, each showing an image loaded from the
 * item's URL inside a rounded layout. getView inflates a row and caches a Holder for it only when
 * no row is recycled. It then always reads the Holder back from the tag and binds the item at that
 * position.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class RecommendGVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<ADInfo> infoList = new ArrayList<ADInfo>();
    Activity context;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the list is kept by
     * reference.
     */
    public RecommendGVAdapter(List<ADInfo> list, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = (Activity) context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks up its views once per inflated row; bindingData then applies the corner radius, image
     * and id on every bind.
     */
    public class Holder {
        public ImageView imageView;
        public TextView name;
        public com.mob.tools.gui.RoundRectLayout roundRectLayout;
        public TextView tv_price_t;
        public TextView tv_price_n;
        public TextView tv_price_h;
        public String id;

        public Holder(View convertView) {

            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            name = (TextView) convertView.findViewById(R.id.name);

            tv_price_t = (TextView) convertView.findViewById(R.id.tv_price_yugu);
            tv_price_n = (TextView) convertView.findViewById(R.id.tv_price_sale);
            tv_price_h = (TextView) convertView.findViewById(R.id.tv_price_yuan);

            roundRectLayout = (RoundRectLayout) convertView.findViewById(R.id.roundRectLayout);

        }

        public void bindingData(ADInfo info) {
            // A 4dp radius converted to pixels for the current screen, applied again on each bind.
            this.roundRectLayout.setRound(OtherStatic.dip2px(context, 4));
            XmImageLoader.loadImage(RecommendGVAdapter.this.context, this.imageView, info.getUrl());

            // Overwritten on each bind, so it always belongs to the item the row currently shows.
            this.id = info.getId();

        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_item, null);
            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        // Read from the tag on both paths, so fresh and recycled rows go through the same binding.
        Holder holder = (Holder) convertView.getTag();

        holder.bindingData(this.infoList.get(position));

        return convertView;
    }

}
