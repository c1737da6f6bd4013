/*
 * Connects an X5 WebView page to the host Activity's native screens. setupWithWebView installs two
 * clients. WebViewCilent intercepts each navigation: it sends custom schemes and known app URLs to
 * native activities and reloads other http(s) URLs itself. WebChromeClient turns each JavaScript
 * prompt() carrying a JSON message into a native action. Results go out through the
 * WebViewListener set with setWebViewListener, which is required, and the optional
 * LcsWebViewProtocolListener for host UI such as progress, share dialogs and tokens.
 * SettingWebView prepares WebView settings, and synCookies writes session cookies, which only
 * reach a request made after they are set.
 */
package com.sina.licaishi.protocal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.uilib.browser.CookieModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.quotation.CommonFragmentActivity;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lib.sdkproxy.share.WxMessageSubscribe;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.commonuilib.ninegridview.preview.NavPrevieImageHelper;
import com.sina.licaishi.commonuilib.utils.OsUtils;
import com.sina.licaishi.dialog.WebKnowledgePointDialog;
import com.sina.licaishi.model.BaseWebReportParam;
import com.sina.licaishi.model.JsResponseModel;
import com.sina.licaishi.model.KnowledgePointModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.BaseShareActivity;
import com.sina.licaishi.ui.activity.BaseWebActivity;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.ui.activity.kotlin.SimulationAmongActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.CookieUtil;
import com.sina.licaishi.util.PermissionPageUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_NewsIndex_fragment;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_Notice_fragment;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.libsocket.utils.ActivityStack;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import hostenv.HostEnvManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one Activity and its WebView. Both inner client classes read this instance's
 * activity, from and listener fields, so changes made through setFrom or setWebViewListener after
 * setup still reach the installed clients.
 */
public class LcsWebViewProtocol {

    /**
     * Host screen used to start every Intent, finish pages and show dialogs; a DialogFragment is
     * only shown when it is a FragmentActivity.
     */
    private Activity activity;
    /**
     * Optional host callbacks; each call to it in this class is null-checked, so the one-argument
     * constructor is enough when these hooks are not needed.
     */
    private LcsWebViewProtocolListener lcsWebViewProtocolListener;

    /**
     * Selects how goback, shareWeibo and shareWeChatUser behave. Any value other than
     * FROM_LINK_WEB or FROM_VIEW_WEB makes shareWeChatUser use the host listener and leaves
     * shareWeibo without effect.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Defaults to 0, equal to FROM_LINK_WEB, so a page whose host never calls setFrom gets the
     * link-detail behaviour, including the goback handling.
     */
    private int from;
    public static final int FROM_LINK_WEB = 0;//文章链接详情
    public static final int FROM_VIEW_WEB = 1;//观点详情
    /**
     * Must be set before a page loads: onPageFinished, onReceivedTitle and onProgressChanged call
     * it without a null check. Pass emptyWebViewListener when no callbacks are wanted.
     */
    private WebViewListener mWebViewListener;

    public void setWebViewListener(WebViewListener webViewListener) {
        mWebViewListener = webViewListener;
    }

    /**
     * Reuses the banner click handler for a jump described by the page. It passes "web" as the
     * source and a null view, so the handler must work without a clicked View.
     */
    private void bannerJump(TalkTopModel infoModel) {
        BannerClickListener bannerListener = new BannerClickListener(activity, infoModel, "web");
        bannerListener.onClick(null);
    }

    /**
     * Ready-made no-op listener that can be passed to setWebViewListener so the clients never call
     * into a null field.
     */
    public WebViewListener emptyWebViewListener = new WebViewListener() {
        @Override
        public void loginCallBack(int token) {

        }

        @Override
        public void registerAbility(JSONArray param) {

        }

        @Override
        public void finishLoadWeb(String title) {

        }

        @Override
        public void turn2ServerWechat(String wechat_id) {

        }

        @Override
        public void onShare(JSONObject param) {

        }

        @Override
        public void openMiniProgram(String id, String path) {

        }

        @Override
        public void shareWeChat(boolean fromuser) {

        }

        @Override
        public void turn2ViewChatActivity(int token) {

        }

        @Override
        public void shareWeibo() {

        }

        @Override
        public void gotoInverActivity(String relation_id) {

        }

        @Override
        public void showVideoPlayer(String store_id, String url) {

        }

        @Override
        public void callShare(JSONObject json) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void onProgressChanged() {

        }

        @Override
        public void loginParams(JSONObject params) {

        }

        @Override
        public void shareWeChatMoment() {

        }

        @Override
        public void shareWeChatSession() {

        }

        @Override
        public void joinFansClubSuccess() {

        }

        @Override
        public void executeActions(String target, List<String> actionList) {

        }

        @Override
        public void showShareView() {

        }

        @Override
        public void toChargePage() {

        }

        @Override
        public void hideShare() {

        }

        @Override
        public void showPullRefresh() {

        }

        @Override
        public void onCommonParams(String action, JSONObject params) {

        }

        @Override
        public void onKPointClicked() {

        }

        @Override
        public void showCommentCount(String count) {

        }

        @Override
        public void ybPurchase() {

        }

        @Override
        public void analyseStockInfo(String symbolName, String symbol,  String score, String url) {

        }

        @Override
        public void getOrderInfo(String orderNo) {

        }
    };

    /**
     * Page-level callbacks fired by both clients. Most come from onJsPrompt, a few from navigation
     * and loading events, and all run on whatever thread the WebView delivers its client callbacks
     * on.
     */
    public interface WebViewListener {
        void registerAbility(JSONArray param);

        void loginCallBack(int token);

        void loginParams(JSONObject params);

        void setTitle(String title);

        void finishLoadWeb(String title);

        void turn2ServerWechat(String wechat_id);

        void shareWeChat(boolean fromuser);

        void turn2ViewChatActivity(int token);

        void shareWeibo();

