/*
 * Binds MyFansRecommendListInfo entries to item_myfans rows through BaseQuickAdapter: a circular
 * avatar with a fallback drawable, phone, registration time and amount in yuan. The type string
 * switches every row between two modes, and setType rebinds all rows so a mode change shows at
 * once.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.MyFansRecommendListInfo;

import net.zalvovan.util.XmImageLoader;

public class MyFansListAdapter extends BaseQuickAdapter<MyFansRecommendListInfo, BaseViewHolder> {
    Context mContext;

    String type;

    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public MyFansListAdapter(Context context, String type) {
        super(R.layout.item_myfans);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansRecommendListInfo item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        XmImageLoader.loadCircleImage(mContext, iv_header, item.getAvatar(), R.drawable.colourful_headportrait,0);
        helper.setText(R.id.tv_phone, item.getMobile());
        helper.setText(R.id.tv_register_time, item.getCreated_at() + "注册");
        // Type "0" shows the expected-reward label and hides the opening time. Any other value
        // shows the opening time and the earned label. A null type throws here, so the constructor
        // and setType must get a non-null value.
        if(type.equals("0")){
            helper.setText(R.id.tv_earnings, "预计奖励");
            helper.setVisible(R.id.tv_open_up,false);
        }else{
            helper.setVisible(R.id.tv_open_up,true);
            helper.setText(R.id.tv_open_up, item.getPayed_at() + "开通");
            helper.setText(R.id.tv_earnings, "已赚取");
        }
        helper.setText(R.id.tv_earning_money, item.getAmount() + "元");
    }
}
