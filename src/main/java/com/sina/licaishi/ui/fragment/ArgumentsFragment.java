/*
 * Shows a paged feed of argument items for the stock symbol passed in the fragment arguments,
 * fetched through DiscoverApis and shown by a NewsRecommendAdapter inside a pull-to-refresh
 * layout. initData reads the symbol, builds the views, starts the first load and sets up the
 * shared assist player muted. Refresh, load-more and the progress layout's retry all go through
 * loadNewData, which pages with the lastId cursor returned by each response. Item taps are
 * reported as click events tagged with the symbol. Pausing restores the player's volume and stops
 * listening; resuming mutes and listens again, and reloads the feed after a long absence.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.sections.ui.adatper.NewsRecommendAdapter;
import com.sina.licaishi_discover.sections.ui.fragment.NewsRecommendFragment;
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.ReCommendNewModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The fragment is registered under this route path and needs a "symbol" string in its arguments,
 * or initData builds nothing.
 */
@Route(path = "/library/discover/fragment/arguments")
public class ArgumentsFragment extends com.sina.licaishilibrary.ui.fragment.BaseFragment implements OnPlayerEventListener {

    private RecyclerView mRecyclerView;
    private NewsRecommendAdapter mRecommendAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLayout mProgressLayout;
    /**
     * Paging cursor sent with each request; it is emptied before a refresh so the first page is
     * fetched, then replaced by each successful response's last_id.
     */
    private String lastId;
    private ReceiverGroup mReceiverGroup;
    /**
     * True between onResume and onPause; showLoadCount only shows its toast while this holds.
     */
    private boolean mIsVisible = false;
    /**
     * Read from the "symbol" argument; it is sent with each request and attached to every reported
     * click event.
     */
    private String symbol;
    private LcsTimeUtils mLcsTimeUtils = new LcsTimeUtils();
    /**
     * Time in milliseconds of the last onPause; it stays 0 until the first pause, which onResume
     * treats as never having left.
     */
    private long mOutPageTime;

