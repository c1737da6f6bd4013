// Stand-in for Sensors Analytics (com.sensorsdata): the served 6.0.0 AAR lacks 4 hooks the code calls.
// The build-tool hooks are no-ops.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import java.lang.reflect.InvocationTargetException;

/** Auto-track hooks injected into listeners and fragments. Fragments and tabs come as Object (several types). */
public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackExpandableListViewOnGroupClick(ExpandableListView parent, View view, int groupPosition) {
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition) {
    }

    public static void trackMenuItem(Object owner, MenuItem item) {
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
    }

    public static void trackDrawerOpened(View drawerView) {
    }

    public static void trackDrawerClosed(View drawerView) {
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    /** Replaces webView.loadUrl(url): the page is loaded. Works for android and X5 (Tencent) web views. */
    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
            return;
        }
        try {
            webView.getClass().getMethod("loadUrl", String.class).invoke(webView, url);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException(webView.getClass().getName() + " has no loadUrl(String)", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** Injected after a webView.loadUrl(url) the caller has already made: nothing more to do. */
    public static void loadUrl2(Object webView, String url) {
    }
}
