/*
 * Renders a horizontal row of category tabs in a RecyclerView, one per LeagueCategoryBean, each a
 * quarter of the screen width so four fit across. selectIndex is state shared by the adapter and
 * every ViewHolder. Binding compares each position with it to show or hide the indicator and
 * choose the title color. A tab click writes it, tells the OnTabClickListener the tapped index,
 * then rebinds all rows so the old tab loses its highlight. setSelectIndex and setListData change
 * only fields, so the caller must refresh the adapter for them to show.
 */
package com.sysaro.xianmai.adapter.distribution;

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

public class LeagueTopTagAdapterV6 extends RecyclerView.Adapter {
    /**
     * Position of the highlighted tab, starting at the first. Any value outside 0..size-1 leaves
     * every tab unhighlighted.
     */
    Integer selectIndex=0;
    int divWidth=50;
    int itemWidth=100;
    Context context;
    ArrayList<LeagueCategory.LeagueCategoryBean> listData;
    OnTabClickListener onTabClickListener;

    public LeagueTopTagAdapterV6(Context context, ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData=listData;
        this.context=context;
    }
    /**
     * Sets the field without notifying the adapter, so notifyDataSetChanged must follow for the
     * highlight to move on screen.
     */
    public void setSelectIndex(int selectIndex){
        this.selectIndex=selectIndex;
    }

    public ArrayList<LeagueCategory.LeagueCategoryBean> getListData() {
        return listData;
    }

    /**
     * Swaps the list reference without notifying; getItemCount reads this list directly, so
     * refresh the adapter after calling.
     */
    public void setListData(ArrayList<LeagueCategory.LeagueCategoryBean> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener){
        this.onTabClickListener=onTabClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.item_league_category_tag_v6, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // listData must not be null, since its size is read directly.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Position captured at bind time, so onClick reports the tab this holder currently shows
         * even after recycling.
         */
        int index;
        TextView title;
        View v_indicator,v_hot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            v_indicator = itemView.findViewById(R.id.v_indicator);
            v_hot=itemView.findViewById(R.id.v_hot);
        }

        public void bindData(int position) {
            LeagueCategory.LeagueCategoryBean item = listData.get(position);
            index=position;
            title.setText(item.getShort_name());
            // Width is (screen width - 0 px) / 4; for example, a 1080 px screen gives 270 px per
            // tab. The existing layout params object is changed in place.
            itemView.getLayoutParams().width=(int)((OtherStatic.getScreenWidth(context)- OtherStatic.dip2px(context, 0f))/4.0f);
            if (position == selectIndex) {
                //设置滚动条
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(Color.parseColor("#F65D72"));
            } else {
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(Color.parseColor("#000000"));
            }

            title.postInvalidate();

            // Each bind attaches the holder itself as listener, so a click always uses the index
            // from the latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The selection is stored before the callback, so the listener sees the new index if
            // it asks the adapter. notifyDataSetChanged then rebinds every visible tab to move the
            // highlight.
            selectIndex=index;
            if(onTabClickListener!=null){
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnTabClickListener{
        public void onTabClick(int index);
    }

    public void setWidth(int divwidth,int itemWdith){
        this.divWidth=divwidth;
        this.itemWidth=itemWdith;
    }
}
