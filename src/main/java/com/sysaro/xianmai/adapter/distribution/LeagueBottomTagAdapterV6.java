/*
 * Draws a row of category tabs from LeagueCategoryBean entries, each tab half the screen wide. The
 * tab at selectIndex gets the highlight color and a visible bottom indicator. Clicking a tab makes
 * it the selection, tells the optional OnTabClickListener its position, then rebinds all rows so
 * the old and new tabs swap styles. Selection is held in the adapter's selectIndex field, which
 * every ViewHolder reads and writes.
 */
package com.sysaro.xianmai.adapter.distribution;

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

public class LeagueBottomTagAdapterV6 extends RecyclerView.Adapter {
    ArrayList<LeagueCategory.LeagueCategoryBean> listData; //标签数据
    Context context;
    Integer selectIndex = 0; //当前选择索引
    OnTabClickListener onTabClickListener;

    /**
     * This only stores the index. The caller must trigger a refresh for the tabs to restyle.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ArrayList<LeagueCategory.LeagueCategoryBean> getListData() {
        return listData;
    }

    /**
     * This swaps the list without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setListData(ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
    public LeagueBottomTagAdapterV6(Context context,ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_league_category_b_tag_v6,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // listData must not be null, because size is called on it directly.
        return listData.size();
    }

    public interface OnTabClickListener{
        void onTabClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        View vBIndicator;
        /**
         * Holds the position this holder was last bound to, so onClick can report it.
         */
        int index;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            vBIndicator = itemView.findViewById(R.id.v_b_indicator);
        }
        public void bindData(int position){
            LeagueCategory.LeagueCategoryBean bean = listData.get(position);
            index = position;
          
            title.setText(bean.getShort_name());
            // Width is (screen width − 0 px) / 2, so two tabs fill the screen. For example, a 1080
            // px screen gives 540 px per tab.
            itemView.getLayoutParams().width = (int) ((OtherStatic.getScreenWidth(context)-OtherStatic.dip2px(context,0))/2f);
            vBIndicator.setVisibility(View.GONE);
            // selectIndex is an Integer and is unboxed here, so the check compares values. The
            // default of 0 highlights the first tab.
            if (position == selectIndex){
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14); //大小
                title.setTextColor(Color.parseColor("#F65D72"));
                vBIndicator.setVisibility(View.VISIBLE); //底部指示器
            }else{
                title.setTextColor(Color.parseColor("#000000"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);  //大小
                vBIndicator.setVisibility(View.GONE);
            }
            //触发重绘
            title.postInvalidate();

            //点击事件
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The new selection is stored before the listener runs, so the listener sees it. The
            // full redraw that follows clears the highlight from the previously selected tab.
            selectIndex = index;
            if (onTabClickListener != null){
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }

    int divWidth = 50; //底部指示器单边留白
    int itemWidth = 100; //item宽度
    public void setWidth(int divWidth,int itemWidth){
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

}
