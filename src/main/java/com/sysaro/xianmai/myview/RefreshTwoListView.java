/*
 * A vertical container that puts a hidden header above a ListView and a footer below it, so a drag
 * past the top or bottom of the list starts a refresh or a load of more items. The list's own
 * touch events drive a shared status value (pull, release, refreshing, finished) that decides
 * which text and arrow the header and footer show. Background tasks animate the header's top
 * margin or the list's height in 20 px steps every 10 ms, and then call the registered listener.
 * The host must call finishRefreshing or finishUpRefreshing when loading ends, which hides the
 * header or footer again and re-enables dragging.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * The header is inflated and added as child 0 in the constructor; the layout XML must supply the
 * ListView, which becomes child 1, and the footer is appended after it on the first layout.
 */
public class RefreshTwoListView extends LinearLayout implements View.OnTouchListener {

    /**
     * The four status values are shared by the header and the footer; which one a gesture drives
     * is tracked separately by headerPullDown.
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;
    public static final int STATUS_REFRESH_FINISHED = 3;
    /**
     * Pixels moved per 10 ms animation step, so slides run at about 2000 px/s; negative so adding
     * it raises a top margin.
     */
    public static final int SCROLL_SPEED = -20;
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_MONTH = 30 * ONE_DAY;
    /**
     * Calendar-free approximations: a month is 30 days and a year is 12 such months, 360 days in
     * milliseconds.
     */
    public static final long ONE_YEAR = 12 * ONE_MONTH;
    /**
     * Static, so the key prefix set by the most recent constructor applies to every instance; the
     * preference key is this prefix plus mId.
     */
    private static String UPDATED_AT = "xx_updated_at";
    /**
     * The footer view, inflated once and added below the list; its arrow id is used to tell
     * whether it is already attached.
     */
    View end;
    /**
     * First-use flags for the header and footer arrows: while set, the next rotation runs with
     * zero duration so the arrow snaps into place instead of animating.
     */
    boolean orientation_0 = true;
    boolean orientation_1 = true;
    /**
     * Negative height of the header; using it as the top margin pushes the header fully above the
     * view.
     */
    private int hideHeaderHeight;
    private ListView listView;
    private PullToRefreshListener mListener;
    /**
     * Suffix of the preference key under which the last update time is stored; -1 until a listener
     * is registered.
     */
    private int mId = -1;
    private PullToRefreshUpListener mUpListener;
    private View header;
    private ProgressBar progressBar;
    private ImageView arrow;
    private TextView description;
    private TextView updateAt;
    private TextView end_description;
    private boolean ableToPull;
    private ImageView end_arrow;
    private ProgressBar end_progressBar;
    private SharedPreferences preferences;
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    private ViewGroup.MarginLayoutParams item_moreParams;
    private int item_moreHeight;
    private int touchSlop;
    public boolean loadOnce;
    private boolean isPullDowning;
    /**
     * lastStatus starts equal to currentStatus so the header text is not redrawn until the status
     * first changes.
     */
    private int currentStatus = STATUS_REFRESH_FINISHED;
    private int lastStatus = currentStatus;
    public static float yDown;
    private long lastUpdateTime;
    /**
     * When true, the first layout starts a refresh automatically; cleared in the constructor for
     * some activity names and after that first refresh.
     */
    private boolean refresh = true;
    /**
     * Set by refreshLayout so the next layout re-measures the hidden header and the list's resting
     * height.
     */
    private boolean isRefreshLayoutflag;

