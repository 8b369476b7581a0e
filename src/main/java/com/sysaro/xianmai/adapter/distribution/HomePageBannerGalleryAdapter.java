/*
 * Supplies a RecyclerView banner gallery from a list of HomepageBannerInfo set through setList.
 * Creating and binding each row first goes through CardAdapterHelper, which is given the parent,
 * the position and the item count. The row then gets its banner image, a red or gray marker chosen
 * from the item's isChange flag, and rounded corners. A tap on a row goes through the ViewHolder's
 * click listener to the optional OnItemListener, together with the row's layout position.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.HomepageBannerInfo;
import com.sysaro.xianmai.personalcenter.view.CardAdapterHelper;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class HomePageBannerGalleryAdapter extends RecyclerView.Adapter<HomePageBannerGalleryAdapter.ViewHolder> {

    private List<HomepageBannerInfo> mList;
    Context mContext;
    boolean isLoadDone = false;
    private int selected = -1; //新加选择position
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public HomePageBannerGalleryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLoadDone() {
        return isLoadDone;
    }

    public List<HomepageBannerInfo> getmList() {
        return mList;
    }

    /**
     * Replacing the list redraws every row. A null list is accepted because getItemCount returns 0
     * for it.
     */
    public void setList(List<HomepageBannerInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * This records the position and redraws that single row only. Binding reads the marker from
     * each item's isChange flag, so the item data itself must change for the marker to switch.
     */
    public void setSelection(int position) { //新加选择Item
        this.selected = position;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_banar, viewGroup, false);
        //must add
        mCardAdapterHelper.onCreateViewHolder(viewGroup, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        //must add
        mCardAdapterHelper.onBindViewHolder(viewHolder.itemView, i, getItemCount());
        isLoadDone = false;
        XmImageLoader.loadImage(mContext, viewHolder.mImageView, mList.get(i).getAd_img(),0,0);
        if (mList.get(i).isChange()){
            viewHolder.iv_select.setImageResource(R.drawable.select_red_bg);
        }else {
            viewHolder.iv_select.setImageResource(R.drawable.select_gray_bg);

        }
        // The corner radius is 10 dp converted to pixels for the screen's density, and it is
        // reapplied on every bind.
        int dp_7 = OtherStatic.dip2px(mContext,10);
        viewHolder.rl_banner.setRound(dp_7);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView,iv_select;
        RoundRectLayout rl_banner;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
            iv_select = itemView.findViewById(R.id.iv_select);
            rl_banner = itemView.findViewById(R.id.rl_banner);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null){
                        // getLayoutPosition is the position as currently drawn, which can differ
                        // from the adapter position while updates are still pending.
                        onItemListener.onClick(v,getLayoutPosition());
                    }
                }
            });
        }
    }
    private OnItemListener onItemListener;
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener {
        void onClick(View view, int position);
    }
}
