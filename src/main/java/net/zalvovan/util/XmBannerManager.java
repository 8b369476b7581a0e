/*
 * Sets up a carousel Banner with an image loader and a click listener, then draws its own row of
 * dot indicators in a LinearLayout and highlights the dot for the current page. initBanner must
 * run before setDataList, because setDataList uses the banner and dot container that initBanner
 * finds. setDataList rebuilds the dot array, which onPageSelected walks whenever the pager reports
 * a page change.
 */
package net.zalvovan.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sysaro.xianmai.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class XmBannerManager implements ViewPager.OnPageChangeListener  {

    Activity activity;
    Banner banner;
    /**
     * Starts empty so that onPageSelected loops zero times before any data is set; setIndicator
     * replaces it with one view per image.
     */
    private ImageView[] aDImageViews = new ImageView[0];//原点图片
    LinearLayout linearLayout_point;

    public void initBanner(Activity activity, ImageLoader imageLoader, OnBannerListener onBannerListener , int height) {
        initBanner(activity,imageLoader,onBannerListener,height,null,null);
    }

    public void initBanner(Activity activity, ImageLoader imageLoader, OnBannerListener onBannerListener , int height, Banner ba, LinearLayout ll) {
        this.activity  = activity;
        // If either view is missing from the arguments, both are looked up in the activity's
        // layout, so a supplied banner is ignored when the dot container is null.
        if (ba == null || ll == null) {
            banner = activity.findViewById(R.id.banner);
            linearLayout_point = activity.findViewById(R.id.linearLayout_point);
        }else {
            banner = ba;
            linearLayout_point = ll;
        }

        // Without a banner the method stops before styling, leaving only the activity and view
        // fields set.
        if (banner != null) {
            banner.getLayoutParams().height = height;
        }else {
            return;
        }
        //设置banner样式
        banner.setDelayTime(3000);
        // Turns off the library's own indicator, since this class draws its own dots.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(this);
        //设置图片加载器
        banner.setImageLoader(imageLoader);
        //设置点击事件
        banner.setOnBannerListener(onBannerListener);
    }

    /**
     * Same setup as the six-argument form, but both views are searched for inside the given view
     * instead of the activity.
     */
    public void initBanner(Activity activity , View view, ImageLoader com, OnBannerListener ban, int height) {
        this.activity  = activity;
        banner = view.findViewById(R.id.banner);
        linearLayout_point = view.findViewById(R.id.linearLayout_point);
        if (banner != null) {
            banner.getLayoutParams().height = height;
        }else {
            return;
        }
        //设置banner样式
        banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(this);
        //设置图片加载器
        banner.setImageLoader(com);
        //设置点击事件
        banner.setOnBannerListener(ban);
    }

    public Banner getBanner() {
        return banner;
    }

    public void setDataList(List<?> list) {
        banner.setImages(list);
        // Dots are built before onPageSelected(0) so that the first dot is highlighted for the new
        // list; auto-play starts only when there is at least one image.
        setIndicator(list.size());
        onPageSelected(0);
        if (!list.isEmpty()) banner.start();
    }

    private void setIndicator(int length) {
        linearLayout_point.removeAllViews();
        // Old dots are removed and the array is replaced, so its length matches the number of
        // images.
        aDImageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.setMargins(5,0,5,0);
            imageView.setLayoutParams(imageParams);
            aDImageViews[i] = imageView;
            if (i == 0) {
                aDImageViews[i].setBackgroundResource(R.drawable.boolean_dian_true);
            } else {
                aDImageViews[i].setBackgroundResource(R.drawable.boolean_dian_false);
            }
            linearLayout_point.addView(aDImageViews[i]);
        }
        // One image or none hides the dot row; for example, length 3 shows three dots with the
        // first one selected.
        if (length > 1){
            linearLayout_point.setVisibility(View.VISIBLE);
        }else {
            linearLayout_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each dot index is compared with the position, so only the matching dot gets the selected
        // drawable; a position outside the array leaves every dot unselected.
        for (int i = 0; i < aDImageViews.length; i++) {
            if (position != i) {
                aDImageViews[i].setBackgroundResource(R.drawable.boolean_dian_false);
            } else {
                aDImageViews[i].setBackgroundResource(R.drawable.boolean_dian_true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
