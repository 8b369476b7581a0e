/*
 * Feeds a RecyclerView with league record rows, optionally followed by one footer row built from
 * the load-all layout. getCount and getItemViewType both read the isShowLoadAll flag, so the
 * footer is the last position and has view type 1. onCreateViewHolder picks the layout from that
 * type. Each data row is filled by Holder.bindData, which colours the status text by the record's
 * status code. A tap on the row root opens one of two league detail screens through the hosting
 * fragment, passing the record id and a flag derived from the adapter's status string.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.RecordLeagueInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.distribution.LeagueDetailsActivity;
import com.sysaro.xianmai.distribution.LeagueDetailsActivityV6;

import java.util.List;

public class RecordLeagueAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    Activity context;
    private boolean isShowLoadAll;
    private MyTaskItemOnclick myTaskItemOnclick;
    private List<RecordLeagueInfo> infoList;

    /**
     * Compared with "0" on each row tap to set the "shop" extra; the constructor replaces this
     * default with its argument.
     */
    String status = "0";

    /**
     * Launches the detail screens, so their results come back to this fragment's onActivityResult
     * with request code 10.
     */
    Fragment fragment;

    public RecordLeagueAdapter(Activity context, List<RecordLeagueInfo> infoList,String status, Fragment fragment) {

        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
        this.status = status;
    }

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {

        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public void setShowLoadAll(boolean isShowLoadAll) {

        this.isShowLoadAll = isShowLoadAll;
    }

    /**
     * Adds one slot for the footer when the flag is set, so 3 records give 4 rows with the footer
     * and 3 without.
     */
    public int getCount() {
        if (isShowLoadAll) {
            return infoList.size() + 1;
        }
        return infoList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the final position is the footer: with 3 records and the flag set, position 3
        // returns 1 and positions 0 to 2 return 0.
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
            View view = LayoutInflater.from(context).inflate(R.layout.item_leaguerecord, null);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {// 数据的绑定
        // Footer holders get no data. For data rows the position indexes infoList directly,
        // because the footer, when present, comes after all records.
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            RecordLeagueInfo mInfo = infoList.get(position);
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

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView league_name, initial_fee, ended_at, status_msg,completed_msg;
        public String id;
        /**
         * Copied from the bound record and read in onClick to choose which detail activity to
         * open; values other than 0 or 1 make a tap do nothing.
         */
        private int is_new_league;

        public LinearLayout llRoot;

        public Holder(View view) {
            super(view);

            league_name = (TextView) view.findViewById(R.id.league_name);
            initial_fee = (TextView) view.findViewById(R.id.initial_fee);
            ended_at = (TextView) view.findViewById(R.id.ended_at);
            status_msg = (TextView) view.findViewById(R.id.status_msg);
            completed_msg = (TextView) view.findViewById(R.id.completed_msg);

            llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }

        /**
         * Called by onBindViewHolder with this same holder as both receiver and argument, so the
         * holder's fields and views are the ones being filled.
         */
        public void bindData(RecordLeagueInfo mInfo, Holder holder, int posit) {

            holder.id = mInfo.getId();

            holder.is_new_league = mInfo.getIs_new_league();
            holder.league_name.setText(mInfo.getLeague_name());
            holder.initial_fee.setText(mInfo.getInitial_fee());
            holder.ended_at.setText(mInfo.getEnded_at());
            holder.status_msg.setText(mInfo.getStatus_msg());

            // The status text is set but kept hidden; completed_msg shows the same text instead,
            // in a colour chosen below.
            holder.status_msg.setVisibility(View.GONE);

            holder.completed_msg.setText(mInfo.getStatus_msg());
            Resources resources = context.getBaseContext().getResources();
            ColorStateList stateList;
            // Status "2" and "1" each get their own colour. Any other value, including null, falls
            // through to the third colour because the literal's equals returns false.
            if ("2".equals(mInfo.getStatus())) {

                stateList = resources.getColorStateList(R.color.other_fa7f1c);

            } else if ("1".equals(mInfo.getStatus())) {

                stateList = resources.getColorStateList(R.color.nine);

            } else{
                stateList = resources.getColorStateList(R.color.other_0B93F2);

            }
            holder.completed_msg.setTextColor(stateList);

            holder.id = mInfo.getId();

            // The holder itself is the listener, so a click reads whatever id and is_new_league
            // were last bound to this holder, even after it is recycled for another record.
            holder.llRoot.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int viewId = view.getId();

            switch (viewId) {

                case R.id.ll_root: {

                    // A value of 0 opens LeagueDetailsActivity and 1 opens
                    // LeagueDetailsActivityV6, both with the same extras. An empty or null id
                    // launches nothing.
                    if (is_new_league == 0) {

                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, LeagueDetailsActivity.class);
                            bundle.putString("id", id);
                            bundle.putBoolean("hintState", false);
                            // shop is true only when the adapter was built with status "0".
                            bundle.putBoolean("shop", "0".equals(status));
                            intent.putExtras(bundle);
                            fragment.startActivityForResult(intent, 10);
                        }


                    } else if (is_new_league == 1) {

                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, LeagueDetailsActivityV6.class);
                            bundle.putString("id", id);
                            bundle.putBoolean("hintState", false);
                            bundle.putBoolean("shop", "0".equals(status));
                            intent.putExtras(bundle);
                            fragment.startActivityForResult(intent, 10);
                        }

                    }

                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Callback contract stored through setMyTaskItemOnclick; each method receives a MytaskInfo for
     * the task row involved.
     */
    public interface MyTaskItemOnclick {

        void onRemindTaskClick(MytaskInfo mytaskInfo);

        void onAppealTaskClick(MytaskInfo mytaskInfo);

        void onCancelTaskClick(MytaskInfo mytaskInfo);

        void onAppealFailureTaskClick(MytaskInfo mytaskInfo);

        void onUpdateTaskClick(MytaskInfo mytaskInfo);

    }

}
