/*
 * Shows title strings as tabs and tracks one selected index. The selected tab is bold at 16sp with
 * its line visible, and the others are 14sp with the line gone. A click stores the tapped
 * position, rebinds all tabs, then notifies the OnTypeClickListener. The list comes through the
 * constructor and must not be null.
 */
package com.sysaro.xianmai.adapter.task;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;

import java.util.ArrayList;

public class TaskMutiTabAdatper extends RecyclerView.Adapter {

    private OnTypeClickListener onTypeClickListener;
    Activity context;
    ArrayList<String> datas;
    /**
     * Defaults to 0, so the first tab starts selected. setSelectIndex does not refresh the view.
     */
    int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public interface OnTypeClickListener {
        void onClick(int position);
    }


    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public TaskMutiTabAdatper(Activity context, ArrayList<String> datas){
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_muti_tab ,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder ;
        viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // datas is used directly, so a null list passed to the constructor throws here.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View line;
        TextView title;
        int index;
        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            title =  itemView.findViewById(R.id.title);
        }

        public void bindData(int position) {
            title.setText(datas.get(position));
            itemView.setOnClickListener(this);
            index = position;
            // Unlike MyAptitudeAdapter, the text size itself changes, 16sp when selected and 14sp
            // otherwise. The colour stays unchanged.
            if (position == selectIndex) {
                title.getPaint().setFakeBoldText(true);
                line.setVisibility(View.VISIBLE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                title.getPaint().setFakeBoldText(false);
                line.setVisibility(View.GONE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        @Override
        public void onClick(View v) {
            // selectIndex is set before notifyDataSetChanged so every rebind compares against the
            // new value. The listener then receives the position stored at bind time.
            if (v.equals(itemView)) {
                selectIndex =  index ;
                notifyDataSetChanged();
                if (onTypeClickListener != null) {
                    onTypeClickListener.onClick(selectIndex);
                }

            }
        }
    }
}
