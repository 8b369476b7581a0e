/*
 * Builds security-settings rows for a ListView from TriphaseInfo entries. getView inflates
 * item_security for new views or reuses the Holder tagged on recycled ones, then hands the entry
 * to Holder.bindingData. That method first resets every header and divider view to a default, then
 * applies overrides chosen by matching the row's key text. Grouping therefore depends on the exact
 * label strings, not on positions.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterAdapter extends BaseAdapter {

    private List<TriphaseInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public SecurityCenterAdapter(List<TriphaseInfo> infoList, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        SecurityCenterAdapter.Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_security, null);
            // The Holder constructor looks up the child views once per inflated view, so recycled
            // rows skip findViewById.
            holder = new SecurityCenterAdapter.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TriphaseInfo info = infoList.get(position);
        holder.bindingData(info,position);

        return convertView;
    }

    public class Holder {
        public TextView module;
        public TextView key;
        public TextView value;
        public View lineHalf;
        public View item_head;
        public View item_end;
        public ImageView imageView;

        public Holder(View view) {
            module = (TextView) view.findViewById(R.id.module);
            key = (TextView) view.findViewById(R.id.key);
            value = (TextView) view.findViewById(R.id.value);
            lineHalf = view.findViewById(R.id.lineHalf);
            item_head = view.findViewById(R.id.item_head);
            item_end = view.findViewById(R.id.item_end);
        }

        /**
         * The reset must come before the key checks. Otherwise a recycled row would keep the
         * module title or dividers set for a different key. A key matching none of the four labels
         * ends with the default: a header and an end divider with no half line, so it stands as
         * its own block.
         */
        public void bindingData(TriphaseInfo info, int position){
            //为了避免重用引起的错乱和复杂
            String key = info.getKey();
            this.key.setText(key);
            this.value.setText(info.getValue());
            module.setVisibility(View.GONE);
            module.setOnClickListener(null);
            lineHalf.setVisibility(View.GONE);
            item_end.setVisibility(View.VISIBLE);
            item_head.setVisibility(View.VISIBLE);

            // "修改登录密码" opens a block. It shows the "密码安全" section title and a half divider in
            // place of the end divider, so the next row continues the same block.
            if ("修改登录密码".equals(key)) {
                module.setText("密码安全");
                module.setVisibility(View.VISIBLE);
                lineHalf.setVisibility(View.VISIBLE);
                item_end.setVisibility(View.GONE);
            }
            // "修改手机号码" shows the "账号安全" title and keeps the default header and end divider.
            if ("修改手机号码".equals(key)) {
                module.setText("账号安全");
                module.setVisibility(View.VISIBLE);
            }

            // "修改支付密码" sits inside a block. Its header is hidden, it shows a half line, and it
            // keeps the end divider from the reset.
            if ("修改支付密码".equals(key)) {
                item_head.setVisibility(View.GONE);
                lineHalf.setVisibility(View.VISIBLE);
            }
            // "交易指纹认证" hides only the header, so it joins the row above and closes the block with
            // the end divider.
            if ("交易指纹认证".equals(key)) {
                item_head.setVisibility(View.GONE);
            }
        }

    }
}
