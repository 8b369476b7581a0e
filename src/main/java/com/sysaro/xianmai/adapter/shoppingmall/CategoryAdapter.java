/*
 * Shows goods categories in a RecyclerView that holds at most one data row, followed by an
 * optional "load all" footer row. That data row is a GridView over the entire GoodsListInfo list.
 * getCount caps the data rows at one and adds the footer when isShowLoadAll is set, and
 * getItemViewType marks that last position as the footer. Grid item clicks go to the hosting
 * Activity, which must implement AdapterView.OnItemClickListener.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.CategoryGVAdapter;
import com.sysaro.xianmai.bean.distribution.GoodsInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.bean.shoppingmall.GoodsListInfo;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    private List<GoodsListInfo> infoList;
    Activity context;

    private MyTaskItemOnclick myTaskItemOnclick;
    public interface MyTaskItemOnclick{
        void onRemindTaskClick(MytaskInfo info);
        void onUpdateTaskClick(MytaskInfo info);
        void onCancelTaskClick(MytaskInfo info);
        void onAppealTaskClick(MytaskInfo info);
        void onAppealFailureTaskClick(MytaskInfo info);
    }
    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }
    public CategoryAdapter(Activity context, List<GoodsListInfo> infoList){
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    private boolean isShowLoadAll;
    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * Both branches cap data rows at one: an empty list gives 0 and any non-empty list gives 1.
     * The footer adds one more, so 5 goods with the footer on give 2 rows.
     */
    public int getCount(){
        int count = 1;
        if(!isShowLoadAll){
            //不显示查看更多
            if(infoList.size()>1){
                //数据量大于1
                count = 1;//只显示第一条
            }else{
                count= infoList.size();
            }
        }else{
            //显示查看更多
            if(infoList.size()>1){
                //数据量大于1
                count = 1;//只显示第一条
            }else{
                count= infoList.size();
            }
            count++;//再加载更多
        }
        return count;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            //查看更多的布局
            View loadView = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            holder = new AllHolder(loadView);
            return holder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_categorylist, null);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder holderItem = (Holder) holder;
            // The info argument is passed as null because bindData draws the whole list, not a
            // single record.
            holderItem.bindData(null, holderItem, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, its position is getCount() - 1: 1 for a non-empty list, or 0 when
        // the list is empty and the footer is the only row.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId( int position) {
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String id;
        public GridView gridView;

        private void findView(View view) {
            gridView = (GridView) view.findViewById(R.id.gridView);
        }

        public Holder(View view) {
            super(view);
            findView(view);
        }

        public void bindData(GoodsInfo info, Holder holder, int position) {
            // A fresh CategoryGVAdapter over the full infoList is built on each bind, so the grid
            // shows the list's current contents; the cast throws ClassCastException if the
            // Activity is not an OnItemClickListener.
            CategoryGVAdapter adapter = new CategoryGVAdapter(infoList,context);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener((AdapterView.OnItemClickListener) context);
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
