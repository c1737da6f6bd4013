/*
 * Shows a paged list of planners. initData builds the views, shows progress and asks for page 1,
 * and the load-more footer asks for the following pages. loadNewData allows one request at a time
 * through isRequest. currentPage moves forward only when a response brings a non-empty page. The
 * adapter's callbacks send a follow request through DiscoverApis and open a planner's home page. A
 * reload can also come from an EventBus string event or from reloadData.
 */
package com.sina.licaishi.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverPlannerListAdapter;
import com.sina.licaishi_library.model.CourseVideoLivePlannerModel;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/library/discover/fragment/planners")
public class DiscoverPlannersFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private DiscoverPlannerListAdapter mRecommendAdapter;
    /**
     * The next page to request. A refresh resets it to 1 and each non-empty success adds one. For
     * example, a first load of page 1 leaves it at 2, so load-more asks for page 2.
     */
    private int currentPage = 1;
    private ProgressLayout mProgressLayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * True while a request is running, and cleared on every response path so the next call can go
     * through.
     */
    private boolean isRequest = false;

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProgressLayout = (ProgressLayout) findViewById(com.android.uilib.R.id.progress_layout);

        mRefreshLayout = (SmartRefreshLayout) findViewById(com.android.uilib.R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(false);
        mRecommendAdapter = new DiscoverPlannerListAdapter(getActivity(), new
                DiscoverPlannerListAdapter.NewsPlaanerListener() {

                    @Override
                    public void doAttention(String id) {
                        // The follow request is tagged with this class's simple name, and its
                        // result is ignored by both empty callbacks.
                        DiscoverApis.doAttention(DiscoverPlannersFragment.class.getSimpleName(), DiscoverPlannersFragment.this, getActivity(), id, new ResponseCallback
                                () {
                            @Override
                            public void onFailure(int code, String message) {

                            }

                            @Override
                            public void onSuccess(Object data) {

                            }
                        });
                    }

                    @Override
                    public void jumpInfor(String planner_id) {
                        // Opens the planner's home page for a result with request code 10001.
                        ActivityTurn2Control.turn2LcsPersonHomePageForResult(getContext(), planner_id,
                                10001);
                    }
                });
        mRecyclerView.setAdapter(mRecommendAdapter);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // This later call wins over the earlier setEnableRefresh(false), so pull-to-refresh ends
        // up enabled.
        mRefreshLayout.setEnableRefresh(true);
    }

    /**
     * Returns without a request when the fragment has no context or a request is already running.
     * A refresh resets the page to 1 before asking.
     */
    private void loadNewData(boolean isRefresh, final boolean isLoadMore) {
        if (getContext() == null) {
            return;
        }
        if (isRequest) {
            return;
        }
        isRequest = true;
        if (isRefresh) {
            currentPage = 1;
        }
        DiscoverApis.getDiscoverPagerListPlanner(DiscoverPlannersFragment.class.getSimpleName(), this, getActivity(), currentPage, new ResponseCallback<List<CourseVideoLivePlannerModel>>() {
            @Override
            public void onFailure(int code, String message) {
                // Failure clears the flag and stops the load-more footer. currentPage is unchanged,
                // so the next call asks for the same page again.
                isRequest = false;
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(List<CourseVideoLivePlannerModel> list) {
                if (list != null && list.size() > 0) {
                    mProgressLayout.showContent();
                    // Load-more appends the page and closes the footer. A first load or refresh
                    // replaces the data and turns load-more back on, in case an earlier empty page
                    // had turned it off.
                    if (isLoadMore){
                        mRecommendAdapter.addData(list);
                        mRefreshLayout.finishLoadMore();
                    }else {
                        mRecommendAdapter.setData(list);
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    currentPage ++;
                    isRequest = false;
                } else {
                    // An empty load-more page means the end of the list, so further load-more is
                    // turned off until a refresh brings new data. An empty first page shows the
                    // empty state.
                    if (isLoadMore){
                        mProgressLayout.showContent();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                    }else {
                        mProgressLayout.showEmpty();
                    }
                    isRequest = false;
                }
            }
        });
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public DiscoverPlannersFragment() {

    }

    @Override
    public void initData() {
        initView();
        // Progress stays visible until the first response switches to content or to the empty
        // state.
        mProgressLayout.showProgress();
        loadNewData(true, false);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_discover_planners;
    }

    public void loadMore() {
        loadNewData(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Object event) {
        if (event == null || !(event instanceof String)) {
            return;
        }

        if ("OnDiscoverTabTopRefresh".equals(event)) {
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        // Does nothing before initView has run. Otherwise it requests page 1 and jumps to the top;
        // while a request is already running, only the jump happens.
        if (mRecyclerView == null) {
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
}
