/*
 * Binds HomepageGoodsListInfo.GoodsBean entries into item_homepage_goods_list rows through
 * BaseQuickAdapter, which calls convert for each item shown. convert loads the product image,
 * shows the shop price struck through with a "￥" prefix next to the sales price, and rounds the
 * image frame. It then sets the selection marker and the recommended/hot badge from the item's own
 * fields.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.HomepageGoodsListInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class HomePageToShopGoodsListAdapter extends BaseQuickAdapter<HomepageGoodsListInfo.GoodsBean, BaseViewHolder> {

    Context mContext;
    private int selected = -1; //新加选择position

    public HomePageToShopGoodsListAdapter(Context context){
        super(R.layout.item_homepage_goods_list);
        this.mContext = context;
    }
    /**
     * This stores the position and redraws every row. convert decides selection from
     * item.isChange.
     */
    public void setSelection(int position) { //新加选择Item
        this.selected = position;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, HomepageGoodsListInfo.GoodsBean item) {

        ImageView mImageView = helper.getView(R.id.iv_good_image);
        XmImageLoader.loadImage(mContext,mImageView,item.getUrl_img());
        TextView tv_agency_quotation = helper.getView(R.id.old_money);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        tv_agency_quotation.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        tv_agency_quotation.setText("￥"+item.getShop_price());
        helper.setText(R.id.money,item.getSalesPrice());
        helper.setText(R.id.tv_goods_name,item.getName());
        int position = helper.getLayoutPosition();
        RoundRectLayout rRLayout = helper.getView(R.id.rrl_banner);
        int dp_4 = OtherStatic.dip2px(mContext,4);
        // Two corners get a 4 dp radius converted to pixels and the other two get 0.
        rRLayout.setRound(dp_4,dp_4,0,0);

        // Both the row's selected state and the marker background are set in each branch, so
        // recycled rows are always reset.
        if (item.isChange()) {
            helper.itemView.setSelected(true);
            helper.setBackgroundRes(R.id.iv_select, R.drawable.select_red_bg);
        } else {
            helper.itemView.setSelected(false);
            helper.setBackgroundRes(R.id.iv_select, R.drawable.select_gray_bg);
        }
        // A value other than "0" in either flag shows the badge and the red row background.
        // Inside, only the "1"/"0" pairs pick a badge drawable; any other pair, such as "2" and
        // "0", leaves the badge background as it was.
        if (!item.getIs_recommend().equals("0") || !item.getIs_hot().equals("0")) {
            helper.setVisible(R.id.iv_goods_type,true);
            helper.setBackgroundRes(R.id.rl_item,R.drawable.item_homepage_red_bg);
            if (item.getIs_hot().equals("1") && item.getIs_recommend().equals("0")){
                helper.setBackgroundRes(R.id.iv_goods_type,R.drawable.hot_case);
            }else if (item.getIs_recommend().equals("1") && item.getIs_hot().equals("0")){
                helper.setBackgroundRes(R.id.iv_goods_type,R.drawable.recommend_bg);
            }else if (item.getIs_recommend().equals("1") && item.getIs_hot().equals("1")){
                helper.setBackgroundRes(R.id.iv_goods_type,R.drawable.twotype_bg);
            }
        }else {
            helper.setVisible(R.id.iv_goods_type,false);
            helper.setBackgroundRes(R.id.rl_item,R.drawable.item_homepage_bg);

        }
    }
}
