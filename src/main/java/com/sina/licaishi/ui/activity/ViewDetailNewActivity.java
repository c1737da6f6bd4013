/*
 * Shows a viewpoint or vote detail page inside a Tencent X5 WebView and adds native parts around
 * it: a comment input bar with an emoji panel, a planner header with a follow button, a follow
 * tip, share flows and a timed push-permission prompt. onCreate finds the views, wires the
 * listeners, builds base_url from the intent extras plus the user's access tokens, fetches a
 * cookie, and only then loads the page. The page calls back through lcsWebViewProtocol with a
 * function name and JSON. Those callbacks fill the shared fields (p_image, p_uid, summary,
 * is_attention, pkg_id, vote_id and others) that the share, follow and comment code reads later. A
 * typed comment passes login, pay, rate, empty and length checks, then goes to TalkApi or
 * DiscoverApis depending on pageType. The order matters: initview must run before initListener and
 * getArgumentData, because both touch the views it looks up.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.webview.ObservableWebView;
import com.android.uilib.widget.ResizeLayout;
import com.bumptech.glide.request.FutureTarget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.quotation.util.LcsToast;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.MiniProgram;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.view.ShareImgView;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.lcs_share.listener.ShareCallback;
import com.sina.licaishi.lcs_share.utils.BitmapUtil;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.push.PushHelper;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.ThemeManager;
import com.sina.licaishi.util.TimeTools;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.constant.DiscoverConstant;
import com.sina.licaishi_discover.model.TopicCommentModel;
import com.sina.licaishi_discover.sections.ui.dialog.LcsShareGuideDialog;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishi_library.view.LcsShareMiniProgramView;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.com.cn.courseplugin.ui.activity.FramePlayerActivity;

/**
 * Single screen for two page kinds: pageType 1 is a viewpoint, pageType 2 is a vote topic. Most
 * fields are plain mutable state written by the web page callbacks and read by the native UI, and
 * all of it is touched on the main thread.
 */
