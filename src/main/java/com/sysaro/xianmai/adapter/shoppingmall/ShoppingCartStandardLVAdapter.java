/*
 * Backs a shopping-cart ListView with one row per cart goods item from a single supplier,
 * rendering price, quantity, stock, status badges, spec names and a flash-sale countdown. getView
 * recycles rows through Holder, which rebinds each field on every call and tags the checkbox,
 * minus, plus and reelect views with itself. Those views all share listeners taken from the
 * Context, so the hosting context must implement both the check-change and click listener
 * interfaces and can read index, count, countMax and the ids from the tag. A countdown lifecycle
 * hook is added once per holder: it restarts the timer on attach, stops it on detach, and asks
 * ShoppingCartActivity to refresh when it ends.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartStandardInfo;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class ShoppingCartStandardLVAdapter extends BaseAdapter {

    private List<ShoppingCartGoodsInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String supplierID;

    /**
     * Keeps the caller's list itself, so later edits to it show up after the adapter is notified;
     * supplierID is copied into every bound holder.
     */
    public ShoppingCartStandardLVAdapter(List<ShoppingCartGoodsInfo> infoList, Context context, String supplierID) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.supplierID = supplierID;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; callers read infoList directly or go
        // through the row's Holder.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with no parent, and the Holder is kept as the view's tag so a recycled row
            // skips the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_standard, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Binding runs on every call, recycled or not, because a reused holder still shows the
        // previous position's data.
        holder.bindData(infoList.get(position), position, holder);
        // Attach listeners pile up on a view, so they are added only once per holder. They read
        // holder.index instead of a captured position, so they keep following whatever item the
        // recycled row shows now.
        if (!holder.isDealWithLifeCycle) {
            holder.isDealWithLifeCycle = true;
            dealWithLifeCycle(holder, position);
        }
        // Reapplied on every bind, so the countdown is always drawn without its background.
        holder.countdownView.setShowBg(false);
        return convertView;
    }

    /**
     * Holds one row's views plus the item's parsed numbers and ids; the shared listeners receive
     * it as a view tag.
     */
    public class Holder {
        public CheckBox checkBox;
        public View lineHalf;
        public View item_end;
        public ImageView imageView;
        public TextView name, specHint;
        public TextView shop_price;
        public LinearLayout marketPrice;
        public TextView market_price;
        public EditText editText_count;
        public TextView spec_name_list;
        public TextView subtract, add;
        public LinearLayout item;
        public int index;
        public TextView out;
        public ImageView sellOut;
        public LinearLayout addNum;
        public TextView reelect;
        public CountdownView countdownView;
        public LinearLayout linearLayout_item;
        public LinearLayout seckill;
        public TextView seckill_title;
        /**
         * Set to true the first time the row goes through getView, which keeps dealWithLifeCycle
         * to one call per holder.
         */
        public boolean isDealWithLifeCycle;

        public String id;

        /**
         * Both counts are reset to their defaults at the start of every bind.
         */
        public int count = 1;//购物车数量
        public int countMax = 0;//库存数量

        public String supplier_id;
        public String goods_id;//商品id
        public String spec_goods_id;

        public Holder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.checkBox_1);
            lineHalf = view.findViewById(R.id.lineHalf);
            item_end = view.findViewById(R.id.item_end);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            name = (TextView) view.findViewById(R.id.name);
            shop_price = (TextView) view.findViewById(R.id.shop_price);
            marketPrice = (LinearLayout) view.findViewById(R.id.marketPrice);
            market_price = (TextView) view.findViewById(R.id.market_price);
            editText_count = (EditText) view.findViewById(R.id.editText_count);
            spec_name_list = (TextView) view.findViewById(R.id.spec_name_list);
            subtract = (TextView) view.findViewById(R.id.subtract);
            add = (TextView) view.findViewById(R.id.add);
            item = (LinearLayout) view.findViewById(R.id.item);
            out = (TextView) view.findViewById(R.id.out);
            sellOut = (ImageView) view.findViewById(R.id.sellOut);
            addNum = (LinearLayout) view.findViewById(R.id.addNum);
            reelect = (TextView) view.findViewById(R.id.reelect);
            countdownView = (CountdownView) view.findViewById(R.id.countdownView);
            linearLayout_item = (LinearLayout) view.findViewById(R.id.linearLayout_item);
            seckill = (LinearLayout) view.findViewById(R.id.seckill);
            seckill_title = (TextView) view.findViewById(R.id.seckill_title);
            specHint = (TextView) view.findViewById(R.id.specHint);
        }

        /**
         * Overwrites each view and field from bean. Every visibility that might be toggled is set
         * in both branches, so nothing carries over from an earlier item on a recycled row.
         */
        public void bindData(final ShoppingCartGoodsInfo bean, final int mPosition, final Holder holder) {
            this.index = mPosition;
            id = bean.getId();
            this.supplier_id = supplierID;
            goods_id = bean.getGoods_id();
            spec_goods_id = bean.getSpec_goods_id();
            name.setText(bean.getName());
            shop_price.setText("￥" + bean.getShop_price());
            String marketpriceStr = bean.getMarket_price();
            // An empty value or "0.00" hides the market price. "12.50", for example, shows as
            // ￥12.50 with a strike-through.
            if (!TextUtils.isEmpty(marketpriceStr) && !"0.00".equals(marketpriceStr)) {
                market_price.setText("￥" + marketpriceStr);
                // OR-ing in the flag keeps the paint's other flags.
                market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                marketPrice.setVisibility(View.VISIBLE);
            } else {
                marketPrice.setVisibility(View.GONE);
            }

            // Not focusable, so the quantity is changed only through the minus and plus buttons
            // handled by the context.
            editText_count.setFocusable(false);
            editText_count.setText(bean.getNum());
            // Reset before parsing, so an item with an empty num or store_count gets 1 and 0
            // rather than the previous item's values. A non-numeric string makes Integer.parseInt
            // throw NumberFormatException.
            count = 1;
            countMax = 0;
            //商品数量和库存数量
            if (!TextUtils.isEmpty(bean.getNum())) {
                count = Integer.parseInt(bean.getNum());
            }
            if (!TextUtils.isEmpty(bean.getStore_count())) {
                countMax = Integer.parseInt(bean.getStore_count());
            }
            // All status markers are hidden first, and at most one is shown below; a status other
            // than "1", "2" or "3" leaves them all hidden.
            out.setVisibility(View.GONE);
            sellOut.setVisibility(View.GONE);
            reelect.setVisibility(View.GONE);
            specHint.setVisibility(View.GONE);

            if ("1".equals(bean.getGoods_status())) {//下架
                out.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.getGoods_status())) {//售罄
                sellOut.setVisibility(View.VISIBLE);
            } else if ("3".equals(bean.getGoods_status())) {//更换规格
                reelect.setVisibility(View.VISIBLE);
                specHint.setVisibility(View.VISIBLE);
            }

            //控制是否可选
            checkBox.setEnabled(bean.getEnable());
            checkBox.setFocusable(false);

            Resources resources = context.getResources();
            // Enabled items get the active checkbox drawable, dark name and red price, and show
            // the quantity stepper. Disabled items are greyed out and have no stepper.
            if (bean.getEnable()) {
                checkBox.setButtonDrawable(R.drawable.checkbox_shoppingcart);
                ColorStateList colorStateList1 = resources.getColorStateList(R.color.other_5f5f5f);
                name.setTextColor(colorStateList1);
                spec_name_list.setTextColor(colorStateList1);
                ColorStateList colorStateList2 = resources.getColorStateList(R.color.other_ff6a6b);
                shop_price.setTextColor(colorStateList2);
                addNum.setVisibility(View.VISIBLE);
            } else {
                checkBox.setButtonDrawable(R.drawable.boolean_checkbox_enablefalse);
                ColorStateList colorStateList1 = resources.getColorStateList(R.color.nine);
                name.setTextColor(colorStateList1);
                spec_name_list.setTextColor(colorStateList1);
                shop_price.setTextColor(colorStateList1);
                addNum.setVisibility(View.GONE);
            }
            checkBox.setChecked(bean.getState());
            // Tagging these views with the holder lets the context's shared handlers tell which
            // row fired, along with its count, stock and ids.
            checkBox.setTag(holder);
            // This cast throws ClassCastException unless the context implements
            // CompoundButton.OnCheckedChangeListener; the casts below likewise need
            // View.OnClickListener.
            checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) context);

            subtract.setTag(holder);
            subtract.setOnClickListener((View.OnClickListener) context);

            add.setTag(holder);
            add.setOnClickListener((View.OnClickListener) context);

            reelect.setTag(holder);
            reelect.setOnClickListener((View.OnClickListener) context);

            XmImageLoader.loadImage(context, imageView, bean.getUrl()
            );
            String specList = "";
            // Joins the spec names with a full-width semicolon, so ["Red","XL"] becomes "Red；XL".
            // An empty list hides the view.
            for (ShoppingCartStandardInfo bean2 : bean.getSpec_name_list()) {
                if (TextUtils.isEmpty(specList)) {
                    specList = specList + bean2.getSpec_name();
                } else {
                    specList = specList + "；" + bean2.getSpec_name();
                }
            }
            if (!TextUtils.isEmpty(specList)) {
                spec_name_list.setText(specList);
                spec_name_list.setVisibility(View.VISIBLE);
            } else {
                spec_name_list.setVisibility(View.GONE);
            }

            // Only the last row (position size-1) shows the end decoration instead of the
            // half-width divider.
            if (mPosition == infoList.size() - 1) {
                lineHalf.setVisibility(View.GONE);
                item_end.setVisibility(View.VISIBLE);
            } else {
                lineHalf.setVisibility(View.VISIBLE);
                item_end.setVisibility(View.GONE);
            }
            item.setTag(bean.getId());

            // Flash-sale items show the countdown block on a light-blue background. A
            // seckill_state of "0" labels the time left until the sale starts, and any other value
            // labels the time left until it ends.
            if ("1".equals(bean.getIs_seckill())) {
                seckill.setVisibility(View.VISIBLE);
                linearLayout_item.setBackgroundColor(Color.argb(255, 243, 249, 255));
                if ("0".equals(bean.getSeckill_state())) {
                    seckill_title.setText("距离活动开始时间还剩");
                } else {
                    seckill_title.setText("距离活动结束时间还剩");
                }
            } else {
                seckill.setVisibility(View.GONE);
                linearLayout_item.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        }

        /**
         * now is the number of milliseconds left. A positive value starts the countdown from it,
         * and zero or less stops it and shows all zeros.
         */
        public void refreshTime(long now) {
            if (now > 0) {
                countdownView.start(now);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }

    /**
     * The position argument is not read; each callback looks up the current item through
     * holder.index.
     */
    private void dealWithLifeCycle(final Holder holder, final int position) {
        holder.countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // For example, an end time 90000 ms after the current clock starts a 90-second
                // countdown, and an end time already past shows zeros.
                ShoppingCartGoodsInfo bean = infoList.get(holder.index);
                holder.refreshTime(bean.getEndTime() - System.currentTimeMillis());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking while the row is off screen; reattaching recomputes the time left
                // from the item's end time.
                holder.countdownView.stop();
            }
        });
        holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The cast needs the context to be a ShoppingCartActivity. With no refreshListener
                // set, the end of a countdown does nothing.
                ShoppingCartActivity activity = (ShoppingCartActivity) context;
                if (activity == null || activity.refreshListener == null)
                    return;
                activity.refreshListener.onCreate();
            }
        });
    }
}
