/*
 * Lists one goods entry per RecyclerView row, with an optional trailing "load all" footer.
 * onBindViewHolder passes infoList.get(position) to Holder.bindData, which fills the title,
 * prices, image, view and sales counts and registers the holder as the share button's listener.
 * When share is tapped, the holder calls requestLog on the host if it is one of the two category
 * list activities. It then calls OtherStatic.shareWithApi with the goods id, which requires the
 * host Activity to be a BaseOfFragmentActivity.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.MytaskInfo;
import com.sysaro.xianmai.distribution.CategorySingleListActivity;
import com.sysaro.xianmai.distribution.CategorySingleListSearchActivity;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class AllShopGoodsAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Activity context;
    Fragment fragment;
    private List<com.sysaro.xianmai.bean.AllShopData.AllShopGoodsInfo> infoList;
    private boolean isShowLoadAll = false;
    private AllShopGoodsAdapter.MyTaskItemOnclick myTaskItemOnclick;

    public void setMyTaskItemOnclick(AllShopGoodsAdapter.MyTaskItemOnclick myTaskItemOnclick) {
        this.myTaskItemOnclick = myTaskItemOnclick;
    }

    public AllShopGoodsAdapter(Activity context, List<com.sysaro.xianmai.bean.AllShopData.AllShopGoodsInfo> height_lengths, Fragment fragment){
        this.inflater = LayoutInflater.from(context);
        this.infoList = height_lengths;
        this.context = context;
        this.fragment = fragment;
    }

    public void setShowLoadAll(boolean showLoadAll) {
        isShowLoadAll = showLoadAll;
    }

    /**
     * Unlike the grid-style adapters, this adds one row per goods entry. For example, 3 goods with
     * the footer give 4 rows, and the footer sits at index 3.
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
        // Type 1 is produced only for the footer position. Any other position gets the goods
        // layout and a Holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
            return new AllHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            // Only Holder rows reach this call, and the footer's index equals infoList.size(), so
            // get(position) stays inside the list.
            holder1.bindData(infoList.get(position),holder1,position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 goods and the footer, only position 3 (getCount() - 1 = 4 - 1)
        // returns type 1.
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

        View btn_share;
        TextView name,old_money,money,view_count,view_count_out,self_noney,tv_prepare_price;
        ImageView image;

        /**
         * The bound goods entry is kept so onClick can read its id. It is replaced on each bind as
         * the holder is recycled.
         */
        com.sysaro.xianmai.bean.AllShopData.AllShopGoodsInfo info;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            tv_prepare_price = view.findViewById(R.id.tv_prepare_price);
            old_money = view.findViewById(R.id.old_money);
            money = view.findViewById(R.id.money);
            self_noney = view.findViewById(R.id.self_noney);
            image = view.findViewById(R.id.image);
            view_count = view.findViewById(R.id.view_count);
            view_count_out = view.findViewById(R.id.view_count_out);
            btn_share = view.findViewById(R.id.btn_share);
            // setFlags replaces every existing paint flag, so anti-aliasing is set again together
            // with the strike-through on the original price.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void bindData(com.sysaro.xianmai.bean.AllShopData.AllShopGoodsInfo info,Holder holder, int position) {
            this.info = info;
            name.setText(info.getName());
            // The user fee is shown with the yuan unit appended through string concatenation.
            tv_prepare_price.setText(info.getUserFee()+"元");
            old_money.setText(info.getShop_price());
            self_noney.setText(info.getSelfPrice());
            money.setText(info.getSalesPrice());
            // The same ic_task_defult drawable is passed in both fallback slots of the image
            // loader.
            XmImageLoader.loadImage(context,image,info.getUrl_img(),R.drawable.ic_task_defult,R.drawable.ic_task_defult);
            view_count.setText(info.getViews());
            view_count_out.setText(info.getSales());
            // The holder itself is the listener, so onClick uses whichever info was bound last.
            btn_share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only btn_share is registered with this listener, but the check keeps other views
            // from triggering a share.
            if(v.equals(btn_share)){
                if(info != null){
                    // Only these two host activities log the share through requestLog. Any other
                    // host skips logging but still shares.
                    if(context instanceof CategorySingleListSearchActivity){
                        ((CategorySingleListSearchActivity)context).requestLog();
                    }else if(context instanceof CategorySingleListActivity){
                        ((CategorySingleListActivity)context).requestLog();
                    }
                    // The cast requires the host Activity to be a BaseOfFragmentActivity,
                    // otherwise it throws ClassCastException.
                    OtherStatic.shareWithApi((BaseOfFragmentActivity) context, info.getId());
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
