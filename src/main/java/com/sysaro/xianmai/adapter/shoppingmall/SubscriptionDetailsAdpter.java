/*
 * Shows a RecyclerView of SubscriptionDetailsInfo.Lists groups, each with a date header and an
 * inner ListView of tasks. On bind, a holder writes the date and shows the header only for the
 * first entry in the list that carries that date. It then gives the ListView a new
 * SubscriptionDetailsSonAdpter over the group's tasks. The listener passed in is handed straight
 * to that inner adapter, which reports the tapped task's id.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionDetailsInfo;

import java.util.ArrayList;

public class SubscriptionDetailsAdpter extends RecyclerView.Adapter  {
    Activity activity;
    ArrayList<SubscriptionDetailsInfo.Lists> list;
    ItemOnClickListener mListener;

    public SubscriptionDetailsAdpter(Activity activity, ArrayList<SubscriptionDetailsInfo.Lists> list,ItemOnClickListener listener){
        this.activity = activity;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subscriptiondetails, null);
        return new ItemViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface ItemOnClickListener{
        /**
         * Called by the inner per-task adapter with the id of the tapped task.
         */
        void onItemOnClick(String id);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        String id;
        TextView date;
        View v_is_seckill;
        ImageView image;
        ItemOnClickListener mListener;
        ListView listView;
        LinearLayout head;
        public ItemViewHolder(View itemView, ItemOnClickListener listener) {
            super(itemView);
            this.mListener = listener;
            date = itemView.findViewById(R.id.date);
            listView = itemView.findViewById(R.id.listView);
            head = itemView.findViewById(R.id.head);
        }
        //绑定数据
        public void bindData(int position) {
            SubscriptionDetailsInfo.Lists info = list.get(position);
            if(info == null)return;
            String date = info.getDate();
            // When the date is empty, both the date text and the header visibility keep whatever
            // the recycled holder showed before.
            if(!TextUtils.isEmpty(date)){
                this.date.setText(date);
                Boolean isFirst = true;
                // Scans all earlier entries, so the cost grows with position; e.g. dates A, A, B
                // show the header at positions 0 and 2 and hide it at 1.
                for(int i=0;i<position;i++){
                    if(date.equals(list.get(i).getDate())){
                        isFirst = false;
                    }
                }
                if(isFirst){
                    head.setVisibility(View.VISIBLE);
                }else {
                    head.setVisibility(View.GONE);
                }

            }

            // A fresh inner adapter is built on every bind. The raw ArrayList cast requires
            // getTask_list to return an ArrayList, otherwise a ClassCastException is thrown.
            SubscriptionDetailsSonAdpter sonAdpter = new SubscriptionDetailsSonAdpter(activity,(ArrayList) info.getTask_list(),mListener);
            listView.setAdapter(sonAdpter);

        }
    }
}
