/*
 * Lists keyword sections, each made of a title, a delete icon and a nested grid of that section's
 * keywords served by HistoryAndHotwordsGVAdapter. The delete icon is visible only for the section
 * whose title equals a fixed literal. Both the whole row and the delete icon use the host activity
 * as their click listener, so the Activity passed in must implement View.OnClickListener, or
 * getView throws ClassCastException. Grid height is fixed the same way as for goods specs, with
 * four cells per row.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.homepage.HistoryAndHotwordsGVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.HistoryAndHotwords;

import java.util.ArrayList;
import java.util.List;

public class HistoryAndHotwordsAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;
    private List<HistoryAndHotwords> infoList = new ArrayList<>();
    /**
     * Shared across getView calls and valid only for the row currently being bound.
     */
    Holder holder;


    /**
     * The list is kept by reference, and the context doubles as the click listener that getView
     * casts it to.
     */
    public HistoryAndHotwordsAdapter(List<HistoryAndHotwords> infoList, Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; sections are addressed by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {

            convertView = inflater.inflate(R.layout.item_historyandhotwords, null);

            holder = new Holder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridView);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }


        HistoryAndHotwords info = infoList.get(position);

        holder.title.setText(info.getTitle());
        // Calling equals on the literal means a null title simply hides the icon instead of
        // throwing.
        if("搜索历史".equals(info.getTitle())){
            holder.delete.setVisibility(View.VISIBLE);
        }else {
            holder.delete.setVisibility(View.GONE);
        }
        // A new grid adapter on each bind keeps recycled rows from showing another section's
        // keywords.
        HistoryAndHotwordsGVAdapter adapter = new HistoryAndHotwordsGVAdapter(info.getHotwordsInfos(), context);
        holder.gridView.setAdapter(adapter);

        // The activity receives only the clicked view, so it must tell the row apart from the
        // delete icon itself; no position is attached here.
        convertView.setOnClickListener((View.OnClickListener) context);
        holder.delete.setOnClickListener((View.OnClickListener) context);

        setGridViewHeight(adapter, holder.gridView);

        return convertView;

    }


    // Sizes the grid to fit all rows of a four-column layout, hiding it when empty
    public void setGridViewHeight(HistoryAndHotwordsGVAdapter adapter, GridView gv) {

        int count = adapter.getCount();

        int rowHeight = 0;

        if (count > 0) {

            // Only the first keyword cell is measured, and every cell is taken to be as tall as
            // it.
            View view = adapter.getView(0, null, gv);
            view.measure(0, 0);
            int itemHeight = view.getMeasuredHeight();

            // With 5 keywords, 5 / 4 gives 1 full row and the remainder of 1 adds a second, so the
            // height is 2 × itemHeight.
            int YNum = count / 4;
            int YU = count % 4;
            rowHeight = YNum * itemHeight;
            if (YU > 0)
                rowHeight = rowHeight + itemHeight;
            gv.setVisibility(View.VISIBLE);
        } else
            gv.setVisibility(View.GONE);


        // An empty section ends with height 0 as well as GONE.
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        params.height = rowHeight;
        gv.setLayoutParams(params);


    }


    /**
     * Caches a row's title, delete icon and grid for reuse when the row is recycled.
     */
    public class Holder {

        public TextView title;
        public ImageView delete;
        public GridView gridView;
        public String id;

    }
}
