/*
 * Lists shopping-cart groups, one row per supplier, for a ShoppingCartActivity. Each row holds a
 * nested ListView of that supplier's goods, backed by a new ShoppingCartStandardLVAdapter. The
 * nested list's height is set to the total of its items so that all of them appear. The row totals
 * the quantity, price and commission of its selected goods. Checkbox clicks and swipe actions go
 * back to the activity: the checkbox carries the row Holder as its tag, and a half swipe calls the
 * activity's listener with an id.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartInfo;
import com.sysaro.xianmai.myview.ListViewSwipeGesture;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartLVAdapter extends BaseAdapter {


    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller share
     * one list. Changes the caller makes appear after notifyDataSetChanged.
     */
    private List<ShoppingCartInfo> infoList = new ArrayList<ShoppingCartInfo>();

    LayoutInflater inflater;
    /**
     * The activity is the row checkbox's click handler, and its listener field receives swipe
     * actions.
     */
    ShoppingCartActivity context;

    public ShoppingCartLVAdapter(List<ShoppingCartInfo> infoList, ShoppingCartActivity context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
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
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its Holder as the view tag, so the lookups below only run when a
        // row is inflated.
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart, null);
            holder = new Holder();
            holder.supplier_name = (TextView) view.findViewById(R.id.supplier_name);
            holder.listView = (ListView) view.findViewById(R.id.listView);
            holder.coverage = view.findViewById(R.id.coverage);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.allMoney = (TextView) view.findViewById(R.id.allMoney);
            holder.commissionPrice = view.findViewById(R.id.commissionPrice);
            holder.commission_price = (TextView) view.findViewById(R.id.commission_price);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        ShoppingCartInfo dates = infoList.get(position);

        holder.supplier_name.setText(dates.getSupplier_name());
        holder.supplier_id = dates.getSupplier_id();

        // A disabled group cannot be toggled and is drawn with a separate disabled checkbox
        // drawable.
        holder.checkBox.setEnabled(dates.getEnable());
        if (dates.getEnable()) {
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_shoppingcart);
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.boolean_checkbox_enablefalse);
        }

        holder.checkBox.setChecked(dates.getState());
        // Tagging the checkbox with the Holder lets the activity's click handler reach this row's
        // supplier id, nested list and adapter.
        holder.checkBox.setTag(holder);
        holder.checkBox.setOnClickListener(context);

        List<ShoppingCartGoodsInfo> goodsDates = dates.getGoods();
        // Only selected goods with a non-empty quantity count toward the totals. For example,
        // quantity "2", shop price "9.5" and commission "1" add 2 to num, 19.0 to price and 2.0 to
        // commission. A quantity or price that is not numeric makes the parse throw.
        int num = 0;
        double price = 0.00;

        double commission_price = 0.00;

        for (ShoppingCartGoodsInfo goodsInfo : goodsDates) {
            if (goodsInfo.getState()) {
                String no = goodsInfo.getNum();
                if (!TextUtils.isEmpty(no)) {
                    int n = Integer.parseInt(no);
                    num = num + n;
                    String pr = goodsInfo.getShop_price();
                    if (!TextUtils.isEmpty(pr)) {
                        price += n * Double.parseDouble(pr);
                    }
                    String commissionPrice = goodsInfo.getCommission_price();
                    if (!TextUtils.isEmpty(commissionPrice)) {
                        commission_price += n * Double.parseDouble(commissionPrice);
                    }

                }
            }
        }
        holder.num.setText("" + num);
        // The #0.00 pattern always prints at least one integer digit and exactly two decimals, for
        // example 19.0 becomes "19.00" and 0.5 becomes "0.50".
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00");
        String moneyPrice = myformat.format(price);
        holder.allMoney.setText("\uffe5" + moneyPrice);

        //佣金合计

        String commissionPrice = myformat.format(commission_price);
        holder.commission_price.setText("\uffe5" + commissionPrice);

        holder.commissionPrice.setVisibility(View.GONE);

        holder.listView.setTag(goodsDates);

        // A new nested adapter is built on every bind and given this row's supplier id, so a
        // recycled row never shows the previous supplier's goods.
        holder.adapter = new ShoppingCartStandardLVAdapter(goodsDates, context, holder.supplier_id);
        holder.listView.setAdapter(holder.adapter);
        // This must run after setAdapter, because the height is measured from the adapter now
        // attached to the nested list.
        setContetOneHeight(holder.listView);
        setDelete(holder.listView);

        // The coverage view shows only on the last row.
        if (position == infoList.size() - 1) {
            holder.coverage.setVisibility(View.VISIBLE);
        } else {
            holder.coverage.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Shared by every nested list's swipe gesture. Only the half-swipe callback acts: it passes
     * the swiped id as the middle argument to the activity's listener, with empty strings for the
     * other two.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(String id) {
            if (context.listener != null) {
                context.listener.onCreate("", id, "");
            }

        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void OnClickListView(int position) {

        }

        @Override
        public void onDismiss(ListView listView, int[] positions) {

        }
    };

    /**
     * Each bind creates a new gesture handler and replaces the nested list's touch listener. It
     * uses the Double swipe type.
     */
    public void setDelete(ListView listView) {
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(listView, swipeListener, context);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        listView.setOnTouchListener(touchListener);
    }

    /**
     * Builds every item through the adapter, measures it with an unspecified size (measure(0, 0))
     * and sums the heights. For example, three items of 120 px each make the list 360 px tall.
     */
    public void setContetOneHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);

            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Views and data for one supplier row, kept as the row view's tag and reused when the row is
     * recycled.
     */
    public class Holder {

        public ListView listView;
        public View coverage;
        public CheckBox checkBox;
        public TextView num;
        public TextView allMoney;
        public LinearLayout commissionPrice;
        public TextView commission_price;

        public TextView supplier_name;
        public String supplier_id;
        public ShoppingCartStandardLVAdapter adapter;

    }


}
