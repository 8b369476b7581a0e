/*
 * Shows task tags as text cells, each in its own color when one is given. The layout's original
 * text colors are stashed on the view so that every bind starts from them before any tag color is
 * applied.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅详情里任务的标签（名称+颜色）
 */
public class SubscriptionDetailsTagsAdapter extends BaseAdapter {
    private List<SubscriptionDetailsInfo.TaskTags> infoList = new ArrayList<>();
    Context context;

    public SubscriptionDetailsTagsAdapter(List<SubscriptionDetailsInfo.TaskTags> infoList, Context context) {
        // A null list keeps the empty default, so the grid shows no tags instead of failing.
        if (infoList != null) {
            this.infoList = infoList;
        }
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscription_details_tag, null);
        }
        TextView name = convertView.findViewById(R.id.name);
        // The first bind of a new cell saves the layout's color list under the R.id.name key.
        // Later binds find it already there and keep the original.
        if (name.getTag(R.id.name) == null) {
            name.setTag(R.id.name, name.getTextColors());
        }
        // Restoring the saved colors first stops a recycled cell from passing one tag's color to a
        // tag that has none.
        name.setTextColor((ColorStateList) name.getTag(R.id.name));
        SubscriptionDetailsInfo.TaskTags tag = infoList.get(position);
        name.setText(tag.getName());
        // An empty or null color leaves the restored default color in place.
        if (!TextUtils.isEmpty(tag.getColor())) {
            try {
                // parseColor accepts strings such as "#FF0000". Anything it rejects throws
                // IllegalArgumentException, which is caught so the cell keeps the default color.
                name.setTextColor(Color.parseColor(tag.getColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
