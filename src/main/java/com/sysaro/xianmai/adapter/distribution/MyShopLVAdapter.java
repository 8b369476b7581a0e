/*
 * Shows key-value rows from KeyValueInfo in a ListView, using item_myshop with a Holder cached in
 * each view's tag. A row's look depends on its state and its position. A true state shows the
 * enabled icon and a selector background, the first row shows a header block, and the last row
 * swaps its half divider for an end block. Views are recycled, so every branch sets both outcomes
 * and no setting carries over from the row that used the view before.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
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

public class MyShopLVAdapter extends BaseAdapter {
    private List<KeyValueInfo> infoList = new ArrayList<KeyValueInfo>();
    LayoutInflater inflater;
    Context context;


    /**
     * Stores the caller's list, not a copy, so adding or removing items shows after
     * notifyDataSetChanged.
     */
    public MyShopLVAdapter(List<KeyValueInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHold = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myshop, null);
            viewHold = new Holder();
            viewHold.key = (TextView) convertView.findViewById(R.id.key);
            viewHold.value = (TextView) convertView.findViewById(R.id.value);
            viewHold.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            viewHold.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            viewHold.lineHalf = convertView.findViewById(R.id.lineHalf);
            viewHold.item_end = convertView.findViewById(R.id.item_end);
            viewHold.enabled = (ImageView) convertView.findViewById(R.id.enabled);
            convertView.setTag(viewHold);
        } else {
            viewHold = (Holder) convertView.getTag();
        }

        KeyValueInfo info = infoList.get(position);
        viewHold.key.setText(info.getKey());
        viewHold.value.setText(info.getValue());

        // A true state shows the enabled icon over the selector drawable. A false state hides the
        // icon and paints opaque white, argb(255, 255, 255, 255), replacing any drawable left from
        // reuse.
        if (info.getState()) {
            viewHold.enabled.setVisibility(View.VISIBLE);
            viewHold.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        } else {
            viewHold.enabled.setVisibility(View.GONE);
            viewHold.linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }


        // With a single item, position 0 is both first and last, so that one row shows the header
        // and the end block together.
        if (position == 0) {
            viewHold.item_head.setVisibility(View.VISIBLE);
        } else {
            viewHold.item_head.setVisibility(View.GONE);
        }

        // For example, with 3 items row 0 shows the header, row 1 only the half divider, and row 2
        // the end block instead of the divider.
        if (position == infoList.size() - 1) {
            viewHold.lineHalf.setVisibility(View.GONE);
            viewHold.item_end.setVisibility(View.VISIBLE);
        } else {
            viewHold.lineHalf.setVisibility(View.VISIBLE);
            viewHold.item_end.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class Holder {
        public TextView key;
        public TextView value;
        public LinearLayout linearLayout;
        public LinearLayout item_head;
        public View lineHalf;
        public View item_end;
        public ImageView enabled;

    }


}
