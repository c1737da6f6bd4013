/*
 * Shows app web pages in a Tencent X5 web view that callers share through getInstance, which ties
 * it to the first activity passed in. setConfig applies the page settings and attaches an
 * LcsWebViewProtocol bridge whose listener handles a few page requests: the service WeChat dialog,
 * the video player, WeChat mini programs, the adviser page and closing the loading dialog.
 * loadData fetches cookies with CommenApi.getSinaCookie, writes them through the bridge, then
 * loads or reloads the page, retrying on failure with the shared cookie_count. getInstance must
 * run before setConfig, and setConfig must run before a cookie response succeeds, because that
 * path goes through lcsWebViewProtocol.
 */
package com.sina.licaishi.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.widget.observablescrollview.ObservableWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lib.sdkproxy.share.MiniProgram;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.BaseWebReportParam;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.CookieUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sina.com.cn.courseplugin.ui.activity.FramePlayerActivity;

public class MainTabWebView extends ObservableWebView {

    /**
     * Shared by every caller of getInstance until its activity is destroyed; mActivity is what the
     * JS listener and login jump use, and it stays null for views built through the constructors
     * alone.
     */
    private static MainTabWebView instance;
    /**
     * Used to start the video player and WeChat, to dismiss the loading dialog and to open login.
     */
    private Activity mActivity;
    /**
     * Holds the latest service WeChat dialog; each turn2AddServerWechat replaces it, and the click
     * listeners dismiss whichever dialog it holds when clicked.
     */
    private AlertDialog shareDialog;
    /**
     * Set by loadData; the two-argument synCookies takes its cookie host from this value.
     */
    private String base_url;
    /**
     * Retry counter for cookie requests; it returns to 0 on success, when retries run out, and in
     * loadDataBefore.
     */
    int cookie_count = 0;
    public BaseWebReportParam mReportParam;
    protected String call_reload_stockstatus;
    protected int token;
    protected LcsWebViewProtocol lcsWebViewProtocol;

    public MainTabWebView(Context context) {
        super(context);
    }

