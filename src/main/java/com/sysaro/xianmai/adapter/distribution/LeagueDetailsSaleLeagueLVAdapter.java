/*
 * Shows sales league levels from a list of SaleLeagueInfo, one item_saleleague row per entry, with
 * five texts copied straight from the item's getters. Rows are reused through a Holder kept in the
 * view tag, so findViewById runs only when a row is first inflated.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.SaleLeagueInfo;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailsSaleLeagueLVAdapter extends BaseAdapter {
    private List<SaleLeagueInfo> infoList= new ArrayList<SaleLeagueInfo>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The list reference is stored as given, and the context must be an Activity or the cast
     * fails.
     */
    public LeagueDetailsSaleLeagueLVAdapter(List<SaleLeagueInfo> infoList,Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList=infoList;
        this.context= (Activity) context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it directly.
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

    //缓存类
    public class Holder {
        public TextView level;
        public TextView requirements;
        public TextView radditional;
        public TextView realtime;
        public TextView status;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // For a recycled row this Holder is replaced by the tag's. All five fields are rewritten
        // below, so no text from an earlier row stays.
        Holder holder=new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_saleleague, null);
            holder.level=(TextView)view.findViewById(R.id.level);
            holder.requirements=(TextView)view.findViewById(R.id.requirements);
            holder.radditional=(TextView)view.findViewById(R.id.radditional);
            holder.realtime=(TextView)view.findViewById(R.id.realtime);
            holder.status=(TextView)view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder=(Holder)view.getTag();
        }
        final SaleLeagueInfo info = infoList.get(position);
        holder.level.setText(info.getLevel());
        holder.requirements.setText(info.getRequirements());
        holder.radditional.setText(info.getRadditional());
        holder.realtime.setText(info.getRealtime());
        holder.status.setText(info.getStatus());
        return view;
    }
}
