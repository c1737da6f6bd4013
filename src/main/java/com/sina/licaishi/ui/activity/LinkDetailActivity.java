/*
 * Hosts a web page in the app's WebView and connects it to native features: a comment input with
 * an emoji panel, sharing, login callbacks, a push-permission prompt and reloads. onCreate runs a
 * fixed chain: views, toolbar, WebView settings with the JS bridge listener, click listeners, the
 * input panel and intent data. It then calls loadData, which fetches cookies for the URL, writes
 * them into the WebView cookie store and only then loads the page. Bridge calls from the page fill
 * shared fields such as share_title, shareUrl, shareBitmap, loginParams and registerMap, and the
 * share, comment and login paths read them later. EventBus events and lifecycle callbacks trigger
 * reloads, JS callbacks and page visit and leave reports.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.SinaWebView;
import com.android.uilib.view.AndroidBug5497Workaround;
import com.android.uilib.widget.ResizeLayout;
import com.bumptech.glide.request.FutureTarget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.viewholder.StrategyVH;
import com.sina.lcs.quotation.util.LcsToast;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.MiniProgram;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.view.ShareImgView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.push.PushHelper;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.util.BitmapUtils;
import com.sina.licaishi.util.CookieUtil;
import com.sina.licaishi.util.ImageLoader;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.PermissionPageUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.dialog.LargeBgImgDialogLogic;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.com.cn.courseplugin.ui.activity.FramePlayerActivity;

@NBSInstrumented
public class LinkDetailActivity extends BaseWebActivity implements  BaseLinkShareActivity.RefreshListener,ResizeLayout.OnResizeListener,InputLinearLayout.InputSubmitListener{

    private static  final int ANIM_STATUS_INIT = 0;
    private static  final int ANIM_STATUS_PLAYING = 1;
    private static  final int ANIM_STATUS_END = 2;
    /**
     * Prefix for topic pages opened from a deep link that carries targetid. The id is appended
     * as-is, so targetid=42 gives "...hotTopic?topic_id=42".
     */
    private static final String HOT_URL = "http://app.example/wap/hotTopic?topic_id=";
    /**
     * Delay in milliseconds before the push-permission dialog appears once startCountDownTimer
     * runs; 15000 ms is 15 seconds.
     */
    private static final int SHOW_PUSH_COUNT_DOWN_TIME = 15000;
    public NBSTraceUnit _nbs_trace;
    /**
     * Comment category sent with every submitted comment. It comes from the comment_type extra and
     * defaults to 90.
     */
    private int comment_type;
    /**
     * Id of the comment being replied to; empty means a top-level comment. replyItem sets it and a
     * successful submit resets it to empty.
     */
    private String commentId = "";
    private RelativeLayout link_detail_rl;
    private View toolbarBgView,divider;
    private boolean isShowShare;
    private boolean isInit = true;
    /**
     * When true, which is the default, the header shows a close button that finishes the activity
     * with RESULT_OK.
     */
    private boolean isClose = true;
    /**
     * True when the page draws under a hidden toolbar. It is set from the is_transparent extra and
     * by hideStatuBar, and it decides between the floating share button and the menu share item.
     */
    private boolean isTransparent;
    private ImageView imageViewCancel;
    private Toolbar linkToolbar;
    private TextView textViewTitle;
    private LinearLayout status_layout;
    private String title;
    private String titleEtf;
    /**
     * URL the page loads. getArgumentData, initData and loadData append the fr tag and
     * headerHeight to it and normalise it before loading. onBackPressed compares it with the
     * WebView's original URL.
     */
    private String base_url;
    /**
     * When true, finishLoadWeb never replaces the header title with the page's own title.
     */
    private boolean titleForce;
    /**
     * Login request saved from the page. loginCallBack answers it once with the token and then
     * clears it.
     */
    private JSONObject loginParams;
    /**
     * Deep-link data from the intent. It must be assigned before getArgumentData runs, because
     * that method falls back to its uid or targetid parameter when no base_url extra is given.
     */
    private Uri urlData;
    private Bitmap bitmap = null;
    /**
     * For service pages, service_id holds the text after "service_id=" in base_url and is used in
     * the mini-program share path.
     */
    private boolean is_service = false;
    private String service_id = "";
    private LinearLayout ll_right_icons;
    protected SinaWebView webView;
    private SmartRefreshLayout web_view_parent;
    private ImageView img_back,img_back_no_title;
    private TextView no_title_title;
    private boolean useGradientAnimStatusBar = false;//是否透明渐变状态栏
    private int token_share;
    /**
     * Maps each ability name the page registered to the JS global that handles it; tapHeaderRight
     * looks up its entry here.
     */
    private Map<String,String> registerMap = new HashMap<>();
    /**
     * Measures visit time from onResume to onPause for the news page-leave event.
     */
    private LcsTimeUtils timeUtils = new LcsTimeUtils();
    private String type;
    private EditText etMsg;
    private LargeBgImgDialogLogic currencyDialogLogic;

    /**
     * Tint for the no-title back button, title and share icon in transparent mode. The
     * back_btn_color extra overrides the #333333 default.
     */
    private int specialBackBtnColor = Color.parseColor("#333333");
    /**
     * Non-null once the page sets an imgShare share. From then on every share path sends this
     * view's bitmap instead of a link card.
     */
    private ShareImgView shareImgView;
    /**
     * Set when the user is sent to a settings page. onResume then reports the notification state
     * to the page and clears the flag.
     */
    private boolean isAccessSettingPage = false;
    private  ImageView imgExp;
    private LinearLayout ll_exp_root;
    private int pageType;
    /**
     * Set by the text watcher while the input is longer than MAX_TEXT_COUNT, as measured by
     * NumberUtil.calculateLength. submit refuses to send while it is true.
     */
    private boolean isOverCounts = false;
    protected static final int MAX_TEXT_COUNT = 120;
    private InputLinearLayout mInputView;
    private ResizeLayout mResizeLayout;
    private FrameLayout frameLayout;
    /**
     * Handler message codes. VISIBILE_CONDITION closes the emoji panel, and GONE_CONDITION hides
     * the input's condition area and gives the frame layout its full height back.
     */
    private final int VISIBILE_CONDITION = 4;
    private final int GONE_CONDITION = 5;
    private AlertDialog shareDialog;
    private String relation_id = "";
    protected boolean isForceHideShare = false;
    private ImageLoader mImageLoader;
    private ImageView mShareImage;
    /**
     * Makes OnResize skip the first resize that reaches its final branch, so that resize neither
     * closes the emoji panel nor tells the page to hide its keyboard.
     */
    private boolean first = true;
    private String shareUrl;
    private String shareType;
    /**
     * webview加载cookie失败后重试次数
     */
    int cookie_count = 0;
    /**
     * Share fields filled by the page through onShare. Empty values fall back to defaults in
     * setShareData.
     */
    private String summary;
    private String share_title;
    private String share_image;
    private int mBoxProgress = 0;

    /**
     * Main-thread handler for delayed input-panel changes. Callers post with a 100 ms delay so
     * each change lands after the keyboard show or hide that triggered it.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GONE_CONDITION: //隐藏输入框
                    mInputView.setConditionVisibile(View.GONE);
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    frameLayout.setLayoutParams(layoutParams);
                    break;
                case VISIBILE_CONDITION: //收起表情面板
                    if (ll_exp_root.getVisibility() == View.VISIBLE){
                        ll_exp_root.setVisibility(View.GONE);
                    }
                    break;
                // Code 17 is posted by the emoji button right after it hides the keyboard, so the
                // panel opens 100 ms later.
                case 17:
                    showTalkInputView();
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isNeedShowShare = false;

    /*下载分享图片*/
    public class DownRunnable extends Thread {
        /**
         * Runs on its own thread. It downloads share_image over HTTP into the loader's cache and
         * reads it back scaled to 90x90 into shareBitmap, which shareWeibo, shareWeChatMoment and
         * showShareView read. An IO or state failure is printed and leaves shareBitmap as it was.
         */
        @Override
        public void run() {
            try {
                mImageLoader.loadBitmapFromHttp(share_image, false);
                shareBitmap = mImageLoader.loadBitmapFromDiskCache(share_image, 90, 90);
            } catch (IOException e) {
                e.printStackTrace();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in initView, started only through showPushEnableDialogDelay and cancelled in
     * onPause.
     */
    private CountDownTimer mCountDownTimer = null;

    /**
     * Builds a one-shot timer that fires 15 s after start. The 2 s ticks are ignored; only
     * onFinish acts.
     */
    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(SHOW_PUSH_COUNT_DOWN_TIME, 2000L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timer can finish after the activity has begun closing, so the dialog is
                // shown only while the activity is alive.
                if (!isFinishing() && !isDestroyed()) {
                    showPushEnableDialog();
                }
            }
        };
    }

    /**
     * Starts the timer only when PushHelper reports that the guide is still needed; otherwise no
     * dialog is scheduled.
     */
    private void startCountDownTimer() {
        if (PushHelper.isNeedShowPushGuide(this))
            mCountDownTimer.start();
    }

    /**
     * Runs from onPause so a pending dialog is not shown after the user leaves. Exceptions are
     * printed and ignored.
     */
    private void cancelCountDownTimer() {
        try {
            mCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_detail);
        // The keyboard starts hidden and the window resizes for it. OnResize relies on these
        // resizes to tell a keyboard show from a hide.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Share is hidden unless the stored is_share_hide value is something other than 1. With no
        // stored value the default of 1 hides it.
        int is_share_hide = (int) PrefUtil.get(this, "is_share_hide", 1);
        if (is_share_hide == 1) {
            isForceHideShare = true;
        } else {
            isForceHideShare = false;
        }
        // Registered here and unregistered in onDestroy. Both @Subscribe methods receive ApiEvent
        // on the main thread.
        EventBus.getDefault().register(this);
        setFrom(0);
        // The order matters. Views must exist before the toolbar, WebView and listeners are set
        // up. initData reads the intent and adds the header height to base_url, and only after
        // that does loadData fetch cookies and load the page.
        initView();
        initToolbar();
        initWebview();
        initListener();
        initInputView();
        initData();
        loadData();
        AndroidBug5497Workaround.assistActivity(this, false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the comment input: the text field, the emoji button and panel, submit and resize
     * callbacks, and the watcher for the length limit.
     */
    private void initInputView() {
        mResizeLayout = findViewById(R.id.rl_talk_detail_root);
        mInputView = findViewById(R.id.input);
        frameLayout = findViewById(R.id.frame_layout);
        mInputView.setVisibility(View.GONE);
        ll_exp_root = mInputView.findViewById(R.id.ll_plan_input_root);
        imgExp = mInputView.findViewById(R.id.img_plan_input_exps);
        // The tag records whether the emoji panel is open. OnResize reads it to decide whether a
        // keyboard hide should close the whole input.
        imgExp.setTag("exps_unfocused");

        etMsg = mInputView.findViewById(R.id.et_talk_content);
        mInputView.setInputSubmitListener(this);
        mResizeLayout.setOnResizeListener(this);

        etMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps the EditText's own touch handling, so the caret still
                // moves and the keyboard still opens.
                etMsg.requestFocus();
                etMsg.setFocusable(true);
                etMsg.setFocusableInTouchMode(true);
                return false;
            }
        });

        imgExp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opening the panel swaps the icon, hides the keyboard and posts code 17 so the
                // panel appears 100 ms later. Closing hides the panel and brings the keyboard
                // back.
                if(ll_exp_root.getVisibility() != View.VISIBLE){
                    imgExp.setImageResource(R.drawable.input_icon_red);
                    imgExp.setTag("exps_focused");

                    Message m = new Message();
                    m.what = 17;
                    mHander.sendMessageDelayed(m, 100);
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

        //限制最大字数
        etMsg.addTextChangedListener(new TextWatcher() {
            private int editStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it restyles the field and puts the cursor
                // back, so nothing it changes can re-enter afterTextChanged. It reattaches at the
                // end.
                editStart = etMsg.getSelectionStart();
                etMsg.removeTextChangedListener(this);
                // Over the limit the background turns yellow and submit blocks sending; the text
                // itself is never cut.
                if(NumberUtil.calculateLength(s.toString()) > MAX_TEXT_COUNT){
                    isOverCounts = true;
                    etMsg.setBackgroundColor(Color.YELLOW);
                }else{
                    isOverCounts = false;
                    etMsg.setBackgroundResource(R.drawable.edit_recarge_normal);
                }
                etMsg.setSelection(editStart);
                etMsg.addTextChangedListener(this);
            }
        });
    }

    /**
     * 显示交流信息
     */
    private void showTalkInputView() {
        // Slides the input in with the emoji panel open, then tells the page through its
        // HideSoftInput JS function to drop its own keyboard state.
        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_enter);
        mInputView.startAnimation(enterAnim);
        mInputView.setVisibility(View.VISIBLE);
        ll_exp_root.setVisibility(View.VISIBLE);
        webView.evaluateJavascript("javascript:HideSoftInput()", null);
    }

    /**
     * 评论提交
     */
    private void submitComment(String content) {
        // Returns without sending when UserUtil.isToLogin reports that the user must log in first.
        if (UserUtil.isToLogin(getContext()))
            return;

        // Without a relation_id extra, the id is taken from the n_id parameter of base_url. Any of
        // ?, & or # ends a parameter, so hash-routed URLs are handled too.
        if (TextUtils.isEmpty(relation_id) && base_url.contains("n_id")) {
            try {
                // News links carry n_id after the '#', e.g. "newInfo.html#/newInfo?n_id=1&fr=x".
                for (String param : base_url.split("[?&#]")) {
                    if (param.startsWith("n_id=")) {
                        relation_id = param.substring("n_id=".length());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // With no relation id there is nothing to attach the comment to, so nothing is sent.
        if (TextUtils.isEmpty(relation_id))
            return;

        String oPageType = null;
        // comment_origin_page_type is found by splitting on & and taking the text after the first
        // =. For example, "...&comment_origin_page_type=2&fr=x" gives "2". A parse error leaves it
        // null and the comment is still sent.
        if (null != base_url && base_url.contains("comment_origin_page_type")) {
            try {
                String[] array = base_url.split("&");
                for (int i = 0; i < array.length; i++) {
                    if (array[i].contains("comment_origin_page_type")) {
                        String[] page_type_array = array[i].split("=");
                        oPageType = page_type_array[1];
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        ResponseCallback<MTalkModel> callback = new ResponseCallback<MTalkModel>() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                if (TextUtils.isEmpty(errMessage)) {
                    ToastUtil2.showToast("评论失败，请重试！");
                } else {
                    ToastUtil2.showToast(errMessage);
                }
            }

            @Override
            public void onSuccess(MTalkModel obj) {
                // Clearing commentId makes the next comment top-level again. reloadWeChat asks the
                // page to refresh its comment list.
                commentId = "";
                webView.evaluateJavascript("javascript:reloadWeChat()", null);

                ToastUtil2.showToast("评论成功！");
                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
                imgExp.setImageResource(R.drawable.input_icon);
                imgExp.setTag("exps_unfocused");
                ll_exp_root.setVisibility(View.GONE);
                mInputView.setVisibility(View.GONE);
                webView.evaluateJavascript("javascript:showSoftInput()", null);

                // The saved time feeds the 5-second gap checked by isAbleReply.
                long time = System.currentTimeMillis();
                LcsUtil.setLastCommentTime(getContext(), time);
            }
        };

        TalkApi.submitComment(this, this, comment_type, relation_id, content, commentId, oPageType, callback);
    }

    /**
     * Allows a new comment only when more than 5000 ms have passed since the last successful one.
     * With the last comment at t, now = t+3000 gives false and t+6000 gives true.
     */
    private boolean isAbleReply() {
        boolean flag = false;
        long time = LcsUtil.getLastCommentTime(getContext());
        if (System.currentTimeMillis() - time > 5 * 1000) {
            flag = true;
        }
        return flag;
    }

    /**
     * Reads the intent data and sizes the status-bar spacer. It then picks the header style, and
     * where the page draws under the header it tells the page the header height through a
     * headerHeight parameter.
     */
    private void initData() {
        mImageLoader = ImageLoader.build(this, "share_image");
        urlData = getIntent().getData();
        //通知栏跳转过来时带有股票关键字，直接跳转到对应详情页
        if (urlData != null) {
            // A keyword parameter means this link only forwards. Keywords starting with gn, hy or
            // dy open the board detail screen, any other keyword opens the stock detail screen,
            // and this activity finishes without loading a page.
            String stockKeyWord = urlData.getQueryParameter("keyword");
            if (stockKeyWord != null) {
                if (stockKeyWord.startsWith("gn") || stockKeyWord.startsWith("hy") || stockKeyWord.startsWith("dy")) {
                    if (!TextUtils.isEmpty(stockKeyWord)) {
                        ActivityTurn2Control.turn2BKDetailActivity(this, stockKeyWord);
                    }
                } else {
                    ActivityTurn2Control.turn2StockDetailActivity(this, stockKeyWord);
                }
                this.finish();
                return;
            }
        }

        ViewGroup.LayoutParams layoutParams = status_layout.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        status_layout.setLayoutParams(layoutParams);

        // Must run before initStatusBar, which reads isTransparent and useGradientAnimStatusBar as
        // set there.
        getArgumentData();

        float scale = getResources().getDisplayMetrics().density;
        double statusBarHeight = initStatusBar(useGradientAnimStatusBar);
        double temh = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        double shareh = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        // barPadding is the status bar height in dp, rounded, plus the 56 dp toolbar. A 72 px bar
        // at density 3 gives 24 + 0.5 + 56 = 80.5, truncated to 80. When initStatusBar returns -1,
        // the bar part rounds to 0 and the value is 56.
        int barPadding = (int) (statusBarHeight / scale + 0.5 + 56);
        // In gradient mode the page draws under the header, so it gets headerHeight, and the
        // header starts with white text and icons.
        if (useGradientAnimStatusBar) {
            divider.setVisibility(View.GONE);
            if (base_url != null && base_url.contains("?")) {
                base_url = base_url + "&headerHeight=" + barPadding;
            } else {
                base_url = base_url + "?headerHeight=" + barPadding;
            }
            textViewTitle.setTextColor(Color.WHITE);
            img_back.setColorFilter(0xFFFFFFFF);
            imageViewCancel.setColorFilter(Color.WHITE);
            if (ll_right_icons != null) {
                // Every child of ll_right_icons must be an ImageView or the cast fails. Icons
                // added later through addRightIcon are not tinted by this loop.
                for (int i = 0; i < ll_right_icons.getChildCount(); i++) {
                    ((ImageView) ll_right_icons.getChildAt(i)).setColorFilter(0xFFFFFFFF);
                }
            }
        } else {
            textViewTitle.setTextColor(Color.parseColor("#333333"));
            img_back.setColorFilter(Color.parseColor("#333333"));
            imageViewCancel.setColorFilter(Color.parseColor("#333333"));
            if (ll_right_icons != null) {
                for (int i = 0; i < ll_right_icons.getChildCount(); i++) {
                    ((ImageView) ll_right_icons.getChildAt(i)).setColorFilter(Color.parseColor("#333333"));
                }
            }
            /**设置顶部间距*/
            if(!isTransparent) {
                // With an opaque header the page sits below the status bar plus the 56 dp toolbar,
                // e.g. 72 + 168 = 240 px at density 3. This replaces the status-bar-only margin
                // that initStatusBar set.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web_view_parent.getLayoutParams();
                double toolbarHeight = temh + statusBarHeight;
                params.topMargin = (int) toolbarHeight;
                web_view_parent.setLayoutParams(params);
            }else {
                // A transparent page without the gradient still draws under the header, so it gets
                // headerHeight as in the gradient case.
                if (base_url != null && base_url.contains("?")) {
                    base_url = base_url + "&headerHeight=" + barPadding;
                } else {
                    base_url = base_url + "?headerHeight=" + barPadding;
                }
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar(linkToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initView() {
        textViewTitle = findViewById(R.id.lcs_link_title);
        divider = findViewById(R.id.divider);
        imageViewCancel = (ImageView) findViewById(R.id.image_cancel);
        linkToolbar = (Toolbar) findViewById(R.id.lcs_link_toolbar);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        ll_right_icons = (LinearLayout) findViewById(R.id.ll_right_icons);
        webView = (SinaWebView) findViewById(R.id.wb_linkdetail);
        mShareImage = (ImageView) findViewById(R.id.share_no_title);
        web_view_parent = findViewById(R.id.web_view_parent);
        web_view_parent.setEnableLoadMore(false);
        web_view_parent.setEnableRefresh(false);
        img_back = (ImageView) findViewById(R.id.ic_back);
        no_title_title = findViewById(R.id.lcs_link_title_no_title);
        img_back_no_title = findViewById(R.id.ic_back_no_title);
        // toolbar is not declared in this class; this screen hides it and uses linkToolbar
        // instead.
        toolbar.setVisibility(View.GONE);
        link_detail_rl = findViewById(R.id.link_detail_rl);
        toolbarBgView = findViewById(R.id.tv_toolbar_bg);
        // The timer is only built here; showPushEnableDialogDelay starts it.
        initCountDownTimer();
    }

    /**
     * Copies intent extras into fields, adjusts base_url, and sets up the title, close button and
     * transparent mode. It must run after initData assigns urlData, for the deep-link fallback.
     */
    private void getArgumentData() {
        pageType = getIntent().getIntExtra("pageType", 0);
        isClose = getIntent().getBooleanExtra("isClose", true);
        base_url = getIntent().getStringExtra("base_url");
        relation_id = getIntent().getStringExtra("relation_id");
        comment_type = getIntent().getIntExtra("comment_type", 90);

        isTransparent = getIntent().getBooleanExtra("is_transparent", false);

        if(isTransparent){
            specialBackBtnColor = getIntent().getIntExtra("back_btn_color",Color.parseColor("#333333"));
            img_back_no_title.setColorFilter(specialBackBtnColor);
            no_title_title.setTextColor(specialBackBtnColor);
            mShareImage.setColorFilter(specialBackBtnColor);
        }

        // Pages opened from StrategyVH pass false to setCommonUI; all others pass true.
        String from = getIntent().getStringExtra("from");
        if (StrategyVH.class.getSimpleName().equals(from)) {
            StatusBarUtil.setCommonUI(this, false);
        } else {
            StatusBarUtil.setCommonUI(this, true);
        }
        // Transparent pages always use the gradient header; other pages follow the
        // useGradientAnimStatusBar extra.
        if(isTransparent){
            useGradientAnimStatusBar = true;
        }else {
            useGradientAnimStatusBar = getIntent().getBooleanExtra("useGradientAnimStatusBar", false);
        }

        is_service = getIntent().getBooleanExtra("is_service", false);
        // Precondition: a service page's base_url must contain "service_id=". service_id gets
        // everything after its first occurrence, including any parameters that follow.
        if (base_url != null && is_service) {
            String[] temp = base_url.split("service_id=");
            service_id = temp[1];
        }
        // Adds the fr source tag to links on that host. Without an existing query the added text
        // is "?&fr=...".
        if (base_url != null && base_url.contains("app.example")) { //添加来源标记
            if (base_url.contains("?")) {
                base_url = base_url + "&fr=syl_speed_android";
            } else {
                base_url = base_url + "?&fr=syl_speed_android";
            }
        }

        // With no base_url extra, a deep link's uid parameter is URL-decoded into the URL, or a
        // targetid becomes a HOT_URL topic page. This runs after the fr step, so these URLs don't
        // get the tag. A decode failure calls finish().
        if (base_url == null && urlData != null) {
            if (urlData.getQueryParameter("uid") != null) {
                try {
                    base_url = URLDecoder.decode(urlData.getQueryParameter("uid"));
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else if (urlData.getQueryParameter("targetid") != null) {
                base_url = HOT_URL + urlData.getQueryParameter("targetid");
            }
        }
        // titleEtf takes precedence over title when it is non-empty; both pass through getMapTitle
        // first.
        title = getIntent().getStringExtra("title");
        title = getMapTitle(title);
        titleEtf = getIntent().getStringExtra("titleEtf");
        titleEtf = getMapTitle(titleEtf);
        if (!TextUtils.isEmpty(titleEtf)) {
            textViewTitle.setText(titleEtf);
            no_title_title.setText(titleEtf);
        } else if (title != null) {
            textViewTitle.setText(title);
            no_title_title.setText(title);
        }
        titleForce = getIntent().getBooleanExtra("titleForce", false);
        isShowShare = getIntent().getBooleanExtra("isShowShare", true);
        if (isClose) {
            imageViewCancel.setVisibility(View.VISIBLE);
            imageViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setResult(RESULT_OK);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Transparent pages switch straight to the no-toolbar layout.
        if (isTransparent) {
            hideStatuBar();
        }
    }

    /**
     * Two specific title strings are shown as a single replacement title. Any other value,
     * including null, passes through unchanged.
     */
    private String getMapTitle(String title) {
        return TextUtils.equals("市盈率", title) || TextUtils.equals(title, "市盈率极速版") ? "爱选股" : title;
    }

    /**
     * Returns the part after the first underscore, so "abc_123" gives "123" and "a_b_c" gives "b".
     * With no underscore the index is out of range and the full name is returned.
     */
    private String getUserName(Context context) {
        try {
            return UserUtil.getUserName(context).split("_")[1];
        } catch (Exception e) {
            e.printStackTrace();
            return UserUtil.getUserName(context);
        }
    }

    /**
     * Answers the page's push-permission request with the current notification state from
     * PermissionPageUtils, under the token field this class uses. onResume calls it when the user
     * comes back from the settings page.
     */
    public void pushOpenCallBackJS() {
        JSONObject jsParams = new JSONObject();
        try {
            jsParams.putOpt("token", token);

            JSONObject returnParams = new JSONObject();
            returnParams.putOpt("type", PermissionPageUtils.isNotification(this));
            returnParams.putOpt("isSuccess", "1");

            jsParams.putOpt("ret", returnParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callbackJs(jsParams);
    }

    /**
     * Draws the WebView's full picture into a bitmap as wide as the picture but fixed at 800 px
     * tall, so only the top 800 px are kept. RGB_565 uses two bytes per pixel and has no alpha.
     * The result feeds the mini-program share thumbnail.
     */
    public static Bitmap captureWebView1(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), 800, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * Returns the view's drawing cache, which covers only the area drawn on screen.
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        return webView.getDrawingCache();
    }

    /**
     * Wires the floating share button and both back buttons. setRefreshListener registers this
     * activity's refreshPage and reloadData as the RefreshListener.
     */
    private void initListener() {
        mShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickShare();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setRefreshListener(this);
        img_back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        img_back_no_title.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 状态栏设置
     */
    private int initStatusBar(boolean useGradientAnimStatusBar) {
        // Makes the status bar translucent and returns its height in px. It returns -1 below
        // KitKat or without a context, and then changes no margins or colors.
        int statusBarHeight = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getContext() != null) {
                StatusBarUtil.setTranslucentStatus(this);
            }else {
                return statusBarHeight;
            }
        } else {
            return statusBarHeight;
        }
        statusBarHeight = DimensionUtils.getStatusBarHeight(getContext());
        // Non-transparent pages start below the status bar. initData may later enlarge this margin
        // to include the toolbar.
        if(!isTransparent) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) web_view_parent.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            web_view_parent.setLayoutParams(layoutParams);
        }
        // In gradient mode the page starts at the top edge and the header colors follow the
        // scroll. Until the listener fires, the header uses the color the WebView computes for
        // alpha 0. The max distance is 60 dp, and the listener switches icon colors at half of it.
        if (useGradientAnimStatusBar) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) web_view_parent.getLayoutParams();
            layoutParams.topMargin = 0;
            web_view_parent.setLayoutParams(layoutParams);
            int defaultColor = webView.alphaColor(0.0f, Color.WHITE);
            webView.setmColor(defaultColor);
            status_layout.setBackgroundColor(defaultColor);
            linkToolbar.setBackgroundColor(defaultColor);
            webView.setMaxDistance((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources().getDisplayMetrics()));
            webView.setOnChangeAlphaListener((alpha, distance, color) -> {
                // At or below half the max distance, icons and title are light and the header
                // background is clear; beyond it they turn dark and the background white. At
                // density 3 the max is 180 px, so a distance of 90 px or less keeps the light
                // icons. In both cases the listener's color is applied to the toolbar and status
                // bar.
                if (webView != null && distance <= webView.getMaxDistance() / 2) {
                    StatusBarUtil.setCommonUI(this, false);
                    textViewTitle.setTextColor(Color.WHITE);
                    img_back.setColorFilter(0xFFFFFFFF);
                    img_back_no_title.setColorFilter(specialBackBtnColor);
                    no_title_title.setTextColor(specialBackBtnColor);
                    mShareImage.setColorFilter(specialBackBtnColor);
                    imageViewCancel.setColorFilter(Color.WHITE);
                    if (ll_right_icons != null) {
                        for (int i = 0; i < ll_right_icons.getChildCount(); i++) {
                            ((ImageView) ll_right_icons.getChildAt(i)).setColorFilter(0xFFFFFFFF);
                        }
                    }
                    toolbarBgView.setBackgroundColor(0x00000000);
                } else {
                    StatusBarUtil.setCommonUI(this, true);
                    textViewTitle.setTextColor(Color.parseColor("#333333"));
                    img_back.setColorFilter(Color.parseColor("#333333"));
                    img_back_no_title.setColorFilter(Color.parseColor("#333333"));
                    no_title_title.setTextColor(Color.parseColor("#333333"));
                    mShareImage.setColorFilter(Color.parseColor("#333333"));
                    imageViewCancel.setColorFilter(Color.parseColor("#333333"));
                    if (ll_right_icons != null) {
                        for (int i = 0; i < ll_right_icons.getChildCount(); i++) {
                            ((ImageView) ll_right_icons.getChildAt(i)).setColorFilter(Color.parseColor("#333333"));
                        }
                    }
                    toolbarBgView.setBackgroundColor(0xffffffff);
                }
                linkToolbar.setBackgroundColor(color);
                status_layout.setBackgroundColor(color);
            });
        } else {
            StatusBarUtil.setCommonUI(this, true);
            if(!isTransparent) {
                status_layout.setBackgroundColor(Color.WHITE);
                linkToolbar.setBackgroundColor(Color.WHITE);
            }
        }

        return statusBarHeight;
    }

    /**
     * Empty hook that receives analyseStockInfo calls from the page; a subclass can override it to
     * act on the stock.
     */
    protected void providerStockInfo(String exchange, String symbol, String category, String code) {

    }

    /**
     * Resets the retry counter and normalises base_url with UrlHelper.buildUrl before the cookie
     * fetch; base_url keeps the built form.
     */
    private void loadData() {
        showProgressBar();
        cookie_count = 0;
        base_url = UrlHelper.buildUrl(base_url);
        loadData(base_url);
    }

    /**
     * Fetches cookies for url and then loads the page. The anonymous callback keeps url through
     * its initData method because onFailure retries with it.
     */
    private void loadData(final String url){
        CommenApi.getSinaCookie(LinkDetailActivity.class.getSimpleName(),url, new ResponseCallback<CookieModel>() {
            private String currentUrl;

            public ResponseCallback<CookieModel> initData(String currentUrl) {
                this.currentUrl = currentUrl;
                return this;
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                dismissProgressBar();
                if(UserUtil.isVisitor(errCode)){
                    turn2LoginActivity();
                }
                // Retries while cookie_count is at most 2. Failures at 0, 1 and 2 each retry, so
                // up to four requests are made; the fourth failure resets the count and loads the
                // built URL without new cookies. A visitor error opens login but does not stop the
                // retries.
                if(cookie_count<=2){
                    cookie_count++;
                    loadData(currentUrl);
                }else {
                    cookie_count=0;
                    if(webView != null){
                        String buildString = UrlHelper.buildUrl(currentUrl);
                        webView.loadUrl(buildString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, buildString);
                    }
                }
            }

            @Override
            public void onSuccess(CookieModel obj) {
                // On success, cookies are synced and then base_url is loaded. Both callers in this
                // class pass base_url as url.
                synCookies(LinkDetailActivity.this,obj);
                if(webView != null) {
                    webView.loadUrl(base_url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, base_url);
                }
                cookie_count = 0;
            }
        }.initData(url));
    }

    /**
     * Writes each key and value of the cookie JSON twice, once for the host of base_url and once
     * for the .portal.example domain. It then adds device-id and access-token cookies for the
     * host, plus any extra cookies from CookieUtil, and syncs. Any exception, such as an
     * unparsable URL or JSON, stops it silently and keeps the cookies written so far.
     */
    public void synCookies(Context context,CookieModel cookieModel) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            URI uri = new URI(base_url);
            String mhost = uri.getHost();
            String cookies = cookieModel.getData();
            JSONObject rootPageJson = new JSONObject(cookies);
            Iterator<String> iterator = rootPageJson.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                String v = rootPageJson.optString(k);
                // For example, {"a":"1"} on host h yields "a=1;path=/;domain=h".
                String cookieString = k + "=" + v;
                cookieString = cookieString +";path=/"+";"+"domain="+mhost;
                cookieManager.setCookie(base_url, cookieString);
                cookieManager.setCookie(base_url, k + "=" + v +";path=/"+";"+"domain=.portal.example");
            }
            cookieManager.setCookie(base_url,"lcs_deviceId="+SylDeviceId.Companion.getDeviceId(context)+";path=/"+";"+"domain="+mhost);
            String apiAccessToken = UserUtil.getNewApiAccessToken(context);
            cookieManager.setCookie(base_url,"access-token"+"="+apiAccessToken+";path=/"+";"+"domain="+mhost);
            CookieUtil.extraSetCookie(cookieManager,base_url,mhost);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            return;
        }
    }


    /**
     * 重新加载页面
     */
    private void reRefreshPage(boolean refresh) {
        // Reloads the current page with fresh cookies. It takes the WebView's original URL, clears
        // the WebView cache while keeping disk files, and asks for a reload rather than a new
        // load.
        if (refresh)
            showProgressBar();
        cookie_count = 0;
        String url = null;
        if(webView != null) {
            url = webView.getOriginalUrl();
            webView.clearCache(false);
        }
        loadData(url,true);

    }

    /**
     * Makes one attempt with no retries. On success or failure it either reloads the current page
     * (reload true) or loads the built url; a failure still loads, just without new cookies.
     */
    private void loadData(final String url,final boolean reload){
        CommenApi.getSinaCookie(LinkDetailActivity.class.getSimpleName(),url, new ResponseCallback<CookieModel>() {
            private String currentUrl;

            public ResponseCallback<CookieModel> initData(String currentUrl) {
                this.currentUrl = currentUrl;
                return this;
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                dismissProgressBar();
                if(UserUtil.isVisitor(errCode)){
                    turn2LoginActivity();
                }
                // webView is null after onDestroy, so a late callback does nothing.
                if(webView == null)return;
                if(reload){
                    webView.reload();
                }else {
                    String buildString = UrlHelper.buildUrl(currentUrl);
                    webView.loadUrl(buildString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, buildString);
                }

            }

            @Override
            public void onSuccess(CookieModel obj) {
                synCookies(getContext(),obj,base_url);
                if(webView == null)return;
                if(reload){
                    webView.reload();
                } else {
                    String buildString = UrlHelper.buildUrl(currentUrl);
                    webView.loadUrl(buildString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, buildString);
                }
            }
        }.initData(url));
    }

    //绑定js的方法供app调用
    private void initWebview() {
        // Enables JavaScript and DOM storage, which the bridge set up below relies on.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Application cache of 8 MB, kept in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);

        // Appends a marker with the app version and market channel to the default user agent.
        final String UA_SYL = "\\syl_speed_android_" + SinaUtils.getAppVersion(getContext()) + "_" + SylMarketChannel.getMarketChannel();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + UA_SYL);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // File URLs may be opened, but scripts in them cannot read other file URLs.
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setDefaultTextEncodingName("utf-8");
        //字号变为通常的大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        //mixed content 问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        // Every bridge call from the page arrives in this listener. Most handlers store values in
        // fields that later share, comment and login paths read, or start native screens.
        lcsWebViewProtocol.setWebViewListener(new LcsWebViewProtocol.WebViewListener() { //接口回调
            private String title;
            @Override
            public void shareWeChat(boolean isShareTimeLine) {
                // For service pages that have a stored mini-program id and a laid-out WebView, a
                // page screenshot compressed to about 20 KB and the service page path are placed
                // in Constants for the mini-program card. Only the non-timeline case actually
                // starts a share.
                if (is_service) {
                    String xcx_id = LcsSharedPreferenceUtil.read_xcx_id(LinkDetailActivity.this);
                    if (webView != null && !TextUtils.isEmpty(xcx_id) && webView.getHeight() > 0 && webView.getWidth() > 0) {
                        Bitmap bitmap = captureWebView1(webView);
                        Constants.SHARE_SMALL_BITMSP = compressImage(bitmap);
                        Constants.SHARE_SMALL_PATH = "/pages/vipSevice/main?id=" + service_id + "&fr=syl_speed_android";
                    }
                }
                if (!isShareTimeLine) {
                    shareLinkByWechat(LinkDetailActivity.this,false,null);
                    ShareHelper.INSTANCE.shareReport("news",LinkDetailActivity.this);
                }
            }

            @Override
            public void turn2ServerWechat(String wechat) {
                turn2AddServerWechat(getContext(),wechat);
            }

            @Override
            public void registerAbility(JSONArray ablityJson) {
                // An empty array keeps the old map, while a non-empty one replaces it. A later
                // duplicate ability overwrites an earlier one. A malformed entry stops the loop
                // and keeps the entries read before it.
                if (ablityJson.length() == 0)
                    return;
                registerMap.clear();
                try {
                    for (int i = 0; i < ablityJson.length(); i++) {
                        JSONObject abilityObject = ablityJson.getJSONObject(i);
                        String ability = abilityObject.optString("ability");
                        String globalNames = abilityObject.optString("globalNames");
                        registerMap.put(ability, globalNames);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWeibo() {
                // An image share sends the page-built image. Otherwise a link card is sent with
                // title, summary, URL and the downloaded shareBitmap, which is still null if
                // DownRunnable has not finished.
                if (shareImgView != null) {
                    Bitmap shareBitmap = shareImgView.getBitmap();
                    new ShareProxy.Builder().setBigBitmap(shareBitmap).setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShare(@NotNull EnumShareEvent event) {
                            reportShare();
                        }
                    }).create("img").shareByWeibo(LinkDetailActivity.this);
                    reportShare();
                } else {
                    new ShareProxy.Builder()
                            .setTitle(share_title)
                            .setDescription(summary)
                            .setUrl(shareUrl)
                            .setThumbBitmap(shareBitmap)
                            .setBigBitmap(shareBitmap)
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShare(@NotNull EnumShareEvent event) {
                                    reportShare();
                                }
                            }).create(null)
                            .shareByWeibo(LinkDetailActivity.this);
                    reportShare();
                }
            }

            @Override
            public void turn2ViewChatActivity(int talkId) {
            }

            @Override
            public void onKPointClicked() {
            }

            @Override
            public void gotoInverActivity(String consultantId ) {
                ModuleProtocolUtils.getCommonModuleProtocol(LinkDetailActivity.this)
                        .turn2InvertmentConsultantActivity(LinkDetailActivity.this, consultantId, null);
            }

            @Override
            public void getOrderInfo(String roomId) {
                Intent intent = new Intent();
                intent.putExtra("order_num", roomId);
                intent.putExtra("is_from_order", true);
                ActivityUtils.turn2PayConfirmActivity(LinkDetailActivity.this, intent);
            }

            @Override
            public void shareWeChatSession() {
                // Without an image share, the thumbnail is always fetched fresh through
                // requestShareImage with target 0. shareWeChatMoment instead reuses shareBitmap
                // when it is present.
                if (shareImgView != null) {
                    Bitmap shareBitmap = shareImgView.getBitmap();
                    reportShare();
                    new ShareProxy.Builder()
                            .setBigBitmap(shareBitmap)
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShare(@NotNull EnumShareEvent event) {
                                    reportShare();
                                }
                            })
                            .create("img")
                            .shareByWechatSession(LinkDetailActivity.this);
                } else {
                    requestShareImage(share_image, 0);
                }
            }

            @Override
            public void onShare(JSONObject params) { //处理web设置的分享值
                share_title = params.optString("title");
                summary = params.optString("desc");
                shareUrl = params.optString("link");
                share_image = params.optString("imgUrl");
                shareType = params.optString("type");
                // A new image URL clears the loader's cache and starts DownRunnable. An imgShare
                // type creates shareImgView once and points it at the image and QR code.
                if (!TextUtils.isEmpty(share_image)) {
                    mImageLoader.deleteCache();
                    new DownRunnable().start();
                }
                String qrcode = params.optString("qrcode");
                String shareImgUrl = params.optString("shareImgUrl");
                if("imgShare".equals(shareType)) {
                    if (shareImgView == null)
                        shareImgView = new ShareImgView(getContext());
                    shareImgView.setUrl(shareImgUrl,qrcode);
                }
            }

            @Override
            public void onCommonParams(String tag, JSONObject jsonObject) {
                if ("view_comment_box".equals(tag)) { //显示评论框
                    showCommentBox();
                } else if ("view_replay_comment".equals(tag)) { //单击item后弹出键盘进行评论
                    replyItem(jsonObject.optString("comment_id"), jsonObject.optString("posterName"), jsonObject.optString("parent_relation_id"));
                }
            }


            @Override
            public void shareWeChatMoment() {
                if (shareImgView != null) {
                    Bitmap shareBitmap = shareImgView.getBitmap();
                    new ShareProxy.Builder()
                            .setBigBitmap(shareBitmap)
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShare(@NotNull EnumShareEvent event) {
                                    reportShare();
                                }
                            })
                            .create("img")
                            .shareByWechatMoment(LinkDetailActivity.this);
                    reportShare();
                } else {
                    // Reuses the downloaded shareBitmap; the image is fetched, with target 1, only
                    // while it is still null.
                    if (shareBitmap == null) {
                        requestShareImage(share_image, 1);
                    } else {
                        shareTOWeChat(shareBitmap, 1);
                    }
                }
            }

            @Override
            public void onProgressChanged() {
                // The spinner shown by loadData is hidden when the page first reports progress.
                dismissProgressBar();
            }

            @Override
            public void loginParams(JSONObject params) { //保存来自web的登录标签
                loginParams = params;
            }

            @Override
            public void loginCallBack(int token) {
                // Only a saved request is answered, and only once.
                if (loginParams != null) {
                    loginJsCallback(token);
                    loginParams = null;
                }
            }

            @Override
            public void showPullRefresh() {
                // Pull-to-refresh stays off until the page asks for it. Each pull reloads the
                // WebView and ends the refresh animation after 800 ms, whether or not loading has
                // finished.
                web_view_parent.setEnableRefresh(true);
                web_view_parent.setOnRefreshListener(refreshLayout -> {
                    webView.reload();
                    web_view_parent.postDelayed(refreshLayout::finishRefresh, 800);
                });
            }

            @Override
            public void showCommentCount(String commentCount) {

            }

            @Override
            public void toChargePage() {

            }

            @Override
            public void callShare(JSONObject jsonObject) {
                token_share = jsonObject.optInt("token");
                onClickShare();
            }

            @Override
            public void executeActions(String type, List<String> actions) {

            }


            @Override
            public void openMiniProgram(String type,String fields) {
                String originalId = fields;
                // An empty fields value falls back to the built-in original id.
                if(TextUtils.isEmpty(fields)) {
                    originalId = "YOUR_MINI_PROGRAM_ID";
                }
                MiniProgram.Companion.AwakeMiniProgram(getContext(), "YOUR_WECHAT_APP_ID",
                        originalId, type);
            }


            @Override
            public void showShareView() {
                new ShareProxy.Builder()
                        .setTitle(share_title)
                        .setDescription(summary)
                        .setUrl(shareUrl)
                        .setBigBitmap(shareBitmap)
                        .create(null)
                        .show(getSupportFragmentManager());
            }

            @Override
            public void analyseStockInfo(String exchange, String symbol, String category, String code) {
                providerStockInfo(exchange, symbol, category, code);
            }

            @Override
            public void showVideoPlayer(String videoId, String url) {
                Intent intent = new Intent(LinkDetailActivity.this, FramePlayerActivity.class);
                intent.putExtra("videoId", videoId);
                intent.putExtra("videoUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            @Override
            public void setTitle(String title_web) {
                // title keeps the mapped form, which share data and page events use, while the
                // views show title_web as given.
                title = getMapTitle(title_web);
                textViewTitle.setText(title_web);
                no_title_title.setText(title_web);
            }

            @Override
            public void hideShare() {
                // Clearing both share flags makes a later onCreateOptionsMenu keep share hidden as
                // well.
                if (shareMenu != null) {
                    shareMenu.setVisible(false);
                }
                isNeedShowShare = false;
                isShowShare = false;
                mShareImage.setVisibility(View.GONE);
            }

            @Override
            public void ybPurchase() {}

            @Override
            public void joinFansClubSuccess() {

            }

            @Override
            public void finishLoadWeb(String pageTitle) {
                // The page's own title is used only when no title came from the intent or setTitle
                // and titleForce is off. It must also be non-empty and must not start with "http".
                if (!TextUtils.isEmpty(title)) return;
                if (!titleForce && !pageTitle.isEmpty() && !pageTitle.startsWith("http")) {
                    pageTitle = getMapTitle(pageTitle);
                    textViewTitle.setText(pageTitle);
                    no_title_title.setText(pageTitle);
                }
            }
        });
        // The type extra also decides whether shares are reported and whether onPause sends the
        // news leave event.
        type = getIntent().getStringExtra("type");
        lcsWebViewProtocol.setupWithWebView(webView, type);
    }

    /**
     * Builds {token, ret:{isSuccess:"1", data:loginParams}} and calls LcsBridge.callByNative
     * through a javascript: URL. Unlike callbackJs, this JSON is not percent-encoded.
     */
    private void loginJsCallback(int callbackToken) {
        try {
            JSONObject jsParams = new JSONObject();
            JSONObject returnParams = new JSONObject().putOpt("isSuccess", "1");
            returnParams.putOpt("data", loginParams);
            jsParams.putOpt("token", callbackToken);
            jsParams.putOpt("ret", returnParams);
            String url = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(jsParams) + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the input for a new top-level comment with the default hint and the keyboard showing.
     */
    private void showCommentBox() {
        etMsg.setHint("爱评论的人，股票都会涨");
        mInputView.setVisibility(View.VISIBLE);
        showSoftInputMethod(etMsg);
    }

    /**
     * Added views must be ImageViews, because the tint loops cast every child.
     */
    public void addRightIcon(ImageView imageView) {
        ll_right_icons.addView(imageView);
    }



    /**
     * Fills the dialog with the account id and gives its button a red background with 2 dp
     * corners.
     */
    @SuppressLint("WrongConstant")
    private void renderView(final Context context , View view, final String wechat) {
        TextView tv_wechat_number = (TextView) view.findViewById(R.id.tv_wechat_number);
        RelativeLayout re_button = (RelativeLayout) view.findViewById(R.id.re_button);

        tv_wechat_number.setText(wechat);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#FF484A"));
        gd.setCornerRadius(DimensionUtils.dp2px(context,2));
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        re_button.setBackground(gd);

    }

    /**
     * Shows a centered dialog with the service account. Tapping the backdrop or the close icon
     * dismisses it.
     */
    private void turn2AddServerWechat(final Context context,final String serverWechat) {
        if (context == null)
            return;
        shareDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_userfragment_server_wechat, null);

        renderView(context, view, serverWechat);

        RelativeLayout re_button = view.findViewById(R.id.re_button);

        RelativeLayout re_all = view.findViewById(R.id.re_all);
        ImageView img_close = view.findViewById(R.id.img_close);

        re_all.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        re_button.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Copies the id to the clipboard, tries to open WeChat's launcher screen and
                // dismisses the dialog either way; if WeChat is not installed, only a toast is
                // shown.
                ClipboardManager  clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(serverWechat);
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil2.showToast("检查到您手机没有安装微信，请安装后使用该功能。");
                }

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The content view and window attributes are set after show(), once the dialog window
        // exists, and replace the default alert layout.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.server_wechat_dialog_style);
        window.setBackgroundDrawableResource(R.color.lcs_org_library_server_wechat_dialog);
        window.setContentView(view);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }


    private void replyItem(String commentId, String posterName, String id) {
        etMsg.setText("");
        this.commentId = commentId;
        SpannableString hint = new SpannableString("回复 @" + posterName + " ");
        hint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_input_hint_grey)), 0, hint.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String writeHit = hint.toString();
        etMsg.setHint(writeHit);
        isOverCounts = false;

        mInputView.setVisibility(View.VISIBLE);
        showSoftInputMethod(etMsg);
    }

    private boolean isLogin() {
        return !UserUtil.isVisitor();
    }

    /**
     * Returns true after reloading base_url when the WebView shows one of two broker pages and
     * base_url is a contest page. Otherwise it returns false and back proceeds normally.
     */
    private boolean dealSpecialBackPressed() {
        if (!TextUtils.isEmpty(base_url) && webView.getOriginalUrl() != null
                && (webView.getOriginalUrl().contains("broker.example/wap/entryInfo")
                || webView.getOriginalUrl().contains("broker.example/wap/combDetail"))) {
            if (base_url != null && base_url.contains("contest.example/competition/2016/")) {
                loadData(base_url);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // On the start page, back goes straight to the base class.
        if (base_url != null && base_url.equals(webView.getOriginalUrl())) {
            super.onBackPressed();
            return;
        }
        if (dealSpecialBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * An image share shows the share panel with the page-built image and returns. Otherwise it
     * prepares link-share data in Constants and opens the share dialog.
     */
    public void onClickShare() {
        try {
            if(shareImgView != null){ //如果有图片分享
                Bitmap shareBitmap = shareImgView.getBitmap();
                new ShareProxy.Builder()
                        .setBigBitmap(shareBitmap)
                        .create("img")
                        .show(getSupportFragmentManager());
                return;
            }

            // Constants.SHARE_URL here is the value onResume set from base_url.
            specialHandToShare();

            // The thumbnail is the cached image at 60x60 when the page gave one, otherwise the app
            // icon. An IOException from the cache read skips the dialog.
            if (!TextUtils.isEmpty(share_image)) {
                bitmap = mImageLoader.loadBitmapFromDiskCache(share_image, 60, 60);
            } else {
                bitmap = BitmapUtils.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.ic_launcher_share));
            }

            setShareData(bitmap);
            if (is_service) {
                String xcx_id = LcsSharedPreferenceUtil.read_xcx_id(this);
                if (webView != null && !TextUtils.isEmpty(xcx_id) && webView.getHeight() > 0 && webView.getWidth() > 0) {
                    Bitmap bitmp = captureWebView1(webView);
                    Constants.SHARE_SMALL_BITMSP = compressImage(bitmp);
                    Constants.SHARE_SMALL_PATH = "/pages/vipSevice/main?id=" + service_id+"&fr=syl_speed_android";
                }
            }
            // createShareDialog and ll_talk_center are not declared in this class; the talk area
            // is hidden while sharing.
            createShareDialog(false, is_service);
            ll_talk_center.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share type 3. The URL is the page-provided one or else the WebView's current URL. One
     * special title gets fixed copy, otherwise the title and summary fall back to default texts,
     * and a page-provided share_title overrides the title in every case.
     */
    private void setShareData(Bitmap shareBitmap) {
        Constants.SHARE_TYPE = 3;
        Constants.SHARE_URL = TextUtils.isEmpty(shareUrl) ? webView.getUrl() :shareUrl;
        Constants.SHARE_BITMAP = shareBitmap;
        if (!TextUtils.isEmpty(title) && title.equals("计划推广")) {
            Constants.SHART_TITLE = "【爱选股】理财新玩法，“计划”带您赚！每天都送福利喔~ ";
            Constants.SHARE_SUMMARY = "爱选股推出的“计划”玩法，让专业理财师带您赚钱！每天登陆APP，都有机会获得我们为您准备的免费奖励喔~";
        } else {
            Constants.SHART_TITLE = TextUtils.isEmpty(title) ? "看股市大咖直播，领超值炒股干货！" : title;//设置标题头
            Constants.SHARE_SUMMARY = TextUtils.isEmpty(summary) ? "跟我一起来爱选股，学更高效的收益" : summary;//设置简介
        }

        if (!TextUtils.isEmpty(share_title)) //覆盖分享标题
            Constants.SHART_TITLE = share_title;
    }

    /**
     * Uses the focused view's window token. With no focused view, requireNonNull throws and the
     * exception is only printed.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Classifies a resize by its change in height, in px. If the view grew by more than 100, the
     * keyboard closed: an open emoji panel cancels any pending hide and the input stays; otherwise
     * the input hides now, its condition area 100 ms later, and the page is told showSoftInput. A
     * shrink of 41 to 149 is ignored.
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (oldh > 0 && h - oldh > 100 ){//软键盘收起
            if(imgExp.getTag().equals("exps_focused")){
                mHander.removeMessages(GONE_CONDITION);
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(GONE_CONDITION), 100);
                webView.evaluateJavascript("javascript:showSoftInput()", null);
                mInputView.setVisibility(View.GONE);
            }
        } else if (oldh - h > 40 && oldh - h <150) { //软键盘弹出，不处理
        }else {
            // Every other resize, after the first, closes the emoji panel 100 ms later and tells
            // the page HideSoftInput. For example, 1800 to 1000 px lands here, while 1000 to 1800
            // px is a keyboard close.
            if (first) {
                first = false;
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
                webView.evaluateJavascript("javascript:HideSoftInput()", null);
            }
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputMethod(EditText editText) {
        // Keyboard and emoji panel are exclusive, so the panel is closed and the icon reset before
        // the keyboard opens and the page is told showSoftInput.
        ll_exp_root.setVisibility(View.GONE);
        imgExp.setImageResource(R.drawable.input_icon);
        imgExp.setTag("exps_unfocused");
        showSoftInput(editText);
        webView.evaluateJavascript("javascript:showSoftInput()", null);
    }

    /**
     * Checks, in order: login, the 5-second gap, empty text, whitespace-only text, the length
     * limit. Only then does it send, clear the field and hide the keyboard. The field is cleared
     * at once, not when the server answers.
     */
    @Override
    public void submit(boolean isSend) {
        if (UserUtil.isToLogin(getContext())) {
            return;
        }
        if (!isAbleReply()) {
            ToastUtil2.showToast("评论过于频繁，请稍后再试！");
            return;
        }
        String msg = etMsg.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            if (TextUtils.isEmpty(msg.trim())) {
                LcsToast.getInstance(this).show(this, "评论不能全部为空格!", 200, 1000);
                return;
            }
            if (isOverCounts) {
                ToastUtil2.showToast("超过120字数限制！");
                return;
            }
            submitComment(msg);
            etMsg.setText("");
            hideSoftInput();
        } else {
            ToastUtil2.showToast("评论内容不能为空！");
        }
    }

    /**
     * Only pages opened with type "news" report shares.
     */
    private void reportShare() {
        if(TextUtils.equals(type,"news")){
            ShareHelper.INSTANCE.shareReport("news",this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Transparent pages use the floating share button and inflate no menu, so shareMenu stays
        // null.
        if(isTransparent && isShowShare) {
            isNeedShowShare=true;
            mShareImage.setVisibility(isForceHideShare ? View.GONE : View.VISIBLE);
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.share_menu, menu);
        shareMenu = menu.findItem(R.id.action_share);
        // The menu item shows only when isShowShare is on and isForceHideShare is off.
        if (isShowShare) {
            shareMenu.setVisible(!isForceHideShare);
        } else {
            shareMenu.setVisible(false);
            mShareImage.setVisibility(View.GONE);
            isNeedShowShare = false;
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Kept so that hideShare can hide the item; it is null on transparent pages.
     */
    private MenuItem shareMenu;
    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        int id = item.getItemId();
        // After sharing, the item still falls through to the base class handler below.
        if (id == R.id.action_share){
            onClickShare();

        }

        // Home walks back through the web history while there is any; otherwise the base class
        // handles it.
        if(id == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);

            return true;
        }
        boolean bool = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        return bool;
    }

    /**
     * Removes the literal text "from=1" from comb detail URLs, so "...combDetail?id=5&from=1"
     * becomes "...combDetail?id=5&".
     */
    private void specialHandToShare() {
        if (Constants.SHARE_URL.contains("broker.example/wap/combDetail") && Constants.SHARE_URL.contains("from=1")) {
            Constants.SHARE_URL = Constants.SHARE_URL.replace("from=1", "");
        }
    }

    /**
     * The WebView is destroyed and set to null, which is why the cookie callbacks and other late
     * handlers check webView for null.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Codes 9001 and 7 both reload the current page with fresh cookies. 10087 refreshes the page's
     * add-stock status. 8 with a true result and type "live" switches base_url to the live list
     * and loads it from scratch; its data must be a HashMap holding a boolean result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRefreshPage(ApiEvent event) {
        if(event.getCode() == 9001){
            reloadData();
        }

        if(event.getCode() == 7){
            reloadData();
        }

        if (event.getCode() == 10087){
            WebUtils.reloadAddStockStatus(webView, call_reload_stockstatus);
        }

        if (event.getCode() == 8){

            HashMap<String, Object> data = (HashMap<String, Object>) event.getData();
            boolean result = (boolean) data.get("result");
            Object type = data.get("type");

            if (result && "live" .equals(type)){
                base_url = "http://app.example/wap/userLiveList";
                loadData();
            }
        }
    }

    /**
     * Switches to the no-toolbar layout: shows the overlay with its own back button and title,
     * hides the toolbar and divider, shows the share icon per the share flags, and tints
     * everything with specialBackBtnColor.
     */
    @Override
    public void hideStatuBar() {
        isTransparent =true;
        link_detail_rl.setVisibility(View.VISIBLE);
        linkToolbar.setVisibility(View.GONE);
        img_back_no_title.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        if (isShowShare) {
            if (isForceHideShare) {
                mShareImage.setVisibility(View.GONE);
            } else {
                mShareImage.setVisibility(View.VISIBLE);
            }
        }
        img_back_no_title.setColorFilter(specialBackBtnColor);
        no_title_title.setTextColor(specialBackBtnColor);
        mShareImage.setColorFilter(specialBackBtnColor);

    }

    /**将Bitmap进行压缩。**/
    public Bitmap compressImage(Bitmap image) {
        // Re-encodes the bitmap as JPEG, lowering quality by 10 each pass until the data is at
        // most 20 KB in whole kilobytes (under 21 KB) or quality 10 has been tried. It then
        // decodes that data into a new bitmap. A 45 KB image at quality 100 is re-encoded at 100,
        // 90, 80 and so on until small enough. A null input or an exception returns the input
        // bitmap.
        try{
        if(image != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            while (baos.toByteArray().length / 1024 > 20 && options > 0) { // 循环判断如果压缩后图片是否大于20kb,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(
                    baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
            isBm.close();
            if (baos != null) {
                baos.close();
            }

            return bitmap;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Reports a page-leave event with mStayInterval on every stop, whatever the page type.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        ReportEvent event = new PageLeaveEvent();
        event.setPageName("新闻详情页离开");
        event.setTitle(title);
        event.setReferrer("");
        event.setType("3");
        event.setDuration(mStayInterval);
        EventReporter.report(event);
    }

    /**
     * Asks the page to stop audio and cancels the push-guide timer. For news pages it also sends a
     * leave event with the visit time measured since onResume.
     */
    @Override
    protected void onPause() {
        webView.loadUrl("javascript:window.stopAudio()");
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:window.stopAudio()");
        cancelCountDownTimer();
        super.onPause();
        if(TextUtils.equals(type, "news") ){
            ReportEvent event = new PageLeaveEvent();
            event.setPageName("新闻详情页离开");
            event.setDuration(timeUtils.getVisitStringTime());
            event.send();
        }
    }

    /**
     * 10086 refreshes the page's AI add-stock status under the token field. 35865959 carries a
     * subscription response, whose fields are built into a JSON string and passed to the page's
     * weixinSubscribeCallback.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event.getCode() == 10086) {
            WebUtils.reloadAddStockStatusForAi(webView, Integer.toString(token));
        } else if (event.getCode() == 35865959) {
            if(event.getData() instanceof SubscribeMessage.Resp) {
                SubscribeMessage.Resp resp = (SubscribeMessage.Resp) event.getData();

                String param = "{\"data\":{\"templateId\":\"" + resp.templateID + "\",\"action\":\""
                        + resp.action + "\",\"scene\":\"" + resp.scene + "\",\"reserved\":\"" + resp.reserved
                        + "\",\"openId\":\"" + resp.openId + "\"},\"isSuccess\":\"1\"}";
                WebUtils.lcsBrigeCallByNative(webView, "", "weixinSubscribeCallback", param);
            }
        }
    }

    /**
     * Resets the shared share URL to base_url, reports a visit and restarts the visit timer. After
     * a return from the settings page it also tells the page the push state.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (!TextUtils.isEmpty(base_url)) {
            Constants.SHARE_URL = base_url;
        }
        if(isInit){
            isInit = false;
        }
        ReportEvent event = new PageVisitEvent();
        event.setPageName("新闻详情页访问");
        event.setTitle(title);
        event.setReferrer("");
        event.setType("3");
        EventReporter.report(event);

        timeUtils.startVisiting();
        if (isAccessSettingPage()) {
            pushOpenCallBackJS();
            setAccessSettingPage(false);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public boolean isAccessSettingPage() {
        return isAccessSettingPage;
    }

    public void setAccessSettingPage(boolean isAccessSettingPage) {
        this.isAccessSettingPage = isAccessSettingPage;
    }

    /**
     * Full reload: resets retries and fetches cookies again for base_url.
     */
    @Override
    public void refreshPage() {
        loadData();
    }

    /**
     * Reloads the current page, which may differ from base_url after in-page navigation.
     */
    @Override
    public void reloadData() {
        reRefreshPage(true);
    }

    /**
     * Calls the JS global the page registered for tapHeaderRight; nothing happens if it never
     * registered one.
     */
    public void tapHeaderRight() {
        Iterator<String> iterator = registerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String ability = iterator.next();
            if ("tapHeaderRight".equals(ability)) {
                String globalNames = registerMap.get(ability);
                WebUtils.lcsBrigeCallByNative(webView,"",globalNames,"");
                break;
            }
        }
    }

    /**
     * The dialog fragment is created once and reused on later calls.
     */
    public void showPushEnableDialog() {
        if(mDialogFragment==null){
            mDialogFragment = PushHelper.createPushEnableDialog(this);
        }
        PushHelper.showPushEnableDialog(this, getSupportFragmentManager(), mDialogFragment);
    }

    /**
     * Shows the dialog 15 s later, if the guide is needed and the activity is not paused before
     * then.
     */
    public void showPushEnableDialogDelay() {
        startCountDownTimer();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public boolean onKeyDown(int k, KeyEvent ev){
        NBSActionInstrumentation.onKeyDownAction(k,this.getClass().getName());
        return super.onKeyDown(k,ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Percent-encodes the JSON as UTF-8 before putting it in the javascript: URL. URLEncoder turns
     * spaces into "+", so they are replaced with "%20", which the URL decodes back to spaces.
     */
    private void callbackJs(JSONObject jsonData) {
        String data = !(jsonData instanceof JSONObject) ? jsonData.toString() : NBSJSONObjectInstrumentation.toString(jsonData);
        try {
            data = URLEncoder.encode(data,"UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "javascript:LcsBridge.callByNative(" + data + ")";
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Target 0 shares to a chat and 1 to moments; any other value opens the share panel.
     * shareBitmap may be null, which gives a card without a thumbnail.
     */
    private void shareTOWeChat(Bitmap shareBitmap, int target) {
        ShareProxy shareProxy = new ShareProxy.Builder()
                .setTitle(share_title)
                .setDescription(summary)
                .setUrl(shareUrl)
                .setThumbBitmap(shareBitmap)
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent event) {
                        reportShare();
                    }
                }).create(null);
        if (target == 0) {
            reportShare();
            shareProxy.shareByWechatSession(this);
        } else if (target == 1) {
            reportShare();
            shareProxy.shareByWechatMoment(this);
        } else {
            shareProxy.show(getSupportFragmentManager());
        }
    }

    /**
     * Created on first use by showPushEnableDialog and reused after that.
     */
    DialogFragment mDialogFragment = null;
    /**
     * Observable.just evaluates its argument at once, so the image request starts on the calling
     * thread. The blocking get() then waits on an io thread, and the bitmap is delivered on the
     * main thread. A failed download still shares, with a null thumbnail.
     */
    private void requestShareImage(String url, int target) {
        Observable.just(GlideApp.with(this).asBitmap().load(url).submit())
                .subscribeOn(Schedulers.io())
                .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                    @Override
                    public Bitmap apply(FutureTarget<Bitmap> bitmapSimpleTarget) throws Exception {
                        return bitmapSimpleTarget.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareTOWeChat(bitmap, target);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMessage = "onError e=" + e.getMessage();
                        shareTOWeChat(null, target);
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

}
