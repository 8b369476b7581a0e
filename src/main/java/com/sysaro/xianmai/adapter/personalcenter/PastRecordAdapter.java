/*
 * Lists past ranking records in a RecyclerView. A row shows the rank number, a round avatar, a
 * mobile number, a prize and one labelled figure. The type, fixed at construction, picks the
 * figure: task count for "1", earnings otherwise. setData replaces the list and redraws; until it
 * is called the list is null and getItemCount reports zero.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.PastRecordsInfo;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class PastRecordAdapter extends RecyclerView.Adapter<PastRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Set only in the constructor and never changed by setData, so one adapter keeps the same
     * label and figure for every list it receives.
     */
    private String type;
    private List<PastRecordsInfo.ListBean> list;

    public PastRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Stores the caller's list as it is and redraws all rows. A null list is reported as zero
     * items.
     */
    public void setData(List<PastRecordsInfo.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public PastRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_past_record_rv, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PastRecordAdapter.ViewHolder holder, int position) {
        // The rank is converted to text before setText, so it is shown as a number and not looked
        // up as a resource.
        holder.tvRankingNum.setText(String.valueOf(list.get(position).getRanking()));
        XmImageLoader.loadCircleImage(context,holder.ivUserHeader,list.get(position).getAvatar(), R.drawable.colourful_headportrait,0);
        // Type "1" labels the figure as a count and fills it with task_num through String.valueOf.
        // Any other type switches to the earnings label and passes user_fee to setText as it is.
        if (type.equals("1")) {
            holder.tvOrderNum.setText("数量:");
            holder.tvOrderNums.setText(String.valueOf(list.get(position).getTask_num()));
        } else {
            holder.tvOrderNum.setText("赚钱:");
            holder.tvOrderNums.setText(list.get(position).getUser_fee());
        }
        holder.tvMoneys.setText(list.get(position).getPrize());
        holder.tvPhone.setText( list.get(position).getMobile());
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{
        TextView tvRankingNum, tvMoney, tvOrderNum,tvOrderNums,tvMoneys ,tvPhone ;
        ImageView ivUserHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRankingNum = itemView.findViewById(R.id.tv_ranking_num);
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            tvOrderNums = itemView.findViewById(R.id.tv_order_nums);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvMoneys = itemView.findViewById(R.id.tv_moneys);
        }
    }
}