@NBSInstrumented
public class ViewDetailNewActivity extends BaseWebActivity implements View.OnClickListener ,
        ResizeLayout.OnResizeListener, InputLinearLayout.InputSubmitListener {


    /**
     * View references filled in initview; they stay null until then, so any method using them
     * needs onCreate to have run first.
     */
    private ImageView view_back, view_share, imgExp;
    private View backView, rl_guide_tip;
    private TextView view_title, tv_user_name, btnAttentionLcs;
    private ImageView imgUserIcon;

    /**
     * pageType comes from the "type" extra and picks both the page URL and the comment API. pkg_id
     * is overwritten by the goPkg and viewpointDetail callbacks and by replyItem, and whichever
     * wrote last is what submitComment sends.
     */
    private int pageType = 1, pkg_id, comment_pay;
    /**
     * Bundle of viewpoint fields built in renderShareData and handed to the base class through
     * setShare_data.
     */
    private Bundle share_data = null;
    public NBSTraceUnit _nbs_trace;
    private ObservableWebView webView;
    /**
     * commentId holds the comment being replied to: replyItem sets it and a successful submit
     * clears it to "". vote_id and option are filled only for pageType 2 from the view_comment_box
     * callback.
     */
    private String base_url, v_id, title, p_name, p_image, price, viewpoint_title, viewpoint_click, viewpoint_time, p_company, pak_id,
            commentId,
            c_id, p_uid, shareTitle, summary, vote_id, option;
    private LinearLayout ll_exp_root;

    /**
     * Maps an ability name sent by the page to the JavaScript global function that handles it.
     * registerAbility rebuilds it, and reloadWeChatList and switchStockData look names up in it. A
     * duplicate ability name keeps the last globalNames value.
     */
    private Map<String, String> call_reload_wechatlist = new HashMap<>();
    private EditText etMsg;
    private InputLinearLayout mInputView;
    private ResizeLayout mResizeLayout;
    private RelativeLayout re_top_lcs;
    private FrameLayout frameLayout;
    /**
     * Created lazily the first time the page asks for an "imgShare" share; shareWeibo reads its
     * bitmap only if it exists.
     */
    private ShareImgView shareImgView;
    private String mShareType;

    private int payType = 100;
    private String package_subscription = "";
    private int is_attention;
    private LcsShareMiniProgramView shareView;
    /**
     * Default 3 is kept when no user info is available; because 3 != 0, the gate in submit then
     * lets the comment through whatever comment_pay is.
     */
    private int ispay = 3;
    private float priceV;

    Bitmap bitmap = null;
    /**
     * Set by the text watcher whenever the input is longer than MAX_TEXT_COUNT; submit refuses to
     * send while it is true, and replyItem resets it.
     */
    private boolean isOverCounts = false;
    private LcsTimeUtils timeUtils = new LcsTimeUtils();
    private static final int ANIM_STATUS_INIT = 0;
    private static final int ANIM_STATUS_PLAYING = 1;
    private static final int ANIM_STATUS_END = 2;
    /**
     * Built once in initCountDownTimer (called from initview), started on resume and cancelled on
     * pause.
     */
    private CountDownTimer mCountDownTimer = null;
    /**
     * 15000 ms, so the push prompt appears only after 15 uninterrupted seconds on screen.
     */
    private static final int SHOW_PUSH_COUNT_DOWN_TIME = 15000;

    /**
     * Limit checked against NumberUtil.calculateLength of the text, not against String.length.
     */
    protected static final int MAX_TEXT_COUNT = 120;
    /**
     * Prefix of the preference key that records the follow tip being closed; getGuildFlag appends
     * the current date, so closing it hides it only for that day.
     */
    private static final String VIEW_FOLLOW_GUIDE = "view_follow_guide";
    /**
     * The four mShare fields hold share data the page sends through onShare. When one is non-empty
     * it takes priority over the matching viewpoint value in requestShareImage and shareTOWeChat.
     */
    private String mShareTitle = "";
    private String mShareSummary = "";
    private String mShareUrl = "";
    private String mShareImage = "";
    private int mBoxProgress = 0;

    /**
     * The try/catch keeps onPause from crashing if cancel throws, for example when the timer has
     * not been built.
     */
    private void cancelCountDownTimer() {
        try {
            mCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the 15 s countdown only when PushHelper reports the push guide is still needed;
     * onFinish then opens the prompt.
     */
    private void startCountDownTimer() {
        if (PushHelper.isNeedShowPushGuide(this)) {
            mCountDownTimer.start();
        }
    }

    /**
     * Reads the launch extras and builds base_url. For type 1, a v_id beginning with "http" is
     * used as the whole URL; otherwise it is put into the viewDetail template. For type 2 the vote
     * template is used. Any other type keeps the "url" extra unchanged. Example: type 1, v_id
     * "123" gives
     * "...viewDetail.html#/app?v_id=123&client_token=...&token_fr=...&wb_actoken=...&fr=syl_speed_android".
     */
    private void getArgumentData() {
        base_url = getIntent().getStringExtra("url");
        v_id = getIntent().getStringExtra("v_id");
        title = getIntent().getStringExtra("title");
        c_id = getIntent().getStringExtra("c_id");
        summary = getIntent().getStringExtra("summary");
        String tag = getIntent().getStringExtra("tag");
        String is_anchor = getIntent().getStringExtra("is_anchor");
        pageType = getIntent().getIntExtra("type", 1);

        if (pageType == 1) {
            if (v_id.startsWith("http")) {
                base_url = v_id;
            } else {
                base_url = "https://h5.example/lcs/wap/viewDetail.html#/app?v_id=" + v_id;
            }

            // Adds the tokens with a leading '&', which assumes the URL already has a query part
            // such as the template's "?v_id=".
            base_url += "&client_token=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&token_fr=" + UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()) + "&wb_actoken=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&fr=syl_speed_android";

            // Adds "&is_anchor=1" only when the extra is exactly "1"; an empty or missing value
            // leaves the URL as it is.
            if (!TextUtils.isEmpty(is_anchor) && is_anchor.equals("1")) {
                base_url += "&is_anchor=1";
            }

        } else if (pageType == 2) {
            base_url = "https://h5.example/lcs/wap/topicDetail.html#/vote?vote_id=" + v_id + "&client_token=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&token_fr=" + UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()) + "&wb_actoken=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&fr=syl_speed_android";
        }
        // The native title shows only when a title was passed and the "tag" extra equals "tag";
        // otherwise the title view keeps its layout visibility.
        if (!TextUtils.isEmpty(title) && "tag".equals(tag)) {
            view_title.setVisibility(View.VISIBLE);
            view_title.setText(title);
        }
    }

    /**
     * Message codes for mHander. VISIBILE_CONDITION hides the emoji panel, GONE_CONDITION hides
     * the input's condition area and gives the frame layout back its full height, and the literal
     * 17 shows the input bar with the emoji panel open.
     */
    private final int VISIBILE_CONDITION = 4;
    private final int GONE_CONDITION = 5;

    /**
     * Created as a field on the activity's construction thread, the main thread, so its messages
     * run on the UI thread. The 100 ms delays used with it let keyboard and layout changes settle
     * first.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VISIBILE_CONDITION:
                    if (ll_exp_root.getVisibility() == View.VISIBLE) {
                        ll_exp_root.setVisibility(View.GONE);
                    }
                    break;
                case GONE_CONDITION:
                    mInputView.setConditionVisibile(View.GONE);
                    frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    frameLayout.setLayoutParams(frameLayout.getLayoutParams());
                    break;
                case 17:
                    showTalkInputView();
                    ll_exp_root.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * OnResize ignores the first resize that falls into its last branch, which is the initial
     * layout where oldHeight is 0.
     */
    private boolean first = true;

    /**
     * Looks up every view, hides the input bar until the page asks for it, and sets the emoji
     * button tag to "exps_unfocused". OnResize reads that tag to tell whether the emoji panel is
     * what caused a resize. It also shows the loading dialog that onProgressChanged dismisses, and
     * builds the push countdown.
     */
    private void initview() {
        webView = findViewById(R.id.x5_webview);
        backView = findViewById(cn.com.syl.client.fast.R.id.lin_back);
        view_back = findViewById(R.id.view_back);
        view_share = findViewById(R.id.view_share);
        view_title = findViewById(R.id.view_title);

        imgUserIcon = findViewById(R.id.img_user_icon);
        tv_user_name = findViewById(R.id.tv_user_name);
        btnAttentionLcs = findViewById(R.id.btn_attention_lcs);
        rl_guide_tip = findViewById(R.id.rl_guide_tip);
        re_top_lcs = findViewById(R.id.re_top_lcs);
        mResizeLayout = findViewById(R.id.rl_talk_detail_root);
        mInputView = findViewById(R.id.input);
        mInputView.setVisibility(View.GONE);
        ll_exp_root = mInputView.findViewById(R.id.ll_plan_input_root);
        imgExp = mInputView.findViewById(R.id.img_plan_input_exps);
        imgExp.setTag("exps_unfocused");
        etMsg = mInputView.findViewById(R.id.et_talk_content);
        frameLayout = findViewById(R.id.frame_layout);
        ProgressDialogUtil.showLoading(this);
        shareView = new LcsShareMiniProgramView(this);
        ThemeManager.common(this);
        initCountDownTimer();
    }


    /**
     * Attaches all native listeners. It must run after initview, because every view it touches is
     * looked up there.
     */
    private void initListener() {
        mInputView.setInputSubmitListener(this);
        mResizeLayout.setOnResizeListener(this);
        re_top_lcs.setOnClickListener(this);
        view_share.setOnClickListener(this);
        view_back.setOnClickListener(this);

        // Forces focus onto the input on touch and returns false so the EditText still gets the
        // event to place the cursor.
        etMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etMsg.requestFocus();
                etMsg.setFocusable(true);
                etMsg.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Toggles the emoji panel. Opening it marks the tag "exps_focused", hides the keyboard,
        // and posts message 17 after 100 ms so the panel appears after the keyboard has gone.
        // Closing it resets the tag, hides the panel and shows the keyboard again.
        imgExp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    imgExp.setImageResource(R.drawable.input_icon_red);
                    imgExp.setTag("exps_focused");
                    Message message = new Message();
                    message.what = 17;
                    mHander.sendMessageDelayed(message, 100);
                    hideSoftInput();
                } else {
                    imgExp.setImageResource(R.drawable.input_icon);
                    imgExp.setTag("exps_unfocused");
                    ll_exp_root.setVisibility(View.GONE);
                    showSoftInputMethod(etMsg);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Flags over-length text and marks it with a yellow background. The watcher removes itself
        // while it changes the view so those changes cannot call it again, then restores the
        // cursor position it saved first.
        etMsg.addTextChangedListener(new TextWatcher() {
            private int editStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                editStart = etMsg.getSelectionStart();
                etMsg.removeTextChangedListener(this);
                if (NumberUtil.calculateLength(s.toString()) > MAX_TEXT_COUNT) {
                    isOverCounts = true;
                    etMsg.setBackgroundColor(Color.YELLOW);
                } else {
                    isOverCounts = false;
                    etMsg.setBackgroundResource(R.drawable.edit_recarge_normal);
                }
                etMsg.setSelection(editStart);
                etMsg.addTextChangedListener(this);

            }
        });
        // Closing the follow tip stores true under today's guide key, so showFollowTipView keeps
        // it hidden for the rest of that date. It then reports a click with type "0".
        findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PrefUtil.putValue(ViewDetailNewActivity.this, getGuildFlag(), true);
                rl_guide_tip.setVisibility(View.GONE);
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEvent("观点详情页_标题栏_引导关注提示语");
                reportEvent.setTitle(title);
                reportEvent.setVid(v_id);
                reportEvent.setPName(p_name);
                reportEvent.setPUid(p_uid);
                reportEvent.setClickType("0");
                EventReporter.reportClick(reportEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Tapping the tip text asks the page to refresh its planner list through the registered
        // "userPlanner" function, then reports a click with type "1".
        findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (null != webView) {
                    reloadWeChatList();
                }
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEvent("观点详情页_标题栏_引导关注提示语");
                reportEvent.setTitle(title);
                reportEvent.setVid(v_id);
                reportEvent.setPName(p_name);
                reportEvent.setPUid(p_uid);
                reportEvent.setClickType("1");
                EventReporter.reportClick(reportEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Scroll threshold is the screen height minus 76 dp. On a 2000 px screen at density 3 that
        // is 2000 - 228 = 1772, so scrolling past 1772 px shows the tip and anything less hides
        // it.
        float height = ScreenUtils.getHeight(this) - ViewUtils.dp2px(76.0F);
        webView.setOnScrollListener((scrollX, scrollY) -> {
            String.valueOf(scrollY);
            if (scrollY > height) {
                showFollowTipView();
            } else {
                hideFollowTipView();
            }
        });
    }

    /**
     * Setup order: tracing begins, the layout and views come next, then the listeners, toolbar,
     * intent data and share globals. After that the WebView is configured, the cookie-gated page
     * load starts, EventBus is registered and the page bridge is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ViewDetailNewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_viewdetail_new);
        initview();
        initListener();
        Toolbar tool_bar = findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setFrom(1);
        getArgumentData();
        // The first call fills the global share values from intent data; the viewpointDetail
        // callback calls it again once the page supplies the real title and summary.
        setShareData();
        // Hides the base class toolbar field; this screen uses its own tool_bar as the action bar
        // instead.
        toolbar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        ObservableWebView webview = webView;
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Adds a client marker and the app version to the user agent, so the page can detect it is
        // running inside this app.
        mWebSettings.setUserAgentString(
                mWebSettings.getUserAgentString() + "\\syl_speed_android_" + SinaUtils.getAppVersion(getContext()));
        mWebSettings.setDomStorageEnabled(true); // 保存DomStorage
        // App cache is capped at 8 MB (1024 * 1024 * 8 bytes) and kept in the app's cache
        // directory.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCacheDir);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        mWebSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(2);
        }

        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        loadData(base_url, false);
        // Registered so onMessageEvent receives ApiEvent posts; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Page-to-native bridge. onCommonParams dispatches on the func name the page sends, and
        // the other overrides handle sharing, video, the loading state and ability registration.
        lcsWebViewProtocol.setWebViewListener(new LcsWebViewProtocol.WebViewListenerImpl() {
            @Override
            public void onCommonParams(String func, JSONObject jsonObject) {
                if ("goWeChat".equals(func)) {
                    if ("reply".equals(jsonObject.optString("event"))) {
                        turn2TalkDetailActivity(jsonObject.optString("id"));
                    } else {
                        // A "goWeChat" event other than "reply" opens the chat screen with flag
                        // -1.
                        turn2ViewChatActivity(-1);
                    }
                } else if ("payMoney".equals(func)) {
                    // no native handling for payMoney
                } else if ("goPkg".equals(func)) {
                    // 套餐详情
                    pkg_id = jsonObject.optInt("pkg_id");
                } else if ("viewpointDetail".equals(func)) {
                    // 分享数据
                    renderShareData(jsonObject);
                    // After renderShareData, these lines replace pkg_id, summary and p_uid with
                    // the page's values and sync the follow button without the follow dialog. The
                    // page title is used only when no title came from the intent, and then the
                    // global share data is refreshed.
                    pkg_id = jsonObject.optInt("pkg_id");
                    summary = jsonObject.optString("summary");
                    p_uid = jsonObject.optString("p_uid");
                    updateAttentionStatus(jsonObject.optBoolean("is_attention") ? 1 : 0, false);
                    shareTitle = jsonObject.optString("v_title");
                    if (TextUtils.isEmpty(title)) {
                        title = shareTitle;
                    }
                    setShareData();
                } else if ("is_attention".equals(func)) {
                    String type = jsonObject.optString("type");
                    // An empty "type" counts as 0 (not following). The follow dialog opens only
                    // when the page reports the user has just followed, that is type "1".
                    int is_attention = Integer.parseInt(!TextUtils.isEmpty(type) ? type : "0");
                    updateAttentionStatus(is_attention, is_attention == 1);
                } else if ("showLcs".equals(func)) {
                    // "showLcs" with type "1" shows the planner header; any other value hides it.
                    String type = jsonObject.optString("type");
                    int is_attention = Integer.parseInt(!TextUtils.isEmpty(type) ? type : "0");
                    if (is_attention == 1) {
                        showTopLcsInfo();
                    } else {
                        hideTopLcsInfo();
                    }
                } else if ("view_comment_box".equals(func)) {
                    //展开评论输入框
                    if (pageType == 2) {
                        vote_id = jsonObject.optString("vote_id");
                        option = jsonObject.optString("option");
                    }
                    showCommentBox();
                } else if ("view_replay_comment".equals(func)) {
                    //回复评论
                    replyItem(jsonObject.optString("comment_id"), jsonObject.optString("posterName"), jsonObject.optString("parent_relation_id"));

                } else if ("view_more_comment".equals(func)) {
                    turn2TalkDetailActivity(jsonObject.optString("comment_id"));
                }
            }

            @Override
            public void onShare(JSONObject jsonObject) {
                // Stores the share content the page wants. For type "imgShare" it also points the
                // lazily created ShareImgView at the image URL, so a later Weibo share can use its
                // bitmap.
                try {
                    mShareType = jsonObject.optString("type");
                    String shareImgUrl = jsonObject.optString("shareImgUrl");
                    if ("imgShare".equals(mShareType)) {
                        if (shareImgView == null) {
                            shareImgView = new ShareImgView(getContext());
                        }
                        shareImgView.setUrl(shareImgUrl);
                    }
                    mShareTitle = jsonObject.optString("title");
                    mShareSummary = jsonObject.optString("desc");
                    mShareUrl = jsonObject.optString("link");
                    mShareImage = jsonObject.optString("imgUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWeibo() {
                // Shares only a large image to Weibo; the bitmap is null if no "imgShare" request
                // has come in before.
                Bitmap bitmap = null;
                if (shareImgView != null) {
                    bitmap = shareImgView.getBitmap();
                }
                new ShareProxy.Builder()
                        .setBigBitmap(bitmap)
                        .create("view_img").shareByWeibo(ViewDetailNewActivity.this);
            }

            @Override
            public void shareWeChatSession() {
                // Share type codes passed to requestShareImage: 0 is a WeChat session, 1 is WeChat
                // moments, 2 opens the share panel.
                requestShareImage(p_image, 0);
            }

            @Override
            public void shareWeChatMoment() {
                requestShareImage(p_image, 1);
            }

            @Override
            public void shareWeChat(boolean flag) {
                if (flag) {
                    requestShareImage(p_image, 1);
                } else {
                    requestShareImage(p_image, 0);
                }
            }

            @Override
            public void callShare(JSONObject jsonObject) {
                requestShareImage(p_image, 2);
            }

            @Override
            public void showVideoPlayer(String vid, String url) {
                // Plays the page's video in a separate player activity, passing the video id and
                // URL through extras.
                Intent intent = new Intent(ViewDetailNewActivity.this, FramePlayerActivity.class);
                intent.putExtra("videoId", vid);
                intent.putExtra("videoUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void turn2ViewChatActivity(int planViewChatFlag) {
                super.turn2ViewChatActivity(planViewChatFlag);
            }

            @Override
            public void hideShare() {
                // Hides the share button but keeps its layout space, and stops it taking clicks.
                view_share.setVisibility(View.INVISIBLE);
                view_share.setClickable(false);
            }

            @Override
            public void onProgressChanged() {
                // The page reports progress, so the fallback back view and the loading dialog
                // opened in initview are dismissed.
                backView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                ProgressDialogUtil.dismiss(getContext());
            }

            @Override
            public void openMiniProgram(String path, String original_id) {
                // Uses the page's original_id when one is given and a fixed id when it is empty.
                String orginId = TextUtils.isEmpty(original_id) ? "YOUR_MINI_PROGRAM_ID" : original_id;
                MiniProgram.Companion.AwakeMiniProgram(getContext(), "YOUR_WECHAT_APP_ID", orginId, path);
            }

            @Override
            public void registerAbility(JSONArray jsonArray) {
                // Replaces the whole ability map with the page's list, one entry per element from
                // "ability" to "globalNames", then tells the page it is on the view page. A
                // malformed element is caught as a JSONException and leaves the entries added so
                // far.
                try {
                    if (jsonArray.length() >= 0) {
                        call_reload_wechatlist.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String name = jsonArray.getJSONObject(i).optString("ability");
                            String reload = jsonArray.getJSONObject(i).optString("globalNames");
                            call_reload_wechatlist.put(name, reload);
                        }
                        switchStockData(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void executeActions(String func, List<String> actions) {
            }

            @Override
            public void showShareView() {
            }

            @Override
            public void toChargePage() {
            }

            @Override
            public void showCommentCount(String result) {
            }

            @Override
            public void onKPointClicked() {
                // Re-uses the follow-tip close handler, so the guide flag is stored and the click
                // reported exactly as for a tap.
                findViewById(R.id.fl_close).callOnClick();
            }
        });
        // Connects the protocol to the WebView; the listener set just above is what receives its
        // callbacks.
        lcsWebViewProtocol.setupWithWebView(webView, null);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Allows a new comment only when more than 5000 ms have passed since the last stored comment
     * time. Example: last comment at 10000 ms and now 14000 ms gives 4000, so false; at 15001 ms
     * it is true.
     */
    private boolean isAbleReply() {
        long preCommentTime = LcsUtil.getLastCommentTime(getContext());
        long currentTime = System.currentTimeMillis();
        return (currentTime - preCommentTime) > 5 * 1000;
    }

    /**
     * Writes app-wide static share values. Other screens can overwrite them, which is why onResume
     * calls this again; a null title or summary becomes "".
     */
    private void setShareData() {
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = "http://share.example/wap/viewInfo?v_id=" + v_id + "&fr=syl_speed_android";
        Constants.SHART_TITLE = TextUtils.isEmpty(shareTitle) ? "" : shareTitle;
        Constants.SHARE_SUMMARY = !TextUtils.isEmpty(summary) ? summary : "";
    }

    private boolean isLogin() {
        return !UserUtil.isVisitor();
    }

    /**
     * Fetches a cookie for the URL, copies it into the WebView for base_url, then loads
     * currentUrl, or reloads when reload is true. On failure the page still loads, without the
     * cookie, and a visitor error also opens login. The stored mCurrentUrl is never read; both
     * callbacks use the final parameter.
     */
    private void loadData(final String currentUrl, final boolean reload) {
        CommenApi.getSinaCookie(ViewDetailNewActivity.class.getSimpleName(), currentUrl, new ResponseCallback<CookieModel>() {
            String mCurrentUrl;

            public ResponseCallback initData(String currentUrl) {
                mCurrentUrl = currentUrl;
                return this;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                dismissProgressBar();
                if (UserUtil.isVisitor(errCode)) {
                    turn2LoginActivity();
                }
                // The request is asynchronous, and the WebView may already be destroyed or missing
                // when it returns.
                if (webView == null) {
                    return;
                }
                // reload is true for onResume's H5NativePlayer case and for event 9001, which keep
                // the current page instead of loading the URL afresh.
                if (reload) {
                    webView.reload();
                } else {
                    WebView view = webView;
                    String loadUrl = UrlHelper.buildUrl(currentUrl);
                    view.loadUrl(loadUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(view, loadUrl);
                }
            }

            @Override
            public void onSuccess(CookieModel mCookieModel) {

                synCookies(getContext(), mCookieModel, base_url);
                if (webView == null) {
                    return;
                }

                if (reload) {
                    webView.reload();
                } else {
                    // the url carries access tokens, so it is not logged
                    Logger.d("dlock", "=========ViewDetailNewActivity=======loadData============");
                    WebView view = webView;
                    String loadUrl = UrlHelper.buildUrl(currentUrl);
                    view.loadUrl(loadUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(view, loadUrl);
                }
            }
        }.initData(currentUrl));
    }

    /**
     * Copies viewpoint fields from the page JSON into fields and the share bundle, then sets the
     * mini-program path and title. A non-empty price must parse as a number: above 0 gives the
     * "深度观点" title, for example "9.9", while "0" or an empty price gives the plain "观点" title.
     */
    private void renderShareData(JSONObject jsonObject) {
        if (null != jsonObject) {
            viewpoint_title = jsonObject.optString("v_title");
            viewpoint_click = jsonObject.optString("v_click");
            viewpoint_time = jsonObject.optString("p_time");
            p_image = jsonObject.optString("p_image");
            p_name = jsonObject.optString("p_name");
            p_company = jsonObject.optString("p_company");
            pak_id = jsonObject.optString("pkg_id");
            is_attention = jsonObject.optInt("is_attention");
            price = jsonObject.optString("price");
            p_uid = jsonObject.optString("p_uid");

            share_data = new Bundle();
            share_data.putString("viewpoint_title", viewpoint_title);
            share_data.putString("viewpoint_click", viewpoint_click);
            share_data.putString("viewpoint_time", viewpoint_time);
            share_data.putString("p_image", p_image);
            share_data.putString("p_name", p_name);
            share_data.putString("p_company", p_company);

            setShare_relation_id(v_id);
            setShare_type(2);
            setShare_data(share_data);
            Constants.SHARE_SMALL_PATH = "/pages/viewDetail/main?v_id=" + v_id + "&p_uid=" + p_uid + "&fr=syl_speed_android";

            if (!TextUtils.isEmpty(price)) {
                if (Double.parseDouble(price.trim()) > 0)
                    Constants.SHARE_SMALL_TITLE = p_name + "的深度观点";
                else
                    Constants.SHARE_SMALL_TITLE = p_name + "的观点";
            } else {
                Constants.SHARE_SMALL_TITLE = p_name + "的观点";
            }

            String hasMedia = jsonObject.optString("hasMedia");
            String img = jsonObject.optString("img");
            // This local summary hides the field of the same name, so only the share view gets the
            // page's summary here.
            String summary = jsonObject.optString("summary");
            // The share button and mini-program card are updated only when both v_id and the title
            // exist; a stored share-hide value of 1 keeps the button hidden and not clickable.
            if (!TextUtils.isEmpty(v_id) && !TextUtils.isEmpty(viewpoint_title)) {
                if (LcsSharedPreferenceUtil.getIsShareHide(this) == 1) {
                    view_share.setVisibility(View.INVISIBLE);
                    view_share.setClickable(false);
                } else {
                    view_share.setVisibility(View.VISIBLE);
                }

                shareView.setData(p_name, viewpoint_time, hasMedia, img, summary);
            }

        }
    }


    private void replyItem(String commentId, String posterName, String talk_id) {
        etMsg.setText("");
        this.commentId = commentId;
        pkg_id = Integer.parseInt(talk_id);
        SpannableString ss = new SpannableString("回复 @" + posterName + " ");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_input_hint_grey)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String hint = ss.toString();
        etMsg.setHint(hint);
        isOverCounts = false;
        mInputView.setVisibility(View.VISIBLE);
        showSoftInputMethod(etMsg);
    }

    /**
     * Opens the input for a new comment. commentId is left as it is, so it is still empty only if
     * no reply is pending from an earlier replyItem call.
     */
    private void showCommentBox() {
        etMsg.setHint("爱评论的人，股票都会涨");
        mInputView.setVisibility(View.VISIBLE);
        showSoftInputMethod(etMsg);
    }

    /**
     * Shows the keyboard for the given field, closes the emoji panel, resets the button tag, and
     * tells the page through showSoftInput().
     */
    public void showSoftInputMethod(EditText editText) {
        ll_exp_root.setVisibility(View.GONE);
        imgExp.setImageResource(R.drawable.input_icon);
        imgExp.setTag("exps_unfocused");
        showSoftInput(editText);
        webView.evaluateJavascript("javascript:showSoftInput()", null);
    }


    /**
     * Slides the input bar in and tells the page through HideSoftInput() that the keyboard is gone
     * while the emoji panel is open.
     */
    private void showTalkInputView() {
        Animation menuInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_enter);
        mInputView.startAnimation(menuInAnim);
        mInputView.setVisibility(View.VISIBLE);
        webView.evaluateJavascript("javascript:HideSoftInput()", null);
    }

    /**
     * With no focused view, requireNonNull throws and the exception is caught, so the call does
     * nothing instead of crashing.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ViewDetailNewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    DialogFragment mDialogFragment = null;

    /**
     * Resumes the WebView and restores this page's global share data. If another screen set the
     * H5NativePlayer flag, it reloads the page once and clears the flag. It then starts the visit
     * timer and the push countdown.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ViewDetailNewActivity.class.getName());
        PrefUtil.markDate(this, VIEW_FOLLOW_GUIDE + TimeTools.getYesterday());
        webView.onResume();
        setShareData();
        if (LcsSharedPreferenceUtil.getBoolean(this, "H5NativePlayer", false)) {
            loadData(base_url, true);
            LcsSharedPreferenceUtil.saveBoolean(this, "H5NativePlayer", false);
        }
        super.onResume();
        timeUtils.startVisiting();
        startCountDownTimer();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ViewDetailNewActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ViewDetailNewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ViewDetailNewActivity.class.getName());
        super.onStop();
    }

    /**
     * Opens the share guide dialog with the planner image and reports its exposure. A share tap
     * shares to a WeChat session (type 0). A 10 s timer closes the dialog if it is still visible;
     * dismissAllowingStateLoss avoids a crash if state was already saved.
     */
    public void showFollowDialog() {
        lcsShareGuideDialog = LcsShareGuideDialog.Companion.build(p_image);
        lcsShareGuideDialog.show(getSupportFragmentManager(), "LcsShareGuideDialog");
        lcsShareGuideDialog.setOnShareListener(new LcsShareGuideDialog.OnShareListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onShareClick() {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEvent("观点详情页_引导分享提示");
                reportEvent.setTitle(shareTitle);
                reportEvent.setVid(v_id);
                reportEvent.setShowType("0");
                reportEvent.setPUid(p_uid);
                reportEvent.setPName(p_name);
                reportEvent.setClickType("分享");
                EventReporter.reportClick(reportEvent);
                requestShareImage(p_image, 0);
            }

            @Override
            public void onCloseClick() {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEvent("观点详情页_引导分享提示");
                reportEvent.setTitle(shareTitle);
                reportEvent.setVid(v_id);
                reportEvent.setShowType("0");
                reportEvent.setPUid(p_uid);
                reportEvent.setPName(p_name);
                reportEvent.setClickType("关闭");
                EventReporter.reportClick(reportEvent);
            }
        });
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.setEvent("观点详情页_引导分享提示");
        reportEvent.setTitle(shareTitle);
        reportEvent.setVid(v_id);
        reportEvent.setShowType("0");
        reportEvent.setPUid(p_uid);
        reportEvent.setPName(p_name);
        reportEvent.markExposure();
        EventReporter.reportExposure(reportEvent);
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (lcsShareGuideDialog != null && lcsShareGuideDialog.isVisible()) {
                    lcsShareGuideDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Cancelling here means the push prompt needs 15 continuous seconds in the foreground, because
     * each resume starts the countdown again from the full time.
     */
    @Override
    public void onPause() {
        webView.onPause();
        hideSoftInput();
        cancelCountDownTimer();
        super.onPause();
    }

    /**
     * The 2 s tick does nothing; only onFinish acts, and it skips the dialog when the activity is
     * finishing or destroyed.
     */
    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(SHOW_PUSH_COUNT_DOWN_TIME, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showPushEnableDialog();
            }
        };
    }

    /**
     * The dialog fragment is created on first use and reused on later calls.
     */
    public void showPushEnableDialog() {
        if (mDialogFragment == null) {
            mDialogFragment = PushHelper.createPushEnableDialog(this);
        }
        PushHelper.showPushEnableDialog(this, getSupportFragmentManager(), mDialogFragment);
    }

    @Override
    public void hideStatuBar() {

    }

    /**
     * Stops and destroys the WebView before the base class tears down, then unregisters from
     * EventBus.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are matched exactly. 0x111 with 0x01 returns v_id to the caller
        // with result 0x12, and both 0x111 branches call reloadData, which does nothing here.
        if (requestCode == 0x11 && resultCode == 0x02) {
            if (package_subscription.equals("package_subscription")) {
                setResult(0x07, null);
            }
            ToastUtil2.show(LCSApp.getInstance(), "支付成功！");
        } else if (requestCode == 0x111 && resultCode == 0x01) {
            Intent intent = new Intent();
            intent.putExtra("v_id", v_id);
            setResult(0x12, intent);
            reloadData();
        } else if (requestCode == 0x111 && resultCode == 0x02) {
            reloadData();
        }
        // A result of 0x66 is expected to come with an Intent carrying "isref"; when it is true,
        // the page's planner list is refreshed.
        if ((resultCode == 0x66 && data.getBooleanExtra("isref", false))) {
            reloadWeChatList();
        }
    }

    /**
     * Runs the JavaScript function the page registered for "userPlanner". For example, a map entry
     * "userPlanner" to "refreshList" loads "javascript:refreshList()". Nothing happens when the
     * map is empty or has no such key.
     */
    public void reloadWeChatList() {
        if (!call_reload_wechatlist.isEmpty()) {
            String call_ability = "userPlanner";
            if (call_reload_wechatlist.containsKey(call_ability)) {
                String call_js_method = call_reload_wechatlist.get(call_ability);
                WebView view = webView;
                String loadUrl = "javascript:" + call_js_method + "()";
                view.loadUrl(loadUrl);
                SensorsDataAutoTrackHelper.loadUrl2(view, loadUrl);
            }
        }
    }

    /**
     * Sends {"data":{"viewPage":"1"},"isSuccess":"1"} (or "0" when isViewPage is false) to the
     * global registered under "switchStockData", if there is one.
     */
    private void switchStockData(boolean isViewPage) {
        for (String ability : call_reload_wechatlist.keySet()) {
            if ("switchStockData".equals(ability)) {
                String viewPage = isViewPage ? "1" : "0";
                String globalName = call_reload_wechatlist.get(ability);
                WebUtils.lcsBrigeCallByNative(webView, "", globalName,
                        "{\"data\":{\"viewPage\":\"" + viewPage + "\"},\"isSuccess\":\"1\"}");
            }
        }
    }

    private LcsShareGuideDialog lcsShareGuideDialog;

    /**
     * Besides the base handling, codes 10086 and 10087 refresh the page's add-stock state using
     * the base class token, and 9001 reloads the page with fresh cookies.
     */
    @Subscribe
    @Override
    public void onMessageEvent(ApiEvent event) {
        super.onMessageEvent(event);
        if (event.getCode() == 10087 || event.getCode() == 10086) {
            WebUtils.reloadAddStockStatusForAi(webView, String.valueOf(token));
        } else if (9001 == event.getCode()) {
            loadData(base_url, true);
        }
    }

    /**
     * Stores the follow state and updates the button. Following also hides the follow tip, and the
     * share guide dialog opens only when showFollowDialog is true.
     */
    public void updateAttentionStatus(int type, boolean showFollowDialog) {
        is_attention = type;
        if (type == 1) {
            btnAttentionLcs.setText("已关注");
            btnAttentionLcs.setSelected(true);
            rl_guide_tip.setVisibility(View.GONE);
            if (showFollowDialog) {
                showFollowDialog();
            }
        } else {
            btnAttentionLcs.setText("关注");
            btnAttentionLcs.setSelected(false);
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * Builds the link share from the global Constants values and the base class shareBitmap, then
     * shows the share panel.
     */
    @Override
    public void sendLinkMessage(boolean isWeChat, boolean isMoments) {
        new ShareProxy.Builder()
                .setTitle(Constants.SHART_TITLE)
                .setDescription(Constants.SHARE_WEIBO_DESCRIPTION)
                .setUrl(Constants.SHARE_URL)
                .setBigBitmap(shareBitmap)
                .create("dynamic")
                .show(getSupportFragmentManager());

    }

    /**
     * Back first steps back through the WebView history and leaves the screen only when none is
     * left. The header opens the planner's home page only when p_uid is known. Share passes
     * analytics data (null when both p_uid and the title are missing) and opens the share panel.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.view_back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setEvent("首页_点击今日必读卡片_进入观点详情页_返回今日必读聚合页");
                reportEvent.send();
            }
        } else if (id == R.id.re_top_lcs) {
            if (!TextUtils.isEmpty(p_uid))
                ActivityTurn2Control.turn2LcsPersonHomePage(getContext(), p_uid);
        } else if (id == R.id.view_share) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action_name", "click_view_share");
            map.put("lcs_id", p_uid);
            map.put("title", viewpoint_title);
            if (p_uid == null && viewpoint_title == null) {
                setMap(null);
            } else {
                setMap(map);
            }
            requestShareImage(p_image, 2);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads the share thumbnail, using mShareImage when the page gave one. Glide's submit is
     * called on the calling thread, while the blocking get runs on an io thread. The bitmap comes
     * back on the main thread for shareTOWeChat, and any load error only shows a toast.
     */
    private void requestShareImage(String share_img, int shareType) {
        Observable.just(GlideApp.with(this).asBitmap().load(TextUtils.isEmpty(mShareImage) ? share_img : mShareImage).submit())
                .subscribeOn(Schedulers.io())
                .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                    @Override
                    public Bitmap apply(FutureTarget<Bitmap> bitmapFutureTarget) throws Exception {
                        return bitmapFutureTarget.get();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareTOWeChat(bitmap, shareType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil2.show(getContext(), "分享失败，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 0 shares to a WeChat session, 1 to WeChat moments, anything else opens the share panel
    private void shareTOWeChat(Bitmap shareBitmap, int shareType) {
        // Each share field uses the page's onShare value when it is non-empty and otherwise falls
        // back to the viewpoint's title, summary or a URL built from v_id. The listener reports
        // the channel the user picked.
        ShareProxy weChatProxy = new ShareProxy.Builder()
                .setTitle(TextUtils.isEmpty(mShareTitle) ? shareTitle : mShareTitle)
                .setThumbBitmap(shareBitmap)
                .setDescription(TextUtils.isEmpty(mShareSummary) ? summary : mShareSummary)
                .setUrl(TextUtils.isEmpty(mShareUrl) ? DiscoverConstant.getShareViewUrl(v_id) : mShareUrl)
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent enumShareEvent) {
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEvent("观点详情页_分享");
                        reportEvent.setChannel(Integer.toString(enumShareEvent.getChannel()));
                        EventReporter.reportShare(reportEvent);
                        ShareHelper.INSTANCE.shareReport("view", ViewDetailNewActivity.this);
                    }
                }).create(null);
        // Direct WeChat shares report the share before opening WeChat. Any other shareType opens
        // the panel, where reporting happens in the listener once a channel is chosen.
        if (shareType == 0) {
            ShareHelper.INSTANCE.shareReport("view", this);
            weChatProxy.shareByWechatSession(this);
        } else if (shareType == 1) {
            ShareHelper.INSTANCE.shareReport("view", this);
            weChatProxy.shareByWechatMoment(this);
        } else {
            weChatProxy.show(getSupportFragmentManager());
        }
    }

    /**
     * Detects the keyboard from height changes. Growth over 100 px (keyboard closed) cancels a
     * pending hide if the emoji panel is focused, and otherwise hides the input and tells the
     * page. A 40 to 150 px shrink does nothing. Anything else, such as 1800 to 1000, hides the
     * emoji panel after 100 ms, except the first time, when the initial layout (oldHeight 0) only
     * clears first.
     */
    @Override
    public void OnResize(
            int w,
            int h,
            int oldWidth,
            int oldHeight) {
        if (oldHeight > 0 && (h - oldHeight) > 100) {
            if (imgExp.getTag().equals("exps_focused")) {
                mHander.removeMessages(GONE_CONDITION);
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(GONE_CONDITION), 100);
                webView.evaluateJavascript("javascript:showSoftInput()", null);
                mInputView.setVisibility(View.GONE);
            }
        } else if ((oldHeight - h) > 40 && (oldHeight - h) < 150) {
        } else {
            if (first) {
                first = false;
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
                webView.evaluateJavascript("javascript:HideSoftInput()", null);
            }
        }
    }


    /**
     * The comment runs only when the user is logged in and the pay gate passes; only comment_pay 1
     * together with ispay 0 stops it silently. It is then checked in order for the 5 s rate limit,
     * empty text, text that is all spaces and over-length text, with a toast for each.
     */
    @Override
    public void submit(final boolean isOpenAnonymousEnable) {
        if (UserUtil.isToLogin(getContext())) {
            return;
        }
        comment_pay = LcsSharedPreferenceUtil.readComment_pay(getContext());
        if (UserUtil.getUserInfo(getContext()) != null && UserUtil.getUserInfo(getContext()).getUser() != null) {
            ispay = UserUtil.getUserInfo(getContext()).getUser().getIs_pay();
        }
        if (comment_pay != 1 || ispay != 0) {
            if (!isAbleReply()) {
                LcsToast.getInstance(this).show(this, "评论过于频繁，请稍后再试！", 200, 1000);
                return;
            }
            String content = etMsg.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(content.trim())) {
                    if (isOverCounts) {
                        LcsToast.getInstance(this).show(this, "超过" + MAX_TEXT_COUNT + "字数限制！", 200, 1000);
                        return;
                    }
                    submitComment(content);
                    etMsg.setText("");
                    hideSoftInput();
                } else {
                    LcsToast.getInstance(this).show(this, "评论不能全部为空格!", 200, 1000);
                }
            } else {
                LcsToast.getInstance(this).show(this, "评论内容不能为空！", 200, 1000);
            }
        }
    }

    /**
     * Sends the comment to the API chosen by pageType; any other type sends nothing. On success
     * either branch clears the reply target and asks the page to reload comments. It also closes
     * the emoji panel and input and records the time that isAbleReply checks.
     */
    private void submitComment(String content) {
        switch (pageType) {
            case 1:
                TalkApi.submitTalkComment(this,
                        this,
                        v_id,
                        pkg_id + "",
                        content,
                        commentId,
                        new ResponseCallback<MTalkModel>() {
                            @Override
                            public void onFailure(int errCode, String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtil2.show(getContext(), "评论失败，请重试！");
                                } else {
                                    ToastUtil2.show(getContext(), msg);
                                }
                            }

                            @Override
                            public void onSuccess(MTalkModel model) {
                                commentId = "";
                                webView.evaluateJavascript("javascript:reloadWeChat()", null);
                                ToastUtil2.show(getContext(), "评论成功！");
                                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
                                imgExp.setImageResource(R.drawable.input_icon);
                                imgExp.setTag("exps_unfocused");
                                ll_exp_root.setVisibility(View.GONE);

                                mInputView.setVisibility(View.GONE);
                                webView.evaluateJavascript("javascript:showSoftInput()", null);

                                long curComment = System.currentTimeMillis();
                                LcsUtil.setLastCommentTime(getContext(), curComment);
                            }
                        });
                break;
            case 2:
                DiscoverApis.submitTopicComment("ViewDetailFragmentNew",
                        this,
                        this,
                        vote_id,
                        option,
                        content,
                        new ResponseCallback<TopicCommentModel>() {
                            @Override
                            public void onFailure(int errCode, String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtil2.show(getContext(), "评论失败，请重试！");
                                } else {
                                    ToastUtil2.show(getContext(), msg);
                                }
                            }

                            @Override
                            public void onSuccess(TopicCommentModel model) {
                                commentId = "";
                                webView.evaluateJavascript("javascript:reloadWeChat()", null);
                                ToastUtil2.show(getContext(), "评论成功！");
                                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
                                imgExp.setImageResource(R.drawable.input_icon);
                                imgExp.setTag("exps_unfocused");
                                ll_exp_root.setVisibility(View.GONE);

                                mInputView.setVisibility(View.GONE);
                                webView.evaluateJavascript("javascript:showSoftInput()", null);

                                long curComment = System.currentTimeMillis();
                                LcsUtil.setLastCommentTime(getContext(), curComment);
                            }
                        });

                break;
        }
    }

    /**
     * Key such as the prefix followed by today's date, so the close flag starts fresh each day.
     */
    private String getGuildFlag() {
        return VIEW_FOLLOW_GUIDE + TimeTools.getCurDate();
    }

    /**
     * Shows the tip only to visitors or users not following the planner, and only if it has not
     * been closed on the current date.
     */
    private void showFollowTipView() {
        if ((UserUtil.isVisitor() || is_attention == 0)
                && !((boolean) PrefUtil.getValue(this, getGuildFlag(), false))) {
            rl_guide_tip.setVisibility(View.VISIBLE);
        }
    }

    private void hideFollowTipView() {
        rl_guide_tip.setVisibility(View.GONE);
    }

    private void testShortUrl() {
        BitmapUtil.generateShotUrl(
                this, "http://h5.example/FE_vue_wap/supportWeixinQQ.html",
                new ShareCallback<String>() {
                    @Override
                    public void call(String s) {
                        String sss = "======short-url==" + s;
                    }
                });
    }

    private void turn2TalkDetailActivity(String id) {
    }

    public void hideTopLcsInfo() {
        re_top_lcs.setVisibility(View.GONE);
        btnAttentionLcs.setVisibility(View.GONE);
        rl_guide_tip.setVisibility(View.GONE);
    }

    /**
     * Needs p_image, which only renderShareData sets, so a "showLcs" before "viewpointDetail"
     * shows nothing. The follow button calls the page's "userPlanner" function rather than a
     * native follow API, and its listener is attached again on every call.
     */
    public void showTopLcsInfo() {
        if (TextUtils.isEmpty(p_image) || getContext() == null) {
            return;
        }
        re_top_lcs.setVisibility(View.VISIBLE);
        btnAttentionLcs.setVisibility(View.VISIBLE);
        LcsImageLoader.loadCircleImage(imgUserIcon, p_image);
        tv_user_name.setText(p_name);
        if (is_attention == 1) {
            btnAttentionLcs.setText("已关注");
            btnAttentionLcs.setSelected(true);
        } else {
            btnAttentionLcs.setText("关注");
            btnAttentionLcs.setSelected(false);
        }
        btnAttentionLcs.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (rl_guide_tip.getVisibility() == View.VISIBLE)
                    rl_guide_tip.setVisibility(View.GONE);
                if (null != webView) {
                    reloadWeChatList();
                }
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setEvent("观点详情页_title关注");
                reportEvent.trackClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
