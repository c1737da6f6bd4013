/*
 * Shows a paged recommendation feed in a RecyclerView, plays its videos through the shared
 * AssistPlayer with the sound muted, and reports page visit and leave events. initData builds the
 * views, shows a progress state and requests the first page. loadNewData then either replaces the
 * adapter's data (refresh) or appends to it (load more). Every path through loadNewData posts
 * "NewsRefreshComplete" on EventBus. A fresh reload runs when the page returns after more than
 * five minutes away, on ApiEvent 9001, on the progress layout's retry, and from refreshWithAnim.
 * onResume and onPause attach and detach the player listener and switch the volume.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements OnPlayerEventListener so that it can re-mute the shared player each time playback
 * starts.
 */
public class NewsRecommendFragment extends BaseFragment implements OnPlayerEventListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NewsRecommendAdapter mRecommendAdapter;
    private ProgressLayout mProgressLayout;
    /**
     * Set true in onResume and false in onPause; showLoadCount reads it.
     */
    private boolean mIsVisiable = false;
    /**
     * Times the stay between startVisiting and getVisitStringTime; the result goes into the leave
     * event's stay time.
     */
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    /**
     * An optional scroll listener from the second constructor, attached in initView and detached
     * in onDestroy; when the no-arg constructor is used it stays null and nothing is attached.
     */
    private RecyclerView.OnScrollListener mListener;
    /**
     * Fetched in initData and again in every onResume; it is null until initData runs.
     */
    private ReceiverGroup mReceiverGroup;


    public NewsRecommendFragment() {
    }

    public NewsRecommendFragment(RecyclerView.OnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_news_recommend;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initData runs the receiver group is null, so an early visibility change skips
        // these flags.
        if (getActivity() != null && mReceiverGroup != null) {
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        }
        if (isVisibleToUser) {
            mLcsTimeUtils.startVisiting();
            // timeStamp holds the construction time or the time the page was last hidden; for
            // example, hidden for 360000 ms is more than 300000 ms, so the feed reloads.
            if (System.currentTimeMillis() - timeStamp > 5 * 60 * 1000) {
                reloadData();
            }
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setPageName("首页_推荐tab页面访问");
            EventReporter.report(reportEvent);
        } else {
            // Records when the page was hidden so that the next show can measure how long it was
            // away.
            timeStamp = System.currentTimeMillis();
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setPageName("首页_推荐tab页面离开");
            reportEvent.setStayTime(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(reportEvent);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        mProgressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mProgressLayout.showProgress();
                reloadData();
            }
        });
        mRecommendAdapter = new NewsRecommendAdapter(mRecyclerView, getActivity(), true);
        // The adapter observes this fragment's lifecycle, so it gets lifecycle callbacks without
        // extra calls from here.
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnVideoPlayListner(new NewsRecommendAdapter.onVideoPlayListener() {
            @Override
            public void onVideoPlay(@NotNull DynamicDetailModel detailModel) {
                DiscoverApis.reportVideoPlay(NewsRecommendFragment.class.getSimpleName(), NewsRecommendFragment.this,
                        getActivity(), detailModel.video_id, detailModel.p_uid);
            }
        });
        if (mListener != null) {
            mRecyclerView.addOnScrollListener(mListener);
        }
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Pull-to-refresh is off; only the load-more gesture reaches the user, and refreshes run
        // from code.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData() {
        initView();
        mProgressLayout.showProgress();
        // The first page is requested with refresh=true, so a success replaces the adapter data
        // and a failure on an empty list shows the error view.
        loadNewData(true, false);

        // These calls need initView and the player to be set up first; they repeat in onResume
        // because onPause removes the listener.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        // 默认播放提示
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        // 移除手势控制
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        //设置默认音量为0
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);
    }

    private void loadNewData(final boolean refresh, final boolean refreshWithAnim) {
        // When the fragment is detached nothing is requested, but the completion event is still
        // posted so that anything waiting for it is released.
        if (getContext() == null) {
            EventBus.getDefault().post("NewsRefreshComplete");
            return;
        }
        // A new list is built on each call; it is filled only on a refresh and then handed to
        // refreshData.
        final List<ReCommendModel> list = new ArrayList<>();
        // The refresh flag tells the API whether to fetch the first page or the next one; "4" is
        // passed as it stands.
        DiscoverApis.getNewHomeReCommendList(NewsRecommendFragment.class.getSimpleName(), this, getActivity(),refresh, "4", new ResponseCallback<ReCommendNewModel>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                EventBus.getDefault().post("NewsRefreshComplete");
                // The response can arrive after the fragment is detached, so the UI is touched
                // only while a context exists.
                if (getContext() == null) {
                    return;
                }
                if (mProgressLayout != null) {
                    // The error view appears only when the adapter is empty; otherwise the old
                    // items stay and only the toast is shown.
                    if (refresh) {
                        mRefreshLayout.finishRefresh(false);
                        if (mRecommendAdapter.getData() == null || mRecommendAdapter.getData().size() == 0) {
                            mProgressLayout.showError();
                        }
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    ToastUtil2.showToast("网络不给力，请检查您的网络状况");
                }
            }

            @Override
            public void onSuccess(ReCommendNewModel response) {
                EventBus.getDefault().post("NewsRefreshComplete");
                if (getContext() == null) {
                    return;
                }
                // An empty or null result shows content and marks the footer as having no more
                // data, even on a refresh, and the adapter keeps its current items.
                if (response == null || response.recommend == null || response.recommend.size() <= 0) {
                    mProgressLayout.showContent();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (refresh) {
                        mRefreshLayout.finishRefresh();
                        if (refreshWithAnim) {
                            showLoadCount();
                        }

                        mProgressLayout.showContent();
                        list.clear();
                        // Mark only the first news item that has a symbol code
                        for (int i = 0; i < response.recommend.size(); i++) {
                            ReCommendModel model = response.recommend.get(i);
                            if (model.type.equals("new") && model.newDetail.symbols != null && !model.newDetail.symbols.isEmpty() && !TextUtils.isEmpty(model.newDetail.symbols.get(0).code)) {
                                model.newDetail.is_show = true;
                                break;
                            }
                        }
                        list.addAll(response.recommend);
                        mRecommendAdapter.refreshData(list);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        // Load-more results are appended to the existing adapter data rather than
                        // replacing it.
                        mRecommendAdapter.loadMore(response.recommend);
                    }
                }
            }
        });
    }

    public void loadMore() {
        // refresh=false, so a success appends and a failure only ends the load-more footer.
        loadNewData(false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            // The listener is removed before the field is cleared; mRecyclerView is null if
            // initView never ran.
            mRecyclerView.removeOnScrollListener(mListener);
            mListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visit events are reported only while the page is the visible tab, which matches the
        // check in onPause.
        if (getUserVisibleHint()) {
            mLcsTimeUtils.startVisiting();
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setPageName("首页_推荐tab页面访问");
            EventReporter.report(reportEvent);
        }
        mIsVisiable = true;
        VideoUtils.is_recommend_out = false;
        try {
            long currentTime = System.currentTimeMillis();
            // mOutPageTime is 0 until the first onPause, so the first resume never reloads;
            // exceptions from reloadData are swallowed here.
            if (mOutPageTime != 0 && (currentTime - mOutPageTime) > 5 * 60 * 1000) {
                reloadData();
            }
        } catch (Exception e) {
        }

        // onPause removed the player listener, so it is registered again here along with the
        // receiver group and the mute.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        // 默认播放提示
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        // 移除手势控制
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        //设置默认音量为0
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);

    }

    private void showLoadCount() {
        if (!mIsVisiable) {
        }
    }

    /**
     * Set at the end of onPause and read in onResume for the five-minute reload check.
     */
    private long mOutPageTime;

    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setPageName("首页_推荐tab页面离开");
            reportEvent.setStayTime(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(reportEvent);
        }
        mIsVisiable = false;
        // The shared player is set back to full volume before this fragment stops listening for
        // its start events.
        AssistPlayer.get().getRelationAssist().setVolume(1, 1);
        AssistPlayer.get().removePlayerEventListener(this);
        super.onPause();
        mOutPageTime = System.currentTimeMillis();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            // Event code 9001 reloads the first page without scrolling or animation.
            case 9001:
                loadNewData(true, false);
                break;

            default:
                break;
        }

    }

    public void refreshWithAnim() {
        // A load runs only while the refresh layout is idle, so it never overlaps a refresh or
        // load-more in progress; otherwise completion is posted at once.
        boolean canShow = mRecyclerView != null && mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.None;
        if (canShow) {
            mRecyclerView.scrollToPosition(0);
            loadNewData(true, true);
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }

    /**
     * Starts at construction time, so a visibility change within five minutes of creation does not
     * reload.
     */
    private long timeStamp = System.currentTimeMillis();

    @Override
    public void reloadData() {
        // Playback is paused before the list is replaced and scrolled back to the top.
        AssistPlayer.get().pause();

        // The view has not been built yet, so only a RefreshEvent(false) is posted and nothing is
        // loaded.
        if (mRecyclerView == null) {
            EventBus.getDefault().post(new RefreshEvent(false));
        } else {
            loadNewData(true, false);
            mRecyclerView.scrollToPosition(0);

            // When the stored flag lcs_recpmmend_news_status is false, which is also the default,
            // lcs_recpmmend_news is written as false.
            if (!(boolean) PrefUtil.get(getActivity(), "lcs_recpmmend_news_status", false)) {
                PrefUtil.put(getContext(), "lcs_recpmmend_news", false);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Each playback start sets the volume back to 0, so videos in this feed always begin
        // muted.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START) {
            AssistPlayer.get().getRelationAssist().setVolume(0, 0);
        }
    }
}
