/*
 * Shows a list of shop orders, one row per order, with the supplier, the status name, the total
 * item count, the shipping fee, the amount paid, an optional commission, a nested list of the
 * order's goods, up to three action buttons and a countdown. getView reuses a Holder stored in the
 * row's tag and calls bindData with the current position. The first time a Holder is used it also
 * gets attach and detach listeners. These start the countdown from the order's end time when the
 * countdown view comes on screen and stop it when the view leaves. The fragment is the click
 * listener for the buttons and the nested goods list, and each of those views carries its Holder
 * as a tag. When a countdown ends, the fragment's refreshListener is called.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListInfo;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.shoppingmall.MyOrderGoodsFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderFormAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list reference, so the adapter and the
     * caller share the same list object.
     */
    private List<OrderListInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    /**
     * Used as the click listener for the action buttons and as the item-click listener for the
     * nested goods list, and its refreshListener is called when a countdown ends; onEnd checks it
     * for null.
     */
    MyOrderGoodsFragment fragment;

    public OrderFormAdapter(List<OrderListInfo> fansList, Activity context, MyOrderGoodsFragment fragment) {
        inflater = LayoutInflater.from(context);
        infoList = fansList;
        this.context = context;
        this.fragment = fragment;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: a new row view is inflated and tagged only when there is
        // nothing to recycle, otherwise the Holder is read back from the recycled view's tag.
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_myordergoods, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // bindData stores position into holder.index, which the attach listener reads later, so a
        // recycled row always counts down for the order it currently shows.
        holder.bindData(infoList.get(position), holder, position);
        // addOnAttachStateChangeListener adds listeners rather than replacing them, so this flag
        // keeps each recycled Holder from stacking duplicate listeners across rebinds.
        if (!holder.isDealWithLifeCycle) {
            holder.isDealWithLifeCycle = true;
            dealWithLifeCycle(holder, position);
        }
        holder.countdownView.setShowBg(false);
        return convertView;
    }

    /**
     * Wires the countdown to the view lifecycle. The callbacks read holder.index when they fire,
     * not the position passed in, so they follow whatever row the Holder shows at that time.
     */
    private void dealWithLifeCycle(final Holder holder, final int position) {
        holder.countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The list may have shrunk since this row was last bound.
                if (holder.index < infoList.size()) {
                    OrderListInfo orderListInfo = infoList.get(holder.index);
                    // Remaining time is the order's end time minus now, both in milliseconds. For
                    // example, an end time 90000 ms ahead starts a 90-second countdown, and an end
                    // time already past gives a negative value, which refreshTime turns into a
                    // stopped display of zeros.
                    long showTime = orderListInfo.getEndTime() - System.currentTimeMillis();
                    holder.refreshTime(showTime);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking once the row scrolls off or is removed; it restarts from a fresh
                // end-time calculation on the next attach.
                holder.countdownView.stop();
            }
        });

        holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Hands the end of any row's countdown to the fragment's refreshListener, guarding
                // against a missing fragment or listener.
                if (fragment != null && fragment.refreshListener != null) {
                    fragment.refreshListener.onCreate();
                }
            }
        });
    }


    /**
     * Holds the row's views together with copies of the bound order's ids, status, amount and
     * button labels. Any view tagged with this Holder therefore carries the row's state to its
     * click handler.
     */
    public class Holder {
        public String order_id;
        public String hintValue;
        public String hint1Value;
        public String hint2Value;
        public TextView name;
        public TextView state;
        public TextView shipping_fee;
        public TextView num;
        public TextView holdHint;
        public TextView holdHint1;
        public TextView holdHint2;
        public ListView listView;
        public LinearLayout linearLayout_state;
        public LinearLayout linearLayout_hint;
        public LinearLayout linearLayout_hint1;
        public LinearLayout linearLayout_hint2;
        public TextView allMoney;
        public LinearLayout commissionPrice;
        public TextView total_commission_price;
        public MyOrderGoodsStandardLVAdapter adapter;
        public String order_status;
        public View coverage;
        public String id;
        public String sid;
        /**
         * Position of the order last bound into this Holder; it changes whenever the row is
         * recycled.
         */
        public int index;
        public String needMoney;
        public CountdownView countdownView;
        public LinearLayout seckill;
        /**
         * Set once the countdown lifecycle listeners have been attached to this Holder.
         */
        public boolean isDealWithLifeCycle;

        public Holder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            state = (TextView) view.findViewById(R.id.state);
            shipping_fee = (TextView) view.findViewById(R.id.shipping_fee);
            num = (TextView) view.findViewById(R.id.num);
            linearLayout_state = (LinearLayout) view.findViewById(R.id.linearLayout_state);
            linearLayout_hint = (LinearLayout) view.findViewById(R.id.linearLayout_hint);
            linearLayout_hint1 = (LinearLayout) view.findViewById(R.id.linearLayout_hint1);
            linearLayout_hint2 = (LinearLayout) view.findViewById(R.id.linearLayout_hint2);
            holdHint = (TextView) view.findViewById(R.id.hint);
            holdHint1 = (TextView) view.findViewById(R.id.hint1);
            holdHint2 = (TextView) view.findViewById(R.id.hint2);
            allMoney = (TextView) view.findViewById(R.id.allMoney);
            commissionPrice = (LinearLayout) view.findViewById(R.id.commissionPrice);
            total_commission_price = (TextView) view.findViewById(R.id.total_commission_price);
            listView = (ListView) view.findViewById(R.id.listView);
            coverage = view.findViewById(R.id.coverage);
            countdownView = view.findViewById(R.id.countdownView);
            seckill = (LinearLayout) view.findViewById(R.id.seckill);
        }

        public void bindData(final OrderListInfo orderListInfo, final Holder holder, final int index) {
            this.index = index;
            order_id = orderListInfo.getOrder_id();
            id = orderListInfo.getId();
            sid = orderListInfo.getSid();
            name.setText(orderListInfo.getSupplier_name());
            state.setText(orderListInfo.getOrder_name());

            //==================计算商品总数量=========================
            List<OrderListGoodInfo> list = orderListInfo.getGoods();
            // Sums each good's num string and skips empty ones. For example, "2", "" and "3" give
            // 5. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            int countNum = 0;
            for (int i = 0; i < list.size(); i++) {
                OrderListGoodInfo shoppingCartGoodInfo = list.get(i);
                String numStr = shoppingCartGoodInfo.getNum();
                if (!TextUtils.isEmpty(numStr)) {
                    countNum = countNum + Integer.parseInt(numStr);
                }
            }
            num.setText(countNum + "");
            //==================计算商品总数量=========================
            DecimalFormat df = new DecimalFormat("#0.00");
            String shipping_fee_str = orderListInfo.getShipping_fee();
            shipping_fee.setText("￥" + shipping_fee_str);

            allMoney.setText("￥" + orderListInfo.getPay_amount());
            total_commission_price.setText("￥" + orderListInfo.getTotal_commission_price());
            //是否显示分享收益
            if ("1".equals(orderListInfo.getCommissionPriceState())) {
                commissionPrice.setVisibility(View.VISIBLE);
            } else {
                commissionPrice.setVisibility(View.GONE);
            }

            // Pay amount kept as its raw string for whoever later reads the Holder from a tag.
            needMoney = orderListInfo.getPay_amount();

            //================listView事件处理=========================
            listView.setFocusable(false);
            // A new goods adapter is built on each bind from this order's goods and supplier sid.
            adapter = new MyOrderGoodsStandardLVAdapter(list, context, holder.sid);
            listView.setAdapter(adapter);
            // The Holder tag lets the fragment's item-click handler tell which order the tapped
            // good belongs to.
            listView.setTag(holder);
            listView.setOnItemClickListener(fragment);
            // Must run after setAdapter above, because it measures through the list's adapter.
            setContetOneHeight(listView);
            // The coverage view shows only on the last row of the whole list.
            if (index == infoList.size() - 1) {
                coverage.setVisibility(View.VISIBLE);
            } else {
                coverage.setVisibility(View.GONE);
            }
            //================listView事件处理=========================

            //================处理不同状态=========================
            String hintStr = "";
            String hint1Str = "";
            String hint2Str = "";
            order_status = orderListInfo.getOrder_status();
            if ("0".equals(order_status)) {
                //取消订单、付款
                hintStr = "取消订单";
                hint1Str = "付款";
            } else if ("2".equals(order_status)) {
                //申请退款
                hintStr = "申请退款";
            } else if ("5".equals(order_status)) {
                //查看物流、确认收货、申请售后
                hintStr = "查看物流";
                hint1Str = "确认收货";
                hint2Str = "申请售后";
            } else if ("6".equals(order_status)) {
                //查看物流，服务未结束时可申请售后
                hintStr = "查看物流";
                if ("0".equals(orderListInfo.getIs_service_over())) {
                    hint2Str = "申请售后";
                }
            } else if ("7".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if ("1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "填写退货物流信息";
                }
            } else if ("8".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if (!"1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "";
                } else {
                    hint1Str = "填写退货物流信息";
                }
            } else if ("9".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if ("1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "填写退货物流信息";
                }
            } else if ("10".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if ("1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "填写退货物流信息";
                } else {
                    hint1Str = "";
                }
            } else if ("11".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if ("1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "填写退货物流信息";
                } else {
                    hint1Str = "";
                }
            } else if ("12".equals(order_status)) {
                //查看物流，可退货时填写退货物流信息
                hintStr = "查看物流";
                if ("1".equals(orderListInfo.getCan_order_back())) {
                    hint1Str = "填写退货物流信息";
                } else {
                    hint1Str = "";
                }
            }

            // Each button's container is hidden when its label is empty, so only the actions that
            // apply to this status are shown.
            if (TextUtils.isEmpty(hintStr)) {
                linearLayout_hint.setVisibility(View.GONE);
            } else {
                holdHint.setText(hintStr);
                linearLayout_hint.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(hint1Str)) {
                linearLayout_hint1.setVisibility(View.GONE);
            } else {
                holdHint1.setText(hint1Str);
                linearLayout_hint1.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(hint2Str)) {
                linearLayout_hint2.setVisibility(View.GONE);
            } else {
                holdHint2.setText(hint2Str);
                linearLayout_hint2.setVisibility(View.VISIBLE);
            }

            // The whole action bar is hidden only when all three labels are empty, for example for
            // status 1 or any unlisted status.
            if (TextUtils.isEmpty(hintStr) && TextUtils.isEmpty(hint1Str) && TextUtils.isEmpty(hint2Str)) {
                linearLayout_state.setVisibility(View.GONE);
            } else {
                linearLayout_state.setVisibility(View.VISIBLE);
            }

            // The labels are stored so a click handler can tell which action a tapped button
            // stands for.
            this.hintValue = hintStr;
            this.hint1Value = hint1Str;
            this.hint2Value = hint2Str;

            // Every button carries the Holder and shares the fragment as its listener, so one
            // handler serves all rows and all three buttons.
            linearLayout_hint.setTag(holder);
            linearLayout_hint.setOnClickListener(fragment);
            linearLayout_hint1.setTag(holder);
            linearLayout_hint1.setOnClickListener(fragment);
            linearLayout_hint2.setTag(holder);
            linearLayout_hint2.setOnClickListener(fragment);
            //================处理不同状态=========================

            //============处理秒杀==========
            long pay_surplus_time = orderListInfo.getPay_surplus_time();
            if (pay_surplus_time > 0) {
                seckill.setVisibility(View.VISIBLE);
            } else {
                seckill.setVisibility(View.GONE);
            }
            //============处理秒杀==========

        }

        /**
         * A positive remaining time starts the countdown from that many milliseconds. Zero or a
         * negative value, such as -5000, stops it and shows all zeros.
         */
        public void refreshTime(long showTime) {
            if (showTime > 0) {
                countdownView.start(showTime);
            } else {
                //停止倒计时并全部显示为零
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }

    /**
     * Sets the list's height to the sum of its items' heights. It builds each item view through
     * the adapter with no recycled view and measures it with 0 specs, which is
     * MeasureSpec.UNSPECIFIED at size 0. An empty adapter gives height 0. The list must already
     * have an adapter.
     */
    public void setContetOneHeight(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = mListAdapter.getCount(); i < len; i++) {
            View listItem = mListAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight;
        mListView.setLayoutParams(params);

    }

}
