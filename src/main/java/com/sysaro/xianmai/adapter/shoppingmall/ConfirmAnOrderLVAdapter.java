/*
 * Lists the seller groups of an order being confirmed; each OrderGoodsInfo row shows the seller
 * name, its goods in a nested ListView, shipping way, buyer message, item count, freight, subtotal
 * and coupon discount. ConfirmAnOrderActivity is the click listener for the row, the shipping-way
 * area and the coupon area, and the tags set during binding carry the data for those clicks: the
 * Holder on the shipping-way area, the seller id on the coupon area. Binding also writes back into
 * the OrderGoodsInfo: a default shipping way is copied into it, and text typed into the message
 * box is stored on it as it changes.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.OrderGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderGoodsIsGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShippingWayInfo;
import com.sysaro.xianmai.shoppingmall.ConfirmAnOrderActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConfirmAnOrderLVAdapter extends BaseAdapter {
    private List<OrderGoodsInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    ConfirmAnOrderActivity context;

    /**
     * 构造方法
     */
    public ConfirmAnOrderLVAdapter(List<OrderGoodsInfo> infoList, ConfirmAnOrderActivity context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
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
        Holder holder;
        // 首次初始化时
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_confirmanorder, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        OrderGoodsInfo item = infoList.get(position);
        // The Holder passes itself as the holder argument, so inside bindData holder and this are
        // the same object.
        holder.bindData(item, holder, position);
        return view;
    }

    /**
     * Gives a ListView the summed height of all its rows so it shows in full inside the outer row.
     * Each row is built fresh with getView(i, null, listview) and measured with measure(0, 0), an
     * UNSPECIFIED spec for both sides, so it reports its natural height; e.g. rows of 80, 80 and
     * 100 px give 260. The ListView's adapter must already be set, which is why bindData calls
     * this after setAdapter.
     */
    public void setContetOneHeight(ListView listview) {
        ListAdapter adapter = listview.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItemView = adapter.getView(i, null, listview);
            // 计算子项View 的宽高
            listItemView.measure(0, 0);
            totalHeight += listItemView.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight;
        listview.setLayoutParams(params);
    }

    /**
     * Cached views of one seller row plus the shipping data (seller id, weight, count) the
     * shipping-way click needs.
     */
    public class Holder {
        public TextView name;
        public ListView listView;
        public ConfirmAnOrderStandardLVAdapter adapter;
        public View coverage;
        public LinearLayout coupon;
        public TextView couponHint;

        public TextView num;
        public TextView allMoney;
        public TextView goods_num_weight;
        public TextView shipp_money;
        public LinearLayout psfs;
        public TextView shipping_way_name;
        public EditText message;
        public TextView commission_price;
        public LinearLayout commissionPrice;
        public LinearLayout item_root;
        public ImageView couponEnter;
        //运费配送方式需要消耗的数据
        public String sid;//卖家id
        public String weight;//重量
        public String shopNum;//数量
        /**
         * Kept so the watcher attached for the previous item can be removed before the recycled
         * EditText is refilled.
         */
        private TextWatcher messageWatcher;

        public Holder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            listView = (ListView) view.findViewById(R.id.listView);
            coverage = view.findViewById(R.id.coverage);
            coupon = (LinearLayout) view.findViewById(R.id.coupon);
            couponHint = (TextView) view.findViewById(R.id.couponHint);
            num = (TextView) view.findViewById(R.id.num);
            allMoney = (TextView) view.findViewById(R.id.allMoney);
            goods_num_weight = (TextView) view.findViewById(R.id.goods_num_weight);
            shipp_money = (TextView) view.findViewById(R.id.shipp_money);
            psfs = (LinearLayout) view.findViewById(R.id.psfs);
            shipping_way_name = (TextView) view.findViewById(R.id.shipping_way_name);
            message = (EditText) view.findViewById(R.id.message);
            commission_price = (TextView) view.findViewById(R.id.commission_price);
            commissionPrice = (LinearLayout) view.findViewById(R.id.commissionPrice);
            item_root = (LinearLayout) view.findViewById(R.id.item_root);
            couponEnter = (ImageView) view.findViewById(R.id.couponEnter);
        }

        public void bindData(OrderGoodsInfo item, Holder holder, int position) {
            name.setText(item.getName());
            // When a default shipping way exists, its name and id overwrite the item's stored
            // shipping fields on every bind; with none, the stored name is shown.
            ShippingWayInfo shippingWayInfo = item.getDefaultShippingWayInfo();
            if (shippingWayInfo != null) {
                item.setShipping_way_name(shippingWayInfo.getName());
                item.setShipping_way_id(shippingWayInfo.getId());
            }
            shipping_way_name.setText(item.getShipping_way_name());
            // Order matters: drop the old watcher, then setText, then attach the new one.
            // Otherwise setText would fire the previous item's watcher and write this message into
            // that item, and watchers would pile up on the reused EditText.
            if (messageWatcher != null) {
                message.removeTextChangedListener(messageWatcher);
            }
            message.setText(item.getMessage());
            messageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.setMessage(editable.toString());
                }
            };
            message.addTextChangedListener(messageWatcher);
            // The activity handles taps on the whole row.
            item_root.setOnClickListener(context);

            List<OrderGoodsIsGoodsInfo> goodsList = item.getGoods();
            int countNum = 0;
            double countWeight = 0.00;
            String sid = "";
            // Sums quantities and weight × quantity over the goods; an entry with empty num adds
            // nothing to either total, e.g. ("2", "1.5") and ("3", "") give count 5 and weight
            // 3.0. A non-numeric num or weight throws NumberFormatException here, as the parsing
            // is not wrapped in try.
            for (OrderGoodsIsGoodsInfo info : goodsList
            ) {
                if (TextUtils.isEmpty(sid)) {
                    sid = info.getId();
                }
                final String num = info.getNum();//数量

                if (!TextUtils.isEmpty(num)) {
                    int n = Integer.parseInt(num);
                    String weight = info.getWeight();//  重量
                    if (!TextUtils.isEmpty(weight)) {
                        countWeight += Double.parseDouble(weight) * n;
                    }
                    countNum += n;
                }

                //线下配送认证
                String commissionPriceState = info.getCommissionPriceState();//线下配送认证
                if ("1".equals(commissionPriceState)) {
                    Boolean isAuthentication = true;//线下配送：true认证过，false没认证过
                }
            }
            //线下配送入口
            holder.commissionPrice.setVisibility(View.GONE);

            // The totals are turned into strings by concatenation, not formatting: weight 3.0
            // becomes "3.0" and count 5 becomes "5".
            holder.sid = item.getSid();//卖家id
            holder.shopNum = countNum + "";//数量
            holder.weight = countWeight + "";//  重量


            //配送方式
            holder.psfs.setTag(holder);
            // The shipping-way area carries the whole Holder as its tag, which hands the click
            // handler this row's sid, weight and shopNum.
            holder.psfs.setOnClickListener(context);


            holder.num.setText(countNum + "");//数量
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");

            //实际运费
            double shipp_money_of_goods = 0;//运费
            // Empty or unparsable freight gives 0; the value is shown via concatenation, so "10"
            // shows as "￥10.0" and "12.5" as "￥12.5".
            String freight = item.getFreight();
            if (!TextUtils.isEmpty(freight)) {
                try {
                    shipp_money_of_goods = Double.parseDouble(freight);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                shipp_money_of_goods = 0;
            }
            holder.goods_num_weight.setText(item.getGoods_num_weight());
            holder.shipp_money.setText("￥" + shipp_money_of_goods);
            holder.allMoney.setText("￥" + item.getSubtotal());
            holder.commission_price.setText("￥" + item.getSub_discount_total());
            // A new nested adapter is created on each bind with this row's goods; the height fix
            // must come after setAdapter because setContetOneHeight reads the adapter back from
            // the ListView.
            holder.adapter = new ConfirmAnOrderStandardLVAdapter(goodsList, context, holder.sid);
            holder.listView.setAdapter(holder.adapter);
            setContetOneHeight(holder.listView);
            // Only the last seller row shows the coverage view.
            if (position == infoList.size() - 1) {
                holder.coverage.setVisibility(View.VISIBLE);
            } else {
                holder.coverage.setVisibility(View.GONE);
            }
            //优惠券
            String coupon_discount = item.getCoupon_discount();
            // getCoupon_list must not be null. The coupon area is clickable, tagged with the
            // seller id and shows its arrow only when at least one coupon exists; the discount
            // hint text is set in both cases.
            int couponsListSize = item.getCoupon_list().size();
            if (couponsListSize > 0) {
                holder.coupon.setTag(holder.sid);
                holder.coupon.setOnClickListener(context);
                holder.couponEnter.setVisibility(View.VISIBLE);
            } else {
                holder.coupon.setOnClickListener(null);
                holder.couponEnter.setVisibility(View.GONE);
            }
            holder.couponHint.setText("-￥" + coupon_discount);
        }
    }
}
