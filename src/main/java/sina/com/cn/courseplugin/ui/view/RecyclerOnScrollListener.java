/*
 * Scroll listener for a RecyclerView that turns raw scroll callbacks into simpler hooks for
 * subclasses: clamped total scroll offsets, a direction change with a hysteresis threshold, and a
 * bottom-reached event. onScrolled reads the first and last visible positions from the layout
 * manager on each scroll event, feeds the direction logic and stores the last visible position.
 * onScrollStateChanged later uses that stored position, once scrolling goes idle, to decide
 * whether to call onBottom. The public hooks are empty by default and are meant to be overridden.
 */
package sina.com.cn.courseplugin.ui.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Minimum accumulated dy in pixels, in the current direction, before the direction state
     * flips, so small jitter does not trigger onScrollUp or onScrollDown.
     */
    private static final int HIDE_THRESHOLD = 20;

    /**
     * Detected on the first onScrolled call and reused afterwards; a subclass can set it
     * beforehand to skip detection.
     */
    protected RecyclerOnScrollListener.LayoutManagerType layoutManagerType;
    private int currentScrollState = 0;
    /**
     * Running sum of dy in the current direction only, reset to zero each time the state flips.
     */
    private int mDistance = 0;
    /**
     * Starts true, so the first flip away from the initial state calls onScrollUp.
     */
    private boolean mIsScrollDown = true;
    /**
     * Per-span scratch array for StaggeredGridLayoutManager, allocated once with the span count
     * and reused for both first and last positions.
     */
    private int[] lastPositions;
    /**
     * Written by onScrolled and read by onScrollStateChanged; it stays 0 until the first scroll
     * event.
     */
    private int lastVisibleItemPosition;
    private int mScrolledYDistance = 0;
    private int mScrolledXDistance = 0;

    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }


    /**
     * Needs at least one element; for example {3, 7, 5} gives 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * 滚动临界值
     *
     * @param firstVisiblePosition 第一个可见项的位置
     * @param dy                   垂直方向的滚动距离
     */
    private void calculateScrollUpOrDown(int firstVisiblePosition, int dy) {
        // Returning to position 0 restores the down state without looking at mDistance, calling
        // onScrollDown only if the state was up.
        if (firstVisiblePosition == 0) {//已回到列表顶部
            if (!mIsScrollDown) {
                mIsScrollDown = true;
                onScrollDown();
            }
        } else {
            // The threshold is tested before the current dy is added, so with dy 8 per event in
            // the down state mDistance goes 8, 16, 24 and onScrollUp fires on the fourth event.
            if (mDistance > HIDE_THRESHOLD && mIsScrollDown) {
                mIsScrollDown = false;
                onScrollUp();
                mDistance = 0;
            } else if (mDistance < -HIDE_THRESHOLD && !mIsScrollDown) {
                mIsScrollDown = true;
                onScrollDown();
                mDistance = 0;
            }
        }
        // Only dy of the sign matching the current state is added; the opposite sign is ignored
        // rather than subtracted.
        if ((mIsScrollDown && dy > 0) || (!mIsScrollDown && dy < 0)) {
            mDistance += dy;
        }
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChanged(newState);
        currentScrollState = newState;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int visibleCount = lm.getChildCount();
        // onBottom needs at least one child, the idle state and the stored last visible position
        // at the final index: with 50 items, 49 fires it and 48 does not.
        int totalItemCount = lm.getItemCount();
        // 判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
        if (visibleCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
            onBottom();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The first matching type is cached; any other layout manager throws on the first scroll
        // event.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = RecyclerOnScrollListener.LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = RecyclerOnScrollListener.LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = RecyclerOnScrollListener.LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        int firstVisibleItemPosition = 0;
        switch (layoutManagerType) {
            case LinearLayout:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                break;
            case GridLayout:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Each span reports its own position; the largest last-visible value is kept, then
                // the array is overwritten with completely visible first positions and their
                // largest is used as the first visible position.
                if (lastPositions == null)
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMax(lastPositions);
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                firstVisibleItemPosition = findMax(lastPositions);
                break;
        }
        calculateScrollUpOrDown(firstVisibleItemPosition, dy);
        // Totals are summed and then clamped, so a total of 10 followed by dy -15 becomes 0, not
        // -5.
        mScrolledXDistance += dx;
        mScrolledYDistance += dy;
        // 防止列表顶部回弹导致滚动距离为负数
        mScrolledXDistance = mScrolledXDistance < 0 ? 0 : mScrolledXDistance;
        mScrolledYDistance = mScrolledYDistance < 0 ? 0 : mScrolledYDistance;

        // The subclass receives the clamped totals, not the raw dx and dy.
        onScrolled(mScrolledXDistance, mScrolledYDistance);
    }

    /**
     * 用于处理滚动时的渐变效果
     *
     * @param scrollX 水平的距离
     * @param scrollY 垂直方向的距离
     */
    public void onScrolled(int scrollX, int scrollY) {

    }

    /**
     * 用于判断当前的滚动状态
     * RecyclerView.SCROLL_STATE_IDLE 空闲状态
     * RecyclerView.SCROLL_STATE_DRAGGING 手指拖拽状态
     * RecyclerView.SCROLL_STATE_SETTLING 滚动一段距离之后，手指抬起的状态
     *
     * @param newState 新的滚动状态
     */
    public void onScrollStateChanged(int newState) {

    }

    /**
     * Called when positive dy in the down state passes the threshold.
     */
    public void onScrollUp() {

    }

    /**
     * Called when negative dy in the up state passes the threshold, or when the first visible
     * position reaches 0 in the up state.
     */
    public void onScrollDown() {

    }

    /**
     * Can fire again each time scrolling goes idle while the last item is still visible.
     */
    public void onBottom() {

    }


}
