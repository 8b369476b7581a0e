/*
 * Binds each GreenHandGuideInfo.VideoBean to an item_green_hand_video row for BaseQuickAdapter. It
 * loads the bean's image into the cover view, using the same default background as placeholder and
 * error image, and sets the title text.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.GreenHandGuideInfo;

import net.zalvovan.util.XmImageLoader;

/**
 * 视频适配器
 */
public class GreenHandVideoAdapter extends BaseQuickAdapter<GreenHandGuideInfo.VideoBean, BaseViewHolder> {
    /**
     * Kept for XmImageLoader, which needs a context on every bind.
     */
    Context mContext;

    public GreenHandVideoAdapter(Context context) {
        super(R.layout.item_green_hand_video);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreenHandGuideInfo.VideoBean item) {
        ImageView iv_income_bg = helper.getView(R.id.iv_income_bg);
        XmImageLoader.loadImage(mContext, iv_income_bg, item.getImg(), R.drawable.green_hand_defulat_bg, R.drawable.green_hand_defulat_bg);
        helper.setText(R.id.tile,item.getTitle());
    }
}
