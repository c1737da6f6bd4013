/*
 * Shows a paged list of stock recommendations in which each stock becomes a header row followed by
 * its items, with a load-more footer and muted inline video. initData builds the views, shows a
 * progress state and requests page 1, and each load-more gesture then requests the next page
 * through loadNewData. mIsRequest lets only one request run at a time, and mCurPage holds the next
 * page to fetch: it is reset to 1 on refresh and advanced after each non-empty page. onPause
 * restores the shared player's volume and unregisters this fragment from it; onResume registers
 * again, mutes, and reloads if the page was left more than five minutes earlier.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.event.RefreshEvent;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverStocksRecommendAdapter;
import com.sina.licaishi_discover.sections.ui.fragment.NewsRecommendFragment;
import com.sina.licaishi_library.model.DiscPagerStockInfo;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path under which this fragment can be looked up and created.
 */
@Route(path = "/library/discover/fragment/stocks")
public class DiscoverStocksFragment extends com.sina.licaishilibrary.ui.fragment.BaseFragment implements OnPlayerEventListener {
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLayout mProgressLayout;
    private RecyclerView mRecyclerView;
    private DiscoverStocksRecommendAdapter mRecommendAdapter;
    private ReceiverGroup mReceiverGroup;
    /**
     * Wall-clock millis taken at the end of each onPause; 0 means never paused, so the first
     * onResume skips the stale-data reload.
     */
    private long mOutPageTime;
    /**
     * True from onResume until onPause; showLoadCount shows its tip only while this is set.
     */
    private boolean mIsVisiable = false;
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    /**
     * Guard set at the start of loadNewData and cleared by the callback, so a second load-more or
     * reload during a request is dropped.
     */
    private boolean mIsRequest = false;
    /**
     * One-based number of the next page to request.
     */
    private int mCurPage = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_discover_hot;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mProgressLayout = (ProgressLayout) findViewById(com.android.uilib.R.id.progress_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.android.uilib.R.id.refresh_layout);
        // The adapter is added as a lifecycle observer, so it receives this fragment's lifecycle
        // events.
        mRecommendAdapter = new DiscoverStocksRecommendAdapter(mRecyclerView, getActivity(), true);
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Pull-down refresh is off; the only gesture is load-more, and full reloads come through
        // reloadData.
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * isRefresh restarts at page 1 and replaces the list. isLoadMore decides what an empty reply
     * means: the end of the list, or an empty first page.
     */
    private void loadNewData(final boolean isRefresh, final boolean isLoadMore) {
        if (mIsRequest) return;
        mIsRequest = true;
        if (isRefresh) {
            mCurPage = 1;
        }
        final List<ReCommendModel> tmpList = new ArrayList<>();
        // The reply arrives later on the callback, so each branch first checks getContext() and
        // touches no views once the fragment is detached.
        DiscoverApis.getDiscoverPagerListStocks(NewsRecommendFragment.class.getSimpleName(), this, getActivity(), mCurPage, new ResponseCallback<List<DiscPagerStockInfo>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getContext() == null) return;
                mIsRequest = false;
                mRefreshLayout.finishLoadMore();
                mProgressLayout.showContent();
                ToastUtil2.showToast("网络不给力，请检查您的网络状况");
            }

            @Override
            public void onSuccess(List<DiscPagerStockInfo> result) {
                if (getContext() == null) return;
                if (result != null && result.size() > 0) {
                    List<ReCommendModel> reCommendList = new ArrayList<>();
                    // Flattens the reply into rows. Two stocks with 3 and 2 items give 7 rows:
                    // header, 3 items, header, 2 items.
                    for (DiscPagerStockInfo info : result) {
                        ReCommendModel parent = new ReCommendModel();
                        parent.type = "stock_header";
                        parent.symbolHeadInfo = info.symbol;
                        reCommendList.add(parent);
                        reCommendList.addAll(info.data);
                    }
                    mProgressLayout.showContent();
                    // A refresh turns load-more back on, because an earlier empty page may have
                    // turned it off.
                    if (isRefresh) {
                        mRefreshLayout.setEnableLoadMore(true);
                        tmpList.clear();
                        tmpList.addAll(reCommendList);
                        mRecommendAdapter.refreshData(tmpList);
                    } else {
                        mRecommendAdapter.loadMore(reCommendList);
                    }
                    mRefreshLayout.finishLoadMore();
                    // The page advances only after a non-empty reply, so a failed or empty request
                    // asks for the same page again next time.
                    mCurPage++;
                    mIsRequest = false;
                } else {
                    // With no data, a load-more ends paging by turning load-more off, while a
                    // first load shows the empty state.
                    if (isLoadMore) {
                        mProgressLayout.showContent();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mProgressLayout.showEmpty();
                    }
                    mIsRequest = false;
                }
            }
        });
    }

    private void showLoadCount() {
        if (mIsVisiable && getContext() != null) {
            ToastUtil2.showLoadCountTip();
        }
    }

    /**
     * initView must run first, because it assigns mProgressLayout and mRecyclerView, which the
     * next lines use.
     */
    @Override
    public void initData() {
        initView();
        mProgressLayout.showProgress();
        loadNewData(true, false);

        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        // Marks the player's receiver group for network sources, removes its gesture receiver and
        // attaches the group to the player.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);

        // Inline video on this page starts with volume 0.
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);
    }

    public void loadMore() {
        loadNewData(false, true);
    }

    /**
     * Leaves the shared player at full volume and stops listening to it, so other screens that use
     * AssistPlayer.get() are not muted. The page-leave event is reported only while the
     * user-visible hint is set.
     */
    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            ReportEvent event = new PageLeaveEvent();
            event.setEventName("首页_推荐tab页面离开");
            event.setVisitTime(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }

        mIsVisiable = false;

        AssistPlayer.get().getRelationAssist().setVolume(1, 1);
        AssistPlayer.get().removePlayerEventListener(this);
        super.onPause();
        // Stored after super.onPause so onResume can measure how long the page was away.
        mOutPageTime = System.currentTimeMillis();
    }

    /**
     * Mutes again on every playback start, so video started while this fragment listens stays
     * silent.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                AssistPlayer.get().getRelationAssist().setVolume(0, 0);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            mLcsTimeUtils.startVisiting();
        }
        mIsVisiable = true;
        VideoUtils.is_recommend_out = false;//记录是否进入二级页面

        try {
            // 300000 ms is five minutes. If the page was paused at t and resumed at t+310000 it
            // reloads; at t+200000 it does not.
            if (mOutPageTime != 0 && System.currentTimeMillis() - mOutPageTime > 300000) {
                reloadData();
            }
        } catch (Exception e) {
        }

        // Repeats the player setup from initData, because onPause removed this listener and raised
        // the volume.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);


    }

    /**
     * Pauses the player first. If the views are not built yet, it posts RefreshEvent(false) and
     * returns instead of loading; otherwise it loads page 1 again and jumps to the top.
     */
    @Override
    public void reloadData() {
        AssistPlayer.get().pause();
        if (mRecyclerView == null) {
            EventBus.getDefault().post(new RefreshEvent(false));
            return;
        }
        loadNewData(true, false);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * This can run before initData has set mReceiverGroup, hence the null check; it turns off the
     * player's top-controller and screen-switch flags.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && mReceiverGroup != null) {
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        }
    }

    /**
     * Takes any posted object and reloads only when it is exactly the string
     * "OnDiscoverTabTopRefresh".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Object obj) {
        if (obj != null && obj instanceof String && "OnDiscoverTabTopRefresh".equals(obj)) {
            reloadData();
        }
    }
}
