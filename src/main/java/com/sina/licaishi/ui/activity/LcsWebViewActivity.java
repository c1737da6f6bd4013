/*
 * Shows a web page in an embedded browser and links the page to native dialogs. onCreate reads the
 * intent extras to choose a page type: type 1 is a card for an MLcsModel, and type 2 is a fixed
 * page. It then sets the title and share fields and loads the URL with cookies synced. The page
 * asks for native features by calling prompt() with a JSON message that holds a name, a token and
 * a param. That message opens an alert, a toast or a confirm dialog, and a confirm sends its
 * answer back through LcsBridge.callByNative. The lifecycle overrides wrap their super calls in
 * tracing hooks.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.uilib.browser.DomainType;
import com.android.uilib.browser.SinaWebView;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

@NBSInstrumented
public class LcsWebViewActivity extends BaseShareActivity implements BaseShareActivity.RefreshListener {
    /**
     * Tracing handle that the performance instrumentation uses; the class code here never reads
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    private SinaWebView webView;
    /**
     * Page kind read from the "type" extra, defaulting to 1: 1 loads a card for model, 2 loads a
     * fixed page. It stays 0 when the intent has no extras, so no share menu is added and share
     * data is not rendered.
     */
    private int type;
    /**
     * Holds the most recent dialog. showAlert and showConfirmDialog each replace it, and the
     * button listeners dismiss whatever it holds when clicked.
     */
    private MaterialDialog materialDialog;
    private String title;
    private String share_description;
    private String url;
    /**
     * Set only from the "MLcsModel" extra; its name, summary and uid feed the type 1 title,
     * description, URL and share relation id.
     */
    private MLcsModel model;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Must run first, because title, url and type are all read by the steps below and by
        // onCreate after initView returns.
        getIntentData();
        setTitle(title);
        webView = (SinaWebView) findViewById(R.id.wb_plandetail);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDefaultTextEncodingName("utf-8");

        // Hands the view to the analytics SDK before the clients are attached and the first load
        // starts.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        // Both clients are set before loadData, so the first page's prompts and app-scheme links
        // are already handled.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebClient());

        setRefreshListener(this);
        loadData();
        setShareData();
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // With no "type" extra the card case is used. For that case the model extra supplies
            // every value.
            type = extras.getInt("type", 1);
            model = (MLcsModel) extras.getSerializable("MLcsModel");
            switch (type) {
                case 1:
                    // For example, a model named "A" with uid 42 gives the title "A" plus the card
                    // suffix, and a URL ending in "/card/42".
                    title = model.getName() + "的爱选股名片";
                    share_description = "简介：" + model.getSummary();
                    url = "http://app.example/card/" + model.getS_uid();
                    break;
                case 2://入驻页面
                    url = "http://app.example/web/plannerReplay";
                    title = "理财师入驻";
                    break;
            }

        }
    }

    private void setShareData() {
        // These are static fields shared across the app, so whichever screen wrote them last
        // decides what a later share sends.
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = url;
        Constants.SHART_TITLE = title;
        Constants.SHARE_SUMMARY = share_description;
        Constants.SHARE_WEIBO_DESCRIPTION = share_description;
        // The raw extras are also passed to the base class, in addition to the static fields set
        // above.
        setShare_data(getIntent().getExtras());
    }

    /**
     * Called only for type 1, so the relation id always comes from the card's model uid, with
     * share type 5.
     */
    private void renderShareData() {
        if (null != model) {
            setShare_relation_id(model.getS_uid());
            setShare_type(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LcsWebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_planner_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        // type is valid here only because initView has already run getIntentData.
        if (type == 1) {
            renderShareData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built after onCreate, so type is already set. Only the card page offers
        // sharing.
        if (type == 1) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The share dialog opens first. The base class still receives the item afterwards, so the
        // home/up handling set in onCreate keeps working.
        if (item.getItemId() == R.id.action_share) {
            createShareDialog();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    @Override
    public void refreshPage() {
        loadData();
    }

    @Override
    public void reloadData() {

    }

    private void loadData() {
        // The stored url is passed through UrlHelper.buildUrl. Cookies for that final URL are
        // synced before loading, so the first request already carries them.
        String realUrl = UrlHelper.buildUrl(url);
        webView.synCookies(this, realUrl, DomainType.SINA);
        webView.loadUrl(realUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, realUrl);
    }


    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Only links with this app-scheme prefix are taken out of the browser and sent to the
            // system. Returning true stops the web view from trying to load them itself. All other
            // URLs use the default handling.
            if (s.startsWith("sinalicaishi://com.sina.licaishi/open?")) {
                turn2H5ControllerActivity(s);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        // The page calls native features through prompt() with a JSON message
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String name = jsonObject.getString("name");
                int token = jsonObject.optInt("token");
                JSONObject param = new JSONObject(jsonObject.getString("param"));
                if (name.equals("alert")) {// 弹出alert
                    showAlert(param);
                } else if (name.equals("toast")) {// 弹出toast
                    String msg_str = param.optString("content");
                    ToastUtil2.showToast(LcsWebViewActivity.this, msg_str);
                } else if (name.equals("confirm")) {// 弹出confirm
                    showConfirmDialog(param, token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The prompt is always confirmed and true is returned, so the browser never shows its
            // own prompt box and the page's call returns at once. Replies to a confirm arrive
            // later through callbackJs.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress bar is hidden only on a full load. Partial progress values leave it
            // visible.
            if(newProgress == 100){
                dismissProgressBar();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private void showAlert(JSONObject jsonObject) {
        materialDialog = new MaterialDialog(this);
        // A missing title or content becomes an empty string because optString is used. The button
        // is fixed and sends nothing back to the page.
        materialDialog.setTitle(jsonObject.optString("title"))
                .setMessage(jsonObject.optString("content"))
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        materialDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        materialDialog.show();
    }

    private void turn2H5ControllerActivity(String url) {
        // The scheme URL is sent to whichever app handles this ACTION_VIEW data.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    private void showConfirmDialog(JSONObject jsonObject,
                                   final int token) {
        materialDialog = new MaterialDialog(this);

        // Optional fields are added as labelled lines only when they are non-empty, and content
        // always comes last. For example, code "600000" with an empty name, price and count gives
        // "代码:600000<br>" followed by the content.
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(jsonObject.optString("code"))) {
            html.append("代码:");
            html.append(jsonObject.optString("code"));
            html.append("<br>");
        }
        if (!TextUtils.isEmpty(jsonObject.optString("name"))) {
            html.append("名称:");
            html.append(jsonObject.optString("name"));
            html.append("<br>");
        }
        if (!TextUtils.isEmpty(jsonObject.optString("price"))) {
            html.append("价格:");
            html.append(jsonObject.optString("price"));
            html.append("<br>");
        }
        if (!TextUtils.isEmpty(jsonObject.optString("count"))) {
            html.append("数量");
            html.append(jsonObject.optString("count"));
            html.append("<br>");
        }
        html.append(jsonObject.optString("content"));

        // The built text is rendered as HTML, so the <br> tags become line breaks. The button
        // labels come from btnOK and btnCancel.
        materialDialog
                .setTitle(jsonObject.optString("title"))
                .setMessage(Html.fromHtml(html.toString()))
                .setPositiveButton(jsonObject.optString("btnOK"),
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    // Sends {"token":token,"ret":{"isSuccess":true}} back to the
                                    // page, so the page can match this answer to the prompt that
                                    // carried the same token.
                                    JSONObject callback = new JSONObject();
                                    callback.putOpt("token",
                                            token);
                                    JSONObject ret = new JSONObject();
                                    ret.putOpt("isSuccess", true);
                                    callback.putOpt("ret", ret);
                                    callbackJs(callback);
                                } catch (Exception e) {
                                }
                                materialDialog.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                .setNegativeButton(jsonObject.optString("btnCancel"),
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    // Same reply shape as the OK button, with isSuccess false.
                                    JSONObject callback = new JSONObject();
                                    callback.putOpt("token",
                                            token);
                                    JSONObject ret = new JSONObject();
                                    ret.putOpt("isSuccess", false);
                                    callback.putOpt("ret", ret);
                                    callbackJs(callback);
                                } catch (Exception e) {
                                }
                                materialDialog.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
        materialDialog.show();
    }

    private void callbackJs(JSONObject callback) {
        String data = null;
        if (callback instanceof JSONObject) {
            // Serialises through the instrumentation wrapper, which produces the JSON text.
            data = NBSJSONObjectInstrumentation.toString(callback);
        } else {
            data = callback.toString();
        }

        try {
            // The JSON is percent-encoded, and "+" is replaced with "%20". A javascript: URL is
            // percent-decoded before it runs, so the page gets back the plain JSON, with spaces
            // kept as spaces. For example, {"token":3} becomes %7B%22token%22%3A3%7D.
            data = URLEncoder.encode(data, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JSON becomes the argument to LcsBridge.callByNative, so the page receives an object
        // literal rather than a string.
        String url = "javascript:LcsBridge.callByNative(" + data + ")";
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Records the key press for tracing, then leaves all key handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(paramInt, LcsWebViewActivity.class.getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsWebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsWebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Tells the app state monitor that this screen started before the base class runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsWebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Tells the app state monitor that this screen stopped before the base class runs onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsWebViewActivity.class.getName());
        super.onStop();
    }
}
