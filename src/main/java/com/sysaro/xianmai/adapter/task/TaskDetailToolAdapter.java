/*
 * Fills a grid with the QuaListBean entries of a task's details, one icon-and-title cell each. The
 * Holder finds its views once in its constructor. bindingData then copies one entry into them, so
 * getView only inflates, recycles and binds.
 */
package com.sysaro.xianmai.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * GridView adapter for the qualification entries of a task detail. Each cell shows an icon and a
 * title, and its holder keeps the entry's type for the click handler.
 */
public class TaskDetailToolAdapter extends BaseAdapter {
    private List<TaskDetailsInfo.QuaListBean> infoList = new ArrayList<TaskDetailsInfo.QuaListBean>();
    Activity context;

    public TaskDetailToolAdapter(List<TaskDetailsInfo.QuaListBean> infoList, Context context) {
        this.infoList = infoList;
        // The cast throws ClassCastException for any Context that is not an Activity, such as an
        // application context, so callers must pass an Activity.
        this.context = (Activity) context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid is empty before data arrives.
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_taskdetailtool, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bindingData(infoList.get(position));
        return convertView;
    }

    public class Holder {
        public ImageView icon;
        public TextView title;
        public int type;

        public Holder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }

        public void bindingData(TaskDetailsInfo.QuaListBean info) {
            // type is overwritten on every bind, so a recycled cell always carries the type of the
            // entry it now shows.
            type = info.getType();
            // TextUtils.isEmpty treats null and "" the same. Clearing the drawable in that case
            // stops a recycled cell from keeping the icon of its previous entry.
            if (!TextUtils.isEmpty(info.getIcon())) {
                XmImageLoader.loadImage(context, icon, info.getIcon());
            } else {
                icon.setImageDrawable(null);
            }
            title.setText(info.getTitle());
        }
    }
}