        void gotoInverActivity(String relation_id);

        void showVideoPlayer(String store_id, String url);

        void onShare(JSONObject param);

        void openMiniProgram(String id, String path);

        void callShare(JSONObject json);

        void onProgressChanged();

        void shareWeChatMoment();

        void shareWeChatSession();

        void joinFansClubSuccess();

        void executeActions(String target, List<String> actionList);

        void showShareView();

        void toChargePage();

        void hideShare();

        void showPullRefresh();

        void onCommonParams(String action, JSONObject params);

        void onKPointClicked();

        void showCommentCount(String count);//显示数量

        /**
         * 元宝支付
         */
        void ybPurchase();

        void analyseStockInfo(String symbolName, String symbol,  String score, String url);

        void getOrderInfo(String orderNo);

    }

    /**
     * Empty base implementation: a host subclasses it and overrides only the callbacks it handles,
     * instead of writing every method of WebViewListener.
     */
    public static class WebViewListenerImpl implements WebViewListener {
        @Override
        public void registerAbility(JSONArray param) {

        }

        @Override
        public void loginCallBack(int token) {

        }

        @Override
        public void loginParams(JSONObject params) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void finishLoadWeb(String title) {

        }

        @Override
        public void turn2ServerWechat(String wechat_id) {

        }

        @Override
        public void shareWeChat(boolean fromuser) {

        }

        @Override
        public void turn2ViewChatActivity(int token) {

        }

        @Override
        public void shareWeibo() {

        }

        @Override
        public void gotoInverActivity(String relation_id) {

        }

        @Override
        public void showVideoPlayer(String store_id, String url) {

        }

        @Override
        public void onShare(JSONObject param) {

        }

        @Override
        public void openMiniProgram(String id, String path) {

        }

        @Override
        public void callShare(JSONObject json) {

        }

        @Override
        public void onProgressChanged() {

        }

        @Override
        public void shareWeChatMoment() {

        }

        @Override
        public void shareWeChatSession() {

        }

        @Override
        public void joinFansClubSuccess() {

        }

        @Override
        public void executeActions(String target, List<String> actionList) {

        }

        @Override
        public void showShareView() {

        }

        @Override
        public void toChargePage() {

        }

        @Override
        public void hideShare() {

        }

        @Override
        public void showPullRefresh() {

        }

        @Override
        public void onCommonParams(String action, JSONObject params) {

        }

        @Override
        public void onKPointClicked() {

        }

        @Override
        public void showCommentCount(String count) {

        }

        @Override
        public void ybPurchase() {

        }

        @Override
        public void analyseStockInfo(String symbolName, String symbol, String score, String url) {

        }

        @Override
        public void getOrderInfo(String orderNo) {

        }
    }

    /**
     * Leaves lcsWebViewProtocolListener null, which turns off the knowledge-point dialog,
     * progress, token and share-dialog hooks, since each of them is guarded by a null check.
     */
    public LcsWebViewProtocol(Activity activity) {
        this.activity = activity;
    }

    /**
     * Use this form when the page needs host UI hooks such as progress bars, share dialogs, token
     * storage or the empty-layout error view.
     */
    public LcsWebViewProtocol(Activity activity, LcsWebViewProtocolListener lcsWebViewProtocolListener) {
        this.activity = activity;
        this.lcsWebViewProtocolListener = lcsWebViewProtocolListener;
    }

