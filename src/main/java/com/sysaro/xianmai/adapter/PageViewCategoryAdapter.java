/*
 * Binds category statistics to item_pageview_category2 rows through BaseQuickAdapter. convert
 * fills the goods count, view count, name and sales count with Chinese labels. It then makes the
 * whole row open LeagueSingleActivity for that category.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.league.LeagueSingleActivity;
import com.sysaro.xianmai.bean.PageViewCategoryInfo;

public class PageViewCategoryAdapter extends BaseQuickAdapter<PageViewCategoryInfo.ListBean, BaseViewHolder> {
    Context mContext;

    public PageViewCategoryAdapter(Context context) {
        super(R.layout.item_pageview_category2);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PageViewCategoryInfo.ListBean item) {
        helper.setText(R.id.goods_num, "数量:" + item.getGoods_num() + "个");
        helper.setText(R.id.tv_count, "浏览量:" + item.getView_num());
        helper.setText(R.id.title, item.getCate_name());
        helper.setText(R.id.tv_count_out, "销售量:" + item.getSale_num());
        // A new listener is set on every bind, and it captures this call's final item, so a
        // recycled row always opens the category it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LeagueSingleActivity.class);
                // Appending "" turns each value into a String, so the extras are read as strings;
                // a null name becomes the text "null".
                intent.putExtra("league_id", item.getLeague_id() + "");
                intent.putExtra("cate_id", item.getCate_id() + "");
                intent.putExtra("title", item.getCate_name() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
