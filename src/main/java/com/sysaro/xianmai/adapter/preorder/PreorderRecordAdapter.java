/*
 * Lists preorder or league records in a RecyclerView, one card per PreorderRecordInfo, plus an
 * optional "load all" footer row at the end. The status string given to the constructor picks the
 * tab. "0" shows preorder wording and opens PreorderDetailsActivity on tap. Any other value shows
 * deposit wording and opens one of two league detail screens, chosen by the record's is_new_league
 * flag. getItemCount and getItemViewType both derive from getCount, so the footer always sits at
 * the last position, and detail screens are started through the supplied Fragment with request
 * code 10.
 */
package com.sysaro.xianmai.adapter.preorder;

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
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.bean.preorder.PreorderRecordInfo;
import com.sysaro.xianmai.distribution.LeagueDetailsActivity;
import com.sysaro.xianmai.distribution.LeagueDetailsActivityV6;
import com.sysaro.xianmai.preorder.PreorderDetailsActivity;

import java.util.List;

public class PreorderRecordAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    private List<PreorderRecordInfo> infoList;
    Activity context;
    Fragment fragment;
    /**
     * Tab selector read by isPreorderTab: "0" means the preorder tab, and every other value,
     * including null, is handled as the league tab.
     */
    String status = "0";

    private MyTaskItemOnclick myTaskItemOnclick;

    private boolean isPreorderTab() {
        return "0".equals(status);
    }

    public interface MyTaskItemOnclick {
        void onRemindTaskClick(MytaskInfo info);

        void onUpdateTaskClick(MytaskInfo info);

        void onCancelTaskClick(MytaskInfo info);

        void onAppealTaskClick(MytaskInfo info);

        void onAppealFailureTaskClick(MytaskInfo info);
    }

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    /**
     * The Fragment is kept so detail screens are launched from it and their results return to that
     * fragment rather than to the Activity.
     */
    public PreorderRecordAdapter(Activity context, List<PreorderRecordInfo> infoList, String status, Fragment fragment){
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
        this.status = status;

    }

    /**
     * When true, one footer row is appended after the data rows; setting it does not refresh the
     * list by itself.
     */
    private boolean isShowLoadAll;

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * Data size plus one when the footer is on: 5 records give 5 rows, or 6 with the footer at
     * position 5.
     */
    public int getCount(){
        int count = infoList.size();
        if (isShowLoadAll) {
            return count + 1;
        } else {
            return count;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // getItemViewType returns view type 1 only for the footer position, so that row gets the
        // load-all layout and no data binding.
        if (viewType == 1) {
            //查看更多的布局
            View loadView = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            holder = new AllHolder(loadView);
            return holder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_preorder_record, null);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer's position equals infoList.size(), so binding it would index past the list;
        // only data holders are filled.
        if (holder instanceof Holder) {
            Holder holderItem = (Holder) holder;
            holderItem.bindData(infoList.get(position), holderItem, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer only while isShowLoadAll is set; otherwise every row is a
        // data row.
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
        public LinearLayout llRoot;
        public TextView status_msg,completed_msg,league_name,tv_label_fee,tv_label_date,initial_fee,ended_at;

        private void findView(View view) {
            league_name = view.findViewById(R.id.league_name);
            tv_label_fee = view.findViewById(R.id.tv_label_fee);
            tv_label_date = view.findViewById(R.id.tv_label_date);
            initial_fee = view.findViewById(R.id.initial_fee);
            ended_at = view.findViewById(R.id.ended_at);
            status_msg = view.findViewById(R.id.status_msg);
            completed_msg = view.findViewById(R.id.completed_msg);
            llRoot = view.findViewById(R.id.ll_root);
        }

        public Holder(View view) {
            super(view);
            findView(view);
        }
        private int is_new_league;

        /**
         * Copies the record into the card and stores id and is_new_league on the holder, which
         * onClick later reads to decide which screen to open and with which id.
         */
        public void bindData(PreorderRecordInfo info, Holder holder, int position){
            holder.id = info.getId();
            holder.is_new_league = info.getIs_new_league();
            // On the preorder tab a non-empty yp_goods_name replaces league_name as the title;
            // null or empty falls back to league_name.
            if (isPreorderTab() && info.getYp_goods_name() != null && !info.getYp_goods_name().isEmpty()) {
                holder.league_name.setText(info.getYp_goods_name());
            } else {
                holder.league_name.setText(info.getLeague_name());
            }

            holder.initial_fee.setText(info.getInitial_fee());
            holder.ended_at.setText(info.getEnded_at());
            holder.status_msg.setText(info.getStatus_msg());
            // status_msg is filled but hidden; the visible status text is completed_msg, coloured
            // below.
            holder.status_msg.setVisibility(View.GONE);
            holder.completed_msg.setText(info.getStatus_msg());
            //设置颜色
            Resources resources = context.getBaseContext().getResources();
            ColorStateList colorStateList;
            // Status "2" picks other_fa7f1c, "1" picks nine, and any other value, including null,
            // picks other_0B93F2.
            colorStateList = "2".equals(info.getStatus()) ?
                    resources.getColorStateList(R.color.other_fa7f1c) :
                    "1".equals(info.getStatus()) ?
                            resources.getColorStateList(R.color.nine) :
                            resources.getColorStateList(R.color.other_0B93F2);
            holder.completed_msg.setTextColor(colorStateList);
            holder.id = info.getId();

            // Labels follow the tab, so the same initial_fee and ended_at fields read as purchase
            // amount and pickup date for preorders, or as deposit and expiry time for leagues.
            if (isPreorderTab()) {
                holder.tv_label_fee.setText("采购金额：");
                holder.tv_label_date.setText("提货日期：");
            } else {
                holder.tv_label_fee.setText("保证金：");
                holder.tv_label_date.setText("到期时间：");
            }

            holder.llRoot.setOnClickListener(holder);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            // Only taps on the card root open a details screen.
            if (viewId != R.id.ll_root) {
                return;
            }

            // Preorder records open PreorderDetailsActivity with shop set to true, whatever
            // is_new_league holds; an empty id opens nothing.
            if (isPreorderTab()) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, PreorderDetailsActivity.class);
                    //通过bundle给新界面带值

                    bundle.putString("id", id);
                    bundle.putBoolean("hintState", false);
                    bundle.putBoolean("shop", true);
                    intent.putExtras(bundle);
                    // Request code 10 through the fragment routes the result to that fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, 10);
                }
                return;
            }

            // League records pick the screen by is_new_league: 0 opens LeagueDetailsActivity, 1
            // opens LeagueDetailsActivityV6, and any other value opens nothing.
            if (is_new_league == 0) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, LeagueDetailsActivity.class);
                    //通过bundle给新界面带值
                    bundle.putString("id", id);
                    bundle.putBoolean("hintState", false);
                    // This branch is reached only when status is not "0", so shop is put as false.
                    bundle.putBoolean("shop", "0".equals(status));
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 10);
                }

                return;
            }
            if (is_new_league == 1) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, LeagueDetailsActivityV6.class);
                    //通过bundle给新界面带值
                    bundle.putString("id", id);
                    bundle.putBoolean("hintState", false);
                    bundle.putBoolean("shop", "0".equals(status));
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 10);
                }

                return;
            }
        }
    }


    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(View view) {
            super(view);
        }
    }
}
