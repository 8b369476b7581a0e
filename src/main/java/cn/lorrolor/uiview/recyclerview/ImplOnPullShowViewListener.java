/*
 * Tracks whether the pull header is showing and whether more history remains. hasMore starts true
 * and changes only through setHasMoreStatus.
 */
package cn.lorrolor.uiview.recyclerview;

/**
 * 下拉刷新的头部状态
 */
public class ImplOnPullShowViewListener {

    private final XNPullRecyclerView pullRecyclerView;
    private boolean showing;
    private boolean hasMore = true;

    public ImplOnPullShowViewListener(XNPullRecyclerView pullRecyclerView) {
        this.pullRecyclerView = pullRecyclerView;
    }

    public void onPullStart() {
        showing = true;
    }

    public void onPullFinish() {
        showing = false;
    }

    /**
     * Sets both flags at once and overrides the showing value set by onPullStart or onPullFinish.
     */
    public void setHasMoreStatus(boolean show, boolean hasMore) {
        this.showing = show;
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
