/*
 * Fills a grid of task image cells from a list of MyTaskAdapterNew.ImageItem, and every cell shows
 * the same caption text. An item whose src ends in ".xm" is loaded from a "task" folder under
 * MyTaskDetailFragment.path, using either XmImageLoader overload depending on
 * isLoadImageFromCache. Otherwise, type 0 shows the add placeholder and type 2 loads src as given.
 * Cell heights are derived from the screen width so that two columns fit.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class GridTaskImgAdapter extends BaseAdapter {
    private List<MyTaskAdapterNew.ImageItem> infoList;
    Context context;
    LayoutInflater inflater;
    private OnCancelClickListener onCancelClickListener;
    private String cachePath;
    /**
     * Defaults to true; the four-argument constructor or the setter switches getView to the
     * XmImageLoader overload that takes an extra true argument.
     */
    private boolean isLoadImageFromCache = true;
    /**
     * The same caption is applied to every cell on each bind.
     */
    private String content;

    public interface OnCancelClickListener {
        void onCancel(int pos);
    }

    public GridTaskImgAdapter(List<MyTaskAdapterNew.ImageItem> infoList, Context context, String content) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.content=content;

    }

    public GridTaskImgAdapter(List<MyTaskAdapterNew.ImageItem> infoList, Context context, boolean isLoadImageFromCache , String content) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.isLoadImageFromCache = isLoadImageFromCache;
        this.content=content;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setLoadImageFromCache(boolean loadImageFromCache) {
        isLoadImageFromCache = loadImageFromCache;
    }

    @Override
    public int getCount() {
        return infoList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A Holder is created only for freshly inflated cells; recycled cells reuse the tag set
        // here.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_mytaskdetail_img_add, null);
            holder = new Holder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.imageViewAdd = (ImageView) convertView.findViewById(R.id.imageViewAdd);
            holder.linearLayout_root = (LinearLayout) convertView.findViewById(R.id.linearLayout_root);
            holder.cancel = convertView.findViewById(R.id.cancel);
            holder.rl_cencel = convertView.findViewById(R.id.rl_cencel);
            holder.content= (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MyTaskAdapterNew.ImageItem item = infoList.get(position);
        String str = item.src;
        holder.content.setText(content);
        // The ".xm" test comes before the type checks, so such an item takes this branch whatever
        // its type. For example, src "a.xm" becomes MyTaskDetailFragment.path + "/task/a.xm" with
        // the platform separator.
        if (!TextUtils.isEmpty(str) && str.endsWith(".xm")) {
            if (!TextUtils.isEmpty(str)) {
                String imagePath = MyTaskDetailFragment.path + File.separator + "task" + File.separator + str;
                holder.imageView.setVisibility(View.VISIBLE);
                // The only difference between the two branches is which loader overload is called;
                // the cell visibility is set the same way in both.
                if (isLoadImageFromCache) {
                    XmImageLoader.loadImage(context, holder.imageView, imagePath);
                } else {
                    XmImageLoader.loadImage(context, holder.imageView, imagePath, true);
                }
                holder.imageViewAdd.setVisibility(View.GONE);


            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.imageViewAdd.setVisibility(View.VISIBLE);
            }
        } else if (item.type == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.imageViewAdd.setVisibility(View.VISIBLE);
        } else if (item.type == 2) {
            holder.imageView.setVisibility(View.VISIBLE);
            XmImageLoader.loadImage(context, holder.imageView, item.src);

            holder.imageViewAdd.setVisibility(View.GONE);
        }
                //高度根据屏幕宽度计算
        int itemSize = (OtherStatic.getScreenWidth(context) - OtherStatic.dip2px(context,45f)) / 2;
        // This writes into the existing LayoutParams on every bind, so recycled cells pick up the
        // current screen-derived height.
        holder.imageViewAdd.getLayoutParams().height = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;
        // rl_cencel is hidden on every bind, whatever the item.
        holder.rl_cencel.setVisibility(View.GONE);

        return convertView;
    }


    /**
     * Caches the view lookups made once per inflated cell, so later binds skip findViewById.
     */
    public class Holder {

        public ImageView imageView, imageViewAdd;
        public View rl_cencel, cancel;
        public LinearLayout linearLayout_root;
        public TextView content;
    }

}
