/*
 * Shows a vertical list whose rows are four fixed view holders, built once and handed to an
 * adapter that returns them by position instead of creating or recycling items. Pull-to-refresh,
 * initData and refreshWithAnim all lead to refreshData, which asks the holders to reload. The
 * list's scroll state is pushed to the same holders. setUserVisibleHint, onResume and onPause
 * drive a main-thread timer and the subscribe and unsubscribe calls on the entry-index holder,
 * with kcSubscribe recording the last state so a repeated subscribe is skipped.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.viewholder.KcDynamicViewHolder;
import com.sina.lcs.aquote.viewholder.KcEntreIndexViewHolder;
import com.sina.lcs.aquote.viewholder.KcQuotationViewHolder;
import com.sina.lcs.aquote.viewholder.KcTopAtlasViewHolder;
import com.sina.lcs.aquote.viewmodel.KcQuoteVm;
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuoteKechuangLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QuoteKeChuangFragment extends MvvmBaseFragment {

    /**
     * States for kcSubscribe; only INDEX_SUB is ever compared against, so INDEX_NONE and
     * INDEX_UNSUB behave the same.
     */
    private static final int INDEX_NONE = 0;
    private static final int INDEX_SUB = 1;
    private static final int INDEX_UNSUB = 2;

    private QuoteKechuangLayoutBinding mBinding;
    /**
     * Row order of the list; each index is both the adapter position and the view type of that
     * row.
     */
    private List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();
    private KcQuoteVm kcQuoteVm;

    private KcTopAtlasViewHolder topAtlasViewHolder;
    private KcQuotationViewHolder quotationViewHolder;
    private KcDynamicViewHolder dynamicViewHolder;
    private KcEntreIndexViewHolder entreIndexViewHolder;

    private boolean isScrolling;
    private int kcSubscribe = INDEX_NONE;
    private boolean userVisible = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 5000 ms while the fragment is user-visible and the list is idle; once
     * either check fails it stops, and only startTimingRefresh schedules it again.
     */
    private Runnable timingRefreshRun = new Runnable() {

        @Override
        public void run() {
            if (getUserVisibleHint() && !isScrolling) {
                handler.postDelayed(this, 5 * 1000);
            }
        }
    };
    private QuoteActivityViewModel quoteActivityViewModel;

    @Override
    protected void initViewModel() {
        kcQuoteVm = getFragmentScopeViewModel(KcQuoteVm.class);
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel.class);
    }

    @Override
    protected void initView() {
        // The cast relies on getDataBindingConfig naming quote_kechuang_layout as the layout.
        mBinding = (QuoteKechuangLayoutBinding) getBinding();
        mBinding.lcsRefreshLayout.setEnableLoadMore(false);
        mBinding.lcsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                refreshData(true);
                // Also raises the activity-scope flag so observers of QuoteActivityViewModel react
                // to a manual pull.
                quoteActivityViewModel.getFloatAvRefresh().setValue(true);
            }
        });

        // The holders must exist before the adapter is built, because the adapter keeps this same
        // list.
        initViewHolder();
        mBinding.kcList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        KcAdapter adapter = new KcAdapter(viewHolders);
        mBinding.kcList.setAdapter(adapter);

        mBinding.kcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling. Returning to idle does not
                // restart the timer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
                setRecyclerViewScrolling();
            }
        });
    }

    @Override
    protected void initData() {
        refreshData(true);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.quote_kechuang_layout, BR.vm, kcQuoteVm);
    }

    private void initViewHolder() {
        // Clearing keeps a repeated initView from appending duplicate rows.
        viewHolders.clear();

        // Insertion order sets row order: entry index at position 0, then top atlas, quotation and
        // dynamic.
        entreIndexViewHolder = new KcEntreIndexViewHolder(mBinding.getRoot());
        viewHolders.add(entreIndexViewHolder);

        topAtlasViewHolder = new KcTopAtlasViewHolder(this.mBinding.getRoot(), mBinding.lcsRefreshLayout);
        viewHolders.add(topAtlasViewHolder);

        quotationViewHolder = new KcQuotationViewHolder(mBinding.getRoot());
        viewHolders.add(quotationViewHolder);

        dynamicViewHolder = new KcDynamicViewHolder(this.mBinding.getRoot());
        viewHolders.add(dynamicViewHolder);
    }

    /**
     * The null checks cover calls made before initView has created the holders. Only the top atlas
     * holder receives isRequest, and the entry-index holder is never refreshed here.
     */
    private void refreshData(boolean isRequest) {
        if (topAtlasViewHolder != null) {
            topAtlasViewHolder.requestData(isRequest);
        }

        if (quotationViewHolder != null) {
            quotationViewHolder.refreshData();
        }

        if (dynamicViewHolder != null) {
            dynamicViewHolder.refreshData();
        }

    }

    private void setRecyclerViewScrolling() {
        if (topAtlasViewHolder != null) {
            topAtlasViewHolder.setIsScrolling(isScrolling);
        }

        if (quotationViewHolder != null) {
            quotationViewHolder.setIsScrolling(isScrolling);
        }

        if (dynamicViewHolder != null) {
            dynamicViewHolder.setIsScrolling(isScrolling);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so timingRefreshRun cannot fire after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimingRefresh();
        // Pausing always unsubscribes, whatever kcSubscribe holds.
        subOrUnSubStock(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            startTimingRefresh(100);
        }
        // This subscribes only if the last visibility hint was true. userVisible starts false, so
        // if no hint has arrived, resuming leaves the holder unsubscribed.
        subOrUnSubStock(userVisible);
    }

    public void refreshWithAnim(boolean showAnim){
        // Returns early when the fragment is detached or hidden. With showAnim the list jumps to
        // the top, and 100 ms later autoRefresh fires the refresh listener, which also raises the
        // activity flag. Without showAnim, refreshData runs directly and the flag is not raised.
        if (getContext() == null || !isVisible()) return;
        if (showAnim){
            mBinding.kcList.stopScroll();
            mBinding.kcList.scrollToPosition(0);
        }
        mBinding.lcsRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showAnim){
                    mBinding.lcsRefreshLayout.autoRefresh();
                } else {
                    refreshData(true);
                }
            }
        }, 100);

    }

    /**
     * 定时刷新
     */
    private void startTimingRefresh(long delayMillis) {
        // Removing first leaves exactly one pending timer, so repeated starts do not build
        // parallel repost chains.
        handler.removeCallbacks(timingRefreshRun);
        handler.postDelayed(timingRefreshRun, delayMillis);
    }

    /**
     * 停止定时刷新
     */
    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onResume can restore the subscription later.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            startTimingRefresh(100);
            subOrUnSubStock(true);
        } else {
            stopTimingRefresh();
            subOrUnSubStock(false);
        }
    }

    private void subOrUnSubStock(boolean isSub) {
        if (isSub) {
            // Skips when already subscribed. If the holder is still null, the state stays
            // unchanged, so a later call tries again.
            if (kcSubscribe != INDEX_SUB) {
                if (entreIndexViewHolder!=null) {
                    entreIndexViewHolder.onResume();
                    kcSubscribe = INDEX_SUB;
                }
            }
        } else {
            // No guard here, so the holder's onPause can run several times in a row, for example
            // on a hidden hint followed by onPause.
            if (entreIndexViewHolder!=null) {
                entreIndexViewHolder.onPause();
                kcSubscribe = INDEX_UNSUB;
            }
        }
    }

    public class KcAdapter extends RecyclerView.Adapter {
        public List<RecyclerView.ViewHolder> mDataList;

        public KcAdapter(List<RecyclerView.ViewHolder> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Because getItemViewType returns the position, viewType indexes mDataList directly;
            // position 2 gives viewType 2 and returns quotationViewHolder. An out-of-range type
            // falls back to an empty View.
            if (viewType >= 0 && viewType < mDataList.size()) {
                holder = mDataList.get(viewType);
            }
            return holder == null ? new DefaultViewHolder(new View(parent.getContext())) : holder;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

    }

    /**
     * Wraps the blank View returned for view types outside the holder list.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
