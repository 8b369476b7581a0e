/*
 * Shows payment options from a list of PaySwitchInfo as grid cells, each with a bitmap, a title
 * and a selected or unselected look. An entry whose getState is true gets the highlighted
 * background, the triangle marker and no click handler; every other entry is clickable and on tap
 * passes its id to the payListener of the screen named by className. The className string decides
 * which cast is applied to the stored Activity or Fragment, so it must match the real type of the
 * object passed in; a mismatch throws ClassCastException when a cell is tapped.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.PaySwitchInfo;
import com.sysaro.xianmai.shoppingmall.ConfirmAnOrderActivity;
import com.sysaro.xianmai.shoppingmall.LineItemActivity;
import com.sysaro.xianmai.shoppingmall.MyOrderGoodsActivity;
import com.sysaro.xianmai.shoppingmall.MyOrderGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAnOrderGVAdapter extends BaseAdapter {
    private List<PaySwitchInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    //组件代表
    String className;
    Fragment fragment;

    /**
     * 构造方法
     */
    public ConfirmAnOrderGVAdapter(List<PaySwitchInfo> infoList, Activity context, String className, Fragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.className = className;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // One cell per PaySwitchInfo in the list given to the constructor.
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        // 首次初始化时
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_confirmanorder_pay, null);
            holder = new Holder();

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.imageView = (ImageView) view.findViewById(R.id.imageview);
            holder.linearLayout_item = (LinearLayout) view.findViewById(R.id.linearLayout_item);
            holder.triangle = (ImageView) view.findViewById(R.id.triangle);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        PaySwitchInfo info = infoList.get(position);
        // A new BitmapDrawable is built from the entry's bitmap on each bind and set as the
        // ImageView's background rather than its image.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), info.getBitmap());
        holder.imageView.setBackgroundDrawable(drawable);
        holder.id = info.getId();
        holder.title.setText(info.getTitle());
        context.getResources();
        // Both branches set background, listener and triangle, because a recycled cell may arrive
        // with the other state's settings; clearing the listener on the selected cell makes
        // tapping the current choice do nothing.
        if (info.getState()) {
            holder.linearLayout_item.setBackgroundResource(R.drawable.layer_confirmanorderpay_true);
            holder.linearLayout_item.setOnClickListener(null);
            holder.triangle.setVisibility(View.VISIBLE);
        } else {
            // The id is kept as the clickable layout's own tag and read back in onClick from the
            // tapped view, so the handler always uses the id of the entry last bound to that cell.
            holder.linearLayout_item.setTag(holder.id);
            holder.linearLayout_item.setBackgroundResource(R.drawable.layer_shoppingcart_standard);
            holder.linearLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ConfirmAnOrderActivity, LineItemActivity and MyOrderGoodsActivity take
                    // payListener from the Activity, MyOrderGoodsFragment takes it from the
                    // fragment; any other className makes the tap do nothing, and a null
                    // payListener is skipped.
                    if ("ConfirmAnOrderActivity".equals(className)) {
                        ConfirmAnOrderActivity activity = (ConfirmAnOrderActivity) context;
                        if (activity.payListener != null)
                            activity.payListener.onCreate(view.getTag().toString());
                    } else {
                        if ("LineItemActivity".equals(className)) {
                            LineItemActivity activity = (LineItemActivity) context;
                            if (activity.payListener != null)
                                activity.payListener.onCreate(view.getTag().toString());
                        } else {
                            if ("MyOrderGoodsActivity".equals(className)) {
                                MyOrderGoodsActivity activity = (MyOrderGoodsActivity) context;
                                if (activity.payListener != null)
                                    activity.payListener.onCreate(view.getTag().toString());
                            } else {
                                if ("MyOrderGoodsFragment".equals(className)) {
                                    MyOrderGoodsFragment myOrderGoodsFragment = (MyOrderGoodsFragment) fragment;
                                    if (myOrderGoodsFragment.payListener != null)
                                        myOrderGoodsFragment.payListener.onCreate(view.getTag().toString());
                                }
                            }
                        }
                    }
                }
            });
            holder.triangle.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Cached views of one cell plus the id of the entry bound to it.
     */
    public class Holder {
        public String id;
        public TextView title;
        public ImageView imageView;
        public LinearLayout linearLayout_item;
        public ImageView triangle;

    }
}
