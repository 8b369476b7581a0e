/*
 * A ListView adapter that shows one row per TaskInfo40 in the list, or a single loading row while
 * the loading flag is set. getView inflates or reuses a task row and hands it to a ViewHolder. The
 * holder fills in the title, the bounty, the take button's style, a horizontal tag strip and a
 * circular task image. A tap on the row's root is passed to the registered OnClickListener.
 * setLoading switches between the two modes and refreshes the list.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskTagAdapter;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class ContenLVAdapter extends BaseAdapter {
    /**
     * While true, the list shows only the loading row and ignores listData.
     */
    boolean isLoading;
    Context context;
    ArrayList<TaskInfo40> listData;
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void takeTask(TaskInfo40 info);

        void goDetail(TaskInfo40 info);
    }

    public ContenLVAdapter(Context context, ArrayList<TaskInfo40> listData) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // While loading, the count is fixed at 1 so that only position 0, the loading row, is
        // asked for.
        return isLoading ? 1 : listData.size();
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
        // The loading view is inflated fresh with no tag, so the getTag() check below never reuses
        // it as a task row.
        if (isLoading && position == 0) {
            return LayoutInflater.from(context).inflate(R.layout.item_taskhall_loading, null);
        } else {
            ViewHolder holder;
            // A recycled view is reused only if it carries a ViewHolder tag; anything else, such
            // as a loading view, is replaced by a newly inflated task row.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_taskhall_cell_homepager, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A position past the end passes null, and bindData then returns early, leaving the
            // row's previous content in place.
            holder.bindData(position <= listData.size() - 1 ? listData.get(position) : null, position);
            return convertView;
        }
    }

    /**
     * Holds one row's views and the task last bound to it, so onClick can report that task.
     */
    class ViewHolder implements View.OnClickListener {
        TaskInfo40 info;
        TextView title;
        TextView bounty;
        RecyclerView rvTag;
        TaskTagAdapter taskTagAdapter;
        View root;
        Button tv_get;
        ImageView imageview;
        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            rvTag = (RecyclerView) convertView.findViewById(R.id.rv_tag);
            root = convertView.findViewById(R.id.ll_root);
            bounty = (TextView) convertView.findViewById(R.id.bounty);
            tv_get = (Button) convertView.findViewById(R.id.tv_get);
            imageview = (ImageView) convertView.findViewById(R.id.imageview);
        }

        public void bindData(TaskInfo40 info, int position) {
            if (info == null) {
                return;
            }
            // Stored before any view is touched, so later clicks refer to this task.
            this.info = info;
            title.setText(info.getTitle());
            bounty.setText(info.getBounty());

            // A can_take of exactly 1 gives the red "claim" style; any other value gives the gray
            // "already claimed" style.
            if (1 == info.getCan_take()) {
                tv_get.setBackgroundResource(R.drawable.bg_half_oval_red);
                tv_get.setText("领取");
                tv_get.setTextColor(Color.WHITE);
            } else {
                tv_get.setBackgroundResource(R.drawable.bg_half_oval_gray);
                tv_get.setText("已领取");
                tv_get.setTextColor(0xFF9E9E9E);
            }

            if (info.getTags() == null) {
                // INVISIBLE rather than GONE, so the row keeps its height when a task has no tags.
                rvTag.setVisibility(View.INVISIBLE);
            } else {
                rvTag.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                rvTag.setLayoutManager(manager);
                // Each holder creates its tag adapter once and afterwards only swaps in the new
                // task's tags.
                if (taskTagAdapter == null) {
                    taskTagAdapter = new TaskTagAdapter(context, info.getTags(), rvTag);
                } else {
                    taskTagAdapter.setListData(info.getTags());
                }
                rvTag.setAdapter(taskTagAdapter);
            }

            root.setOnClickListener(this);
            // Row taps are caught only through root, which is wired to this holder.
            tv_get.setClickable(false);
            XmImageLoader.loadCircleImage(context, imageview,info.getTask_img(),R.drawable.default_task,R.drawable.default_task);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by identity: a root tap is reported through goDetail and a take-button
            // tap through takeTask, each with the holder's current task.
            if (v.equals(root)) {
                if (onClickListener != null) {
                    onClickListener.goDetail(info);
                }
            } else if (v.equals(tv_get)) {
                if (onClickListener != null) {
                    onClickListener.takeTask(info);
                }
            }
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // The count depends on isLoading, so the list must be refreshed after every change.
        notifyDataSetChanged();
    }
}
