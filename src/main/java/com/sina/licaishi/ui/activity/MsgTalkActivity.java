/*
 * Shows a paged list of talk messages inside a pull-to-refresh layout. onCreate sets up the
 * toolbar and views, sends updateMsgStatus, then calls loadData(true) for the first page. loadData
 * always starts from the fixed future_time cursor and serves the first load, reloads and
 * pull-to-refresh. loadMoreData continues from page_time. Both hand pages to renderTalkData, which
 * stores the next page_time and appends or replaces adapter rows depending on whether the refresh
 * layout is in its Refreshing state.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.util.LcsToast;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.adapter.MsgTalkAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 */
@NBSInstrumented
public class MsgTalkActivity extends BaseActionBarActivity2 implements LoadMoreListView.LoadListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Request type sent with both list requests; updateMsgStatus passes the same "16" as a
     * literal, so the two must be changed together.
     */
    private String request_type = "16";
    private int msg_type = 2;
    /**
     * Cursor for the next loadMoreData request: the p_time of the last item of the most recently
     * rendered page. It is null until the first page arrives.
     */
    private String page_time;
    /**
     * Starting cursor for loadData. Because loadData always uses it, a pull-to-refresh fetches the
     * newest page again rather than continuing from page_time.
     */
    private String future_time = "2500-12-12 00:00:00";

    private SmartRefreshLayout smartRefreshLayouts;
    private LoadMoreListView mTalkListView;
    private MsgTalkAdapter mAdapter;

    /**
     * Only tested for null in renderTalkData. It is set once, to the first rendered page; after
     * that, the append-or-replace choice comes from the refresh state instead.
     */
    private List<MsgModel> talkMsgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MsgTalkActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.base_layout_loadmorelistview, R.drawable.bg_white, true);
        setTitle(R.string.tv_msg_talk_notification);
        setRightImg(R.drawable.btn_setting,Color.parseColor("#333333"));
        // The toolbar's right button opens MsgSettingActivity and then reports the click to the
        // Sensors analytics helper.
        setOnClickToolbarRightViewListener(v -> {
            turn2MsgSettingActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initView();
        setViewListener();

        // The status update and the first list request are sent one after the other, and neither
        // callback depends on the other's result.
        updateMsgStatus();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        smartRefreshLayouts = findViewById(R.id.swipe_container);

        mTalkListView = findViewById(R.id.listview_loadmore);
        // Kept equal to the "15" sent with every getMessageList call in this class.
        mTalkListView.setSize(Integer.valueOf("15"));
        mAdapter = new MsgTalkAdapter(this);
        mTalkListView.setAdapter(mAdapter);

        // Footer load-more on the refresh layout is off; paging comes only from LoadMoreListView
        // calling loadMore.
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    /**
     * isInit true means a first load or reload that shows the progress bar. Pull-to-refresh passes
     * false, because the refresh header already shows progress.
     */
    private void loadData(boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        CommenApi.getMessageList(MsgTalkActivity.class.getSimpleName(), this, msg_type, future_time, "15",
                request_type, null, new VolleyCallback<List<MsgModel>>() {
                    @Override
                    public void onSuccess(List<MsgModel> result) {
                        renderTalkData((ArrayList<MsgModel>) result);
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Failures are handled in this order: a visitor error code sends the user
                        // to login, the empty-connection code shows the empty hint, and any other
                        // error shows a reload layout whose click restarts loadData(true).
                        if (UserUtil.isVisitor(errorNo)) {
                            turn2LoginActivity();
                        } else if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.tv_msg_talk_empty_hint));
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    showContentLayout();
                                    loadData(true);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }

                        if (isInit) {
                            dismissProgressBar();
                        }
                        // Ends a pending pull-to-refresh so the header does not stay in Refreshing
                        // after an error.
                        if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                            smartRefreshLayouts.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * Continues from page_time. A null or empty page calls loadFinish on the list view, and a
     * failure leaves the list unchanged.
     */
    private void loadMoreData() {
        CommenApi.getMessageList(MsgTalkActivity.class.getSimpleName(), this, msg_type, page_time, "15", request_type, null,
                new VolleyCallback<List<MsgModel>>() {
                    @Override
                    public void onSuccess(List<MsgModel> result) {
                        if (result != null && !result.isEmpty()) {
                            renderTalkData(result);
                        } else {
                            mTalkListView.loadFinish();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {

                    }
                });
    }

    private void renderTalkData(List<MsgModel> list) {
        // Reads the last item, so the list must hold at least one entry. Example: if the last
        // item's p_time is T, the next loadMoreData asks from T.
        page_time = list.get(list.size() - 1).getP_time();
        // For the first page, its rows are appended to the adapter's empty data. Later pages
        // replace the rows while a pull-to-refresh is in progress and are appended otherwise.
        if (talkMsgList == null) {
            talkMsgList = list;
            mAdapter.addData(list);
        } else {
            if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                mAdapter.refreshData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        // Checked after the adapter update, because the replace-or-append choice above reads this
        // same Refreshing state.
        if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
            smartRefreshLayouts.finishRefresh(true);
        }
    }

    private void setViewListener() {
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reuses loadData without the progress bar; renderTalkData then
                // replaces the rows.
                loadData(false);
            }
        });

        // LoadMoreListView calls back into loadMore and reloadData on this activity.
        mTalkListView.setLoadListener(this);
    }

    private void turn2MsgSettingActivity() {
        Intent intent = new Intent(this, MsgSettingActivity.class);
        // Passes this activity's intent extras on to MsgSettingActivity.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    private void updateMsgStatus() {
        // On success a toast is shown using the refresh layout's context; failure shows nothing.
        MsgApi.updateAllMsgStatus(MsgTalkActivity.class.getSimpleName(), this, this, 1, "16", new VolleyCallback() {
            @Override
            public void onSuccess(Object result) {
                LcsToast.getInstance(smartRefreshLayouts.getContext())
                        .show(smartRefreshLayouts.getContext(), "更新消息状态成功!", 200, 1000L);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Called through the LoadMoreListView listener; it restarts with a full first load, progress
     * bar included.
     */
    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void loadMore() {
        loadMoreData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgTalkActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgTalkActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgTalkActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgTalkActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgTalkActivity.class.getName());
        super.onStop();
    }
}
