/*
 * Lists ShippingWayInfo choices as rows showing the way's name, with a divider under each row
 * except the last. Each row's Holder also carries the seller id, weight and item count passed to
 * the constructor, so anything reading a row's tag gets both the chosen way (id and name) and the
 * data of the order group it applies to.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.ShippingWayInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAnOrderPopLVAdapter extends BaseAdapter {
    private List<ShippingWayInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String sid;
    String weight;
    String shopNum;
    /**
     * 构造方法
     */

    public ConfirmAnOrderPopLVAdapter(List<ShippingWayInfo> infoList, Context context, String sid, String weight, String shopNum) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.sid = sid;
        this.weight = weight;
        this.shopNum = shopNum;
    }

    @Override
    public int getCount() {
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
            // Views are looked up only for a newly inflated row and cached in a Holder set as its
            // tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_deliverymethod, null);
            holder = new Holder();

            holder.key = (TextView) view.findViewById(R.id.key);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            holder.lineHalf = view.findViewById(R.id.lineHalf);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        ShippingWayInfo item = infoList.get(position);
        // All Holder fields are rewritten on every bind, so a recycled row's tag always describes
        // the entry now shown; sid, weight and shopNum are the same for every row.
        holder.id = item.getId();
        holder.sid = sid;
        holder.weight = weight;
        holder.shopNum = shopNum;
        holder.name = item.getName();
        holder.key.setText(item.getName());
        // With 4 ways, rows 0 to 2 show the divider and row 3 hides it; both branches set it
        // because rows are recycled.
        if (position == infoList.size() - 1) {
            holder.lineHalf.setVisibility(View.GONE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Row tag holding the way's id and name plus the seller id, weight and count of its order
     * group.
     */
    public class Holder {
        public String id;
        public String name;
        public TextView key;
        public LinearLayout linearLayout;
        public View lineHalf;
        //运费配送方式需要消耗的数据
        public String sid;//卖家id
        public String weight;//重量
        public String shopNum;//数量
    }
}
