/*
 * Builds the rows of a ListView that picks a withdrawal account, from TriphaseInfo entries.
 * getView caches the child views in a tagged Holder, shows the entry's value, and gives selected
 * entries (state true) the "true" colour and background. It hides the divider after the last row.
 * Each row's layout is tagged with its position and clicks go to the Context, which must implement
 * View.OnClickListener and read the tag to learn which row was tapped.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAccountLVAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor. The last-row check in getView reads the
     * size of this same list.
     */
    private List<TriphaseInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public WithdrawAccountLVAdapter(List<TriphaseInfo> infoList, Context context) {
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

        // The first Holder is replaced in both branches: a new one for a freshly inflated view, or
        // the tagged one for a recycled view.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_account, null);
            holder = new Holder();
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TriphaseInfo info = infoList.get(position);

        holder.value.setText(info.getValue());
        Resources resources=context.getResources();
        // Each row starts with the other_525252 colour and the "false" background. A state of true
        // then swaps in other_f97e44 and the "true" background, so a recycled row never keeps an
        // old selection look.
        ColorStateList color = resources.getColorStateList(R.color.other_525252);
        holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_withdraw_false);
        if (info.getState()) {
            color = resources.getColorStateList(R.color.other_f97e44);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_withdraw_true);
        }
        holder.value.setTextColor(color);

        // With three accounts, row 2 is the last one and hides its line while rows 0 and 1 show
        // theirs.
        if (position == infoList.size()-1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The tag is reset on every bind, so a recycled view reports its current position when
        // clicked.
        holder.linearLayout.setTag(position);
        // If the Context does not implement View.OnClickListener, this cast throws a
        // ClassCastException when the row is bound.
        holder.linearLayout.setOnClickListener((View.OnClickListener) context);

        return convertView;
    }


    public class Holder {
        public TextView value;
        public LinearLayout linearLayout;
        public View line;
    }
}
