/*
 * Fills a ListView with key/value rows of an order's progress details, with an optional note under
 * a row and a copy button on order-number rows. Each getView call rebinds a Holder cached on the
 * view's tag from infoList. Tapping copy puts the row's value on the clipboard and confirms it
 * with a toast.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.ProgressOrderMsgInfo;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class LineItemProgressLVAdapter extends BaseAdapter {
    private List<ProgressOrderMsgInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    /**
     * The list is kept by reference, so later changes to it appear after the adapter is notified.
     */
    public LineItemProgressLVAdapter(List<ProgressOrderMsgInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh Holder is created on every call but is dropped when a recycled view supplies its
        // tagged one.
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_lineitem_pro, null);
            holder.key = (TextView) view.findViewById(R.id.key);
            holder.value = (TextView) view.findViewById(R.id.value);
            holder.message = (TextView) view.findViewById(R.id.message);
            holder.copy = (TextView) view.findViewById(R.id.copy);
            holder.tv_according = (TextView) view.findViewById(R.id.tv_according);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final ProgressOrderMsgInfo info = infoList.get(i);

        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());
        holder.type = (info.getType());
        holder.hint = (info.getMessage());
        String message = info.getMessage();
        // The message view is always hidden; the note text goes to tv_according instead.
        holder.message.setVisibility(View.GONE);
        // Empty messages and the literal text "null" both hide the note.
        if (TextUtils.isEmpty(message)) {
            holder.tv_according.setVisibility(View.GONE);
        } else if ("null".equals(message)) {
            holder.tv_according.setVisibility(View.GONE);
        } else {
            holder.tv_according.setVisibility(View.VISIBLE);
            holder.tv_according.setText(message);
        }
        // Only keys containing 订单号 (order number) with a non-empty value get a visible copy
        // button; other rows hide it, so recycled views don't keep it.
        if (info.getKey().contains("订单号")) {
            if (!TextUtils.isEmpty(info.getValue())) {
                holder.copy.setVisibility(View.VISIBLE);
                // The listener captures this row's final info, so each tap copies the value bound
                // when the row was drawn.
                holder.copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        // The value is recorded through MyDialog before it is put on the
                        // clipboard.
                        MyDialog.setClipLastText(context, info.getValue());
                        cm.setText(info.getValue());
                        // The cast requires the context given to the constructor to be an
                        // Activity; the toast 复制成功 (copied) is shown with a duration of 3000.
                        MyDialog.popupToast2((Activity) context, "复制成功", 3000);
                    }
                });
            } else {
                holder.copy.setVisibility(View.GONE);
            }
        } else {
            holder.copy.setVisibility(View.GONE);
        }
        return view;
    }

    public class Holder {
        public TextView key, value, message, copy, tv_according;
        /**
         * type and hint take the row's type and message on each bind; nothing in this adapter
         * reads them.
         */
        public String type;
        public String hint;
    }
}
