/* Stand-in for ImageWatcher (byc.imagewatcher.ImageWatcher): a full-screen viewer paging through a list of
 * images loaded by the Loader. Shows the IndexProvider's view and tells it of page changes; a tap (or back)
 * closes the viewer, a long press goes to the OnPictureLongPressListener. Opening and closing are reported
 * with STATE_ENTER_DISPLAYING / STATE_EXIT_HIDING. */
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickTargetImageView, int pos, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int pos, Uri uri, int actionTag);
    }

    private final ViewPager viewPager;
    private final List<Uri> dataList = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private Loader loader;
    private IndexProvider indexProvider;
    private View indexView;
    private OnPictureLongPressListener longPressListener;
    private OnStateChangedListener stateChangedListener;
    private boolean showing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) indexProvider.onPageChanged(ImageWatcher.this, position, dataList);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setIndexProvider(IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /** Room left at the top for a translucent status bar. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void show(List<Uri> urlList, int initPos) {
        if (urlList == null || urlList.isEmpty()) return;
        dataList.clear();
        dataList.addAll(urlList);
        pages.clear();
        for (int i = 0; i < dataList.size(); i++) {
            pages.add(newPage(i));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = Math.max(0, Math.min(initPos, dataList.size() - 1));
        viewPager.setCurrentItem(position, false);

        if (indexView != null && indexView.getParent() == this) removeView(indexView);
        indexView = indexProvider != null ? indexProvider.initialView(getContext()) : null;
        if (indexView != null && indexView.getParent() == null) {
            addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }

        showing = true;
        setVisibility(VISIBLE);
        if (stateChangedListener != null) {
            // Reported once with a value of 1f and no animation, whereas the library animates the
            // opening and reports each animated value through onStateChangeUpdate.
            stateChangedListener.onStateChangeUpdate(this, pages.get(position), position, dataList.get(position), 1f, STATE_ENTER_DISPLAYING);
            stateChangedListener.onStateChanged(this, position, dataList.get(position), STATE_ENTER_DISPLAYING);
        }
        if (indexProvider != null) indexProvider.onPageChanged(this, position, dataList);
    }

    private ImageView newPage(final int position) {
        final ImageView page = new ImageView(getContext());
        // Pages are plain fit-centre ImageViews, without the library's pinch zoom or
        // drag-down-to-close gestures.
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        page.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener == null) return false;
                longPressListener.onPictureLongPress(page, dataList.get(position), position);
                return true;
            }
        });
        if (loader != null) {
            loader.load(getContext(), dataList.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    page.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (placeholder != null) page.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorDrawable != null) page.setImageDrawable(errorDrawable);
                }
            });
        }
        return page;
    }

    private void dismiss() {
        if (!showing) return;
        showing = false;
        int position = viewPager.getCurrentItem();
        Uri uri = position < dataList.size() ? dataList.get(position) : null;
        ImageView page = position < pages.size() ? pages.get(position) : null;
        setVisibility(GONE);
        if (stateChangedListener != null) {
            // Closing likewise hides the view at once with a single 0f update, instead of the
            // library's animated exit.
            stateChangedListener.onStateChangeUpdate(this, page, position, uri, 0f, STATE_EXIT_HIDING);
            stateChangedListener.onStateChanged(this, position, uri, STATE_EXIT_HIDING);
        }
    }

    /** Closes the viewer if it is open; returns whether it was. */
    public boolean handleBackPressed() {
        if (!showing) return false;
        dismiss();
        return true;
    }
}
