/*
 * Puts all search results into a single list row. The outer list has one item whenever results
 * exist, and that row's GridView gets a SearchGVAdapter over the whole infoList. Grid item clicks
 * go to the context when it implements AdapterView.OnItemClickListener.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.SearchShopInfo;

import java.util.List;

/**
 * 搜索结果：一行，里面的GridView放全部商品；点击交给context（需实现AdapterView.OnItemClickListener）
 */
public class SearchAdapter extends BaseAdapter {
    private List<SearchShopInfo> infoList;
    Context context;

    public SearchAdapter(List<SearchShopInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // For example, 0 results give 0 rows, and 12 results give 1 row whose grid shows all 12.
        return infoList.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null because the single row stands for the whole list rather than one entry.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categorylist, null);
            holder = new Holder();
            holder.gridView = convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A new SearchGVAdapter is set on every bind, so the grid is rebuilt from the current
        // infoList even when the row view is recycled.
        holder.gridView.setAdapter(new SearchGVAdapter(infoList, context));
        if (context instanceof AdapterView.OnItemClickListener) {
            holder.gridView.setOnItemClickListener((AdapterView.OnItemClickListener) context);
        }
        return convertView;
    }

    public class Holder {
        public GridView gridView;
    }
}
