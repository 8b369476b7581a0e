/*
 * Shows a whole goods list inside one grid row of a RecyclerView, optionally followed by a "load
 * all" footer row. getCount collapses the list to at most one grid row plus the footer, and
 * getItemViewType marks the last position as the footer when the flag is set. Each time the grid
 * row is bound it gets a new AddGoodsGVAdapter over the full list. The hosting Activity is cast to
 * the grid's item-click listener, so it must implement AdapterView.OnItemClickListener.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.AddGoodsGVAdapter;
import com.sysaro.xianmai.bean.distribution.AddGoodsInfo;
import com.sysaro.xianmai.bean.distribution.GoodsInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;

import java.util.List;

public class AddGoodsSetAdapter  extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Activity context;
    Fragment fragment;
    private List<AddGoodsInfo> infoList;
    /**
     * When true, one extra footer row is appended after the grid row. getCount and getItemViewType
     * both read this flag, so a change only shows up after the adapter is refreshed.
     */
    private boolean isShowLoadAll = false;
    private MyTaskItemOnclick myTaskItemOnclick;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public AddGoodsSetAdapter(Activity context, List<AddGoodsInfo> height_lengths, Fragment fragment){
        this.inflater = LayoutInflater.from(context);
        this.infoList = height_lengths;
        this.context = context;
        this.fragment = fragment;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    // all goods are shown in a single grid row
    public int getCount() {
        // Example: 5 goods without the footer give 1 row; 5 goods with the footer give 2 rows
        // (grid, then footer).
        int count;
        if(!isShowLoadAll){
            if(infoList.size() > 1){
                count = 1;
            }else{
                count = infoList.size();
            }
        }else{
            if(infoList.size() > 1){
                count = 2;
            }else{
                // With an empty list this gives 1, so only the footer is shown. With one item it
                // gives 2, the same as the branch above.
                count = infoList.size() + 1;
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from getItemViewType's footer case. The footer layout is inflated
        // without a parent, and AllHolder binds nothing.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            return new AllHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_addgoods, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            // The GoodsInfo argument is passed as null because bindData ignores it and uses the
            // adapter's whole infoList.
            holder1.bindData(null,holder1,position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last row, so its index is getCount() - 1. For example, with 5
        // goods and the footer, row 0 is the grid and row 1 is the footer.
        if(isShowLoadAll && position == getCount() - 1){
            return 1;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface MyTaskItemOnclick {
        void onUpdateTaskClick(MytaskInfo info);
        void onCancelTaskClick(MytaskInfo info);
        void onRemindTaskClick(MytaskInfo info);
        void onAppealTaskClick(MytaskInfo info);
        void onAppealFailureTaskClick(MytaskInfo info);
    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public GridView gridView;
        public String id;

        public Holder(View view) {
            super(view);
            gridView = view.findViewById(R.id.gridView);
        }

        public void bindData(GoodsInfo info, Holder holder, int position) {

            // A new grid adapter is built on every bind, so the grid always reflects the current
            // contents of infoList.
            AddGoodsGVAdapter adapter = new AddGoodsGVAdapter(infoList,context);
            holder.gridView.setAdapter(adapter);
            // The cast throws ClassCastException unless the Activity passed to the constructor
            // implements AdapterView.OnItemClickListener.
            holder.gridView.setOnItemClickListener((AdapterView.OnItemClickListener)context);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(View view) {
            super(view);
        }
    }

}
