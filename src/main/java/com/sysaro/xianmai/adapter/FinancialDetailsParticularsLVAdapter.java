/*
 * Shows a list of key/value pairs in an Android list, one row per KeyValueInfo entry in the
 * supplied list. The row count comes straight from the list size. getView inflates
 * item_financialdetailsparticulars only when the list has no view to recycle, caches the row's
 * child views in a Holder kept as the view's tag, and then writes the entry's key and value into
 * the two text views.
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

public class FinancialDetailsParticularsLVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity context;
    String status;
    private List<KeyValueInfo> infoList = new ArrayList<>();

    /**
     * Replaces the empty default with the caller's own list object, so later counts and reads
     * follow that list, and a null list would make getCount throw.
     */
    public FinancialDetailsParticularsLVAdapter(List<KeyValueInfo> infoList, Activity context, String status) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.status = status;
    }

    @Override
    public int getCount() {
        // One row per entry; an empty list gives no rows.
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder _Holder = new Holder();
        // Child lookups happen only for a freshly inflated row; storing the Holder as the tag lets
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_financialdetailsparticulars, null);
            _Holder = new Holder();
            _Holder.key = (TextView) convertView.findViewById(R.id.key);
            _Holder.value = (TextView) convertView.findViewById(R.id.value);
            _Holder.item_head = convertView.findViewById(R.id.item_head);
            _Holder.linearLayout = convertView.findViewById(R.id.linearLayout);
            _Holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            _Holder.item_end = convertView.findViewById(R.id.item_end);
            _Holder.enabled = convertView.findViewById(R.id.enabled);
            convertView.setTag(_Holder);
        } else {
            _Holder = (Holder) convertView.getTag();
        }

        // Position i indexes the list directly, so the list must still hold at least getCount()
        // entries when rows are drawn.
        KeyValueInfo info = infoList.get(i);
        _Holder.key.setText(info.getKey());
        _Holder.value.setText(info.getValue());
        return convertView;
    }

    public class Holder {
        public TextView key, value;
        public ImageView enabled;
        public LinearLayout item_head;
        public LinearLayout linearLayout;
        public View lineHalf, item_end;
    }
}
