/*
 * Binds ranking entries to rows of item_past_award_invitation. BaseQuickAdapter calls convert once
 * per visible row. Each row gets the rank number, avatar, user name and invite count, then shows a
 * product reward or a cash reward according to the entry's reward type.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.AwardInvitationInfo;

import net.zalvovan.util.XmImageLoader;

/**
 * 往期记录
 */
public class PastRecordsAskAdapter extends BaseQuickAdapter<AwardInvitationInfo.RanksBean, BaseViewHolder> {

    /**
     * Held so that XmImageLoader can load images inside convert.
     */
    Context mContext;

    public PastRecordsAskAdapter(Context mContext) {
        super(R.layout.item_past_award_invitation);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardInvitationInfo.RanksBean item) {
        helper.getView(R.id.ll_item_view);

        // Rank 3 becomes "NO.3".
        helper.setText(R.id.tv_number, "NO." + item.getRank());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_header);
        // The avatar is drawn as a circle, and colourful_headportrait stands in while it loads or
        // if it fails.
        XmImageLoader.loadCircleImage(mContext, imageView, item.getAvatar(), R.drawable.colourful_headportrait, 0);
        helper.setText(R.id.tv_phone_or_name, item.getUser_name());
        // With a vip_number of 5 the text reads "邀请5人".
        helper.setText(R.id.tv_ask_num, "邀请" + item.getVip_number() + "人");

        ImageView ivMoney = (ImageView) helper.getView(R.id.iv_money);
        ImageView ivColorful = (ImageView) helper.getView(R.id.iv_entity);
        // Type "1" shows the product picture and name and hides the money views. Type "2" does the
        // reverse. Each branch sets the visibility of all four views, so a recycled row cannot
        // keep the other branch's state. A type matching neither branch changes no visibility and
        // keeps whatever the recycled row last showed.
        if (item.getReward_type().equals("1")) {
            XmImageLoader.loadImage(mContext, ivColorful, item.getReward_product_photo(), 0, 0);
            ivColorful.setVisibility(View.VISIBLE);//显示奖品图片
            ivMoney.setVisibility(View.GONE);

            helper.setVisible(R.id.tv_entity_name, true);
            helper.setText(R.id.tv_entity_name, item.getReward_product());
            helper.setVisible(R.id.tv_task_award_money, false);
        } else if (item.getReward_type().equals("2")) {
            ivColorful.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_entity_name, false);
            ivMoney.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_task_award_money, true);
            // A reward_money of 20 shows as "20元".
            helper.setText(R.id.tv_task_award_money, item.getReward_money() + "元");
        }
    }
}
