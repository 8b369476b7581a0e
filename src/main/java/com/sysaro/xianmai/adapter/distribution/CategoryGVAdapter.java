/*
 * Binds goods to grid cells showing an image, a name with a type tag icon, the member price, an
 * optional struck-through platform price, an optional discount, the sales count, flash-sale and
 * coupon marks and a sold-out badge. getView only handles recycling; all binding is in
 * Holder.bindingData, which runs for every shown position. Each optional view gets its visibility
 * set in both branches, so a recycled cell never keeps the previous goods' marks.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.GoodsListInfo;
import com.sysaro.xianmai.myview.DetailImageGetter;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class CategoryGVAdapter extends BaseAdapter {
    private List<GoodsListInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The context must be an Activity or the cast throws ClassCastException; it is used for the
     * image loader and the tag icon getter.
     */
    public CategoryGVAdapter(List<GoodsListInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = (Activity) context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categorylist_1, null);
            // The Holder constructor looks up every child view once per inflated cell.
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        viewHolder.bindingData(infoList.get(position));
        return convertView;
    }

    public class Holder {
        public ImageView imageView;
        public TextView name, price, sales_volume,total_price,vip_price;
        public TextView seckill,coupon;
        public String id;
        /**
         * The bound goods and its id are kept on the holder and replaced on every bind.
         */
        public GoodsListInfo info;
        public ImageView sellOut;

        public Holder(View v) {
            imageView = (ImageView) v.findViewById(R.id.imageView);
            name = (TextView) v.findViewById(R.id.name);
            price = (TextView) v.findViewById(R.id.price);
            total_price = (TextView) v.findViewById(R.id.total_price);
            vip_price = (TextView) v.findViewById(R.id.vip_price);
            sales_volume = (TextView) v.findViewById(R.id.sales_volume);
            seckill = (TextView) v.findViewById(R.id.seckill);
            coupon = (TextView) v.findViewById(R.id.coupon);
            sellOut = (ImageView) v.findViewById(R.id.sellOut);
        }
        public void bindingData(GoodsListInfo vo) {
            id = vo.getId();
            info = vo;
            // The name is built as HTML: an img tag whose src is the goods type tag, then the
            // name; fromHtml asks the getter for that src's drawable, and htmlEncode escapes
            // characters such as < and & so they show as text. String.valueOf turns a null name
            // into the text "null".
            DetailImageGetter imageGetter = new DetailImageGetter(context, name, 15);
            Spanned spanned_content = Html.fromHtml("<img src='" + vo.getGoods_type_tag() + "'/> "
                    + TextUtils.htmlEncode(String.valueOf(vo.getName())),
                    imageGetter, null);
            name.setText(spanned_content);
            price.setText(vo.getMembership_price());
            // Only a stock above zero hides the sold-out badge; 0 or a negative stock shows it.
            if (vo.getStock()>0){
                sellOut.setVisibility(View.GONE);
            }else{
                sellOut.setVisibility(View.VISIBLE);
            }
            String some_platform_price = vo.getSome_platform_price();
            if (TextUtils.isEmpty(some_platform_price)){
                total_price.setVisibility(View.GONE);
            }else{
                total_price.setText(some_platform_price);
                // The strike-through flag is ORed into the existing paint flags so the others are
                // kept; it stays set on a recycled view, which shows nothing because the view is
                // hidden whenever the price is empty.
                total_price.getPaint().setFlags(total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                total_price.setVisibility(View.VISIBLE);
            }
            // The sales count follows a fixed text prefix.
            sales_volume.setText("已售" + vo.getSales_volume());
            XmImageLoader.loadImage(context, imageView, vo.getGoods_img());
            // Only is_seckill "1" shows the flash-sale mark; null or any other value hides it.
            if ("1".equals(vo.getIs_seckill())) {
                seckill.setVisibility(View.VISIBLE);
            } else {
                seckill.setVisibility(View.GONE);
            }
            String had_discount = vo.getHad_discount();
            if (!TextUtils.isEmpty(had_discount)){
                vip_price.setText(had_discount);
                vip_price.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the discount's space in the layout when there
                // is no discount.
                vip_price.setVisibility(View.INVISIBLE);
            }
            String coupon_tag = vo.getCoupon_tag();
            if (TextUtils.isEmpty(coupon_tag)){
                coupon.setVisibility(View.GONE);
            }else{
                coupon.setText(coupon_tag);
                coupon.setVisibility(View.VISIBLE);
            }
        }
    }
}
