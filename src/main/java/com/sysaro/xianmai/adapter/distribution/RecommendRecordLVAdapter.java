/*
 * Gives a ListView one row per record, each row being the inflated record layout. The count
 * follows the list passed in.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.RecommendRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐记录列表
 */
public class RecommendRecordLVAdapter extends BaseAdapter {
    private List<RecommendRecordInfo> infoList = new ArrayList<>();
    Context context;

    public RecommendRecordLVAdapter(List<RecommendRecordInfo> infoList, Context context) {
        // A null list replaces the default empty one, and getCount would then throw.
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the root's layout attributes from XML are not applied, and
            // ListView gives the row default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_record, null);
        }
        return convertView;
    }
}
