/*
 * Shows the whole singles list inside one grid row of a RecyclerView, optionally followed by a
 * "load all" footer. It counts and types rows the same way as the other grid-row adapters. Each
 * bind gives the grid a new DistributeLeagueSingleGVAdapter built with the list, Activity and
 * fragment. The holder handles grid taps itself: it reads the goods id from the tapped cell's tag
 * holder and starts SingleDistributionActivity from the fragment for a result. It passes the id,
 * the league id given at construction, and a turn flag.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.DistributeLeagueSingleGVAdapter;
import com.sysaro.xianmai.bean.distribution.GoodsInfo;
import com.sysaro.xianmai.bean.distribution.SingleInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.distribution.SingleDistributionActivity;
import com.sysaro.xianmai.fragment.distribution.DistributeLeagueSingleFragment;

import java.util.List;

public class DistributeLeagueSinglesAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    Activity context;
    DistributeLeagueSingleFragment fragment;
    private List<SingleInfo> infoList;
    private boolean isShowLoadAll = false;
    private MyTaskItemOnclick myTaskItemOnclick;
    /**
     * League id taken from the constructor and forwarded as "league_id" to every detail screen
     * this adapter opens.
     */
    String old_id;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public DistributeLeagueSinglesAdapter(Activity context, List<SingleInfo> height_lengths, Fragment fragment,String old_id) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = height_lengths;
        this.context = context;
        // The cast throws ClassCastException for any fragment other than a
        // DistributeLeagueSingleFragment. onItemClick depends on this typed fragment to start the
        // next screen.
        this.fragment = (DistributeLeagueSingleFragment) fragment;
        this.old_id = old_id;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    // all singles are shown in a single grid row
    public int getCount() {
        // Example: an empty list without the footer gives 0 rows, and with the footer gives 1
        // (footer only). Ten singles with the footer give 2 rows.
        int count;
        if (!isShowLoadAll) {
            if (infoList.size() > 1) {
                count = 1;
            } else {
                count = infoList.size();
            }
        } else {
            if (infoList.size() > 1) {
                count = 2;
            } else {
                count = infoList.size() + 1;
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            return new AllHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_singles, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            // bindData ignores the GoodsInfo argument and reads infoList directly, so null is
            // passed.
            holder1.bindData(null, holder1, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last row. With the flag set and at least one single, position 1 is the
        // footer.
        if (isShowLoadAll && position == getCount() - 1) {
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


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {

        public GridView gridView;
        public String id;
        public GoodsInfo mInfo;

        public Holder(View view) {
            super(view);
            gridView = view.findViewById(R.id.gridView);
        }

        public void bindData(GoodsInfo info, Holder holder, int position) {
            // A new grid adapter over the full list is built on each bind, so the grid matches the
            // current infoList.
            DistributeLeagueSingleGVAdapter adapter = new DistributeLeagueSingleGVAdapter(infoList, context, fragment);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//pressed
            // The holder receives grid taps itself, instead of the host Activity as in the goods
            // adapter.
            holder.gridView.setOnItemClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Each grid cell's view tag must be a DistributeLeagueSingleGVAdapter.Holder,
            // otherwise this cast throws.
            DistributeLeagueSingleGVAdapter.Holder goodsHolder = (DistributeLeagueSingleGVAdapter.Holder) view.getTag();
            String goodsId = goodsHolder.id;
            // A tapped cell with a null or empty id opens nothing.
            if (TextUtils.isEmpty(goodsId)) return;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The fragment's Activity is the source context, and the fragment starts the screen,
            // so the result with request code 10 returns to the fragment.
            intent.setClass(fragment.getActivity(), SingleDistributionActivity.class);
            bundle.putString("id", goodsId);
            bundle.putString("league_id", old_id);
            // The turn flag is always true for screens opened from this list.
            bundle.putBoolean("turn", true);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 10);
        }
    }

    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(View view) {
            super(view);
        }
    }

}
