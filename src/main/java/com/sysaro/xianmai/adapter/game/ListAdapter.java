/*
 * Lists platform entries in a RecyclerView. Each row shows a bold title, an optional description,
 * an amount followed by "元" and an icon. The id string given at construction decides which
 * placeholder icon a row uses. A tap on a row hands that row's PlatformInfo to the ItemOnclick
 * callback. The last row hides its divider line.
 */
package com.sysaro.xianmai.adapter.game;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.game.SyntheticalInfo;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class ListAdapter extends RecyclerView.Adapter {
    int divWidth = 50;
    int itemWidth = 100;
    /**
     * Must not be null, because bindData calls startsWith on it for every row.
     */
    String id;
    ArrayList<SyntheticalInfo.PlatformInfo> listData;
    Context context;
    ItemOnclick itemOnclick;
    OnTabClickListener onTabClickListener;
    Integer selectIndex = 0;

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public ArrayList<SyntheticalInfo.PlatformInfo> getListData() {
        return listData;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
     * adapter afterwards.
     */
    public void setListData(ArrayList<SyntheticalInfo.PlatformInfo> listData) {
        this.listData = listData;
    }

    public ListAdapter(Context context, ArrayList<SyntheticalInfo.PlatformInfo> listData, String id, ItemOnclick itemOnclick) {
        this.listData = listData;
        this.context = context;
        this.id = id;
        this.itemOnclick = itemOnclick;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions come from getItemCount, so they index directly into listData; a null element
        // leaves the recycled row showing its previous content.
        viewHolder.bindData(listData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // listData must be non-null; both the count and each bind read it directly.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view_root;
        TextView view_title, view_content, view_money;
        ImageView view_image;
        View view_line;

        private SyntheticalInfo.PlatformInfo info;

        public ViewHolder(View view) {
            super(view);
            view_root = view.findViewById(R.id.view_root);
            view_title = (TextView) view.findViewById(R.id.view_title);
            view_line = view.findViewById(R.id.view_line);
            view_image = (ImageView) view.findViewById(R.id.view_image);
            view_content = (TextView) view.findViewById(R.id.view_content);
            view_money = (TextView) view.findViewById(R.id.view_money);
        }

        public void bindData(SyntheticalInfo.PlatformInfo info, int position) {
            if (info == null) {
                return;
            }
            this.info = info;
            view_title.setText(info.getShow_title());
            view_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_title.postInvalidate();
            String mContent = info.getShow_description();
            // A null or empty description hides the content view entirely, so the row keeps no
            // blank line for it.
            if (!TextUtils.isEmpty(mContent)) {
                view_content.setText(mContent);
                view_content.setVisibility(View.VISIBLE);
            } else {
                view_content.setVisibility(View.GONE);
            }

            view_money.setText(info.getShow_money() + "元");

            // The listener goes on both itemView and view_root, so a tap on either reaches the
            // same onClick.
            itemView.setOnClickListener(this);

            // Only the final row hides its divider, so the list has lines between rows but none
            // after the last one.
            if (position == listData.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }

            // The icon loads only for these two id prefixes; with any other id the ImageView is
            // left as it was.
            if (id.startsWith("xm://xianmai?position=videoAdvertising")) {
                //视频广告页
                XmImageLoader.loadImage(context, view_image, info.getIcon(), R.drawable.ic_video, R.drawable.ic_video);
            } else if (id.startsWith("xm://xianmai?position=downloadMakeMoney")) {
                //应用下载页
                XmImageLoader.loadImage(context, view_image, info.getIcon(), R.drawable.ic_download, R.drawable.ic_download);
            }

            view_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (info == null) {
                return;
            }

            // With no ItemOnclick supplied, taps are ignored.
            if (itemOnclick != null) {
                itemOnclick.OnItemClickListener(info);
            }
        }
    }

    /**
     * Receives the data of the tapped row.
     */
    public interface ItemOnclick {
        void OnItemClickListener(SyntheticalInfo.PlatformInfo info);
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
