/*
 * Shows the goods of one seller inside a confirm-order row: image, name, price, quantity, an
 * optional crossed-out price and a line joining the goods' spec names. Rows reuse a Holder kept as
 * the view tag, and each bind stores the supplier id and spec_goods_id on it. Every row's item
 * area gets the Context as its click listener, so that Context must implement View.OnClickListener
 * or binding throws ClassCastException. ConfirmAnOrderLVAdapter creates one of these per seller
 * row, passing its activity as context.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.OrderGoodsIsGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.SpecNameListInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class ConfirmAnOrderStandardLVAdapter extends BaseAdapter {
    private List<OrderGoodsIsGoodsInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String supplier_id;

    /**
     * 构造方法
     */

    public ConfirmAnOrderStandardLVAdapter(List<OrderGoodsIsGoodsInfo> infoList, Context context, String supplier_id) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.supplier_id = supplier_id;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // 首次初始化时
        if (view == null) {
            // Child views are looked up only for a newly inflated row; a recycled row takes its
            // Holder from the tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_confirmanorder_standard, null);
            holder = new Holder();

            holder.lineHalf = view.findViewById(R.id.lineHalf);
            holder.item_end = view.findViewById(R.id.item_end);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.shop_price = (TextView) view.findViewById(R.id.shop_price);
            holder.marketPrice = (LinearLayout) view.findViewById(R.id.marketPrice);
            holder.market_price = (TextView) view.findViewById(R.id.market_price);
            holder.spec_name_list = (TextView) view.findViewById(R.id.spec_name_list);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.item = (LinearLayout) view.findViewById(R.id.item);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final OrderGoodsIsGoodsInfo info = infoList.get(position);
        // Set on every bind so the Holder in a recycled row's tag matches the goods now shown, not
        // the one bound before.
        holder.supplier_id = supplier_id;
        holder.spec_goods_id = info.getSpec_goods_id();
        holder.name.setText(info.getName());
        holder.shop_price.setText("￥" + info.getPrice());
        final String total_price = info.getTotal_price();//市场价
        // The market price is shown struck through unless it is empty or the exact string "0.00".
        // The strike-through flag is added to the existing paint flags.
        if (!TextUtils.isEmpty(total_price) && !"0.00".equals(total_price)) {
            holder.market_price.setText("￥" + total_price);
            holder.market_price.getPaint().setFlags(holder.market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setVisibility(View.VISIBLE);
        } else {
            holder.marketPrice.setVisibility(View.INVISIBLE);
        }
        holder.num.setText("X" + info.getNum());
        XmImageLoader.loadImage(context, holder.imageView, info.getImg_url());
        // Spec names are joined with the full-width "；" and no leading separator, e.g. "Red" and
        // "XL" give "Red；XL". If the first name is empty, spec_name stays empty and the next name
        // is added with no separator. getSpec_name_list must not be null.
        String spec_name = "";
        List<SpecNameListInfo> spec_name_list = info.getSpec_name_list();
        for (SpecNameListInfo item :
                spec_name_list) {
            if (TextUtils.isEmpty(spec_name)) {
                spec_name += item.getSpec_name();
            } else {
                spec_name += "；" + item.getSpec_name();
            }
        }
        // With no spec text the line is GONE, so the row collapses instead of keeping an empty
        // line.
        if (!TextUtils.isEmpty(spec_name)) {
            holder.spec_name_list.setText(spec_name);
            holder.spec_name_list.setVisibility(View.VISIBLE);
        } else {
            holder.spec_name_list.setVisibility(View.GONE);
        }
        // The Context is cast on each bind; a Context that is not a View.OnClickListener fails
        // here.
        holder.item.setOnClickListener((View.OnClickListener) context);
        return view;
    }

    /**
     * Per-row cache of child views plus the supplier id and spec_goods_id of the bound goods.
     */
    public class Holder {
        public ImageView imageView;
        public TextView name;
        public TextView shop_price;
        public LinearLayout marketPrice;
        public TextView market_price;
        public TextView spec_name_list;
        public TextView num;
        public LinearLayout item;
        public View item_end;
        public View lineHalf;
        public String spec_goods_id;
        public String goods_id;
        public String supplier_id;
        public int count = 1;
        public int countMax = 0;

    }
}
