/*
 * Renders league categories as tabs showing each bean's short name, each half the screen wide,
 * with the selected tab in pink text and a visible bottom indicator. Tapping a tab first updates
 * selectIndex, then notifies the registered OnTabClickListener, then redraws every row so the
 * highlight moves. Callers can replace the list or the selection through setters. Neither setter
 * redraws on its own, so the owner must notify the adapter afterwards.
 */
package com.sysaro.xianmai.adapter.preorder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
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

/**
 * 预售
 */
public class PreorderBottomTagAdapter extends RecyclerView.Adapter {
    ArrayList<LeagueCategory.LeagueCategoryBean> listData;
    /**
     * Boxed but never null here: it starts at 0 and is only assigned from int values, so the
     * comparison in bindData unboxes it safely.
     */
    Integer selectIndex = 0;
    Context context;
    /**
     * Stored by setWidth; the width used in bindData comes from the screen size.
     */
    int divWidth = 50;
    int itemWidth = 100;

    public PreorderBottomTagAdapter(Context context,ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old highlight until
     * they are bound again.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ArrayList<LeagueCategory.LeagueCategoryBean> getListData() {
        return listData;
    }

    /**
     * Swaps the backing list reference; the owner must notify the adapter for the new rows to
     * appear.
     */
    public void setListData(ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int index;
        TextView title;
        View vBIndicator;
        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tv_name);
            vBIndicator = view.findViewById(R.id.v_b_indicator);
        }
        public void bindData(int index){
            LeagueCategory.LeagueCategoryBean bean = listData.get(index);
            this.index = index;
            title.setText(bean.getShort_name());

            // Width is half of the screen width after subtracting dip2px of 0 dp, so two tabs span
            // the screen; on a 1080-pixel screen with a zero offset each tab is 540 pixels wide.
            itemView.getLayoutParams().width = (int) ((OtherStatic.getScreenWidth(context) - OtherStatic.dip2px(context, 0))/2f);
            vBIndicator.setVisibility(View.GONE);
            // Both branches set 14 sp, so only the text colour and the indicator tell the selected
            // tab apart.
            if (index == selectIndex){
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTextColor(Color.parseColor("#F65D72"));
                vBIndicator.setVisibility(View.VISIBLE);
            }else {
                title.setTextColor(Color.parseColor("#000000"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                vBIndicator.setVisibility(View.GONE);
            }
            title.postInvalidate();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The selection is updated before the listener runs, so the listener sees the new
            // index; the redraw follows afterwards.
            selectIndex = index;
            if (onTabClickListener != null){
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preorder_category_b_tag, parent, false);
        PreorderBottomTagAdapter.ViewHolder holder = new PreorderBottomTagAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PreorderBottomTagAdapter.ViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setWidth(int divWidth, int itemWidth) {
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

    public interface OnTabClickListener{
        public void onTabClick(int index);
    }

    OnTabClickListener onTabClickListener;


}
