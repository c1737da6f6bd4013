/*
 * Adds stock-score features to LinkDetailActivity's web page: help and share icons in the header,
 * a custom loading dialog, and a screenshot share. The overridden providerStockInfo stores the
 * stock name and url that sharing needs, and until a url arrives a share tap only records the
 * click. Sharing scrolls the page to the top, waits 200 ms, crops a strip below the header from
 * the web view's drawing cache, and passes it to ShareProxy with a mini-program path. The web view
 * starts with a software layer and switches to hardware 500 ms after stock info arrives; onRestart
 * reloads the page.
 */
package com.sina.licaishi.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.dialog.LcsAiScoreLoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@NBSInstrumented
public class AiScoreActivity extends LinkDetailActivity {
    private String stockName;
    private String url;
    /**
     * Created on first showProgressBar and reused afterwards.
     */
    private DialogFragment loadingDialog;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AiScoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // dp are converted to pixels for the icon padding; at density 2.0, 10 dp gives 20 px and
        // 18 dp gives 36 px.
        int withPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
        // One LayoutParams instance is shared by both icons: wrap width, full header height.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iconHelp = new ImageView(this);
        iconHelp.setImageResource(R.drawable.icon_helper);
        iconHelp.setLayoutParams(iconLayoutParams);
        iconHelp.setPadding(withPx, heightPx, withPx, heightPx);

        ImageView iconShare = new ImageView(this);
        iconShare.setImageResource(R.drawable.share_icon_black);
        iconShare.setLayoutParams(iconLayoutParams);
        iconShare.setColorFilter(Color.WHITE);
        iconShare.setPadding(withPx, 0, withPx, 0);

        addRightIcon(iconHelp);
        // When the inherited isForceHideShare flag is set, the share icon is never added, though
        // its listener is still attached below.
        if (!isForceHideShare) {
            addRightIcon(iconShare);
        }
        // This is the initial name for the share text; providerStockInfo overwrites it.
        stockName = getIntent().getStringExtra("stock_name");


        iconHelp.setOnClickListener(v -> {
            tapHeaderRight();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iconShare.setOnClickListener(v -> {
            // url stays null until providerStockInfo runs. The guard also keeps URLEncoder.encode
            // in showShareDialog from getting null.
            if (url == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            webView.scrollTo(0, 0);
            // The 200 ms delay lets the page redraw after scrollTo before it is captured.
            webView.postDelayed(() -> {
                // Turning the cache off then on drops any earlier bitmap, so getDrawingCache
                // builds one of the current page.
                webView.setDrawingCacheEnabled(false);
                webView.setDrawingCacheEnabled(true);
                Bitmap bitmapWebsite = webView.getDrawingCache();
                // For example, 56 dp at density 3.0 is 168 px; with a 72 px status bar, cropping
                // starts at y = 240.
                int actionBarHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                        getResources().getDisplayMetrics())
                        + StatusBarUtil.getStatusBarHeight(this));
                // The crop height is 0.8 of the width, clamped so y plus height fits the bitmap,
                // as createBitmap requires. For example, width 1080 gives 864; with a 1000 px
                // bitmap and y = 240, 1104 > 1000, so the height becomes 760.
                int heightScreenShot = (int) (webView.getWidth() * 0.8);
                if (actionBarHeight + heightScreenShot > bitmapWebsite.getHeight()) {
                    heightScreenShot = bitmapWebsite.getHeight() - actionBarHeight;
                }
                Bitmap bitmap = Bitmap.createBitmap(
                        bitmapWebsite, 0, actionBarHeight, webView.getWidth(), heightScreenShot);
                showShareDialog(bitmap);
            }, 200);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showShareDialog(Bitmap bitmap) {
        // The unencoded path is kept only if encoding fails; UTF-8 always succeeds, giving
        // "%2Fpages%2FstockDetail%2Fmain".
        String path = "/pages/stockDetail/main";
        try {
            path = URLEncoder.encode("/pages/stockDetail/main", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // It is built first with the raw url and rebuilt with the encoded url, so the url's own ?
        // and & cannot split the outer query.
        String param = "/pages/stockSearch/main?to=" + path + "&miniProgram=1&url=" + url;
        try {
            param = "/pages/stockSearch/main?to=" + path + "&miniProgram=1&url=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new ShareProxy.Builder()
                .setParams("我刚诊断了" + stockName + ",快诊断一下你的自选股吧",
                        url,
                        "YOUR_MINI_PROGRAM_ID",
                        param)
                .setBigBitmap(bitmap)
                .setOnShareListener(code -> {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("知了股票详情页_分享");
                    EventReporter.report(event);
                })
                .create("score")
                .show(getSupportFragmentManager());
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AiScoreActivity.class.getName());
        super.onRestart();

        // Reloads the page each time the activity comes back from being stopped.
        webView.reload();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AiScoreActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void providerStockInfo(String stockName, String id, String marketCode, String url) {
        this.stockName = stockName;
        this.url = url;
        // webView is read again inside the delayed task, so it is checked again there 500 ms
        // later.
        if (webView != null) {
            webView.postDelayed(() -> {
                if (webView != null) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }, 500);
        }
    }

    @Override
    public void showProgressBar() {
        if (loadingDialog == null) {
            loadingDialog = new LcsAiScoreLoadingDialog();
        }
        // show throws IllegalStateException once the activity's state is saved; the exception is
        // swallowed, and no dialog appears.
        try {
            loadingDialog.show(getSupportFragmentManager(), "LcsAiScoreLoadingDialog");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void dismissProgressBar() {
        try {
            // loadingDialog is null if no dialog was ever shown. dismissAllowingStateLoss lets
            // dismissal proceed after the state is saved.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AiScoreActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // The application state monitor is told about the start before the superclass runs; the
        // end mark follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(AiScoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AiScoreActivity.class.getName());
        super.onStop();
    }
}
