/*
 * Static helpers for Android views: hiding the soft keyboard, hit-testing a touch against a view's
 * on-screen bounds, dp/px conversion, click debouncing, batch visibility, enabled-state and
 * listener setting, and HTML text. Only the click debounce keeps state, a shared timestamp.
 */
package com.sina.licaishi.mock_trade.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {
	private static final int CLICK_INTERVAL = 500;
	/**
	 * Shared by every caller of isFastClick, so a click on one view can make a click on another
	 * count as fast.
	 */
	private static long lastClickTime;

	
	public static void hideSoftInput(Activity activity, EditText editText) {
		// Any exception, such as a null activity or edit text, is swallowed and the keyboard stays
		// as it was.
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		} catch (Exception e) {
	
		}
	}

	/**
	 * @param view
	 * @param event
	 * @return true,inside,false,outside
	 */
	public static boolean inRangeOfView(View view, MotionEvent event) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		// Edges are inclusive, so a touch exactly on the right or bottom edge counts as inside.
		return !(event.getX() < x || event.getX() > (x + view.getWidth()) || event.getY() < y || event.getY() > (y + view.getHeight()));
	}

	public static boolean inVerticalRangeOfView(View view, MotionEvent event) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int y = location[1];
		return !(event.getY() < y || event.getY() > (y + view.getHeight()));
	}

	public static int dp2Px(Context context, int dp) {
		if (context == null || dp == 0)
			return 0;
		// Scales by densityDpi / 160 and truncates; at densityDpi 480, 10 dp gives 30 px.
		return (int) (dp * context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static int px2dp(Context context, int px) {
		if (context == null || px == 0)
			return 0;
		// The inverse scale, also truncated: 30 px at densityDpi 480 gives 10 dp, and 31 px also
		// gives 10.
		return (int) (px * 160f / context.getResources().getDisplayMetrics().densityDpi);
	}

	/**
	 * @return true if called again within CLICK_INTERVAL ms of the last accepted click
	 */
	public synchronized static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// With an accepted click at 1000 ms, a call at 1300 returns true without moving the
		// timestamp, so one at 1600 returns false.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Null entries in the varargs are skipped rather than throwing.
	 */
	public static void setViewVisibility(int visibility, View... views) {
		for (View view : views)
			if (view != null) {
				view.setVisibility(visibility);
			}
	}

	public static void setViewEnable(boolean visibility, View... views) {
		for (View view : views)
			if (view != null) {
				view.setEnabled(visibility);
			}
	}

	/**
	 * @param view
	 * @return x, y
	 */
	public static int[] getViewCenterLocation(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Integer division drops the half pixel for odd widths and heights.
		location[0] += view.getWidth() / 2;
		location[1] += view.getHeight() / 2;
		return location;
	}


	public static void setViewClickListener(View.OnClickListener listener, View... views) {
		for (View view : views)
			if (view != null && listener != null)
				view.setOnClickListener(listener);
	}

	@SuppressLint("NewApi")
	public static void setHtmlText(TextView textView, String htmlString) {
		textView.setText(nextApi(htmlString));
	}

	private static Spanned nextApi(String htmlString) {
		// From Android N on, the flag-taking overload is used; older versions fall back to the
		// single-argument call.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY) :
				Html.fromHtml(htmlString);
	}

}
