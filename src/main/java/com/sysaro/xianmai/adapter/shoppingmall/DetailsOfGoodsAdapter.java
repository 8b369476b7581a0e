/*
 * Builds one list row per goods spec, showing the spec's name and hint above a nested grid of that
 * spec's levels. Each row's grid gets a fresh DetailsOfGoodsGVAdapter, which also receives the
 * spec id so a click on a level can report which spec it belongs to. Because the grid sits inside
 * a list row, setGridViewHeight measures one cell and gives the grid an explicit height covering
 * every row of four cells. Rows are recycled through a Holder kept in each view's tag.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.SkuInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailsOfGoodsAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;
    private List<SkuInfo.GoodsSpec> infoList = new ArrayList<>();
    /**
     * Shared across getView calls and reassigned on each one, so it only means the row currently
     * being bound.
     */
    Holder holder;


    /**
     * The list is kept by reference rather than copied, so a null list makes getCount throw.
     */
    public DetailsOfGoodsAdapter(List<SkuInfo.GoodsSpec> infoList, Activity context) {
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
        // Items and ids are not exposed, so rows are identified by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {

            // With a null parent, the layout_* attributes on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_detailsofgoods_standard, null);

            holder = new Holder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.titleHint = (TextView) convertView.findViewById(R.id.titleHint);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridView);

            // Stores the looked-up views so a recycled row skips the findViewById calls.
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }


        SkuInfo.GoodsSpec info = infoList.get(position);

        holder.title.setText(info.getSpec_name());
        holder.titleHint.setText(info.getTitleHint());
        // A new grid adapter on every bind means a recycled row never keeps the previous spec's
        // levels.
        DetailsOfGoodsGVAdapter adapter = new DetailsOfGoodsGVAdapter(info.getLevel(), context, info.getId());
        holder.gridView.setAdapter(adapter);

        // Recomputed on every bind because a recycled row may have held a spec with a different
        // number of levels.
        setGridViewHeight(adapter, holder.gridView);

        return convertView;

    }


    // Sizes the grid to fit all rows of a four-column layout, hiding it when empty
    public void setGridViewHeight(DetailsOfGoodsGVAdapter adapter, GridView gv) {

        int count = adapter.getCount();

        int rowHeight = 0;

        if (count > 0) {

            // Only the first cell is measured, with unspecified specs, on the assumption that all
            // cells share its height.
            View view = adapter.getView(0, null, gv);
            view.measure(0, 0);
            int itemHeight = view.getMeasuredHeight();

            // With 10 levels, 10 / 4 gives 2 full rows and the remainder of 2 adds one more, so
            // the height is 3 × itemHeight.
            int YNum = count / 4;
            int YU = count % 4;
            rowHeight = YNum * itemHeight;
            if (YU > 0)
                rowHeight = rowHeight + itemHeight;
            gv.setVisibility(View.VISIBLE);
        } else
            gv.setVisibility(View.GONE);


        // When there are no levels, the height stays 0 together with GONE.
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        params.height = rowHeight;
        gv.setLayoutParams(params);


    }


    public class Holder {

        public TextView title,titleHint;
        public GridView gridView;
        public String id;

    }
}
