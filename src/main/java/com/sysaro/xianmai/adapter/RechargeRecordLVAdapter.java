/*
 * Lists recharge records, one row each with creation time, amount, order id and status message.
 * getView inflates a row only when none is recycled and caches its views in a Holder through
 * setTag. It then fills every field from the record at that position. The status message is
 * colored by the record's status code, and the header strip shows only above the first row.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mywallet.RechargeRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * title:充值记录
 */
public class RechargeRecordLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<RechargeRecordInfo> infoList = new ArrayList<RechargeRecordInfo>();
    Activity context;

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is told the
     * data changed.
     */
    public RechargeRecordLVAdapter(List<RechargeRecordInfo> list, Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = context;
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

    public class Holder {
        public TextView created_at;
        public TextView money;
        public TextView order_id;
        public TextView status_msg;
        public LinearLayout item_head;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rechargerecord, null);
            holder = new Holder();
            holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
            holder.status_msg = (TextView) convertView.findViewById(R.id.status_msg);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RechargeRecordInfo info = infoList.get(position);
        holder.created_at.setText(info.getCreated_at());
        holder.money.setText(info.getMoney());
        holder.order_id.setText(info.getOrder_id());
        holder.status_msg.setText(info.getStatus_msg());

        Resources res = context.getBaseContext().getResources();
        ColorStateList csl;
        // Only the exact string "0" picks false_f95b5b; any other status, null included, gets
        // true_629345.
        if ("0".equals(info.getStatus())) {
            csl = res.getColorStateList(R.color.false_f95b5b);
        } else {
            csl = res.getColorStateList(R.color.true_629345);
        }

        holder.status_msg.setTextColor(csl);

        // Visibility is set on both branches because a recycled row that was once row 0 would
        // otherwise keep its header.
        if (position == 0) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {

            holder.item_head.setVisibility(View.GONE);

        }

        return convertView;
    }
}
