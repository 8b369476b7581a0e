/*
 * Binds a list of fund-flow records into a RecyclerView. onCreateViewHolder inflates one row
 * layout and gives the caller's listener to each ItemViewHolder, and onBindViewHolder hands the
 * position to bindData, which reads that record from the shared list. Taps on the row's inner item
 * layout reach the listener together with the holder's position. The record's detail id is stored
 * as that view's tag, so a listener can read it from the view it receives.
 */
package com.sysaro.xianmai.adapter.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.message.MovementOfFundsInfo;

import java.util.ArrayList;

/**
 * 资金流水
 */
public class MovementOfFundsAdpter extends RecyclerView.Adapter {

    Activity activity;

    /**
     * Kept by reference from the constructor, and getItemCount reads its size on each call, so the
     * owner must notify the adapter after changing it; a null list makes getItemCount throw.
     */
    ArrayList<MovementOfFundsInfo.Message> list;
    ItemOnClickListener mListener;//点击事件

    public MovementOfFundsAdpter(Activity activity, ArrayList<MovementOfFundsInfo.Message> list, ItemOnClickListener mListener) {
        this.activity = activity;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_movementoffunds, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view, mListener);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        itemViewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView time_group, created_at, money, blance, action, remark;

        LinearLayout task_tag, item;

        LinearLayout super_user_fee, super_pay_day_tips;

        ItemOnClickListener mListener;//点击事件

        public ItemViewHolder(@NonNull View itemView, ItemOnClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            time_group = itemView.findViewById(R.id.time_group);
            created_at = itemView.findViewById(R.id.created_at);
            money = itemView.findViewById(R.id.money);
            blance = itemView.findViewById(R.id.blance);
            action = itemView.findViewById(R.id.action);
            remark = itemView.findViewById(R.id.remark);
            item = itemView.findViewById(R.id.item);
        }

        public void bindData(int position) {
            MovementOfFundsInfo.Message info = list.get(position);
            // For a null entry the method returns before any setText, so a recycled row keeps the
            // texts and tag of whatever it showed before.
            if (info == null) {
                return;
            }
            time_group.setText(info.getTime_group());
            created_at.setText(info.getCreated_at());
            money.setText(info.getMoney());
            blance.setText(info.getBalance());
            action.setText(info.getAction());
            remark.setText(info.getRemark());
            // The detail id travels as the view's tag, so a click handler can use it without
            // looking the record up by position.
            item.setTag(info.getDetail_id());
            // The listener goes on the inner item layout rather than itemView, so only taps inside
            // that layout fire onClick.
            item.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read when the tap happens, not stored at bind time, so it
                // follows later moves of the row.
                mListener.onItemOnClick(v, getPosition());
            }
        }
    }

    /**
     * 对外暴露的事件监听
     */
    public interface ItemOnClickListener {
        void onItemOnClick(View v, int position);
    }
}
