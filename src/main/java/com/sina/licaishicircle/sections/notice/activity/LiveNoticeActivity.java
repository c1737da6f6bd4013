/*
 * Collects a live-session notice (title, start time, end time and intro) and posts it through
 * CircleApis.sendNoticeData, then returns the server's MBaseNoticeModel to the caller as an
 * activity result. Both time labels open one shared TimePickerView. pickType records which label
 * opened it, so onTimeSelect knows whether to set startDate or endDate and checks the pick against
 * the current time and the other date. When the toolbar action is tapped, saveNotice reads those
 * dates and both text fields. finish asks before discarding typed text unless a successful post
 * has cleared isshow_dialog.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.sina.licaishi.commonuilib.widget.pickerview.TimePickerView;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.PreferenceUtil;
import com.pelrezo.framework.util.LogUtils;
import com.pelrezo.framework.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

@NBSInstrumented
public class LiveNoticeActivity extends BaseActionBarActivity implements TimePickerView.OnTimeSelectListener {

    /**
     * Result code that goes back with the notice_model extra. It differs from
     * SendNoticeActivity.TEXT_NOTICE_RESULT, so a caller can tell the two notice kinds apart.
     */
    public static final int LIVE_NOTICE_RESULT = 0X222;
    public NBSTraceUnit _nbs_trace;
    private TimePickerView timePickerView;
    /**
     * Values for pickType. The start and end label clicks set them just before showing the picker.
     */
    private static final int PICK_START_DATE = 0x01;
    private static final int PICK_END_DATE = 0x02;
    private WrapperEditText et_live_notice_title;
    private TextView lcs_circle_start_livetime;
    private TextView lcs_circle_end_livetime;
    private WrapperEditText et_save_group_notice_content;
    /**
     * Holds which label opened the picker. It stays 0 until the first label click, and with 0
     * onTimeSelect matches neither branch and ignores the date.
     */
    private int pickType;
    /**
     * The accepted times. Each is reset to null when a picked date fails validation, and
     * saveNotice formats both for the request.
     */
    private Date startDate;
    private Date endDate;
    /**
     * While true, finish may prompt before closing. onSuccess sets it false so that the finish
     * after a post closes at once.
     */
    private boolean isshow_dialog = true;
    private TextView tv_title;

    private CurrencyDialogLogic currencyDialogLogic;
    private Toolbar mToolbar;

    /**
     * Does nothing on a null token, such as a view not yet attached to a window. Otherwise it
     * hides the soft keyboard so it does not cover the picker.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The picker edits month, day, hour and minute and starts at now. Its year range runs from the
     * current calendar year Y through Y+10, and cyclic wheels wrap around.
     */
    private void initTimePickerView() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        timePickerView.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_live_notice_title = (WrapperEditText) findViewById(R.id.et_live_notice_title);
        et_live_notice_title.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        lcs_circle_end_livetime = (TextView) findViewById(R.id.lcs_circle_end_livetime);
        lcs_circle_start_livetime = (TextView) findViewById(R.id.lcs_circle_start_livetime);
        et_save_group_notice_content = (WrapperEditText) findViewById(R.id.et_save_group_notice_content);
        et_live_notice_title.setCountTextVisibility(View.GONE);
        et_save_group_notice_content.setCountTextVisibility(View.GONE);

    }


    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, LiveNoticeActivity.class);
        intent.putExtra("circle_id", circleId);
        return intent;

    }

    /**
     * The checks run in order, and the first failure shows its toast and returns without a
     * request. The title (as counted by WrapperEditText.calculateLength) must be 1 to 18, neither
     * time label may show its placeholder, and the intro must be 1 to 300. For example, a
     * 19-length title stops at the second check even if no times are set.
     */
    private void saveNotice() {
        long liveNoticeTitleLength = WrapperEditText.calculateLength(et_live_notice_title.getText());
        if (liveNoticeTitleLength == 0) {
            LogUtils.showToast(this, "直播主题不能为空");
            return;
        } else if (liveNoticeTitleLength > 18) {
            LogUtils.showToast(this, "直播主题不能大于18个字");
            return;
        } else if ("请设置开播时间".equals(lcs_circle_start_livetime.getText().toString())) {
            LogUtils.showToast(this, "请设置开播时间");
            return;
        } else if ("请设置结束时间".equals(lcs_circle_end_livetime.getText().toString())) {
            LogUtils.showToast(this, "请设置结束时间");
            return;
        } else if (WrapperEditText.calculateLength(et_save_group_notice_content.getText()) == 0) {
            LogUtils.showToast(this, "直播简介不能为空");
            return;
        } else if (WrapperEditText.calculateLength(et_save_group_notice_content.getText()) > 300) {
            LogUtils.showToast(this, "直播简介字数最多输入300字");
            return;
        }

        String startLiveDate = DateUtil.formatForRequest(startDate);

        String endLiveDate = DateUtil.formatForRequest(endDate);

        // Sends "2" here, where SendNoticeActivity sends "1" with empty times and title. This
        // request also carries both formatted times and the title.
        CircleApis.sendNoticeData(LiveNoticeActivity.class.getSimpleName(),this,this, getIntent().getStringExtra("circle_id"), "2", et_save_group_notice_content.getText(), startLiveDate,
                endLiveDate, et_live_notice_title.getText(), new VolleyCallback<MBaseNoticeModel>() {

                    @Override
                    public void onSuccess(MBaseNoticeModel bean) {
                        Intent intent = new Intent();
                        intent.putExtra("notice_model", bean);
                        // The result is set before finish so that it reaches the caller. Clearing
                        // isshow_dialog lets finish skip the discard prompt.
                        setResult(LIVE_NOTICE_RESULT, intent);
                        isshow_dialog = false;
                        LiveNoticeActivity.this.finish();
                        LogUtils.showToast(LiveNoticeActivity.this, "发布成功");
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // The form keeps its contents, so the user can tap send again.
                        LogUtils.showToast(LiveNoticeActivity.this, strMsg);
                    }
                });
    }

    /**
     * Hides the theme's action bar and installs the layout's toolbar_circle in its place. It then
     * enables the up arrow and the send item whose id onOptionsItemSelected checks.
     */
    private void setToolBar() {
        getSupportActionBar().hide();
        mToolbar = (Toolbar) findViewById(R.id.toolbar_circle);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setMenuItem(R.string.lcs_circle_notice_send);
    }

    /**
     * Must run after initTimePickerView and initView, because it dereferences the picker and the
     * views those methods create.
     */
    private void setViewListener() {

        timePickerView.setOnTimeSelectListener(this);
        lcs_circle_start_livetime.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                pickType = PICK_START_DATE;
                hideKeyboard(lcs_circle_start_livetime.getWindowToken());

                // The picker reopens at the kept start time, or at now if none is kept.
                timePickerView.setTime(startDate == null ? new Date() : startDate);

                timePickerView.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        lcs_circle_end_livetime.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                pickType = PICK_END_DATE;
                hideKeyboard(lcs_circle_end_livetime.getWindowToken());
                timePickerView.setTime(endDate == null ? new Date() : endDate);
                timePickerView.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reopens the same dialog that onCreate shows on the first visit.
                currencyDialogLogic.showDialog(getSupportFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * If isshow_dialog is true and either field has text, the close waits for a confirm dialog.
     * Confirming calls super.finish, and cancelling leaves the screen open. When both fields are
     * empty, or after a post, the screen closes at once.
     */
    @Override
    public void finish() {

        if (isshow_dialog) {
            long liveNoticeTitleLength = WrapperEditText.calculateLength(et_live_notice_title.getText());
            long sendNoticeLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
            if (sendNoticeLength > 0 || liveNoticeTitleLength > 0) {

                DialogUtil.showAlertDailog(this, "提示", "是否放弃发布公告？", "放弃", "取消", new DialogUtil.DialogCallBack() {

                    @Override
                    public void onConfirm(View v) {
                        // Calls the superclass directly so that this override's check does not run
                        // again and reopen the dialog.
                        LiveNoticeActivity.super.finish();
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
            NBSTraceEngine.startTracing(LiveNoticeActivity.class.getName());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_livenotice_layout);
        setToolBar();

        initTimePickerView();
        initView();

        // Created before setViewListener and before the first-run check below, because both use
        // it.
        currencyDialogLogic = new CircleLivePopDialogLogic("");
        setViewListener();
        // the intro dialog is shown only on the first visit
        if ((Boolean) PreferenceUtil.getValue(LiveNoticeActivity.this, "isshow_notice_dialog", true)) {
            currencyDialogLogic.showDialog(getSupportFragmentManager());
            // Stored as false right after the dialog is shown, so later launches read false and
            // skip it.
            PreferenceUtil.putValue(LiveNoticeActivity.this, "isshow_notice_dialog", false);
        }


        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void reloadData() {

    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The send action validates and posts. The item is still passed to the superclass
        // afterward.
        if (item.getItemId() == R.id.menu_circle_action) {
            saveNotice();
        }
        boolean temp = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return temp;
    }

    /**
     * A pick is kept only if compareDate(new Date(), date, 0) returns -1 and compareDate(start,
     * end, 0) also returns -1. Otherwise the field becomes null, the label gets its placeholder
     * back, and a toast gives the reason. For example, a start that passes the first check while
     * the kept end does not follow it is cleared at the else branch below.
     */
    @Override
    public void onTimeSelect(Date date) {

        if (date == null)
            return;

        if (pickType == PICK_END_DATE) {
            this.endDate = date;
            if (DateUtil.compareDate(new Date(), endDate, 0) == -1) {

                if (DateUtil.compareDate(startDate, endDate, 0) == -1)
                    lcs_circle_end_livetime.setText(DateUtil.formatForDisplay(date));
                else {
                    endDate = null;
                    lcs_circle_end_livetime.setText("请设置结束时间");
                    LogUtils.showToast(getApplicationContext(), "结束时间不能早于开播时间");
                }

            } else {
                endDate = null;
                lcs_circle_end_livetime.setText("请设置结束时间");
                LogUtils.showToast(getApplicationContext(), "结束时间不能早于当前时间");
            }

        } else if (pickType == PICK_START_DATE) {
            startDate = date;
            if (DateUtil.compareDate(new Date(), startDate, 0) == -1) {
                // The start must also come before an end that is already kept.
                if (endDate == null || DateUtil.compareDate(startDate, endDate, 0) == -1)
                    lcs_circle_start_livetime.setText(DateUtil.formatForDisplay(date));
                else {
                    startDate = null;
                    lcs_circle_start_livetime.setText("请设置开播时间");
                    LogUtils.showToast(getApplicationContext(), "开播时间不能晚于结束时间");
                }
            } else {
                startDate = null;
                lcs_circle_start_livetime.setText("请设置开播时间");
                LogUtils.showToast(getApplicationContext(), "开播时间不能早于当前时间");
            }
        }

    }

    /**
     * The key code is reported to the tracing agent before normal key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LiveNoticeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override surrounds its super call with tracing calls and adds no screen
     * behaviour.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LiveNoticeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LiveNoticeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LiveNoticeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LiveNoticeActivity.class.getName());
        super.onStop();
    }
}
