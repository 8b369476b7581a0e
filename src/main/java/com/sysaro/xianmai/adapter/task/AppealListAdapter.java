/*
 * The adapter stores the list reference handed to setList, not a copy. Changes a caller makes to
 * that list therefore appear only after another refresh. Rows are created from item_rejectlist,
 * and the holder finds its two text views once per row.
 */
package com.sysaro.xianmai.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.RejectInfo;

import java.util.List;

/**
 * Shows each failed appeal's remark after a fixed "appeal result:" label, with its creation time
 * below. A null list shows no rows.
 */
public class AppealListAdapter extends RecyclerView.Adapter<AppealListAdapter.ViewHolder> {
    Context mContext;
    List<RejectInfo> mList;

    public AppealListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound from
     * the new data.
     */
    public void setList(List<RejectInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row's XML layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rejectlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is read from mList again at bind time, so the text always matches the list
        // currently set.
        holder.mType.setText("申诉结果：" + mList.get(position).getRemark());
        holder.mTypeContent.setText(mList.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mType;
        TextView mTypeContent;

        public ViewHolder(View view) {
            super(view);
            mType = view.findViewById(R.id.tv_type);
            mTypeContent = view.findViewById(R.id.tv_type_msg);
        }
    }
}
