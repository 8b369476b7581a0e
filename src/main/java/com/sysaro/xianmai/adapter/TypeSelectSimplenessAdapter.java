/*
 * Lists options by their value text and marks the chosen one through the text view's selected
 * state.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.List;

/**
 * 简单类型选择弹窗的列表：每行显示一个选项的 value
 */
public class TypeSelectSimplenessAdapter extends BaseAdapter {
    private List<KeyValueInfo> infoList;
    private Context context;

    public TypeSelectSimplenessAdapter(List<KeyValueInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The other methods index the list directly.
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
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type_select_simpleness, parent, false);
        }
        // There is no holder, so this lookup runs on every bind, for new and recycled rows alike.
        title = (TextView) convertView.findViewById(R.id.title);
        KeyValueInfo info = infoList.get(position);
        title.setText(info.getValue());
        // Selection is set from the option's state on every bind, so a recycled row never keeps
        // the previous option's selection.
        title.setSelected(info.getState());
        return convertView;
    }
}
