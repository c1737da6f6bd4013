/*
 * Shows a paged list of notices for one circle whose id arrives as the "circle_id" Intent extra,
 * which newIntentInstance sets. onCreate inflates the layout and runs initActionBar, which reads
 * circle_id, before initView, which wires the swipe refresh, the scroll listener, the adapter and
 * the footer and then fires the first load. getNoticeListData is the only request path. Refreshes
 * (the first load, a pull and reloadData) reset page to 1 and replace the rows through
 * CircleNoticeIntermediary, while reaching the bottom appends rows. The fields page, data_size and
 * loadingMore are shared between the reply callback and the scroll listener, and together they
 * decide whether another page is asked for.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.sections.notice.intermediary.CircleNoticeIntermediary;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

/**
 * 圈子公告列表页面
 */
@NBSInstrumented
public class CircleNoticeListActivity extends BaseActionBarActivity {

    public NBSTraceUnit _nbs_trace;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private CircleNoticeIntermediary mNoticeIntermediary;
    /**
     * Page number sent with the next request. It starts at 1, every caller that refreshes resets
     * it to 1, and each successful reply adds one to it.
     */
    private int page = 1;
    private String circle_id;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;
    private View footerView;
    private int data_size = 0;
    /** True while a load-more request is waiting for its reply. */
    private boolean loadingMore = false;

    /**
     * isref true replaces the list and shows the empty layout when a refresh fails or comes back
     * empty; false appends to the list. isshow_pd only controls the progress bar, and only when
     * isref is true. The request uses the current page, so callers must set page before calling.
     */
    private void getNoticeListData(final boolean isref, final boolean isshow_pd) {
        if (isref) {
            if (isshow_pd)
                showProgressBar();
        }
        // The reply arrives later through the callback. page only advances in onSuccess, so a
        // failed load-more leaves page and data_size unchanged, and the next onBottom asks for the
        // same page again.
        CircleApis.getNoticeInfo(this,this, circle_id, page, new ResponseCallback<MNoticeListModel>() {
            @Override
            public void onFailure(int status, String des) {
                // The progress bar is dismissed on failure whether or not it was shown.
                dismissProgressBar();
                if (isref) {
                    // A failed refresh turns off the pull gesture and shows the empty layout;
                    // onScrolled turns the gesture back on whenever the list is at its top.
                    mSwipeRefreshLayout.setEnabled(false);
                    showEmptyLayout();
                } else {
                    // Clearing the flag lets the next bottom event retry the load.
                    loadingMore = false;
                    footerUtil.setLoading(false);
                }
            }

            @Override
            public void onSuccess(MNoticeListModel mNoticeListModel) {
                if (isref) if (isshow_pd) dismissProgressBar();
                if (!isref) {
                    loadingMore = false;
                }
                // page advances even when the page comes back empty. For example, an empty reply
                // to page 3 leaves page at 4.
                page += 1;
                List<MBaseNoticeModel> data = mNoticeListModel.data;
                if (data != null && data.size() > 0) {
                    // data_size keeps the size of the last page (0 once an empty page arrives),
                    // and onBottom reads it to decide whether more pages exist.
                    data_size = data.size();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Example: 15 items set the footer to loading and show the load-more text; 9
                    // items turn loading off and set footer state 0 with the all-loaded text.
                    if (data.size() < 15) {
                        footerUtil.setLoading(false);
                    } else {
                        footerUtil.setLoading(true);
                    }
                    if (isref) {
                        // Only a refresh hands planner_info to the intermediary, before the rows
                        // are replaced.
                        mNoticeIntermediary.setmPlannerInfoModel(mNoticeListModel.planner_info);
                        mNoticeIntermediary.refreshData(data);
                    } else {
                        footerUtil.setLoading(false);
                        mNoticeIntermediary.addData(data);
                    }
                    if (data.size() >= 15){
                        footerUtil.showLoadMoreText();
                    }else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }

                } else {
                    // A null or empty page stops the refresh spinner and sets data_size to 0,
                    // which stops onBottom from loading further pages. Only a refresh shows the
                    // empty layout; an empty load-more leaves the current rows in place.
                    mSwipeRefreshLayout.setRefreshing(false);
                    data_size = 0;
                    if (isref) {
                        showEmptyLayout();
                    }
                }
            }
        });
    }


    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        if (getSupportActionBar() != null) {
            // The built-in action bar is hidden; the toolbar in the layout supplies the title and
            // the back navigation, which finishes the activity.
            getSupportActionBar().hide();
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        TextView titleTV = (TextView)mToolbar.findViewById(R.id.common_toolbar_title);
        titleTV.setText("公告列表");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // circle_id is read here, so initActionBar must run before initView, whose first load
        // sends it. A missing extra is sent as null.
        circle_id = getIntent().getStringExtra("circle_id");
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh starts again from page 1 without the progress bar; onSuccess
                // stops the swipe spinner with setRefreshing(false).
                page = 1;
                getNoticeListData(true, false);
            }
        });

        mRecyclerview = (RecyclerView) findViewById(R.id.rv_notice);
        mLayoutManager = new LinearLayoutManager(this);

        mNoticeIntermediary = new CircleNoticeIntermediary(this);
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // An offset of 0 or less means the list is scrolled to its very top.
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // More is only requested while the last page was full (15 or more
                // items).
                if (data_size >= 15 && !loadingMore) {
                    // The flag is set before the request, so more bottom callbacks during the wait
                    // send no duplicate request; both outcomes of a load-more clear it.
                    loadingMore = true;
                    getNoticeListData(false, false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only at the top, so a downward drag in the middle of
                // the list scrolls instead of refreshing.
                if(isSlideToTop(recyclerView)){
                    mSwipeRefreshLayout.setEnabled(true);
                }else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter wraps the intermediary's rows, and the intermediary is given the adapter
        // back.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mNoticeIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        mNoticeIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
        // The footer is added once here; later loads only change its loading state and text
        // through footerUtil.
        mAdapter.addFooter(footerView);
        // The first load is a refresh of page 1 with the progress bar shown.
        getNoticeListData(true, true);
    }

    /**
     * 静态初始化方法
     *
     * @param context 上下文
     * @return 跳转Intent
     */
    public static Intent newIntentInstance(Context context, String circle_id) {
        Intent intent = new Intent(context, CircleNoticeListActivity.class);
        intent.putExtra("circle_id", circle_id);
        return intent;
    }

    private void showEmptyLayout() {
        // Default message for the empty state, used by both failed and empty refreshes.
        showEmptyLayout("还没有公告~");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CircleNoticeListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_notice_list_layout);
        StatusBarUtil.setStatusBarColor(this, 0xFFfffFFF);
        StatusBarUtil.setCommonUI(this, true);
        // The order matters: circle_id must be set before initView issues the first request.
        initActionBar();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {
        // Same as a pull refresh, except that the progress bar is shown.
        page = 1;
        getNoticeListData(true, true);
    }

    @Override
    public Activity getChildContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,CircleNoticeListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CircleNoticeListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CircleNoticeListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CircleNoticeListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CircleNoticeListActivity.class.getName());
        super.onStop();
    }
}
