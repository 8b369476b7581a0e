/*
 * A RecyclerView adapter that draws at most the first two task tags as rounded RoundBgTextView
 * chips. Each chip takes its text and border colour from the tag's colour string, and falls back
 * to the view's original text colour and a white border when that string is empty.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.GreenHandInfo;
import com.sysaro.xianmai.myview.RoundBgTextView;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

public class GreenHandTaskTagAdapter extends RecyclerView.Adapter{
    List<GreenHandInfo.TaskListBean.TagsBean> listData;
    Context context;


    public GreenHandTaskTagAdapter(Context context, List<GreenHandInfo.TaskListBean.TagsBean> tags, RecyclerView recyclerView) {
        this.listData=tags;
        this.context=context;


    }
    /**
     * The list is swapped without any notify call, so a caller changing an attached adapter has to
     * refresh it afterwards.
     */
    public void setListData(List<GreenHandInfo.TaskListBean.TagsBean> listData) {
        this.listData=listData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_task_tag_v5,parent,false);
        return new ViewHolder(view);
    }

    /**
     * The casts assume every holder came from onCreateViewHolder, which builds only this
     * ViewHolder type.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).bindData(position,position==listData.size()-1);

    }

    @Override
    public int getItemCount() {
        // Caps the chips at two: five tags give 2, one tag gives 1, and none gives 0.
        return listData.size() <=2 ? listData.size() : 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RoundBgTextView title;
        ColorStateList defaultTextColors;
        View rl_root;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             rl_root =  itemView.findViewById(R.id.rl_root);
            title= (RoundBgTextView) itemView.findViewById(R.id.tv_tilte);
            // The layout's original text colours are captured once, so a recycled chip can return
            // to them after showing a custom colour.
            defaultTextColors = title.getTextColors();
        }
        public void bindData(int position,boolean last){

            GreenHandInfo.TaskListBean.TagsBean info = listData.get(position);
            title.setVisibility(View.VISIBLE);
            title.setText(info.getName());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as a colour name it does not know.
            if (!TextUtils.isEmpty(info.getColor())) {
                title.setTextColor(Color.parseColor(info.getColor()));

                title.setBackgroundColor(Color.parseColor(info.getColor()));
            } else {
                title.setTextColor(defaultTextColors);
                // RoundBgTextView keeps this as its border colour; white is its initial one.
                title.setBackgroundColor(Color.WHITE);
            }
            // The corner radius is 11dp converted to pixels for the current display.
            title.setRound(OtherStatic.dip2px(context, 11));
            title.setStroke(true);

        }
    }
}
