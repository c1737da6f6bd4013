/*
 * Posts a plain-text notice for the circle id carried in the launch Intent and hands the returned
 * MBaseNoticeModel back as an activity result. The toolbar send action runs saveNotice. saveNotice
 * checks the length, skips rapid repeats, shows a progress bar and calls
 * CircleApis.sendNoticeData. finish confirms before discarding typed text unless a successful post
 * cleared isshow.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.android.uilib.view.WrapperEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.ClickThrottle;
import com.pelrezo.framework.util.LogUtils;

@NBSInstrumented
public class SendNoticeActivity extends BaseActionBarActivity {

    /**
     * Result code paired with the notice_model extra. It differs from
     * LiveNoticeActivity.LIVE_NOTICE_RESULT.
     */
    public static final int TEXT_NOTICE_RESULT = 0X111;
    public NBSTraceUnit _nbs_trace;
    private WrapperEditText et_save_group_notice_content;
    /**
     * Shared by saveNotice and finish. Each recomputes it from the field before reading it.
     */
    long contentLength;
    /**
     * True until a post succeeds. While it is true, finish may prompt before closing.
     */
    private boolean isshow = true;

    /**
     * 初始化View
     */
    private void initView() {
        et_save_group_notice_content = (WrapperEditText) findViewById(R.id.et_save_group_notice_content);
        et_save_group_notice_content.setCountTextVisibility(View.GONE);
        // TextView.setTextSize(float) takes scaled pixels, so this sets 16 sp.
        et_save_group_notice_content.getEditText().setTextSize(16);
    }

    /**
     * 获取SendNoticeActivity的Intent
     *
     * @param context        上下文
     * @param topicStability 圈子id
     * @return Intent
     */
    public static Intent newIntentInstance(Context context, String topicStability) {
        Intent intent = new Intent(context, SendNoticeActivity.class);
        intent.putExtra("circle_id", topicStability);
        return intent;
    }


    /**
     * 保存公告数据
     */
    private void saveNotice() {
        // The length, as counted by WrapperEditText.calculateLength, must be 1 to 200. Either 0
        // or, say, 201 shows a resource toast and returns before any request.
        contentLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
        boolean lengthEmpty = contentLength == 0;
        if (lengthEmpty) {
            LogUtils.showToastRes(this, R.string.lcs_circle_notice_send_content_empty);
            return;
        }
        boolean lengthLong = contentLength > 200;
        if (lengthLong) {
            LogUtils.showToastRes(this, R.string.lcs_circle_notice_send_content_too_long);
            return;
        }
        // Checked only after the input is valid, so a quick repeat tap on valid text returns here
        // instead of sending a second request.
        if (ClickThrottle.isRapidRepeat()) {
            return;
        }
        String content = et_save_group_notice_content.getText();
        String circleId = getIntent().getStringExtra("circle_id");

        // Both callbacks dismiss the progress bar, so it never stays up after either outcome.
        showProgressBar();
        // Sends "1" and empty strings for start, end and title, which only the live notice fills
        // in.
        CircleApis.sendNoticeData(SendNoticeActivity.class.getSimpleName(),this, this, circleId, "1", content, "", "", "", new VolleyCallback<MBaseNoticeModel>() {

            @Override
            public void onSuccess(MBaseNoticeModel bean) {
                Intent intent = new Intent();
                intent.putExtra("notice_model", bean);
                setResult(TEXT_NOTICE_RESULT, intent);
                // Cleared before finish so the discard prompt is skipped for a completed post.
                isshow = false;
                SendNoticeActivity.this.finish();
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressBar();
                LogUtils.showToast(SendNoticeActivity.this, strMsg);
            }
        });

    }

    /**
     * If isshow is true and the content is non-empty, closing waits for the confirm dialog.
     * Confirming calls super.finish directly, and cancelling keeps the screen. Empty content, or a
     * finished post, closes the screen at once.
     */
    @Override
    public void finish() {

        if (isshow) {
            contentLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
            if (contentLength > 0) {

                DialogUtil.showAlertDailog(this, "提示", "是否放弃发布公告？", "放弃", "取消", new DialogUtil.DialogCallBack() {

                    @Override
                    public void onConfirm(View v) {
                        SendNoticeActivity.super.finish();
                    }

                    @Override
                    public void onCancel(View v) {
                    }
                });
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            NBSTraceEngine.startTracing(SendNoticeActivity.class.getName());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_sendnotice_layout);
        setTitle("公告");

        // Guarded against a null support action bar. setMenuItem below still adds the send action
        // either way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setMenuItem(R.string.lcs_circle_notice_send);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onReceiverMessageEvent(ApiEvent requestEvent) {

    }

    @Override
    public void reloadData() {

    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The send action runs saveNotice, and the item still goes on to the superclass.
        if (item.getItemId() == R.id.menu_circle_action) {
            saveNotice();
        }

        boolean temp = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return temp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SendNoticeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides wrap each super call in tracing-agent calls and add no behaviour of
     * their own.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SendNoticeActivity.class.getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SendNoticeActivity.class.getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SendNoticeActivity.class.getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SendNoticeActivity.class.getName());
        super.onStop();
    }
}
