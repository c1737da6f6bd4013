/*
 * Shows one "market" entry from a recommendation feed in a list, and keeps the shared video player
 * muted while this page is active. initData builds the views, requests the feed through
 * loadNewData and sets up the player's receiver group. onResume repeats that player setup and
 * onPause undoes it. loadNewData posts "NewsRefreshComplete" first on each of its exit paths, then
 * updates the refresh and progress layouts. Visibility changes and lifecycle callbacks send page
 * visit and leave reports, and reload the feed after more than five minutes away. refreshWithAnim,
 * reloadData, loadMore and scrollToTop are called from outside.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.event.RefreshEvent;
import com.sina.licaishi_discover.sections.ui.adatper.NewsRecommendAdapter;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.ReCommendNewModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class LcsHomeMarketHeadlinesFragment extends BaseFragment implements OnPlayerEventListener {

    private RecyclerView mRecyclerView;
    /**
     * Scroll listener supplied by the creator; it is added to the list in initView and removed in
     * onDestroy.
     */
    private RecyclerView.OnScrollListener mListener;
    private NewsRecommendAdapter mRecommendAdapter;
    private ProgressLayout mProgressLayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set true in onResume and false in onPause; only showLoadCount reads it.
     */
    private boolean mIsVisiable = false;
    private ReceiverGroup mReceiverGroup;
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    /**
     * Time the page was last hidden, starting at construction. setUserVisibleHint compares it with
     * the current time to decide whether to reload.
     */
    private long timeStamp = System.currentTimeMillis();
    /**
     * Stays 0 until the first onPause, so the first onResume never triggers a reload.
     */
    private long mOutPageTime;


    public LcsHomeMarketHeadlinesFragment(RecyclerView.OnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_home_market_headlines;//这个方法内只返回页面资源
    }

    /**
     * With this constructor mListener stays null, so initView attaches no scroll listener.
     */
    public LcsHomeMarketHeadlinesFragment() {
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mProgressLayout = findViewById(R.id.progress_layout);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mProgressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mProgressLayout.showProgress();
                reloadData();
            }
        });
        mRecommendAdapter = new NewsRecommendAdapter(mRecyclerView, getActivity(), true);
        // The adapter observes the fragment lifecycle, so it gets lifecycle callbacks without
        // calls from this class.
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);
        //视频播放次数上报
        mRecommendAdapter.setOnVideoPlayListner(new NewsRecommendAdapter.onVideoPlayListener() {
            @Override
            public void onVideoPlay(@NotNull DynamicDetailModel dynamicDetailBean) {
                DiscoverApis.reportVideoPlay(LcsHomeMarketHeadlinesFragment.class.getSimpleName(), LcsHomeMarketHeadlinesFragment.this, LcsHomeMarketHeadlinesFragment.this.getActivity(), dynamicDetailBean.video_id, dynamicDetailBean.p_uid);//记录播放记录
            }
        });

        if (mListener != null) {
            mRecyclerView.addOnScrollListener(mListener);
        }
        // Pull-to-refresh and load-more gestures are turned off. Refreshes come only from
        // refreshWithAnim, reloadData or event 9001, and loading more only from loadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        initView();
        mProgressLayout.showProgress();
        // A refresh that was not started by a click, so showLoadCount is not called.
        loadNewData(true, false);
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        // The receiver group is configured before it is handed to the player, and the volume is
        // then set to zero so list videos play silently.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0f, 0f);
    }


    /**
     * isRefresh decides whether the refresh or the load-more state is finished. isClick only
     * controls the call to showLoadCount.
     */
    private void loadNewData(final boolean isRefresh, final boolean isClick) {
        if (getContext() == null) {
            EventBus.getDefault().post("NewsRefreshComplete");
            return;
        }
        // Created for each request and filled only when a refresh succeeds.
        final List<ReCommendModel> mData = new ArrayList<>();
        DiscoverApis.getNewHomeReCommendList(LcsHomeMarketHeadlinesFragment.class.getSimpleName(), LcsHomeMarketHeadlinesFragment.this, getActivity(), isRefresh, "4", new ResponseCallback<ReCommendNewModel>() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                EventBus.getDefault().post("NewsRefreshComplete");
                // The fragment may have been detached or its views never built by the time the
                // callback arrives.
                if (getContext() == null || mProgressLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                    // The error view replaces the page only when the adapter has nothing to show;
                    // existing content stays after a failed refresh.
                    if (mRecommendAdapter.getData() == null || mRecommendAdapter.getData().size() == 0) {
                        mProgressLayout.showError();
                    }
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
                ToastUtil2.showToast("网络不给力，请检查您的网络状况");
            }


            @Override
            public void onSuccess(ReCommendNewModel response) {
                EventBus.getDefault().post("NewsRefreshComplete");
                if (getContext() == null) {
                    return;
                }
                // A null or empty list marks the layout as having no more data and returns, for
                // refreshes as well as load-more requests.
                if (response == null || response.recommend == null || response.recommend.size() <= 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    if (isClick) {
                        showLoadCount();
                    }
                    mProgressLayout.showContent();
                    mData.clear();
                    // The loop stops at the first model whose type is "market". For types [news,
                    // market, market], only index 1 reaches the adapter. If no model matches, the
                    // adapter is not updated.
                    for (int i = 0; i < response.recommend.size(); i++) {
                        ReCommendModel model = response.recommend.get(i);
                        if (model.type.equals("market")) {
                            mData.add(model);
                            mRecommendAdapter.refreshData(mData);
                            return;
                        }
                    }
                } else {
                    // A successful load-more only finishes the footer state; none of its items are
                    // added.
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showLoadCount() {
        if (!mIsVisiable) {
            return;
        }
    }

    public void refreshWithAnim() {
        // Skips the request when the views are not built or the refresh layout is in any state
        // other than None. The completion event is still posted.
        if (mRecyclerView == null || mRefreshLayout == null || mRefreshLayout.getState() != RefreshState.None) {
            EventBus.getDefault().post("NewsRefreshComplete");
            return;
        }
        mRecyclerView.scrollToPosition(0);
        loadNewData(true, true);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // Code 9001 triggers a plain refresh; other codes are ignored.
                case 9001:
                    loadNewData(true, false);
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mReceiverGroup is null until initData runs, so this setup is skipped for hint changes
        // that come earlier.
        if (getActivity() != null && mReceiverGroup != null) {
            // 关闭顶部控制栏和全屏切换
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        }
        if (isVisibleToUser) {
            mLcsTimeUtils.startVisiting();
            // 1000 * 60 * 5 = 300000 ms. The reload happens only when more than five minutes have
            // passed since the page was last hidden.
            if ((System.currentTimeMillis() - timeStamp) > 1000 * 60 * 5) {
                reloadData();
            }
            ReportEvent event = new PageVisitEvent();
            event.setTitle("首页_推荐tab页面访问");
            EventReporter.report(event);
        } else {
            timeStamp = System.currentTimeMillis();
            ReportEvent event = new PageLeaveEvent();
            event.setTitle("首页_推荐tab页面离开");
            event.setVisitTime(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            // Removes the creator's listener from the list and drops the reference to it.
            mRecyclerView.removeOnScrollListener(mListener);
            mListener = null;
        }
    }


    @Override
    public void onPause() {
        // A leave event is reported only when the page was visible, matching the visit event in
        // onResume.
        if (this.getUserVisibleHint()) {
            ReportEvent event = new PageLeaveEvent();
            event.setTitle("首页_推荐tab页面离开");
            event.setVisitTime(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }
        mIsVisiable = false;
        // Full volume is restored and this listener is removed, so the player is no longer muted
        // by onPlayerEvent after the page is paused.
        AssistPlayer.get().getRelationAssist().setVolume(1f, 1f);
        AssistPlayer.get().removePlayerEventListener(this);
        super.onPause();
        mOutPageTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            mLcsTimeUtils.startVisiting();
            ReportEvent event = new PageVisitEvent();
            event.setTitle("首页_推荐tab页面访问");
            EventReporter.report(event);
        }
        mIsVisiable = true;
        VideoUtils.is_recommend_out = false;
        //离开页面超过5分钟，返回后刷新
        try {
            long time = System.currentTimeMillis();
            // Reloads only when there was an earlier pause and it was more than 300000 ms ago.
            if (mOutPageTime != 0 && time - mOutPageTime > 1000 * 60 * 5) {
                reloadData();
            }
        }catch (Exception e){}
        // Repeats the player setup from initData, re-registering the listener that onPause removed
        // and muting again.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0f, 0f);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Every playback start while this listener is registered sets the volume back to zero.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START) {
            AssistPlayer.get().getRelationAssist().setVolume(0f, 0f);
        }
    }

    public void loadMore() {
        // Requests with isRefresh false, which only finishes the load-more state.
        loadNewData(false, false);
    }

    @Override
    public void reloadData() {
        // Pauses any playing video before reloading. If the views were never built, a
        // RefreshEvent(false) is posted instead.
        AssistPlayer.get().pause();
        if (mRecyclerView == null) {
            EventBus.getDefault().post(new RefreshEvent(false));
            return;
        }
        loadNewData(true, false);
        mRecyclerView.scrollToPosition(0);
        // When the "lcs_recpmmend_news_status" preference is false or missing,
        // "lcs_recpmmend_news" is set to false.
        if (!(boolean) PrefUtil.get(getActivity(), "lcs_recpmmend_news_status", false)) {
            PrefUtil.put(getContext(), "lcs_recpmmend_news", false);
        }
    }


    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            // Scrolls smoothly, unlike refreshWithAnim, which jumps to position 0.
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
