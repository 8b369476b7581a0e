/*
 * Shows a list of coupons, each row with its status, type label, value, name, expiry text and an
 * expandable HTML description, plus an optional footer row. The RecyclerView asks getItemCount and
 * getItemViewType to pick a holder type, and onBindViewHolder hands each coupon to
 * Holder.bindData, which styles the row. Each Holder is the click listener for its own status
 * button and detail toggle. Whether a row's detail is expanded is stored on its CouponInfo, so it
 * survives recycling. Tapping the status of a usable coupon starts another screen through the host
 * fragment with request code 10.
 */
package com.sysaro.xianmai.adapter.welfarestamps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import com.sysaro.xianmai.bean.coupon.CouponInfo;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    Activity context;
    private List<CouponInfo> infoList;
    /**
     * When true, one footer row is added after the coupons. getCount and getItemViewType read this
     * flag on every call, so a change appears once the list is refreshed.
     */
    private boolean isShowLoadAll;
    private MyTaskItemOnclick myTaskItemOnclick;
    LayoutInflater inflater;
    /**
     * Starts the member and mall screens, so their results come back to this fragment's
     * onActivityResult with request code 10.
     */
    Fragment fragment;

    public void setMyTaskItemOnclick(MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public CouponAdapter(Activity context, List<CouponInfo> infoList, Fragment fragment) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * The coupon count, plus one for the footer when shown: 3 coupons with the footer on give 4
     * rows.
     */
    public int getCount() {
        int count = infoList.size();
        if (isShowLoadAll) {
            count++;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is only returned for the footer position, which gets the plain load-all layout.
        // Every other row gets the coupon layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            AllHolder holder = new AllHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound, so the footer position, which is one past the last coupon,
        // never indexes infoList.
        if (holder instanceof Holder) {
            Holder myHolder = (Holder) holder;
            CouponInfo info = infoList.get(position);
            myHolder.bindData(info, myHolder, position);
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

    @Override
    public int getItemViewType(int position) {
        // Only the last row can be the footer: with 3 coupons and the flag on, getCount is 4, so
        // position 3 is type 1 and positions 0 to 2 are type 0.
        if (isShowLoadAll && position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Binds one coupon row. It keeps the bound CouponInfo so that clicks act on the item currently
     * shown, even after the holder is reused for another position.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view_head;
        View module;
        TextView tvStatus;
        TextView tv_condition_money;
        TextView view_type;

        TextView tvValueMoney;
        TextView tvName;
        TextView tvExpiredMsg;


        View ll_btn_showdetail, llRoot;
        View ll_detail;
        WebView tv_detail;

        View line;
        ImageView tvTypeMsg;
        /**
         * Set on each bind and read by onClick; while it is null, clicks are ignored.
         */
        private CouponInfo info;

        public Holder(View itemView) {
            super(itemView);
            view_type = itemView.findViewById(R.id.view_type);
            view_head = itemView.findViewById(R.id.view_head);
            module = itemView.findViewById(R.id.module);
            tvExpiredMsg = itemView.findViewById(R.id.tv_expired_msg);
            tvStatus = itemView.findViewById(R.id.tv_state);
            tvTypeMsg = itemView.findViewById(R.id.tv_type_msg);
            tvValueMoney = itemView.findViewById(R.id.tv_value_money);
            tvName = itemView.findViewById(R.id.tv_name);
            llRoot = itemView.findViewById(R.id.ll_root);
            line = itemView.findViewById(R.id.line);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            ll_btn_showdetail = itemView.findViewById(R.id.ll_btn_showdetail);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_condition_money = itemView.findViewById(R.id.tv_condition_money);
        }

        public void bindData(CouponInfo info, Holder holder, int position) {
            // A null entry returns early, so the views keep whatever an earlier bind left in them.
            if (info == null) {
                return;
            }
            this.info = info;
            String expiredtime = info.getExpired_time();
            // Text longer than 10 characters is cut to its first 11; for example, a 19-character
            // value shows only its first 11 characters. Shorter or empty text is shown unchanged.
            if (!TextUtils.isEmpty(expiredtime) && expiredtime.length() > 10) {
                expiredtime = expiredtime.substring(0, 11);
            }
            tvExpiredMsg.setText(expiredtime);

            line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Resources res = context.getBaseContext().getResources();
            // Title color is the default. A status outside 0 to 2 keeps it and leaves the
            // backgrounds set by this holder's previous bind.
            ColorStateList csl = res.getColorStateList(R.color.title);
            //礼券状态：0已失效,1立即使用,2已使用
            switch (info.getStatus()) {
                case 0:
                    tvStatus.setText("已失效");
                    csl = res.getColorStateList(R.color.nine);
                    tvStatus.setBackgroundResource(R.drawable.shape_radius_6_nine);
                    view_type.setBackgroundResource(R.drawable.shape_radius_20_c);
                    module.setBackgroundResource(R.drawable.boolean_welfarestamps_false);
                    break;
                case 1:
                    tvStatus.setText("立即使用");
                    csl = res.getColorStateList(R.color.title);
                    tvStatus.setBackgroundResource(R.drawable.bg_coupon_list_item);
                    view_type.setBackgroundResource(R.drawable.bg_cashierdesk_continue);
                    module.setBackgroundResource(R.drawable.boolean_welfarestamps_true);
                    break;
                case 2:
                    tvStatus.setText("已使用");
                    csl = res.getColorStateList(R.color.nine);
                    tvStatus.setBackgroundResource(R.drawable.shape_radius_6_nine);
                    view_type.setBackgroundResource(R.drawable.shape_radius_20_c);
                    module.setBackgroundResource(R.drawable.boolean_welfarestamps_false);
                    break;
            }

            // Only types 1 and 2 set a label. Any other type keeps the label text from an earlier
            // bind.
            switch (info.getType()) {
                case 1:
                    view_type.setText("开通权益券");
                    break;
                case 2:
                    view_type.setText("自营商城券");
                    break;
            }

            tvStatus.setTextColor(csl);
            // The same holder listens to both the status button and the detail button; onClick
            // tells them apart by the clicked view.
            tvStatus.setOnClickListener(this);

            // The value turned to text with a trailing ".0" removed, so a value printed as 5.0
            // shows as 5, while 5.5 stays 5.5.
            String value_money = info.getValue_money() + "";
            if (!TextUtils.isEmpty(value_money) && value_money.endsWith(".0")) {
                value_money = value_money.replace(".0", "");
            }
            tvValueMoney.setText(value_money);
            tvName.setText(info.getName());
            ll_btn_showdetail.setOnClickListener(this);
            // An empty description loads nothing, so the WebView keeps the content it already had.
            saveData(tv_detail, info.getDescription());
            tv_condition_money.setText(info.getShort_desc());
            // The header strip is shown only above the first row.
            view_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Restores the expanded or collapsed state saved on the coupon, so a recycled row
            // shows the right state.
            setShowDetail(info.isShowDetial());
        }

        @Override
        public void onClick(View v) {
            if (this.info == null) return;
            if (v.equals(ll_btn_showdetail)) {
                //是否已展开
                this.info.setShowDetial(!this.info.isShowDetial());
                setShowDetail(this.info.isShowDetial());
            } else if (v.equals(tvStatus)) {
                //礼券状态：0已失效,1立即使用,2已使用
                //优惠券类，1是开通权益券，2是自营商城券
                if (this.info.getStatus() == 1) {
                    switch (this.info.getType()) {
                        case 1:
                            //已开通权益时只提示，未开通时跳转开通页
                            if (!Account.isOpenService()) {
                                // The member screen opens only if the service is not yet open;
                                // otherwise a dialog reports that it already is.
                                fragment.startActivityForResult(new Intent(context, TheMemberActivity.class), 10);
                            } else {
                                MyDialog.popupDialog(context, context, "提示", "你已开通权益", "",
                                        "确定", true, false);
                            }
                            break;
                        case 2:
                            //跳转商城页
                            fragment.startActivityForResult(new Intent(context, ShoppingMallCategoryFragentActivity.class), 10);
                            break;
                    }

                }
            }

        }

        //显示或隐藏详情
        private void setShowDetail(boolean isShow) {
            // Expanded shows the detail block with an up arrow, and collapsed hides it with a down
            // arrow.
            if (isShow) {
                ll_detail.setVisibility(View.VISIBLE);
                tvTypeMsg.setImageResource(R.drawable.coupon_arrow_up);
            } else {
                ll_detail.setVisibility(View.GONE);
                tvTypeMsg.setImageResource(R.drawable.coupon_arrow_down);
            }
        }
    }

    /**
     * Renders the HTML description at 70% text size in the given WebView, and only when the
     * description is non-empty.
     */
    public void saveData(WebView tv_detail, String description) {
        if (!TextUtils.isEmpty(description)) {
            //设置文字比列
            tv_detail.getSettings().setTextZoom(70);

            tv_detail.loadDataWithBaseURL("", description, "text/html", "utf-8", null);
        }
    }

    public class AllHolder extends RecyclerView.ViewHolder {
        public AllHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Callback type for task actions, stored through setMyTaskItemOnclick. Its methods take
     * MytaskInfo rather than CouponInfo.
     */
    public interface MyTaskItemOnclick {
        void onUpdateTaskClick(MytaskInfo info);

        void onRemindTaskClick(MytaskInfo info);

        void onCancelTaskClick(MytaskInfo info);

        void onAppealTaskClick(MytaskInfo info);

        void onAppealFailureTaskClick(MytaskInfo info);
    }
}
