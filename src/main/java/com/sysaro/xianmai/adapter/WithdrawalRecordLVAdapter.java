/*
 * Lists withdrawal records, one row each with amount, time, fee, status message and a way label
 * chosen from the record's way code. getView reuses or inflates a row with a Holder cached through
 * setTag and copies the record's id into the Holder. It then fills the texts, colors the status
 * message by status code, and shows the header strip only on the first row.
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
import com.sysaro.xianmai.bean.mywallet.WhthdrawalRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<WhthdrawalRecordInfo> infoList = new ArrayList<WhthdrawalRecordInfo>();
    Activity context;

    public WithdrawalRecordLVAdapter(List<WhthdrawalRecordInfo> list, Activity context) {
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
        /**
         * Not shown in any view; overwritten on each bind so it names the record the row shows
         * now.
         */
        public String id;
        public TextView way;
        public TextView money;
        public TextView created_at;
        public TextView fees;
        public TextView status_msg;
        public LinearLayout item_head;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawalrecord, null);
            holder = new Holder();
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
            holder.fees = (TextView) convertView.findViewById(R.id.fees);
            holder.way = (TextView) convertView.findViewById(R.id.way);
            holder.status_msg = (TextView) convertView.findViewById(R.id.status_msg);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        WhthdrawalRecordInfo info = infoList.get(position);
        holder.id = info.getId();
        holder.money.setText(info.getMoney());
        holder.created_at.setText(info.getCreated_at());
        holder.fees.setText(info.getFees());
        holder.status_msg.setText(info.getStatus_msg());

        // Only way codes "1" to "8" set a label. Any other code, including null, clears the label
        // on this row.
        String way = info.getWay();

        if ("1".equals(way)) {
            holder.way.setText("支付宝");
        } else if ("2".equals(way)) {
            holder.way.setText("微信");
        } else if ("3".equals(way)) {
            holder.way.setText("银行卡");
        } else if ("4".equals(way)) {
            holder.way.setText("宝付");
        }else if ("5".equals(way)) {
            holder.way.setText("富友");
        }
        else if ("6".equals(way)) {
            holder.way.setText("国付宝");
        }else if ("7".equals(way)) {
            holder.way.setText("杉德支付");
        }else if ("8".equals(way)) {
            holder.way.setText("易富通");
        } else {
            // Needed because a recycled row would otherwise keep the previous record's label.
            holder.way.setText("");
        }

        Resources res = context.getBaseContext().getResources();
        ColorStateList csl;
        // "0" or "3" gives middle_ec9f3a, "1" or "5" gives true_66a447, and any other status, null
        // included, gives false_f97474; e.g. "2" is shown in false_f97474.
        if ("0".equals(info.getStatus()) || "3".equals(info.getStatus())) {
            csl = res.getColorStateList(R.color.middle_ec9f3a);
        } else if ("1".equals(info.getStatus()) || "5".equals(info.getStatus())) {
            csl = res.getColorStateList(R.color.true_66a447);
        } else {
            csl = res.getColorStateList(R.color.false_f97474);
        }
        holder.status_msg.setTextColor(csl);

        // Set on both branches because a recycled row that was once row 0 would otherwise keep its
        // header.
        if (position == 0) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {

            holder.item_head.setVisibility(View.GONE);

        }

        return convertView;
    }
}
