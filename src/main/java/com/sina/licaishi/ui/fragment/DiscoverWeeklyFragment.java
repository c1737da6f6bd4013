/*
 * Shows a paged list of weekly recommendation items with a load-more footer and muted inline
 * video. initData builds the views, shows a progress state and requests page 1 of the "2" list
 * through loadNewData, and each load-more gesture requests the next page. mIsRequest lets only one
 * request run at a time, and mCurPage holds the next page: it is reset to 1 on refresh and
 * advanced after each non-empty page. onPause gives the shared player full volume and unregisters
 * from it, and onResume registers again, mutes, and reloads after more than five minutes away.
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
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverWeeklyRecommendAdapter;
import com.sina.licaishi_discover.sections.ui.fragment.NewsRecommendFragment;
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
@Route(path = "/library/discover/fragment/weekly")
/**
 * 每周机会页面
 */
public class DiscoverWeeklyFragment extends com.sina.licaishilibrary.ui.fragment.BaseFragment implements OnPlayerEventListener {
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLayout mProgressLayout;
    private RecyclerView mRecyclerView;
    private DiscoverWeeklyRecommendAdapter mRecommendAdapter;
    private ReceiverGroup mReceiverGroup;
    /**
     * Wall-clock millis taken at the end of each onPause; 0 until the first pause, so the first
     * onResume never reloads.
     */
    private long mOutPageTime;
    /**
     * True between onResume and onPause; read by showLoadCount.
     */
    private boolean mIsVisiable = false;
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    /**
     * Set while a page request is in flight, so loadNewData drops calls until the callback clears
     * it.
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
        mRecommendAdapter = new DiscoverWeeklyRecommendAdapter(mRecyclerView, getActivity(), true);
        // The adapter receives this fragment's lifecycle events as an observer.
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Only load-more is enabled; full reloads come from reloadData, not from a pull-down
        // gesture.
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * isRefresh restarts at page 1 and replaces the adapter's data; isLoadMore decides whether an
     * empty reply ends paging or shows the empty state.
     */
    private void loadNewData(final boolean isRefresh, final boolean isLoadMore) {
        if (mIsRequest) return;
        mIsRequest = true;
        if (isRefresh) {
            mCurPage = 1;
        }
        final List<ReCommendModel> tmpList = new ArrayList<>();
        // Requests page mCurPage of the list identified by "2"; unlike the stocks page, the reply
        // items go into the adapter as they are, with no header rows.
        DiscoverApis.getDiscoverPagerList(NewsRecommendFragment.class.getSimpleName(),
                this,
                getActivity(),
                "2",
                mCurPage,
                new ResponseCallback<List<ReCommendModel>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The callback may arrive after the fragment has detached, so each branch
                        // returns early when there is no context.
                        if (getContext() == null) return;
                        mIsRequest = false;
                        mProgressLayout.showContent();
                        mRefreshLayout.finishLoadMore();
                        ToastUtil2.showToast("网络不给力，请检查您的网络状况");
                    }

                    @Override
                    public void onSuccess(List<ReCommendModel> result) {
                        if (getContext() == null) return;
                        if (result != null && result.size() > 0) {
                            mProgressLayout.showContent();
                            if (isRefresh) {
                                tmpList.clear();
                                tmpList.addAll(result);
                                mRecommendAdapter.refreshData(tmpList);
                                // Re-enabled on refresh, since an empty page in an earlier session
                                // may have turned load-more off.
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRecommendAdapter.loadMore(result);
                            }
                            mRefreshLayout.finishLoadMore();
                            // Advanced only after a non-empty page, so a failure or empty reply
                            // asks for the same page again.
                            mCurPage++;
                            mIsRequest = false;
                        } else {
                            // An empty reply to load-more marks the end of the list; an empty
                            // first page shows the empty state instead.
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
            ToastUtil2.showLoadCountTip(getContext());
        }
    }

    /**
     * initView has to run first, because it assigns the views that showProgress and loadNewData
     * use.
     */
    @Override
    public void initData() {
        initView();
        mProgressLayout.showProgress();
        loadNewData(true, false);

        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        // Sets the network-source flag on the receiver group, removes the gesture receiver and
        // attaches the group to the player.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);

        // Inline video here starts muted.
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);
    }

    public void loadMore() {
        loadNewData(false, true);
    }

    /**
     * Restores full volume on the shared AssistPlayer.get() instance and stops listening, so
     * screens shown afterwards are not left muted. A page-leave event is reported only when the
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
        // Recorded after super.onPause; onResume compares against it to decide on a reload.
        mOutPageTime = System.currentTimeMillis();
    }

    /**
     * Every playback start is muted again while this fragment is registered.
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
            // 300000 ms is five minutes. Resuming 310000 ms after the pause reloads; resuming
            // after 200000 ms keeps the current list.
            if (mOutPageTime != 0 && System.currentTimeMillis() - mOutPageTime > 300000) {
                reloadData();
            }
        } catch (Exception e) {
        }

        // Redoes the player setup, since onPause unregistered this listener and raised the volume.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);


    }

    /**
     * Pauses the player. Before the views exist it only posts RefreshEvent(false); afterwards it
     * reloads page 1 and scrolls to the top.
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
     * May run before initData, when mReceiverGroup is still null; it turns off the player's
     * top-controller and screen-switch flags.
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
     * Reloads for either of two exact strings, "OnWeeklyTabCheck" or "OnDiscoverTabTopRefresh",
     * and ignores any other posted object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Object obj) {
        if (obj != null && obj instanceof String && (("OnWeeklyTabCheck".equals(obj)) || "OnDiscoverTabTopRefresh".equals(obj))) {
            reloadData();
        }
    }
}
