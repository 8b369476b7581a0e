/*
 * Adapts a list of TypeInfo entries for a ListView, drawing one category row per entry with its
 * title, a background chosen by the entry's state, and a divider. getView reuses recycled rows
 * through a Holder stored as the row's tag, so findViewById runs only when a row is first
 * inflated. The list passed to the constructor is kept by reference and read on every getCount and
 * getView, so changes to it show after the adapter is refreshed.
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
import com.sysaro.xianmai.bean.shoppingmall.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class TypeLVAdapter extends BaseAdapter {
    private List<TypeInfo> infoList = new ArrayList<TypeInfo>();
    LayoutInflater inflater;
    Context context;

    public TypeLVAdapter(List<TypeInfo> infoList, Context context) {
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
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categorylist_type, null);
            holder = new Holder();
            holder.linearLayout = convertView.findViewById(R.id.linearLayout);
            holder.title = convertView.findViewById(R.id.title);
            holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TypeInfo typeI = infoList.get(position);
        holder.title.setText(typeI.getTitle());
        holder.type = typeI.getType();
        // Entries whose state is true get the flat other_f6f6f6 colour; all others get the
        // selector_itemview_lucency_white drawable. Both branches always set a background, so a
        // recycled row never keeps the previous row's look.
        if (typeI.getState()) {
            holder.linearLayout.setBackgroundResource(R.color.other_f6f6f6);
        } else {
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        }
        //处理分割线
        if (position == infoList.size() - 1) {
            // The last row hides lineHalf and shows line, and every other row does the opposite.
            // With 5 entries, only position 4 takes this branch. A recycled row always has both
            // views reset.
            holder.lineHalf.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views and the entry's type string. Because the holder is the row's
     * tag, code holding a row view can read type through getTag().
     */
    public class Holder {
        public LinearLayout linearLayout;
        public TextView title;
        public String type;
        public View lineHalf,line;
    }

}
