/*
 * List adapter for choosing among KeyValueInfo entries. The first row uses a plain
 * value-and-checkbox layout, and every later row uses a coupon layout that adds amount, condition
 * and expiry text. getItemViewType splits positions into type 0 and type 1, and getView inflates
 * and binds with the matching holder. Checked state is read from each item's state on every bind,
 * so a selection has to be stored in the list items and the adapter refreshed.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter {
    private List<KeyValueInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;


    public CouponSelectAdapter(List<KeyValueInfo> infoList, Context context) {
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
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0; a list of four gives types 0, 1, 1, 1.
        if(position==0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch inflates its own layout only when no recycled row is passed, and keeps the
        // matching holder in the tag.
        if(getItemViewType(position)==0) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_couponselect, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.bindingData(infoList.get(position));
        }else{
            CouponHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_select2, null);
                holder = new CouponHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CouponHolder) convertView.getTag();
            }

            holder.bindingData(infoList.get(position));
        }
        return convertView;
    }


    public class Holder {
        public TextView value;
        public CheckBox checkBox;

        public Holder(View convertView) {
            value = (TextView) convertView.findViewById(R.id.value);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        }

        public void bindingData(KeyValueInfo item) {

            value.setText(item.getValue());
            // The box is set from the item on every bind, so a recycled row does not keep the
            // previous position's check.
            checkBox.setChecked(item.getState());


        }
    }

    public class CouponHolder{

        public TextView value;//选择
        public CheckBox checkBox;
        public TextView tv_value_money;//价值几钱优惠券
        public TextView tv_condition_money;//条件
        public TextView tv_expired_msg;//过期时间

        public CouponHolder(View convertView) {
            value = (TextView) convertView.findViewById(R.id.value);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            tv_value_money=(TextView) convertView.findViewById(R.id.tv_value_money);
            tv_condition_money = (TextView) convertView.findViewById(R.id.tv_condition_money);
            tv_expired_msg  = (TextView) convertView.findViewById(R.id.tv_expired_msg);
        }

        public void bindingData(KeyValueInfo item) {

            value.setText(item.getValue());
            checkBox.setChecked(item.getState());
            // Amount, brief and expiry are shown as given, and the brief fills the condition
            // field.
            tv_value_money.setText(item.getValue_money());
            tv_condition_money.setText(item.getBrief());
            tv_expired_msg.setText(item.getExpired_time());

        }
    }


}
