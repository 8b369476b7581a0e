/*
 * Lists member task rows with a title, progress text and a finished label. ItemBean carries one
 * row's data through setters. getView copies a bean onto a recycled row whose text views are
 * cached in a Holder tag.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;

import java.util.List;

/**
 * 会员续费任务进度列表：任务名、完成进度（完成数/目标数）、是否完成
 */
public class MemberRepayAdatper extends BaseAdapter {
    private Context context;
    private List<ItemBean> items;

    public MemberRepayAdatper(Context context, List<ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows no rows. getItem and getView read it without a null check.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with the parent but not attaching it keeps the row's layout params from
            // the parent while leaving the adding to ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_repay, parent, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ItemBean item = items.get(position);
        holder.title.setText(item.getTitle());
        // The progress text is shown exactly as stored, for example "3/5". No counts are computed
        // here.
        holder.value.setText(item.getValue());
        // Only is_finish equal to 1 shows the finished label. Any other number, including the
        // default 0 of a bean never given a value, shows the unfinished label.
        holder.state.setText(item.getIs_finish() == 1 ? "已完成" : "未完成");
        return convertView;
    }

    /**
     * Caches a row's three text views so findViewById runs once per inflated row.
     */
    class Holder {
        TextView title;
        TextView value;
        TextView state;
    }

    /**
     * Plain row data filled through setters. Its fields stay null or 0 until set.
     */
    public static class ItemBean {
        private String title;
        private String value;
        private int is_finish;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }
    }
}
