/*
 * A RecyclerView adapter that shows a gallery of poster cards, drawing each post's image and, over
 * it on every card, the one invite image taken from the invite info. onBindViewHolder reads
 * mInviteInfoBean on every bind, so setInviteInfoBean must be called before setList makes items
 * bind. CardAdapterHelper is handed each new card view and each bind position. Clicks on a poster
 * image go to the registered OnItemListener with the holder's current layout position.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PosterV48Info;
import com.sysaro.xianmai.personalcenter.view.CardAdapterHelper;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class PostChangeGalleryAdapter extends RecyclerView.Adapter<PostChangeGalleryAdapter.ViewHolder> {
    Context mContext;


    /**
     * Null until setList; getItemCount treats null as an empty gallery, so nothing binds before a
     * list arrives.
     */
    private List<PosterV48Info.PostsBean> mList;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * A single invite info shared by all cards: its image becomes the QR code on every item.
     */
    private PosterV48Info.InviteInfoBean mInviteInfoBean;

    public PostChangeGalleryAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public boolean isLoadDone() {
        return isLoadDone;
    }
    /**
     * Reset to false at each bind and read through isLoadDone().
     */
    boolean isLoadDone=false;


    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Keeps the caller's list reference and rebinds every visible card through
     * notifyDataSetChanged.
     */
    public void setList(List<PosterV48Info.PostsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * No notify here, so cards already bound keep their old QR image until they bind again.
     */
    public void setInviteInfoBean(PosterV48Info.InviteInfoBean mInviteInfoBean) {
        this.mInviteInfoBean = mInviteInfoBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poster_change_gallery, parent, false);
        // The helper gets the parent and the freshly inflated card before the holder wraps it.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper is given the position together with the total count, for example position 2
        // of 5 items.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        isLoadDone=false;
        XmImageLoader.loadImage(mContext, holder.mImageView, mList.get(position).getPath(), R.drawable.poster_default
                , R.drawable.poster_default);

        // The field is overwritten on each bind and ends up holding the URL used by the last bound
        // card.
        QRurl = mInviteInfoBean.getInvite_img();
        // Zero is passed for both drawable arguments, unlike the poster image, which passes
        // poster_default for both.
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
            // The listener is read when the click happens, so setOnItemListener may be called
            // after holders exist.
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
