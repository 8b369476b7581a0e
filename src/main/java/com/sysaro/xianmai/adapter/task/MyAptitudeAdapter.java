/*
 * Shows a list of title strings as tabs that are each one third of the screen width, and marks one
 * tab as selected. The selected tab is bold, blue and shows its line view, while the others are
 * plain grey with the line hidden. A click stores the tapped position in selectIndex, rebinds
 * every tab, then reports the position to the OnTypeClickListener. No tabs appear until setDatas
 * is called, because getItemCount returns 0 while datas is null.
 */
package com.sysaro.xianmai.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;

import java.util.ArrayList;

public class MyAptitudeAdapter extends RecyclerView.Adapter {

    private OnTypeClickListener onTypeClickListener;
    Activity context;
    ArrayList<String> datas;
    /**
     * Defaults to 0, so the first tab is selected until changed. setSelectIndex only stores the
     * value, so the caller must refresh the adapter to repaint.
     */
    int selectIndex;
    /**
     * Display width in pixels, read once in the constructor and reused for every bind.
     */
    int mWidth;
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public interface OnTypeClickListener {
        void onClick(int position);
    }


    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public MyAptitudeAdapter(Activity context){
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕分辨率宽度
        mWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setDatas(ArrayList<String> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_aptitude_tab ,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder ;
        // Casts to FrameLayout.LayoutParams, so rl_tab must sit directly inside a FrameLayout in
        // item_task_aptitude_tab, or this throws ClassCastException. On a 1080 px wide screen each
        // tab gets 1080 / 3 = 360 px.
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) viewHolder.rlTab.getLayoutParams();
        lParams.width = mWidth / 3 ;
        viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View line;
        TextView title;
        RelativeLayout rlTab;
        int index;
        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            title =  itemView.findViewById(R.id.title);
            rlTab = itemView.findViewById(R.id.rl_tab);
        }

        public void bindData(int position) {
            title.setText(datas.get(position));
            itemView.setOnClickListener(this);
            index = position;
            // Both branches use 16sp, so only bold, colour and line visibility mark the selection.
            if (position == selectIndex) {
                title.getPaint().setFakeBoldText(true);
                line.setVisibility(View.VISIBLE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTextColor(Color.parseColor("#0B93F2"));
            } else {
                title.getPaint().setFakeBoldText(false);
                line.setVisibility(View.GONE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTextColor(Color.parseColor("#333333"));
            }
        }

        @Override
        public void onClick(View v) {
            // index was saved at bind time. selectIndex is updated before notifyDataSetChanged so
            // the rebind paints the new selection, and the listener then receives that same index.
            if (v.equals(itemView)) {
                selectIndex =  index ;
                notifyDataSetChanged();
                if (onTypeClickListener != null) {
                    onTypeClickListener.onClick(selectIndex);
                }

            }
        }
    }
}
