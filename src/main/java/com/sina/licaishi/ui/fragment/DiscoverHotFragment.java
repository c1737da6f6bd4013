/*
 * Shows the discover recommendation list in a RecyclerView, with load-more from the
 * SmartRefreshLayout footer and a shared AssistPlayer that is muted while the page is in the
 * foreground. initData builds the views, shows progress, requests the first page and sets up the
 * player. onResume sets up the player again and reloads when the page was away for more than five
 * minutes. onPause reports a page-leave duration, detaches from the player and restores its
 * volume. A reload can also come from an EventBus string event or from reloadData.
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
import com.sina.licaishi_discover.event.RefreshEvent;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverHotRecommendAdapter;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/library/discover/fragment/hot")
public class DiscoverHotFragment extends BaseFragment implements OnPlayerEventListener {
    private RecyclerView mRecyclerView;

    private ProgressLayout mProgressLayout;
    private SmartRefreshLayout mRefreshLayout;
    private DiscoverHotRecommendAdapter mRecommendAdapter;
    /**
     * True between onResume and onPause; showLoadCount checks it.
     */
    private boolean mIsVisiable = false;
    /**
     * Visit timing is started in onResume and its duration is read in onPause.
     */
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    private boolean mIsRequest = false;
    private int mCurPage = 1;
    /**
     * Stays 0 until the first onPause, so the first onResume never triggers the timed reload.
     */
    private long mOutPageTime;
    /**
     * Null until initData or onResume fetches it, which is why setUserVisibleHint checks it.
     */
    private ReceiverGroup mReceiverGroup;

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        mProgressLayout = (ProgressLayout) findViewById(com.android.uilib.R.id.progress_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.android.uilib.R.id.refresh_layout);

        mRecommendAdapter = new DiscoverHotRecommendAdapter(mRecyclerView, getActivity(), true);
        // Registers the adapter as a lifecycle observer, so it receives this fragment's lifecycle
        // events.
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Pull-to-refresh is turned off, so paging only happens through the load-more footer.
        mRefreshLayout.setEnableRefresh(false);
    }

    private void showLoadCount() {
        if(!mIsVisiable) {
            return;
        }
        // Shows the toast only while the page is between onResume and onPause.
        ToastUtil2.show();
    }

    private void loadNewData(final boolean isRefresh, final boolean isLoadMore) {

    }

    @Override
    public void initData() {
        // Must run first, because mProgressLayout is only assigned inside initView.
        initView();
        mProgressLayout.showProgress();
        loadNewData(true, false);
        // 播放器初始化
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        // Removes the "gesture_cover" receiver from the shared little receiver group before it is
        // handed to the player.
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        // Both channel volumes are set to 0, which mutes playback on this page.
        AssistPlayer.get().getRelationAssist().setVolume(0,0);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_discover_hot;
    }

    public void loadMore() {
        loadNewData(false, true);
    }


    @Override
    public void onPause() {
        // The leave event is reported only when the tab is the one the user sees, and its duration
        // comes from the timing started in onResume.
        if(this.getUserVisibleHint()) {
            ReportEvent event = new PageLeaveEvent();
            event.setPageName("首页_推荐tab页面离开");
            event.setDuration(mLcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }
        mIsVisiable = false;
        // Detaches this fragment and restores full volume (1, 1), so the shared player is no
        // longer muted once this page is left.
        AssistPlayer.get().removePlayerEventListener(this);
        AssistPlayer.get().getRelationAssist().setVolume(1,1);
        super.onPause();
        // Recorded after super.onPause so that onResume can measure how long the page was away.
        mOutPageTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.getUserVisibleHint()) {
            mLcsTimeUtils.startVisiting();
        }
        mIsVisiable = true;
        VideoUtils.is_recommend_out = false;
        try{
            long curTime = System.currentTimeMillis();
        // Example: pausing at t and resuming six minutes later gives 360,000 ms, which is more
        // than 300,000 ms, so the list reloads. Any exception here is swallowed.
        if(mOutPageTime != 0 && (curTime - mOutPageTime) > (5 * 60 * 1000L)) {
            reloadData();
        }
        }catch (Exception e){

        }
        // 播放器初始化
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        // Repeats the initData setup because onPause removed the listener and unmuted the player.
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0,0);

    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Each time playback starts, the volume is forced back to 0, so newly started videos stay
        // silent.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START) {
            AssistPlayer.get().getRelationAssist().setVolume(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Object event) {
        // Accepts any posted object, but only the string "OnDiscoverTabTopRefresh" triggers a
        // reload.
        if (event == null || !(event instanceof String)) {
            return;
        }

        if ("OnDiscoverTabTopRefresh".equals(event)) {
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        // Pauses the shared player first. Before the views exist, it posts RefreshEvent(false)
        // instead and returns.
        AssistPlayer.get().pause();
        if (mRecyclerView == null) {
            EventBus.getDefault().post(new RefreshEvent(false));
            return;
        }

        loadNewData(true, false);
        // Jumps to the top without animation, unlike scrollToTop, which scrolls smoothly.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turns off the top controller and screen switching in the receiver group, but only once
        // the fragment is attached and the group exists.
        if (getActivity() != null && mReceiverGroup != null) {
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable",false);
            mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable",false);
        }
    }
}
