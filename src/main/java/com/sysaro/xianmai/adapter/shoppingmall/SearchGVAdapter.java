/*
 * Fills a grid with search-result goods through a view holder kept in each cell's tag. bindData
 * builds the name as HTML with a leading tag image loaded by DetailImageGetter. It then shows the
 * member price, a struck-through original price, a sold-out overlay, a flash-sale label, a
 * discount label, a coupon tag, the sales volume and the goods image. Each optional element is
 * hidden when its source field is empty or off.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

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
import com.sysaro.xianmai.bean.shoppingmall.SearchShopInfo;
import com.sysaro.xianmai.myview.DetailImageGetter;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class SearchGVAdapter extends BaseAdapter {
    private List<SearchShopInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public SearchGVAdapter(List<SearchShopInfo> fansList, Context context) {
        inflater = LayoutInflater.from(context);
        infoList = fansList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_1, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bindData(infoList.get(position));
        return convertView;
    }

    public class Holder {
        public ImageView imageView;
        public TextView name;
        public TextView price;
        public TextView total_price;
        public TextView user_fee;
        public TextView seckill;
        public TextView sales_volume;
        public ImageView sellOut;
        public TextView coupon;
        /**
         * The bound item and its id are kept so code holding this Holder can identify the result.
         */
        public SearchShopInfo info;
        public String id;

        public Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageView);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            total_price = (TextView) view.findViewById(R.id.total_price);
            user_fee = (TextView) view.findViewById(R.id.user_fee);
            sales_volume = (TextView) view.findViewById(R.id.sales_volume);
            seckill = (TextView) view.findViewById(R.id.seckill);
            sellOut = (ImageView) view.findViewById(R.id.sellOut);
            coupon = (TextView) view.findViewById(R.id.coupon);
        }

        public void bindData(SearchShopInfo item) {
            info = item;

            DetailImageGetter goodsInfoTagImageGetter = new DetailImageGetter(context, name, 15);
            // The name is HTML-encoded before it is placed after the img tag, so markup characters
            // in a product name show as literal text instead of being parsed.
            String goodsName = "<img src='" + item.getGoods_type_tag() + "'/> "
                    + TextUtils.htmlEncode(String.valueOf(item.getName()));
            Spanned spannedName = Html.fromHtml(goodsName, goodsInfoTagImageGetter, null);
            name.setText(spannedName);
            price.setText(item.getMembership_price());
            id = item.getId();

            //原价
            String oldPriceStr = item.getSome_platform_price();

            // The sold-out overlay shows when stock is zero or negative.
            if (item.getStock() > 0) {
                //没有售罄
                sellOut.setVisibility(View.GONE);
            } else {
                sellOut.setVisibility(View.VISIBLE);
            }
            //是否显示原价
            if (TextUtils.isEmpty(oldPriceStr)) {
                total_price.setVisibility(View.GONE);
            } else {
                total_price.setText(oldPriceStr);
                // The strike-through flag is ORed into the existing paint flags, so other paint
                // flags stay set.
                total_price.getPaint().setFlags(total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);    //添加中划线
                total_price.setVisibility(View.VISIBLE);
            }
            //显示秒杀
            String is_seckill = item.getIs_seckill();
            if ("1".equals(is_seckill)) {
                seckill.setVisibility(View.VISIBLE);
            } else {
                seckill.setVisibility(View.GONE);
            }

            String user_fee_str = item.getHad_discount();
            //是否显示优惠
            if (TextUtils.isEmpty(user_fee_str)) {
                // An empty discount hides the label with INVISIBLE, which still reserves its
                // space. The coupon label below uses GONE and gives its space up.
                user_fee.setVisibility(View.INVISIBLE);
            } else {
                user_fee.setText(user_fee_str);
                user_fee.setVisibility(View.VISIBLE);
            }

            String coupon_tag = item.getCoupon_tag();
            if(TextUtils.isEmpty(coupon_tag)){
                coupon.setVisibility(View.GONE);
            }else {
                coupon.setText(coupon_tag);
                coupon.setVisibility(View.VISIBLE);
            }

            sales_volume.setText("已售" + item.getSales_volume());

            // The goods image loads through XmImageLoader into the recycled ImageView on every
            // bind.
            XmImageLoader.loadImage(context, imageView, item.getGoods_img());
        }
    }
}
