/*
 * Fills a ListView with the goods lines of an order: image, name, price, quantity, a
 * struck-through market price and the spec names joined into one line. Each row's views are found
 * once and cached in a Holder on the view's tag, then rebound from infoList on every getView call.
 * The divider below a row is hidden only for the last row.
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
import com.sysaro.xianmai.bean.shoppingmall.LineItemGoodsListInfo;
import com.sysaro.xianmai.bean.shoppingmall.SpecNameInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class LineItemLVAdapter extends BaseAdapter {
    private List<LineItemGoodsListInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Reassigned on each getView call, so it always points at the holder of the row bound most
     * recently.
     */
    Holder holder = new Holder();
    String supplier_id;

    /**
     * The list is kept by reference, so later changes to it appear after the adapter is notified.
     */
    public LineItemLVAdapter(List<LineItemGoodsListInfo> infoList, Context context, String supplier_id) {
        inflater = LayoutInflater.from(context);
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_lineitem, null);
            holder = new Holder();
            holder.lineHalf = view.findViewById(R.id.lineHalf);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.shop_price = (TextView) view.findViewById(R.id.shop_price);
            holder.marketPrice = (LinearLayout) view.findViewById(R.id.marketPrice);
            holder.market_price = (TextView) view.findViewById(R.id.market_price);
            holder.spec_name_list = (TextView) view.findViewById(R.id.spec_name_list);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.item = (LinearLayout) view.findViewById(R.id.item);
            view.setTag(holder);//缓存数据
        } else {
            holder = (Holder) view.getTag();
        }
        LineItemGoodsListInfo resultsBean = infoList.get(i);

        // Storing the goods id on the holder ties the recycled view to the row it now shows.
        holder.goods_id = resultsBean.getGoods_id();

        holder.name.setText(resultsBean.getName());

        holder.shop_price.setText("￥" + resultsBean.getPrice());
        String total_price = resultsBean.getTotal_price();
        // An empty or "0.00" market price hides the block with INVISIBLE, so the row keeps its
        // layout space.
        if (TextUtils.isEmpty(total_price) || "0.00".equals(total_price)) {
            holder.marketPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.market_price.setText("￥" + total_price);
            // OR-ing the flag keeps the paint's existing flags while adding the strike-through.
            holder.market_price.getPaint().setFlags(holder.market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setVisibility(View.VISIBLE);
        }
        // The quantity appears with an X prefix, e.g. "X2".
        holder.num.setText("X" + resultsBean.getNum());
        XmImageLoader.loadImage(context, holder.imageView, resultsBean.getImg_url());
        // Names are joined with a full-width semicolon, so specs Red and XL give "Red；XL"; the
        // separator is added only once the string is non-empty, so empty leading names add none.
        String spec_names = "";
        for (SpecNameInfo specInfo : resultsBean.getSpec_name()) {
            if (TextUtils.isEmpty(spec_names)) {
                spec_names += specInfo.getName();
            } else {
                spec_names += "；" + specInfo.getName();
            }
        }
        // Rows without spec names drop that line entirely with GONE.
        if (!TextUtils.isEmpty(spec_names)) {
            holder.spec_name_list.setText(spec_names);
            holder.spec_name_list.setVisibility(View.VISIBLE);
        } else {
            holder.spec_name_list.setVisibility(View.GONE);
        }
        // Only the last position hides lineHalf, so the final row has no trailing divider.
        if (i == infoList.size() - 1) {
            holder.lineHalf.setVisibility(View.GONE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class Holder {
        public ImageView imageView;
        public View lineHalf;
        public LinearLayout item;
        public LinearLayout marketPrice;
        public TextView name, shop_price, market_price, spec_name_list, num;
        //商品ID
        public String goods_id;
        //规格ID
        public String spec_goods_id;
        public String supplier_id;
        /**
         * count starts at 1 and countMax at 0; nothing in this adapter changes them.
         */
        public int count = 1;
        public int countMax = 0;
    }
}
