/*
 * Feeds a RecyclerView that shows the whole ShopGoodBean list inside at most one grid row,
 * optionally followed by a "load all" row. getItemCount delegates to getCount. getItemViewType
 * marks the final position as type 1 when the load-all flag is set, and onCreateViewHolder
 * inflates the matching layout for each type. Only grid holders are bound: each bind hands the
 * full list, the activity and the fragment to a new CategoryGVAdapter. The flag set through
 * setShowLoadAll is therefore shared state that decides both the count and the type of the last
 * row.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.Fragment.HomeCategoryFragment;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.bean.distribution.GoodsInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    Activity context;
    HomeCategoryFragment fragment;
    /**
     * Callback for task actions, set through setMyTaskItemOnclick; it receives MytaskInfo items.
     */
    private MyTaskItemOnclick myTaskItemOnclick;
    private List<ShopGoodBean> infoList;
    private boolean isShowLoadAll;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public HomeCategoryAdapter(Activity context, List<ShopGoodBean> infoList, Fragment mFragment) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        // The cast throws ClassCastException unless the fragment passed in is a
        // HomeCategoryFragment.
        fragment = (HomeCategoryFragment) mFragment;
    }

    /**
     * Changes both the row count and the type of the last row, so the RecyclerView must be
     * notified before it shows the new layout.
     */
    public void setShowLoadAll(boolean isShowLoadAll) {
        this.isShowLoadAll = isShowLoadAll;
    }

    public int getCount() {
        // The grid row counts at most once however many items exist. The unary plus has no effect.
        // For example, 5 items with the flag on gives 1 + 1 = 2 rows, an empty list with the flag
        // on gives 1 row (load-all only), and an empty list with the flag off gives 0.
        return isShowLoadAll ? +(infoList.size() > 1 ? 1 : infoList.size()) + 1 : (infoList.size() > 1 ? 1 : infoList.size());
    }


    public long getItemId(int i) {
        return 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View nothingview = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder _nothingHolder = new AllHolder(nothingview);
            return _nothingHolder;
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_category_grid, null);
            Holder view = new Holder(convertView);
            return view;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The load-all holder needs no binding; its inflated layout is shown as is.
        if (holder instanceof Holder) {
            Holder holder1 = ((Holder) holder);
            ((Holder) holder).bindData(null, holder1, position);

        }
    }

    @Override
    public int getItemCount() {
        int size = getCount();
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag on, the last position is the load-all row. With 2 rows that is position 1,
        // and with an empty list it is position 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    public class AllHolder extends RecyclerView.ViewHolder {
        public AllHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
        public GridView gridView;
        public String id;
        public GoodsInfo mInfo;

        public Holder(View view) {
            super(view);
            gridView = view.findViewById(R.id.gridView);
        }

        public void bindData(GoodsInfo info, Holder holder, int position) {
            // A fresh adapter is built on every bind over the entire list, so this single row's
            // grid holds every item.
            CategoryGVAdapter categoryGridViewAdapter = new CategoryGVAdapter(infoList, context, fragment);
            holder.gridView.setAdapter(categoryGridViewAdapter);
            holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.gridView.setOnItemClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }

    public interface MyTaskItemOnclick {
        void onCancelTaskClick(MytaskInfo data);

        void onAppealTaskClick(MytaskInfo info);

        void onRemindTaskClick(MytaskInfo info);

        void onAppealFailureTaskClick(MytaskInfo info);

        void onUpdateTaskClick(MytaskInfo info);
    }
}
