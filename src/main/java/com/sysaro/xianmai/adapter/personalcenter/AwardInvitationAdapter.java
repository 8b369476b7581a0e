/*
 * Binds invitation-award ranking entries with BaseQuickAdapter. A row shows "NO." with the rank, a
 * round avatar, the user name, the number of people invited and a reward. Reward type "1" shows a
 * product image and product name; type "2" shows a money icon and an amount.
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

public class AwardInvitationAdapter extends BaseQuickAdapter<AwardInvitationInfo.RanksBean, BaseViewHolder> {
    Context mContext;

    public AwardInvitationAdapter(Context mContext) {
        super(R.layout.item_award_invitation);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardInvitationInfo.RanksBean item) {
        // A rank of 3 gives "NO.3"; a vip_number of 12 puts 12 between the two parts of the invite
        // label.
        helper.setText(R.id.tv_number, "NO." + item.getRank());
        ImageView imageView = helper.getView(R.id.iv_header);
        XmImageLoader.loadCircleImage(mContext, imageView, item.getAvatar(), R.drawable.colourful_headportrait, 0);
        helper.setText(R.id.tv_phone_or_name, item.getUser_name());
        helper.setText(R.id.tv_ask_num, "邀请" + item.getVip_number() + "人");
        ImageView IvMoney = helper.getView(R.id.iv_money);
        ImageView IvEntity = helper.getView(R.id.iv_entity);

        // Types "1" and "2" each set all four reward views, because RecyclerView reuses holders.
        // Any other type leaves those views as the previous item left them.
        if (item.getReward_type().equals("1")) {// 实体
            XmImageLoader.loadImage(mContext, IvEntity, item.getReward_product_photo(), 0, 0);
            IvEntity.setVisibility(View.VISIBLE);
            IvMoney.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_task_award_money, false);
            helper.setVisible(R.id.tv_entity_name, true);
            helper.setText(R.id.tv_entity_name, item.getReward_product());
        } else if (item.getReward_type().equals("2")) {// 现金
            IvEntity.setVisibility(View.GONE);
            IvMoney.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_task_award_money, true);
            helper.setText(R.id.tv_task_award_money, item.getReward_money() + "元");
            helper.setVisible(R.id.tv_entity_name, false);
        }
    }
}
