/*
 * Shows a leaderboard in a RecyclerView. Each row has a rank, a round avatar, a mobile number, a
 * middle figure and a prize. setData replaces the list and the board type together and redraws
 * every row. The type picks the middle figure for all rows: task count for "1", user fee for any
 * other value. Ranks 1 to 3 use a medal drawable instead of the number.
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
import com.sysaro.xianmai.bean.personalcenter.AwardLeaderInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class AwardLeaderboardAdapter extends RecyclerView.Adapter<AwardLeaderboardAdapter.ViewHolder> {

    /**
     * equals is called on this value for every bound row, so it must not be null.
     */
    private String type;
    private Context context;
    /**
     * Starts empty, so the count is 0 before setData. setData may store null, which getItemCount
     * reports as 0 items.
     */
    List<AwardLeaderInfo.ListBean> mList=new ArrayList<>();

    public AwardLeaderboardAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The list and the type change together, because the type changes what the middle column means
     * in every row. notifyDataSetChanged then rebinds all visible rows.
     */
    public void setData(List<AwardLeaderInfo.ListBean> list, String type) {
        this.mList = list;
        this.type = type;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_activity_award_rv, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every branch sets the visibility of both rank views because holders are recycled. For
        // ranks 1 to 3 the number becomes INVISIBLE and keeps its space. For any other rank the
        // image is GONE, so rank 7 hides the image and shows "7". The int goes through
        // String.valueOf because passing an int to setText would select its resource-id overload.
        int ranking = mList.get(position).getRanking();
        switch (ranking) {
            case 1:
                holder.iv_ranking_num.setVisibility(View.VISIBLE);
                holder.tv_ranking_num.setVisibility(View.INVISIBLE);
                holder.iv_ranking_num.setBackgroundResource(R.drawable.first);
                break;
            case 2:
                holder.iv_ranking_num.setVisibility(View.VISIBLE);
                holder.tv_ranking_num.setVisibility(View.INVISIBLE);
                holder.iv_ranking_num.setBackgroundResource(R.drawable.second);
                break;
            case 3:
                holder.iv_ranking_num.setVisibility(View.VISIBLE);
                holder.tv_ranking_num.setVisibility(View.INVISIBLE);
                holder.iv_ranking_num.setBackgroundResource(R.drawable.third);
                break;
            default:
                holder.iv_ranking_num.setVisibility(View.GONE);
                holder.tv_ranking_num.setVisibility(View.VISIBLE);
                holder.tv_ranking_num.setText(String.valueOf(mList.get(position).getRanking()));
                break;
        }
        XmImageLoader.loadCircleImage(context,holder.iv_header,mList.get(position).getAvatar(), R.drawable.colourful_headportrait,0);
        holder.tv_phone.setText(mList.get(position).getMobile());
        // With type "1" the middle column shows task_num. With any other type, such as "2", it
        // shows user_fee.
        if (type.equals("1")) {
            // 任务排行榜
            holder.tv_order_num.setText(String.valueOf(mList.get(position).getTask_num()));
        }else {
            // 排行榜
            holder.tv_order_num.setText(String.valueOf( mList.get(position).getUser_fee()));
        }
        holder.tv_money.setText(mList.get(position).getPrize());
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Holds the row's views once they are looked up, so that binding does not search the layout
     * again.
     */
    class  ViewHolder  extends  RecyclerView.ViewHolder{
        ImageView iv_ranking_num;
        ImageView iv_rank;
        ImageView iv_header;
        TextView tv_ranking_num;
        TextView tv_order_num;
        TextView tv_phone;
        TextView tv_money;
        public ViewHolder(View view) {
            super(view);
            iv_ranking_num=(ImageView)view.findViewById(R.id.iv_ranking_num) ;
            iv_rank = view.findViewById(R.id.iv_ranking_num);
            iv_header=(ImageView)view.findViewById(R.id.iv_user_header) ;
            tv_ranking_num =(TextView)view.findViewById(R.id.tv_ranking_num) ;
            tv_order_num=(TextView)view.findViewById(R.id.tv_order_num) ;
            tv_phone=(TextView)view.findViewById(R.id.tv_phone) ;

            tv_money=(TextView)view.findViewById(R.id.tv_money) ;
        }
    }
}
