/*
 * Shows the left-hand column of task categories, one title per row. The selected row is bold on a
 * light background, and a hot badge appears where the category asks for it. A tap selects the row,
 * rebinds every row, then reports the new index to OnTypeClickListener. While lock is true taps
 * are ignored entirely, and setSelectIndex only stores the index, so it needs a notify from the
 * caller before it shows.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;

import java.util.ArrayList;

public class TaskHallLeftAdapter extends RecyclerView.Adapter {
    Activity context;
    RecyclerView rv;
    ArrayList<TaskCategory> datas;
    /**
     * Starts at 0, so the first category is highlighted until another is chosen.
     */
    int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }


    /**
     * When true, onClick returns before touching the selection or calling the listener.
     */
    private boolean lock;

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;

    }
    public interface OnTypeClickListener {
        void onClick(int index);
    }

    private OnTypeClickListener onTypeClickListener;

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }
    public TaskHallLeftAdapter(Activity context, ArrayList<TaskCategory> datas, RecyclerView rv) {
        this.datas = datas;
        this.context = context;
        this.rv = rv;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_left, null);
        ViewHolder holder= new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        View rl_root, is_hot;
        int index;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            rl_root = itemView.findViewById(R.id.fl_root);
            is_hot = itemView.findViewById(R.id.is_hot);
        }

        public void bindData(int position) {
            // Guards against positions past the end of datas; such a row is left as it was last
            // bound.
            if (position >= datas.size()) {
                return;
            }
            title.setText(datas.get(position).getTitle());
            // Re-set on every bind, with index stored alongside, so a tap maps to the row now
            // shown.
            itemView.setOnClickListener(this);
            index = position;
            if (position == selectIndex) {
                title.getPaint().setFakeBoldText(true);
                rl_root.setBackgroundColor(context.getResources().getColor(R.color.line_f5f5f5));
            } else {
                title.getPaint().setFakeBoldText(false);
                // A fully transparent colour clears the highlight on recycled rows.
                rl_root.setBackgroundColor(Color.TRANSPARENT);
            }
            if (rv != null) {
                // Each row is stretched to the column's current width; before the RecyclerView is
                // laid out that width is 0.
                rl_root.getLayoutParams().width = rv.getWidth();
            }

            // Only an is_hot value of exactly 1 shows the badge; any other value hides it.
            if(datas.get(position).getIs_hot()==1){
                is_hot.setVisibility(View.VISIBLE);
            }else{
                is_hot.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if(isLock()){
                return;
            }

            if (v.equals(itemView)) {
                // The selection changes and all rows are rebound before the listener runs, so
                // getSelectIndex already returns the new index inside the callback.
                selectIndex = index;
                notifyDataSetChanged();
                if (onTypeClickListener != null) {
                    onTypeClickListener.onClick(selectIndex);
                }
            }
        }
    }
}
