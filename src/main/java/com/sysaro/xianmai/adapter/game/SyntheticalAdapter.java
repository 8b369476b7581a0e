/*
 * Shows a row of category tabs in a RecyclerView, exactly one of which is marked as selected.
 * bindData compares each row's index with selectIndex. The matching tab gets the visible
 * indicator, color "three" and fake-bold text, and every other tab gets color "six" and normal
 * weight. A tap stores the tab's index in selectIndex, reports it to OnTabClickListener and
 * redraws all rows so the highlight moves.
 */
package com.sysaro.xianmai.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.game.SyntheticalInfo;

import java.util.ArrayList;

public class SyntheticalAdapter extends RecyclerView.Adapter {
    int divWidth = 50;
    int itemWidth = 100;
    ArrayList<SyntheticalInfo.PlatformInfo> listData;
    Context context;
    OnTabClickListener onTabClickListener;
    /**
     * Boxed value that is unboxed for the comparison in bindData. setSelectIndex alone does not
     * redraw the tabs.
     */
    Integer selectIndex = 0;

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public ArrayList<SyntheticalInfo.PlatformInfo> getListData() {
        return listData;
    }

    public void setListData(ArrayList<SyntheticalInfo.PlatformInfo> listData) {
        // Swaps the list reference without notifying, so the caller must refresh the adapter.
        this.listData = listData;
    }

    public SyntheticalAdapter(Context context, ArrayList<SyntheticalInfo.PlatformInfo> listData) {
        this.listData = listData;
        this.context = context;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setWidth(int divWidth, int itemWidth) {
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_tag_v5, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        View v_indicator;
        View v_hot;
        /**
         * Saved at bind time so onClick can report which tab was tapped.
         */
        int index;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_name);
            v_indicator = view.findViewById(R.id.v_indicator);
            v_hot = view.findViewById(R.id.v_hot);
        }

        public void bindData(int index) {
            SyntheticalInfo.PlatformInfo info = listData.get(index);
            this.index = index;
            title.setText(info.getCate_name());
            // For example, with selectIndex 2 only the row bound at index 2 gets the indicator and
            // dark bold text, and every other row is dimmed.
            if (index == selectIndex) {
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.three));
                title.getPaint().setFakeBoldText(true);
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so a tab's size does not
                // change when selection moves.
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.six));
                title.getPaint().setFakeBoldText(false);
            }
            title.postInvalidate();
            // The hot badge is hidden on every tab.
            v_hot.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selection is set before the callback runs, and notifyDataSetChanged then rebinds
            // every tab so the old highlight is cleared and the new one drawn.
            selectIndex = index;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
