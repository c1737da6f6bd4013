/*
 * Shows one planner's home page: a header fragment, a collapsing app bar with a fading toolbar,
 * and a ViewPager of tabs for the live feed, the chat circle, video, course and a custom page.
 * onCreate and onNewIntent read the intent extras, and postReqDataRun queues one doNetWork call on
 * the main Handler. On success, doNetWork stores the LcsNewPageModel in mLcsNewPageModel and calls
 * renderView, which rebuilds the header fragments and, through initFragment, the tab fragments and
 * tab_list. Follow state is held in the text of tv_attention_top and in the model. resetTopButton
 * keeps them in step, and AttentionEvent and ApiEvent broadcasts carry changes to and from other
 * screens. Tab visits and leaves are reported through onVisit and onLeave, keyed by
 * currentTabString, and the floating live entrance dragLayout is shown while the circle's video
 * status is "0".
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.empty.ProgressBackLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.dialog.LcsIntroDialog;
import com.sina.licaishi.model.event.AttentionEvent;
import com.sina.licaishi.presenter.LiveSubscribePresenter;
import com.sina.licaishi.ui.adapter.LcsStatePagerAdapter;
import com.sina.licaishi.ui.dialog.ComplianceRiskTipsDialog;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.ui.fragment.LcsOfficialFragment;
import com.sina.licaishi.ui.fragment.LcsPersonalFragment;
import com.sina.licaishi.ui.fragment.LcsPersonalImageFragment;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.ui.fragment.lcs_about.LcsCourseFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsPageVideoFragment;
import com.sina.licaishi.ui.view.DragLayout;
import com.sina.licaishi.ui.view.lcspageindicator.LcsCustomOnGetIndicatorViewAdapter;
import com.sina.licaishi.util.LcsVerticalWindowManger;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.sections.ui.fragment.LcsHomeLiveFragment;
import com.sina.licaishicircle.CircleNoticeEvent;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.ui.view.ResizeLinearLayout;
import com.pelrezo.framework.network.util.PreferenceUtils;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the floating-window status listener so the two live window managers can call
 * onVisiableChanged. setListener registers it and onDestroy removes it.
 */
@NBSInstrumented
public class LcsPersonalHomePageActivity extends BaseActivity implements LcsWindowManger.OnStatusChangeListener {
    public static final String TAG = "理财师个人主页";
    /**
     * Public, static and not final: renderView rewrites it to "动态" for personal pages and "最新" for
     * official ones before the tabs are built, so tab_list and every later label comparison see
     * that value. Being static, it is shared by all instances of this activity.
     */
    public static String TAB_ZHIBO = "动态";
    private static final String TAB_COURSE = "课程";
    private static final String TAB_VIDEO = "视频";
    private static final String TAB_CHAT = "聊天";
    /**
     * These four values of the "index" intent extra are mapped to pager positions 0 to 3 in
     * getIntentData. They are also written back as the tab parameter of the shared personal-page
     * URL.
     */
    public static final String INDEX_LIVE = "live";
    public static final String INDEX_CHAT = "chat";
    public static final String INDEX_VIDEO = "video";
    public static final String INDEX_COURSE = "service";
    /**
     * Fallback passed to the chat fragment as "vip_url" when the planner model carries no vip url
     * of its own.
     */
    private static final String VIP_URL = "http://niu.sylstock.com/lcs/wap/vipService.html#/main";

    public NBSTraceUnit _nbs_trace;

    private LcsNewPageModel mLcsNewPageModel;
    private SmartRefreshLayout refresh_layout;
    private LcsHomeLiveFragment liveFragment;
    // 理财师个人页面
    private LcsPersonalFragment lcsPersonalFragment;
    // 理财师官方页面
    private LcsOfficialFragment lcsOfficialFragment;
    /**
     * Instance field with a default label, replaced in initFragment by the title of the first
     * custom tab entry. onVisit and onLeave compare against whatever value it holds at that
     * moment.
     */
    private String TAB_IMAGE = "服务";
    // 理财师圈子
    private CircleDetailFragment circleFragment;
    private LcsPageVideoFragment videoFragment;
    private LcsCourseFragment courseFragment;
    private LcsPersonalImageFragment imageFragment;
    private TabIndicator tabIndicator;
    private LcsStatePagerAdapter pagerAdapter;
    private DragLayout dragLayout;
    private ViewPager viewPager;
    /**
     * Non-null while a header request is queued or in flight. postReqDataRun does nothing while it
     * is set, and both doNetWork callbacks clear it, so at most one request goes out through this
     * path at a time.
     */
    private QeqDataRun reqDataRun;
    private Handler handler;
    /**
     * Label of the selected tab. It keys the visit and leave reports, chooses which fragment
     * receives sub-tab selections, and selects the tab parameter when sharing.
     */
    private String currentTabString = TAB_ZHIBO;
    private FrameLayout fram_player_fullscreen;
    private ResizeLinearLayout resizeLayout;

    private RelativeLayout re_toolbar;
    private ImageView ivCover;
    private AppBarLayout appBarLayout;
    private ImageView imgBack;
    private ImageView ivTitleLogo;
    private TextView tvLcsName;
    private TextView tv_attention_top;
    private CollapsingToolbarLayout collapse_toolbar;
    private ImageView iv_share;
    private ProgressBackLayout progress_layout;
    private List<String> tab_list;
    private Context context;
    private LcsCustomOnGetIndicatorViewAdapter indicatorViewAdapter;
    private View viewDivider;
    private ComplianceRiskTipsDialog complianceRiskTipsDialog;

    /**
     * Pager position. It is first set from the intent's "index" extra and then updated in
     * onPageSelected. renderView, setTopPartViews and the app bar listener read it to tell whether
     * the chat tab at position 1 is showing.
     */
    private int index;
    /**
     * Passed to the chat fragment once through its arguments, then overwritten with "0" so that
     * rebuilt fragments get "0".
     */
    private String giftBoard;

    /**
     * Makes the home-page visit call to DiscoverApis happen only on the first onResume of this
     * instance.
     */
    private boolean isFirstIn = true;
    /**
     * ARGB toolbar background. Only the top alpha byte changes as the app bar collapses.
     * alphaColor(0, -1) gives transparent white and alphaColor(1, -1) gives opaque white.
     */
    private int toolbarColor;
    private String p_uid = "";
    private String p_name = "";
    private String circle_id;
    private String service_id;
    private String vipurl;
    /**
     * The "from_push" extra. The value "1" makes the page-visit report's source "推送".
     */
    private String mFromPush = "0";

    private boolean hasChatPage = false;
    /**
     * Null means the shortcut question flag has not been read yet. initFragment creates it from
     * the intent extra on its first build, and ApiEvent codes 9001 and 111 set it back to null so
     * the next build reads the extra again.
     */
    private AtomicBoolean showQuickQuestionDialogFragment;

    /**
     * Passed to the first live fragment that is built, then cleared, so fragments rebuilt after a
     * refresh receive false.
     */
    private boolean isFirstLoad = true;

