/*
 * Shows a paged list of viewpoint messages with pull-to-refresh and load-more, and opens a detail
 * screen or a person home page when the adapter posts a message to the fragment's handler.
 * initData reads the arguments, builds the views, attaches listeners and starts the first request.
 * Every first, refresh or reload request starts from future_time, while load-more requests start
 * from page_time. renderData records page_time from the last item of each response. mList,
 * isFilter and the refresh state together decide whether a response is appended to the adapter or
 * replaces its rows.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.adapter.MsgMyViewpointAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

/**
 * Implements LoadMoreListView.LoadListener so the list view can call loadMore, which is registered
 * in setViewListener.
 */
public class MsgMyViewpointFragment extends BaseFragment implements LoadMoreListView.LoadListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mViewpointTrendListView;
    private MsgMyViewpointAdapter adapter;
    /**
     * Sent unchanged as the info_trim argument of every getMyView request.
     */
    private String info_trim = "2";
    /**
     * Starting time for every request made through loadData: the initial load, swipe refresh,
     * reload and the retry button.
     */
    private String future_time = "2500-12-12 00:00:00";
    private View footerView;
    private FooterUtil footerUtil;
    /**
     * Paging cursor for loadMore, set by renderData to the p_time of the last item received; it
     * stays null until the first non-empty response.
     */
    private String page_time;
    private String pkg_id = null;
    /**
     * When true, the next non-empty response replaces the adapter rows instead of being appended;
     * renderData resets it to false after such a replace.
     */
    private boolean isFilter = false;
    /**
     * Defaults to true when no arguments are given; it picks which empty layout dealEmptyContent
     * shows.
     */
    private boolean has_my_viewpoint = true;
    /**
     * Set from the first non-empty response only; while it is null, a failed request replaces the
     * screen with a login, empty or reload layout.
     */
    List<MViewModel> mList;

    /**
     * The adapter is given this handler: what 1 opens the viewpoint detail, what 3 opens the
     * author's home page, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    turn2ViewDetailActivity((MViewModel) msg.obj);
                    break;
                case 3:
                    turn2LcsActivity((MViewModel) msg.obj);
                    break;
                default:
            }
        }
    };

    @Override
    public void initData() {

        // The arguments must be read before the first load so that pkg_id reaches it, and the
        // views must exist before setViewListener attaches listeners to them.
        getArgumentsData();
        initView();
        setViewListener();
        loadData(true, pkg_id, future_time, false);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_trend;
    }

    private void getArgumentsData() {

        if (getArguments() != null) {

            // Bundle.getBoolean returns false for a missing key, so when a bundle is present
            // without this key the count-based empty layout is used.
            has_my_viewpoint = getArguments().getBoolean("has_my_viewpoint");
            pkg_id = getArguments().getString("package_id");
        }
    }

    private void initView() {

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);
        mViewpointTrendListView = findViewById(R.id.lv_plan_trend);
        // Matches the page size of "15" sent with each request.
        mViewpointTrendListView.setSize(Integer.valueOf("15"));

        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mViewpointTrendListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mViewpointTrendListView.removeFooterView(footerView);
        // The adapter receives mHandler so that row clicks come back to this fragment as messages.
        adapter = new MsgMyViewpointAdapter(getActivity(), mHandler);
        mViewpointTrendListView.setAdapter(adapter);
    }

    /**
     * isInit only controls the progress bar; the request always uses mode 1 from the given time,
     * and the result goes to renderData or dealEmptyContent.
     */
    public void loadData(final boolean isInit, String pkg_id, String time, boolean isFilter) {
        // Stored so that swipe refresh, reload, the retry button and loadMore reuse the same
        // package id and filter flag.
        this.pkg_id = pkg_id;
        this.isFilter = isFilter;
        if (isInit)
            showProgressBar();

        MsgApi.getMyView(MsgMyViewpointFragment.class.getSimpleName(), MsgMyViewpointFragment.this,
                getActivity(),
                info_trim,
                this.pkg_id,
                time,
                1,// 1 loads from the given time, 0 loads the next page
                "15",
                new ResponseCallback<VMViewMode>() {

                    @Override
                    public void onFailure(int errorType, String errMsg) {

                        // The screen is only replaced when nothing has been shown yet; after the
                        // first success a failed refresh keeps the current rows.
                        if (mList == null) {

                            if (UserUtil.isVisitor(errorType)) {

                                turn2LoginActivity();
                            } else if (errorType == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {

                                dealEmptyContent();
                            } else {

                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);

                                        showContentLayout();
                                        loadData(true, MsgMyViewpointFragment.this.pkg_id, future_time,
                                                MsgMyViewpointFragment.this.isFilter);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }

                        if (isInit)
                            dismissProgressBar();
                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(VMViewMode result) {

                        // An empty result shows the empty layout and stops the refresh spinner
                        // here, because renderData is not called.
                        if (result.getData() == null || result.getData().size() <= 0) {

                            dealEmptyContent();
                            if (mSwipeRefreshLayout.isRefreshing())
                                mSwipeRefreshLayout.setRefreshing(false);
                        } else {

                            renderData(result.getData());
                        }

                        if (isInit)
                            dismissProgressBar();
                    }
                });
    }

    @Override
    public void loadMore() {

        MsgApi.getMyView(MsgMyViewpointFragment.class.getSimpleName(), this,
                getActivity(),
                info_trim,
                pkg_id,
                page_time,
                0,
                "15",
                new ResponseCallback<VMViewMode>() {

                    @Override
                    public void onFailure(int errorType, String errMsg) {

                        // Only a visitor error with no adapter leads to login; any other failure
                        // is ignored here.
                        if (adapter == null && UserUtil.isVisitor(errorType)) {
                            turn2LoginActivity();
                        }
                    }

                    @Override
                    public void onSuccess(VMViewMode result) {
                        List<MViewModel> list = result.getData();
                        if (list != null && !list.isEmpty())
                            renderData(list);
                        else
                            mViewpointTrendListView.loadFinish();
                    }
                });
    }

    /**
     * Callers pass only non-empty lists, because the last element is read to set the paging
     * cursor.
     */
    private void renderData(List<MViewModel> list) {

        page_time = list.get(list.size() - 1).getP_time();

        // First data: the list reference is kept in mList and its rows are appended to the empty
        // adapter.
        if (mList == null) {

            mList = list;
            adapter.addData(list);
        } else if (!mSwipeRefreshLayout.isRefreshing() && !isFilter) {

            adapter.addData(list);
        } else {

            // A swipe refresh or a filtered load replaces all rows; the flag is cleared so that
            // later pages append again.
            isFilter = false;
            adapter.refreshData(list);
        }

        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    private void setViewListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Refresh restarts from future_time with the current package and filter; isInit is
                // false, so no progress bar is shown.
                loadData(false, pkg_id, future_time, isFilter);
            }
        });

        mViewpointTrendListView.setLoadListener(this);
    }

    private void turn2LcsActivity(MViewModel m_viewModel) {

        String p_uid = m_viewModel.getP_uid();

        ActivityTurn2Control.turn2LcsPersonHomePage(getActivity(), p_uid);
    }

    private void dealEmptyContent() {

        if (!has_my_viewpoint) {

            // Passes the code 3 to showEmptyLayout instead of a text.
            showEmptyLayout(3);
        } else {

            String defaultContent = "暂无相关消息";
            String content = defaultContent;
            showEmptyLayout(content);
        }
    }

    @Override
    public void reloadData() {

        // Same as the first load, including the progress bar, with the stored package id and
        // filter.
        loadData(true, pkg_id, future_time, isFilter);
    }

    private void turn2ViewDetailActivity(MViewModel viewModel) {

        Intent intent = new Intent(getActivity(), ViewDetailNewActivity.class);
        intent.putExtra("v_id", viewModel.getV_id());
        intent.putExtra("title", viewModel.getTitle());
        // The detail screen also gets the v_id and title of the clicked item.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

}
