/*
 * Hosts a web view that loads a URL passed in through arguments and routes every in-page
 * navigation back through its own loader. It also handles a few special link schemes and a PDF
 * preview request sent from page script. build stores the URL in the arguments, and the overridden
 * setArguments copies it into baseUrl. onCreateView inflates the view once and calls initView,
 * which configures the web view and its clients and loads baseUrl. loadData records each loaded
 * address in currUrl, which goBack, refresh and visibility changes reuse. A PDF request downloads
 * the file behind a progress dialog, then opens it in a bundled viewer page through a file URL.
 */
package com.sina.lcs.quotation.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.api.DownLoadObserver;
import com.sina.lcs.quotation.api.DownloadInfo;
import com.sina.lcs.quotation.api.DownloadManager;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.ProgressLoadingDialog;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.StreamResetException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NewsWebViewFragment extends Fragment implements QuotationDetailFragment.NestedScrollListener {

    /**
     * Argument key for the starting URL; it is read in setArguments.
     */
    public static final String WEB_URL = "web_url";
    public NBSTraceUnit _nbs_trace;
    private String baseUrl;
    /**
     * Last URL handed to loadData. It is reloaded on refresh and whenever the fragment becomes
     * visible, and goBack compares it with the previous history entry.
     */
    private String currUrl;
    private WebView webView;
    protected ProgressBar pb;
    protected View contentView;
    /**
     * Created when a download starts and cleared when that download ends, so the next download
     * gets a new dialog.
     */
    private ProgressLoadingDialog progressLoadingDialog;
    /**
     * Created on the first download and reused after that; starting a new download cancels any
     * download already running.
     */
    private DownloadManager downloadManager;
    protected ProgressLayout progressLayout;

    public static final String ACTION_STOCK_MODULE_URI = ".fdzq.com/app-h5/module";
    public static final String ACTION_STOCK_NEWS_URI = "xlggwx.sinagp.com/gmg/gmg-app-h5/index.html";
    /**
     * Puts the URL in an arguments bundle, and setArguments below then copies it into baseUrl.
     */
    public static NewsWebViewFragment build(String url) {
        NewsWebViewFragment fragment = new NewsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url) {

        if (downloadManager == null) {
            downloadManager = new DownloadManager(getContext());
        } else {
            downloadManager.cancel();
        }
        if (progressLoadingDialog == null) {
            progressLoadingDialog = new ProgressLoadingDialog();
        }
        progressLoadingDialog.show(getFragmentManager(), NewsWebViewFragment.class.getSimpleName());
        // Closing the progress dialog for any reason cancels the download.
        progressLoadingDialog.setOnDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (downloadManager != null) {
                    downloadManager.cancel();
                }
                return null;
            }
        });
        downloadManager.download(url, new DownLoadObserver() {
            @Override
            public void onComplete() {
                if (progressLoadingDialog != null) {
                    progressLoadingDialog.dismissAllowingStateLoss();
                    progressLoadingDialog = null;
                }
                String filePath = downloadInfo.getDir() + "/" + downloadInfo.getFileName();
                String url = "file:///android_asset/pdf-website/index.html?pdf=" + "file://" + filePath;
                WebView webView1 = webView;
                webView1.loadUrl(url);
                // Every loadUrl in this class is followed by loadUrl2 with the same view and URL;
                // keep the two calls together when changing a load.
                SensorsDataAutoTrackHelper.loadUrl2(webView1, url);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // The dialog is closed on every error, including a cancelled transfer, before the
                // code decides whether to show a toast.
                if (progressLoadingDialog != null) {
                    progressLoadingDialog.dismissAllowingStateLoss();
                    progressLoadingDialog = null;
                }
                if (e instanceof StreamResetException) {
                    //应该是提前取消了，这里不提示
                    return;
                }
                ToastUtil2.showToast("下载失败,请重试");
            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
            }
        });
    }

    /**
     * Chooses a different layout when the host is WebViewActivity than when it is any other
     * activity.
     */
    private int getLayoutId() {
        if (getActivity() instanceof WebViewActivity) {
            return R.layout.lcs_quotation_fragment_web_no_scroll;
        } else {
            return R.layout.lcs_quotation_fragment_web;
        }
    }

    private void initProgressWidget() {
        // Needs the web view found by initView, which calls this right after its lookups.
        if (webView == null) return;
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads currUrl through UrlHelper; if no URL has been loaded
                // yet, it falls back to loadUrl.
                if (TextUtils.isEmpty(currUrl)){
                    loadUrl();
                }else{
                    if (webView != null) {
                        WebView webView1 = webView;
                        String url = UrlHelper.Companion.buildUrl(currUrl);
                        webView1.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView1, url);
                    }
                }

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Runs once per fragment instance, from onCreateView when contentView is first inflated.
        webView = contentView.findViewById(R.id.base_wb);
        progressLayout = contentView.findViewById(R.id.progress_widget);
        pb = contentView.findViewById(R.id.pb);

        initProgressWidget();

        WebSettings webSetting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setSupportZoom(true);
        // Together with the file-access flags, this lets file pages such as the bundled PDF viewer
        // read other file URLs without being given universal cross-origin access.
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // UA中追加应用版本号等信息
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "\\lcs_caidao_android_" + QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(getContext()));
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //5.0以上开启混合模式加载
            webView.getSettings().setMixedContentMode(0);
        }

        webView.setWebViewClient(new WebViewClient() {
            // Set when a load fails and cleared when the next page starts, so onPageFinished does
            // not replace the error view with content.
            private boolean hasError;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!hasError) {
                    progressLayout.showContent();
                }
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hasError = false;
                progressLayout.showProgress();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                hasError = true;
                progressLayout.showError();
                pb.setVisibility(View.GONE);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            // Handles every navigation and returns true in each branch, so the web view never
            // follows a link itself. Ordinary links are reloaded through loadData, which rebuilds
            // them with UrlHelper and updates currUrl.
            private boolean shouldLoading(WebView view, Uri uri, String url) {
                // lcsjumpnative links carry URL-encoded JSON in the params query, e.g.
                // {"type":"16.1","link":...}. Any decoding, JSON or type error is caught and only
                // logged.
                if ("lcsjumpnative".equals(uri.getScheme())){
                    String params = uri.getQueryParameter("params");
                    try {
                        params = URLDecoder.decode(params, "utf-8");
                        JSONObject jsonObject = new JSONObject(params);
                        toTypeActivity(jsonObject.optString("type", ""), jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }else{
                    // Navigation to file URLs is stopped here; the PDF viewer page is loaded
                    // directly by the download callback instead.
                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                        return true;
                    }
                    // For URLs starting with weixin, the intent is started only if some activity
                    // can handle it; otherwise a toast is shown.
                    if (url.startsWith("weixin")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        List<ResolveInfo> ApplicationInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        boolean installed;
                        if (ApplicationInfoList.size() > 0) {
                            installed = true;
                        } else {
                            installed = false;
                        }
                        if (installed) {
                            startActivity(intent);
                        } else {
                            ToastUtil2.showToast("没有安装微信");
                        }
                        return true;
                    }
                    // The stock news page opens in a separate WebViewActivity, unless the fragment
                    // is already inside one, in which case it loads in place.
                    if (getActivity()!=null&&!(getActivity() instanceof WebViewActivity)&&isContainsStockDetailUrl(url)){
                        startActivity(WebViewActivity.build(getActivity(),url,"详情"));
                        return true;
                    }
                    loadData(url);
                    return true;
                }
            }

            // type must be two dot-separated numbers. "16.1" splits into 16 and 1 and opens the
            // link field in a web activity with a fixed title; other numeric pairs do nothing.
            // "16" alone throws the RuntimeException and non-numeric parts throw
            // NumberFormatException, and shouldLoading catches both.
            private void toTypeActivity(String type, JSONObject json) {
                String[] split = type.split("\\.");
                if (split.length < 2) {
                    String toastContent = "params is mError：" + type;
                    throw new RuntimeException(toastContent);
                }

                int majorType = Integer.parseInt(split[0]);
                int minorType = Integer.parseInt(split[1]);

                if (majorType == 16) {
                    if (minorType == 1) {
                        String url = json.optString("link");
                        QuotationHelper.getInstance().getNavigator().toWebActivity(getContext(),url,"公告");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads go through shouldLoading, so the request-based and string-based
                // callbacks behave the same.
                return shouldLoading(view, request.getUrl(), request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return shouldLoading(webView, Uri.parse(url), url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                // Page script asks for a PDF preview through prompt with JSON like
                // {"name":"NativeUniversalJump","param":{"type":"pdf_preview","url":...}}. A match
                // starts the download and confirms the prompt. Missing keys or non-JSON text throw
                // JSONException, which is logged, and the prompt then gets the default handling.
                try {
                    // pdf预览
                    JSONObject jsonObject = new JSONObject(message);
                    String name = jsonObject.getString("name");
                    JSONObject param = jsonObject.getJSONObject("param");
                    String type = param.getString("type");
                    if ("NativeUniversalJump".equals(name) && "pdf_preview".equals(type)) {
                        String pdfUrl = param.getString("url");
                        downloadFile(pdfUrl);
                        jsPromptResult.confirm();
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress runs from 0 to 100 and drives the bar that the page client hides when a
                // page finishes or fails.
                pb.setProgress(progress);

            }
        });

        // First load uses baseUrl from the arguments when it is set and falls back to loadUrl
        // otherwise.
        if (!TextUtils.isEmpty(baseUrl)) {
            loadData(baseUrl);
        } else {
            loadUrl();
        }

    }

    /**
     * Plain substring match against the news page address only.
     */
    private boolean isContainsStockDetailUrl(String url) {
        if (url.contains(ACTION_STOCK_NEWS_URI))
            return true;
        return false;
    }

    //显示取消按钮
    private void showCancelBtn(boolean show){
        // Only a WebViewActivity host has a cancel image to toggle; any other host, or no host at
        // all, is ignored.
        if(getActivity()==null)return;
        if(getActivity() instanceof WebViewActivity){
            WebViewActivity webViewActivity = (WebViewActivity) getActivity();
            webViewActivity.setShowCancelImg(show);
        }
    }

    /**
     * Returns true only when the web view actually went back; false leaves the back key to the
     * caller. It declines when the previous history entry equals currUrl. For example, with
     * history [A, B] at index 1, currUrl A stays put while currUrl B goes back to A.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList != null && mWebBackForwardList.getCurrentIndex() > 0
                    && !mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl().equals(currUrl)) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return false;
    }

    /**
     * Main loader for the first URL and all in-page navigation. It records url as currUrl, shows
     * the host's cancel image once url differs from baseUrl, and loads the address built by
     * UrlHelper. An empty url is passed on to loadUrl. A missing web view makes the call do
     * nothing.
     */
    protected void loadData(String url) {
        if (webView == null) return;
        if (!TextUtils.isEmpty(url)) {
            currUrl = url;
            showCancelBtn(!TextUtils.equals(baseUrl,url));
            WebView webView1 = webView;
            String url1 = UrlHelper.Companion.buildUrl(url);
            webView1.loadUrl(url1);
            SensorsDataAutoTrackHelper.loadUrl2(webView1, url1);
        } else {
            loadUrl();
        }
    }

    /**
     * Empty here, yet used as the fallback by refresh, loadData and initView when there is no URL.
     * Because it is public and non-final, a subclass can override it.
     */
    public void loadUrl() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(NewsWebViewFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(NewsWebViewFragment.class.getName());
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment", container);
        // The view and its web view are built once and kept, along with the loaded page. On later
        // calls the view is detached from its old parent so it can be attached again.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), null);
            initView();
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        return contentView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the web view makes loadData and the visibility reload skip it;
        // any running download is cancelled as well.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (downloadManager != null) {
            downloadManager.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Each lifecycle override calls the tracing agent around super and the analytics helper
        // last; keep that order when adding code.
        NBSFragmentSession.getInstance().fragmentSessionPause(NewsWebViewFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NewsWebViewFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NewsWebViewFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads currUrl, so returning to this page refreshes it. Calls that
        // arrive before the web view exists are skipped.
        if (isVisibleToUser && webView != null) {
            WebView webView1 = webView;
            String url = UrlHelper.Companion.buildUrl(currUrl);
            webView1.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView1, url);

        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Required by NestedScrollListener; both methods do nothing here.
     */
    @Override
    public void turnOnChildNestedScroll() {

    }

    @Override
    public void turnOffChildNestedScroll() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and its result comes from goBack, so the host does its own
        // back handling when there is no earlier page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return false;
    }

    @Override
    public void setArguments(Bundle args) {
        // Overridden so baseUrl is known as soon as the arguments are set, before onCreateView
        // runs; build always passes a non-null bundle.
        super.setArguments(args);
        baseUrl = args.getString(WEB_URL);

    }

}
