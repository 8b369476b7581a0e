/*
 * Lists message search results in a RecyclerView, with one footer row added once
 * setLoadAllDone(true) is called. getItemCount, getItemViewType and onCreateViewHolder share that
 * flag, so the last position becomes the footer type 1 and only type 0 rows are bound to data. A
 * row's onClick picks its target screen by message type id and passes its index and read status.
 * refreshItem marks the entry at an index as read and lowers the static
 * MyMessageActivityV54.unReadCount.
 */
package com.sysaro.xianmai.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.message.MessageInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.message.MessageDetailsActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsParticularsActivity;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 消息搜索结果
 */
public class MyMessageSearchAdapter extends RecyclerView.Adapter {

    Activity activity;

    private List<MessageInfo> list;
    /**
     * Sent as the "type" extra with every Intent built here.
     */
    private int type;
    /**
     * Set through setLoadAllDone; controls whether the footer row exists.
     */
    private boolean isLoadAllDone;

    public MyMessageSearchAdapter(Activity activity, ArrayList<MessageInfo> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    /**
     * The item count moves by one, so notify the adapter after calling this.
     */
    public void setLoadAllDone(boolean loadAllDone) {
        isLoadAllDone = loadAllDone;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType, which yields only 0 or 1.
        switch (viewType) {
            case 0://普通item
                view = LayoutInflater.from(activity).inflate(R.layout.item_message_new, null);
                ItemViewHolder itemViewHolder = new ItemViewHolder(view);
                return itemViewHolder;
            case 1://底部显示加载所有的item
                view = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null);
                LoadAllViewHolder loadAllViewHolder = new LoadAllViewHolder(view);
                return loadAllViewHolder;
        }
        // Reached for no other view type, because none is produced.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer rows are skipped here; their layout is static.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bindData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadAllDone) {
            // Example: 3 results with the flag set gives getItemCount 4, so position 3 is the
            // footer.
            if (position == getItemCount() - 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read on every call.
        return isLoadAllDone ? list.size() + 1 : list.size();
    }


    /**
     * 刷新item
     *
     * @param p
     */
    public void refreshItem(int p) {
        // Guards the index against the list end: with 4 entries, indexes 0 to 3 pass and 4 is
        // ignored.
        if (list != null && list.size() >= (p + 1)) {
            MessageInfo info = list.get(p);
            Log.i("xing", "info d==" + info.getRead_status() + "  p=" + p);
            if (info != null) {
                // The counter drops only when the entry goes from unread (0) to read, so repeated
                // calls decrement it once.
                if (info.getRead_status() == 0) {
                    MyMessageActivityV54.unReadCount -= 1;
                    info.setRead_status(1);
                    notifyItemChanged(p);
                }
            }
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_ms_title, tv_ms_time, tv_ms_des;
        ImageView iv_read, iv_image;

        MessageInfo info;
        /**
         * Remembers the bind position for the "position" extra.
         */
        int index;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_ms_title = itemView.findViewById(R.id.tv_ms_title);
            tv_ms_time = itemView.findViewById(R.id.tv_ms_time);
            tv_ms_des = itemView.findViewById(R.id.tv_ms_des);
            iv_read = itemView.findViewById(R.id.iv_read);
            iv_image = itemView.findViewById(R.id.iv_image);
        }

        public void bindData(int p) {
            info = list.get(p);
            index = p;
            if (info == null)
                return;
            tv_ms_title.setText(info.getMessage_title());
            tv_ms_time.setText(info.getCreated_at());
            // Two coloured HTML spans, the bracketed type name and then the content, are joined
            // and rendered through Html.fromHtml.
            String contentOne = "<span style=\"color:#333333\">【" + info.getMessage_type_name() + "】</span>";
            String contentTwo = "<span style=\"color:#999999\">" + info.getMessage_content() + "</span>";
            tv_ms_des.setText(Html.fromHtml(contentOne + contentTwo));
            // Status 0 means unread and shows the dot; any other value hides it but keeps its
            // space.
            if (info.getRead_status() == 0) {
                iv_read.setVisibility(View.VISIBLE);
            } else {
                iv_read.setVisibility(View.INVISIBLE);
            }
            XmImageLoader.loadCircleImage(activity, iv_image, info.getMessage_type_icon(), R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (info == null)
                return;
            int messageTypeId = info.getMessage_type_id();
            // Ids 1, 2 and 3 open MessageDetailsActivity with the URL; id 4 opens the finance
            // screen for a result; other ids are ignored.
            switch (messageTypeId) {
                case 1:
                case 2:
                case 3:
                    if (!TextUtils.isEmpty(info.getMessage_url())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, MessageDetailsActivity.class);
                        bundle.putString("title", info.getMessage_type_name());
                        bundle.putString("url", info.getMessage_url());//跳转网页地址
                        // The value at click time, not at bind time.
                        bundle.putInt("unreadCount", MyMessageActivityV54.unReadCount);//未读消息个数
                        bundle.putInt("type", type);
                        bundle.putInt("position", index);
                        bundle.putInt("status", info.getRead_status());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        // An empty URL only shows a notice dialog.
                        MyDialog.popupDialog(activity, activity, "提示", "url为空", "", "确定", true, false);
                    }
                    break;
                case 4://财务
                    // No finance screen opens without a detail id.
                    if (!TextUtils.isEmpty(info.getDetail_id())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass((activity), FinancialDetailsParticularsActivity.class);
                        bundle.putString("id", info.getDetail_id());//财务流水id
                        bundle.putString("title", info.getMessage_type_name());
                        bundle.putInt("type", type);
                        bundle.putInt("position", index);
                        bundle.putInt("status", info.getRead_status());
                        intent.putExtras(bundle);
                        // Request code 10 sends the result to the host activity's
                        // onActivityResult.
                        activity.startActivityForResult(intent, 10);
                    }
                    break;
            }
        }

    }

    /**
     * Holder for the static footer row shown after all results.
     */
    class LoadAllViewHolder extends RecyclerView.ViewHolder {

        public LoadAllViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
