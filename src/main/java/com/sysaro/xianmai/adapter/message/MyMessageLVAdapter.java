/*
 * Backs a ListView of message categories. getView reuses a Holder stored as the tag of a recycled
 * row, fills the name, content and icon from the MyMessageInfo at that position, and shows the
 * header block only on row 0. The count string is parsed and passed to setMessHint, which adds a
 * RedPointView showing the count when it is above zero and otherwise removes every RedPointView
 * child from the hint's parent. getItem and getItemId return fixed values, so callers must read
 * entries from their own list.
 */
package com.sysaro.xianmai.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.message.MyMessageInfo;
import com.sysaro.xianmai.myview.RedPointView;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class MyMessageLVAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<MyMessageInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public MyMessageLVAdapter(List<MyMessageInfo> list, Context context) {
        inflater = LayoutInflater.from(context);
        infoList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.infoList.size();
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
        // Reassigned in both branches below, so this first Holder is never used.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.hint = (LinearLayout) convertView.findViewById(R.id.hint);
            convertView.setTag(holder);
        } else {
            // The tag set when the view was first inflated, so findViewById runs only once per row
            // view.
            holder = (Holder) convertView.getTag();
        }
        MyMessageInfo info = this.infoList.get(position);
        holder.info = info;
        holder.id = info.getMessage_type_id();
        holder.key.setText(info.getMessage_type_name());
        String content;

        content = info.getMessage_content();

        holder.value.setText(content);
        Boolean hint = false;
        if (!TextUtils.isEmpty(info.getCount())) {
            try {
                hint = Integer.parseInt(info.getCount()) >= 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Parses the count again for the badge: "5" gives 5, while null, "" or "abc" throw
        // NumberFormatException and leave 0, which means no badge.
        int count = 0;
        try {
            count = Integer.parseInt(info.getCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            count = 0;
        }
        setMessHint(count, context, holder.hint);
        // A null or empty icon is passed on as "".
        String url = "";
        if (!TextUtils.isEmpty(info.getMessage_type_icon())) {
            url = info.getMessage_type_icon();
        }
        XmImageLoader.loadImage(context, holder.imageView, url, R.drawable.default_mymessage, R.drawable.default_mymessage);

        // A recycled row may come from position 0, so every other position has to hide the header
        // again.
        if (position == 0) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {
            holder.item_head.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 是否设置小红点
     *
     * @param count
     * @param context
     * @param hint
     */
    public void setMessHint(int count, Context context, View hint) {
        //设置提醒
        if (count > 0) {

            // Built on the hint view with the count as its content, white text on a red
            // background.
            RedPointView dotView = new RedPointView(context, hint);
            dotView.setContent(count);

            dotView.setSizeContent(10);
            dotView.setColorContent(Color.WHITE);
            dotView.setColorBg(Color.RED);
            dotView.setPosition(5, Gravity.TOP);
        } else {//如果隐藏就移出小红点
            // Removal works on the hint's parent, which has to be a ViewGroup.
            ViewGroup viewGroup = (ViewGroup) hint.getParent();
            int childCoumts = viewGroup.getChildCount();
            // Scans from the last child down, so removing child i never shifts a child that is
            // still to be checked.
            for (int i = childCoumts - 1; i >= 0; i--) {
                // Matches the exact class name, so subclasses of RedPointView stay.
                if ("com.sysaro.xianmai.myview.RedPointView".equals(viewGroup.getChildAt(i).getClass()
                        .getName())) {
                    viewGroup.removeView(viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Per-row cache of the views, plus the type id and record last bound to that row.
     */
    public class Holder {
        public ImageView imageView;
        public TextView key;
        public TextView value;
        public String id;
        public MyMessageInfo info;
        public LinearLayout hint;
        public LinearLayout item_head;
    }

}