    public RefreshTwoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        MyApplication application = (MyApplication) context.getApplicationContext();
        String activity_name = application.getActivityName();
        // The activity name comes from the application object; without one, no-auto-refresh rules
        // are skipped and the default key prefix stays.
        if (activity_name != null) {

            if (activity_name.equals("message")) {
                refresh = false;
            }
            if (activity_name.equals("Single")) {
                refresh = false;
            }
            if (activity_name.equals("Search")) {
                refresh = false;
            }
            if (activity_name.equals("TaskSearch")) {
                refresh = false;
            }
            UPDATED_AT = activity_name + "_updated_at";
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the header's own views are looked up here; its height is unknown until layout, so
        // hiding it waits for onLayout.
        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
        progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
        arrow = (ImageView) header.findViewById(R.id.arrow);
        description = (TextView) header.findViewById(R.id.description);
        updateAt = (TextView) header.findViewById(R.id.updated_at);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshUpdatedAtValue();
        setOrientation(VERTICAL);
        // Index 0 keeps the header above whatever children the layout XML declared.
        addView(header, 0);
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    Context context;
    /**
     * Copied into the static hideEnd on each ACTION_DOWN; false while a refresh is running or its
     * hide animation has not finished, which blocks new drags.
     */
    Boolean hideStart = true;
    public void setMessage(){

    }
    /**
     * Setup runs on the first changed layout or after refreshLayout; the auto refresh check runs
     * on every layout but fires at most once because refresh is cleared.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((changed && !loadOnce) || isRefreshLayoutflag) {
            // Measured here because the header has no height before its first layout.
            hideHeaderHeight = -header.getHeight();
            headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
            headerLayoutParams.topMargin = hideHeaderHeight;
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            loadOnce = true;
            if (!refresh) {
                // Without an auto refresh the header still needs sliding out of view, since its
                // margin was only just set.
                new HideHeaderTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
            if (end == null) {
                end = LayoutInflater.from(context).inflate(R.layout.item_refreshtwo, null, true);
                end_progressBar = (ProgressBar) end.findViewById(R.id.end_progress_bar);
                end_arrow = (ImageView) end.findViewById(R.id.end_arrow);
                end_description = (TextView) end.findViewById(R.id.end_description);
            }
            setOrientation(VERTICAL);
            // Looks up the footer's arrow in this view's tree so a repeated setup does not add the
            // footer twice.
            if (findViewById(R.id.end_arrow) == null) {
                addView(end);
            }
            item_moreParams = (MarginLayoutParams) listView.getLayoutParams();
            // On the first layout the list was measured with the header still taking space, so the
            // header height is added to get the list's height once the header is hidden; after
            // refreshLayout the header is already hidden and the list height is used as is.
            if (isRefreshLayoutflag) {
                contentHeight = listView.getHeight();
                isRefreshLayoutflag = false;
            } else {
                contentHeight = listView.getHeight() + header.getHeight();
            }
        }
        if (refresh) {
            new RefreshingTask().executeOnExecutor(Executors.newCachedThreadPool());
            refresh = false;
        }
    }

    /**
     * Only sets a flag; the re-measure happens on the next onLayout, so the caller must trigger a
     * layout pass for it to take effect.
     */
    public void refreshLayout() {
        isRefreshLayoutflag = true;
    }

    /**
     * Records whether the current gesture stretched the header (true) or shrank the list from the
     * bottom (false), so release knows which task to run.
     */
    Boolean headerPullDown = true;

    /**
     * Returning true consumes the event so the list does not scroll while the header or footer is
     * being dragged; any exception is printed and the event is passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Recomputes which mode the gesture is in on every event, since scrolling can carry
            // the list to its top or bottom mid-gesture.
            setIsAbleToPull(event);
            if (ableToPull) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        yDown = event.getRawY();
                        hideEnd = hideStart;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Positive when the finger moved down since yDown; raw screen coordinates
                        // are used because the list itself moves during the drag.
                        int distance = (int) (event.getRawY() - yDown);
                        headerPullDown = true;
                        // The second test keeps the header under control while it is partly shown,
                        // even when the finger has moved back above its start point.
                        if (distance > 0 || headerLayoutParams.topMargin > hideHeaderHeight) {

                            // While refreshing or while a hide animation is pending, the event is
                            // consumed but the header is left where it is.
                            if (currentStatus == STATUS_REFRESHING || !hideEnd) {
                                return true;
                            }
                            // The status is judged from the margin set by the previous move, so it
                            // lags one event behind the finger.
                            if (headerLayoutParams.topMargin > 0) {
                                currentStatus = STATUS_RELEASE_TO_REFRESH;
                            } else {
                                currentStatus = STATUS_PULL_TO_REFRESH;
                            }
                            // Dividing by three gives resistance: with a 150 px header, a 600 px
                            // drag gives a margin of 200 - 150 = 50, which the next move reads as
                            // release to refresh.
                            headerLayoutParams.topMargin = (distance / 3) + hideHeaderHeight;
                            header.setLayoutParams(headerLayoutParams);
                        } else {
                            listView.getAdapter();
                            // An upward drag at the top can only shrink the list when its last
                            // item is also visible, meaning every item fits on screen.
                            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                                if (distance >= 0 && listView.getHeight() >= contentHeight) {
                                    return false;
                                }
                            } else {
                                return false;
                            }

                            if (currentStatus == STATUS_REFRESHING || !hideEnd) {
                                return false;
                            }
                            // Pulling up at the bottom stretches the list instead of the header
                            if (listView.getHeight() < contentHeight + hideHeaderHeight) {
                                // With contentHeight 1000 and a 150 px header, a 600 px upward
                                // drag sets the height to 1000 - 200 = 800, below 850, so the next
                                // move reads as release to load more.
                                currentStatus = STATUS_RELEASE_TO_REFRESH;
                            } else {
                                currentStatus = STATUS_PULL_TO_REFRESH;
                            }
                            item_moreParams.height = contentHeight + distance / 3;
                            listView.setLayoutParams(item_moreParams);
                            // Keeps the list scrolled to its last item while its height shrinks.
                            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            headerPullDown = false;
                        }
                        break;
                    // No break here: ACTION_UP falls through into the default branch, so both UP
                    // and other actions such as cancel settle the header or footer.
                    case MotionEvent.ACTION_UP:
                        ableToPull = false;
                        hideEnd = hideStart;
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    // A released drag starts the matching refresh task; a drag that did not go far
                    // enough slides the header or footer back out of view.
                    default:
                        if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                            if (headerPullDown) {
                                new RefreshingTask().executeOnExecutor(Executors.newCachedThreadPool());
                            } else {
                                new RefreshingUpTask().executeOnExecutor(Executors.newCachedThreadPool());
                            }
                            listView.setPressed(false);
                            listView.setFocusableInTouchMode(false);
                        } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                            if (headerPullDown) {
                                new HideHeaderTask().executeOnExecutor(Executors.newCachedThreadPool());
                            } else {
                                new HideHeaderUpTask().executeOnExecutor(Executors.newCachedThreadPool());
                            }
                        }
                        break;
                }
                // Both header and footer texts are refreshed because either may have been
                // stretched; lastStatus is only saved here, so the texts change once per status
                // transition.
                if (currentStatus == STATUS_PULL_TO_REFRESH
                        || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                    updateHeaderView();
                    updateUpHeaderView();
                    listView.setPressed(false);
                    listView.setFocusableInTouchMode(false);
                    lastStatus = currentStatus;
                    return true;
                }
            }

            // Footer mode is only enabled by setIsAbleToPull when the list is not at its top but
            // its last item's bottom is on screen.
            if (footerPullEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        yDown = event.getRawY();
                        hideEnd = hideStart;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int distance = (int) (event.getRawY() - yDown);
                        // A downward drag while the list is at its resting height is handed back
                        // to the list for normal scrolling.
                        if (distance >= 0 && listView.getHeight() >= contentHeight) {
                            return false;
                        }
                        listView.getAdapter();
                        if (currentStatus == STATUS_REFRESHING || !hideEnd) {
                            return true;
                        }
                        // Same threshold as the header-mode upward drag: the list must shrink by
                        // more than the header height before release loads more.
                        if (listView.getHeight() < contentHeight + hideHeaderHeight) {
                            currentStatus = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            currentStatus = STATUS_PULL_TO_REFRESH;
                        }
                        item_moreParams.height = contentHeight + distance / 3;
                        listView.setLayoutParams(item_moreParams);
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        break;
                    case MotionEvent.ACTION_UP:
                        footerPullEnabled = false;
                        hideEnd = hideStart;
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    default:
                        if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                            new RefreshingUpTask().executeOnExecutor(Executors.newCachedThreadPool());
                            listView.setPressed(false);
                            listView.setFocusableInTouchMode(false);
                        } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                            new HideHeaderUpTask().executeOnExecutor(Executors.newCachedThreadPool());
                        }
                        break;
                }
                if (currentStatus == STATUS_PULL_TO_REFRESH
                        || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                    updateUpHeaderView();
                    listView.setPressed(false);
                    listView.setFocusableInTouchMode(false);
                    lastStatus = currentStatus;
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither mode applies or the status is refreshing or finished, letting the
        // list handle the event.
        return false;
    }

    public boolean isPullDowning() {
        return isPullDowning;
    }

    /**
     * Undoes the pressed and focus changes made during a drag so list items react to touches
     * again.
     */
    public void restoreListView() {
        listView.setPressed(true);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
    }

    /**
     * Both listener setters overwrite mId, so the id passed last decides the preference key for
     * the update time.
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    public void setOnRefreshUpListener(PullToRefreshUpListener UpListener, int id) {
        mUpListener = UpListener;
        mId = id;
    }

    /**
     * Call after a pull-down refresh ends; update decides whether now is saved as the last update
     * time, and the header hide task restores hideStart when it finishes.
     */
    public void finishRefreshing(Boolean update) {
        hideStart = false;
        hideEnd = false;
        currentStatus = STATUS_REFRESH_FINISHED;
        if (update) {
            // commit writes synchronously, so the time read back on the next line is the one just
            // stored.
            preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
        }
        lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
        new HideHeaderTask().executeOnExecutor(Executors.newCachedThreadPool());
        restoreListView();
    }

    private Boolean updateUPState = true;

    /**
     * updateUp false makes the footer show the no-more-data text until a header hide resets it;
     * the list is grown back to its resting height by the task.
     */
    public void finishUpRefreshing(Boolean update, Boolean updateUp) {
        hideStart = false;
        hideEnd = false;
        currentStatus = STATUS_REFRESH_FINISHED;
        if (update) {
            preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
        }
        updateUPState = updateUp;
        new HideHeaderUpTask().executeOnExecutor(Executors.newCachedThreadPool());
        restoreListView();
    }

    /**
     * Starts a refresh from code; it needs onLayout to have run first, since headerLayoutParams
     * and listView are set there.
     */
    public void startRefreshing() {
        isPullDowning = true;
        hideStart = false;
        hideEnd = false;
        currentStatus = STATUS_RELEASE_TO_REFRESH;
        // A margin of 1 makes RefreshingTask's first step go below zero, so it skips the slide and
        // goes straight to the refreshing state.
        headerLayoutParams.topMargin = 1;
        header.setLayoutParams(headerLayoutParams);
        new RefreshingTask().executeOnExecutor(Executors.newCachedThreadPool());
        listView.setPressed(false);
        listView.setFocusableInTouchMode(false);
    }

    /**
     * Sets exactly one of three modes: header drag when the first item is at the top, footer drag
     * when the list is at its bottom edge, or neither.
     */
    private void setIsAbleToPull(MotionEvent event) {
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            // Only when item 0 is visible and its top touches the list's top can the header be
            // pulled.
            if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
                if (!ableToPull) {
                    // On the first event that finds the list at its top, the start point is reset
                    // to that event so a drag that began mid-list does not jump the header.
                    yDown = event.getRawY();
                    hideEnd = hideStart;
                }
                ableToPull = true;
                footerPullEnabled = false;
                isPullDowning = true;
            } else {
                // Away from the top, any partly shown header is snapped back out of view.
                if (headerLayoutParams.topMargin != hideHeaderHeight) {
                    headerLayoutParams.topMargin = hideHeaderHeight;
                    header.setLayoutParams(headerLayoutParams);
                }
                ableToPull = false;
                footerPullEnabled = false;
                footerPullEnabled = isListViewReachBottomEdge(listView);
                isPullDowning = false;
            }
        } else {
            // An empty list has no children and is treated as at its top, so the header can still
            // be pulled.
            ableToPull = true;
            footerPullEnabled = false;
        }
    }

    /**
     * True only when the last item is visible and its bottom edge lies within the list's height;
     * child views are indexed from the first visible position, hence the subtraction.
     */
    public boolean isListViewReachBottomEdge(final ListView listView) {
        boolean result = false;
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition()
                    - listView.getFirstVisiblePosition());
            if (listView.getHeight() >= bottomChildView.getBottom()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Runs only when the status changed since the last drawn one; the refreshing state swaps the
     * arrow for the progress bar.
     */
    private void updateHeaderView() {
        if (lastStatus != currentStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {
                description.setText(getResources().getString(R.string.pull_to_refresh));
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                description.setText(getResources().getString(R.string.release_to_refresh));
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (currentStatus == STATUS_REFRESHING) {
                description.setText(getResources().getString(R.string.refreshing));
                progressBar.setVisibility(View.VISIBLE);
                arrow.clearAnimation();
                arrow.setVisibility(View.GONE);
            } else if (currentStatus == STATUS_REFRESH_FINISHED) {
                description.setText(getResources().getString(R.string.pull_to_refresh));
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            }
            refreshUpdatedAtValue();
        }
    }

    /**
     * Mirrors updateHeaderView for the footer, except every state shows the no-more-data text
     * while updateUPState is false and the update time is not touched.
     */
    private void updateUpHeaderView() {
        if (lastStatus != currentStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {
                if (updateUPState) {
                    end_description.setText(getResources().getString(R.string.pull_to_uprefresh));
                } else {
                    end_description.setText(getResources().getString(R.string.not_more_data));
                }
                end_arrow.setVisibility(View.VISIBLE);
                end_progressBar.setVisibility(View.GONE);
                rotateUpArrow();
            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                if (updateUPState) {
                    end_description.setText(getResources().getString(R.string.release_to_uprefresh));
                } else {
                    end_description.setText(getResources().getString(R.string.not_more_data));
                }
                end_arrow.setVisibility(View.VISIBLE);
                end_progressBar.setVisibility(View.GONE);
                rotateUpArrow();
            } else if (currentStatus == STATUS_REFRESHING) {
                if (updateUPState) {
                    end_description.setText(getResources().getString(R.string.uprefreshing));
                } else {
                    end_description.setText(getResources().getString(R.string.not_more_data));
                }
                end_progressBar.setVisibility(View.VISIBLE);
                end_arrow.clearAnimation();
                end_arrow.setVisibility(View.GONE);
            } else if (currentStatus == STATUS_REFRESH_FINISHED) {
                if (updateUPState) {
                    end_description.setText(getResources().getString(R.string.pull_to_uprefresh));
                } else {
                    end_description.setText(getResources().getString(R.string.not_more_data));
                }
                end_arrow.setVisibility(View.VISIBLE);
                end_progressBar.setVisibility(View.GONE);
                rotateUpArrow();
            }
        }
    }

    /**
     * Pull state spins the arrow 180 to 360 degrees and release spins it back 360 to 180; other
     * states use a zero rotation and re-arm the snap flag.
     */
    private void rotateArrow() {
        float pivotX = arrow.getWidth() / 2f;
        float pivotY = arrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if (currentStatus == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 360f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        // The first rotation after a reset runs instantly so the arrow starts in the correct
        // orientation without a visible spin.
        if (orientation_0) {
            animation.setDuration(0);
            orientation_0 = false;
        } else {
            if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                animation.setDuration(300);
            } else {
                animation.setDuration(0);
                orientation_0 = true;
            }
        }
        // Keeps the arrow at its end angle after the animation; without it the arrow would jump
        // back to its layout orientation.
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    private void rotateUpArrow() {
        float pivotX = end_arrow.getWidth() / 2f;
        float pivotY = end_arrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if (currentStatus == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 360f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        if (orientation_1) {
            animation.setDuration(0);
            orientation_1 = false;
        } else {
            if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                animation.setDuration(300);
            } else {
                animation.setDuration(0);
                orientation_1 = true;
            }
        }
        animation.setFillAfter(true);
        end_arrow.startAnimation(animation);
    }

    /**
     * Builds the last-updated line from the stored time, with -1 meaning no refresh has been saved
     * under this key.
     */
    private void refreshUpdatedAtValue() {
        lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastUpdateTime;
        String updateAtValue;
        if (lastUpdateTime == -1) {
            updateAtValue = getResources().getString(R.string.not_updated_yet);
        } else if (timePassed < 0) {
            updateAtValue = getResources().getString(R.string.time_error);
        } else {
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            String date = yyyyMMdd.format(new Date(lastUpdateTime));
            String date1 = yyyyMMdd.format(new Date(System.currentTimeMillis()));
            // On the same calendar day the date is replaced by the today literal; for a time saved
            // at 09:05 today this gives the literal, two spaces and 09:05.
            if (date.equals(date1)) {
                date = "今天 ";
            }
            SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
            updateAtValue = date + " " + HHmm.format(new Date(lastUpdateTime));

            // The date and time text is substituted into the updated_at string resource.
            updateAtValue = String.format(getResources().getString(R.string.updated_at), updateAtValue);
        }
        updateAt.setText(updateAtValue);
    }

    /**
     * Resting height of the list with the header hidden; the footer tasks stretch and restore the
     * list relative to it.
     */
    int contentHeight = 0;
    int totalHeight = 0;
    /**
     * Used by the animation tasks on their worker threads to pace steps; an interrupt only cuts
     * one 10 ms pause short.
     */
    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by setIsAbleToPull on each touch event and cleared on ACTION_UP.
     */
    boolean footerPullEnabled = false;
    /**
     * Static, so every instance shares it; a drag only moves the header or footer while it is
     * true.
     */
    public static Boolean hideEnd = true;
    /**
     * Slides the header down or up to a margin of 0 so it sits fully in view, then marks the
     * status refreshing and calls the listener.
     */
    class RefreshingTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isPullDowning = true;
        }

        /**
         * Each step raises the margin by 20 px; from a margin of 50 it publishes 30, 10 and then
         * stops at 0.
         */
        @Override
        protected Void doInBackground(Void... params) {
            int topMargin = headerLayoutParams.topMargin;
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= 0) {
                    topMargin = 0;
                    break;
                }
                publishProgress(topMargin);
                sleep(10);
            }
            // The final publish redraws the header in the refreshing state and pins its margin at
            // exactly 0.
            currentStatus = STATUS_REFRESHING;
            publishProgress(0);
            // onRefresh runs on the worker thread of doInBackground, not the main thread, so a
            // listener touching views must post its work back to the UI thread.
            if (mListener != null) {
                mListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            updateHeaderView();
            headerLayoutParams.topMargin = topMargin[0];
            header.setLayoutParams(headerLayoutParams);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Grows the squeezed list back until it is one header height short of its resting height,
     * leaving that gap for the footer while more items load.
     */
    class RefreshingUpTask extends AsyncTask<Void, Integer, Void> {

        /**
         * With contentHeight 1000 and a 150 px header, a list squeezed to 800 grows 820, 840 and
         * stops, then is set to 850.
         */
        @Override
        protected Void doInBackground(Void... params) {
            int bottomMargin = listView.getHeight();
            while (true) {
                bottomMargin = bottomMargin - SCROLL_SPEED;
                // The stop is at contentHeight plus the negative header height, i.e. the resting
                // height minus the header height.
                if (bottomMargin >= contentHeight + hideHeaderHeight) {
                    bottomMargin = contentHeight;
                    break;
                }
                publishProgress(bottomMargin);
                sleep(10);
            }
            currentStatus = STATUS_REFRESHING;
            publishProgress(contentHeight+hideHeaderHeight);
            if (mUpListener != null) {
                mUpListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... bottomMargin) {
            updateUpHeaderView();
            item_moreParams.height = bottomMargin[0];
            listView.setLayoutParams(item_moreParams);
        }
    }

    /**
     * Slides the header up in 20 px steps until its margin equals hideHeaderHeight, then resets
     * the status and shows the finished header text.
     */
    class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... topMargin) {
            // Starts from whatever margin the header has now, so it works both after a short pull
            // and after a full refresh.
            int topMarginValue = headerLayoutParams.topMargin;
            while (true) {
                topMarginValue = topMarginValue + SCROLL_SPEED;
                // The last step is clamped so the header ends exactly at its hidden margin rather
                // than overshooting.
                if (topMarginValue <= hideHeaderHeight) {
                    topMarginValue = hideHeaderHeight;
                    break;
                }
                publishProgress(topMarginValue);
                sleep(10);
            }
            return topMarginValue;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            headerLayoutParams.topMargin = topMargin[0];
            header.setLayoutParams(headerLayoutParams);
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            headerLayoutParams.topMargin = topMargin;
            header.setLayoutParams(headerLayoutParams);
            currentStatus = STATUS_REFRESH_FINISHED;
            updateHeaderView();

            // Any no-more-data state from finishUpRefreshing is cleared here, and dragging is
            // re-enabled once the header is gone.
            updateUPState = true;
            hideStart = true;
        }
    }
    /**
     * Grows the list back to its full resting height in 20 px steps, hiding the footer below it,
     * then resets the status and re-enables dragging.
     */
    class HideHeaderUpTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... b) {
            int bottomMargin = listView.getHeight();
            while (true) {
                bottomMargin = bottomMargin - SCROLL_SPEED;
                // The clamp to contentHeight is repeated in onPostExecute so the list always ends
                // at exactly its resting height.
                if (bottomMargin >= contentHeight) {
                    bottomMargin = contentHeight;
                    break;
                }
                publishProgress(bottomMargin);
                sleep(10);
            }
            return bottomMargin;
        }

        @Override
        protected void onProgressUpdate(Integer... bottomMargin) {
            item_moreParams.height = bottomMargin[0];
            listView.setLayoutParams(item_moreParams);
        }

        /**
         * updateUpHeaderView redraws the footer only if the finished status differs from the last
         * one drawn.
         */
        @Override
        protected void onPostExecute(Integer bottomMargin) {
            item_moreParams.height = contentHeight;
            listView.setLayoutParams(item_moreParams);
            currentStatus = STATUS_REFRESH_FINISHED;
            updateUpHeaderView();
            hideStart = true;
        }
    }

    /**
     * Called from RefreshingTask on a worker thread when the header reaches the refreshing
     * position.
     */
    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * Called from RefreshingUpTask on a worker thread once the footer gap is shown; the host
     * should finish with finishUpRefreshing.
     */
    public interface PullToRefreshUpListener {
        void onRefresh();
    }

}
