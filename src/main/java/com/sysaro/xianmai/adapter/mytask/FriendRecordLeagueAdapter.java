/*
 * Lists a friend's league records one per RecyclerView row, with an optional trailing "load all"
 * footer. bindData fills the date, nickname, plan, fees, phone and league name. It shows a state
 * label only when the state text is non-empty and colours it by the numeric state. The record's
 * code is displayed and also stored as the copy button's tag. When the copy button is tapped, the
 * tagged code goes to MyDialog.setClipLastText and onto the system clipboard, and then a toast is
 * shown.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.FriendRecordLeagueInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.List;

public class FriendRecordLeagueAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Activity context;
    Fragment fragment;
    private List<FriendRecordLeagueInfo> infoList;
    private boolean isShowLoadAll = false;
    private MyTaskItemOnclick myTaskItemOnclick;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public FriendRecordLeagueAdapter(Activity context, List<FriendRecordLeagueInfo> height_lengths, Fragment fragment){
        this.inflater = LayoutInflater.from(context);
        this.infoList = height_lengths;
        this.context = context;
        this.fragment = fragment;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * Example: 4 records with the footer give 5 rows, and the footer sits at index 4.
     */
    public int getCount() {
        if(isShowLoadAll){
            return infoList.size() + 1;
        }else{
            return infoList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer position produces type 1. Every other row uses the friend record layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            return new AllHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_leaguerecord, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            // Footer rows are AllHolder, so get(position) only runs for positions below
            // infoList.size().
            holder1.bindData(infoList.get(position),holder1,position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 4 records and the footer, position 4 is the footer.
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

        /**
         * copy is a TextView used as a button. Its tag carries the code to copy.
         */
        TextView tvDate,tvNickName,tvPlan,tvBail,tvRewarded,tvWaitReward,tvPhone,tvTitle,tvState,tvCode,copy;
        public String id;
        public LinearLayout llRoot;

        public Holder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_date);
            tvNickName = view.findViewById(R.id.tv_nick_name);
            tvPlan = view.findViewById(R.id.tv_plan);
            tvBail = view.findViewById(R.id.tv_bail);
            tvRewarded = view.findViewById(R.id.tv_rewarded);
            tvWaitReward = view.findViewById(R.id.tv_wait_reward);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvTitle = view.findViewById(R.id.tv_title);
             tvState = view.findViewById(R.id.tv_state);
            tvCode = view.findViewById(R.id.tv_code);
            copy = view.findViewById(R.id.copy);
            llRoot = view.findViewById(R.id.ll_root);
        }

        public void bindData(FriendRecordLeagueInfo info, Holder holder, int position) {
            tvDate.setText(info.getCreated_at());
            tvNickName.setText(info.getNickname());
            tvPlan.setText(info.getLeague_plans_name());
            tvBail.setText(info.getInitial_fee());
            tvRewarded.setText(info.getInvestment_payed());
            tvWaitReward.setText(info.getInvestment_pay_waited());
            // The waiting-reward text is filled but then hidden on every row.
            tvWaitReward.setVisibility(View.GONE);
            tvPhone.setText(info.getMobile());
            tvTitle.setText(info.getLeague_name());
            // TextUtils.isEmpty treats null as empty, so a missing state text hides the label as
            // well.
            if(!TextUtils.isEmpty(info.getState_txt())){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(info.getState_txt());
                // State 1 uses other_0B93F2, state 3 uses other_F81C19, and state 2 and any other
                // value fall back to the nine colour.
                switch (info.getState()){
                    case 1:
                        tvState.setTextColor(context.getResources().getColor(R.color.other_0B93F2));
                        break;
                    case 2:
                        tvState.setTextColor(context.getResources().getColor(R.color.nine));
                        break;
                    case 3:
                        tvState.setTextColor(context.getResources().getColor(R.color.other_F81C19));
                        break;
                    default:
                        tvState.setTextColor(context.getResources().getColor(R.color.nine));
                        break;
                }
            }else{
                // Both branches set visibility, so a recycled row that showed a state does not
                // keep it when the new record has none.
                tvState.setVisibility(View.GONE);
            }

            tvCode.setText(info.getCode());
            // The code is stored on the view, so the shared onClick reads the code of the row that
            // was tapped, not one from an earlier bind.
            holder.copy.setTag(info.getCode());
            holder.copy.setOnClickListener(holder);

        }

        @Override
        public void onClick(View v) {
            // Only the copy view is registered with this listener, and the id check limits the
            // work to that view.
            if(v.getId() == R.id.copy){
                String text = (String) v.getTag();
                // A null or empty code copies nothing and shows no toast.
                if (!TextUtils.isEmpty(text)){
                    // This local variable shadows nothing in the holder. It reaches the enclosing
                    // adapter's Activity to get the system service and show the dialogs.
                    Activity context = FriendRecordLeagueAdapter.this.context;
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
                    // The code is handed to MyDialog.setClipLastText before it is written to the
                    // clipboard.
                    MyDialog.setClipLastText(context,text);
                    cmb.setText(text);
                    // The toast is shown only after the clipboard write returns, with 3000 passed
                    // as its display argument.
                    MyDialog.popupToast2(context, "复制成功", 3000);
                }
            }
        }
    }

    public class AllHolder extends RecyclerView.ViewHolder {

        public AllHolder(View view) {
            super(view);
        }
    }

}
