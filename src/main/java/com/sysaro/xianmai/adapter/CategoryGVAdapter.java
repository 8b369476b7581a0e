/*
 * Grid adapter that shows ShopGoodBean goods with an image, a name and prices, and opens a
 * product's H5 page in WebActivity when it is tapped. getView reuses a row's Holder through the
 * view tag and calls bindingData. bindingData sets every view from the item on each bind, so
 * recycled cells show no stale values. The list passed in is kept by reference, so changes made to
 * it appear after notifyDataSetChanged.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.Fragment.HomeCategoryFragment;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class CategoryGVAdapter extends BaseAdapter {
    private List<ShopGoodBean> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    HomeCategoryFragment single;

    /**
     * context must be an Activity because it is cast here for later startActivity calls; any other
     * Context throws ClassCastException.
     */
    public CategoryGVAdapter(List<ShopGoodBean> beanList, Context context, HomeCategoryFragment single) {
        inflater = LayoutInflater.from(context);
        this.infoList = beanList;
        this.context = (Activity) context;
        this.single = single;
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
        Holder holder;
        if (convertView == null) {
            // The cell is inflated once and its Holder is stored as the tag; later calls that pass
            // a convertView reuse both.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.bindingData(infoList.get(position));
        return convertView;
    }


    public class Holder {
        public RoundRectLayout roundRectLayout;
        public ImageView imageView;
        public TextView name;
        public TextView tv_price_yugu;
        public TextView tv_price_sale;
        public TextView tv_price_yuan;
        public LinearLayout ll_yugu;
        public String id;

        public Holder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            name = (TextView) convertView.findViewById(R.id.name);
            tv_price_yugu = (TextView) convertView.findViewById(R.id.tv_price_yugu);
            tv_price_sale = (TextView) convertView.findViewById(R.id.tv_price_sale);
            tv_price_yuan = (TextView) convertView.findViewById(R.id.tv_price_yuan);
            ll_yugu = (LinearLayout) convertView.findViewById(R.id.ll_yugu);
            roundRectLayout = (RoundRectLayout) convertView.findViewById(R.id.roundRectLayout);
        }

        public void bindingData(final ShopGoodBean item) {

            // The corner radius is 4 dp, converted to pixels for this context's density.
            roundRectLayout.setRound(OtherStatic.dip2px(context, 4));
            name.setText(item.getGoods_name());

            // Concatenating with an empty string turns the price into text. A null forecast price
            // would show as null, but the check below then hides that row.
            tv_price_yugu.setText(item.getForecast_price() + "");
            tv_price_sale.setText(item.getRetail_price() + "");
            tv_price_yuan.setText("￥" + item.getMarket_price());
            // OR-ing in the strike-through flag keeps the paint's other flags; repeating it on a
            // recycled cell changes nothing.
            tv_price_yuan.getPaint().setFlags(tv_price_yuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The forecast row is visible only when the display flag is 1 and the forecast price
            // is non-empty; flag 1 with an empty price gives INVISIBLE. INVISIBLE rather than GONE
            // keeps the row's space in the layout.
            if (item.getForecast_price_display() == 1) { //0不显示1显示
                ll_yugu.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getForecast_price())) {//是否为空
                    ll_yugu.setVisibility(View.VISIBLE);
                } else {
                    ll_yugu.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_yugu.setVisibility(View.INVISIBLE);
            }
            // Loads through the application context rather than the Activity, passing two drawable
            // resources along with the URL.
            XmImageLoader.loadImage(MyApplication.getInstance().getApplicationContext(), imageView, item.getGoods_image(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            name.setText(item.getGoods_name());
            roundRectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without an H5 detail URL ignore taps.
                    if (TextUtils.isEmpty(item.getH5_detail_url())) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, WebActivity.class);
                    // The URL goes in the value extra with state set to true; both keys have to
                    // match what WebActivity reads.
                    bundle.putBoolean("state", true);
                    bundle.putString("value", item.getH5_detail_url());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }
    }

}
