/*
 * Shows a task's tags as rounded, outlined text pills in a RecyclerView, capped at the first two
 * tags. A tag with a color uses it for both its text and its outline. A tag without one falls back
 * to the text colors the view had when its holder was created, with a white outline.
 */
package com.sysaro.xianmai.adapter.taskhall;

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
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.myview.RoundBgTextView;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class TaskTagAdapter extends RecyclerView.Adapter {
    ArrayList<TaskTagInfo> listData;
    Context context;

    public TaskTagAdapter(Context context, ArrayList<TaskTagInfo> listData, RecyclerView recyclerView) {
        this.listData = listData;
        this.context = context;

    }

    /**
     * Only swaps the list reference; the caller must rebind, as TaskTopAdapter does by calling
     * setAdapter again afterwards.
     */
    public void setListData(ArrayList<TaskTagInfo> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_tag43, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position, position == listData.size() - 1);
    }

    @Override
    public int getItemCount() {
        // For example, 0 tags give 0 rows, 2 give 2, and 5 give 2, so only the first two tags are
        // ever bound.
        if (listData.size() <= 2){
            return listData.size();
        }else {
            return 2;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View rl_root;
        RoundBgTextView title;
        ColorStateList defaultTextColors;

        public ViewHolder(@NonNull View view) {
            super(view);
            rl_root = view.findViewById(R.id.rl_root);
            title = view.findViewById(R.id.tv_tilte);
            // Captured before any tag color is applied, so a recycled holder can return to the
            // layout's own text colors.
            defaultTextColors = title.getTextColors();
        }

        public void bindData(int index, boolean last) {
            TaskTagInfo taskTagInfo = listData.get(index);
            title.setVisibility(View.VISIBLE);
            title.setText(taskTagInfo.getName());
            if (!TextUtils.isEmpty(taskTagInfo.getColor())){
                // A non-empty color must be a string that Color.parseColor accepts, such as
                // #RRGGBB, or it throws IllegalArgumentException.
                title.setTextColor(Color.parseColor(taskTagInfo.getColor()));
                title.setBackgroundColor(Color.parseColor(taskTagInfo.getColor()));
            } else {
                title.setTextColor(defaultTextColors);
                // RoundBgTextView keeps this as its border colour; white is its initial one.
                title.setBackgroundColor(Color.WHITE);
            }
            title.setRound(OtherStatic.dip2px(context, 11f));
            title.setStroke(true);

        }

    }
}
