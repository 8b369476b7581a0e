/*
 * Lists distribution orders in a RecyclerView, with an optional trailing "all loaded" row. When
 * setShowLoadAll is on, the count grows by one and getItemViewType marks the last position as type
 * 1, which gets an unbound AllHolder. Every other position gets a Holder bound from infoList.
 * Tapping a row's root opens OrderFormDetailsActivity for that order's id, started through the
 * fragment.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.OrderFormInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.distribution.OrderFormDetailsActivity;

import java.util.List;

/**
 * 分销
 */
public class OrderFormAdapter extends RecyclerView.Adapter {

    Fragment fragment;
    LayoutInflater inflater;
    private List<OrderFormInfo> infoList;
    Activity context;
    private boolean isShowLoadAll;
    private MyTaskItemOnclick myTaskItemOnclick; // 我的任务列表

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public interface MyTaskItemOnclick {
        void onRemindTaskClick(MytaskInfo info);// 提醒进度
        void onUpdateTaskClick(MytaskInfo info);// 更新进度

        void onCancelTaskClick(MytaskInfo info); //取消交单

        void onAppealTaskClick(MytaskInfo info); // 申请进展

        void onAppealFailureTaskClick(MytaskInfo info); //申诉失败
    }


    public OrderFormAdapter(Activity context, List<OrderFormInfo> infoList, Fragment fragment) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
    }


    public void setShowLoadAll(boolean showLoadAll) {
        // Only the flag is stored; the adapter is not notified, so the caller must refresh it for
        // the footer to appear or disappear.
        isShowLoadAll = showLoadAll;
    }

    /**
     * The count is one more than the list size when the footer is on. For example, 10 orders with
     * the flag set give 11 positions, and position 10 is the footer.
     */
    public int getCount() {
        if (isShowLoadAll) { // 显示全部加载完成
            return infoList.size() + 1;
        }
        return infoList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 is the footer; any other type inflates an order row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder holder = new AllHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_orderform, null);

            Holder holder = new Holder(view);
            return holder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Footer holders are skipped here, so infoList.get is never called with the footer
        // position, which equals the list size.
        if (holder instanceof Holder) {
            Holder viewHolder = (Holder) holder;
            OrderFormInfo info = infoList.get(position);
            viewHolder.bindData(info, viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadAll) { // 显示全部加载完成
            // The footer is the last position only while the flag is set; without it every
            // position is an order row.
            if (position == getCount() - 1) {
                return 1;
            }
        }
        return 0;
    }

    public class AllHolder extends RecyclerView.ViewHolder {
        public AllHolder(View convertView) {
            super(convertView);
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView created_at;
        public String id;
        public LinearLayout llRoot;
        public TextView pay_amount;
        public TextView user_fee;
        public TextView order_status_msg;

        public Holder(View convertView) {
            super(convertView);

            created_at = convertView.findViewById(R.id.created_at);
            pay_amount = convertView.findViewById(R.id.pay_amount);
            user_fee = convertView.findViewById(R.id.user_fee);
            order_status_msg = convertView.findViewById(R.id.order_status_msg);
            llRoot = convertView.findViewById(R.id.ll_root);
        }

        /**
         * Called from onBindViewHolder with holder equal to this. It stores the order id so that
         * onClick opens whichever order is bound now.
         */
        public void bindData(OrderFormInfo info, Holder holder, int position) {

            holder.id = info.getId();
            holder.created_at.setText(info.getCreated_at());
            holder.pay_amount.setText(info.getPay_amount());
            holder.user_fee.setText(info.getUser_fee());
            holder.order_status_msg.setText(info.getOrder_status_msg());

            ColorStateList orderStatusTextColor;
            Resources resources = context.getBaseContext().getResources();
            // The status colour defaults to other_6f6f6f. Status "2" maps to other_E8B238; "0",
            // "8" and "4" to other_F81C19; "5" and "6" to other_0B93F2; and "1" to nine. A null or
            // any other status keeps the default, because each check calls equals on the literal.
            orderStatusTextColor = resources.getColorStateList(R.color.other_6f6f6f);
            String order_status = info.getOrder_status();
            if ("2".equals(order_status)) {
                orderStatusTextColor = resources.getColorStateList(R.color.other_E8B238);
            } else if ("0".equals(order_status) || "8".equals(order_status) || "4".equals(order_status)) {
                orderStatusTextColor = resources.getColorStateList(R.color.other_F81C19);
            } else if ("5".equals(order_status) || "6".equals(order_status)) {
                orderStatusTextColor = resources.getColorStateList(R.color.other_0B93F2);
            } else if ("1".equals(order_status)) {
                orderStatusTextColor = resources.getColorStateList(R.color.nine);
            }
            holder.order_status_msg.setTextColor(orderStatusTextColor);
            // The holder itself is the listener, and it is set again on every bind.
            holder.llRoot.setOnClickListener(holder);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_root) {
                // 跳转交单详情
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, OrderFormDetailsActivity.class);
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
