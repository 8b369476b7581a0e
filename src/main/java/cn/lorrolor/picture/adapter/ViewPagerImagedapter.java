/*
 * Pager adapter that builds one page per ImgListBean, showing the image in a zoomable PhotoView
 * inside a DragDismissLayout. Each page is inflated on demand, added to the container and returned
 * as its own key. That is why isViewFromObject compares identity and destroyItem removes that same
 * view. Photo taps and long presses go to an optional ImgPagerClicklistener. The bounds from the
 * longer constructor go to every page's DragDismissLayout.
 */
package cn.lorrolor.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.lorrolor.uiview.ImgListBean;
import cn.lorrolor.uiview.dragdismisslayout.DragDismissLayout;
import cn.lorrolor.utils.imageutil.ImageShow;
import cn.lorrolor.utils.photoview.PhotoView;
import cn.lorrolor.utils.photoview.PhotoViewAttacher;

import com.lorrolor.xnchatui.R;

import java.util.List;

public class ViewPagerImagedapter extends PagerAdapter {
    private View savaImg;

    /**
     * Callbacks the hosting screen implements to react to page gestures.
     */
    public interface ImgPagerClicklistener {
        void onLongClick(View view, ImgListBean path);

        void onClick(View view);

        void downloadClick(ImgListBean bean);
    }

    /**
     * May stay null; each forwarding call checks it first.
     */
    private ImgPagerClicklistener imgPagerClicklistener;
    private Context mContext;
    private List<ImgListBean> mList;
    private int x, y, width, height;

    /**
     * Leaves x, y, width and height at 0, which every page's DragDismissLayout then receives.
     */
    public ViewPagerImagedapter(Context context, List<ImgListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public ViewPagerImagedapter(Context context, List<ImgListBean> mList, int x, int y, int width, int height) {
        this.mContext = context;
        this.mList = mList;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changing its size needs notifyDataSetChanged before
        // the pager sees it.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added explicitly before returning.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.nt_item_viewpager_imageview, container, false);

        PhotoView photoView = view.findViewById(R.id.item_viewpager_img_cover);
        DragDismissLayout dragDismissLayout = view.findViewById(R.id.item_viewpager_dragDismiss);
        final ImgListBean imgListBean = mList.get((position));
        // Passes both the local and remote path of the item, so the loader can use whichever is
        // available.
        ImageShow.getInstance(mContext).DisplayImage(3, imgListBean.getLocalPath(), imgListBean.getRemotePath(), photoView, null, R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, false, null);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imgPagerClicklistener != null) {
                    // Passes the whole page view, not the PhotoView, to the listener.
                    imgPagerClicklistener.onLongClick(view, imgListBean);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (imgPagerClicklistener != null) {
                    imgPagerClicklistener.onClick(view);
                }
            }
        });

        dragDismissLayout.setTargetData(x, y, width, height);


        // The page must be in the container before it is returned as the key.
        container.addView(view);

        return view;
    }

    public void setImgPagerClicklistener(ImgPagerClicklistener imgPagerClicklistener) {
        this.imgPagerClicklistener = imgPagerClicklistener;
    }


}
