/*
 * Binds AptitudeInfo.GuaranteeBean.ContentBean items to RecyclerView rows with two text views.
 * setList replaces the list and refreshes everything, and until it is called the adapter reports
 * zero items.
 */
package com.sysaro.xianmai.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.AptitudeInfo;

import java.util.List;

public class MyAptitudeListAdapter extends RecyclerView.Adapter<MyAptitudeListAdapter.ViewHolder> {
    Context mContext;
    List<AptitudeInfo.GuaranteeBean.ContentBean> mList;

    public MyAptitudeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<AptitudeInfo.GuaranteeBean.ContentBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the layout's root parameters
        // without attaching the view, which RecyclerView attaches itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_aptitude_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mType.setText(mList.get(position).getTitle());
        holder.mTypeContent.setText(mList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list, before setList or after setList(null), yields no rows instead of a
        // NullPointerException.
        return mList == null ? 0 :  mList.size();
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
