/*
 * Shows key/value pairs as the rows of a details list. getView inflates a row only when none is
 * recycled and looks up its views once into a Holder kept in the row's tag. It then writes the key
 * and value of the item at that position. Only the key and value text change per row; the header,
 * divider, end marker and icon keep the state the layout gives them.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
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

public class TotalMoneyParticularsLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<KeyValueInfo> infoList = new ArrayList<KeyValueInfo>();
    Activity context;

    /**
     * The list is kept by reference, so changes to it appear once the adapter is told the data
     * changed.
     */
    public TotalMoneyParticularsLVAdapter(List<KeyValueInfo> list, Activity context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_financialdetailsparticulars, null);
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

        // getCount reports the size of this same list, so positions stay in range as long as the
        // list changes only together with a data-changed notice.
        KeyValueInfo info = infoList.get(position);
        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());

        return convertView;
    }
}
