/*
 * Base for screens built on CommonActionBarActivity that adds a runtime permission helper, an
 * empty-state layout and login-state forwarding. requestRunTimePermission records one listener and
 * requests only the missing permissions under code 1. onRequestPermissionsResult reports that
 * request back to the listener as success, or as denied and granted lists. showEmptyLayout
 * replaces the content, progress and reload layouts with the empty layout, inflating it once.
 */
package com.sina.licaishi.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActionBarActivity2 extends CommonActionBarActivity {

	/**
	 * Listener of the latest permission request; each new request overwrites it, so only that
	 * caller hears the outcome.
	 */
	private PermissionListener mlistener;

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void finish() {
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onPause() {
		super.onPause();
	}

	public void onReceiverMessageEvent(ApiEvent action) {
		// Hands the event and this screen's visibility to UserUtil.dealLoginState.
		UserUtil.dealLoginState(action, isBaseActionBarActivityVisible(), this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled; with no results or no stored listener, nothing is
		// reported.
		if (requestCode == 1) {
			if (grantResults.length > 0 && mlistener != null) {
				List<String> deniedList = new ArrayList<String>();
				List<String> grantedList = new ArrayList<String>();
				// permissions and grantResults are parallel, so index i pairs each name with its
				// result.
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						deniedList.add(permissions[i]);
					} else {
						grantedList.add(permissions[i]);
					}
				}
				
				// If every permission was granted the listener gets onSuccess; otherwise it gets
				// onDenied with the refused names, then onGranted with the rest, which may be
				// empty.
				if (deniedList.isEmpty()) {
					mlistener.onSuccess();
				} else {
					mlistener.onDenied(deniedList);
					mlistener.onGranted(grantedList);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * request permission in runtime of android
	 */
	public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
		mlistener = listener;
		// Already granted permissions are skipped; when none are left, the listener's onSuccess
		// runs right away and onRequestPermissionsResult is never reached.
		final List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			}
		}
		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
		} else {
			listener.onSuccess();
		}
	}

	public void showEmptyLayout(int type) {
		// Inflates the stub on first use and afterwards only re-shows it, hiding the progress,
		// content and reload layouts.
		if (base_empty_layout != null) {
			base_empty_layout.setVisibility(View.VISIBLE);
		} else {
			base_empty_layout = base_empty_stub.inflate();
		}
		if (base_progress_layout != null) {
			base_progress_layout.setVisibility(View.GONE);
		}
		if (base_content_layout != null) {
			base_content_layout.setVisibility(View.GONE);
		}
		if (base_reload_layout != null) {
			base_reload_layout.setVisibility(View.GONE);
		}
		if (tv_empty == null) {
			tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
		}
		if (tv_empty_jump == null) {
			tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
		}
		tv_empty_jump.setVisibility(View.VISIBLE);
		// Types other than 1, 2, 3 and 5 leave both texts as they were.
		switch (type) {
			case 1:
				tv_empty.setText(R.string.tv_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;
			case 2:
				tv_empty.setText(R.string.tv_observed_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;
			case 3:
				tv_empty.setText(R.string.tv_viewpoint_empty);
				tv_empty_jump.setText(R.string.tv_follow_viewpoint);
				break;
			// Type 5 sets the link text but hides it with INVISIBLE, which keeps its layout space,
			// unlike GONE.
			case 5:
				tv_empty.setText(R.string.tv_question_empty);
				tv_empty_jump.setText(R.string.tv_question);
				tv_empty_jump.setVisibility(View.INVISIBLE);
				break;
		}
		// The listener only reports the click to the tracing and analytics helpers.
		tv_empty_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void turn2LoginActivity() {
		// Clears the local login first, then opens the login screen.
		UserUtil.logout(this);
		LoginHandler.startLoginActivity(this);
	}
}