    public MainTabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //单例实现
    public static MainTabWebView getInstance(Activity activity) {
        // Only the first caller's activity is stored. Later calls return the same view and keep
        // that first activity, whatever activity they pass, until it is destroyed.
        if (instance == null) {
            // The second null check inside the class lock stops two threads that both passed the
            // first check from each building a view.
            synchronized (MainTabWebView.class) {
                if (instance == null) {
                    instance = new MainTabWebView(activity);
                    instance.mActivity = activity;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view leaving a destroyed activity (finished or rotated) is no longer shared, so the
        // next getInstance builds one for the activity that asks.
        if (instance == this && mActivity != null && mActivity.isDestroyed()) {
            instance = null;
        }
    }

    private void initWebview() {
        // These are the X5 WebSettings from com.tencent.smtt.sdk, not android.webkit ones, so
        // their behaviour follows that SDK.
        WebSettings webSettings = getSettings();
        //  设置支持或禁用 JavaScript 执行
        webSettings.setJavaScriptEnabled(true);
        //  设置支持或禁用DOM存储API。
        webSettings.setDomStorageEnabled(true);
        //  设置应用程序缓存API的最大大小。
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //  设置应用程序缓存内容的路径。
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        //  设置 WebView 的用户代理字符串。
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "\\syl_speed_android_" + SinaUtils.getAppVersion(getContext()) + "_" + SylMarketChannel.getMarketChannel());
        //  设置 WebView 是否应该支持使用其屏幕缩放控件和手势进行缩放。
        webSettings.setSupportZoom(true);
        //  设置 WebView 是否应该使用其内置的变焦机制。
        webSettings.setBuiltInZoomControls(true);
        //  设置 WebView 是否应该支持 HTML 的"viewport"标签或应用以下宽视图端口模式之一的 WebView
        webSettings.setUseWideViewPort(true);
        //  设置 WebView 是否显示屏幕变焦控制和默认情况下是否禁用它
        webSettings.setDisplayZoomControls(false);
        //  设置 WebView 的渲染呈现算法。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //  设置 WebView 是否应该按内容的宽度放大或缩小。
        webSettings.setLoadWithOverviewMode(true);
        //  设置是否启用或禁用 WebView 中的文件访问。
        webSettings.setAllowFileAccess(true);
        //  启用 WebView 中的应用程序缓存 API。
        webSettings.setAppCacheEnabled(true);
        //  设置是否允许 WebView 使用文件方案访问其他方案中的内容。
        webSettings.setAllowFileAccessFromFileURLs(false);
        //   设置 WebView 插件的状态。
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //   设置在无法进行编码检测时呈现文本时要使用的默认编码名
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // setMixedContentMode is applied only on Lollipop and later; older systems keep their
        // default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容兼容模式
            webSettings.setMixedContentMode(2);
        }


        SensorsDataAPI.sharedInstance().showUpX5WebView(this, true);

        // Built with mActivity, so getInstance(activity) has to have run first or the protocol
        // gets a null activity.
        lcsWebViewProtocol = new LcsWebViewProtocol(mActivity);
        // Most callbacks below are empty, so those page requests do nothing here; only
        // turn2ServerWechat, showVideoPlayer, onProgressChanged, openMiniProgram and
        // gotoInverActivity act.
        lcsWebViewProtocol.setWebViewListener(new LcsWebViewProtocol.WebViewListener() {
            private String title;

            @Override
            public void hideShare() {

            }

            @Override
            public void toChargePage() {

            }

            @Override
            public void shareWeChatMoment() {

            }

            @Override
            public void shareWeChatSession() {

            }

            @Override
            public void shareWeibo() {

            }

            @Override
            public void showShareView() {

            }

            @Override
            public void turn2ServerWechat(String server_wechat) {
                // getContext() is the activity given to the constructor, so the dialog opens in
                // that window.
                turn2AddServerWechat(getContext(), server_wechat);
            }

            @Override
            public void registerAbility(JSONArray jSAbility) {

            }

            @Override
            public void loginParams(JSONObject params) {

            }

            @Override
            public void loginCallBack(int errorNo) {

            }

            @Override
            public void joinFansClubSuccess() {

            }

            @Override
            public void turn2ViewChatActivity(int position) {

            }

            @Override
            public void onKPointClicked() {

            }


            @Override
            public void finishLoadWeb(String titleName) {

            }

            @Override
            public void setTitle(String settingTag) {
            }

            @Override
            public void onCommonParams(String event, JSONObject jsonObject) {

            }

            @Override
            public void showVideoPlayer(String url, String logUrl) {
                // Started from mActivity with FLAG_ACTIVITY_NEW_TASK; a null mActivity would fail
                // here.
                Intent intent = new Intent(mActivity, FramePlayerActivity.class);
                intent.putExtra("videoId", url);
                intent.putExtra("videoUrl", logUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }

            @Override
            public void analyseStockInfo(String content, String middle, String stockStatus, String jpaSource) {

            }

            @Override
            public void getOrderInfo(String s) {

            }

            @Override
            public void ybPurchase() {

            }

            @Override
            public void onProgressChanged() {
                // Closes the loading dialog that showProgressBar opened for the same activity.
                dismissProgressBar(mActivity);
            }

            @Override
            public void onShare(JSONObject jsonObject) {

            }

            @Override
            public void shareWeChat(boolean financeVerified) {

            }

            @Override
            public void openMiniProgram(String path, String userName) {
                // An empty or null userName is replaced by the fixed id before the mini program is
                // woken.
                if (TextUtils.isEmpty(userName)) {
                    userName = "MINI_PROGRAM_ORIGINAL_ID";
                }
                MiniProgram.Companion.AwakeMiniProgram(getContext(), "WECHAT_APP_ID", userName, path);
            }

            /**
             * 显示吊起投资顾问的页面
             */
            @Override
            public void gotoInverActivity(String info) {
                // The third argument is always null for pages opened from this view.
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turn2InvertmentConsultantActivity(getContext(), info, null);
            }

            @Override
            public void executeActions(String jsScriptContent, List<String> actions) {
            }


            @Override
            public void callShare(JSONObject jsonObject) {

            }

            @Override
            public void showPullRefresh() {


            }

            @Override
            public void showCommentCount(String count) {

            }
        });
        // Binds the bridge to this view only after the listener is set, so calls from the page
        // reach it.
        lcsWebViewProtocol.setupWithWebView(this, "");
    }

    @SuppressLint("WrongConstant")
    private void renderView(Context context, View view, String server_wechat) {
        TextView tvWechatNumber = (TextView) view.findViewById(R.id.tv_wechat_number);
        RelativeLayout reButton = (RelativeLayout) view.findViewById(R.id.re_button);

        tvWechatNumber.setText(server_wechat);

        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置按钮的颜色
        gradientDrawable.setColor(Color.parseColor("#FF484A"));
        //设置圆角的半径
        gradientDrawable.setCornerRadius(DimensionUtils.dp2px(context, 2.0F));
        //设置渐变类型，线性渐变。
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        reButton.setBackground(gradientDrawable);
    }

    /**
     * Builds the service WeChat dialog: tapping the backdrop or the close icon dismisses it, and
     * the button copies the id, opens WeChat and then dismisses. A null context returns before any
     * dialog exists.
     */
    private void turn2AddServerWechat(final Context context, final String server_wechat) {
        if (context == null) return;
        shareDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated without a parent because the view becomes the dialog window's content further
        // down.
        View videoIntroductionView = inflate.inflate(R.layout.dialog_userfragment_server_wechat, null);

        renderView(context, videoIntroductionView, server_wechat);

        // Looked up again because renderView only styles the button and does not return it.
        RelativeLayout reButton = (RelativeLayout) videoIntroductionView.findViewById(R.id.re_button);
        RelativeLayout reAll = (RelativeLayout) videoIntroductionView.findViewById(R.id.re_all);
        ImageView imgClose = (ImageView) videoIntroductionView.findViewById(R.id.img_close);

        reAll.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the click body, and the Sensors Data click
                // is recorded after them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The id is copied before WeChat is launched so it is already on the clipboard
                // when WeChat opens; with no clipboard service the copy is skipped.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(server_wechat);
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Targets WeChat's launcher activity directly; if WeChat is missing,
                    // startActivity throws ActivityNotFoundException and only the toast is shown,
                    // and the dialog still closes.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    // Launched through mActivity, not the context passed in, so mActivity must be
                    // set.
                    mActivity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    ToastUtil2.p("检查到您手机没有安装微信，请安装后使用该功能。");
                }

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareDialog.setCanceledOnTouchOutside(true);
        // The window is set up after show(), so the dialog's own content set during showing is
        // replaced by the inflated view.
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.server_wechat_dialog_style);//添加动画
        window.setBackgroundDrawableResource(R.color.lcs_org_library_server_wechat_dialog);
        window.setContentView(videoIntroductionView);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Both sizes wrap content, so the dialog takes the size of its layout and stays centred.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void dismissProgressBar(Activity activity) {
        ProgressDialogUtil.dismiss(activity);
    }

    public String getBase_url() {
        return base_url;
    }

    /**
     * 加载数据
     */
    public void loadData(final String base_url, final boolean is_reload) {
        this.base_url = base_url;
        CommenApi.getSinaCookie(LinkDetailActivity.class.getSimpleName(), base_url, new ResponseCallback() {
            private String currentUrl;

            @Override
            public void onFailure(int errType, String errMessage) {
                //隐藏progressbar
                dismissProgressBar(mActivity);
                //体验用户则登陆
                if (UserUtil.isVisitor(errType)) {
                    // turn2LoginActivity logs the user out and opens login; it does nothing when
                    // mActivity is null.
                    turn2LoginActivity();
                }

                // cookie_count is 0, 1 or 2 on a retry, so after the first request at most three
                // more are made. On the fourth failure the count resets and the page loads without
                // fresh cookies. A visitor error opens login once and skips the retries.
                if (cookie_count <= 2 && !UserUtil.isVisitor(errType)) {
                    cookie_count++;
                    loadData(currentUrl, false);
                } else {
                    cookie_count = 0;
                    // The URL goes through UrlHelper.processUrl before loading, and loadUrl2
                    // reports the load to Sensors Data.
                    String urlStr = UrlHelper.INSTANCE.processUrl(currentUrl);
                    MainTabWebView.this.loadUrl(urlStr);
                    SensorsDataAutoTrackHelper.loadUrl2(MainTabWebView.this, urlStr);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Cookies are written before the page request so that the first load already
                // carries them.
                CookieModel cookieModel = (CookieModel) result;
                //加cookie
                synCookies(mActivity, cookieModel, currentUrl);


                // With is_reload true the URL is not loaded; the current page is reloaded. Retries
                // always pass false: loadData(url, true) that fails once and then succeeds ends in
                // loadUrl, not reload().
                if (!is_reload) {
                    String urlStr = UrlHelper.INSTANCE.processUrl(currentUrl);
                    MainTabWebView.this.loadUrl(urlStr);
                    SensorsDataAutoTrackHelper.loadUrl2(MainTabWebView.this, urlStr);

                } else {
                    MainTabWebView.this.reload();
                }
                // Reset so the next loadData starts with a full set of retries.
                cookie_count = 0;
            }

            // Stores the URL and returns the same callback, so it can be built and passed in one
            // expression.
            public ResponseCallback initData(String currentUrl) {
                this.currentUrl = currentUrl;
                return this;
            }
        }.initData(base_url));
    }

    /**
     * Use this for a new load: loadData alone keeps the current count and may get fewer retries.
     */
    public void loadDataBefore(final String base_url, final boolean is_reload) {
        cookie_count = 0;
        loadData(base_url, is_reload);
    }

    /**
     * webview 刷新
     */
    public void reloadWebView() {
        // Nothing is reloaded natively; the page's own pullRefresh() function does the refresh,
        // and its result is ignored.
        MainTabWebView.this.evaluateJavascript("javascript:pullRefresh()", null);
    }

    public void setConfig() {
        //初始化webview的一系列设置
        initWebview();
    }


    public void showProgressBar(Activity activity) {
        ProgressDialogUtil.showLoading(activity);
    }

    /**
     * Used by loadData's success path; delegates to the bridge, unlike the two-argument version
     * below, which writes the cookies itself.
     */
    protected void synCookies(final Context context, final CookieModel cm, String base_url) {
        lcsWebViewProtocol.synCookies(context, cm, base_url);
    }

    /**
     * Needs base_url from loadData: if it is null or malformed, the URI throws, the catch swallows
     * it and no cookies are written. Cookies set before an exception stay set.
     */
    public void synCookies(final Context context, final CookieModel cm) {
        // createInstance must come first, because CookieSyncManager.getInstance() at the sync call
        // needs an instance that already exists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            String domain = new URI(base_url).getHost();
            String dataStr = cm.getData();
            JSONObject jsonObject = new JSONObject(dataStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns numbers and other values into text, so every key becomes a
                // cookie.
                String value = jsonObject.optString(key);
                // Each key from the data JSON is written twice: once for the exact host and once
                // for ".galvevio.com.cn", which reaches every subdomain.
                cookieManager.setCookie(base_url, key + "=" + value + ";path=/;domain=" + domain);
                cookieManager.setCookie(base_url, key + "=" + value + ";path=/;domain=" + ".galvevio.com.cn");
            }
            String deviceId = SylDeviceId.Companion.getDeviceId(context);
            // The device id and access token are written only for the exact host, not the wider
            // domain.
            cookieManager.setCookie(base_url, "lcs_deviceId" + "=" + deviceId + ";path=/;domain=" + domain);
            String token = UserUtil.getNewApiAccessToken(context);
            String accessTokenCookieStr = "access-token" + "=" + token + ";path=/;domain=" + domain;
            cookieManager.setCookie(base_url, accessTokenCookieStr);

            // Extra cookies from CookieUtil are added with the same URL and domain before the
            // single sync.
            CookieUtil.extraSetCookie(cookieManager, base_url, domain);

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * 去登陆页
     */
    public void turn2LoginActivity() {
        // Views made only through the constructors have no activity, so for them this does
        // nothing.
        if (mActivity == null) return;
        // The current user is logged out before the login page opens.
        UserUtil.logout(mActivity);
        LoginHandler.startLoginActivity(mActivity);
    }
}
