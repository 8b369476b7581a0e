/*
 * Shows a list of CORGoodsListInfo entries as ListView rows, one goods line per row with name,
 * price, quantity, image and an optional crossed-out second price. getView inflates item_lineitem
 * only when no recycled row is offered and caches the row's child views in a Holder stored as the
 * view tag, so later calls only refill those views from the entry at that position. The list given
 * to the constructor is kept by reference, so getCount and getView follow whatever that list holds
 * when the ListView asks.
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
import com.sysaro.xianmai.bean.shoppingmall.CORGoodsListInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class ChangingOrRefundingLVAdapter extends BaseAdapter {
    private List<CORGoodsListInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String supplier_id;

    /**
     * 构造方法
     */

    public ChangingOrRefundingLVAdapter(List<CORGoodsListInfo> infoList, Context context, String supplier_id) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.supplier_id = supplier_id;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list passed to the constructor; a null list there makes
        // this throw NullPointerException.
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
            holder.item = view.findViewById(R.id.item);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final CORGoodsListInfo info = infoList.get(position);
        holder.name.setText(info.getName());
        holder.shop_price.setText("￥" + info.getPrice());
        final String total_price = info.getTotal_price();//市场价
        // The second price shows only when total_price is non-empty and not the exact string
        // "0.00"; a value such as "0" or "0.0" passes the check and is shown as "￥0".
        if (!TextUtils.isEmpty(total_price) && !"0.00".equals(total_price)) {
            holder.market_price.setText("￥" + total_price);
            // The strike-through flag is added to the existing paint flags.
            holder.market_price.getPaint().setFlags(holder.market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the price block, so rows with and
            // without a second price are laid out alike.
            holder.marketPrice.setVisibility(View.INVISIBLE);
        }
        holder.num.setText("X" + info.getNum());
        XmImageLoader.loadImage(context, holder.imageView, info.getImg_url());
        String spec_name = "";
        if (!TextUtils.isEmpty(spec_name)) {
            holder.spec_name_list.setText(spec_name);
            holder.spec_name_list.setVisibility(View.VISIBLE);
        } else {
            holder.spec_name_list.setVisibility(View.GONE);
        }
        // Only the last position hides its divider, e.g. with 3 entries only position 2 has no
        // line; both branches set visibility because a recycled row may carry the other state.
        if (position == infoList.size() - 1) {
            holder.lineHalf.setVisibility(View.GONE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
        }
        return view;

    }

    /**
     * Per-row cache of child views, created once per inflated row and read back through the row's
     * tag.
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
        public View lineHalf;
        public String spec_goods_id;
        public String goods_id;
        public String supplier_id;
        public int count = 1;
        public int countMax = 0;

    }
}
