/*
 * Shows a paged list of stock-question answer notifications, the same way the followed-plan screen
 * does, but with info_trim "1" and two row actions. onCreate reads the unread count into the
 * title, wires the list and pull-to-refresh, marks the category read on the server and loads the
 * first page from future_time. Responses go through renderMsgData, which advances the page_time
 * cursor that loadMore sends and decides between replacing and appending adapter data. The adapter
 * gets mHandler: what 1 opens the question detail built from the message, and what 2 opens the
 * planner home page.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.util.LcsToast;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.adapter.MsgQuesAnswerAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MsgQuesAnswerActivity extends BaseActionBarActivity2 implements LoadMoreListView.LoadListener {

    /**
     * Trace unit field used by the NBS instrumentation; nothing in this class touches it.
     */
    public NBSTraceUnit _nbs_trace;

    private SmartRefreshLayout smartRefreshLayouts;

    private LoadMoreListView mQuesAnswerListView;

    private MsgQuesAnswerAdapter adapter;

    private FooterUtil footerUtil;
    private View footerView;
    /**
     * First-page cursor, a far-future timestamp passed as p_time whenever loading starts from the
     * top.
     */
    private String future_time = "2500-12-12 00:00:00";
    /**
     * Cursor set by renderMsgData to the last loaded message's p_time and sent by loadMore for the
     * next page.
     */
    private String page_time;
    private int msg_unread_num; // 消息未读数
    /**
     * Category value shared by the list request and the mark-all-read request.
     */
    private String info_trim = "1";
    private int msg_type = 2;
    private static final String PAGE_SIZE = "15";

    /**
     * Null until the first successful load. Its null check in renderMsgData tells the first page
     * apart from later ones.
     */
    private List<MsgModel> mList;

    /**
     * The adapter sends row actions here; msg.obj must be a MsgModel for both handled cases.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    turn2AskDetailActivity((MsgModel) msg.obj);
                    break;
                case 2:
                    turn2PlannerActivity((MsgModel) msg.obj);
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MsgQuesAnswerActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Uses the plain content view, unlike screens that install their layout through
        // StatusBarUtil.
        setContentView(R.layout.activity_msg_ques_answer);
        // Reads msg_unread_num before the title is chosen. A missing extra leaves 0 and the plain
        // title.
        getIntentData();

        // 设置标题
        if (msg_unread_num == 0) {
            setTitle(R.string.msg_ques_answer);
        } else {
            // For example, 3 unread messages fill "3" into the msg_ques_answer_unread_num format
            // string.
            String unreadNum = String.valueOf(msg_unread_num);
            setTitle(getString(R.string.msg_ques_answer_unread_num, unreadNum));
        }

        // The right toolbar button opens the settings screen through the listener below.
        setRightImg(R.drawable.btn_setting, Color.parseColor("#333333"));
        // 设置按钮监听
        setOnClickToolbarRightViewListener(v -> {
            turn2MsgSettingActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initView();
        setViewListener();
        // The mark-read call and the first page load run as two independent requests.
        updateMsgStatus();
        // 获取“问股回答”的消息数据
        loadQuesAnswerData(true, future_time, 0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        Intent bundle = getIntent();
        if (bundle != null) {
            msg_unread_num = bundle.getIntExtra("msg_unread_num", 0);
        }
    }

    private void initView() {

        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.swipe_container);
        mQuesAnswerListView = (LoadMoreListView) findViewById(R.id.lv_ques_answer);

        // The page size given to the list matches PAGE_SIZE sent with each request, so the list
        // can judge whether a page was full.
        mQuesAnswerListView.setSize(Integer.valueOf(PAGE_SIZE));

        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
        // The footer ends up detached after being set to loading, so the list starts without one.
        mQuesAnswerListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mQuesAnswerListView.removeFooterView(footerView);

        // Passing mHandler lets the adapter route its row actions back to handleMessage.
        adapter = new MsgQuesAnswerAdapter(this, mHandler);
        mQuesAnswerListView.setAdapter(adapter);

        // 刷新控件开关
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    private void setViewListener() {
        // A pull-down reloads from future_time without the progress bar. renderMsgData replaces
        // the data while the state is Refreshing.
        smartRefreshLayouts.setOnRefreshListener(refreshLayout -> {
            loadQuesAnswerData(false, future_time, 0);
        });
        mQuesAnswerListView.setLoadListener(this);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgQuesAnswerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgQuesAnswerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    // 加载“问股回答”相关通知
    private void loadQuesAnswerData(boolean isInit, String p_time, int type) {
        // The progress bar appears only for isInit loads, and both callbacks dismiss it under the
        // same flag.
        if (isInit) {
            showProgressBar();
        }

        VolleyCallback dataRequestBack = new VolleyCallback<List<MsgModel>>() {

            @Override
            public void onSuccess(List<MsgModel> msgList) {
                // Assumes the callback list is an ArrayList; any other implementation makes this
                // cast throw.
                ArrayList<MsgModel> listMsg = (ArrayList<MsgModel>) msgList;
                renderMsgData(type, listMsg);
                if (isInit) {
                    dismissProgressBar();
                }

            }

            @Override
            public void onFailure(int errorCode, String error) {
                // Only default (type 0) requests show login, empty or retry views.
                if (type == 0) { // 默认请求
                    if (UserUtil.isVisitor(errorCode)) {
                        turn2LoginActivity();
                    } else {
                        if (NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() == errorCode) { // 服务器返回数据为空
                            showEmptyMsg();
                        } else { // 服务器出错或断网
                            // The retry view restores the content layout and reloads from the top
                            // with the progress bar.
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadQuesAnswerData(true, future_time, 0);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                }

                if (isInit) {
                    dismissProgressBar();
                }

                // On failure the refresh header is closed here, since renderMsgData is skipped.
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(true);
                }
            }
        };

        CommenApi.getMessageList(MsgQuesAnswerActivity.class.getSimpleName(),this, msg_type, p_time, PAGE_SIZE, info_trim, null, dataRequestBack);
    }

    /**
     * 渲染消息数据
     *
     * @param listMsg
     */
    private void renderMsgData(int RequestType, ArrayList<MsgModel> listMsg) {
        // Needs a non-empty list, because the last message's p_time becomes the next-page cursor.
        page_time = listMsg.get(listMsg.size() - 1).getP_time();

        if (RequestType == 0) { // 默认请求
            // First page: the list is kept in mList and handed to the adapter.
            if (mList == null) {
                mList = listMsg;
                adapter.addData(mList);
            } else {
                // A response that arrives while the pull-down is still Refreshing replaces the
                // data; otherwise, as with loadMore, it is appended.
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) { // 刷新
                    adapter.refreshData(listMsg);
                } else { // 上拉加载
                    adapter.addData(listMsg);
                }
            }
        }

        // Closed only after the branch above, so the refresh check there still sees Refreshing.
        if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
            smartRefreshLayouts.finishRefresh(true);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgQuesAnswerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgQuesAnswerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgQuesAnswerActivity.class.getName());
        super.onStop();
    }

    @Override
    public void loadMore() {

        VolleyCallback dataRequestBack = new VolleyCallback<List<MsgModel>>() {

            @Override
            public void onSuccess(List<MsgModel> msgList) {
                ArrayList<MsgModel> listMsg = (ArrayList<MsgModel>) msgList;
                // Type 0 routes the page into the adapter, appended because no refresh is running.
                renderMsgData(0, listMsg);
            }

            // Load-more failures of any kind are ignored here, including visitor codes, and
            // page_time stays as it was.
            @Override
            public void onFailure(int errorCode, String error) {

            }
        };

        // Continues from page_time, which stays null until a first page has rendered.
        CommenApi.getMessageList(MsgQuesAnswerActivity.class.getSimpleName(),this, msg_type, page_time, PAGE_SIZE, info_trim, null,
                dataRequestBack);
    }

    // 进入界面时更新该界面所有消息状态为已读
    private void updateMsgStatus() {
        // Marks every message in the info_trim category read with status value 1. A toast confirms
        // success and failures are silent.
        VolleyCallback dataRequestBack = new VolleyCallback() {
            @Override
            public void onSuccess(Object response) {
                // Takes the toast context from the refresh layout's context.
                LcsToast.getInstance(smartRefreshLayouts.getContext()).show(smartRefreshLayouts.getContext(), "更新消息状态成功!", 200,
                        1000L);
            }

            @Override
            public void onFailure(int errorCode, String error) {

            }
        };

        // The activity is passed twice, matching the parameters updateAllMsgStatus expects.
        MsgApi.updateAllMsgStatus(MsgQuesAnswerActivity.class.getSimpleName(),this, this, 1, info_trim, dataRequestBack);
    }

    private void turn2AskDetailActivity(MsgModel msgModel) {
        // Fallback question text, kept when content_client is empty or not valid JSON. When the
        // JSON lacks "content", optString replaces it with an empty string.
        String content = "提问问答";
        String content_client = msgModel.getContent_client();
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                content = jsonObject.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 跳转问股详情页
        Intent intent = new Intent(MsgQuesAnswerActivity.this, DetailActivity.class);
        // The detail screen gets a minimal MAskModel whose question id and id are both the
        // message's relation_id.
        MAskModel maskModel = new MAskModel();
        maskModel.setQ_id(msgModel.getRelation_id());
        maskModel.setId(msgModel.getRelation_id());
        maskModel.setContent(content);
        // Opens the detail as the question's owner, with type 2 and UIType 1 passed as the detail
        // screen's mode extras.
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", maskModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        startActivity(intent);
    }

    /**
     * 跳到理财师首页(回答提醒关联信息)
     *
     * @param msgModel
     */
    private void turn2PlannerActivity(MsgModel msgModel) {
        // p_uid stays null for empty or unparsable content_client, and becomes an empty string
        // when the key is missing.
        String p_uid = null;
        String content_client = msgModel.getContent_client();
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                String p_uids = jsonObject.optString("p_uid");
                p_uid = p_uids;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Unlike the followed-plan screen, this does not mark the single message read after
        // navigating.
        ActivityTurn2Control.turn2LcsPersonHomePage(MsgQuesAnswerActivity.this, p_uid);
    }

    /**
     * 跳到消息设置页面
     */
    private void turn2MsgSettingActivity() {
        // Forwards all launching extras, including msg_unread_num, to the settings screen.
        Intent intent = new Intent(this, MsgSettingActivity.class);
        intent.putExtras(this.getIntent().getExtras());
        startActivity(intent);
    }

    /**
     * 展示重新加载空数据布局
     */
    private void showEmptyMsg() {
        showEmptyLayout(5);
    }

    /**
     * Reloads from the top with the progress bar, the same request the retry button makes.
     */
    @Override
    public void reloadData() {
        loadQuesAnswerData(true, future_time, 0);
    }
}
