/*
 * Binds a list of orders to rows. Each row shows the supplier, the order state, the total item
 * count and the fees. It also holds a nested ListView of that order's goods, sized to its full
 * height, up to three action buttons chosen by order status, and a countdown for time-limited
 * orders. getView reuses rows through Holder, whose bindData fills the row and stores the order's
 * ids and button labels on the holder; that holder is then set as the tag of the clickable views
 * so the hosting Activity's listeners can read it. The Activity passed in must implement
 * View.OnClickListener and AdapterView.OnItemClickListener and be a MyOrderGoodsActivity, since it
 * is cast to each. Countdown listeners are added once per holder and read the holder's current
 * index when the row attaches, so a recycled row counts down for the order it now shows.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.OrderListGoodInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderListInfo;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.shoppingmall.MyOrderGoodsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述:我的订单adapter
 */
public class MyOrderGoodsAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * are what getCount and getView see.
     */
    private List<OrderListInfo> infoList = new ArrayList<>();;
    LayoutInflater inflater;
    /**
     * Kept as an Activity because it is cast to the listener interfaces while binding and to
     * MyOrderGoodsActivity when a countdown ends.
     */
    Activity context;
    /**
     * 构造函数
     *
     * @param context
     */
    public MyOrderGoodsAdapter(List<OrderListInfo> list, Activity context) {
        inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per order; an empty list gives no rows.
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
        // A Holder is created only for a freshly inflated view; otherwise the one in the tag is
        // reused and rebound, so bindData has to reset every field it touches on each call.
        if (convertView == null) {
            convertView = inflater.inflate( R.layout.item_myordergoods, null);
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        // bindData records position in viewHolder.index, which the attach listener reads later
        // instead of relying on the position captured when the listener was added.
        viewHolder.bindData(infoList.get(position),viewHolder,position);
/**
 * 限时购倒计时处理
 */
        if (!viewHolder.isDealWithLifeCycle) {
            // The flag lives on the holder, so listeners are added once per inflated row; adding
            // them on every rebind would stack duplicate attach and end listeners on the same
            // CountdownView.
            viewHolder.isDealWithLifeCycle = true;
            dealWithLifeCycle(viewHolder,position);
        }
        // Applied on every bind, so new and recycled rows both draw the countdown without a
        // background.
        viewHolder.countdownView.setShowBg(false);

        return convertView;
    }
    /**
     * 处理执行生命周期
     * @param viewHolder 持有者
     * @param position 下标
     */
    private void dealWithLifeCycle(final Holder viewHolder, final int position){

        // Attaching the row starts or zeroes the timer, detaching stops it, and reaching zero asks
        // the Activity to refresh.
        viewHolder.countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                // The holder's current index is used because the holder may have been rebound to a
                // different order since this listener was registered.
                int index =viewHolder.index;
                OrderListInfo orderListInfo = infoList.get(index);
                // Remaining time is end time minus now in milliseconds; an end time 90000 ms ahead
                // starts the timer at 90000, while a past end time zeroes the display.
                viewHolder.refreshTime(orderListInfo.getEndTime()-System.currentTimeMillis() );

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //当Item滑出界面时，释放资源。
                viewHolder.countdownView.stop();
            }
        });

        viewHolder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The context must be a MyOrderGoodsActivity; its refreshListener's onCreate runs
                // only when that listener has been set.
                MyOrderGoodsActivity myOrderGoodsActivity = (MyOrderGoodsActivity) context;
                if ( null!= myOrderGoodsActivity
                &&null!= myOrderGoodsActivity.refreshListener) {
                    myOrderGoodsActivity.refreshListener.onCreate();
                }
            }
        });
    }
    /**
     * 类功能描述:持有者
     */
    public class Holder {

        /**
         * Rebuilt on each bind from the current order's goods, so a recycled row never keeps the
         * previous order's items.
         */
        public MyOrderGoodsStandardLVAdapter adapter;
        public boolean isDealWithLifeCycle;//是否已处理周期流程（用来处理限时购流程）
        public TextView name
                ,state
                ,shipping_fee
                ,num
                ,allMoney
                ,total_commission_price;
        public ListView listView;
        public View coverage;
        public LinearLayout linearLayout_state
                ,linearLayout_hint
                ,linearLayout_hint1
                ,linearLayout_hint2
                ,commissionPrice;
        public TextView holdHint
                ,holdHint1
                ,holdHint2;
        /**
         * Labels of the three buttons, kept so a handler that gets this holder from a view tag
         * knows which action was shown; an empty string means that button is hidden.
         */
        public String hintValue, hint1Value, hint2Value;
        public String order_id, id, sid;
        public String needMoney;

        /**
         * Position last bound, used by the attach listener to find the order whose end time drives
         * the countdown.
         */
        public int index;
        public String order_status;

        public CountdownView countdownView;
        public LinearLayout seckill;
        /**
         * 构造函数
         *
         * @param convertView
         */
        public Holder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            state = (TextView) convertView.findViewById(R.id.state);
            shipping_fee = (TextView) convertView.findViewById(R.id.shipping_fee);
            num = (TextView) convertView.findViewById(R.id.num);
            linearLayout_state = (LinearLayout) convertView.findViewById(R.id.linearLayout_state);
            linearLayout_hint = (LinearLayout) convertView.findViewById(R.id.linearLayout_hint);
            linearLayout_hint1 = (LinearLayout) convertView.findViewById(R.id.linearLayout_hint1);
            linearLayout_hint2 = (LinearLayout) convertView.findViewById(R.id.linearLayout_hint2);
            holdHint = (TextView) convertView.findViewById(R.id.hint);
            holdHint1 = (TextView) convertView.findViewById(R.id.hint1);
            holdHint2 = (TextView) convertView.findViewById(R.id.hint2);
            allMoney = (TextView) convertView.findViewById(R.id.allMoney);
            commissionPrice = (LinearLayout) convertView.findViewById(R.id.commissionPrice);
            total_commission_price = (TextView) convertView.findViewById(R.id.total_commission_price);
            listView = (ListView) convertView.findViewById(R.id.listView);
            coverage = convertView.findViewById(R.id.coverage);
            //倒计时控件
            countdownView = (CountdownView) convertView.findViewById(R.id.countdownView);
            seckill = (LinearLayout) convertView.findViewById(R.id.seckill);
        }

        /**
         * Fills the row for one order; viewHolder is this same holder and is what gets set as the
         * tag on the nested list and the three buttons.
         */
        public void bindData(OrderListInfo orderListInfo,Holder viewHolder,int position){
            index = position;
            order_id = orderListInfo.getOrder_id();
            id = orderListInfo.getId();
            sid = orderListInfo.getSid();
            name.setText(orderListInfo.getSupplier_name());
            state.setText(orderListInfo.getOrder_name());
            List<OrderListGoodInfo> goodInfoList = orderListInfo.getGoods();
            // Sums the goods' quantity strings, counting empty ones as zero; quantities "2", ""
            // and "3" give 5, and a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            int number = 0;
            for (OrderListGoodInfo orderListGoodInfo: goodInfoList){
                String numStr = orderListGoodInfo.getNum();
                if (!TextUtils.isEmpty(numStr)){
                    int num1 = Integer.parseInt(numStr);
                    number +=num1;
                }
            }
            num.setText(number+"");
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String shipping_feeStr = orderListInfo.getShipping_fee();
            shipping_fee.setText("￥"+shipping_feeStr);
            allMoney.setText("￥"+orderListInfo.getPay_amount());
            total_commission_price.setText("￥"+orderListInfo.getTotal_commission_price());
            // The commission block appears only when the state is exactly "1"; any other value,
            // null included, hides it.
            if ("1".equals(orderListInfo.getCommissionPriceState()))
                commissionPrice.setVisibility(View.VISIBLE);
            else
                commissionPrice.setVisibility(View.GONE);
            needMoney = orderListInfo.getPay_amount();
            //list未滑动置顶
            listView.setFocusable(false);
            // The order's sid is handed to the nested adapter as its supplier id.
            adapter = new MyOrderGoodsStandardLVAdapter(goodInfoList,context,viewHolder.sid );
            listView.setAdapter(adapter);
            listView.setTag(viewHolder);
            // Item clicks in the nested list go to the Activity, which can recover this holder
            // from the list's tag set just above.
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) MyOrderGoodsAdapter.this.context);
            //上述放在该方法之前，防止listview.getAdapter()会返回空
            setContetOneHeight(listView);
            // The coverage view is shown only on the last order row.
            if (position==infoList.size()-1){
                coverage.setVisibility(View.VISIBLE);
            }else {
                coverage.setVisibility(View.GONE);
            }
            //提示语句
            String content = "";
            // Up to three labels chosen by order_status; a status not matched below leaves all
            // three empty, which hides the whole button row.
            String content1 = "";
            String content2 = "";
            order_status = orderListInfo.getOrder_status();
            // Status "0" offers cancel and pay, "2" a refund request, and "5" tracking, confirm
            // receipt and after-sale.
            if ("0".equals(order_status)){
                content = "取消订单";
                content1 = "付款";
            }
            else if ("2".equals(order_status)){
                content = "申请退款";
            }
            else if ("5".equals(order_status)){
                content = "查看物流";
                content1 = "确认收货";
                content2 = "申请售后";
            }
            else if ("6".equals(order_status)){
                // In status "6", after-sale is offered only while is_service_over is "0".
                if ("0".equals(orderListInfo.getIs_service_over()))
                    content2 = "申请售后";
                else
                    content2 = "";
                content = "查看物流";
            }
            else if ("7".equals(order_status)){
                // Statuses "7" through "12" all show tracking, plus the return-shipping entry only
                // when can_order_back is "1".
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            else if ("8".equals(order_status)){
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            else if ("9".equals(order_status)){
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            else if ("10".equals(order_status)){
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            else if ("11".equals(order_status)){
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            else if ("12".equals(order_status)){
                if ("1".equals(orderListInfo.getCan_order_back()))
                    content1 = "填写退货物流信息";
                else
                    content1 = "";
                content = "查看物流";
            }
            // Each button is shown with its label only when that label is non-empty, and removed
            // with GONE otherwise.
            if (TextUtils.isEmpty(content))
                linearLayout_hint.setVisibility(View.GONE);
            else{
                holdHint.setText(content);
                linearLayout_hint.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(content1))
                linearLayout_hint1.setVisibility(View.GONE);
            else{
                holdHint1.setText(content1);
                linearLayout_hint1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(content2))
                linearLayout_hint2.setVisibility(View.GONE);
            else{
                holdHint2.setText(content2);
                linearLayout_hint2.setVisibility(View.VISIBLE);
            }
            // The container row is hidden when none of the three labels is set.
            if (TextUtils.isEmpty(content)&&TextUtils.isEmpty(content1)&&TextUtils.isEmpty(content2))
                linearLayout_state.setVisibility(View.GONE);
            else
                linearLayout_state.setVisibility(View.VISIBLE);
            hintValue = content;
            hint1Value = content1;
            hint2Value = content2;
            // Each button carries the holder as its tag, and all three share the Activity as click
            // listener, so that listener can read the order ids and label of whichever button was
            // pressed.
            linearLayout_hint.setTag(viewHolder);
            linearLayout_hint.setOnClickListener((View.OnClickListener) MyOrderGoodsAdapter.this.context);
            linearLayout_hint1.setTag(viewHolder);
            linearLayout_hint1.setOnClickListener((View.OnClickListener) MyOrderGoodsAdapter.this.context);
            linearLayout_hint2.setTag(viewHolder);
            linearLayout_hint2.setOnClickListener((View.OnClickListener) MyOrderGoodsAdapter.this.context);

            /**
             * 限时购处理
             */
            if (orderListInfo.getPay_surplus_time()>0)
                seckill.setVisibility(View.VISIBLE);
            else
                seckill.setVisibility(View.GONE);
        }
        /**
         * 处理倒计时控件
         */
        public void refreshTime(long surplus_time){
            // A positive remaining time in milliseconds starts the timer; zero or negative stops
            // it and shows all zeros.
            if (surplus_time>0){
                countdownView.start(surplus_time);
            }else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }

    /**
     * 动态计算与设置listview高度
     */
    public void setContetOneHeight(ListView listView) {
        // Sets the list's height to the sum of its rows' measured heights so a list nested inside
        // an outer row shows every item at once; each row is built with getView and measured with
        // unspecified size, so three rows of 120 px give 360, and an empty adapter gives 0.
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The list comes from the inflated row layout, so its layout params are present to be
        // changed.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
