/*
 * Feeds a grid of tiles, one per New_note, for LeagueDetailsActivityV55. getView reuses convert
 * views through a Holder kept in the view tag and sets the tile title. It picks background and
 * size from the note's state: a true state uses one drawable at 90x34 dp, and a false state uses
 * another at 90x31 dp. Tapping a tile passes the note's name to the activity's listener field, so
 * the activity owns click handling.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.New_note;
import com.sysaro.xianmai.distribution.LeagueDetailsActivityV55;
import com.sysaro.xianmai.navmenu.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaguedDetailGVAdapter extends BaseAdapter {
    private List<New_note> infoList = new ArrayList<New_note>();
    LayoutInflater inflater;
    LeagueDetailsActivityV55 context;

    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public LeaguedDetailGVAdapter(List<New_note> infoList, LeagueDetailsActivityV55 context) {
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
        // The cast of linearLayout's params below needs that view's parent in the layout to be a
        // LinearLayout, which sets the params type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_league_detail_task, null);
            viewHold = new Holder();

            viewHold.title = (TextView) convertView.findViewById(R.id.title);
            viewHold.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);


            convertView.setTag(viewHold);
        } else {
            viewHold = (Holder) convertView.getTag();
        }

        final New_note info = infoList.get(position);
        viewHold.title.setText(info.getName());

        context.getResources();
        if (info.getState()){
            viewHold.linearLayout.setBackgroundResource(R.drawable.league_detail_arrow);
            // Params are read, resized and written back. Width is 90 dp in both states, and only
            // the height differs by 3 dp.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHold.linearLayout.getLayoutParams();
            linearParams.width= NavigationUtil.dip2px(context,90f);
            linearParams.height= NavigationUtil.dip2px(context,34f);
            viewHold.linearLayout.setLayoutParams(linearParams);
        }else {
            viewHold.linearLayout.setBackgroundResource(R.drawable.league_detail_item_default);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHold.linearLayout.getLayoutParams();
            linearParams.width= NavigationUtil.dip2px(context,90f);
            linearParams.height= NavigationUtil.dip2px(context,31f);
            viewHold.linearLayout.setLayoutParams(linearParams);
        }

        viewHold.id = info.getName();
        viewHold.linearLayout.setTag(viewHold.id);
        // A new listener per bind captures this row's info, so the name sent always matches the
        // tile on screen.
        viewHold.linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener field is read when the tap happens, not at bind time. A listener
                // set after the grid is shown still gets clicks, and with none set a tap does
                // nothing.
                if (LeaguedDetailGVAdapter.this.context.listener != null) {
                    LeaguedDetailGVAdapter.this.context.listener.onclickGrid(info.getName());
                }
            }
        });


        return convertView;
    }

    public class Holder {
        public TextView title;
        public LinearLayout linearLayout;
        /**
         * Name of the note last bound here, also stored as linearLayout's tag.
         */
        public String id;

    }
}
