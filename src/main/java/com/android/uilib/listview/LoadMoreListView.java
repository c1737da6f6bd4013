/*
 * Asks a LoadListener for the next page once scrolling stops with the last row in view. setAdapter
 * requires a ListBaseAdapter and observes each batch it receives: the batch clears the loading
 * flag and, compared with size, decides whether more pages may exist. A footer can show while a
 * page loads; it is removed when a batch arrives or loadFinish runs.
 */
package com.android.uilib.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LoadMoreListView extends ListView {
    private LoadListener loadListener;
    private View footerView;
    /**
     * Expected page size; a smaller batch means no further pages. It defaults to 0, which makes
     * every batch count as full.
     */
    private int size;
    /**
     * True from the loadMore request until a batch arrives or loadFinish runs, and blocks repeated
     * requests meanwhile.
     */
    private boolean loadding = false;
    /**
     * Whether another page may exist; it is false until the adapter reports a batch, so no load is
     * requested before then.
     */
    public boolean have = false;
    /**
     * When true, the footer is shown only while loading; when false, it is never added or removed
     * here.
     */
    public boolean deleteFooterView = true;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addFooterView(View v) {
        // Footers added with one argument are non-selectable and are remembered as the loading
        // footer.
        addFooterView(v, null, false);
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public int getSize() {
        return size;
    }

    /**
     * Call this when a load ends without a batch reaching the adapter, so the next idle scroll can
     * request again.
     */
    public void loadFinish() {
        if (footerView != null && deleteFooterView) {
            this.removeFooterView(footerView);
        }
        loadding = false;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footerView = v;
    }

    /**
     * With keepFooterView false the view is added and at once removed, only to record it as the
     * loading footer; with true it stays in place and is not recorded.
     */
    public void addFooterView(View v, Object data, boolean isSelectable,boolean keepFooterView) {
        super.addFooterView(v, data, isSelectable);
        if(!keepFooterView){
            footerView = v;
            super.removeFooterView(v);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not a ListBaseAdapter.
        if (adapter != null) {
            ((ListBaseAdapter) adapter).setDataObserver(new ListBaseAdapter.DataObserver() {
                @Override
                public void change(int addNum, int allNum) {
                    // Example: with size 20, a batch of 20 keeps paging on, while a batch of 7
                    // stops it.
                    if (addNum < size) {
                        have = false;
                    } else {
                        have = true;
                    }
                    if (footerView != null) {
                        if (deleteFooterView) {
                            removeFooterView(footerView);
                        }
                    }
                    loadding = false;
                }
            });
            // Replaces any scroll listener set earlier on this list.
            this.setOnScrollListener(new GridOnScrollListener());
        }
    }

    private class GridOnScrollListener implements OnScrollListener {
        private int lastItem = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // One past the last visible position, so it reaches the item count when the last row
            // is visible.
            lastItem = firstVisibleItem + visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loadding) {
                if (have && loadListener != null) {
                    if (lastItem >= getAdapter().getCount()) {
                        // The flag is set before loadMore, so a listener that delivers its batch
                        // synchronously clears it again afterward.
                        loadding = true;
                        if (footerView != null && deleteFooterView) {
                            addFooterView(footerView);
                        }
                        loadListener.loadMore();
                    }
                }
            }
        }

    }

    public interface LoadListener {
        public void loadMore();
    }
}
