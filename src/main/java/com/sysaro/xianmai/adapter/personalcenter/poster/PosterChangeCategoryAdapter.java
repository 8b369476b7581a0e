/*
 * Shows a horizontal row of category names from a list of CityInfo entries, with one entry
 * highlighted by selectIndex. The selected row gets the title colour and a visible indicator line;
 * every other row has black text and the line hidden. A tap stores the row's bound position as the
 * new selection, redraws every row and then passes the index to the hosting PosterChangeActivity.
 * The host can also move the highlight with setSelectIndex, which redraws the rows without calling
 * back.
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
import com.sysaro.xianmai.personalcenter.poster.PosterChangeActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class PosterChangeCategoryAdapter extends RecyclerView.Adapter {
   ArrayList<CityInfo> list;
    Activity activity;
    public PosterChangeCategoryAdapter(Activity activity,ArrayList<CityInfo> list){
        this.activity = activity;
        this.list = list;
        // Read once here; every tab width is derived from it in bindData.
        screenWidth = OtherStatic.getScreenWidth(activity);
    }
    /**
     * Starts at 0, so the first entry is highlighted before any tap or setSelectIndex call.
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
            // Fixes each name at one fifth of the screen width, so five tabs fit across; a
            // 1080-pixel screen gives 216 pixels per tab.
            tv_name.getLayoutParams().width = screenWidth/5;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.equals(itemView)){
                // Uses the position saved in bindData rather than looking the row up again.
                selectIndex = position;
                notifyDataSetChanged();
                ((PosterChangeActivity)activity).changeCategory(selectIndex);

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
