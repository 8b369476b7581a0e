/*
 * Feeds a catalog menu of LeagueListData entries, one row per entry showing its name. A single
 * selected position, set from outside through setSelectIndex, is drawn on a white background with
 * larger bold text in the other_333333 colour. Every other row uses the module_f8f8f8 background
 * with smaller regular text in the other_666666 colour.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.LeagueListData;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {
    Holder holder;
    private List<LeagueListData> infoList;
    LayoutInflater inflater;
    Activity context;

    /**
     * Only stores the index; rows change on the next getView, so the caller must trigger a redraw
     * such as notifyDataSetChanged for the highlight to move. An index outside 0 to getCount() - 1
     * leaves no row highlighted.
     */
    public void setSelectIndex(int i) {

        selectIndex = i;

    }

    /**
     * Starts at 0, so the first entry is highlighted before any selection is made.
     */
    private int selectIndex = 0;

    public CatalogAdapter(List<LeagueListData> infoList, Activity context) {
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
        if (convertView == null) {
            // The title TextView is found under the radioButton id, and the Holder is kept in the
            // tag so recycled rows skip these lookups.
            convertView = inflater.inflate(R.layout.item_catalog, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.radioButton);
            holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.v_index = convertView.findViewById(R.id.v_index);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final LeagueListData vo = infoList.get(position);
        holder.title.setText(vo.getName());
        // Both branches set background, colour, boldness and size, because a recycled row may
        // still carry the other style; e.g. with selectIndex 2, row 2 gets 15sp bold on white and
        // rows 0, 1 and 3 get 13sp regular.
        if (selectIndex == position) {
            holder.rl_root.setBackgroundResource(R.color.white);
            holder.title.setTextColor(context.getResources().getColor(R.color.other_333333));
            holder.title.getPaint().setFakeBoldText(true);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.v_index.setVisibility(View.GONE);
        } else {
            holder.rl_root.setBackgroundResource(R.color.module_f8f8f8);
            holder.title.setTextColor(context.getResources().getColor(R.color.other_666666));
            holder.title.getPaint().setFakeBoldText(false);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.v_index.setVisibility(View.GONE);
        }
        holder.id = vo.getId();
        return convertView;
    }

    public class Holder {
        public RelativeLayout rl_root;
        public TextView title;
        public String id;
        public View v_index;
    }
}
