/*
 * Hosts the app's five-tab main screen: a bottom TabLayout drives a ViewPager2 whose pages are
 * five fragments built once in initTab, in the order set by the *_INDEX constants and the tags
 * array. Selecting a tab switches the page, reports a click event and runs per-tab hooks.
 * Reselecting a tab, resuming the activity, or picking the quote tab schedules a debounced refresh
 * that spins that tab's icon until a completion event arrives over EventBus. onCreate registers
 * LiveData observers before InitInMainTab fires the view-model requests, whose results open
 * update, permission, pop and advisor dialogs.
 */
package com.sina.licaishi.ui.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import android.animation.ObjectAnimator;
import com.google.android.material.tabs.TabLayout;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.idlefish.flutterboost.FlutterBoostUtils;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseActivity;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.PushNotificationManager;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.BindShowManager;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.mock_trade.fragment.AnalogMarketFragment;
import com.sina.licaishi.model.VersionModel;
import com.sina.licaishi.ui.fragment.FlutterHomeNewsFragment;
import com.sina.licaishi.ui.fragment.MsgFragment;
import com.sina.licaishi.ui.fragment.PlanerDialogFragment;
import com.sina.licaishi.ui.fragment.kotlin.QuoteWithChanceFragment;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.JsonUtils;
import com.sina.licaishi.util.PermissionPageUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.kotlin.UpdateDialog;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.popu.PopularizeManager;
import com.sina.licaishi.viewmodel.MainTabViewModel;
import com.sina.licaishi_discover.event.RefreshEvent;
import com.sina.licaishi_discover.model.AppPolicyModel;
import com.sina.licaishi_discover.sections.ui.home.LcsHomeFragment;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.ui.dialog.BottomBottomDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.sina.licaishilibrary.ui.dialog.LargeBgImgDialogLogic;
import com.sina.licaishilibrary.ui.dialog.NoTopImgDialogLogic;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ObjectStringUtils;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MainTabActivity extends MvvmBaseActivity implements CircleFragment.OnMsgUpdateListener, MsgFragment.OnMsgUpdateListener {
    /**
     * Tab indices; they must match the order of fragments in initTab, of the custom tab views, of
     * tags and of the icon lists in initTabAnim.
     */
    public static final int CHANCE_INDEX = 2;  //学炒股
    public static final int HOME_INDEX = 0;  //首页
    public static final int MINE_INDEX = 4;  //头条
    public static final int MYSTOCK_INDEX = 3;  //自选
    public static final int QUOTE_INDEX = 1;   //行情
    /**
     * Used as both request code and result code in onActivityResult; only when both equal 102 does
     * the screen jump to tab 2.
     */
    public static int TURNTOSTOCK = 102;
    public NBSTraceUnit _nbs_trace;
    /**
     * Rotation animators keyed by tab position, created lazily in startTabAnimator and reused on
     * later refreshes of the same tab.
     */
    private SparseArray<ObjectAnimator> animatorList = new SparseArray<>();
    /**
     * Set when the delayed pop fires while another tab is showing, so the pop is shown the next
     * time the home tab is selected.
     */
    private boolean canShowPop;
    /**
     * Holds the 4-second pop timer so onDestroy can cancel it before it fires.
     */
    private Disposable disposable;
    /**
     * Normal icon per tab position, restored by endTabAnim after the spinning refresh icon is
     * stopped.
     */
    private List<Integer> drawResIdList = new ArrayList<>();
    /**
     * Group id from the last parsed pop payload, sent back in popDialogClickCallbacks when a pop
     * button is tapped.
     */
    private String g_id;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab icon views keyed by position 0 to 4, so key i and list index i in drawResIdList describe
     * the same tab.
     */
    private SparseArray<ImageView> imageViewList = new SparseArray<>();
    /**
     * True only while turn2HostItemById(int, int) is selecting a tab, so a refresh triggered by
     * that selection is skipped.
     */
    private boolean isFromJump;
    private MainTabViewModel mainTabVm;
    private TabLayout tabLayout;
    private ImageView ivHome;
    private ImageView ivNews;
    private ImageView ivTabQuote;
    private ImageView ivTabChance;
    private ImageView ivTabStock;
    private TextView mChanceTv;
    private PushNotificationManager pushNotificationManager;
    private ViewPager2 viewPager;
    private FragmentStateAdapter viewPagerAdapter;
    /**
     * Raw pop JSON kept so the home-tab selection handler can show it later if it was deferred.
     */
    private String popData;
    /**
     * Time of the last resume on the home or chance tab, in milliseconds; 0 means no resume has
     * been recorded yet.
     */
    private long showTime;
    /**
     * Tab labels in index order; getCurrentFragment maps a label to its position in this array,
     * e.g. "自选" gives 3.
     */
    private String[] tags = {"首页", "行情", "学炒股", "自选", "我的"};
    /**
     * Time of the previous back press; a second press within 2000 ms of it closes the screen.
     */
    private long backPressTime = 0;
    /**
     * Lets firstOnResume handle the launch intent's banner payload once per activity instance.
     */
    private boolean isFirstIn = true;
    /**
     * Last tab position seen by the selection listener; starts at 0, the home tab.
     */
    private int nowPosition = 0;
    private CurrencyDialogLogic currencyDialogLogic;
    /**
     * True between onResume and onPause, exposed through getIsShowing.
     */
    private boolean isShowing = false;
    private LcsHomeViewModel homeVm;
    /**
     * Created on first use in onTabSelectedRefresh and reused for every later refresh, so one
     * Handler callback can be cancelled and re-posted.
     */
    private TabRefreshRunnable tabRefreshRunnable = null;
    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted 1500 ms after a refresh-complete event, so the icon keeps spinning briefly before it
     * stops.
     */
    private Runnable stopAnimRunnable = new Runnable() {
        @Override
        public void run() {
            endAllAnim();
        }
    };

    /**
     * Set once an ApiEvent with code 10018 is received; from then on, selecting the my-stock tab
     * re-posts that event after 100 ms.
     */
    private boolean isShowCourseGuide = false;

    /**
     * Starts the startup requests on the view model; their results come back through the LiveData
     * observers that onCreate registers before calling this.
     */
    private void InitInMainTab() {
        mainTabVm.initThirdParty(this);
        // 2. 获取服务端推送过来的版本号
        mainTabVm.getAppVersion();
        //3.获取启动页信息
        mainTabVm.getAdWelcome(this);

        // Answer is delivered to the getChooseStockPermission observer, which opens the permission
        // page when it is false.
        mainTabVm.getChooseStockPermissionResult(this);

        // 5.获取服务端推送的提示内容
        mainTabVm.getPlanTextAndPopInfo(this);
        // 6.政策展示数据获取
        mainTabVm.getAppPolicyInfo(this);
        // 7.评论付费
        mainTabVm.getCommentPay(this);
    }

    /**
     * Handles login-expiry codes from any ApiEvent: -1001 logs a non-visitor out and shows an
     * error dialog on the top activity if one is valid, -1002 logs out only when the message is
     * "logout". Other codes do nothing, and any exception, such as a null message under -1002, is
     * caught and printed.
     */
    private void dealLoginState(final ApiEvent event) {
        try {
            int retCode = event.getCode();
            switch (retCode) {
                case -1001:
                    if (UserUtil.isVisitor(retCode)) return;
                    UserUtil.logout(this);
                    if (LCSApp.isTopActivityValid()) {
                        LoginStatusUtil.showErrorTipDialog(LCSApp.mTopActivity.get());
                    }
                    break;
                case -1002:
                    if (event.getMessage().equals("logout"))
                        UserUtil.logout(this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delayShowPop(String result) {
        // Stored before the timer starts so the tab listener can use it if the pop is deferred.
        popData = result;
        // After 4 seconds on the main thread the pop is shown at once if the home page is current,
        // otherwise it is marked pending until the home tab is selected.
        disposable = Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {

            if (viewPager.getCurrentItem() == 0) {
                canShowPop = false;
                popDialog(result);
            } else {
                canShowPop = true;
            }
        });
    }

    /**
     * 停止所有Tab动画
     */
    private void endAllAnim() {
        // Keys of imageViewList are 0 to 4, so the loop index equals the tab position.
        for (int i = 0; i < imageViewList.size(); i++) {
            endTabAnim(i);
        }
    }

    /**
     * 停止某个Tab动画
     *
     * @param position Tab位置
     */
    private void endTabAnim(int position) {
        // A tab never refreshed has no animator; only a started one is ended and has its normal
        // icon put back.
        ObjectAnimator objectAnimator = animatorList.get(position);
        if (objectAnimator != null && objectAnimator.isStarted()) {
            objectAnimator.end();
            imageViewList.get(position).setImageResource(drawResIdList.get(position));
        }
    }

    /**
     * On the first resume only, reads a JSON banner payload from the "flash_json" intent extra and
     * runs the banner click action as if it had been tapped; an empty or missing extra just clears
     * isFirstIn.
     */
    private void firstOnResume() {

        if (isFirstIn) {
            String stringExtra = getIntent().getStringExtra("flash_json");
            if (!TextUtils.isEmpty(stringExtra)) {
                TalkTopModel topModel = (TalkTopModel) JsonUtils2.fromJson(stringExtra, TalkTopModel.class);

                new BannerClickListener(MainTabActivity.this, topModel, 0, MainTabActivity.class.getSimpleName(), new BannerClickListener.onClicked() {
                    @Override
                    public void onSuccess() {

                    }
                }).onClick(null);
            }
            isFirstIn = false;
        }
    }

    /**
     * Looks a tab label up in tags and returns the fragment at that index, or null for an unknown
     * label; it relies on fragments being filled in the same order as tags.
     */
    private Fragment getCurrentFragment(String tag) {
        int index = -1;
        for (int i = 0; i < tags.length; i++) {
            if (tag.equals(tags[i])) {
                index = i;
                break;
            }
        }
        if (index < 0)
            return null;
        return fragments.get(index);
    }

    /**
     * Builds the five page fragments in tab-index order and wires them to the pager and to five
     * custom tab views, then applies a start tab from the intent.
     */
    private void initTab() {
        LcsHomeFragment homeFragment = new LcsHomeFragment();
        QuoteWithChanceFragment quoteWithChanceFragment = new QuoteWithChanceFragment();
        AnalogMarketFragment fragment = new AnalogMarketFragment();
        Bundle bundle = new Bundle();
        // The chance-tab fragment gets "from" = 0 as its argument.
        bundle.putInt("from", 0);
        fragment.setArguments(bundle);
        NewMyStockTabFragment newMyStockTabFragment = new NewMyStockTabFragment();
        fragments.add(homeFragment);
        fragments.add(quoteWithChanceFragment);
        fragments.add(fragment);
        fragments.add(newMyStockTabFragment);
        // The news tab is a Flutter page on a cached engine that is kept when the fragment is
        // destroyed.
        fragments.add(new FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterHomeNewsFragment.class)
                .destroyEngineWithFragment(false)
                .uniqueId(FlutterBoostUtils.createUniqueId("Newstab"))
                .url("Newstab")
                .build());
        // Returns the prebuilt instances instead of creating new ones, so getCurrentFragment and
        // the casts in the refresh runnable refer to the fragments shown.
        viewPagerAdapter = new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(viewPagerAdapter);

        // Each inflated tab view keeps a reference to its icon so initTabAnim can spin and restore
        // it.
        View home = getLayoutInflater().inflate(R.layout.main_tab_item_homepage, null);
        ivHome = home.findViewById(R.id.iv_home);
        tabLayout.addTab(tabLayout.newTab().setCustomView(home));

        View quote = getLayoutInflater().inflate(R.layout.main_tab_item_quote, null);
        ivTabQuote = quote.findViewById(R.id.iv_quote);
        tabLayout.addTab(tabLayout.newTab().setCustomView(quote));

        View learn_chance = getLayoutInflater().inflate(R.layout.main_tab_item_chance, null);
        ivTabChance = learn_chance.findViewById(R.id.iv_chance);
        tabLayout.addTab(tabLayout.newTab().setCustomView(learn_chance));

        View opt_stock = getLayoutInflater().inflate(R.layout.main_tab_item_stock, null);
        ivTabStock = opt_stock.findViewById(R.id.iv_stock);
        tabLayout.addTab(tabLayout.newTab().setCustomView(opt_stock));

        View news = getLayoutInflater().inflate(R.layout.main_tab_item_news, null);
        ivNews = news.findViewById(R.id.iv_news);
        tabLayout.addTab(tabLayout.newTab().setCustomView(news));

        // ViewPager2 holds its pages in an internal RecyclerView; caching as many item views as
        // there are tabs keeps every page alive when switching.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setItemViewCacheSize(fragments.size());
        }

        // Swiping is turned off, so only tab selection changes the page.
        viewPager.setUserInputEnabled(false);
        // The listener is added after the tabs, so the first tab being selected by addTab does not
        // run onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the page without animation, then reports the tab click, sets a dark
                // status bar, runs the tab hook and, for the home tab, shows a deferred pop.
                int position = tab.getPosition();

                viewPager.setCurrentItem(position, false);
                nowPosition = position;
                switch (position) {
                    case HOME_INDEX:
                        ReportEvent reportEvent3 = new ClickEvent();
                        reportEvent3.eventName("底部tab_首页");
                        reportEvent3.report();


                        StatusBarUtil.setStatusBarDarkTheme(MainTabActivity.this, true);
                        break;
                    case QUOTE_INDEX:
                        StatusBarUtil.setStatusBarDarkTheme(MainTabActivity.this, true);
                        ReportEvent reportEvent1 = new ClickEvent();
                        reportEvent1.eventName("行情_tab");
                        EventReporter.track(reportEvent1);
                        break;
                    case CHANCE_INDEX:
                        StatusBarUtil.setStatusBarDarkTheme(MainTabActivity.this, true);
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.eventName("模拟交易tab");
                        EventReporter.track(reportEvent);

                        break;
                    case MYSTOCK_INDEX:
                        StatusBarUtil.setStatusBarDarkTheme(MainTabActivity.this, true);
                        ReportEvent reportEvent2 = new ReportEvent();
                        reportEvent2.eventName("自选tab");
                        EventReporter.trackEvent(reportEvent2);

                        if (isShowCourseGuide) {

                            // The 100 ms delay lets the page switch settle before the event goes
                            // out; this activity also receives it in onMessageEvent.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new ApiEvent(10018, ""));
                                }
                            }, 100);
                        }

                        break;
                    case MINE_INDEX:
                        StatusBarUtil.setStatusBarDarkTheme(MainTabActivity.this, true);
                        ReportEvent reportEvent4 = new ClickEvent();
                        reportEvent4.eventName("底部tab_我的");
                        reportEvent4.report();
                        break;
                }

                // Reads the pager's current item, which was set to this position just above.
                onTabClicked();
                // Selecting the quote tab refreshes it without the icon animation flag.
                if (position == QUOTE_INDEX) {
                    onTabSelectedRefresh(tab, false);
                }
                if (HOME_INDEX == position && canShowPop && !TextUtils.isEmpty(popData)) {
                    canShowPop = false;
                    popDialog(popData);
                }

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Stops every spinning icon, not just the one being left, before the next tab is
                // shown.
                endAllAnim();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab asks for a refresh with showAnim set, unlike the quote-tab
                // selection above.
                onTabSelectedRefresh(tab, true);
            }
        });

        // A start tab from the intent is honoured only in the range 0 to 4; if it is 0, select()
        // reselects the already-selected first tab and triggers a refresh.
        int extraPosition = getIntent().getIntExtra("current_tab_extra", -1);

        if (extraPosition >= 0 && extraPosition < 5) {
            tabLayout.getTabAt(extraPosition).select();
            viewPager.setCurrentItem(extraPosition, false);
        }

        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("isStock", false)) {
                // Posted so the stock search screen opens after the main screen's creation has
                // finished.
                mHandler.post(() -> StockDetailNavHelper.startStockSearchActivity(MainTabActivity.this));
            }
        }
    }

    /**
     * 初始化Tab动画
     */
    private void initTabAnim() {
        // Key order matches tab order and drawResIdList, which endTabAnim uses to restore each
        // icon.
        imageViewList.put(0, ivHome);
        imageViewList.put(1, ivTabQuote);
        imageViewList.put(2, ivTabChance);
        imageViewList.put(3, ivTabStock);
        imageViewList.put(4, ivNews);


        drawResIdList.add(R.drawable.main_tab_item_home);
        drawResIdList.add(R.drawable.main_tab_item_quotes);
        drawResIdList.add(R.drawable.main_tab_item_chance);
        drawResIdList.add(R.drawable.main_tab_item_stock);
        drawResIdList.add(R.drawable.main_tab_item_news);
    }

    /**
     * The tabs must be built before initTabAnim, which reads the icon views that initTab assigns.
     */
    private void initView() {
        this.viewPager = findViewById(com.android.uilib.R.id.view_pager);
        this.tabLayout = findViewById(R.id.tab_layout);

        mChanceTv = findViewById(R.id.tv_chance);
        initTab();
        initTabAnim();
    }

    /**
     * 是否正在播放动画
     *
     * @param position Tab位置
     * @return 动画播放状态
     */
    private boolean isTabAnimating(int position) {
        // True only when an animator exists for the tab and has been started.
        return animatorList.get(position) != null && animatorList.get(position).isStarted();

    }

    /**
     * Treats a position past the end of fragments, or a fragment that is detached or not resumed,
     * as unavailable, so the refresh runnable does nothing for it.
     */
    private boolean isTabDetached(int position) {
        if (fragments.size() <= position) {
            return true;
        }
        if (fragments.get(position).isDetached() || !fragments.get(position).isResumed()) {
            return true;
        }
        return false;
    }

    /**
     * Posts a plain String event; this activity's own Object subscriber receives it but does not
     * act on it.
     */
    private void onHomeTabChecked() {
        EventBus.getDefault().post("com.sina.licaishi.ui.activity.MainTabActivity.onHomeTabChecked");
    }

    private void onLearnTabChecked() {

        BindShowManager.requestBindActivity(this);
    }

    private void onMineTabChecked() {

        BindShowManager.requestBindActivity(this);
    }

    private void onOptStockTabChecked() {

        BindShowManager.requestBindActivity(this);
    }

    private void onQuoteTabChecked() {
        BindShowManager.requestBindActivity(this);
    }

    /**
     * Dispatches on the page now shown; every tab except home asks BindShowManager to open its
     * bind screen.
     */
    private void onTabClicked() {
        switch (viewPager.getCurrentItem()) {
            case HOME_INDEX:
                onHomeTabChecked();
                break;
            case QUOTE_INDEX:
                onQuoteTabChecked();
                break;
            case CHANCE_INDEX:
                onLearnTabChecked();
                break;
            case MYSTOCK_INDEX:
                onOptStockTabChecked();
                break;

            case MINE_INDEX:
                onMineTabChecked();
                break;
        }
    }

    /**
     * Schedules a refresh of the given tab 200 ms later, or drops the request when the selection
     * came from turn2HostItemById(int, int).
     */
    private void onTabSelectedRefresh(TabLayout.Tab tab, boolean refresh) {
        if (tab == null) {
            return;
        }
        // turn2HostItemById(int, int) sets this flag so the selection it triggers does not
        // refresh. The flag is cleared here, and turn2HostItemById(int, int) also clears it once
        // its selection has been handled.
        if (isFromJump) {
            isFromJump = false;
            return;
        }

        if (tabRefreshRunnable == null) {
            // Inside this subclass, tab and showAnim are the inherited fields set by
            // setTabAndAnim, not the outer parameter, so the single reused runnable always acts on
            // the latest request.
            tabRefreshRunnable = new TabRefreshRunnable() {
                @Override
                public void run() {
                    if (tab == null) {
                        return;
                    }
                    // Each branch skips a tab whose icon is already spinning, starts the icon
                    // spin, tells that page to reload and reports a click event; the icon stops
                    // later through endAllAnim.
                    int currentPosition = tab.getPosition();
                    if (isTabDetached(currentPosition)) {
                        return;
                    }
                    if (currentPosition == HOME_INDEX) {
                        if (isTabAnimating(currentPosition)) return;
                        if (getCurrentFragment(tags[currentPosition]) != null) {
                            startTabAnimator(currentPosition);
                            // Home reloads through the shared home view model; its isRefreshFinish
                            // observer in onCreate stops the icons when it becomes true.
                            homeVm.getShowRefreshAnim().postValue(true);

                            ReportEvent reportEvent2 = new ClickEvent();
                            reportEvent2.eventName("首页_点击icon刷新内容");
                            reportEvent2.report();
                        }
                    } else if (currentPosition == MINE_INDEX) {
                        if (isTabAnimating(currentPosition)) return;
                        if (getCurrentFragment(tags[currentPosition]) != null) {
                            FlutterHomeNewsFragment homeNewsFragment =
                                    (FlutterHomeNewsFragment) getCurrentFragment(tags[currentPosition]);
                            startTabAnimator(currentPosition);
                            homeNewsFragment.refreshWithAnimator(showAnim);

                            ReportEvent reportEvent2 = new ClickEvent();
                            reportEvent2.eventName("资讯_点击icon刷新内容");
                            reportEvent2.report();
                        }
                    } else if (currentPosition == CHANCE_INDEX) {
                        if (isTabAnimating(currentPosition)) return;
                        if (getCurrentFragment(tags[currentPosition]) != null) {
                            startTabAnimator(currentPosition);
                            ((AnalogMarketFragment) getCurrentFragment(tags[currentPosition])).reloadData();

                            ReportEvent reportEvent2 = new ClickEvent();
                            reportEvent2.eventName("直播_点击icon刷新内容");
                            reportEvent2.report();
                        }



                    } else if (currentPosition == MYSTOCK_INDEX) {
                        if (isTabAnimating(currentPosition)) return;
                        if (getCurrentFragment(tags[MYSTOCK_INDEX]) != null) {
                            NewMyStockTabFragment myStockFragment = (NewMyStockTabFragment) getCurrentFragment(tags[MYSTOCK_INDEX]);
                            startTabAnimator(currentPosition);
                            myStockFragment.onTabRefresh(showAnim);
                            ReportEvent reportEvent2 = new ClickEvent();
                            reportEvent2.eventName("自选_点击icon刷新内容");
                            reportEvent2.report();
                        }
                    } else if (currentPosition == QUOTE_INDEX) {
                        if (isTabAnimating(currentPosition)) return;
                        if (getCurrentFragment(tags[QUOTE_INDEX]) != null) {
                            QuoteWithChanceFragment quoteFragment = (QuoteWithChanceFragment) getCurrentFragment(tags[QUOTE_INDEX]);
                            startTabAnimator(currentPosition);
                            quoteFragment.onTabRefresh(showAnim);
                            ReportEvent reportEvent2 = new ClickEvent();
                            reportEvent2.eventName("行情_点击icon刷新内容");
                            reportEvent2.report();
                        }
                    }
                }
            };
        }
        tabRefreshRunnable.setTabAndAnim(tab, refresh);
        // Removing the pending copy first debounces requests: if a tab is reselected twice within
        // 200 ms, only the second request runs.
        mHandler.removeCallbacks(tabRefreshRunnable);
        mHandler.postDelayed(tabRefreshRunnable, 200);
    }

    /**
     * Parses the pop JSON, which needs both "code" and "data" keys, picks a dialog style from
     * data.show_type (1, 2 or 3; any other value shows nothing), shows it and handles its button
     * taps. A malformed payload is caught and printed.
     */
    private void popDialog(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("code") && jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // Stored before the style check so the button callback can report against this
                // group id.
                if (data.has("g_id")) {
                    g_id = data.getString("g_id");
                }
                if (data != null && data.has("show_type")) {
                    int showType = data.getInt("show_type");

                    switch (showType) {
                        case 1:
                            currencyDialogLogic = new LargeBgImgDialogLogic(data.toString());
                            break;
                        case 2:
                            currencyDialogLogic = new BottomBottomDialogLogic(data.toString());
                            break;
                        case 3:
                            currencyDialogLogic = new NoTopImgDialogLogic(data.toString());
                            break;
                        default:
                            return;
                    }

                    currencyDialogLogic.showDialog(getSupportFragmentManager());
                    currencyDialogLogic.setBottomButtonClickeListenser((data1, value, key, id) -> {
                        // A tap with an empty key is ignored; "cancel" only reports the close,
                        // while any other key is turned into a banner model that is opened,
                        // reported and acknowledged.
                        if (TextUtils.isEmpty(key)) return;
                        if ("cancel".equals(key)) {
                            popDialogClickCallbacks(key, id, null);
                            ClickEvent clickEvent = new ClickEvent();
                            clickEvent.eventName("首页_关闭万能弹窗").report();
                            PopularizeManager.getInstance().report();
                        } else {
                            TalkTopModel talkTopModel = JsonUtils.getJsonModel(data1, key, value);
                            String logText = "bannerList jump  value--->>>>" + ObjectStringUtils.toJson(talkTopModel);
                            new BannerClickListener(MainTabActivity.this, talkTopModel, 0 , "source").onClick(null);
                            new ClickEvent()
                                    .eventName("首页_万能弹窗点击")
                                    .relationId(talkTopModel.getRoute().getRelation_id())
                                    .title(talkTopModel.getTitle())
                                    .type(talkTopModel.getRoute().getType())
                                    .jumpPath(talkTopModel.getRoute().getJumpPath())
                                    .report();
                            popDialogClickCallbacks(key, id, talkTopModel);
                            PopularizeManager.getInstance().report();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On resume, the home and chance tabs refresh only if at least 300000 ms passed since the last
     * recorded resume, the quote tab refreshes every time, and the other tabs never do.
     */
    private void resumeAutoTabRefresh() {
        int position = tabLayout.getSelectedTabPosition();
        if (position == HOME_INDEX || position == CHANCE_INDEX) {
            // The first resume on these tabs only records the time, so nothing refreshes right
            // after launch.
            if (showTime == 0) {
                showTime = System.currentTimeMillis();
                return;
            }
            // 距上次显示超过5分钟才自动刷新
            if (300000L <= System.currentTimeMillis() - showTime) {
                // E.g. showTime 1000000 and now 1360000 gives 360000 ≥ 300000, so the tab
                // refreshes; now 1200000 gives 200000, so it does not.
                onTabSelectedRefresh(tabLayout.getTabAt(position), false);
            }
            // Updated on every resume, so the 5-minute window counts from the last return, not
            // from the last refresh.
            showTime = System.currentTimeMillis();
        } else if (position == QUOTE_INDEX) {
            onTabSelectedRefresh(tabLayout.getTabAt(position), false);
        }
    }

    /**
     * 启动某个Tab动画
     *
     * @param position Tab位置
     */
    private void startTabAnimator(int position) {
        // Creates the tab's animator on first use and reuses it later; any exception is caught and
        // printed.
        try {
            ImageView imageView = imageViewList.get(position);
            if (animatorList.get(position) == null) {
                // Rotates 0 to 36000 degrees, i.e. 100 turns, over 72000 ms, about 1.4 turns per
                // second, repeating without end until endTabAnim ends it.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewList.get(position), "rotation", 0, 100 * 360);
                objectAnimator.setDuration(1000 * 72);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(-1);
                animatorList.put(position, objectAnimator);
            }
            //换图片
            imageView.setImageResource(R.drawable.ic_home_refresh);
            if (imageViewList.get(position) != null) {
                animatorList.get(position).start();
            }
        } catch (Exception e) {
                e.printStackTrace();

        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_main_tab_new,
                1, mainTabVm);
    }

    /**
     * True while the activity is between onResume and onPause.
     */
    public boolean getIsShowing() {
        return isShowing;
    }

    /**
     * Updated by the selection listener, so jumps through turn2HostItemById also change it.
     */
    public int getNowPosition() {
        return nowPosition;
    }

    @Override
    protected void initViewModel() {
        // Both view models are read in onCreate, so they must be set by the time super.onCreate
        // returns.
        mainTabVm = getActivityScopeViewModel(MainTabViewModel.class);
        homeVm = getActivityScopeViewModel(LcsHomeViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 102/102 result jumps to the chance tab; the result is then passed on to the fragment
        // tagged "理财师" if it is a CircleHomeFragment, and to the news-tab fragment at index 4.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TURNTOSTOCK && resultCode == TURNTOSTOCK)
            turn2HostItemById(2);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("理财师");
        if (fragment instanceof CircleHomeFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Index 4 exists only after initTab has filled the fragment list.
        fragment = fragments.get(4);
        if (fragment instanceof FlutterHomeNewsFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast; a second press at 1500 ms closes the screen,
        // but one at 2500 ms shows the toast again and restarts the window.
        long current = System.currentTimeMillis();
        if (current - backPressTime < 2000) {
            // The local database is stopped and finish called after the superclass back handling.
            super.onBackPressed();
            DBManager.getInstance().stopDb();
            finish();
        } else {
            ToastUtil2.showToast(LCSApp.getInstance(), getString(R.string.press_once));
            backPressTime = current;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MainTabActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Any true value from the home view model's refresh-finished signal stops every tab icon.
        homeVm.isRefreshFinish().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    endAllAnim();
                }
            }
        });

        mainTabVm.getVersionModel().observe(this, new Observer<VersionModel>() {
            @Override
            public void onChanged(VersionModel versionModel) {

                // An update dialog is shown only when the version model carries a non-empty
                // download URL.
                if (versionModel != null && !TextUtils.isEmpty(versionModel.getUrl())) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("versionmodel", versionModel);
                    updateDialog.setArguments(bundle);
                    updateDialog.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
                    updateDialog.show(getSupportFragmentManager(), "updateDialog");
                }
            }
        });

        mainTabVm.getChooseStockPermission().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasPermission) {
                if (!hasPermission) {
                    PermissionPageUtils.checkPermission(MainTabActivity.this);
                }
            }
        });

        // Each pop payload the view model delivers starts its own 4-second delayed show.
        mainTabVm.getClientGuideString().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                delayShowPop(s);
            }
        });

        mainTabVm.getPolicyModel().observe(this, new Observer<AppPolicyModel>() {
            @Override
            public void onChanged(AppPolicyModel model) {

            }
        });

        // A non-null user model opens the advisor dialog with the user passed under "userInfo".
        mainTabVm.getRelationUserModel().observe(this, new Observer<MUserModel>() {
            @Override
            public void onChanged(MUserModel userModel) {
                if (userModel != null) {
                    DialogFragment dialog = new PlanerDialogFragment();
                    Bundle bd = new Bundle();
                    bd.putSerializable("userInfo", userModel);
                    dialog.setArguments(bd);
                    dialog.show(getFragmentManager(), "");
                }
            }
        });
        // Registered before the tabs are built, so events posted during their setup can reach this
        // activity.
        EventBus.getDefault().register(this);
        pushNotificationManager = new PushNotificationManager();
        getLifecycle().addObserver(pushNotificationManager);
        // Observers are attached above before InitInMainTab starts the requests whose results they
        // handle.
        initView();
        InitInMainTab();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Releases the stop-animation runnable reference along with the other state torn down
        // here.
        if (stopAnimRunnable != null) {
            stopAnimRunnable = null;
        }
        // Unregistering sits in finally so the activity leaves EventBus even if super.onDestroy or
        // the socket shutdown throws.
        try {
            EventBus.getDefault().post("QuoteDbClear");
            super.onDestroy();
            LcsWebSocketManager.getInstance().unInitSocket();
        } catch (Exception e) {
                e.printStackTrace();

        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Pending refresh and the pop timer are cancelled so neither touches views after
        // destruction.
        animatorList.clear();
        imageViewList.clear();
        drawResIdList.clear();
        if (null != mHandler && null != tabRefreshRunnable)
            mHandler.removeCallbacks(tabRefreshRunnable);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {

        // Code 10018 turns on the my-stock course guide re-post; every event still goes to
        // dealLoginState.
        if (event.getCode() == 10018) {
            isShowCourseGuide = true;
        }

        dealLoginState(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            setIntent(intent);
        pushNotificationManager.onNewIntent(getIntent());
        int position = intent.getIntExtra("current_tab_extra", -1);
        int interviewPos = intent.getIntExtra("tab", -1);
        if (position != -1) {
            turn2HostItemById(position, interviewPos);
        }
    }

    @Override
    public void onUpdateUnreadNum(int unReadNum, boolean isLogin) {

    }

    @Override
    protected void onPause() {
        // Leaving the screen stops every spinning icon and marks it as not showing.
        super.onPause();
        isShowing = false;
        endAllAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // A refresh event that is no longer loading stops every tab icon at once.
        if (event != null && !event.isLoading()) {
            endAllAnim();
        }
    }

    /**
     * Only String events are acted on: each listed completion code stops the icons 1500 ms later,
     * so several completions post several delayed stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Object event) {
        if (event != null && event instanceof String) {
            String eventCode = (String) event;
            if ("MineRefreshComplete".equals(eventCode) ||
                    "OptionRefreshComplete".equals(eventCode) ||
                    "LiveRefreshComplete".equals(eventCode) ||
                    "QuotationRefreshComplete".equals(eventCode) ||
                    "ChanceRefreshComplete".equals(eventCode) ||
                    "AnalogRefreshComplete".equals(eventCode)) {
                if (null != mHandler) {
                    mHandler.postDelayed(stopAnimRunnable, 1500);
                }
            } else if ("CourseRefreshComplete".equals(eventCode)) {
                if (null != mHandler) {
                    mHandler.postDelayed(stopAnimRunnable, 1500);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainTabActivity.class.getName());
        super.onResume();
        isShowing = true;
        resumeAutoTabRefresh();
        firstOnResume();
        mainTabVm.getParseShowLcsDialog(this);

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onUpdateMsgUnreadNum(int unReadNum, boolean isLogin) {
    }

    /**
     * Maps the tapped view's id to a button type (923 gives "img", 790 "btn_l", 744 "btn_r", any
     * other id an empty string) and reports it with g_id and the key; the server's reply is
     * ignored.
     */
    public void popDialogClickCallbacks(String key, int id, TalkTopModel talkTopModel) {
        String buttonType = "";
        if (id == 923) {
            buttonType = "img";
        } else if (id == 790) {
            buttonType = "btn_l";
        } else if (id == 744) {
            buttonType = "btn_r";
        }
        CommenApi.clientGuideSetRead(this, g_id, buttonType, key, new ResponseCallback<String>() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * isFromJump skips the refresh that the selection would trigger.
     */
    public void turn2HostItemById(int id, int interviewPos) {

        isFromJump = true;
        tabLayout.getTabAt(id).select();
        isFromJump = false;
        viewPager.setCurrentItem(id, false);
    }

    /**
     * Selects the last tab, index 4 while there are five tabs, and shows its page.
     */
    public void turntoWeex() {
        int position = tabLayout.getTabCount() - 1;
        tabLayout.getTabAt(position).select();
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Unlike the two-argument version this does not set isFromJump, so a refresh triggered by the
     * selection runs; id must be a valid tab index, as getTabAt returns null outside that range.
     */
    public void turn2HostItemById(int id) {
        tabLayout.getTabAt(id).select();
        viewPager.setCurrentItem(id, false);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, MainTabActivity.class.getName());
        return super.onKeyDown(i,keyEvent );
    }



    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainTabActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }



    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainTabActivity.class.getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainTabActivity.class.getName());
        super.onStop();
    }

    /**
     * Base holder for the tab and animation flag of a pending refresh; run does nothing here, and
     * the anonymous subclass in onTabSelectedRefresh supplies the work.
     */
    private class TabRefreshRunnable implements Runnable {
        protected TabLayout.Tab tab = null;
        protected boolean showAnim = false;

        /**
         * Called before every post, so the reused runnable always refreshes the tab from the most
         * recent request.
         */
        public void setTabAndAnim(TabLayout.Tab tab, boolean showAnim) {
            this.tab = tab;
            this.showAnim = showAnim;
        }

        @Override
        public void run() {

        }
    }

}
