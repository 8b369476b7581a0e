/*
 * Draws a horizontal row of category tabs from LeagueCategoryBean items and tracks which tab is
 * selected. Each tab is sized from the screen width. The selected tab shows its indicator and a
 * pink title, while the others are black with the indicator hidden. Tapping a tab stores it as
 * selected, passes its index to the registered OnTabClickListener, and redraws every tab so only
 * one indicator stays visible.
 */
package com.sysaro.xianmai.adapter.preorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LeagueCategory;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class PreorderTopTagAdapter extends RecyclerView.Adapter {
    ArrayList<LeagueCategory.LeagueCategoryBean> listData;
    OnTabClickListener onTabClickListener;
    Context context;
    /**
     * Position of the highlighted tab, compared with each position in bindData; setSelectIndex
     * changes it without redrawing, so the change shows only after the adapter is next refreshed.
     */
    Integer selectIndex = 0;
    int divWidth = 50, itemWidth = 100;

    public PreorderTopTagAdapter(Context context, ArrayList<LeagueCategory.LeagueCategoryBean> list) {
        this.listData = list;
        this.context = context;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ArrayList<LeagueCategory.LeagueCategoryBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preorder_category_tag, parent, false);
        return new ViewHolder(view);
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        View v_indicator;
        /**
         * Position captured at bind time, so onClick reports the tab this view was last bound to.
         */
        int index;
        View v_hot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            v_indicator = itemView.findViewById(R.id.v_indicator);
            v_hot = itemView.findViewById(R.id.v_hot);
        }

        public void bindData(int position) {
            LeagueCategory.LeagueCategoryBean item = listData.get(position);
            this.index = position;
            title.setText(item.getShort_name());

            int screenWidth = OtherStatic.getScreenWidth(context);
            // Width is a quarter of the screen width less OtherStatic.dip2px(context, 0); if that
            // offset is 0, a 1080-pixel screen gives 270-pixel tabs, four per screen.
            int cellWith = (int) ((float) (screenWidth - OtherStatic.dip2px(context, 0)) / 4f);
            itemView.getLayoutParams().width = cellWith;

            if (position == selectIndex) {
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(Color.parseColor("#F65D72"));
            } else {
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(Color.parseColor("#000000"));
            }
            title.postInvalidate();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The whole list is rebound after the listener runs, so the previously selected tab
            // loses its indicator and the tapped one gains it.
            selectIndex = index;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();

        }
    }

    public void setWidth(int divWidth, int itemWidth) {
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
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

    public interface OnTabClickListener {
         void onTabClick(int index);
    }
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

}
