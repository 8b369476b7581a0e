/*
 * Binds a list of AddGoodsInfo records to grid cells. Each cell shows an image, name, shop price,
 * profit price, and two check boxes for the recommend and hot flags. getView inflates
 * item_addgoods_1 only when no recycled view is offered, caches the child views in a Holder tag,
 * and then fills them from the record at that position. Toggling a check box writes "1" or "0"
 * back into that same AddGoodsInfo object. The caller's list therefore holds the user's choices
 * and can be read once editing is done.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.AddGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class AddGoodsGVAdapter extends BaseAdapter {

    private List<AddGoodsInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException. The list is kept by reference, so later changes the caller makes to it
     * appear after notifyDataSetChanged.
     */
    public AddGoodsGVAdapter(List<AddGoodsInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = (Activity) context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new Holder is built on every call, but on a recycled view it is replaced by the one
        // stored in the tag, so the fields used below always belong to this view.
        Holder mHolder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_addgoods_1, null);
            mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            mHolder.name = (TextView) view.findViewById(R.id.name);
            mHolder.shop_price = (TextView) view.findViewById(R.id.shop_price);
            mHolder.profit_price = (TextView) view.findViewById(R.id.profit_price);

            mHolder.linearLayout_is_recommend = (LinearLayout) view.findViewById(R.id.linearLayout_is_recommend);
            mHolder.is_recommend = (CheckBox) view.findViewById(R.id.is_recommend);

            mHolder.linearLayout_is_hot = (LinearLayout) view.findViewById(R.id.linearLayout_is_hot);
            mHolder.is_hot = (CheckBox) view.findViewById(R.id.is_hot);

            view.setTag(mHolder);
        } else {
            mHolder = (Holder) view.getTag();
        }

        final AddGoodsInfo info = infoList.get(position);
        mHolder.name.setText(info.getName());
        mHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mHolder.shop_price.setText(info.getShop_price());
        mHolder.shop_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mHolder.profit_price.setText(info.getProfit_price());

        // The old listener is removed before setChecked so that restoring this row's state on a
        // recycled cell cannot fire the previous row's listener and overwrite that row's flag. Any
        // value other than "1", null included, shows as unchecked.
        mHolder.is_recommend.setOnCheckedChangeListener(null);
        if ("1".equals(info.getIs_recommend()))
            mHolder.is_recommend.setChecked(true);
        else
            mHolder.is_recommend.setChecked(false);

        // Check boxes that cannot take focus leave focus to the cell, so taps on the rest of the
        // cell still reach the grid's item click handling.
        mHolder.is_hot.setFocusable(false);
        mHolder.is_recommend.setFocusable(false);

        mHolder.link = info.getLink();
        mHolder.is_hot.setOnCheckedChangeListener(null);
        if ("1".equals(info.getIs_hot())) {
            mHolder.is_hot.setChecked(true);
        } else {
            mHolder.is_hot.setChecked(false);
        }

        // With no click listeners on the wrapper layouts, only the check boxes themselves change
        // the flags.
        mHolder.linearLayout_is_recommend.setOnClickListener(null);
        mHolder.linearLayout_is_hot.setOnClickListener(null);
        // Listeners are attached only after the checked state is set, and each captures this row's
        // info. For example, tapping an unchecked recommend box stores "1" in that record, and
        // tapping it again stores "0".
        mHolder.is_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean ischeck) {
                info.setIs_recommend(ischeck ? "1" : "0");
            }

        });

        mHolder.is_hot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean ischeck) {
                info.setIs_hot(ischeck ? "1" : "0");
            }

        });

        XmImageLoader.loadImage(context, mHolder.imageView, info.getImg());
        mHolder.id = info.getId();

        return view;
    }

    public class Holder {
        public ImageView imageView;
        public TextView name;
        public TextView shop_price;
        public TextView profit_price;

        public LinearLayout linearLayout_is_recommend;
        public CheckBox is_recommend;

        public LinearLayout linearLayout_is_hot;
        public CheckBox is_hot;

        public String link;

        public String id;

    }
}
