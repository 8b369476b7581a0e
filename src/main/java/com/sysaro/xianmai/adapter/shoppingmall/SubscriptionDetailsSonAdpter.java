/*
 * Supplies rows for the ListView inside each subscription-details group, one row per
 * SubscriptionDetailsInfo.TaskList. getView reuses a row's Holder kept in its tag and binds the
 * task's icon, title, fee, distribution marker and tag grid. It also sets this adapter as the
 * row's click handler. On click, the Holder is read back from the row's tag and its task id is
 * passed to the SubscriptionDetailsAdpter listener.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.SubscriptionDetailsTagsAdapter;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionDetailsInfo;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class SubscriptionDetailsSonAdpter extends BaseAdapter implements View.OnClickListener{
    LayoutInflater inflater;
    Activity activity;
    ArrayList<SubscriptionDetailsInfo.TaskList> list;
    SubscriptionDetailsAdpter.ItemOnClickListener mListener;
    public SubscriptionDetailsSonAdpter(Activity activity, ArrayList<SubscriptionDetailsInfo.TaskList> list , SubscriptionDetailsAdpter.ItemOnClickListener listener){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
        this.mListener = listener;
    }
    @Override
    public int getCount() {
        // A null task list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object or id through the ListView; the task id reaches the listener
        // through the Holder instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row is inflated and given a Holder only the first time; a recycled row reuses the
        // Holder from its tag. The tag must stay the Holder, because onClick casts it back.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_subscriptiondetails_cell, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else holder = (Holder) convertView.getTag();
        holder.bindData(list.get(position));
        // Set on every getView call, always to this same adapter, so a recycled row keeps one
        // handler.
        convertView.setOnClickListener(this);
        return convertView;
    }
    public class Holder {
        public String id;
        public ImageView imageview;
        public TextView title;
        public TextView user_fee;
        public TextView bg2;
        public GridView rvTag;
        public LinearLayoutManager linearLayoutManager;
        public Holder(View convertView) {
            imageview = convertView.findViewById(R.id.imageview);
            rvTag = convertView.findViewById(R.id.rv_tag);
            title = convertView.findViewById(R.id.title);
            user_fee = convertView.findViewById(R.id.user_fee);
            bg2 = convertView.findViewById(R.id.bg2);
        }
        /**
         * The id is stored so a click reports the task last bound to this row, not the one it was
         * inflated for.
         */
        public void bindData(SubscriptionDetailsInfo.TaskList info) {
            id = info.getTask_id();

            XmImageLoader.loadCircleImage(activity, imageview, info.getTask_icon(), R.drawable.default_task,R.drawable.default_task);
            title.setText(info.getTask_title());
            user_fee.setText(info.getUser_fee());
            // The marker is shown only when is_distribution is exactly 1.
            if(info.getIs_distribution() == 1){
                bg2.setVisibility(View.VISIBLE);
            }else {
                bg2.setVisibility(View.GONE);
            }

            ArrayList<SubscriptionDetailsInfo.TaskTags> mdata = info.getTask_tags();
            // A null tag list hides the grid with INVISIBLE, so it keeps its space but leaves any
            // earlier adapter in place; an empty non-null list still gets a new, empty adapter.
            if(info.getTask_tags() == null){
                rvTag.setVisibility(View.INVISIBLE);
            }else {
                rvTag.setVisibility(View.VISIBLE);
                SubscriptionDetailsTagsAdapter tagsAdapter = new SubscriptionDetailsTagsAdapter(mdata,activity);
                rvTag.setAdapter(tagsAdapter);
            }

        }
    }
    @Override
    public void onClick(View v) {
        if(mListener != null){
            // The tag is the Holder attached in getView, so its id is the task currently bound to
            // the clicked row.
            Holder holder = (Holder)v.getTag();
            mListener.onItemOnClick(holder.id);
        }
    }
}
