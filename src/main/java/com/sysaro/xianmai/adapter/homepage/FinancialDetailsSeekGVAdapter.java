/*
 * Shows search type buttons in a grid by their value text, with the chosen type highlighted
 * through the selected state.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.List;

/**
 * 资金明细搜索里的类型按钮：显示 value，选中的按钮高亮
 */
public class FinancialDetailsSeekGVAdapter extends BaseAdapter {
    private List<TriphaseInfo> infoList;
    private Context context;

    public FinancialDetailsSeekGVAdapter(List<TriphaseInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index it directly.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_financial_details_seek_gv, parent, false);
        }
        // There is no holder, so the text view is found again on every bind.
        TextView text = (TextView) convertView.findViewById(R.id.text);
        TriphaseInfo info = infoList.get(position);
        text.setText(info.getValue());
        // Selection is reset from state on every bind, so a recycled button does not stay
        // highlighted for a type that is not chosen.
        text.setSelected(info.getState());
        return convertView;
    }
}
