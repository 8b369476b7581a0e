/*
 * Renders a row of homepage category tabs and keeps one selected, shown with a visible indicator,
 * a darker colour and a fake-bold title. A tap records the tab as selected, tells
 * OnTabClickListener its index, then rebinds all rows so only the tapped tab is highlighted.
 * setSelectIndex and setListData only store values, so the caller must notify the adapter before
 * either shows.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.HomepageTag;

import java.util.ArrayList;

public class HomepageTagAdapterV5 extends RecyclerView.Adapter {
    Context context;
    RecyclerView recyclerView;
    ArrayList<HomepageTag> listData;
    /**
     * A boxed Integer compared with the int position by unboxing, so it must never be set to null.
     */
    Integer selectIndex = 0;//选中下标
    int divWidth = 50;
    int itemWidth = 100;
    OnTabClickListener onTabClickListener;

    public HomepageTagAdapterV5(Context context, ArrayList<HomepageTag> listData, RecyclerView recyclerView) {
        this.listData = listData;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public ArrayList<HomepageTag> getListData() {
        return listData;
    }

    public void setListData(ArrayList<HomepageTag> listData) {
        this.listData = listData;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params its
        // XML declares for the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_tag_v5, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setWidth(int divWidth, int itemWidth) {
        this.divWidth = divWidth;
        this.itemWidth = itemWidth;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View v_indicator, v_hot;
        TextView title;
        int index;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            v_indicator = itemView.findViewById(R.id.v_indicator);
            v_hot = itemView.findViewById(R.id.v_hot);
        }

        public void bindData(int idx) {
            HomepageTag HomepageTag = listData.get(idx);
            // Stored so onClick knows which tab this holder currently shows after recycling.
            index = idx;
            title.setText(HomepageTag.getName());
            // Both branches set indicator, colour and bold, so a recycled row never keeps the
            // previous tab's look.
            if (idx == selectIndex) {
                v_indicator.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.three));
                //加粗
                title.getPaint().setFakeBoldText(true);//显示为粗体效果


            } else {
                v_indicator.setVisibility(View.INVISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.six));
                title.getPaint().setFakeBoldText(false);//取消粗体效果
            }
            // Changing the paint's bold flag alone does not redraw the view, so a redraw is
            // requested here.
            title.postInvalidate();
            // The hot marker is hidden for every tab.
            v_hot.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Updates the selection first, reports the tapped index, then rebinds every row. For
            // example, tapping tab 2 while tab 0 was selected clears tab 0's indicator and shows
            // tab 2's.
            selectIndex = index;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

}
