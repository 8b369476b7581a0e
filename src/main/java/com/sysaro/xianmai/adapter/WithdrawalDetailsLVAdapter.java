/*
 * Shows the key/value lines of one withdrawal's details. getView reuses or inflates a row, caching
 * its views in a Holder through setTag. It then writes the pair, picks the row background from the
 * item's state flag, and colors the value by matching the key. The status given to the constructor
 * is shared by all rows and only decides the color of the row whose key matches the first key
 * compared. The header and end markers mark the first and last rows.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * title:提现明细
 */
public class WithdrawalDetailsLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<KeyValueInfo> infoList = new ArrayList<KeyValueInfo>();
    Activity context;
    /**
     * One status for the whole adapter, not read from the items.
     */
    String status;

    public WithdrawalDetailsLVAdapter(List<KeyValueInfo> list, Activity context, String status) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = context;
        this.status = status;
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
        public TextView key;
        public TextView value;
        public LinearLayout item_head;
        public LinearLayout linearLayout;
        public ImageView enabled;
        public View lineHalf;
        public View item_end;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawldetails, null);
            holder = new Holder();
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            holder.item_end = convertView.findViewById(R.id.item_end);
            holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        KeyValueInfo info = infoList.get(position);
        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());

        // True shows the enabled icon with a selector background; false hides the icon and uses
        // opaque white, so recycled rows never keep the other style.
        if (info.getState()) {
            holder.enabled.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        } else {
            holder.enabled.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }

        Resources res = context.getBaseContext().getResources();
        ColorStateList csl;
        // Keys must match these strings exactly; any other key, null included, falls through to
        // value_838383.
        if ("\u72b6\u6001\uff1a".equals(info.getKey())) {
            // Status "0" or "3" gives middle_ec9f3a, "1" or "5" gives true_66a447, and anything
            // else, null included, gives other_f35f5f.
            if ("0".equals(status) || "3".equals(status)) {
                csl = res.getColorStateList(R.color.middle_ec9f3a);
            } else if ("1".equals(status) || "5".equals(status)) {
                csl = res.getColorStateList(R.color.true_66a447);
            } else {
                csl = res.getColorStateList(R.color.other_f35f5f);
            }
            holder.value.setTextColor(csl);
        } else if ("\u5907\u6ce8(\u539f\u56e0)\uff1a".equals(info.getKey())) {
            csl = res.getColorStateList(R.color.other_f35f5f);
            holder.value.setTextColor(csl);
        } else if ("\u4ea4\u6613\u91d1\u989d(\u5143)\uff1a".equals(info.getKey())) {
            csl = res.getColorStateList(R.color.other_f35f5f);
            holder.value.setTextColor(csl);
        } else if ("\u624b\u7eed\u8d39(\u5143)\uff1a".equals(info.getKey())) {
            csl = res.getColorStateList(R.color.other_f35f5f);
            holder.value.setTextColor(csl);
        } else {
            csl = res.getColorStateList(R.color.value_838383);
            holder.value.setTextColor(csl);
        }

        if (position == 0) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {
            holder.item_head.setVisibility(View.GONE);
        }
        // With a single row, position 0 is also the last, so that row shows both the header and
        // the end marker and hides the half line.
        if (position == infoList.size() - 1) {
            holder.lineHalf.setVisibility(View.GONE);
            holder.item_end.setVisibility(View.VISIBLE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.item_end.setVisibility(View.GONE);
        }


        return convertView;
    }
}
