/*
 * Screen for editing a circle's introduction. newIntentInstance packs the earlier text and the
 * circle id; initView fills the field with that text. The menu action runs saveIntroduce, which
 * checks the length and blocks rapid repeat taps. Pressing back asks for confirmation when the
 * field has text. Each lifecycle override wraps its super call with NBS tracing hooks.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ClickThrottle;
import com.pelrezo.framework.util.LogUtils;

@NBSInstrumented
public class CircleIntroduceEditActivity extends BaseActionBarActivity {
	public static final int TEXT_INTRODUCE_RESULT = 11256099;
	public NBSTraceUnit _nbs_trace;
	private WrapperEditText et_save_group_introduce_content;
	/**
	 * Measured again on each save attempt and each back press, not kept in step with typing.
	 */
	long contentLength;

	private void initView() {
		et_save_group_introduce_content = (WrapperEditText) findViewById(R.id.et_send_introduce_content);
		et_save_group_introduce_content.setCountTextVisibility(View.GONE);
		et_save_group_introduce_content.getEditText().setTextSize(16f);
		// This key must match the one newIntentInstance writes.
		String previousIntroduce = getIntent().getStringExtra("previousIntroduce");
		if (!TextUtils.isEmpty(previousIntroduce)) {
			et_save_group_introduce_content.setText(previousIntroduce);
		}
	}

	/**
	 * saveIntroduce reads "circle_id" and initView reads "previousIntroduce", so these key names
	 * must stay in step.
	 */
	public static Intent newIntentInstance(Context context, String introduce, String circleId) {
		Intent intent = new Intent(context, CircleIntroduceEditActivity.class);
		intent.putExtra("previousIntroduce", introduce);
		intent.putExtra("circle_id", circleId);
		return intent;
	}

	@Override
	public void reloadData() {

	}

	@Override
	public void onReceiverMessageEvent(ApiEvent event) {
	}

	private void saveIntroduce() {
		// Uses WrapperEditText.calculateLength, so the limit of 200 is in that method's units. A
		// length of 0 shows the empty toast, 201 shows the too-long toast, and 1 to 200 goes on to
		// the throttle check.
		contentLength = WrapperEditText.calculateLength(et_save_group_introduce_content.getText());
		if (contentLength == 0) {
			LogUtils.showToast(this, R.string.lcs_circle_introduce_send_content_empty);
			return;
		}
		if (contentLength > 200) {
			LogUtils.showToast(this, R.string.lcs_circle_introduce_send_content_too_long);
			return;
		}
		// The throttle is checked only after both length checks pass, so bad input still shows its
		// toast on every tap.
		if (ClickThrottle.isRapidRepeat()) {
			return;
		}
		et_save_group_introduce_content.getText();
		getIntent().getStringExtra("circle_id");

	}

	@Override
	public void onBackPressed() {
		contentLength = WrapperEditText.calculateLength(et_save_group_introduce_content.getText());
		if (contentLength > 0) {//判读输入框中是否输入文字
			// Cancel keeps the screen open with the text as it is; only confirm finishes. An empty
			// field finishes at once with no dialog.
			DialogUtil.showAlertDailog(this, "提示", "是否退出圈子介绍编辑？", "退出", "取消", new DialogUtil.DialogCallBack() {
				@Override
				public void onConfirm(View v) {
					finish();
				}

				@Override
				public void onCancel(View v) {
				}
			});
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// Tracing starts before super.onCreate and ends after initView, so the traced time covers
		// layout inflation and view setup.
		NBSTraceEngine.startTracing(CircleIntroduceEditActivity.class.getName());
		super.onCreate(arg0);
		setContentView(R.layout.lcs_circle_send_circle_introduce_layout);
		setTitle("编辑介绍");
		// The action bar can be absent, so the up arrow is enabled only when one exists.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setMenuItem(R.string.lcs_circle_introduce_send);
		initView();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
		// Only the item with this id runs the save checks; every item, this one included, still
		// goes to super and to the tracking calls.
		if (item.getItemId() == 58) {
			saveIntroduce();
		}
		boolean result = super.onOptionsItemSelected(item);
		NBSActionInstrumentation.onOptionsItemSelectedExit();
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, CircleIntroduceEditActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(CircleIntroduceEditActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		// As in the other lifecycle overrides, the begin hook runs before super and the end hook
		// after it, so the traced span brackets the framework's work.
		NBSAppInstrumentation.activityResumeBeginIns(CircleIntroduceEditActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(CircleIntroduceEditActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(CircleIntroduceEditActivity.class.getName());
		super.onStop();
	}

}
