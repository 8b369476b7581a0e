/*
 * Shows plan names in a grid and highlights each plan whose state is true through the name view's
 * selected state. The Holder keeps the plan's id for click handlers that read the cell's tag.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品加盟的方案宫格，选中的方案（state为true）高亮
 */
public class SingleDistriGVAdapter extends BaseAdapter {
    private List<LeaguePlansDataInfo> infoList = new ArrayList<>();
    Context context;

    public SingleDistriGVAdapter(List<LeaguePlansDataInfo> infoList, Context context) {
        // A null list keeps the empty default, so getCount returns 0 instead of throwing.
        if (infoList != null) {
            this.infoList = infoList;
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // A null parent means the cell's XML layout params are dropped in favour of the grid's
            // defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_distri_plan, null);
            holder = new Holder();
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LeaguePlansDataInfo info = infoList.get(position);
        // The id is rewritten on each bind, so a recycled cell's Holder names the plan it
        // currently shows.
        holder.id = info.getId();
        holder.name.setText(info.getName());
        // A null state counts as not selected. Comparing with Boolean.TRUE also avoids an unboxing
        // NullPointerException.
        holder.name.setSelected(Boolean.TRUE.equals(info.getState()));
        return convertView;
    }

    public class Holder {
        public String id;
        public TextView name;
    }
}
