/*
 * Shows a paged list of service notification messages in a pull-to-refresh RecyclerView and routes
 * taps on its rows to detail screens. onCreate sets the title from the unread count, builds the
 * list, sends one status update for the info_trim categories, and requests the first page of 15
 * starting from future_time. Each list response goes through renderMsgData. It appends rows to the
 * intermediary, or replaces them during a pull refresh, and stores the last item's p_time in
 * page_time. Scrolling to the bottom requests the next page from page_time, gated by
 * is_loading_more, and tapped rows come back as messages through mHandler.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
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
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.intermediary.MsgServiceNotificationIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息服务通知主类
 */
@NBSInstrumented
public class MsgServiceNotificationActivity extends BaseActionBarActivity2 implements LoadMoreListView.LoadListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Wraps the intermediary; initRecyclerView creates both and links each to the other.
     */
    private RecyclerViewHeaderFooterAdapter adapter;
    private SmartRefreshLayout smartRefreshLayouts;
    private MsgServiceNotificationIntermediary intermediary;
    private RecyclerView mRecyclerView;
    private View footerView;
    private FooterUtil footerUtil;
    private List<MsgModel> mList;
    /**
     * Cursor sent for the first page, for reloads and for every pull refresh; later pages send
     * page_time instead.
     */
    private String future_time = "2500-12-12 00:00:00";
    private int msg_switch;
    /**
     * Set from the p_time of the last item in the latest response, so the next bottom load
     * continues from there.
     */
    private String page_time; //每次追加加载的时间戳

    /**
     * Sent with every list request and with the status update, so both cover the same categories.
     */
    private String info_trim = "3,17,19,20";//类型
    /**
     * Passed unchanged as the msg_type argument of every list request.
     */
    private int msg_type = 2;
    private int page = 1;
    /**
     * True when the last response filled a whole page of 15 and no bottom load is pending.
     */
    private boolean is_loading_more = true;
    /**
     * Read from the launching intent with default 0; 0 gives the plain title, and any other value
     * gives the title with the count.
     */
    private int msg_unread_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MsgServiceNotificationActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_msg_service_notification, R
                .drawable.bg_white, true);
        // Must run before the title is set, because the title depends on msg_unread_num.
        getIntentData();
        if (msg_unread_num == 0) {
            setTitle(R.string.msg_service_notification);
        } else {
            // Example: an extra of 3 formats the unread-count string resource with "3".
            setTitle(getString(R.string.msg_service_notification_unread_num, String.valueOf(msg_unread_num)));
        }
        setRightImg(R.drawable.btn_setting, Color.parseColor("#333333"));
        // initView must run before setViewListener and the first load, because both use the views
        // and the intermediary it creates.
        initView();
        setViewListener();//绑定侦听器
        updateMsgStatus();
        // isInit true wraps the request in the progress bar, and type 0 lets a failure switch to
        // the login, empty or reload screen.
        loadNotificationData(true, future_time, 0);  //加载服务通知数据
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            msg_unread_num = intent.getIntExtra("msg_unread_num", 0);
        }
    }

    /**
     * The adapter needs the intermediary at construction and the intermediary gets the adapter
     * afterwards, so this order links the two; mHandler is handed over here for tap messages.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        intermediary = new MsgServiceNotificationIntermediary(this, mHandler);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        smartRefreshLayouts = findViewById(R.id.swipe_container);
        mRecyclerView = findViewById(R.id.lv_service_notification);
        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
        footerUtil.setLoading(true);
        initRecyclerView();
        // The layout's own pull-up paging is switched off; further pages come from the onBottom
        // scroll listener.
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    @Override
    public void reloadData() {
        // Restarts from future_time with the progress bar, the same way as the first load.
        loadNotificationData(true, future_time, 0);
    }

    /**
     * Requests 15 messages older than p_time for the info_trim categories. isInit decides whether
     * a progress bar is shown and dismissed around the request. type decides whether the result is
     * rendered into the list and whether a failure changes the screen; every shown caller passes
     * 0.
     */
    private void loadNotificationData(final boolean isInit, String p_time, final int type) {
        if (isInit) {
            showProgressBar();
        }

        CommenApi.getMessageList(MsgServiceNotificationActivity.class.getSimpleName(), this, msg_type, p_time, "15",
                info_trim, null, new ResponseCallback<List<MsgModel>>() {
                    @Override
                    public void onSuccess(List<MsgModel> data) {

                        ArrayList<MsgModel> msgModelArrayList = (ArrayList<MsgModel>) data;
                        // Rendering happens before the progress bar closes, so the rows are in
                        // place when it goes away.
                        renderMsgData(type, msgModelArrayList);

                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        //如果是访客模式，则提醒登录
                        if (type == 0) {
                            // Only type 0 failures change the screen: a visitor error opens login,
                            // NET_CONNECTION_EMPTY shows the empty layout, and any other code
                            // shows a reload layout.
                            if (UserUtil.isVisitor(errorCode)) {
                                turn2LoginActivity();
                            } else if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyMsg();
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        // The content layout is restored before retrying, so the
                                        // reload layout is gone while the new request runs.
                                        showContentLayout();
                                        loadNotificationData(true, future_time, 0);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }

                        }

                        // The progress bar and the refresh spinner are closed on failure too, so
                        // neither stays open after an error.
                        if (isInit) {
                            dismissProgressBar();
                        }

                        if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {

                            smartRefreshLayouts.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * Sets the paging state from the response size. Example: 15 items set is_loading_more true, so
     * another bottom load may run; 9 items set it false, and onBottom then returns at once.
     */
    private void renderMsgData(int type, ArrayList<MsgModel> msgModelArrayList) {
        is_loading_more = msgModelArrayList.size() >= 15;
        page_time = msgModelArrayList.get(msgModelArrayList.size() - 1).getP_time();

        // Rows change only for type 0, and the first response also fills mList. A later response
        // replaces the rows while a pull refresh runs and appends them otherwise, as for a bottom
        // page.
        if (type == 0) {
            //添加列表数据
            if (mList == null) {
                mList = msgModelArrayList;
                intermediary.addData(msgModelArrayList);
            } else {
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    intermediary.refreshData(msgModelArrayList);
                } else {
                    intermediary.addData(msgModelArrayList);
                }
            }
        }

        // This must follow the Refreshing check above, because finishing the refresh first would
        // turn a refresh response into an append.
        if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {

            smartRefreshLayouts.finishRefresh(true);
        }
    }

    /**
     * 下拉刷新、底部加载更多
     */

    private void setViewListener() {
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isInit is false because the pull spinner already shows progress.
                loadNotificationData(false, future_time, 0);
            }
        });

        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Stops a second request while one is in flight or after a short page.
                if (!is_loading_more) {
                    return;
                }
                // Cleared before the request, so repeated onBottom calls during one scroll send
                // only one request.
                is_loading_more = false;
                CommenApi.getMessageList(MsgServiceNotificationActivity.class.getSimpleName(),
                        MsgServiceNotificationActivity.this, msg_type, page_time, "15",
                        info_trim, null, new ResponseCallback<List<MsgModel>>() {
                            @Override
                            public void onSuccess(List<MsgModel> data) {
                                // A refresh in progress replaces the whole list, so this older page is dropped.
                                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                                    is_loading_more = true;
                                    return;
                                }
                                ArrayList<MsgModel> msgModelArrayList = (ArrayList<MsgModel>) data;
                                renderMsgData(0, msgModelArrayList);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                // Re-armed on failure, so the next scroll to the bottom retries
                                // the same page_time.
                                is_loading_more = true;
                                if (UserUtil.isVisitor(errorCode)) {
                                    turn2LoginActivity();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Required by LoadListener; paging here goes through onBottom instead.
     */
    @Override
    public void loadMore() {
    }

    /**
     * 没有信息
     */
    private void showEmptyMsg() {
        showEmptyLayout("没有服务通知的消息" + "");
    }

    /**
     * Receives tap messages from the intermediary, which gets this handler in initRecyclerView.
     * msg.what picks the action and msg.obj carries the tapped MsgModel; values not listed below
     * do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            System.out.println("msg:   " + msg.what);
            switch (msg.what) {
                case 1:
                case 2:
                    MsgModel model = (MsgModel) msg.obj;
                    turn2OrderDetailActivity(model);
                    break;
                case 17:
                case 19:
                    MsgModel model19 = (MsgModel) msg.obj;
                    String content_client = model19.getContent_client();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content_client);
                        if (jsonObject.has("type")) {
                            jsonObject.getInt("type");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 20://进入规划师、观点详情
                    MsgModel model20 = (MsgModel) msg.obj;

                    JSONObject jsonObject_20 = null;
                    try {
                        jsonObject_20 = new JSONObject(model20.getContent_client());
                        if (jsonObject_20.has("type")) {
                            // In the content_client JSON, type 1 opens planner detail by p_uid and
                            // type 2 opens view detail by v_id and an optional title; other values
                            // do nothing.
                            int p_type = jsonObject_20.optInt("type");
                            switch (p_type) {
                                case 1://规划师
                                    String v_uid = jsonObject_20.optString("p_uid");
                                    ActivityTurn2Control.turn2PlannerDetialActivity(v_uid,
                                            MsgServiceNotificationActivity.this);
                                    break;
                                case 2://观点
                                    String v_id = jsonObject_20.optString("v_id");
                                    String title = jsonObject_20.has("title") ? jsonObject_20.optString("title") : "";
                                    ActivityTurn2Control.turn2ViewDetailActivity(v_id, title,
                                            MsgServiceNotificationActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解析消息中的订单号
     */
    private void turn2OrderDetailActivity(MsgModel msgModel) {

        String order_no = null;

        // An empty content_client leaves order_no null; malformed JSON is printed and also leaves
        // it null.
        String content_client = msgModel.getContent_client();
        if (!StringUtil.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                order_no = jsonObject.optString("order_no");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringUtil.isEmpty(order_no);
    }


    /**
     * Sent once from onCreate for the same info_trim categories as the list. Success shows a toast
     * built from the refresh layout's context, and failure is ignored.
     */
    private void updateMsgStatus() {
        MsgApi.updateAllMsgStatus(MsgServiceNotificationActivity.class.getSimpleName(), this,
                this, 1, info_trim, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LcsToast.getInstance(smartRefreshLayouts.getContext()).show(smartRefreshLayouts.getContext(),
                                "更新消息状态成功!", 200, 1000L);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,MsgServiceNotificationActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with the monitoring agent's begin and
        // end calls; keep super between them.
        NBSAppInstrumentation.activityRestartBeginIns(MsgServiceNotificationActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgServiceNotificationActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgServiceNotificationActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgServiceNotificationActivity.class.getName());
        super.onStop();
    }
}
