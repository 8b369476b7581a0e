/*
 * Feeds a grid from a list of SingleInfo. getView inflates item_single_1 only when no convertView
 * is passed in, stores a Holder in the view's tag, and binds the item at the given position on
 * every call. getItem returns null and getItemId returns 0, so a cell's plan is identified by the
 * id kept in its Holder.
 */
package com.sysaro.xianmai.adapter.distribution;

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
import com.sysaro.xianmai.bean.distribution.SingleInfo;
import com.sysaro.xianmai.fragment.distribution.SingleFragment;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * Grid of single plans of the single-distribution list, showing name, fee, price, image and a joined badge.
 */
public class SingleGVAdapter extends BaseAdapter {
    private List<SingleInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    SingleFragment single;

    public SingleGVAdapter(List<SingleInfo> infoList, Context context, SingleFragment single) {
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so getCount reports its current
        // size.
        this.infoList = infoList;
        // The context must be an Activity, or this cast throws a ClassCastException.
        this.context = (Activity) context;
        this.single = single;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_1, null);
            viewHolder = new Holder(convertView);
            // A reused cell gets its Holder back from the tag and skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        viewHolder.bindingData(infoList.get(position));
        return convertView;
    }

    public class Holder {
        public ImageView imageView;
        public TextView name, initial_fee, subsidy;
        public ImageView hasjoined;
        public RoundRectLayout roundRectLayout;
        public String id;

        public Holder(View v) {
            imageView = (ImageView) v.findViewById(R.id.imageView);
            name = (TextView) v.findViewById(R.id.name);
            initial_fee = (TextView) v.findViewById(R.id.initial_fee);
            subsidy = (TextView) v.findViewById(R.id.subsidy);
            hasjoined = (ImageView) v.findViewById(R.id.hasjoined);
            roundRectLayout = (RoundRectLayout) v.findViewById(R.id.roundRectLayout);
        }

        public void bindingData(SingleInfo vo) {
            // A 4 dp corner radius is converted to pixels on every bind.
            roundRectLayout.setRound(OtherStatic.dip2px(context, 4.0F));
            name.setText(vo.getName());
            initial_fee.setText(vo.getInitial_fee());
            subsidy.setText(vo.getShop_price());
            // Only the string "1" shows the badge. Any other value, including null, hides it, and
            // "1".equals never throws on null.
            if ("1".equals(vo.getIs_join())) {
                hasjoined.setVisibility(View.VISIBLE);
            } else {
                hasjoined.setVisibility(View.GONE);
            }
            XmImageLoader.loadImage(context, imageView, vo.getUrl());
            // Keeps the bound item's id so the cell's Holder tells which plan it shows.
            id = vo.getId();
        }
    }
}
