/*
 * Fills each web_ac_item row from an AcActivityV55Info. It loads the cover image, rounds the
 * banner container and sets the title, the short title and an activity-time line.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.AcActivityV55Info;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class ACActivityadapter extends BaseQuickAdapter<AcActivityV55Info, BaseViewHolder> {
    Context mContext;

    public ACActivityadapter(Context context) {
        super(R.layout.web_ac_item);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AcActivityV55Info item) {
        ImageView imgView = helper.getView(R.id.iv_task_hall_bg);
        XmImageLoader.loadImage(mContext, imgView, item.getCover_image());
        RoundRectLayout roundRectLayout = helper.getView(R.id.rrl_banner);
        // The first two radii are 5 dp converted to pixels and the last two are 0, so only two
        // corners are rounded.
        roundRectLayout.setRound(OtherStatic.dip2px(mContext, 5), OtherStatic.dip2px(mContext, 5), 0, 0);

        helper.setText(R.id.tv_tile, item.getTitle());
        helper.setText(R.id.tv_content, item.getShort_title());
        // Start and end are joined with a hyphen after the 活动时间 label, so start_at S and end_at E
        // give 活动时间S-E; a null value would print as null.
        helper.setText(R.id.tv_time, "活动时间" + item.getStart_at() + "-" + item.getEnd_at());

    }

}
