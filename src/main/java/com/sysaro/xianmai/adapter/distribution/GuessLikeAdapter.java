/*
 * Shows GuessLikeInfo products in a ListView-style list, one item_guesslike row per entry.
 * getCount reports the size of the list passed to the constructor. getView inflates a row only
 * when no recycled view is supplied, and keeps the row's child views in a Holder stored as the
 * view tag so later binds skip the lookups. Every bind sets or resets each conditional view, so a
 * recycled row never keeps the badge or prices of the product it showed before.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.GuessLikeInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class GuessLikeAdapter extends BaseAdapter {
    private List<GuessLikeInfo> infoList= new ArrayList<GuessLikeInfo>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The caller's list reference is kept, not copied, so the caller can change it and then call
     * notifyDataSetChanged. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public GuessLikeAdapter(List<GuessLikeInfo> infoList,Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList=infoList;
        this.context= (Activity) context;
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

    //缓存类，第一次创建后复用，性能高
    public class Holder {
        public TextView name;
        public TextView price;
        public TextView total_price;
        public TextView user_fee;
        public TextView sales_volume;
        public String id;
        public ImageView imageView;
        public TextView seckill;

    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This fresh Holder is only used when a row is inflated; for a recycled row it is replaced
        // by the one stored in the tag.
        Holder holder=new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_guesslike, null);
            holder.imageView=(ImageView)view.findViewById(R.id.imageView);
            holder.name=(TextView)view.findViewById(R.id.name);
            holder.price=(TextView)view.findViewById(R.id.price);
            holder.total_price=(TextView)view.findViewById(R.id.total_price);
            holder.user_fee = view.findViewById(R.id.user_fee);
            holder.sales_volume=(TextView)view.findViewById(R.id.sales_volume);
            holder.seckill = view.findViewById(R.id.seckill);
            view.setTag(holder);
        } else {
            holder=(Holder)view.getTag();
        }
        final GuessLikeInfo info = infoList.get(i);
        holder.id=info.getId();
        holder.name.setText(info.getName());
        holder.price.setText(info.getMembership_price());
        holder.price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String some_platform_price = info.getSome_platform_price();


        // An empty or null comparison price is hidden with GONE so it takes no space. The
        // strike-through flag is ORed onto the existing paint flags, which keeps anti-aliasing and
        // other bits already set.
        if (TextUtils.isEmpty(some_platform_price)) {
            holder.total_price.setVisibility(View.GONE);
        } else {
            holder.total_price.setText(some_platform_price);
            holder.total_price.getPaint().setFlags(holder.total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.total_price.setVisibility(View.VISIBLE);
        }

        String had_discount = info.getHad_discount(); //消费者优惠
        // INVISIBLE rather than GONE keeps the discount's space reserved, so rows with and without
        // a discount line up the same way.
        if (!TextUtils.isEmpty(had_discount)) {
            holder.user_fee.setText(had_discount);
            holder.user_fee.setVisibility(View.VISIBLE);
        } else {
            holder.user_fee.setVisibility(View.INVISIBLE);
        }


        holder.sales_volume.setText(info.getSales_volume());
        XmImageLoader.loadImage(context, holder.imageView, info.getUrl());

        // Only the exact string "1" shows the badge. Null, "0" or any other value hides it, and
        // putting the constant first avoids a NullPointerException when the value is null.
        if ("1".equals(info.getIs_seckill())) {
            holder.seckill.setVisibility(View.VISIBLE); //秒赚
        } else {
            holder.seckill.setVisibility(View.GONE);
        }

        return view;
    }
}