    /**
     * Click handler given to the header fragment's follow button. It reads the current state from
     * the top button text, reports the action, then unfollows or follows.
     */
    private View.OnClickListener attentionClickListener = v -> {
        if (isAttentioned()) {
            EventReporter.reportDirect(new ReportEvent().eventName("理财师主页_关注").plannerUid(p_uid).plannerName(p_name).content("取消关注"));
            unfollowPlanner();
        } else {
            EventReporter.reportDirect(new ReportEvent().eventName("理财师主页_关注").plannerUid(p_uid).plannerName(p_name).content("关注"));
            doAttentionNetWork(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * The followed state is read from the top button text: any text other than "关注" counts as
     * followed. resetTopButton is the code that writes "关注" or "已关注", so the two must change
     * together.
     */
    private boolean isAttentioned(){
        return !TextUtils.equals("关注", tv_attention_top.getText());
    }

    /**
     *  直播是否已结束
     */
    private boolean isLiveEnd = false;
    /**
     * True only for the exact extra value "1". A missing extra or any other value means the page
     * was not opened from a push.
     */
    private boolean isFromPush() {
        return (!TextUtils.isEmpty(mFromPush) && "1".equals(mFromPush));
    }

    /**
     * True only when the loaded model's circle has a video circle whose status is "0". A missing
     * model, circle or video circle gives false.
     */
    private boolean isLiving() {
        if (mLcsNewPageModel != null && mLcsNewPageModel.getCircle() != null && mLcsNewPageModel.getCircle().getVideo_circle() != null) {
            return TextUtils.equals("0", mLcsNewPageModel.getCircle().getVideo_circle().getStatus());
        }
        return false;
    }

    /**
     * The order matters. The layout must exist before initView looks up views, initData must
     * create tab_list before initView hands it to the pager adapter, and the intent is read after
     * initView because a "model" extra is rendered into those views. The request is queued last so
     * it uses the p_uid and circle_id read from the intent, and it runs only after onCreate
     * returns because it goes through Handler.post.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LcsPersonalHomePageActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setCommonUI(this, true);
        setContentView(R.layout.activity_lcs_home);
        // Registration is needed for the three @Subscribe handlers below and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        initData();
        initView();
        getIntentData(getIntent());
        postReqDataRun(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The popup sends an event with a non-empty circle id when the user confirms following. That
     * joins the circle, and joinCircle uses the circle_id field rather than the event's value. Any
     * other event is reported as a cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CircleNoticeEvent mCircleNoticeEvent) {
        if (mCircleNoticeEvent != null && !TextUtils.isEmpty(mCircleNoticeEvent.circle_id)) {
            joinCircle(mCircleNoticeEvent.from);
            new ClickEvent().eventName("理财师主页_关注提示弹窗_关注").plannerName(p_name).plannerUid(p_uid).report();
        } else {
            new ClickEvent().eventName("理财师主页_关注提示弹窗_取消").plannerName(p_name).plannerUid(p_uid).report();
        }
    }

    /**
     * Ignored until p_uid is known and for other planners. A value of 1 marks the planner as
     * followed and any other value as not followed. This activity also receives the
     * AttentionEvents it posts itself, so resetTopButton may run twice for one action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionEvent attentionEvent) {
        if (attentionEvent == null || TextUtils.isEmpty(p_uid)) {
            return;
        }
        if(p_uid.equals(attentionEvent.pUid)) {
            if (1 == attentionEvent.attention) {
                resetTopButton(1);
            } else {
                resetTopButton(0);
            }
        }
    }

    /**
     * Code 9001 refetches the header unless its message is "circle_refresh", which this activity
     * posts after its own follow changes, so those posts do not cause a reload. Code 111 only
     * closes the chat dialog and resets the shortcut flag. Code 10001 updates the live-ended state
     * and the floating entrance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        Object data = apiEvent.getData();
        String message = "";
        // Only String payloads become the message. Any other payload leaves it empty, which never
        // equals "circle_refresh" or "0".
        if (data != null && apiEvent.getData() instanceof String) {
            message = apiEvent.getData().toString();
        }
        if (apiEvent.getCode() == 9001 && !TextUtils.equals(message, "circle_refresh")) {
            showQuickQuestionDialogFragment = null;
            if (circleFragment != null) {
                circleFragment.dismissDialog();
            }
            postReqDataRun(false);
        } else if (apiEvent.getCode() == 111) {
            showQuickQuestionDialogFragment = null;
            if (circleFragment != null) {
                circleFragment.dismissDialog();
            }
        } else if (apiEvent.getCode() == 10001) {
            // A message of "0" marks the live as ended. The entrance stays hidden whenever a
            // floating live window is visible, and otherwise shows only for a live that has not
            // ended and whose model status is still "0".
            isLiveEnd = "0".equalsIgnoreCase(message);
            if (LcsWindowManger.get().isVisiable() || LcsVerticalWindowManger.get().isVisiable()) {
                dragLayout.setVisibility(View.GONE);
            } else {
                if (isLiveEnd || !isLiving()) {
                    dragLayout.setVisibility(View.GONE);
                } else {
                    dragLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Joins the circle in circle_id. Error code -170003 is handled the same way as success, and
     * any other failure only shows the server message.
     */
    private void joinCircle(String from) {
        CircleApis.joinCircle(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, circle_id,
            new ResponseCallback<Boolean>() {
                @Override
                public void onFailure(int code, String message) {
                    if (-170003 == code) {
                        joinCircleSuccess();
                    } else {
                        ToastUtil2.showToast(message);
                    }
                }

                @Override
                public void onSuccess(Boolean result) {
                    joinCircleSuccess();
                }
            });
    }

    /**
     * Marks the page as followed locally, then broadcasts a circle refresh (skipped by this
     * activity's 9001 handler) and a follow event for p_uid that other screens and this activity
     * receive.
     */
    private void joinCircleSuccess() {
        resetTopButton(1);
        EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));
        EventBus.getDefault().post(new AttentionEvent(p_uid, 1));
    }

    /**
     * Runnable posted by postReqDataRun. It carries the flag that decides whether doNetWork also
     * reloads the chat socket.
     */
    private class QeqDataRun implements Runnable {
        private boolean param;

        QeqDataRun(boolean param) {
            this.param = param;
        }

        @Override
        public void run() {
            doNetWork(param);
        }
    }

    /**
     * Reads p_uid, from_push and circleId. When both ids are empty, the page shows a toast and is
     * finished. A "model" extra is rendered at once, before the network result arrives.
     */
    private void getIntentData(Intent intent) {
        if (intent == null) return;
        p_uid = intent.getStringExtra("p_uid");
        mFromPush = intent.getStringExtra("from_push");
        circle_id = intent.getStringExtra("circleId");
        if (TextUtils.isEmpty(p_uid) && TextUtils.isEmpty(circle_id)) {
            ToastUtil2.showToast("理财师Id或圈子id有误，请检查");
            finish();
        }

        giftBoard = intent.getStringExtra("giftBoard");
        // Two steps: the string is mapped to a number, then the number to index. An unknown string
        // gives -1, which leaves index unchanged. For example, "video" gives 2, so renderView
        // opens pager position 2, whichever tab sits there.
        String index_param = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index_param)) {
            int indexNum = -1;
            switch (index_param) {
                case INDEX_LIVE:
                    indexNum = 0;
                    break;
                case INDEX_CHAT:
                    indexNum = 1;
                    break;
                case INDEX_VIDEO:
                    indexNum = 2;
                    break;
                case INDEX_COURSE:
                    indexNum = 3;
                    break;
            }
            switch (indexNum) {
                case 0:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
                case 2:
                    index = 2;
                    break;
                case 3:
                    index = 3;
                    break;
            }
        }

        String logText = "p_uid=" + p_uid + ",circle_id=" + circle_id + ",index=" + index;

