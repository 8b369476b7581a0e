/*
 * Binds a PageViewSingleInfo goods record to item_pageview_single through BaseQuickAdapter.
 * convert loads the cover image and fills in the prices, the view count and the sale count. The
 * shop price is shown with a "￥" prefix and struck through.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PageViewSingleInfo;

import net.zalvovan.util.XmImageLoader;

public class PageViewSingleAdapter extends BaseQuickAdapter<PageViewSingleInfo, BaseViewHolder> {
    Context mContext;

    public PageViewSingleAdapter(Context context) {
        super(R.layout.item_pageview_single);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PageViewSingleInfo item) {

        ImageView imageView = helper.getView(R.id.image);
        // The same task default image serves as the placeholder and as the error image.
        XmImageLoader.loadImage(mContext, imageView, item.getCover(), R.drawable.ic_task_defult, R.drawable.ic_task_defult);
        helper.setText(R.id.money, item.getLeague_price());
        helper.setText(R.id.title, item.getGoods_name());
        helper.setText(
                R.id.old_money, "￥" + item.getShop_price());

        TextView oldMoneyTv = helper.getView(R.id.old_money);
        // setFlags replaces all the paint flags, so this line both strikes through the old price
        // and keeps anti-aliasing; it runs on every bind, so a recycled row keeps the style.
        oldMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        helper.setText(R.id.self_noney, item.getSelf_price());
        helper.setText(R.id.view_count, item.getView_num());
        // The user fee gets a "元" suffix, while the other prices are shown as given.
        helper.setText(R.id.tv_prepare_price, item.getUser_fee() + "元");
        helper.setText(R.id.view_count_out, item.getSale_num());
    }
}
