/*
 * Feeds a RecyclerView of commission cards, optionally followed by one extra "load all" footer
 * row. With isShowLoadAll set, the item count is the list size plus one, and the last position
 * gets view type 1, which inflates an AllHolder that is never bound. Card rows bind title,
 * multiple and expiry text and render the explanation HTML in a WebView. They keep their expanded
 * or collapsed state on the CommissionCardInfo itself, so it survives view recycling. Tapping the
 * state button on a card in state 1 starts SelectTaskActivity through the fragment, so the result
 * arrives at the fragment.
 */
package com.sysaro.xianmai.adapter.welfarestamps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.coupon.CommissionCardInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.personalcenter.welfarestamps.SelectTaskActivity;

import java.util.List;

public class CommissionCardAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Activity context;
    private List<CommissionCardInfo> infoList;
    private boolean isShowLoadAll;
    Fragment fragment;
    private MyTaskItemOnclick myTaskItemOnclick;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public CommissionCardAdapter(Activity ctx, List<CommissionCardInfo> data, Fragment fragment) {
        inflater = LayoutInflater.from(ctx);
        infoList = data;
        this.context = ctx;
        this.fragment = fragment;
    }

    /**
     * Only flips the flag; the footer appears or disappears once the RecyclerView is told the data
     * changed.
     */
    public void setShowLoadAll(boolean showLoadAll) {
        this.isShowLoadAll = showLoadAll;
    }

    /**
     * Example: 5 cards with the footer enabled give 6 items, with the footer at position 5.
     */
    public int getCount() {
        if (isShowLoadAll)
            return infoList.size() + 1;
        return infoList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Footer and card layouts are inflated with a null parent, so the layout_ attributes
            // on their XML roots are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder allHolder = new AllHolder(view);
            return allHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_commissioncard, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is skipped, which also keeps infoList.get from being called with a
        // position equal to the list size.
        if (holder instanceof Holder){
            Holder holder1 = (Holder)holder;
            holder1.bindData(infoList.get(position), holder1, position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while the flag is on; every other
        // position is a card row.
        if (isShowLoadAll && position == getCount() - 1)
            return 1;
        else
            return 0;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View llRoot;
        public TextView tvName;
        public TextView tvValueMoney;
        public ImageView tvTypeMsg;
        public TextView tvStatus;
        public TextView tvExpiredMsg;
        public View module;
        public View line;
        public View ll_detail;
        public View view_head;
        public View ll_btn_showdetail;
        public WebView tv_detail;

        /**
         * Card last bound to this holder; onClick acts on it, so a recycled holder works on the
         * card it currently shows.
         */
        private CommissionCardInfo info;

        public Holder(View view) {
            super(view);
            view_head = view.findViewById(R.id.view_head);
            module = view.findViewById(R.id.module);
            tvExpiredMsg = (TextView) view.findViewById(R.id.tv_expired_msg);
            tvStatus = (TextView) view.findViewById(R.id.tv_state);
            tvTypeMsg = (ImageView) view.findViewById(R.id.tv_type_msg);
            tvValueMoney = (TextView) view.findViewById(R.id.tv_value_money);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llRoot = view.findViewById(R.id.ll_root);
            line = view.findViewById(R.id.line);
            ll_detail = view.findViewById(R.id.ll_detail);
            ll_btn_showdetail = view.findViewById(R.id.ll_btn_showdetail);
            tv_detail = (WebView) view.findViewById(R.id.tv_detail);
        }

        public void bindData(CommissionCardInfo info, Holder holder, int position) {
            // A null entry returns before any view is touched, leaving whatever the recycled
            // holder showed before.
            if (info==null)
                return;
            this.info = info;
            tvName.setText(info.getBrokerage_card_title());
            tvValueMoney.setText(info.getBrokerage_card_multiple());
            tvExpiredMsg.setText(info.getBrokerage_card_expiration());
            saveData(tv_detail, info.getBrokerage_explain());

            // Title colour is the default; a state other than 0 or 1 keeps it and leaves the
            // status text and background from the previous bind.
            Resources resource = context.getBaseContext()
                    .getResources();
            ColorStateList csl = resource
                    .getColorStateList(R.color.title);
            switch (info.getBrokerage_card_state()) {
                case 0://已失效
                    tvStatus.setText("已失效");
                    csl = resource
                            .getColorStateList(R.color.nine);
                    tvStatus.setBackgroundResource(R.drawable.shape_radius_6_nine);
                    break;
                case 1://立即使用
                    tvStatus.setText("立即使用");
                    csl = resource
                            .getColorStateList(R.color.title);
                    tvStatus.setBackgroundResource(R.drawable.bg_coupon_list_item);
                    break;
            }
            tvStatus.setTextColor(csl);
            // The holder itself handles both clickable views and tells them apart by view id in
            // onClick.
            tvStatus.setOnClickListener(this);
            if (1 == info.getBrokerage_card_state()) {
                module.setBackgroundResource(R.drawable.boolean_welfarestamps_true);
            } else {
                module.setBackgroundResource(R.drawable.boolean_welfarestamps_false);
            }
            ll_btn_showdetail.setOnClickListener(this);
            // Only the first card row shows the header spacer.
            view_head.setVisibility(position==0? View.VISIBLE : View.GONE);
            setShowDetail(info.isShowDetial());
        }

        @Override
        public void onClick(View v) {
            if (info==null)
                return;
            switch (v.getId()) {
                case R.id.ll_btn_showdetail:          //点击展开
                    // Flipping the flag on the model, not only on the views, lets bindData restore
                    // the same expansion when this card is scrolled back in.
                    info.setShowDetial(!info.isShowDetial());
                    setShowDetail(info.isShowDetial());
                      break;
                case R.id.tv_state:
                    if (1 ==info.getBrokerage_card_state())   //立即使用
                    {
                        Intent intent = new Intent(context,SelectTaskActivity.class);
                        Bundle bundle = new Bundle();
                        // The id is turned into a string by concatenation before it is passed as
                        // the "id" extra.
                        bundle.putString("id", info.getBrokerage_id()+"");
                        intent.putExtras(bundle);
                        // Started through the fragment with request code 10, so the fragment's
                        // onActivityResult receives the result rather than the Activity's.
                        fragment.startActivityForResult(intent, 10);
                    }
                    break;
            }
        }

        private void setShowDetail(boolean showDetial) {
            if (showDetial) {
                ll_detail.setVisibility(View.VISIBLE);
                tvTypeMsg.setImageResource(R.drawable.coupon_arrow_up);
            } else {
                ll_detail.setVisibility(View.GONE);
                tvTypeMsg.setImageResource(R.drawable.coupon_arrow_down);
            }
        }
    }

    /**
     * Null or empty HTML returns early, so the WebView keeps what it loaded for an earlier card;
     * otherwise text is zoomed to 70% and the HTML is loaded as UTF-8 data.
     */
    public void saveData(WebView webView, String data1) {
        if (!TextUtils.isEmpty(data1)) {
            webView.getSettings().setTextZoom(70);
            webView.loadDataWithBaseURL("", data1, "text/html", "utf-8", null);
        }
    }

    /**
     * Footer row with no fields; onBindViewHolder never binds it.
     */
    public class AllHolder extends RecyclerView.ViewHolder {
        public AllHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks taking a MytaskInfo, stored through setMyTaskItemOnclick.
     */
    public interface MyTaskItemOnclick {
        public void onCancelTaskClick(MytaskInfo taskInfo);

        public void onRemindTaskClick(MytaskInfo taskInfo);

        public void onAppealTaskClick(MytaskInfo taskInfo);

        public void onAppealFailureTaskClick(MytaskInfo taskInfo);

        public void onUpdateTaskClick(MytaskInfo taskInfo);
    }
}