    /**
     * Must run before any load, since loadNewData and its callbacks use the adapter, refresh
     * layout and progress layout assigned here; initData calls it only once a symbol is present.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mProgressLayout = (ProgressLayout) findViewById(com.android.uilib.R.id.progress_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.android.uilib.R.id.refresh_layout);
        mProgressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The retry action first puts the progress layout back into its loading state,
                // then reloads from the first page.
                mProgressLayout.showProgress();
                reloadData();
            }
        });
        mRecommendAdapter = new NewsRecommendAdapter(mRecyclerView, getActivity(), true);
        mRecommendAdapter.setFrom("arguments");
        mRecommendAdapter.setExternalOnEventListener(new LcsRecommendViewHolder.OnEventListener() {
            @Override
            public void onTrackEvent(@NotNull String type, @Nullable Object data, @Nullable String... subType) {
                // Stays empty for an unknown type or a data object of another class, so the event
                // is still reported, just with empty content.
                String content = "";
                switch (type) {
                    case "view":
                        if (data instanceof ReCommendModel) {
                            content = ((ReCommendModel) data).viewDetail.title;
                        }
                        break;
                    case "dynamic":
                    case "dynamic_video":
                        if (data instanceof ReCommendModel) {
                            content = ((ReCommendModel) data).dynamicDetail.content;
                        }
                        break;
                    case "new":
                        if (data instanceof ReCommendModel) {
                            content = ((ReCommendModel) data).newDetail.title;
                        }
                        break;
                    case "event_dynamic_video":
                        // This type carries the dynamic model itself rather than a wrapping
                        // ReCommendModel.
                        if (data instanceof DynamicDetailModel) {
                            content = ((DynamicDetailModel) data).content;
                        }
                        break;
                }
                // Every tracked item event, whatever its type, is reported under the same event
                // name with this page's symbol.
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("个股详情页_论点_内容");
                clickEvent.setSymbol(symbol);
                clickEvent.setContent(content);
                EventReporter.report(clickEvent);
            }

            @Override
            public boolean onDynamicVideoClicked(@NotNull RecommendModel data) {
                return false;
            }

            @Override
            public void refreshItem(int position) {

            }

            @Override
            public void playVideo(@NotNull ViewGroup container, @NotNull String symbol, @NotNull DynamicDetailModel dynamic) {

            }

            @Override
            public void attentionPlanner(@NotNull PlannerInfoModel plannerInfo, @Nullable Integer position) {

            }

            @NotNull
            @Override
            public ReCommendListPlayLogic getPlayLogic() {
                return null;
            }
        });
        // Registering the adapter as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        getLifecycle().addObserver(mRecommendAdapter);
        mRecyclerView.setAdapter(mRecommendAdapter);

        mRecommendAdapter.setOnVideoPlayListner(new NewsRecommendAdapter.onVideoPlayListener() {
            @Override
            public void onVideoPlay(@NotNull DynamicDetailModel dynamicDetail) {
                // Each played video is reported with the dynamic's video_id and p_uid, using
                // NewsRecommendFragment's class name as the request tag.
                DiscoverApis.reportVideoPlay(NewsRecommendFragment.class.getSimpleName(), ArgumentsFragment.this, getActivity(), dynamicDetail.video_id, dynamicDetail.p_uid);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the page after the current lastId.
                loadMore();
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page and, with show true, may toast the
                // loaded count.
                loadNewData(true, true);
            }
        });
    }

    /**
     * refresh picks between replacing the list from the first page and appending the page after
     * lastId; show only decides whether a non-empty refresh toasts the load count. For example,
     * refresh false with lastId "x" requests the page after "x" and appends it through the
     * adapter's loadMore.
     */
    private void loadNewData(final boolean refresh, final boolean show) {
        if (refresh) {
            lastId = "";
        }
        // A detached fragment sends no request, though on refresh lastId has already been cleared.
        if (getContext() == null) {
            return;
        }
        // A new list for each call; it holds the page handed to refreshData, and on an empty
        // refresh it stays empty and so clears the adapter.
        final List<ReCommendModel> mDatas = new ArrayList<ReCommendModel>();
        DiscoverApis.getStockArguments(NewsRecommendFragment.class.getSimpleName(), this, getActivity(), symbol, lastId, new ResponseCallback<ReCommendNewModel>() {
            @Override
            public void onSuccess(ReCommendNewModel data) {
                // The cursor is stored before the detached check, so even a response that is
                // otherwise ignored advances paging.
                lastId = data.last_id;
                if (getContext() == null) {
                    return;
                }
                if (data.recommend != null && data.recommend.size() > 0) {
                    if (refresh) {
                        // Ends the pull-to-refresh spinner before the new page is shown.
                        mRefreshLayout.finishRefresh();
                        if (show) {
                            showLoadCount();
                        }
                        mProgressLayout.showContent();
                        mDatas.clear();
                        // mark the first news item that carries a stock symbol
                        for (int i = 0; i < data.recommend.size(); i++) {
                            ReCommendModel mRecommendModel = data.recommend.get(i);
                            // Only the first entry of symbols is checked for a code; at most one
                            // item per refresh is flagged, and a page without a match flags none.
                            if (mRecommendModel.type.equals("new") && mRecommendModel.newDetail.symbols != null && !mRecommendModel.newDetail.symbols.isEmpty() && !TextUtils.isEmpty(mRecommendModel.newDetail.symbols.get(0).code)) {
                                mRecommendModel.newDetail.is_show = true;
                                break;
                            }
                        }
                        mDatas.addAll(data.recommend);
                        mRecommendAdapter.refreshData(mDatas);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        // Later pages are appended to the adapter without clearing it.
                        mRecommendAdapter.loadMore(data.recommend);
                    }
                } else {
                    // An empty refresh page clears the list. An empty page shows the empty view
                    // only when the adapter holds nothing. Otherwise existing items stay and paging
                    // is marked as finished.
                    if (refresh) {
                        mRefreshLayout.finishRefresh();
                        mRecommendAdapter.refreshData(mDatas);
                    }
                    if (mRecommendAdapter.getItemCount() == 0) {
                        mProgressLayout.showEmpty();
                    } else {
                        mProgressLayout.showContent();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errStr) {
                // mProgressLayout is null only if initView never ran.
                if (getContext() == null || mProgressLayout == null) {
                    return;
                }
                if (refresh) {
                    // A failed refresh keeps the current items and shows the error view only when
                    // the adapter holds none; a failed load-more only stops its spinner.
                    mRefreshLayout.finishRefresh(false);
                    if (mRecommendAdapter.getData() == null || mRecommendAdapter.getData().size() == 0) {
                        mProgressLayout.showError();
                    }
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
                // Every failure, refresh or not, shows the network toast.
                ToastUtil2.showToast("网络不给力，请检查您的网络状况");
            }
        });
    }

    /**
     * Toasts the load count only while the fragment is resumed and attached, so a refresh
     * finishing in the background stays silent.
     */
    private void showLoadCount() {
        if (mIsVisible && getContext() != null) {
            ToastUtil2.showLoadCount();
        }
    }

    @Override
    public void initData() {
        if (getArguments() == null) {
            return;
        }
        symbol = getArguments().getString("symbol");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        initView();
        mProgressLayout.showProgress();
        // The first load passes show false, so entering the page gives no count toast; the
        // progress layout stays in loading until the response arrives.
        loadNewData(true, false);
        // The player setup uses the shared receiver group and AssistPlayer: it flags network
        // resources, drops the gesture cover, attaches the group and sets volume to 0.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);
    }

    public void loadMore() {
        loadNewData(false, false);
    }

    @Override
    public void onPause() {
        mIsVisible = false;
        // Volume goes back to 1 and this fragment stops listening, so later playback starts no
        // longer mute it once the page is left.
        AssistPlayer.get().getRelationAssist().setVolume(1, 1);
        AssistPlayer.get().removePlayerEventListener(this);
        super.onPause();
        // Recorded after super.onPause; onResume compares against it to decide whether to reload.
        mOutPageTime = System.currentTimeMillis();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Each playback start forces the volume back to 0, keeping videos muted for as long as
        // this fragment listens.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                AssistPlayer.get().getRelationAssist().setVolume(0, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visit timing starts only when the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            mLcsTimeUtils.startVisiting();
        }
        mIsVisible = true;
        VideoUtils.is_recommend_out = false;

        try {
            // For example, a pause at 1,000,000 ms and a resume at 1,400,000 ms differ by 400,000,
            // above 300,000, so the list reloads.
            long mCurrentTime = System.currentTimeMillis();
            // reload when the page was left more than five minutes ago
            if (mOutPageTime != 0 && mCurrentTime - mOutPageTime > 300000) {
                reloadData();
            }
        } catch (Exception e) {

        }
        // This repeats the player setup from initData on every resume. It listens and mutes again
        // after onPause let go of the player and restored the volume.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().getRelationAssist().setVolume(0, 0);
    }

    @Override
    public void reloadData() {
        // Pauses the shared player first, then returns without loading if initView never ran.
        AssistPlayer.get().pause();
        if (mRecyclerView == null) {
            return;
        }
        loadNewData(true, false);
        // Jumps to the top at once, before the response arrives.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollToTop() {
        // A smooth scroll, unlike the instant jump in reloadData; it does nothing before initView.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility change, but only after initData or onResume has fetched the
        // receiver group; it turns off the top controller and screen switching flags in the
        // group's values.
        if (getActivity() != null && mReceiverGroup != null) {
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_arguments;
    }
}
