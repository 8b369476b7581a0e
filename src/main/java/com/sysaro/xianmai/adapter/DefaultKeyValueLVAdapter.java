/*
 * List adapter that shows KeyValueInfo rows as a key and a value. Rows whose state is true are
 * marked with an icon and a selector background. A header is drawn above the first row and an end
 * piece below the last. getView inflates a row once, keeps its views in a Holder tag, and then
 * sets every view from the item and its position.
 */
package com.sysaro.xianmai.adapter;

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

public class DefaultKeyValueLVAdapter extends BaseAdapter {
    private List<KeyValueInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public DefaultKeyValueLVAdapter(List<KeyValueInfo> beanList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = beanList;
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
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_keyvalue, null);
            holder = new Holder();
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.lineHalf =  convertView.findViewById(R.id.lineHalf);
            holder.item_end =  convertView.findViewById(R.id.item_end);
            holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        KeyValueInfo item = infoList.get(position);
        holder.key.setText(item.getKey());
        holder.value.setText(item.getValue());
        // Both branches set the icon and the background, so a recycled row loses the other state's
        // look; rows whose state is false get an opaque white background.
        if(item.getState()){
            holder.enabled.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        }else{
            holder.enabled.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundColor(Color.argb(255,255,255,255));
        }
        // Header and divider depend only on position. With three items, row 0 shows item_head,
        // rows 0 and 1 show lineHalf, and row 2 shows item_end instead. A single item shows both
        // the head and the end.
        if (position == 0) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {
            holder.item_head.setVisibility(View.GONE);
        }
        if(position==infoList.size()-1){
            holder.lineHalf.setVisibility(View.GONE);
            holder.item_end.setVisibility(View.VISIBLE);

        }else{
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.item_end.setVisibility(View.GONE);

        }
        return convertView;
    }




    /**
     * A field holder filled in getView; it has no behavior of its own.
     */
    public class Holder {
        public TextView key;
        public TextView value;
        public LinearLayout item_head;
        public LinearLayout linearLayout;
        public View lineHalf;
        public View item_end;
        public ImageView enabled;
    }

}
