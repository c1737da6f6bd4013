/*
 * Hosts a chat web page in an in-app browser view and lets that page pick files from the device.
 * onCreate sets the layout, binds views in initview, configures the browser and loads a URL built
 * from device and user fields in initWeb, then wires the back icon. When a page finishes loading,
 * its title is copied into the toolbar. File requests from the page go through openFileInput,
 * which stores one pending callback in a field and launches a system picker; onActivityResult
 * hands the chosen URIs to that stored callback and clears it. Back navigation steps through the
 * page history before leaving the activity.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@NBSInstrumented
public class CourseIMWebActivity extends BaseLinkShareActivity {
    public NBSTraceUnit _nbs_trace;
    private WebView webView;
    /**
     * Built once in initWeb from the base chat URL plus the appended query parameters.
     */
    private Uri.Builder builder;
    /**
     * Filled by the older single-file chooser overloads. Field 46 is filled by onShowFileChooser.
     * As openFileInput is called here, at most one of the two fields holds a callback after each
     * call.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * onActivityResult checks this code, so results from any other request are ignored by the
     * file-upload logic.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * MIME filter passed to the picker intent, so every chooser path offers images only, whatever
     * type the page asks for.
     */
    protected String mUploadableFileTypes = "image/*";
    private LinearLayout linearLayout;
    private Toolbar linkToolbar;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured up to the end
        // call after initListener.
        NBSTraceEngine.startTracing(CourseIMWebActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Sets the content view. This must run before initview, whose findViewById lookups need
        // the inflated layout.
        StatusBarUtil.setContentAndStatusBar(this, R.layout.activity_course_im);
        // Order matters: initview assigns webView, which initWeb then dereferences, and
        // initListener needs the ic_back view to exist.
        initview();
        initWeb();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initListener() {
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The toolbar back icon follows the same rule as onBackPressed: it goes back
                // through page history first and only leaves when there is no history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is taken out of its parent before destroy so the layout no longer holds it.
        // Nulling the field makes the null check in onBackPressed skip it afterwards.
        if (webView != null) {
            linearLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseIMWebActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseIMWebActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseIMWebActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseIMWebActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseIMWebActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings web = webView.getSettings();
        web.setJavaScriptEnabled(true);
        web.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setDomStorageEnabled(true);
        web.setAppCacheEnabled(true);
        web.setSupportZoom(true);// 支持缩放
        web.setUseWideViewPort(true);
        web.setAllowFileAccess(true);// 设置可以访问文件
        // Pages loaded from file URLs may not read other local files, even though general file
        // access is enabled on the line above.
        web.setAllowFileAccessFromFileURLs(false);// 设置是否可以在加载文件时访问其他文件
        web.setAllowContentAccess(true);

        web.setLoadsImagesAutomatically(true);// 设置是否自动加载图片
        web.setDefaultTextEncodingName("utf-8");//设置编码格式
        web.setTextSize(WebSettings.TextSize.NORMAL);

        // The base URL already carries one query parameter. appendQueryParameter adds each of the
        // following ones after it, encoding their values.
        String urlStr = "https://im.chat.example/appchat/?reffer=android";
        builder = Uri.parse(urlStr).buildUpon();
        builder.appendQueryParameter("activityId", "1");
        builder.appendQueryParameter("deviceId", SylDeviceId.Companion.getDeviceId(getContext()));
        builder.appendQueryParameter("appVersion", AppEnvironment.getAppVersion(getContext()));
        builder.appendQueryParameter("serverId", "1236");
        builder.appendQueryParameter("appId", "YOUR_APP_ID");
        // The phone parameter is only sent when the user has a bound phone, so the page must cope
        // with it being absent.
        if (UserUtil.isBoundPhone(getContext())) {
            builder.appendQueryParameter("phone", UserUtil.getUserPhone(getContext()));
        }
        builder.appendQueryParameter("deviceToken", LcsSharedPreferenceUtil.readCID(getContext()));
        // userType is "1" only for a non-visitor with a bound phone. A visitor, or anyone without
        // a bound phone, gets "0". For example, a logged-in user with no bound phone gets "0".
        if (UserUtil.isVisitor() || !UserUtil.isBoundPhone(getContext())) {
            builder.appendQueryParameter("userType", "0");
        } else {
            builder.appendQueryParameter("userType", "1");
        }
        // The view is registered with the analytics SDK before any page loads, so the first page
        // is covered.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        // Both clients are set before loadUrl so the first page already gets title updates and
        // file-chooser handling.
        webView.setWebChromeClient(new OpenFileChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // The assembled URL goes through UrlHelper.buildUrl, and the load itself is routed through
        // the analytics helper rather than calling webView.loadUrl directly.
        SensorsDataAutoTrackHelper.loadUrl(webView, UrlHelper.buildUrl(builder.toString()));

    }

    /**
     * 初始化界面
     */
    private void initview() {
        // The window resizes when the keyboard opens so page input fields stay visible, and the
        // keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        linearLayout = (LinearLayout) findViewById(R.id.im_contentview);
        linkToolbar = (Toolbar) findViewById(R.id.lcs_link_toolbar);
        webView = (WebView) findViewById(R.id.course_im_webview);
        tv_title = (TextView) findViewById(R.id.lcs_link_title);
        // toolbar is inherited from the base activity. It is hidden and replaced by linkToolbar as
        // the action bar, whose built-in title is turned off so that tv_title shows the page title
        // instead.
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(linkToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * 页面加载完成后显示网页标题
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty or missing title leaves the previous text in place rather than clearing it.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }

    }
    /**
     * 处理网页中的文件选择
     */
    private class OpenFileChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the browser that the callback will be answered later from
            // onActivityResult. On releases below Lollipop it returns false and nothing is stored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Only MODE_OPEN_MULTIPLE enables multi-select. Every other mode opens a
                // single-file picker.
                boolean allowMultiple = (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            } else {
                return false;
            }
        }

        /**
         * The overloads chain down to the three-argument version. fileType and capture are dropped
         * there, so these paths always use single selection and mUploadableFileTypes.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String fileType) {
            openFileChooser(filePathCallback, fileType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String fileType, String capture) {
            openFileInput(filePathCallback, null, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // The single-Uri callback takes getData() directly. Because the first callback
                    // is checked first, it wins if both fields were ever set.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            // A data string means one file and takes priority. Multiple picks
                            // arrive through ClipData instead. For example, three images give an
                            // item count of 3, which yields a three-element array.
                            if (intent.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (intent.getClipData() != null) {
                                        int numSelectedFiles = intent.getClipData().getItemCount();
                                        dataUris = new Uri[numSelectedFiles];
                                        for (int i = 0; i < numSelectedFiles; i++) {
                                            dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                        }
                                    }

                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // dataUris stays null when the intent has neither a data string nor clip
                        // data. Null is passed on, just as on cancel, and the field is cleared so
                        // a later result cannot reach it.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // On cancel or any other non-OK result, the pending callback gets null so the
                // page's chooser is not left waiting, and the field is cleared.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null after onDestroy, so the history check is skipped and the default back
        // behaviour runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst,
                                 final ValueCallback<Uri[]> fileUploadCallbackSecond,
                                 final boolean allowMultiple) {
        // Any still-pending callback is answered with null before it is replaced, so an earlier
        // page request completes instead of hanging.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            // EXTRA_ALLOW_MULTIPLE is only added on API 18 and above. Below that the picker
            // returns a single file even when multiple was requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        i.setType(mUploadableFileTypes);
        // The result comes back through onActivityResult with REQUEST_CODE_FILE_PICKER, which
        // routes it to whichever callback field was set above.
        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }


}
