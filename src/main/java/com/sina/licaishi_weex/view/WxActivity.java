/*
 * Opens a Weex page full-screen by placing a WXPageFragment in its container. Callers start it
 * with a bundle id, a page URL or both, plus params and an orientation flag. When neither an id
 * nor a URL is given, the page address comes from the intent data, which may be a JSON wrapper
 * with a WeexBundle field produced by a QR scan, and that address is recorded in scan history.
 * Scan results from onActivityResult go to WXPageFragment.onResult first, permission results are
 * rebroadcast locally, and the lifecycle methods report to a tracing agent.
 */
package com.sina.licaishi_weex.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.licaishi_weex.R;
import com.sina.licaishi_weex.event.WxEvent;
import com.sina.licaishi_weex.manager.ScanHistoryManager;

import org.apache.weex.utils.WXSoInstallMgrSdk;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WxActivity extends BaseActivity {
    public static final String PARAMS = "params";
    public static final String PAGE_URL = "page_url";
    public static final String BUNDLE_ID = "bundle_id";
    public static final String KEY_WEEX_SHOW_BOTTOM = "key_weex_show_bottom";
    public static final String IS_PORTRAIT = "is_portrait";
    private RelativeLayout bottomTabBarRl;

    /**
     * For http or https links that carry a _wx_tpl query parameter, the page is that parameter's
     * value; for example, a link ending in ?_wx_tpl=X yields X. Any other URI is returned
     * unchanged as a string.
     */
    private String getUrl(Uri uri) {
        String originalUrl = uri.toString();
        //如果是 http/https 链接，优先取 _wx_tpl 参数，其余保持原样
        String scheme = uri.getScheme();
        // isHierarchical is checked first because getQueryParameter throws on opaque URIs.
        if (uri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
            //weexUrl
            String weexUrl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(weexUrl)) {
                return weexUrl;
            }
        }
        return originalUrl;
    }


    public static void start(Context context, String bundleId, String pageUrl) {
        // Defaults to portrait with no params.
        start(context, bundleId, pageUrl, null, true);
    }

    public static void startWithId(Context context, String bundleId, String params) {
        startWithId(context, bundleId, params, true);
    }

    public static void startWithUrl(Context context, String pageUrl, String params) {
        startWithUrl(context, pageUrl, params, true);
    }

    /**
     * The extra keys match WXPageFragment's argument keys; onCreate reads them back and passes
     * them on unchanged.
     */
    public static void start(Context context, String bundleId, String pageUrl, String params, boolean isPortrait) {
        Intent intent = new Intent(context, WxActivity.class);
        intent.putExtra(BUNDLE_ID, bundleId);
        intent.putExtra(PAGE_URL, pageUrl);
        intent.putExtra(PARAMS, params);
        intent.putExtra(IS_PORTRAIT, isPortrait);
        context.startActivity(intent);
    }


    public static void startWithId(Context context, String bundleId, String params, boolean isPortrait) {
        start(context, bundleId, null, params, isPortrait);
    }

    public static void startWithUrl(Context context, String pageUrl, String params, boolean isPortrait) {
        start(context, null, pageUrl, params, isPortrait);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onResult returns true only when it consumed a scan result; everything else reaches the
        // base class.
        if (!WXPageFragment.onResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(WxActivity.class.getName());
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_wx);
        // Receives the bottom-bar toggle posted from the debug tools screen; the registration is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        // A missing extra means portrait, so data-only intents, such as scan launches, open in
        // portrait.
        setRequestedOrientation(intent.getBooleanExtra(IS_PORTRAIT, true) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        String bundleId = intent.getStringExtra(BUNDLE_ID);
        String params = intent.getStringExtra(PARAMS);
        String pageUrl = intent.getStringExtra(PAGE_URL);
        // Both empty means the launch came through intent data, such as a scanned code, rather
        // than through a start helper.
        if (TextUtils.isEmpty(bundleId) && TextUtils.isEmpty(pageUrl)) {

            Uri u = intent.getData();
            if (u == null) {
                // "{}" parses as an empty JSON object, so a missing data URI skips the WeexBundle
                // lookup.
                u = Uri.parse("{}");
            }
            try {
                // Plain URLs are not JSON and land in the catch, which keeps u as given; a JSON
                // wrapper with WeexBundle is unwrapped to that URL.
                JSONObject json = new JSONObject(u.toString());
                String weexBundle = json.optString("WeexBundle", null);
                if (weexBundle != null) {
                    u = Uri.parse(weexBundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //Check CPU
            if (!WXSoInstallMgrSdk.isCPUSupport()) {
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // Resolves _wx_tpl for web links. Only this data-driven path is recorded in scan
            // history; launches by id or URL are not.
            pageUrl = getUrl(u);
            /**
             * 记录扫码URL
             **/
            ScanHistoryManager.saveScanUrl(this, pageUrl);
        }

        // When both an id and a URL were given, the fragment prefers the id and hands the URL to
        // the bundle manager.
        WXPageFragment f = WXPageFragment.newInstance(bundleId, pageUrl, params);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, f)
                .commit();

        NBSAppInstrumentation.activityCreateEndIns();
        
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus.register in onCreate needs at least one subscriber method to succeed; this one
     * takes no action.
     */
    @Subscribe
    public void toggleBottomBar(WxEvent.ToggleBottomTabBar event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebroadcasts the request code and results under the local "requestPermission" action, so
        // any receiver registered for that action gets them.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE",requestCode);
        intent.putExtra("permissions",permissions);
        intent.putExtra("grantResults",grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, WxActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onRestart() {
        // Begin and end markers around super let the tracing agent time the restart; onResume
        // follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(WxActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WxActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Marks the start for the tracing agent before super, and the end marker follows once
        // super returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(WxActivity.class.getName()); super.onStart();
        NBSAppInstrumentation.activityStartEndIns();//activity start 结束时间
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WxActivity.class.getName()); super.onStop();
    }
}
