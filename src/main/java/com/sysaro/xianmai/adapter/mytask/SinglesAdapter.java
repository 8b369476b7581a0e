/*
 * Feeds a RecyclerView with at most one content row, plus an optional footer row built from the
 * load-all layout. The content row holds a GridView whose SingleGVAdapter gets the adapter's whole
 * infoList, so the grid, not the RecyclerView, lays out the entries. getCount and getItemViewType
 * both read isShowLoadAll to put the footer at the last position. Tapping a grid cell opens
 * SingleDistributionActivity through the SingleFragment, passing the cell's id.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.SingleGVAdapter;
import com.sysaro.xianmai.bean.distribution.GoodsInfo;
import com.sysaro.xianmai.bean.distribution.SingleInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.distribution.SingleDistributionActivity;
import com.sysaro.xianmai.fragment.distribution.SingleFragment;

import java.util.List;

public class SinglesAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    Activity context;
    /**
     * Cast from the constructor's Fragment argument, so callers must pass a SingleFragment or the
     * constructor throws ClassCastException.
     */
    SingleFragment fragment;
    private boolean isShowLoadAll;
    private MyTaskItemOnclick myTaskItemOnclick;
    private List<SingleInfo> infoList;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {

        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public SinglesAdapter(Activity context,  List<SingleInfo> infoList, Fragment fragment) {

        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = (SingleFragment) fragment;
    }

    public void setShowLoadAll(boolean isShowLoadAll) {

        this.isShowLoadAll = isShowLoadAll;
    }

    /**
     * Caps the content rows at one: 0 entries give 0, 1 gives 1, and 5 give 1. The flag then adds
     * the footer, so 5 entries give 2 rows.
     */
    public int getCount() {
        int count;
        if (isShowLoadAll) {

            if (infoList.size() > 1) {
                count = 1;
            } else {
                count = infoList.size();
            }

            return count + 1;

        } else {
            if (infoList.size() > 1) {
                count = 1;
            } else {
                count = infoList.size();
            }

            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With the footer on, position count-1 is the footer. For example, 5 entries give a count
        // of 2, so position 1 returns type 1 and position 0 returns type 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {// 创建 View，被 LayoutManager 所用
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            return new AllHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_singles, null);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {// 数据的绑定
        // The grid reads infoList itself, so no per-row record is looked up and bindData receives
        // null for its GoodsInfo argument.
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            GoodsInfo mInfo = null;
            holder1.bindData(mInfo, holder1, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(View itemView) {
            super(itemView);
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener,AdapterView.OnItemClickListener {

        public GridView gridView;
        public String id;

        public GoodsInfo mInfo;



        public Holder(View view) {
            super(view);

            gridView = (GridView) view.findViewById(R.id.gridView);

        }

        public void bindData(GoodsInfo mInfo, Holder holder, int posit) {

            // A new grid adapter is built over the whole list on every bind, so the grid shows
            // infoList's contents as of that bind.
            SingleGVAdapter adapter = new SingleGVAdapter(infoList, context, fragment);
            holder.gridView.setAdapter(adapter);
            // A transparent selector (colour 0) hides the grid's default press highlight.
            holder.gridView.setSelector(new ColorDrawable(0));
            holder.gridView.setOnItemClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int viewId = view.getId();

            switch (viewId) {

                default:
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The cell's tag must be a SingleGVAdapter.Holder, as set by SingleGVAdapter, or the
            // cast fails. The id comes from that holder, not from position i.
            SingleGVAdapter.Holder holder = (SingleGVAdapter.Holder) view.getTag();
            String id = holder.id;

            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result returns to the fragment's onActivityResult with request code 10.
                intent.setClass(fragment.getActivity(), SingleDistributionActivity.class);
                bundle.putString("id", id);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 10);
            }
        }
    }


    /**
     * Callback contract stored through setMyTaskItemOnclick; each method receives a MytaskInfo.
     */
    public interface MyTaskItemOnclick {

        void onRemindTaskClick(MytaskInfo mytaskInfo);

        void onAppealTaskClick(MytaskInfo mytaskInfo);

        void onCancelTaskClick(MytaskInfo mytaskInfo);

        void onAppealFailureTaskClick(MytaskInfo mytaskInfo);

        void onUpdateTaskClick(MytaskInfo mytaskInfo);

    }

}
