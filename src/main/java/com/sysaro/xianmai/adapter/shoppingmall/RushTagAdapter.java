/*
 * Shows the flash-sale time slots as equal cells in a RecyclerView, each with a time and a status
 * label. Each cell is 44dp high and one fifth of the screen wide. The cell at selectIndex is drawn
 * with a visible indicator and highlight colours, and the others without. A tap reports the cell's
 * position through OnSelectIndexListener. setSelectIndex only stores the index, so the highlight
 * moves on the next rebind of the cells.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.RushTimeTagInfo;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

/**
 * 抢购时间段
 */
public class RushTagAdapter extends RecyclerView.Adapter  {

    ArrayList<RushTimeTagInfo> rushTimeTagInfos;
    Activity activity;
    /**
     * Defaults to 0, so the first slot is highlighted until setSelectIndex is called.
     */
    int selectIndex;
    OnSelectIndexListener onSelectIndexListener;
    public RushTagAdapter(Activity activity, ArrayList<RushTimeTagInfo> rushTimeTagInfos,OnSelectIndexListener onSelectIndexListener) {
        this.activity = activity;
        this.onSelectIndexListener = onSelectIndexListener;
        this.rushTimeTagInfos = rushTimeTagInfos;
    }

    /**设置选中的时间段*/
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent; the cell size is set in bindData instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_rush_tag,null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ItemViewHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return rushTimeTagInfos.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Refreshed on each bind so onClick reports the position the recycled holder currently
         * shows.
         */
        int position;
        View rl_root;
        View v_indicator;
        TextView tv_tip,tv_time;
        public ItemViewHolder(View itemView) {
            super(itemView);

            rl_root=itemView.findViewById(R.id.rl_root);
            v_indicator=itemView.findViewById(R.id.v_indicator);
            tv_tip=itemView.findViewById(R.id.tv_tip);
            tv_time=itemView.findViewById(R.id.tv_time);

            v_indicator=itemView.findViewById(R.id.v_indicator);

        }

        public void bindData(final int position) {

            // Cell size is set on every bind. For example, a 1080-pixel-wide screen gives cells
            // 216 pixels wide, so five slots fill the width.
            rl_root.getLayoutParams().height= OtherStatic.dip2px(activity,44);
            rl_root.getLayoutParams().width= OtherStatic.getScreenWidth(activity)/5;

            this.position = position;
            // Only the selected slot shows the indicator. The unselected tip and time texts take
            // two different colours.
            if(selectIndex==position){
                v_indicator.setVisibility(View.VISIBLE);
                tv_tip.setTextColor(activity.getResources().getColor(R.color.false_0b93f2));
                tv_time.setTextColor(activity.getResources().getColor(R.color.false_0b93f2));
            }else{
                v_indicator.setVisibility(View.GONE);
                tv_tip.setTextColor(activity.getResources().getColor(R.color.three));
                tv_time.setTextColor(activity.getResources().getColor(R.color.six));
            }

            RushTimeTagInfo rushTimeTagInfo = rushTimeTagInfos.get(position);
            tv_time.setText(rushTimeTagInfo.getActivity_time());

            String tip =null;
            //活动状态  1 即将开抢 2 抢购中 3 明日开抢   4 已结束
            int status= rushTimeTagInfo.getStatus();
            switch (status){
                case 1:
                    tip =" 即将开抢";
                    break;
                case 2:
                    tip =" 抢购中";
                    break;
                case 3:
                    tip =" 明日开抢";
                    break;
                case 4:
                    tip =" 已结束";
                    break;
            }

            tv_tip.setText(tip==null?"":tip);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A null listener just ignores taps.
            if(onSelectIndexListener!=null){
                onSelectIndexListener.onSelectIndex(position);
            }
        }
    }
    /**选中位置*/
    public interface OnSelectIndexListener{
        void onSelectIndex(int index);
    }
}
