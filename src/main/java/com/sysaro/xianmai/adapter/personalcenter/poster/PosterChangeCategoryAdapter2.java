/*
 * Shows category names from a CityInfo list as tabs that share the screen width evenly, with one
 * highlighted by selectIndex. A bound row gets the title colour and indicator line when it is
 * selected, and black text with the line hidden otherwise. Tapping records the row's position,
 * redraws all rows and reports the index to the hosting RecommendPosterActivityV48. setSelectIndex
 * moves the highlight and redraws without that callback.
 */
package com.sysaro.xianmai.adapter.personalcenter.poster;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.CityInfo;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV48;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class PosterChangeCategoryAdapter2 extends RecyclerView.Adapter {
   ArrayList<CityInfo> list;
    Activity activity;
    public PosterChangeCategoryAdapter2(Activity activity, ArrayList<CityInfo> list){
        this.activity = activity;
        this.list = list;
        screenWidth = OtherStatic.getScreenWidth(activity);
    }
    /**
     * Defaults to 0, so the first tab is highlighted until the host or a tap changes it.
     */
    int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    int screenWidth;
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        int position;
        View indicator_line;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            indicator_line = itemView.findViewById(R.id.indicator_line);
        }

        public void bindData(int position){
            this.position = position;
            if (selectIndex == position){
                tv_name.setTextColor(activity.getResources().getColor(R.color.title));
                indicator_line.setVisibility(View.VISIBLE);
            }else {
                tv_name.setTextColor(Color.BLACK);
                indicator_line.setVisibility(View.GONE);
            }
            tv_name.setText(list.get(position).getName());
            if (list.size() != 0)
            tv_name.getLayoutParams().width = screenWidth/list.size();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.equals(itemView)){
                // Takes the position saved in bindData, not a fresh lookup from the adapter.
                selectIndex = position;
                notifyDataSetChanged();
                ((RecommendPosterActivityV48)activity).changeCategory(selectIndex);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_poster_category, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