        // Lets a caller supply an already loaded model so the page fills in before doNetWork
        // finishes. renderView still returns early if the model lacks planner info or a new
        // summary.
        LcsNewPageModel model = (LcsNewPageModel) intent.getSerializableExtra("model");
        if (model != null) {
            renderView(model);
        }
    }

    /**
     * Runs before initView, which passes tab_list to the pager adapter and uses the Handler
     * indirectly through postReqDataRun.
     */
    private void initData() {
        handler = new Handler();
        tab_list = new ArrayList<>();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsPersonalHomePageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * setIntent makes later getIntent calls, such as those in initFragment for the shortcut
     * questions and the stock symbol, see the new extras. The header is then requested again for
     * the new ids.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentData(intent);
        postReqDataRun(false);
    }


    /**
     * When a request is already queued or running, the call is dropped along with its flag. A
     * pull-to-refresh that arrives during the first load therefore does not reload the chat
     * socket.
     */
    private void postReqDataRun(boolean b) {
        if (reqDataRun == null) {
            reqDataRun = new QeqDataRun(b);
            handler.post(reqDataRun);
        }
    }

    /**
     * Binds views, pads the toolbar below the translucent status bar, installs the listeners and
     * pager adapter, and shows the progress view until the first request answers.
     */
    private void initView() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        dragLayout = findViewById(R.id.drag_layout);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvLcsName = (TextView) findViewById(R.id.tv_lcs_name);
        tv_attention_top = (TextView) findViewById(R.id.tv_attention_top);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        re_toolbar = (RelativeLayout) findViewById(R.id.re_toolbar);
        fram_player_fullscreen = (FrameLayout) findViewById(R.id.fram_player_fullscreen);
        ivCover = findViewById(R.id.iv_cover);
        appBarLayout = findViewById(R.id.app_bar_layout);
        ivTitleLogo = findViewById(R.id.iv_title_logo);
        collapse_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        resizeLayout = findViewById(R.id.resize_layout);
        progress_layout = findViewById(R.id.progress_layout);
        RelativeLayout re_toolbar = ((RelativeLayout) findViewById(R.id.re_toolbar));
        viewDivider = findViewById(R.id.view_divider);
        // The status bar is made translucent in onCreate, so this top padding keeps the toolbar
        // content below it.
        re_toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // Starts the toolbar fully transparent. The app bar offset listener later raises the alpha
        // as the header collapses.
        toolbarColor = alphaColor(0, -1);
        re_toolbar.setBackgroundColor(toolbarColor);
        setListener();

        // Initial value only. renderView sets the limit to the number of built fragments so every
        // tab stays alive.
        viewPager.setOffscreenPageLimit(4);
        // The adapter keeps the same tab_list instance that initFragment clears and refills, so
        // titles follow each rebuild.
        pagerAdapter = new LcsStatePagerAdapter(getSupportFragmentManager(), tab_list, 1);
        viewPager.setAdapter(pagerAdapter);

        // 直播分页不允许上拉刷新
        refresh_layout.setEnableLoadMore(false);
        // Pull-to-refresh refetches the header with the chat reload flag set and asks the visible
        // page fragment to reload too. Both BaseFragment types are checked because tab fragments
        // come from different modules.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // 重新请求头部数据
            postReqDataRun(true);
            // 同时请求数据，跟服务端同步
            try {
                int currentItem = viewPager.getCurrentItem();
                Fragment item = pagerAdapter.getItem(currentItem);

                if (item instanceof BaseFragment)
                    ((BaseFragment)item).reloadData();
                else if ( item instanceof com.sina.licaishilibrary.ui.fragment.BaseFragment)
                    ((com.sina.licaishilibrary.ui.fragment.BaseFragment)item).reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dragLayout.setTranslateCallback(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });

        // The retry button calls doNetWork directly instead of postReqDataRun, so it is not
        // blocked by a pending reqDataRun.
        progress_layout.showProgress();
        progress_layout.setOnRefreshListener(new ProgressBackLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progress_layout.showProgress();
                doNetWork(true);
            }

            @Override
            public void onBackPressed() {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsPersonalHomePageActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * While this page is in front, the shared live player's volume is set to zero, and onPause
     * restores it to full. The visit report for the current tab pairs with the leave report in
     * onPause.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsPersonalHomePageActivity.class.getName());
        super.onResume();
        //打开页面禁止播放直播间的音乐
        AssistPlayer.get().getRelationAssist().setVolume(0.0f,0.0f);

        //上报
        onVisit(currentTabString);
        if (isFirstIn) {
            isFirstIn = false;
            DiscoverApis.reportHomePageVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, circle_id, p_uid);
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Reports leaving the current tab so that each resume and pause produces one visit and one
     * leave for the same label.
     */
    @Override
    public void onPause() {
        super.onPause();
        //关闭页面允许播放直播间的音乐
        AssistPlayer.get().getRelationAssist().setVolume(1.0f,1.0f);
        //上报
        onLeave(currentTabString);
    }

    /**
     * Reports leaving the whole page with the stay duration held in mStayInterval.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsPersonalHomePageActivity.class.getName());
        super.onStop();

        ReportEvent reportEvent = new PageLeaveEvent();
        reportEvent.eventName("理财师主页");
        reportEvent.plannerName(p_name);
        reportEvent.plannerUid(p_uid);
        reportEvent.stayDuration(mStayInterval);
        EventReporter.reportImmediately(reportEvent);
    }
    
    /**
     * The override is empty and does not call super, so this two-bundle variant adds nothing to
     * the saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        
    }

    /**
     * Destroys the shared player, unregisters from the event bus and both window managers, and
     * dismisses the compliance dialog so it is not left attached to a finished window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssistPlayer.get().destroy();
        EventBus.getDefault().unregister(this);
        LcsWindowManger.get().removeOnStatusChangeListener();
        LcsVerticalWindowManger.get().removeOnStatusChangeListener();

        if (complianceRiskTipsDialog != null && complianceRiskTipsDialog.isShowing()) {
            complianceRiskTipsDialog.dismiss();
        }

        complianceRiskTipsDialog = null;
    }

    /**
     * While the video fragment is in landscape, Back only switches to portrait.
     * onConfigurationChanged then restores the normal layout.
     */
    @Override
    public void onBackPressed() {
        // 点击返回键，切换竖屏
        if (videoFragment != null && videoFragment.isLandScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * In landscape, the window goes fullscreen and the toolbar and tabs are hidden while the
     * fullscreen player container is shown. Portrait reverses each step. The chat fragment is told
     * about the orientation first.
     */
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if(circleFragment != null){
            circleFragment.onConfigurationChanged(isLandScape);
        }

        if (isLandScape) {
            // 全屏化
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // The fullscreen bit is set with OR here and cleared with AND NOT in the portrait
            // branch, so other window flags are kept.
            attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            StatusBarUtil.hideStatusBar();
            if (re_toolbar != null && tabIndicator != null) {
                re_toolbar.setVisibility(View.GONE);
                tabIndicator.setVisibility(View.GONE);
            }
            if (fram_player_fullscreen != null) {
                fram_player_fullscreen.setVisibility(View.VISIBLE);
                fram_player_fullscreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            // 取消全屏化
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            StatusBarUtil.showStatusBar();
            if (re_toolbar != null && tabIndicator != null) {
                re_toolbar.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);
            }
            if (fram_player_fullscreen != null) {
                fram_player_fullscreen.setVisibility(View.GONE);
                fram_player_fullscreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the whole page from a model. It returns without touching any view when the planner,
     * the planner info or the new summary is missing. The pager stays hidden while its fragments
     * are replaced.
     */
    private void renderView(LcsNewPageModel model) {
        LcsNewPageModel.PlannerBean planner = model.getPlanner();
        if (planner == null) return;

        LcsNewPageModel.PlannerBean.PlannerInfoBean planner_info = planner.getPlanner_info();
        if (planner_info == null) return;

        if(planner_info.getNew_summary() == null){
            return;
        }

        viewPager.setVisibility(View.GONE);

        // 保存页面的p_uid
        p_uid = planner_info.getP_uid();
        // 保存页面的p_name
        p_name = planner_info.getName();

        LcsNewPageModel.PlannerBean.PlannerInfoBean.FreeCircleInfoBean free_circle_info = planner_info.getFree_circle_info();

        // Picks the circle. With no id from the intent, the free circle is used. A given id is
        // kept only if it matches one of the chat tab ids, otherwise the free circle replaces it.
        // For example, intent id "7" with chat ids "3" and "5" switches to the free circle, while
        // a null chat list keeps "7".
        boolean has_circle_id = false;
        if (TextUtils.isEmpty(circle_id)) {
            if (free_circle_info != null) circle_id = free_circle_info.getId();
        }else {
            List<PlannerInfoModel.TabBean.ChatBean> chat = planner.getTab().getChat();
            if (chat != null) {
                for (PlannerInfoModel.TabBean.ChatBean chatBean : chat) {
                    if (TextUtils.equals(chatBean.getId(), circle_id)) {
                        has_circle_id = true;
                        break;
                    }
                }

                if (!has_circle_id && free_circle_info != null) {
                    circle_id = free_circle_info.getId();
                }
            }
        }

        // Empties the adapter before new fragments are built, so none of the old tab fragments
        // remain.
        pagerAdapter.clear();

        Bundle bundle = new Bundle();
        bundle.putString("circle_id", circle_id);
        bundle.putString("p_uid", p_uid);
        bundle.putSerializable("lcs_model", model);

        // is_official 0 selects the personal header and any other value the official one. The
        // field for the other kind is nulled, because several methods branch on which header field
        // is non-null.
        if (planner_info.getIs_official() == 0) {
            lcsOfficialFragment = null;
            lcsPersonalFragment = new LcsPersonalFragment();
            lcsPersonalFragment.setArguments(bundle);
            // commitAllowingStateLoss lets this run from a network callback even after the
            // activity state is saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, lcsPersonalFragment).commitAllowingStateLoss();

            //添加分享页
            Fragment fragmentShare = new LcsPersonalFragment();
            fragmentShare.setArguments(bundle);
            // A second copy of the header goes into the share container, and getShareView draws
            // that container into the shared image.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_share, fragmentShare).commitAllowingStateLoss();

            lcsPersonalFragment.setAttentionClick(attentionClickListener);
            // Set before initFragment so the first tab title, and every comparison with TAB_ZHIBO,
            // uses the label for this page type.
            TAB_ZHIBO = "动态";
        } else {
            lcsPersonalFragment = null;
            lcsOfficialFragment = new LcsOfficialFragment();
            lcsOfficialFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, lcsOfficialFragment).commitAllowingStateLoss();

            //添加分享页
            Fragment fragmentShare = new LcsOfficialFragment();
            fragmentShare.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_share, fragmentShare).commitAllowingStateLoss();

            lcsOfficialFragment.setAttentionClick(attentionClickListener);
            TAB_ZHIBO = "最新";
        }

        // Resets the current label to the first tab. It is updated below if the requested index
        // exists.
        currentTabString = TAB_ZHIBO;

        vipurl = planner.getVip_url();
        service_id = planner.getService_id();

        // initFragment also refills tab_list, and its order matches the order of the returned
        // list.
        List<Fragment> fragments = initFragment(model);

        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.setData(fragments);
        // With only the live tab, the indicator is hidden and the divider turns white.
        if (fragments.size() == 1) {
            tabIndicator.setVisibility(View.GONE);
            viewDivider.setBackgroundColor(Color.WHITE);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
            viewDivider.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        }
        tabIndicator.setGetIndicatorViewAdapter(indicatorViewAdapter= getGetIndicatorViewAdapter(model));
        tabIndicator.setupWithViewPager(viewPager);
        // The chat tab is always built second when it exists, so hasChatPage together with index 1
        // means the chat tab is selected.
        hasChatPage = tab_list.contains(TAB_CHAT);
        viewPager.setVisibility(View.VISIBLE);
        // An index past the last tab is ignored and the pager keeps its current item. For example,
        // an intent asking for "service" (3) on a page with two tabs does not change the
        // selection.
        if (index < fragments.size()) {
            viewPager.setCurrentItem(index);
            tabIndicator.onPageSelected(index);
            currentTabString = tab_list.get(index);
        }

        //当有聊天页面时，获取传递过来的指定页
        if (hasChatPage)
        {
            // Opening straight on the chat tab collapses the app bar without animation, matching
            // what onPageSelected does for position 1.
            if (index == 1) appBarLayout.setExpanded(false, false);
        }

        // The name, avatar, follow button and cover are filled last, after the header fragments
        // exist, because resetTopButton and setTopPartViews read those fragment fields.
        tvLcsName.setText(planner_info.getP_name());
        LcsImageLoader.loadUserCircleImage(ivTitleLogo, planner_info.getP_image());
        resetTopButton(planner_info.getIs_attention());
        setTopPartViews(planner_info.getImage_photo(), planner_info.getP_image());
    }


    /**
     * Builds the adapter that draws the tab indicator from the planner's tab data. A sub-tab
     * selection is routed to the fragment of the current tab, and selecting a chat sub-tab also
     * changes circle_id, which getSelectedId then returns.
     */
    @NonNull
    private LcsCustomOnGetIndicatorViewAdapter getGetIndicatorViewAdapter(LcsNewPageModel model) {
        return new LcsCustomOnGetIndicatorViewAdapter() {
            @Override
            public View getPopBackGroundView() {
                return null;
            }

            @Override
            public void childTabSelected(int position, String id) {
                if (TAB_ZHIBO.equals(currentTabString) && liveFragment != null) {
                    liveFragment.reloadData(id);
                }
                if (TAB_CHAT.equals(currentTabString) && circleFragment != null) {
                    circleFragment.reloadData(id);
                    circle_id = id;
                }
                if (TAB_VIDEO.equals(currentTabString) && videoFragment != null) {
                    videoFragment.reloadData(id);
                }
            }

            @Override
            public PlannerInfoModel.TabBean getTabBean() {
                return model.getPlanner().getTab();
            }

            @Override
            public String getSelectedId() {
                return circle_id;
            }

            @Override
            public TabIndicator getTabIndicator() {
                return tabIndicator;
            }

            @Override
            public List<String> getTabList() {
                return tab_list;
            }
        };
    }

    /**
     * With no cover photo, or on an official page, the personal page blurs the avatar into the
     * cover and the official page shows a fixed image. Icons are tinted dark on the chat tab and
     * white otherwise. With a photo on a personal page, the icons are grey.
     */
    private void setTopPartViews(String photoUrl, String avacarUrl) {
        ivCover.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(photoUrl) || lcsOfficialFragment != null) {
            if (lcsPersonalFragment != null) {
                Glide.with(this).load(avacarUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        ivCover.setImageDrawable(resource);
                        // The drawing cache holds the avatar as drawn, and Blurry reads it from
                        // there. Sampling 6 downsamples the image before blurring, and the color
                        // adds a translucent dark overlay. The cache is turned off again only when
                        // it was produced.
                        ivCover.setDrawingCacheEnabled(true);
                        Blurry.Composer blurryBuilder = Blurry.with(LcsPersonalHomePageActivity.this)
                                .color(Color.parseColor("#4D000000")).sampling(6);
                        if (null != ivCover && null != ivCover.getDrawingCache()) {
                            try {
                                blurryBuilder.from(ivCover.getDrawingCache()).into(ivCover);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ivCover.setDrawingCacheEnabled(false);
                        }
                    }
                });
            } else {
                ivCover.setImageResource(R.drawable.lcs_img_official);
            }

            if (index == 1 && hasChatPage) {
                imgBack.setColorFilter(Color.parseColor("#333333"));
                iv_share.setColorFilter(Color.parseColor("#333333"));
            } else {
                imgBack.setColorFilter(Color.WHITE);
                iv_share.setColorFilter(Color.WHITE);
            }
        } else {
            // The personal header with a cover photo uses the same grey as changeBackAndShareIcon
            // above half collapse.
            int color = Color.parseColor("#666666");
            imgBack.setColorFilter(color);
            iv_share.setColorFilter(color);
        }
    }

    /**
     * Fetches the page model for p_uid and circle_id. Both callbacks clear reqDataRun and end the
     * refresh spinner, so a later postReqDataRun can run. Failure switches the progress view to
     * its error state, and its retry button calls this method again.
     */
    private void doNetWork(boolean isReLoadCircle) {
        UserApi.getLcsInfo(this, this, p_uid, circle_id, new ResponseCallback<LcsNewPageModel>() {
            @Override
            public void onFailure(int errCode, String msg) {
                progress_layout.showError();
                reqDataRun = null;
                refresh_layout.finishRefresh();
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onSuccess(LcsNewPageModel contents) {
                progress_layout.showContent();
                reqDataRun = null;
                mLcsNewPageModel = contents;

                // Only a pull-to-refresh on the chat tab updates the chat fragment's permission
                // and reconnects its socket. The chat tab exists only when initFragment built
                // circleFragment, so the field is set here.
                if (isReLoadCircle && TextUtils.equals(currentTabString, TAB_CHAT)) {
                    circleFragment.has_permission = contents.getPlanner().getUser_service();
                    circleFragment.reloadSocket();
                }

                // renderView must run first, because updateLcsInfoHeader and the compliance check
                // read the header fragment fields and mLcsNewPageModel that it sets up.
                renderView(contents);
                updateCache(p_uid);
                updateLcsInfoHeader();
                showComplianceRiseTips();

                // The visit report's label is "投顾" for a qualified planner (is_qualified 1) and
                // "非投顾" otherwise, including when planner info is missing.
                boolean isCompliance = false;
                String label = "投顾";
                if (mLcsNewPageModel != null && mLcsNewPageModel.getPlanner() != null
                    && mLcsNewPageModel.getPlanner().getPlanner_info() != null) {
                    isCompliance = mLcsNewPageModel.getPlanner().getPlanner_info().getIs_qualified()==1;
                }
                // A live video circle with status "0" shows the floating entrance and stores the
                // live id, title, source type and entrance height that the drag layout's click
                // passes on.
                if (contents.getCircle() != null && contents.getCircle().getVideo_circle() != null && "0".equals(contents.getCircle().getVideo_circle().getStatus())) {//当前直播
                    liveCircleID = contents.getCircle().getVideo_circle().getLive_circle_id();
                    liveTitle = contents.getCircle().getVideo_circle().getLive_title();
                    mAlivcType = contents.getCircle().getVideo_circle().getLive_source();
                    int wide = contents.getCircle().getVideo_circle().getWide();
                    int des_height = contents.getCircle().getVideo_circle().getHeight();
                    dragLayout.setVisibility(View.VISIBLE);
                    // Scales the stream's aspect ratio to the screen width with integer division.
                    // For example, a 1080-pixel screen and a 1280×720 stream give 1080 × 720 /
                    // 1280 = 607. A width of 0 leaves the previous height.
                    if (wide > 0) {
                        height = (DimensionUtils.getScreenWidth(context) * des_height) / wide;
                    }


                    //上报
                    ReportEvent reportEvent = new PageVisitEvent();
                    reportEvent.eventName("理财师主页访问");
                    reportEvent.label(isCompliance?label:"非"+label);
                    reportEvent.plannerUid(p_uid);
                    reportEvent.plannerName(p_name);
                    reportEvent.fillCommon();
                    reportEvent.content("直播中");
                    reportEvent.source(isFromPush()?"推送":"非推送");
                    EventReporter.report(reportEvent);
                } else {
                    dragLayout.setVisibility(View.GONE);

                    //上报
                    ReportEvent reportEvent = new PageVisitEvent();
                    reportEvent.eventName("理财师主页访问");
                    reportEvent.label(isCompliance?label:"非"+label);
                    reportEvent.plannerUid(p_uid);
                    reportEvent.plannerName(p_name);
                    reportEvent.fillCommon();
                    reportEvent.content("非直播中");
                    reportEvent.source(isFromPush()?"推送":"非推送");
                    EventReporter.report(reportEvent);
                }

                // Makes the app bar always accept drags, so the header can be collapsed by
                // dragging it directly.
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                if (params instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams tempCodeLayoutParams = (CoordinatorLayout.LayoutParams) params;
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) tempCodeLayoutParams.getBehavior();
                    if (null != appBarLayoutBehavior) {
                        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return true;
                            }
                        });
                    }
                }

                refresh_layout.finishRefresh();
            }

        });
    }

    /**
     * Asks the server to update its cache for this planner. Both results are ignored.
     */
    private void updateCache(String pUid) {
        UserApi.lcsUpdateCache(LcsPersonalHomePageActivity.class.getSimpleName(), this, pUid,
            new ResponseCallback<String>() {
                @Override
                public void onFailure(int code, String message) {
                }

                @Override
                public void onSuccess(String result) {
                }
            });
    }

    /**
     * Switches the pager without animation changes. onPageSelected still runs and handles
     * reporting and header state.
     */
    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Builds the tab fragments in a fixed order: live (always), chat, video, course, custom.
     * tab_list gets the labels in the same order, so a position is the same in both lists. For
     * example, live, video and course give positions 0, 1 and 2, so index 1 then opens video, not
     * chat.
     */
    private List<Fragment> initFragment(LcsNewPageModel model) {
        List<Fragment> mFragmentList = new ArrayList<>();

        tab_list.clear();
        //理财师观点
        liveFragment = LcsHomeLiveFragment.Companion.build(p_uid, p_name, model, isFirstLoad);
        // Only the first live fragment built by this instance gets true.
        isFirstLoad = false;

        // The live fragment positions its guide against the refresh layout.
        liveFragment.setGuideDependsView(() -> refresh_layout);
        mFragmentList.add(liveFragment);

        // The follow prompt in the live tab reports its own event and then follows with a toast.
        liveFragment.setAttentinClick(() -> {
            new ClickEvent().eventName("理财师主页_直播tab_关注老师引导").plannerUid(p_uid).plannerName(p_name).content("关注").report();
            doAttentionNetWork(true);
            return null;
        });
        tab_list.add(TAB_ZHIBO);

        // The chat tab needs both a non-empty chat list and a resolved circle_id. renderView has
        // already replaced an unknown id with the free circle.
        if (model.getPlanner().getTab().getChat() != null &&
                model.getPlanner().getTab().getChat().size() > 0 && !TextUtils.isEmpty(circle_id)) {
            //圈子
            circleFragment = CircleDetailFragment.buildFragment();
            mFragmentList.add(circleFragment);
            tab_list.add(TAB_CHAT);
        }

        if (model.getPlanner().getTab().getVideo() != null && model.getPlanner().getTab().getVideo().size() >= 1) {
            //视频
            videoFragment = new LcsPageVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_lcs_planner");
            videoFragment.setArguments(bundle);
            mFragmentList.add(videoFragment);
            tab_list.add(TAB_VIDEO);
        }

        if (model.getPlanner().getTab().getCourse() != null && model.getPlanner().getTab().getCourse().size() > 0) {
            //课程
            courseFragment = new LcsCourseFragment();
            mFragmentList.add(courseFragment);
            tab_list.add(TAB_COURSE);
        }

        if (model.getPlanner().getTab().getCustom() != null && model.getPlanner().getTab().getCustom().size() > 0) {
            //自定义
            imageFragment = LcsPersonalImageFragment.Companion.newInstance(model.getPlanner().getPlanner_info().getP_uid(), model.getPlanner().getPlanner_info().getP_name());
            // The custom tab's title comes from the first custom entry, and the onVisit and
            // onLeave reports use that title.
            PlannerInfoModel.TabBean.ChatBean chatBean = model.getPlanner().getTab().getCustom().get(0);
            TAB_IMAGE = chatBean.getTitle();
            mFragmentList.add(imageFragment);
            tab_list.add(TAB_IMAGE);
        }

        // While the planner is live, scrolling the live list slides the floating entrance aside,
        // as handled by onScrollListener.
        if (isLiving()) {
            liveFragment.addOnScrollListener(onScrollListener);
        }

        // Lets the chat fragment read the planner info, follow through joinCircle, share the page
        // and subscribe to live notices through this activity.
        if (circleFragment != null) {
            circleFragment.setCircleDetailFragmentListener(new CircleDetailFragment.CircleDetailFragmentListener() {
                @Override
                public LcsNewPageModel.PlannerBean.PlannerInfoBean getPlannerInfo() {
                    if (mLcsNewPageModel != null && mLcsNewPageModel.getPlanner() != null) {
                        return mLcsNewPageModel.getPlanner().getPlanner_info();
                    }
                    return null;
                }

                @Override
                public void refreshAttentionStatus(boolean b) {
                    if (b) {
                        onPlannerFollowed(false,b);
                    }
                }

                @Override
                public void followLCS(String circleId) {
                    joinCircle(circleId);
                }

                @Override
                public void shareLcsPersonalPage() {
                    LcsPersonalHomePageActivity.this.shareLcsPersonalPage();
                }

                @Override
                public void popLiveAdvanceListDialog() {
                    if (lcsPersonalFragment != null) {
                        lcsPersonalFragment.popLiveAdvanceListDialog();
                    }
                }

                @Override
                public boolean subscribeVideoLive(LcsNewPageModel.CircleBean.NoticeInfoBean mNoticeInfoBean) {
                    // On a successful subscription, the notice is marked as ordered, a toast is
                    // shown when the voice dialog flag is set, and the personal header is told
                    // about the change.
                    return LiveSubscribePresenter.subscribe(LcsPersonalHomePageActivity.this, getSupportFragmentManager(), mNoticeInfoBean.getNotice_id(), new LiveSubscribePresenter.LiveSubscribeCallback() {
                        @Override
                        public void onSuccess(int code, boolean isShowVoiceDialog) {
                            mNoticeInfoBean.setIs_order("1");
                            if (isShowVoiceDialog) {
                                ToastUtil2.showToast("预约成功,开播前会短信提醒你");
                            }

                            if (lcsPersonalFragment!=null) {
                                lcsPersonalFragment.onChangeVideoLiveNoticeStatus(mNoticeInfoBean);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                        }

                    });
                }

                @Override
                public void reqCircleSocketAddress(CircleSocketManagerNew.ReConnectSuccess reConnectSuccess) {
                }
            });
        }

        // The video list gets the same entrance-sliding listener, but only while live.
        if (isLiving()) {
            if (videoFragment!=null) {
                videoFragment.addOnScrollListener(onScrollListener);
            }
        }

        // Arguments for the chat fragment. vip_url falls back to the fixed address, and
        // has_permission comes from the planner's user_service.
        if (!TextUtils.isEmpty(circle_id) && circleFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("vip_url", TextUtils.isEmpty(vipurl) ? VIP_URL : vipurl);
            bundle.putString("service_id", service_id);
            bundle.putString("param_circle_id", circle_id);
            bundle.putInt("has_permission", model.getPlanner().getUser_service());
            bundle.putString("p_uid", p_uid);
            bundle.putString("p_name", p_name);
            // 只是首次进入显示dialog
            if (showQuickQuestionDialogFragment == null
                    && (showQuickQuestionDialogFragment = new AtomicBoolean(getIntent().getBooleanExtra("showShortcutInputView", false))).get()) {
                // The condition above reads the intent flag only when the field is null. It stores
                // the result, and only when the flag is true are the shortcut input flag and the
                // question list added. Later builds skip both until an ApiEvent resets the field.
                bundle.putBoolean("showShortcutInputView", showQuickQuestionDialogFragment.get());
                bundle.putStringArray("questions", getIntent()
                        .getStringArrayExtra("questions"));
            }

            bundle.putString("stockSymbol", getIntent().getStringExtra("stockSymbol"));
            if (model.getCircle() != null) {
                bundle.putParcelable("red_packet", model.getCircle().getRed_packet());
            }

            if (mLcsNewPageModel != null && mLcsNewPageModel.getCircle() != null) {
                LcsNewPageModel.CircleBean circle = mLcsNewPageModel.getCircle();
                if (circle.getVideo_notice_info() != null) {
                    bundle.putParcelableArrayList("key_video_notice_list", new ArrayList<>(circle.getVideo_notice_info()));
                }
            }

            bundle.putString("giftBoard", giftBoard);

            // giftBoard is set to "0" right after being passed, so rebuilt chat fragments receive
            // "0".
            circleFragment.setArguments(bundle);
            // 礼物板只显示一次
            giftBoard = "0";

            // When the chat fragment reports state 0, its live id becomes the target of the
            // floating entrance.
            circleFragment.setLiveStateChangedListener((isliving, liveID) -> {
                if (isliving == 0) {
                    liveCircleID = liveID;
                }
            });
        }

        // Same condition that created videoFragment above, so it is non-null here. The fullscreen
        // container is where the video fragment puts its landscape player.
        if (model.getPlanner().getTab().getVideo() != null && model.getPlanner().getTab().getVideo().size() >= 1) {
            videoFragment.setPuid(p_uid, UserUtil.getWeNeedName(model.getPlanner().getPlanner_info().getName()));
            videoFragment.setFrameLayout(fram_player_fullscreen);
        }

        // The course fragment gets the planner ids and the entrance-sliding scroll listener even
        // when the planner is not live.
        if (model.getPlanner().getTab().getCourse() != null && model.getPlanner().getTab().getCourse().size() > 0) {
            //课程
            Bundle bundle = new Bundle();
            bundle.putString("p_uid",p_uid);
            bundle.putString("p_name",p_name);
            courseFragment.setArguments(bundle);
            courseFragment.addOnScrollListener(onScrollListener);
        }

        return mFragmentList;
    }

    /**
     * 已关注处理
     */
    private void onPlannerFollowed(boolean isShowToast, boolean is_attention) {
        // Shared follow bookkeeping: an optional toast, a 30020 broadcast, the model's attention
        // set to 1, the button updated, then the refresh and follow events. It needs
        // mLcsNewPageModel to be loaded with planner info.
        if (isShowToast) {
            ToastUtil2.showToast("成功关注理财师");
        }
        EventBus.getDefault().post(new ApiEvent(30020, ""));

        // 修改理财师信息数据
        mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(1);
        resetTopButton(1);
        EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));
        EventBus.getDefault().post(new AttentionEvent(p_uid, is_attention?1:0));
    }

    /**
     * Does nothing when UserUtil.isToLogin returns true. Otherwise it sends the "add" follow
     * request, and the local state changes only after the server accepts it.
     */
    public void doAttentionNetWork(boolean isShowToast) {
        if (!UserUtil.isToLogin(context)) {
            UserApi.userPlanner("LcsIntroduceActivity", this, p_uid, "add", new ResponseCallback<Object>() {
                @Override
                public void onFailure(int i, String s) {
                    ToastUtil2.showToast(s);
                }

                @Override
                public void onSuccess(Object o) {
                    onPlannerFollowed(isShowToast, true);
                }
            });
        }
    }

    /**
     * Personal pages (is_official 0) share a link through the bottom dialog, and official pages
     * share a rendered image to a chat session. Nothing happens before the model has planner info.
     */
    public void shareLcsPersonalPage() {
        if (mLcsNewPageModel == null || mLcsNewPageModel.getPlanner() == null || mLcsNewPageModel.getPlanner().getPlanner_info() == null){
            return;
        }
        if (mLcsNewPageModel.getPlanner().getPlanner_info().getIs_official() == 0) {
            shareAtPersonalPage();
        } else {
            shareAtOfficialPage();
        }
    }

    /**
     * 官号页面分享
     */
    private void shareAtOfficialPage() {
        // The path string carries p_uid and goes to the share builder together with the title.
        String path = "/pages/liveList/main?p_uid=" + p_uid + "&fr=syl_speed_android";
        Bitmap bitmap = getShareView();
        if (bitmap == null) {
            return;
        }

        // A recycled bitmap cannot be drawn, so a copy is made before it is handed to the share
        // proxy.
        if (bitmap.isRecycled())
            bitmap = Bitmap.createBitmap(bitmap);

        new ShareProxy.Builder()
            .setParams("爱选股 - " + p_name, path)
            .setBigBitmap(bitmap)
            .setOnShareListener(event -> EventReporter.report(
                new ClickEvent().eventName("理财师主页_分享").plannerUid(p_uid).plannerName(p_name)
                    .channel(Integer.toString(event.getChannel()))))
            .create("lcs_home")
            .shareByWechatSession(this);
    }

    /**
     * Renders the share image. The cover is drawn first and the hidden header copy on top of it,
     * into a bitmap as wide as the share container and 0.8 times as tall. For example, a width of
     * 1080 gives a 1080×864 image.
     */
    private Bitmap getShareView() {
        View viewShare = findViewById(R.id.fl_container_share);
        viewShare.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = viewShare.getDrawingCache();
        ivCover.setDrawingCacheEnabled(true);
        Bitmap coverIV = ivCover.getDrawingCache();

        //截取
        Bitmap bitmap = Bitmap.createBitmap(viewShare.getWidth(), (int) (viewShare.getWidth() * 0.8),   Bitmap.Config.ARGB_8888);

        //将截取图片添加到画布上
        Canvas canvas = new Canvas(bitmap);
        // The cover is drawn first so the header copy sits on top of it. Both are drawn at the
        // origin without scaling.
        canvas.drawBitmap(coverIV, 0, 0, null);
        canvas.drawBitmap(shareBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();

        // Turning the caches off after drawing releases the cached bitmaps. The composed bitmap is
        // a separate object, so it is unaffected.
        viewShare.setDrawingCacheEnabled(false);
        ivCover.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 个人页面分享
     */
    private void shareAtPersonalPage() {
        // Shares a link in the bottom dialog, with the avatar as its thumbnail when one can be
        // loaded. Nothing happens when the page has no personal header.
        if (lcsPersonalFragment == null) {
            return;
        }

        if (mLcsNewPageModel == null || mLcsNewPageModel.getPlanner() == null || mLcsNewPageModel.getPlanner().getPlanner_info() == null){
            return;
        }

        // When the short summary is empty, the description becomes company name, a middle dot,
        // then position.
        String small_des = mLcsNewPageModel.getPlanner().getPlanner_info().getNew_summary().getShort_summary();
        if (TextUtils.isEmpty(small_des)) {
            small_des = mLcsNewPageModel.getPlanner().getPlanner_info().getCompany_name() + "·" + mLcsNewPageModel.getPlanner().getPlanner_info().getPosition() + " ";
        }

        // Maps the current tab label to the URL's tab value. Tabs not listed, such as the custom
        // one, leave it null.
        String tabParam = null;
        switch (currentTabString)
        {
            case LcsPersonalHomePageActivity.TAB_CHAT:
                tabParam = LcsPersonalHomePageActivity.INDEX_CHAT;
                break;
            case LcsPersonalHomePageActivity.TAB_COURSE:
                tabParam = LcsPersonalHomePageActivity.INDEX_COURSE;
                break;
            case LcsPersonalHomePageActivity.TAB_VIDEO:
                tabParam = LcsPersonalHomePageActivity.INDEX_VIDEO;
                break;
            // Both live-tab labels map to the live value, because TAB_ZHIBO changes with the page
            // type.
            case "动态":
            case "最新":
                tabParam = LcsPersonalHomePageActivity.INDEX_LIVE;
                break;
        }


        String title = p_name + "的主页 | " + small_des + " ";
        String des = small_des;
        // The tab and platform parameters are appended with "&", so the share URL from the server
        // is expected to already contain a query string.
        String url = mLcsNewPageModel.getShare_url() + "&tab=" + tabParam + "&platform=licaishiSpeed";
        String imageUrl = mLcsNewPageModel.getPlanner().getPlanner_info().getP_image();
        if (TextUtils.isEmpty(imageUrl)) {
            shareForBottomDialog(title, des, null, url);
        } else {
            // The Glide future is created here, but get() blocks, so it runs in map on the
            // background scheduler. The result comes back to the main thread before the dialog is
            // shown. When the avatar cannot load, onError shares without a thumbnail.
            Observable
                .just(GlideApp.with(this).asBitmap().load(imageUrl).submit())
                .subscribeOn(Schedulers.io())
                .map(future -> {
                    String threadInfo = "map:thread:" + Thread.currentThread().getName();
                    return future.get();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareForBottomDialog(title, des, bitmap, url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        shareForBottomDialog(title, des, null, url);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    /**
     * Opens the share bottom sheet. The clipboard text is the title followed by the URL, and a
     * null bitmap means no thumbnail.
     */
    private void shareForBottomDialog(String title, String des, Bitmap bitmap, String url) {
        new ShareProxy.Builder()
                .setThumbBitmap(bitmap)
                .setClipTitle(title + url)
                .setTitle(p_name + "的主页 ")
                .setMomentTitle(title)
                .setDescription(des)
                .setUrl(url)
                .setSessionTitle(p_name + "的主页 ")
                .setOnShareListener(event -> {
                    EventReporter.report(new ClickEvent()
                            .eventName("理财师主页_分享")
                            .plannerUid(p_uid)
                            .plannerName(p_name)
                            .channel(Integer.toString(event.getChannel())));
                })
                .create("lcsPersonalFragment")
                .show(getSupportFragmentManager());
    }

    /**
     * 配置置顶控件
     *
     * @param state
     */
    private void resetTopButton(int state) {
        // Applies a follow state of 1 (followed) or any other value (not followed) to the model,
        // the chat fragment's join flag and attention, the header's big button and the top button.
        // The top button's text is what isAttentioned reads.
        TextView tvBigBtnUser = null, tvBigBtnOfficial = null;
        if (lcsPersonalFragment != null) {
            tvBigBtnUser = lcsPersonalFragment.getTvOtherAttention();
        } else if (lcsOfficialFragment != null) {
            tvBigBtnOfficial = lcsOfficialFragment.getTvAttention();
        }
        // A loaded mLcsNewPageModel must have non-null planner and planner info. Any state
        // other than 1 is treated as not followed. Only one big button is looked up, and the
        // personal fragment wins when both exist.
        if (state == 1) {
            if (mLcsNewPageModel != null) {
                mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(1);
            }
            if (circleFragment!=null) {
                if (circleFragment.getmCircleModel() != null) {
                    circleFragment.getmCircleModel().is_join = 1;
                }
                circleFragment.setIs_attention(1);
            }
            if (tvBigBtnOfficial != null) {
                tvBigBtnOfficial.setText("已关注");
                tvBigBtnOfficial.setTextColor(Color.parseColor("#337efd"));
                tvBigBtnOfficial.setBackgroundResource(R.drawable.lcs_home_big_attention_bg);
            }
            if (tvBigBtnUser != null) {
                tvBigBtnUser.setText("已关注");
                tvBigBtnUser.setTextColor(Color.parseColor("#999999"));
                tvBigBtnUser.setBackgroundResource(R.drawable.bg_lcs_home_person_attention_grey);
            }

            // These two texts are the values isAttentioned relies on. Changing them here means
            // changing that check too.
            tv_attention_top.setText("已关注");
            tv_attention_top.setTextColor(Color.parseColor("#337efd"));
            tv_attention_top.setBackgroundResource(R.drawable.shape_rectangle_r11_border_f74143);
        } else {
            if (mLcsNewPageModel != null) {
                mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(0);
            }
            if (circleFragment!=null) {
                if (circleFragment.getmCircleModel() != null) {
                    circleFragment.getmCircleModel().is_join = 0;
                }
                circleFragment.setIs_attention(0);
            }
            if (tvBigBtnOfficial != null) {
                tvBigBtnOfficial.setText("关注");
                tvBigBtnOfficial.setTextColor(getResources().getColor(R.color.white));
                tvBigBtnOfficial.setBackgroundResource(R.drawable.lcs_home_big_not_attention_bg);
            }
            if (tvBigBtnUser != null) {
                tvBigBtnUser.setText("关注");
                tvBigBtnUser.setTextColor(getResources().getColor(R.color.white));
                tvBigBtnUser.setBackgroundResource(R.drawable.bg_lcs_home_person_attention_red);
            }
            tv_attention_top.setText("关注");
            tv_attention_top.setTextColor(getResources().getColor(R.color.white));
            tv_attention_top.setBackgroundResource(R.drawable.shape_rectangle_r11_f74143);
        }
    }

    /**
     * Wires the back, title, share and follow clicks, the pager change handling, the floating
     * entrance, the app bar fade and the repositioning of the floating entrance when resizeLayout
     * reports a resize. It runs once from initView.
     */
    private void setListener() {
        imgBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The title opens the intro dialog, with the model when it is loaded and without it
        // otherwise. Null ids are passed as empty strings.
        findViewById(R.id.ll_title_planner).setOnClickListener(v -> {
            if(mLcsNewPageModel != null){
                LcsIntroDialog.Companion.build(1, p_uid != null ? p_uid : "",circle_id != null ? circle_id : "", mLcsNewPageModel)
                        .show(getSupportFragmentManager(), "LcsIntroDialog");
            }else{
                LcsIntroDialog.Companion.build(1, p_uid != null ? p_uid : "",circle_id != null ? circle_id : "")
                        .show(getSupportFragmentManager(), "LcsIntroDialog");
            }
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.eventName("理财师主页_上滑title老师信息");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            reportEvent.content(mLcsNewPageModel != null && mLcsNewPageModel.isPlannerAttentionTrue() ? "已关注" : "未关注");
            reportEvent.fillCommon().report();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The stored flag defaults to 1, which hides the share icon. The click listener is
        // attached only when the icon is shown.
        if ((int) PrefUtil.get(this, "is_share_hide", 1) == 1) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);

            iv_share.setOnClickListener(v -> {
                shareLcsPersonalPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Same toggle as attentionClickListener, but it reports the title event filled through
        // fillCommon and sends the report after choosing follow or unfollow.
        View.OnClickListener clickListener = view -> {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.eventName("理财师主页_title关注");
            clickEvent.plannerUid(p_uid);
            clickEvent.plannerName(p_name);
            ReportEvent reportEvent = clickEvent.fillCommon();
            if (isAttentioned()) {
                reportEvent.content("取消关注");
                unfollowPlanner();
            } else {
                reportEvent.content("关注");
                doAttentionNetWork(true);
            }
            reportEvent.report();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

       tv_attention_top.setOnClickListener(clickListener);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (indicatorViewAdapter != null) {
                    indicatorViewAdapter.showOrHideMiddleIMageView(position);
                }
                // Leave is reported for the old label before the label changes, and visit for the
                // new one after, so each tab switch yields one pair.
                onLeave(currentTabString);
                currentTabString = tab_list.get(position);
                onVisit(currentTabString);

                // Chat at position 1 collapses the header, disables pull-to-refresh, hides the
                // header container and shows the title bar on opaque white with dark icons. Other
                // tabs bring the header back.
                if (position == 1 && tab_list.contains(TAB_CHAT)) {
                    appBarLayout.setExpanded(false, false);
                    refresh_layout.setEnableRefresh(false);
                    findViewById(R.id.fl_container).setVisibility(View.GONE);
                    ivTitleLogo.setVisibility(View.VISIBLE);
                    tv_attention_top.setVisibility(View.VISIBLE);
                    tvLcsName.setVisibility(View.VISIBLE);
                    toolbarColor = alphaColor(1, -1);
                    re_toolbar.setBackgroundColor(toolbarColor);
                    changeBackAndShareIcon(1);
                } else {
                    findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
                    refresh_layout.setEnableRefresh(true);

                    //当有聊天页面时，获取传递过来的指定页
                    if (hasChatPage && index == 1) {
                        // index is updated only at the end of this method, so here it still holds
                        // the previously selected position.
                        appBarLayout.setExpanded(false, false);
                    }
                }

                // Every tab except the first posts code 30020 on the event bus.
                if (position != 0) {//不是第一个位置都要通知
                    EventBus.getDefault().post(new ApiEvent(30020, ""));
                }

                index = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Without a live id the click only gets tracked. Otherwise the live loading screen opens
        // with request code 10001, and onActivityResult then decides whether the entrance stays
        // visible.
        dragLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(liveCircleID)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent intent = new Intent(LcsPersonalHomePageActivity.this, LcsLiveLoadingActivity.class);
            intent.putExtra("circle_id", liveCircleID);
            intent.putExtra("live_title", liveTitle);
            intent.putExtra("show_window", true);
            intent.putExtra("vertical_or_portal", mAlivcType);
            intent.putExtra("height", height);
            startActivityForResult(intent, 10001);

            ReportEvent reportEvent = new ClickEvent();
            reportEvent.eventName("理财师主页_视频直播入口");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            reportEvent.content("图标入口");
            EventReporter.report(reportEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The offset i is zero or negative as the header collapses. The toolbar fade is skipped on
        // the chat tab, whose toolbar is already opaque. Collapsing by 252 pixels or more shows
        // the title name, logo and follow button.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            if (!(index == 1 && hasChatPage)) {
                gradientTopBG(i);
            }

            if (Math.abs(i) >= 252) {
                ivTitleLogo.setVisibility(View.VISIBLE);
                tv_attention_top.setVisibility(View.VISIBLE);
                tvLcsName.setVisibility(View.VISIBLE);
            } else {
                if (!(index == 1 && hasChatPage)) {
                    ivTitleLogo.setVisibility(View.GONE);
                    tv_attention_top.setVisibility(View.GONE);
                    tvLcsName.setVisibility(View.GONE);
                    // Below the threshold and off the chat tab, the title items hide and the
                    // toolbar resets to fully transparent.
                    toolbarColor = alphaColor(0, -1);
                    re_toolbar.setBackgroundColor(toolbarColor);
                }
            }
        });

        LcsWindowManger.get().setOnStatusChangeListener(this);
        LcsVerticalWindowManger.get().setOnStatusChangeListener(this);

        // Moves the floating entrance when resizeLayout reports new bounds. When top is greater
        // than bottom and an offset is applied, it is undone. Otherwise, if the entrance's screen
        // y plus 60dp reaches top, the entrance shifts by top minus bottom, and when that would
        // take it above 44dp from its window top, it is instead placed 70dp below the window top.
        resizeLayout.setOnResizeListener((left, top, right, bottom) -> {
            int[] location = new int[2];
            dragLayout.getLocationOnScreen(location);

            if(top> bottom&&dragLayoutOffset!=0){
                dragLayout.animate().translationYBy(-dragLayoutOffset).setDuration(300).start();
                dragLayoutOffset = 0;
            }else if((location[1] + DimensionUtil.dp2px(getBaseContext(), 60)) >= top){
                dragLayout.getLocationInWindow(location);
                dragLayoutOffset = top - bottom;
                if((bottom - top) > (location[1] - DimensionUtil.dp2px(this,44))){
                    // Example: a window y of 500 and a 44dp size of 132 pixels allow a drop of up
                    // to 368 pixels. A larger gap sets the offset to -500 plus the 70dp size, so
                    // the entrance ends about 70dp from the top.
                    dragLayoutOffset = -location[1] + DimensionUtil.dp2px(this,70);
                }
                dragLayout.animate().translationYBy(dragLayoutOffset).setDuration(300).start();
            }
        });
    }

    /**
     * 根据理财师信息更新界面
     */
    private void updateLcsInfoHeader() {
        // Works only for personal headers that have a cover photo. It returns when the photo is
        // empty, as long as the model and its planner info exist, and when no personal header is
        // present. It then sets the light cover style.
        if (mLcsNewPageModel != null && mLcsNewPageModel.getPlanner() != null &&
                mLcsNewPageModel.getPlanner().getPlanner_info() != null &&
                TextUtils.isEmpty(mLcsNewPageModel.getPlanner().getPlanner_info().getImage_photo())) {
            return;
        }

        if (lcsPersonalFragment == null) {
            return;
        }

        ivCover.setImageResource(R.drawable.bg_lcs_home_cover);
        lcsPersonalFragment.setTopPartStyleLight();
    }

    /**
     * Same guards as updateLcsInfoHeader, but chooses the dark cover and header style for isDark
     * and the light ones otherwise.
     */
    private void updateLcsInfoHeader2(boolean isDark) {
        if (mLcsNewPageModel != null && mLcsNewPageModel.getPlanner() != null &&
                mLcsNewPageModel.getPlanner().getPlanner_info() != null &&
                TextUtils.isEmpty(mLcsNewPageModel.getPlanner().getPlanner_info().getImage_photo())) {
            return;
        }

        if (lcsPersonalFragment == null) {
            return;
        }

        if (isDark) {
            ivCover.setImageResource(R.drawable.bg_lcs_home_header_dark);
            lcsPersonalFragment.setTopPartStyleDark();
        } else {
            ivCover.setImageResource(R.drawable.bg_lcs_home_cover);
            lcsPersonalFragment.setTopPartStyleLight();
        }
    }

    /**
     * Follow bookkeeping that also switches the header to the dark style. It needs
     * mLcsNewPageModel to be loaded.
     */
    private void updateOnPlannerFollowed() {
        updateLcsInfoHeader2(true);
        resetTopButton(1);
        EventBus.getDefault().post(new ApiEvent(30020, ""));
        mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(1);
        EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));
        EventBus.getDefault().post(new AttentionEvent(p_uid, 1));
    }

    /**
     * Unfollow bookkeeping with the light header style. It clears the chat join flag and
     * broadcasts the refresh and a follow event with value 0.
     */
    private void updateOnPlannerUnFollowed() {
        updateLcsInfoHeader2(false);
        resetTopButton(0);
        mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(0);
        if (circleFragment != null && circleFragment.getmCircleModel() != null) {
            circleFragment.getmCircleModel().is_join = 0;
        }
        EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));
        EventBus.getDefault().post(new AttentionEvent(p_uid, 0));
    }

    /**
     * 理财师取消关注处理
     */
    private void unfollowPlanner() {
        // The button switches to the unfollowed state only after the server confirms. onFailure
        // only shows the message. The model and the broadcasts are updated only on success.
        if (!UserUtil.isToLogin(context)) {
            // The "del" request mirrors the "add" request in doAttentionNetWork. Nothing is sent
            // when UserUtil.isToLogin returns true.
            UserApi.userPlanner("LcsIntroduceActivity", this, p_uid, "del", new ResponseCallback<Object>() {
                @Override
                public void onFailure(int i, String s) {
                    ToastUtil2.showToast(s);
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil2.showToast("已取消关注");
                    resetTopButton(0);
                    // Writing to the model here needs mLcsNewPageModel to be loaded with planner
                    // info.
                    mLcsNewPageModel.getPlanner().getPlanner_info().setIs_attention(0);
                    if (circleFragment!=null&&circleFragment.getmCircleModel() != null) {
                        circleFragment.getmCircleModel().is_join = 0;
                    }
                    EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));
                    EventBus.getDefault().post(new AttentionEvent(p_uid, 0));
                }
            });
        }
    }

    /**
     * 上报终止
     *
     * @param lastString
     */
    private void onLeave(String lastString) {
        // Sends the leave report that matches the label just left. An empty label, or one that
        // matches no tab, sends nothing.
        if (TextUtils.isEmpty(lastString))
            return;
        if (TAB_ZHIBO.equals(lastString)) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.eventName("理财师主页_直播tab");
            EventReporter.report(reportEvent);
        } else if (TAB_CHAT.equals(lastString)) {
            //点击时间统计
            realTimeCount(circle_id, p_uid, "0");
            // Leaving the chat tab also sends the circle time count with status "0", paired with
            // status "1" in onVisit.
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.eventName("理财师主页_聊天tab");
            reportEvent.stayDuration(mStayInterval);
            EventReporter.report(reportEvent);
        } else if (TAB_VIDEO.equals(lastString)) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.eventName("理财师主页_视频tab");
            reportEvent.stayDuration(mStayInterval);
            EventReporter.report(reportEvent);
        } else if (TAB_COURSE.equals(lastString)) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.eventName("理财师主页_课程tab离开");
            reportEvent.stayDuration(mStayInterval);
            reportEvent.report();
        } else if (TAB_IMAGE.equals(lastString)) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.eventName("理财师主页_自定义tab");
            reportEvent.tabTitle(TAB_IMAGE);
            reportEvent.stayDuration(mStayInterval);
            reportEvent.report();
        }
    }

    /**
     * 上报启动
     *
     * @param currentTabString
     */
    private void onVisit(String currentTabString) {
        // Mirrors onLeave. Each tab label sends a visit event with the planner ids and a
        // server-side tab visit record named after that tab.
        if (TextUtils.isEmpty(currentTabString))
            return;
        if (TAB_ZHIBO.equals(currentTabString)) {
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.eventName("理财师主页_直播tab");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            EventReporter.report(reportEvent);
            DiscoverApis.reportHomePageTabVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, p_uid, "理财师主页_直播tab");
        } else if (TAB_CHAT.equals(currentTabString)) {
            realTimeCount(circle_id, p_uid, "1");
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.eventName("理财师主页_聊天tab");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            EventReporter.report(reportEvent);
            DiscoverApis.reportHomePageTabVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, p_uid, "理财师主页_聊天tab");
        } else if (TAB_VIDEO.equals(currentTabString)) {
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.eventName("理财师主页_视频tab");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            EventReporter.report(reportEvent);
            DiscoverApis.reportHomePageTabVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, p_uid, "理财师主页_视频tab");
        } else if (TAB_COURSE.equals(currentTabString)) {
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.eventName("理财师主页_课程tab");
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            reportEvent.report();
            DiscoverApis.reportHomePageTabVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, p_uid, "理财师主页_课程tab");
        } else if (TAB_IMAGE.equals(currentTabString)) {
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.eventName("理财师主页_自定义tab");
            reportEvent.tabTitle(TAB_IMAGE);
            reportEvent.plannerUid(p_uid);
            reportEvent.plannerName(p_name);
            reportEvent.report();
            DiscoverApis.reportHomePageTabVisit(LcsPersonalHomePageActivity.class.getSimpleName(), this, this, p_uid, "理财师主页_自定义tab");
        }
    }

    /**
     * 上报停留时间
     *
     * @param mCircleLcsId
     * @param mLcsUid
     * @param status
     */
    private void realTimeCount(String mCircleLcsId, String mLcsUid, String status) {
        // Sends the circle's status for this planner. Both results are ignored.
        UserApi.realTimeCount("LcsPersonalHomePageActivity", "圈子文字直播", mCircleLcsId,
            mLcsUid, status, "", "", "", new ResponseCallback<String>() {
                @Override
                public void onFailure(int i, String s) {
                }

                @Override
                public void onSuccess(String s) {
                }
            });
    }


    /**
     * Vertical translation the resize listener has applied to the floating entrance. A value of 0
     * means it is at its resting place.
     */
    private int dragLayoutOffset = 0;

    /**
     * Takes a View so it matches the form of a click handler, and the View is not read. It opens
     * the intro after reporting.
     */
    public void toLcsIntroduceActivity(View view) {
        turn2PersonalIntroducePage();
    }


    /**
     * Clamps alpha × 255 to 0–255 and puts it in the top byte above the color's low 24 bits. For
     * example, alpha 0.5 with color -1 gives 127 << 24 plus 0xFFFFFF, which is 0x7FFFFFFF. Alpha 1
     * gives 0xFFFFFFFF.
     */
    public int alphaColor(float alpha, int color) {
        return (Math.min(255, Math.max(0, (int) (alpha * 255))) << 24) + (0x00ffffff & color);
    }

    /**
     * 透明度及返回键和分享键渐变效果
     *
     * @param i
     */
    private void gradientTopBG(int i) {
        // Progress is how far the header has collapsed relative to 252 pixels. For example, i =
        // -126 gives 0.5, so alpha 127. Offsets beyond 252 give progress above 1, which alphaColor
        // clamps to 255.
        int absI = Math.abs(i);
        float progress = absI * 1.0f / 252;
        // Only the alpha changes here. The RGB part is kept from the previous toolbarColor.
        toolbarColor = alphaColor(progress, toolbarColor);
        re_toolbar.setBackgroundColor(toolbarColor);
        changeBackAndShareIcon(progress);
    }

    /**
     * 返回键和分享键渐变效果
     *
     * @param progress>0.5用灰色
     */
    private void changeBackAndShareIcon(float progress) {
        int color = Color.parseColor("#666666");
        // Above half collapse, the icons turn grey. At or below it, they stay white only for a
        // personal page that has a cover photo.
        if (progress > 0.5f) {
            imgBack.setColorFilter(color);
            iv_share.setColorFilter(color);
        } else {
            if (mLcsNewPageModel != null) {
                String avatarUrl = null;
                boolean isAttention = false;
                // A missing planner or planner info throws here. The catch keeps the defaults, a
                // null URL and not followed, so the grey branch is taken.
                try {
                    avatarUrl = mLcsNewPageModel.getPlanner().getPlanner_info().getImage_photo();
                    isAttention = mLcsNewPageModel.getPlanner().getPlanner_info().getIs_attention() == 1;
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(avatarUrl) || lcsOfficialFragment != null) {
                    imgBack.setColorFilter(color);
                    iv_share.setColorFilter(color);
                } else {
                    imgBack.setColorFilter(Color.WHITE);
                    iv_share.setColorFilter(Color.WHITE);
                }
            } else {
                imgBack.setColorFilter(color);
                iv_share.setColorFilter(color);
            }
        }
    }

    /**
     * When a floating live window closes for this page's circle, the entrance is shown again.
     * circleId must be non-null, because equalsIgnoreCase is called on it.
     */
    @Override
    public void onVisiableChanged(boolean isVisiable, String circleId) {
        if (!isVisiable && circleId.equalsIgnoreCase(circle_id)) {
            dragLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the introduce screen for this planner with request code 11.
     */
    public void turn2PersonalIntroduce() {
        Intent intent = new Intent(this, LcsIntroduceActivity.class);
        intent.putExtra("circle_id", circle_id);
        intent.putExtra("p_uid", p_uid);
        startActivityForResult(intent, 11);
    }

    /**
     * Sets the window's alpha and adds the dim-behind flag.
     */
    private void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Every result is passed to the chat fragment. Returning from the live screen (10001)
     * reconnects the chat socket and applies the same entrance visibility rule as ApiEvent 10001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (circleFragment != null) {
            circleFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 10001) {
            if (circleFragment != null)
                circleFragment.reloadSocket();
            if (LcsWindowManger.get().isVisiable() || LcsVerticalWindowManger.get().isVisiable()) {

                dragLayout.setVisibility(View.GONE);
            } else {
                if (isLiveEnd || !isLiving()) {
                    dragLayout.setVisibility(View.GONE);
                } else {
                    dragLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Slides the entrance 35dp to the right while a list scrolls and back to 0 when it stops. The
     * animation runs only if it is not already at the target, so repeated scroll callbacks do not
     * restart it.
     */
    private void doLiveAnim(boolean slide) {
        int offset = DimensionUtil.dp2px(this,35);
        float transitionX = dragLayout.getTranslationX();
        if (slide && transitionX != offset) {
            dragLayout.animate().translationX(offset).setDuration(300).start();
        } else if (!slide && transitionX != 0) {
            dragLayout.animate().translationX(0).setDuration(300).start();
        }

    }

    /**
     * Shared by the live, video and course lists. It does nothing while the entrance is hidden.
     * Scrolling moves the entrance aside, and stopping, or reaching the first item, brings it
     * back.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (dragLayout.getVisibility() != View.VISIBLE) {
                return;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //停止滚动
                doLiveAnim(false);
            } else {
                doLiveAnim(true);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dragLayout.getVisibility() != View.VISIBLE) {
                return;
            }

            // Assumes the lists use a LinearLayoutManager, and returns when no layout manager is
            // set.
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();

            //回到顶部
            if (layout == null) {
                return;
            }
            // With item 0 fully in view, the list is at its top, so the entrance returns even
            // before scrolling stops.
            if (layout.findFirstCompletelyVisibleItemPosition() == 0) {
                doLiveAnim(false);
            }
        }
    };

    /**
     * Live details saved by doNetWork, and the live id possibly updated by the chat fragment. The
     * entrance click passes them on. height is the player height derived from the stream size.
     */
    private String liveCircleID;
    private String liveTitle;
    private String mAlivcType;
    private int height;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsPersonalHomePageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The chat fragment sees every touch first, whatever tab is showing. An exception from normal
     * dispatch is printed, and the touch is reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (circleFragment != null) {
            circleFragment.dispatchTouchEvent(ev);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断合规风险
     */
    private void showComplianceRiseTips() {
        // Returns for an empty p_uid or a finishing or destroyed activity. Without planner info
        // the tips dialog is shown, reusing an existing instance.
        if (TextUtils.isEmpty(p_uid) || isFinishing() || isDestroyed()) {
            return;
        }

        // 当前页面模型判空
        if (mLcsNewPageModel == null || mLcsNewPageModel.getPlanner() == null
            || mLcsNewPageModel.getPlanner().getPlanner_info() == null) {

            // 当前页面模型为空时直接提示
            if (complianceRiskTipsDialog == null) {
                complianceRiskTipsDialog = new ComplianceRiskTipsDialog(
                    context, p_uid, p_name);
            }
            complianceRiskTipsDialog.show();

            return;
        }

        // 逻辑运算，合规判断
        boolean showT = mLcsNewPageModel.getPlanner().getPlanner_info().getIs_qualified() != 1;
        // An unqualified planner (is_qualified other than 1) shows the tips unless p_uid is in the
        // comma-separated saved list. For example, a stored "a,b" with p_uid "b" shows nothing.
        if (showT) {
            try {
                String complianceRisePuids = (String) PreferenceUtils.get("sp_compliance_rise_tips", "");

                String[] s = complianceRisePuids.split(",");
                for (int i = 0; i < s.length; i++) {
                    if (TextUtils.equals(s[i], p_uid)) {
                        showT = false;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (showT) {
            // The dialog is created and shown only when none exists yet, so a later refresh does
            // not show it again for the same page.
            if (complianceRiskTipsDialog == null) {
                complianceRiskTipsDialog = new ComplianceRiskTipsDialog(
                        context, p_uid, p_name);
                complianceRiskTipsDialog.show();
            }
        }
    }

    /**
     * Sends two click reports for the introduce entry before opening the introduce screen.
     */
    private void turn2PersonalIntroducePage(){
        ReportEvent personalIntroduceEvent = new ClickEvent();
        personalIntroduceEvent.eventName("理财师主页_理财师介绍");
        personalIntroduceEvent.plannerUid(p_uid);
        personalIntroduceEvent.plannerName(p_name);
        EventReporter.report(personalIntroduceEvent);

        ReportEvent personalIntroduceCardEvent = new ClickEvent();
        personalIntroduceCardEvent.eventName("理财师主页_理财师介绍卡片");
        personalIntroduceCardEvent.plannerUid(p_uid);
        personalIntroduceCardEvent.plannerName(p_name);
        EventReporter.report(personalIntroduceCardEvent);
        turn2PersonalIntroduce();
    }

}
