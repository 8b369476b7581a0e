/*
 * Shows a list of SubscriptionInfo entries in a RecyclerView, one card per entry. The adapter
 * inflates a card, and each ItemViewHolder finds its child views once, then fills them from the
 * list entry at its position on every bind. Rows whose data is empty or zero are hidden. Three
 * buttons on the card share one click handler. It passes the clicked view and the holder's
 * position to the listener given at construction, so the caller tells the buttons apart by the
 * view or its tag. The list is kept by reference, not copied.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionInfo;

import java.util.ArrayList;

public class SubscriptionAdpter extends RecyclerView.Adapter  {
    Activity activity;
    ArrayList<SubscriptionInfo> list;
    ItemOnClickListener mListener;

    public SubscriptionAdpter(Activity activity, ArrayList<SubscriptionInfo> list,ItemOnClickListener listener){
        this.activity = activity;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's width and height params are not
        // resolved against the RecyclerView parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subscription, null);
        return new ItemViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so a null list throws here.
        return list.size();
    }
    /**
     * Receives the clicked child view (one of the three tagged buttons) and the adapter position
     * of its card.
     */
    public interface ItemOnClickListener{
        void onItemOnClick(View view, int position);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String id;
        TextView task_cids;
        TextView user_fee;
        TextView pay_day_tips;
        View v_is_seckill;
        ImageView image;
        ItemOnClickListener mListener;
        TextView btn_upcontent;
        LinearLayout delete;
        TextView task_tag_ids;
        LinearLayout task_tag;
        TextView tv_edit;
        TextView length;
        LinearLayout super_user_fee;
        LinearLayout super_pay_day_tips;
        /**
         * Child views are looked up only here and reused for every later bind of this holder.
         */
        public ItemViewHolder(View itemView, ItemOnClickListener listener) {
            super(itemView);
            this.mListener = listener;
            task_cids = itemView.findViewById(R.id.task_cids);
            task_tag_ids = itemView.findViewById(R.id.task_tag_ids);
            user_fee = itemView.findViewById(R.id.user_fee);
            pay_day_tips = itemView.findViewById(R.id.pay_day_tips);
            btn_upcontent = itemView.findViewById(R.id.btn_upcontent);
            task_tag = itemView.findViewById(R.id.task_tag);
            length = itemView.findViewById(R.id.length);
            super_user_fee = itemView.findViewById(R.id.super_user_fee);
            super_pay_day_tips = itemView.findViewById(R.id.super_pay_day_tips);

            // Each button gets its own tag string, so the listener can tell the three apart
            // through view.getTag(); all of them route to this holder's onClick.
            btn_upcontent.setTag("去做单");
            btn_upcontent.setOnClickListener(this);

            delete = itemView.findViewById(R.id.delete);
            delete.setTag("删除");
            delete.setOnClickListener(this);

            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_edit.setTag("编辑");
            tv_edit.setOnClickListener(this);
        }
        //绑定数据
        public void bindData(int position) {
            SubscriptionInfo info = list.get(position);
            if(info == null)return;
            task_cids.setText(info.getTask_cids());

            String task_tag_ids = info.getTask_tag_ids();
            if(TextUtils.isEmpty(task_tag_ids)){
                task_tag.setVisibility(View.GONE);
            }else {
                task_tag.setVisibility(View.VISIBLE);
                this.task_tag_ids.setText(task_tag_ids);
            }
            int task_length = info.getTask_length();
            // Length is shown only when positive: 3 shows "3", while 0 or a negative value hides
            // the view.
            if(task_length > 0){
                length.setVisibility(View.VISIBLE);
                length.setText(""+task_length);
            }else {
                length.setVisibility(View.GONE);
            }

            String min_user_fee = info.getMin_user_fee();
            String max_user_fee = info.getMax_user_fee();
            // The fee row is shown only when both ends are non-empty and neither is "0" or "0.00";
            // e.g. "1.50" and "3" give "1.50-3元", while a min of "0.00" hides the whole row with
            // GONE.
            if(!TextUtils.isEmpty(min_user_fee) && !"0".equals(min_user_fee) && !"0.00".equals(min_user_fee)
                    && !TextUtils.isEmpty(max_user_fee) && !"0".equals(max_user_fee) && !"0.00".equals(max_user_fee)){
                user_fee.setText(min_user_fee+"-"+max_user_fee+"元");
                super_user_fee.setVisibility(View.VISIBLE);
            }else {
                super_user_fee.setVisibility(View.GONE);
            }

            String min_pay_day_tips = info.getMin_pay_day_tips();
            String max_pay_day_tips = info.getMax_pay_day_tips();
            // Unlike the fee check, this one rejects "0" but not "0.00". A failed check hides the
            // row with INVISIBLE, so it keeps its space, whereas the fee row collapses with GONE.
            if(!TextUtils.isEmpty(min_pay_day_tips) && !"0".equals(min_pay_day_tips)
                    && !TextUtils.isEmpty(max_pay_day_tips) && !"0".equals(max_pay_day_tips)){
                pay_day_tips.setText(min_pay_day_tips+"-"+max_pay_day_tips+"天");
                super_pay_day_tips.setVisibility(View.VISIBLE);
            }else {
                super_pay_day_tips.setVisibility(View.INVISIBLE);
            }


        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read from the holder at click time, not stored at bind, so it
                // reflects where the card currently sits.
                mListener.onItemOnClick(v, getPosition());
            }
        }
    }
}
