/*
 * A RecyclerView adapter for a poster gallery in which each post carries its own image path and
 * its own invite image for the QR overlay. setList stores the posts together with an ask code and
 * redraws every card. CardAdapterHelper receives each new card and each bind position along with
 * the item count. Taps on a poster image reach OnItemListener with the holder's layout position,
 * and getmList lets the host read back the posts it set.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PosterV495Info;
import com.sysaro.xianmai.personalcenter.view.CardAdapterHelper;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class PostChangeReclerViewGalleryAdapter extends RecyclerView.Adapter<PostChangeReclerViewGalleryAdapter.ViewHolder> {
    Context mContext;


    /**
     * Null until setList; getItemCount then reports zero, so nothing binds.
     */
    private List<PosterV495Info.PostsBean> mList;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    String mAskCode;
    public PostChangeReclerViewGalleryAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public boolean isLoadDone() {
        return isLoadDone;
    }
    boolean isLoadDone=false;
    /**
     * Returns the same list reference that was passed to setList, or null before the first call.
     */
    public List<PosterV495Info.PostsBean> getmList() {
        return mList;
    }

    /**
     * Replaces the posts and the ask code together, then rebinds all visible cards.
     */
    public void setList(List<PosterV495Info.PostsBean> mList, String askCode) {
        this.mList = mList;
        this.mAskCode=askCode;
        notifyDataSetChanged();
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_rv, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    int index;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper sees the position and the total, for example position 0 of 3 posts.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        isLoadDone=false;
        // poster_default is passed for both drawable arguments of the loader.
        XmImageLoader.loadImage(mContext, holder.mImageView, mList.get(position).getPath(), R.drawable.poster_default
                , R.drawable.poster_default);

        // Taken from the bound post itself, so each card can show a different QR image; the field
        // keeps only the last bound URL.
        QRurl =mList.get(position).getInvite_img();
        // Zero is passed for both drawable arguments.
        XmImageLoader.loadImage(mContext, holder.ivCode, QRurl, 0, 0);
    }
    String QRurl;

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        ImageView ivCode;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            ivCode = (ImageView) itemView.findViewById(R.id.iv_qr_code);
            // The listener is looked up at click time, and getLayoutPosition reports where the
            // card sits now.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition());
                    }
                }
            });

        }
    }


    /**
     * recyclerView中item点击事件的回调接口
     */
    public interface OnItemListener {
        void onClick(View view, int layoutPosition);
    }

}
