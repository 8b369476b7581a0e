/*
 * Shows a row of category tabs from a list of HomeCategoryBean, each titled with its short name.
 * One tab is marked selected with a visible indicator and the tab_select colour, while the others
 * use the three colour with a hidden indicator. selectIndex is the shared state: bindData compares
 * each row with it, and a tap stores that row's index, notifies the OnTabClickListener, then
 * rebinds every row. setSelectIndex and setListData only store values, so callers refresh the list
 * themselves.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.HomeCategory;

import java.util.ArrayList;

public class HomeTopTagAdapterV6 extends RecyclerView.Adapter {

    Context context;
    /**
     * Position of the highlighted tab, starting at the first one; it is unboxed when compared with
     * int positions.
     */
    Integer selectIndex = 0;

    int divWidth = 50;
    int itemWidth = 100;

    ArrayList<HomeCategory.HomeCategoryBean> listData;

    OnTabClickListener onTabClickListener;

    public HomeTopTagAdapterV6(Context context , ArrayList<HomeCategory.HomeCategoryBean> listData){
        this.listData = listData;
        this.context = context;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ArrayList<HomeCategory.HomeCategoryBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<HomeCategory.HomeCategoryBean> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_category_tag_v6, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
         viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // listData must be non-null once the adapter is attached, since the count is read straight
        // from it.
        return listData.size();
    }

    public void setWidth(int divWidth, int itemWidth) {

        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        View v_indicator;
        View v_hot;
        /**
         * Position captured at bind time so onClick reports the tab this holder currently shows.
         */
        int index;


        public ViewHolder(View item) {
            super(item);


            title = item.findViewById(R.id.tv_name);
            v_indicator = item.findViewById(R.id.v_indicator);

            v_hot = item.findViewById(R.id.v_hot);
        }


        public void bindData(int index) {
            HomeCategory.HomeCategoryBean bean = listData.get(index);

            this.index = index;

            title.setText(bean.getShort_name());
            if (index == selectIndex) {
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.tab_select));
            } else {
                // INVISIBLE keeps the indicator's layout space, so a tab takes the same room
                // whether selected or not.
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.three));
            }

            title.postInvalidate();

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Stored before the listener runs, so the callback already sees the new selection.
            // notifyDataSetChanged then rebinds all rows, which shows this tab's indicator and
            // clears the previous one.
            selectIndex = index;
            if(null != onTabClickListener){
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Receives the tapped tab's position after the selection has changed.
     */
    public interface OnTabClickListener{
        void onTabClick(int index);
    }

}