    /**
     * The type string becomes WebViewCilent.page. Only "news" (WebViewCilent.NEWS) changes
     * routing, by adding the news branch in shouldLoading. Call this before loadUrl so the first
     * navigation is already intercepted.
     */
    public void setupWithWebView(WebView webView, String type) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewCilent(type));
    }

    /**
     * 触发知识点事件
     *
     * @param kpId 知识点Id
     */
    protected void clickKnowledgePoint(String kpId) {
        // Does nothing without the host listener, because the progress bar it shows must also be
        // dismissed on both result paths.
        if (lcsWebViewProtocolListener != null) {
            lcsWebViewProtocolListener.showProgressBar();
            final WebKnowledgePointDialog dialog = new WebKnowledgePointDialog();
            dialog.getPointInfo(kpId, new Function1<KnowledgePointModel, Unit>() {
                @Override
                public Unit invoke(KnowledgePointModel model) {
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.dismissProgressBar();
                    }
                    // The fetched model goes to the dialog as the "model" Parcelable argument
                    // before show(); the dialog is built first but only shown once its data has
                    // arrived.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model", model);
                    dialog.setArguments(bundle);
                    // Outside a FragmentActivity there is no support FragmentManager, so the
                    // fetched point is quietly dropped after the progress bar is hidden.
                    if (activity instanceof FragmentActivity) {
                        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), getClass().getSimpleName());
                    }
                    return Unit.INSTANCE;
                }
            }, message -> {
                // Failure path: hide the progress bar and show the error text supplied by the
                // request as an error toast.
                if (lcsWebViewProtocolListener != null) {
                    lcsWebViewProtocolListener.dismissProgressBar();
                }
                ToastUtil2.showErrorToast(message);
                return Unit.INSTANCE;
            });

        }
    }

    /**
     * Host-side UI hooks used by the prompt bridge and by navigation: token storage, add-stock
     * callback name, analytics params, share dialogs, progress and error views, and status-bar
     * hiding.
     */
    public interface LcsWebViewProtocolListener {
        void setToken(int token);

        void setCallReloadStockstatus(String callback);

        void setReportParam(Object reportParam);//自定义埋点参数

        void sendMessage(boolean isShowShare, boolean isFromUser);

        void showProgressBar();

        void dismissProgressBar();

        void sendLinkMessage(boolean isShowShare, boolean isFromUser);

        void shareLinkByWechat(Context context, Boolean fromuser, Bitmap bitmap);

        void createShareDialog(boolean isShowShare, boolean isFromUser);//创建shareDialog

        void showEmptyLayout(String msg);

        void hideStatusBar();
    }

    /**
     * Static so a host can configure any X5 WebView before attaching this protocol. JavaScript
     * must stay enabled, because the prompt bridge in WebChromeClient depends on page scripts.
     */
    public static void SettingWebView(@NonNull final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the app's private
        // cache directory set on the next line.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 8MB
        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());

        // Appends a marker after the default user agent, so the string ends in
        // "\syl_speed_android_<app version>_<market channel>". The Java literal "\\" is a single
        // backslash, which lets pages recognise the app and its channel.
        String ua = webSettings.getUserAgentString() + "\\syl_speed_android_" + SinaUtils.getAppVersion(webView.getContext()) + "_" + SylMarketChannel.getMarketChannel();
        webSettings.setUserAgentString(ua);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDisplayZoomControls(false);

        // Single-column layout together with wide viewport and overview mode fits wide pages to
        // the screen width, while pinch zoom stays on without on-screen zoom buttons.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);


        if (Build.VERSION.SDK_INT >= 21) {
            //设置webview允许安全环境与不安全环境混合加载
            webSettings.setMixedContentMode(2);
        }
        // Enables the analytics SDK's hook into this X5 WebView so page events can be collected;
        // the second argument is passed as true.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView,true);
    }

    /**
     * Writes every key of the cookie JSON as a cookie for the proxy URL's host and again for
     * ".portal.example", then lets CookieUtil add its own cookies. Any error, such as a bad URI or
     * non-JSON data, is printed and stops the loop; cookies already written stay.
     */
    public void synCookies(Context context, final CookieModel cookieModel, String proxyUrl) {
        // Normalises the URL first, so the host taken from it below matches the address the
        // WebView will actually request.
        proxyUrl = UrlHelper.buildUrl(proxyUrl);
        // Creates the sync manager that the pre-21 branch below calls through getInstance();
        // without this, that sync call has no instance to use.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            URI uri = new URI(proxyUrl);
            String host = uri.getHost();
            String data = cookieModel.getData();
            // The cookie data is a flat JSON object, and each value is read with optString, so
            // nested values are stored as their JSON text.
            JSONObject js = new JSONObject(data);
            Iterator<String> iterator = js.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                String value = js.optString(next);
                // Worked example: data {"uid":"42"} with a proxy host of m.portal.example gives
                // "uid=42;path=/;domain=m.portal.example" here and, on the next line, the same
                // cookie for the parent domain ".portal.example".
                cookieManager.setCookie(proxyUrl, next + "=" + value + ";path=/;domain=" + host);
                cookieManager.setCookie(proxyUrl, next + "=" + value + ";path=/;domain=" + ".portal.example");
            }

            // Runs after the loop, so any cookie it sets with the same name and domain replaces
            // the one just written from the model.
            CookieUtil.extraSetCookie(cookieManager, proxyUrl, host);

            // Writes cookies to storage before the page requests them: old platform versions need
            // the sync manager, and from version 21 on CookieManager.flush() does this.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            // Failure is only logged; the caller is not told, and the page then loads with
            // whatever cookies were written before the error.
            e.printStackTrace();
        }
    }


    /**
     * Whether a page is on the app's own servers: a host under .example, or the web host of the
     * current host environment.
     */
    private static boolean isAppPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.endsWith(".example") || host.equals(Uri.parse(HostEnvManager.getInstance().getHost("syl")).getHost()));
    }

    /**
     * Navigation filter. Each intercepted URL goes through shouldLoading, which reports every
     * navigation as handled, so the WebView never follows a link by itself and only loads what
     * this class passes to loadUrl.
     */
    public class WebViewCilent extends WebViewClient {
        /**
         * Page type from setupWithWebView; only NEWS changes routing, and null means a generic
         * page.
         */
        private String page;
        public static final String NEWS = "news";

        public WebViewCilent() {
            super();
        }

        public WebViewCilent(String page) {
            this.page = page;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // There is no path that calls proceed(), so every page or resource with a certificate
            // error stays unloaded.
            handler.cancel(); // 证书校验失败时中止加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The old string callback and the request-based one below lead to the same routing, so
            // behaviour does not depend on which one the WebView build calls.
            Uri uri = Uri.parse(url);
            return shouldLoading(webView, uri, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldLoading(view, request.getUrl(), request.getUrl().toString());
        }

        /**
         * Checks the URL against fixed prefixes in order, so a specific app.example rule must come
         * before the generic http branch at the end. Any exception, for example a missing id
         * parameter, is caught and shown as the empty layout. Every path returns true.
         */
        private boolean shouldLoading(WebView webView, Uri uri, String url) {
            try {
                // Custom native-jump scheme: the whole URI goes to H5ControllerActivity as Intent
                // data, which decides the target screen from it, and the current page stays open.
                if ("lcsjumpfastnative".equals(uri.getScheme())) {
                    Intent intent = new Intent(activity, H5ControllerActivity.class);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return true;
                } else if (url.startsWith("weixin")) {
                    // Opens the app registered for a weixin URL only if the package manager finds
                    // an Activity for it; otherwise it shows a toast saying the app is not
                    // installed. Either way the WebView does not navigate.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    boolean canBeHandled = activity.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            .size() > 0;
                    if (canBeHandled) {
                        activity.startActivity(intent);
                    } else {
                        ToastUtil2.showToast("没有安装微信");
                    }
                } else if (url.startsWith("http://app.example/wap/viewInfo?")) {
                    // Worked example: "...viewInfo?v_id=123&x=1" splits on "v_id=" to give
                    // "123&x=1", then on "&" to give "123". The native viewpoint screen opens and
                    // this page closes.
                    String[] split = url.split("v_id=");
                    ActivityUtils.turn2ViewDetailActivity(activity, split[1].split("&")[0], "观点详情");
                    activity.finish();
                } else if (url.startsWith("http://app.example/wap/planInfo?")) {
                    String[] split = url.split("pln_id=");
                    activity.finish();
                } else if (url.startsWith(("http://app.example/wap/askInfo?"))) {
                    String[] split = url.split("q_id=");
                    MAskModel mAskModel = new MAskModel();
                    mAskModel.setQ_id(split[1]);
                    activity.finish();
                } else if (url.startsWith("http://app.example/wap/plannerInfo?")) {
                    // Same splitting as viewInfo: "...plannerInfo?p_uid=9&a=b" gives planner id
                    // "9" for the native planner home page, and the web page is then finished.
                    String[] split = url.split("p_uid=");
                    String[] m_uid = split[1].split("&");
                    ActivityUtils.turn2LcsActivity(activity, m_uid[0]);
                    activity.finish();
                } else if (url.startsWith("http://app.example/wap/orderConfirm?order_no=")) {
                    // The order number is read with getQueryParameter, so it is already
                    // URL-decoded. The page stays where it is and the listener handles the order.
                    mWebViewListener.getOrderInfo(uri.getQueryParameter("order_no"));
                } else if (url.startsWith("sinalicaishi://com.sina.licaishi/open?")) {
                    // App deep links open in H5ControllerActivity as Intent data, then the current
                    // web page closes.
                    LcsWebViewProtocol.this.turn2H5ControllerActivity(url);
                    activity.finish();
                } else if (url.startsWith("http://app.example/wap/packageInfo?")) {
                    activity.finish();
                } else if (url.startsWith("http://service.weibo.com/share/share.php?")) {
                    String[] title_url = url.split("title=");
                    if (title_url.length > 1) {
                        String[] wb_url = title_url[1].split("url=");
                        if (wb_url.length > 1) {
                            // The share dialog reads these process-wide static fields, so they
                            // must be written before createShareDialog is called.
                            Constants.SHART_TITLE = URLDecoder.decode(wb_url[0]);
                            Constants.SHARE_URL = URLDecoder.decode(wb_url[1]);
                            // isToLogin returns true when it sends the user to log in; the share
                            // dialog only opens for a logged-in user.
                            if (!UserUtil.isToLogin(activity)) {
                                if (lcsWebViewProtocolListener != null) {
                                    lcsWebViewProtocolListener.createShareDialog(false, false);
                                }
                            }
                        }
                    }
                } else if (url.startsWith("http://finance.example/duiba_login.php")) {

                } else if ((url.contains(".pdf") || url.contains(".PDF"))
                        && url.contains("market.example/lcs-static/pdf-website/index.html")) {
                    // PDFs wrapped in the hosted PDF viewer page open in a new LinkDetailActivity
                    // without share or close actions, leaving the current page unchanged.
                    Intent intent = new Intent(activity, LinkDetailActivity.class);
                    intent.putExtra("isShowShare", false);
                    intent.putExtra("isClose", false);
                    intent.putExtra("base_url", url);
                    activity.startActivity(intent);
                } else if (NEWS.equals(page)) {
                    //是否有机构的h5地址
                    if (url.contains("news.example/gmg/gmg-app-h5/index.html")) {
                        // On news pages, organisation pages from this path open in their own
                        // LinkDetailActivity titled "详情" and tagged with the news type.
                        Intent intent = new Intent(activity, LinkDetailActivity.class);
                        intent.putExtra("base_url", url);
                        intent.putExtra("title", "详情");
                        intent.putExtra("type", NEWS);
                        activity.startActivity(intent);
                        return true;
                    } else {
                        // On news pages an empty URL is swallowed without loading anything,
                        // because the branch still returns true.
                        if (!TextUtils.isEmpty(url)) {
                            if ((url.contains(".pdf") || url.contains(".PDF"))) {
                                if (url.contains("files.example")) {
                                    // PDFs from files.example go to an external viewer that
                                    // accepts "application/pdf". FLAG_ACTIVITY_NEW_TASK starts
                                    // that viewer in its own task.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uriNews = Uri.parse(url);
                                    intent.setDataAndType(uriNews, "application/pdf");
                                    try {
                                        // When no PDF viewer is installed, the plain URL goes to
                                        // any app that handles ACTION_VIEW for it, usually a
                                        // browser.
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intent);
                                        } else {
                                            Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            activity.startActivity(intentUrl);
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        // Same fallback when starting the PDF viewer fails after
                                        // the resolver check.
                                        Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        activity.startActivity(intentUrl);
                                    }

                                } else {
                                    // Other PDFs load in the bundled asset viewer with the raw URL
                                    // appended as the pdf query value, and the viewer renders it
                                    // inside this WebView.
                                    webView.loadUrl("file:///android_asset/pdf-website/index.html?pdf=" + url);
                                }
                            } else {
                                // Non-PDF links on news pages reload in this WebView after
                                // UrlHelper.buildUrl rewrites the address.
                                webView.loadUrl(UrlHelper.buildUrl(url));
                            }
                        }
                        return true;
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Any other http or https URL is reloaded here through UrlHelper.buildUrl
                    // instead of being followed directly, so every web load passes that rewrite;
                    // other schemes fall through unloaded.
                    webView.loadUrl(UrlHelper.buildUrl(url));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shows the host's error view with the text "页面加载失败" (page failed to load) when
                // the host listener exists; otherwise the failure is only logged.
                if (lcsWebViewProtocolListener != null) {
                    lcsWebViewProtocolListener.showEmptyLayout("页面加载失败");
                }
            }
            // Reached by the branches that do not return early, so those URLs are consumed without
            // the WebView loading them.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Reports the page title when loading ends. onReceivedTitle sends the same callback,
            // so hosts can receive finishLoadWeb more than once per page.
            mWebViewListener.finishLoadWeb(webView.getTitle());
        }
    }

    @NBSInstrumented
    public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full completion is reported; intermediate progress values are ignored.
            if (100 == newProgress) {
                mWebViewListener.onProgressChanged();
            }
        }

        @Override
        public boolean onJsPrompt(WebView webView, final String s, final String s2, String s3, JsPromptResult jsPromptResult) {
            String message = "message" + s2;
            JSONObject statData = null;
            JSONObject param = null;
            // Bridge format: page scripts call prompt() with message s2 as JSON {"name": action,
            // "token": number, "param": ...}, and s is the calling page's URL. A message that is
            // not JSON throws at once; the prompt is still confirmed below.
            try {
                statData = new JSONObject(s2);
                String name = statData.getString("name");
                // A missing token reads as 0. It is stored in the host before dispatch and echoed
                // back by getCookies so the page can match the reply to its request.
                int token = statData.optInt("token");
                if (lcsWebViewProtocolListener != null) {
                    lcsWebViewProtocolListener.setToken(token);
                }
                // Every action except registerAbility needs an object "param"; if it is missing,
                // getJSONObject throws and the action is skipped. registerAbility carries an
                // array, which is read further down.
                if (!"registerAbility".equals(name)) {
                    param = statData.getJSONObject("param");
                }
                // Link-detail pages only. goback then also reaches the final else of the chain
                // below and is forwarded through onCommonParams.
                if (from == FROM_LINK_WEB && "goback".equals(name)) {
                    String type = param != null ? param.optString("type") : "";
                    if ("closeAllWeb".equals(type)) {
                        Activity a = null;
                        // Finishes web screens from the top of the app's own activity stack until
                        // a non-web screen or an empty stack is reached, removing each from the
                        // stack before finishing it.
                        while ((a = ActivityStack.takeInstance()) != null && a instanceof BaseWebActivity) {
                            ActivityStack.popInstance();
                            a.finish();
                        }
                        // Posts ApiEvent code 9001 to EventBus after the web screens close, for
                        // subscribers elsewhere in the app.
                        EventBus.getDefault().post(new ApiEvent(9001, null));
                    } else {
                        activity.finish();
                    }
                }

                //分享
                if ("share".equals(name)) {
                    // Handled outside the else-if chain, so a "share" message is also passed to
                    // onCommonParams by the final else.
                    mWebViewListener.onShare(param);
                }
                if ("goXiaomei".equals(name)) {

                } else if ("evaluation".equals(name)) {
                    statData.optJSONObject("param");
                }
                //taxWrite填写个税信息页面的改变
                else if ("taxWrite".equals(name)) {
                    // Confirms the prompt before finishing the Activity and returns at once,
                    // skipping the shared confirm at the end.
                    jsPromptResult.confirm();
                    activity.finish();
                    return true;
                }
                //图片预览
                else if ("showImageFromWeb".equals(name)) {
                    // Worked example: param {"imgurls":"[\"a.jpg\",\"b.jpg\"]","index":1} opens
                    // the native image preview at b.jpg. imgurls is JSON text inside a string,
                    // which Gson parses into List<String>.
                    Gson gson = new Gson();
                    JSONObject param1 = statData.getJSONObject("param");
                    List<String> imgUrl = gson.fromJson(param1.getString("imgurls"), new TypeToken<List<String>>() {
                    }.getType());
                    int index = param1.getInt("index");
                    NavPrevieImageHelper.navPreImageAction(activity, imgUrl, index);

                } else if ("callShare".equalsIgnoreCase(name)) {
                    // Matched case-insensitively, so "callshare" or "CALLSHARE" also land here.
                    // The whole message, not just param, goes to the listener.
                    mWebViewListener.callShare(statData);
                } else if ("showVideoPlayer".equals(name)) {
                    // Missing fields arrive as empty strings because optString is used.
                    mWebViewListener.showVideoPlayer(param.optString("id"), param.optString("url"));
                } else if ("analyseStockInfo".equals(name)) {
                    // The four stock-analysis fields are read by name; a missing field is passed
                    // as an empty string.
                    JSONObject analyseStockInfo = statData.getJSONObject("param");
                    mWebViewListener.analyseStockInfo(analyseStockInfo.optString("symbol_name"), analyseStockInfo.optString("symbol"), analyseStockInfo.optString("score"), analyseStockInfo.optString("url"));
                } else if ("showWechatDialog".equals(name)) {//显示客户经理账号
                    mWebViewListener.turn2ServerWechat(param.optString("wechat_id"));
                } else if ("setNavigationBarTitle".equals(name)) {
                    mWebViewListener.setTitle(param.optString("title"));
                } else if ("goOrderDetail".equals(name)) {

                } else if ("turn_to_WeiXin".equals(name)) {
                    // Opens the app for the weixin scheme with no path, guarded by the same
                    // resolver check as the navigation branch.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));

                    boolean canBeHandled = activity.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            .size() > 0;
                    if (canBeHandled) {
                        activity.startActivity(intent);
                    } else {
                        ToastUtil2.showToast("没有安装微信");
                    }
                } else if ("analyseStockScoreResult".equals(name)) {

                } else if ("weChat".equals(name)) {
                    // Passes only the request token; the listener decides what the chat screen
                    // receives.
                    mWebViewListener.turn2ViewChatActivity(token);
                } else if ("goWeChat".equals(name)) {
                    // These named actions need no native work here and go unchanged to
                    // onCommonParams, the same route as unknown names at the end.
                    mWebViewListener.onCommonParams(name, param);
                } else if ("goPkg".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("viewpointDetail".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("is_attention".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("showLcs".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("view_comment_box".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("view_replay_comment".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("view_more_comment".equals(name)) {
                    mWebViewListener.onCommonParams(name, param);
                } else if ("payMoney".equals(name)) {
                    // Not logged in: the login check has already started login, so the prompt is
                    // answered and the payment request is dropped.
                    if (UserUtil.isToLogin(activity)) {
                        jsPromptResult.confirm();
                        return true;
                    }
                    // Stops here when the account has no verified phone number; the passed text is
                    // the message shown to the user.
                    if (UserUtil.isToBindPhone(activity, "抱歉！您还没有认证个人信息！认证个人信息后才可解锁观点！")) {
                        jsPromptResult.confirm();
                        return true;
                    }

                    mWebViewListener.onCommonParams(name, param);
                } else if ("toast".equals(name) || "newToast".equals(name)) {
                    // Both toast names show param.message as a plain toast; a missing message
                    // shows an empty one.
                    ToastUtil2.showToast(param.optString("message"));
                } else if ("circledetail".equals(name)) {
                    // Opens the planner home-page module on index 1 with the id from param as
                    // "data".
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("index", 1);
                    map.put("data", param.optString("id"));
                    ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToLcsHomePageActivity(activity, map);
                } else if ("login".equals(name)) {
                    // Starts login when needed, then always passes the page's login params to the
                    // listener, whether the user was logged in or not.
                    UserUtil.isToLogin(activity);
                    JSONObject jsonObject = statData.getJSONObject("param");
                    mWebViewListener.loginParams(jsonObject);
                } else if ("openMiniProgram".equals(name)) {
                    if (param != null) {
                        String path = param.optString("path");
                        String id = param.optString("id");
                        mWebViewListener.openMiniProgram(path, id);
                    }
                } else if ("loginCallBack".equals(name)) {
                    // Returns the request token to the listener for its login callback.
                    mWebViewListener.loginCallBack(token);
                } else if ("registerAbility".equals(name)) {
                    // The only action whose param is an array; it is read from the message again
                    // because param was left null for it.
                    JSONArray ja = statData.getJSONArray("param");
                    mWebViewListener.registerAbility(ja);
                } else if ("stockdetail".equals(name)) {
                    // type "kLine" selects the daily candlestick line (LineType.k1d); any other
                    // type passes an empty line type. dialog opens the long/short trend panel or
                    // the buy/sell signal panel when it equals those names.
                    String symbol = param.optString("symbol");
                    String type = param.optString("type");
                    String dialog = param.optString("dialog");
                    String lineType = "";
                    if ("kLine".equals(type)) {
                        lineType = LineType.k1d.name;
                    }
                    StockDetailNavHelper.startStockDetailActivityWithLineType(activity, symbol, lineType, dialog.equals("long_short_trend"), dialog.equals("buy_sell_signal"));
                } else if ("blockdetail".equals(name)) {
                    // Symbols starting with "gn", "hy" or "dy" open the board detail screen; any
                    // other symbol, such as "sh600000", opens the single-stock screen.
                    String symbol = param.optString("symbol");
                    if (symbol != null) {
                        if (symbol.startsWith("gn") || symbol.startsWith("hy") || symbol.startsWith("dy")) {
                            ActivityTurn2Control.turn2BKDetailActivity(activity, symbol);
                        } else {//通过板块跳个股
                            ActivityTurn2Control.turn2StockDetailActivity(activity, symbol);
                        }
                    }
                } else if ("addstock".equals(name)) {
                    // The JS callback name is kept in the host first, so the page can be told to
                    // refresh stock status after the add screen closes.
                    JSONObject jsonObject = statData.getJSONObject("param");
                    String callback = param.optString("callback");
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.setCallReloadStockstatus(callback);
                    }
                    // Opens the add-to-watchlist screen only for a present, non-empty symbol; the
                    // callback name is stored in either case.
                    if (jsonObject.has("symbol") && !"".equals(jsonObject.optString("symbol"))) {
                        ModuleProtocolUtils.getCommonModuleProtocol(activity).turntoAddCustomChooseActivity(activity, jsonObject.optString("symbol"), "", true);
                    }
                } else if ("imgpreview".equals(name)) {
                    // Shows a single-image viewer for param.url as a DialogFragment, only when the
                    // host is a FragmentActivity.
                    DialogFragment fragment = PhotoViewFragment.newInstance(param.optString("url"), "", "", "", false, "", "view_img");
                    if (activity instanceof FragmentActivity) {
                        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), activity.getClass().getSimpleName());
                    }
                } else if ("shareWeibo".equals(name)) {
                    // Link pages use the link share path, viewpoint pages the message share path;
                    // both ask to show the share UI as a user action.
                    if (from == FROM_LINK_WEB) {
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.sendLinkMessage(true, true);
                        }
                    } else if (from == FROM_VIEW_WEB) {
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.sendMessage(true, true);
                        }
                    }
                } else if ("shareWeChat".equals(name)) {
                    // Plain shareWeChat passes false; shareWeChatUser below passes true on
                    // viewpoint pages.
                    mWebViewListener.shareWeChat(false);
                } else if ("shareWeChatUser".equals(name)) {
                    // Link pages share straight from BaseShareActivity without an image, viewpoint
                    // pages go through the page listener, and any other from value asks the host
                    // listener.
                    if (from == FROM_LINK_WEB) {
                        BaseShareActivity.shareByWechat(activity, true, null);
                    } else if (from == FROM_VIEW_WEB) {
                        mWebViewListener.shareWeChat(true);
                    } else {//通过h5请求分享
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.shareLinkByWechat(activity, true, null);
                        }
                    }
                } else if ("goPlanner".equals(name)) {//跳理财师
                    // Opens a planner home page with the p_uid and index fields from param;
                    // missing values are passed as empty strings.
                    String p_uid = param.optString("p_uid");
                    String index = param.optString("index");
                    ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid, index);
                } else if ("bindPhone".equals(name)) {
                    // 未绑定手机号
                    Intent intent = new Intent(activity, VerifyPhoneNumberActivity.class);
                    // Opens phone verification directly, without first checking the login state.
                    activity.startActivity(intent);
                } else if ("stockMedia".equals(name)) {
                    // getString makes "type" required. "news" opens the watchlist news list,
                    // "announcement" opens watchlist notices, and other values do nothing.
                    String type = param.getString("type");
                    if (!TextUtils.isEmpty(type) && type.equals("news")) {
                        // 跳转 全部资讯
                        EmptyActivity.handleLaunch(activity, Lcs_Discover_NewsIndex_fragment.class.getName(), "自选股资讯", false, null);
                    } else if (!TextUtils.isEmpty(type) && type.equals("announcement")) {
                        // 跳转 公告
                        EmptyActivity.handleLaunch(activity, Lcs_Discover_Notice_fragment.class.getName(), "自选股公告", false, null);
                    }
                } else if ("hideShare".equals(name)) {
                    mWebViewListener.hideShare();
                } else if ("showPullRefresh".equals(name)) {
                    mWebViewListener.showPullRefresh();
                } else if ("voteSuccess".equals(name)
                        || "build_point".equals(name)) {

                } else if ("getCookies".equals(name)) {
                    // Replies through the JS bridge with {"token": request token, "ret": cookie
                    // data}. A page outside isAppPage gets an empty CookieModel instead of the
                    // user's session, so only the app's own hosts see those cookies.
                    try {
                        // only a page of the app's own servers gets the signed-in user's session
                        CookieModel sinaCookie = isAppPage(s) ? CommenApi.getSinaCookie() : new CookieModel();
                        // fastjson builds the reply because the cookie data is JSON text that
                        // becomes the ret object; a parse failure is caught here and no reply is
                        // sent.
                        JsResponseModel<com.alibaba.fastjson.JSONObject> object = new JsResponseModel<>();
                        object.setToken(token);
                        object.setRet(com.alibaba.fastjson.JSON.parseObject(sinaCookie.getData()));
                        WebUtils.lcsBrigeCallByNative(webView, com.alibaba.fastjson.JSON.toJSONString(object));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("join_fans_club_success".equals(name)) {
                    // These actions carry no data and only notify the page listener.
                    mWebViewListener.joinFansClubSuccess();
                } else if ("recharge_yin_coins".equals(name)) {
                    mWebViewListener.toChargePage();
                } else if ("yb_purchase".equals(name)) {
                    mWebViewListener.ybPurchase();
                } else if ("client_action".equals(name)) {
                    // action_target and action_queue are required; the queue is copied in order
                    // into a string list for the listener to run.
                    String action_target = param.getString("action_target");
                    JSONArray action_queue = param.getJSONArray("action_queue");
                    List<String> actionList = new ArrayList<>();
                    for (int i = 0; i < action_queue.length(); i++) {
                        String action = action_queue.getString(i);
                        actionList.add(action);
                    }
                    mWebViewListener.executeActions(action_target, actionList);
                } else if ("callShareWeChatTimeline".equals(name)) {
                    // Explicit share targets: timeline, session and the weibo share each map to
                    // their own listener method.
                    mWebViewListener.shareWeChatMoment();
                } else if ("callShareWeChatSession".equals(name)) {
                    mWebViewListener.shareWeChatSession();
                } else if ("callShareWeibo".equals(name)) {
                    mWebViewListener.shareWeibo();
                } else if ("callShare".equals(name)) {
                    mWebViewListener.showShareView();
                } else if ("nativeBuriedPoint".equals(name)) {
                    // Parses the raw param JSON into the analytics parameter model and hands it to
                    // the host for later event reporting.
                    BaseWebReportParam reportParam = com.alibaba.fastjson.JSON.parseObject(statData.optString("param"), BaseWebReportParam.class);
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.setReportParam(reportParam);
                    }
                } else if ("showIntegral".equals(name)) {

                } else if ("NativeUniversalJump".equals(name)) {
                    // type picks the native destination; anything not matched below is treated as
                    // a banner jump built from the whole param object.
                    String type = param.optString("type");
                    if (!TextUtils.isEmpty(type) && type.equals("LCSSearchViewController")) {
                        String relation_id = param.optString("relation_id");
                        String initType = "STOCK";
                        if (!TextUtils.isEmpty(relation_id)) {
                            // Maps the Chinese category in relation_id (planner, stock, viewpoint)
                            // to the search tab id. An empty or unknown value keeps "STOCK".
                            switch (relation_id) {
                                case "理财师":
                                    initType = "PLANNER";
                                    break;
                                case "股票":
                                    initType = "STOCK";
                                    break;
                                case "观点":
                                    initType = "VIEWPOINT";
                                    break;
                            }
                        }
                        Intent jumpIntent = new Intent(activity, SearchHomeActivity.class);
                        jumpIntent.putExtra("init_search_type", initType);
                        activity.startActivity(jumpIntent);
                    } else if (!TextUtils.isEmpty(type) && "news_column".equals(type)) { // 新闻专栏（机构号）
                        // Organisation news columns are opened by the listener with the given
                        // relation_id.
                        String relation_id = param.optString("relation_id");
                        mWebViewListener.gotoInverActivity(relation_id);
                    } else if (!TextUtils.isEmpty(type) && type.equals("market_headlines")) { // 股市头条

                    } else if (!TextUtils.isEmpty(type) && type.equals("stockholders")) { // 股东股本
                        // Shareholder and dividend screens share CommonFragmentActivity; the flag
                        // extra selects the content, with the stock name and symbol passed along.
                        String symbol = param.optString("symbol");
                        String name1 = param.optString("name");
                        Intent jumpIntent = new Intent(activity, CommonFragmentActivity.class);
                        jumpIntent.putExtra("flag", "stocker_flag");
                        jumpIntent.putExtra("VC_NAME", "股东股本");
                        jumpIntent.putExtra("STOCK_NAME", name1);
                        jumpIntent.putExtra("STOCK_SYMBOL", symbol);
                        activity.startActivity(jumpIntent);
                    } else if (!TextUtils.isEmpty(type) && type.equals("dividends")) { // 分红
                        String symbol = param.optString("symbol");
                        String name1 = param.optString("name");
                        Intent jumpIntent = new Intent(activity, CommonFragmentActivity.class);
                        jumpIntent.putExtra("flag", "dividend_flag");
                        jumpIntent.putExtra("VC_NAME", "分红送配");
                        jumpIntent.putExtra("STOCK_NAME", name1);
                        jumpIntent.putExtra("STOCK_SYMBOL", symbol);
                        activity.startActivity(jumpIntent);
                    } else if (!TextUtils.isEmpty(type) && type.equals("bind_phone_by_code")) { // 跳转到绑定手机号
                        // Starts the bind-phone-by-code flow for the current Activity.
                        if (activity != null) {
                            BindHandler.startBindActivity(activity);
                        }
                    } else {
                        // Fallback: param is turned back into JSON text and mapped by Gson into
                        // TalkTopModel, then handed to the banner click handler as a web-sourced
                        // jump.
                        JSONObject p = (JSONObject) param;
                        TalkTopModel infoModel = new Gson().
                                fromJson(p instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(p) : ((JSONObject) p).toString(), TalkTopModel.class);
                        bannerJump(infoModel);
                    }

                } else if ("articleStart".equals(name)) {
                    // Only LinkDetailActivity reacts to article start, by scheduling its delayed
                    // push-permission prompt.
                    if (activity instanceof LinkDetailActivity) {
                        ((LinkDetailActivity) activity).showPushEnableDialogDelay();
                    }

                } else if ("articleEnd".equals(name)) {
                    // At article end both detail screens show the push-permission prompt at once;
                    // other hosts ignore it.
                    if (activity instanceof ViewDetailNewActivity) {
                        ((ViewDetailNewActivity) activity).showPushEnableDialog();
                    } else if (activity instanceof LinkDetailActivity) {
                        ((LinkDetailActivity) activity).showPushEnableDialog();
                    }

                } else if ("NativeTransparentNavBar".equals(name)) {

                    // Lets the page ask the host to hide the status bar for a transparent
                    // navigation bar.
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.hideStatusBar();
                    }
                } else if ("goExchangeShop".equals(name)) {//跳转兑换中心
                    // Opens the fixed exchange-centre page in the app's link detail screen.
                    ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToLinkDetailActivity(activity, "http://market.example/FE_vue_wap/signIn.html", true);
                } else if ("simulate_stock_trade".equals(name)) {       // 模拟操盘页
                    // Opens simulated trading for param.symbol only when the user is already
                    // logged in; otherwise login is started and nothing else happens.
                    if (!UserUtil.isToLogin(activity)) {
                        String symbol = param.optString("symbol");
                        SimulationAmongActivity.Companion.startSimulationActivity(symbol, activity, 0);
                    }
                } else if ("callKPoint".equals(name)) {//点击知识点
                    // The listener is told first, then the knowledge-point dialog is loaded;
                    // getString makes "kpId" required.
                    mWebViewListener.onKPointClicked();
                    String kpId = param.getString("kpId");
                    clickKnowledgePoint(kpId);
                } else if ("getChannel".equals(name)) {
                    // Replies with the name from OsUtils.getName(), using the request token as the
                    // callback key.
                    final String brigeName = OsUtils.getName();
                    WebUtils.lcsBrigeCallByNative(webView, String.valueOf(token), brigeName);
                } else if ("gotMiracleBandPermission".equals(name)) {
                    // Posts ApiEvent code 2001 with result=true and type "miracleBand" for
                    // subscribers elsewhere in the app.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("result", true);
                    map.put("type", "miracleBand");
                    EventBus.getDefault().post(new ApiEvent(2001, map));
                } else if ("checkNotificationAuthorization".equals(name)) {
                    // 动作 消息推送
                    if (activity instanceof LinkDetailActivity) {
                        // Marks that the user may be sent to a settings page. If notifications are
                        // already allowed, the page's JS callback runs; otherwise the permission
                        // flow starts.
                        LinkDetailActivity linkDetailActivity = (LinkDetailActivity) activity;
                        linkDetailActivity.setAccessSettingPage(true);
                        if (PermissionPageUtils.isNotification(activity)) {
                            linkDetailActivity.pushOpenCallBackJS();
                        } else {
                            PermissionPageUtils.checkPermission(activity);
                        }
                    }
                } else if ("weixinSubscribe".equals(name)) {
                    // 微信 消息推送
                    JSONObject jsonObject = statData.getJSONObject("param");
                    // template_id, scene and reserved are all required; a missing one throws and
                    // the subscription is skipped.
                    String templateId = jsonObject.getString("template_id");
                    int scene = jsonObject.getInt("scene");
                    String reserved = jsonObject.getString("reserved");
                    WxMessageSubscribe.Companion.subscribeWx(activity, "WECHAT_APP_ID", scene, templateId, reserved);
                } else if ("returnCommentsCount".equals(name)){
                    // Sends the page's comment count to the listener as a string; a missing count
                    // arrives as empty.
                    JSONObject jsonObject = statData.getJSONObject("param");
                    mWebViewListener.showCommentCount(jsonObject.optString("count"));
                }else {
                    // Unknown names and actions that fall through the chain reach the listener
                    // with their param, so hosts can add actions without changing this chain.
                    mWebViewListener.onCommonParams(name, param);
                }
            } catch (Exception e) {
                // A bad message or missing required field only logs; the prompt is still confirmed
                // below.
                e.printStackTrace();
            }
            // Answers every prompt that did not return early, so the page's prompt() call returns;
            // returning true tells the WebView not to show its own prompt dialog.
            jsPromptResult.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            // Sends the received title to finishLoadWeb, the same callback onPageFinished uses.
            super.onReceivedTitle(view, s);
            mWebViewListener.finishLoadWeb(s);
        }
    }

    /**
     * Starts H5ControllerActivity with the URL as Intent data; used for the app deep-link URLs in
     * shouldLoading.
     */
    protected void turn2H5ControllerActivity(String url) {
        Intent intent = new Intent(activity, H5ControllerActivity.class);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
