/*
 * Shows league plan options as check boxes in a grid, one per LeaguePlansDataInfo. Each box's
 * checked state and text size follow the entry's state flag, and a tap sends the entry's id to the
 * listener field of CategoryDistributionActivity. The adapter itself never changes a state flag,
 * so a tapped box only toggles its own look until it is bound again from the data.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.distribution.CategoryDistributionActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDistriGVAdapter extends BaseAdapter {
    private List<LeaguePlansDataInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    CategoryDistributionActivity context;

    /**
     * The context is typed as CategoryDistributionActivity because the click handler reads that
     * activity's listener field.
     */
    public CategoryDistriGVAdapter(List<LeaguePlansDataInfo> infoList, CategoryDistributionActivity context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewHolder = new Holder();
        // A check box row is inflated and stored in a Holder tag only when no recycled view is
        // given; otherwise the tagged Holder is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categorydistribution, null);
            viewHolder = new Holder();
            viewHolder.view_scheme = (CheckBox) convertView.findViewById(R.id.view_scheme);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        LeaguePlansDataInfo vo = infoList.get(position);
        viewHolder.view_scheme.setText(vo.getName());
        viewHolder.view_scheme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        context.getResources();
        // State true gives 18sp text and false gives 14sp; both branches set the size because a
        // recycled view may hold the other one.
        if (vo.getState()) {
            viewHolder.view_scheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            viewHolder.view_scheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        viewHolder.id=vo.getId();
        // Setting the checked state from the data on every bind overrides any toggle an earlier
        // tap left on the reused view.
        viewHolder.view_scheme.setChecked(vo.getState());
        // The click handler reads the id back from this tag, so a reused box reports the entry it
        // now shows.
        viewHolder.view_scheme.setTag(viewHolder.id);
        viewHolder.view_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens; if it is null, the tap does nothing
                // beyond the box's own toggle.
                if (context.listener != null) {
                    context.listener.onCreate(v.getTag().toString());
                }
            }
        });
        return convertView;
    }

    public class Holder {
        public CheckBox view_scheme;
        public String id;

    }
}
