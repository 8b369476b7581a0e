/*
 * Shows guide articles as rows with a cover image, loaded with a default background drawable, and
 * a title using BaseQuickAdapter. An optional OnItemClickLitener, set through
 * setOnItemClickLitener, receives the tapped row's view and its article.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.GreenHandGuideInfo;

import net.zalvovan.util.XmImageLoader;

public class GreenHandGuideAdapter extends BaseQuickAdapter<GreenHandGuideInfo.ArticleBean, BaseViewHolder> {
    Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    public GreenHandGuideAdapter(Context context){
        super(R.layout.item_green_hand_guide);
        this.mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final GreenHandGuideInfo.ArticleBean item) {
        ImageView img = helper.getView(R.id.iv_income_bg);
        XmImageLoader.loadImage(mContext,img,item.getImg(), R.drawable.green_hand_defulat_bg,R.drawable.green_hand_defulat_bg);
        helper.setText(R.id.tile,item.getTitle());
        // A click handler is attached only when a listener already exists at bind time. Rows bound
        // before setOnItemClickLitener get no handler until they are bound again.
        if (mOnItemClickLitener != null) {
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // helper and item are captured as final, so a tap reports the article from
                    // this bind. Binding the row again installs a new handler for its new article.
                    mOnItemClickLitener.onItemClick(helper.getConvertView(), item);
                }
            });
        }

    }

    /**
     * Receives the tapped row's view and the article shown in that row.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, GreenHandGuideInfo.ArticleBean item);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
