/*
 * Screen that lists the current and the historical hot stocks, filled by a presenter through the
 * HotStocksForesightView callbacks (showDatas, showError, showLoading, hideLoading). onCreate
 * binds the views, wires the clicks, creates the presenter and requests data, then sets the share
 * banner from a stored permission flag. showDatas fills two lists that the adapters also hold, and
 * starts a background thread. Every 3 seconds that thread posts loadStockQuote to the UI thread,
 * which fetches quotes for every stock id and writes the rise rates back into the same lists.
 * Sharing draws the scroll view into a bitmap; after a share, the permission is saved and the
 * banner hidden.
 */
package com.sina.lcs.aquote.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.home.adapter.HotStocksAdapter;
import com.sina.lcs.aquote.home.adapter.HotStocksHistoryAdapter;
import com.sina.lcs.aquote.home.presenter.HotStocksForesightPersenter;
import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.HiddenAnimUtils;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热股前瞻
 */

@NBSInstrumented
public class HotStocksForesightActivity extends AppCompatActivity implements HotStocksForesightView, View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /* 标题栏 */
    private Toolbar toolbar;

    /* 标题文本 */
    private TextView tv_title;

    /* 主界面 */
    private NestedScrollView lcs_lin;

    /* 空布局--按钮 */
    private TextView empty_btn;
    /* 空布局--图片 */
    private ImageView empty_photo;
    /* 空布局 */
    private NestedScrollView empty_view;
    /* 空布局--按钮 */
    private Button rolad_btn;

    /* 返回 */
    private ImageView img_back;
    /* 体验有效期 */
    private TextView tv_time;
    /* 更新时间 */
    private TextView tv_hot_refresh;

    /* 本期热点 */
    private RecyclerView rv_hot_stocks;
    /* 本期热点 */
    private RecyclerView rv_hot_stocks_include;
    /* 历史热点 */
    private RecyclerView rv_hot_stocks_history;
    /* 分享 */
    private TextView tv_share;

    /**
     * Created in initData and released and nulled in onDestroy; the retry button in the error view
     * also calls it.
     */
    private HotStocksForesightPersenter persenter;

    /**
     * The same list instance is passed to hotStocksAdapter, so showDatas only has to refill it and
     * notify. Its order, together with historylist's, fixes the order of the quote ids sent in
     * loadStockQuote.
     */
    List<HotStocksForesightBean.DataBean.TodayBean> todaylist = new ArrayList<>();
    /**
     * Shared with hotStocksHistoryAdapter in the same way that todaylist is shared with
     * hotStocksAdapter.
     */
    List<HotStocksForesightBean.DataBean.HistoryBean> historylist = new ArrayList<>();

    /**
     * One adapter instance is bound to both rv_hot_stocks and rv_hot_stocks_include, so a single
     * notify refreshes both lists.
     */
    private HotStocksAdapter hotStocksAdapter;
    private HotStocksHistoryAdapter hotStocksHistoryAdapter;
    /* 历史热点是否展开 */
    private TextView isOpen;
    /* 历史热点展开图标 */
    private ImageView img_is_open;

    /**
     * Flipped on each click of ll_isOpen; while true, the next click sets the label and the up
     * icon and makes it false.
     */
    private boolean isShow = true;
    private boolean loading = true;

    private NestedScrollView scrollView;
    /**
     * Holds the last image made by getBitMap; shareSuccess recycles it, and each new share dialog
     * captures a fresh one.
     */
    private Bitmap bitmap = null;
    private TextView tvShareTime;
    private RelativeLayout rl_share;
    /**
     * Read once in onCreate; it decides whether the share banner shows and whether tv_time is
     * shown when data arrives.
     */
    private boolean userTOTStockPermission;
    private LinearLayout ll_isOpen;
    private AlertDialog shareDialog;
    /**
     * Kept so that showDatas starts a new poller only when none is alive.
     */
    private LoadThread loadThread;
    /**
     * Volatile because it is written on the UI thread and read by the LoadThread loop; setting it
     * false ends the loop at the next check.
     */
    private volatile boolean needLoad;

    /**
     * Polling loop that runs until needLoad is false; the check comes after each 3000 ms sleep, so
     * the thread can live up to 3 seconds after onDestroy.
     */
    class LoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                while (needLoad) {
                    // The quote refresh is posted to the UI thread because loadStockQuote reads
                    // the lists and notifies adapters; the lists are therefore only touched on
                    // that thread.
                    HotStocksForesightActivity.this.runOnUiThread(HotStocksForesightActivity.this::loadStockQuote);
                    Thread.sleep(3000);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop; the stack trace is printed and polling stops for
                // good until showDatas starts a new thread.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前scrollview的图片
     */
    private Bitmap getBitMap() {
        // Sums the children's heights to get the full content height rather than the visible
        // viewport, so the whole page is captured; for example, children of 1200 and 800 px give a
        // 2000 px tall bitmap.
        int h = 0;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        // Hides the view again after drawing; createShareDialog makes it visible just before this
        // runs, so it is only shown long enough to be laid out and captured.
        scrollView.setVisibility(View.GONE);
        return bitmap;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTime();
        persenter = new HotStocksForesightPersenter(this);
        // The adapters below are built on the same list objects that showDatas later fills.
        persenter.getHotStocksForesight();
        rv_hot_stocks.setLayoutManager(new LinearLayoutManager(this));
        rv_hot_stocks_include.setLayoutManager(new LinearLayoutManager(this));
        hotStocksAdapter = new HotStocksAdapter(this, todaylist);
        rv_hot_stocks.setAdapter(hotStocksAdapter);
        rv_hot_stocks_include.setAdapter(hotStocksAdapter);

        rv_hot_stocks_history.setLayoutManager(new LinearLayoutManager(this));
        hotStocksHistoryAdapter = new HotStocksHistoryAdapter(this, historylist);
        rv_hot_stocks_history.setAdapter(hotStocksHistoryAdapter);

    }

    /**
     * 初始化视图
     */
    private void initView() {
        setToolBar();
        tv_title = findViewById(R.id.tv_title);
        lcs_lin = findViewById(R.id.lcs_lin);
        empty_btn = findViewById(R.id.btn_go_attention);
        empty_photo = findViewById(R.id.empty_image);
        empty_view = findViewById(R.id.lcs_lin_hide);
        rolad_btn = findViewById(R.id.rolad_btn);

        img_back = findViewById(R.id.img_back_hot_stocks);
        tv_time = findViewById(R.id.tv_time_hot_stocks);
        tv_hot_refresh = findViewById(R.id.tv_hot_stocks_time);

        rv_hot_stocks = findViewById(R.id.rv_hot_stocks);
        rv_hot_stocks_include = findViewById(R.id.rv_hot_stocks_include);
        tv_share = findViewById(R.id.tv_share_stocks);
        rv_hot_stocks_history = findViewById(R.id.rv_hot_stocks_history);
        isOpen = findViewById(R.id.tv_hot_stocks_isopen);
        img_is_open = findViewById(R.id.img_is_open);
        scrollView = findViewById(R.id.scrollView);
        tvShareTime = findViewById(R.id.tv_share_time);
        rl_share = findViewById(R.id.lcs_rl_share);
        ll_isOpen = findViewById(R.id.lcs_ll_isopen);

        // Nested scrolling is turned off so the outer scroll view moves these lists as part of the
        // page.
        rv_hot_stocks.setNestedScrollingEnabled(false);
        rv_hot_stocks_history.setNestedScrollingEnabled(false);
        rv_hot_stocks.setHasFixedSize(true);
        rv_hot_stocks_history.setHasFixedSize(true);

        ((DefaultItemAnimator) rv_hot_stocks_include.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        img_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        ll_isOpen.setOnClickListener(this);
    }

    /**
     * 设置体验有效期
     */
    private void setTime() {
        // Made visible here, but showPermission may hide it again when the permission flag is
        // false.
        tv_time.setVisibility(View.VISIBLE);
        // 设置时间
        long time = System.currentTimeMillis();
        // Uses the device's default locale and the current time, so the label always shows the day
        // it is called; shareSuccess calls it again.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time);
        tv_time.setText("体验有效期至"+format.format(d));
    }

    /**
     * 设置toolbar
     */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar_tab_hot_live);
        setSupportActionBar(toolbar);
    }


    /**
     * 分享页面
     *
     * @param x 分享渠道
     */
    private void shareScrollView(int x, Bitmap sharebitmap) {
        // x picks the channel: createShareDialog passes 0, 1 or 2, depending on the button tapped.
        // The dialog is dismissed afterward, so shareDialog must already exist.
        QuotationHelper.getInstance().getNavigator().shareChooseStockBitmap(this, x, sharebitmap);
        shareDialog.dismiss();
    }


    /**
     * 显示权限
     */
    private void showPermission() {
        boolean permission = userTOTStockPermission;
        // True hides the share banner; false shows it, hides the expiry text and sets the title to
        // 18 sp.
        if (permission) {
            rl_share.setVisibility(View.GONE);
        } else {
            rl_share.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            tv_title.setTextSize(18);
        }
    }

    /**
     * 网络差
     */
    private void show_networkerror() {
        lcs_lin.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        rolad_btn.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("没有网络");
        rolad_btn.setText("点击刷新");
        // The listener is replaced each time this runs; a tap simply requests the data again, and
        // a success goes back through showDatas.
        rolad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                persenter.getHotStocksForesight();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds a new dialog on each call and replaces shareDialog. The window is customized after
     * show(), so the inflated share layout takes the place of the default alert content.
     */
    public void createShareDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        shareDialog = dialog.create();
        View view = LayoutInflater.from(this).inflate(R.layout.quote_dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);// 设置点击弹框外部能否消失
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);// 设置底部显示
        window.setWindowAnimations(R.style.quote_share_dialog_style);//添加动画
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);// 设置背景
        window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ImageView iv_weibo = view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = view.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Posting delays the capture until scrollView, made visible below, has been laid out.
        // Since the three share buttons get their listeners only inside this runnable, taps before
        // the capture do nothing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Captured once per dialog and shared by all three channel buttons.
                final Bitmap bitmap = getBitMap();

                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(0, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(1, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(2, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        // Runs before the posted capture, so the hidden share layout is visible by the time
        // getBitMap draws it.
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss(this);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showLoading(this);
    }

    public void loadStockQuote() {
        // Ids are gathered in a fixed order: today's groups first, then history's, each group's
        // stocks in sequence.
        List<String> list = new ArrayList<>();
        for (HotStocksForesightBean.DataBean.TodayBean todayBean : todaylist) {
            for (HotStocksForesightBean.DataBean.TodayBean.StocksBean stocksBean : todayBean.getStocks()) {
                list.add(stocksBean.getSid());
            }
        }
        for (HotStocksForesightBean.DataBean.HistoryBean historyBean : historylist) {
            for (HotStocksForesightBean.DataBean.HistoryBean.StocksBeanX stocksBeanX : historyBean.getStocks()) {
                list.add(stocksBeanX.getSid());
            }
        }
        //从api取来的数据
        QueryApi.queryQuotes(this, list, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> holdInfoBeans) {
                //刷新界面，更新涨幅
                int count = 0;
                for (int i = 0; i < todaylist.size(); i++) {
                    for (int j = 0; j < todaylist.get(i).getStocks().size(); j++) {
                        todaylist.get(i).getStocks().get(j).setRiseRate(holdInfoBeans.get(count).getRiseRate());
                        count++;
                    }
                }
                for (int k = 0; k < historylist.size(); k++) {
                    for (int l = 0; l < historylist.get(k).getStocks().size(); l++) {
                        historylist.get(k).getStocks().get(l).setRiseRate(holdInfoBeans.get(count).getRiseRate());
                        count++;
                    }
                }
                hotStocksAdapter.notifyDataSetChanged();
                hotStocksHistoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.img_back_hot_stocks) {
            finish();
        } else if (id == R.id.lcs_ll_isopen) {
            // Measuring with 0, 0 (unspecified specs) gives the list's full content height
            // whatever its current animated height; that height is converted to dp for
            // HiddenAnimUtils.
            rv_hot_stocks_history.measure(0, 0);
            int measuredHeight = rv_hot_stocks_history.getMeasuredHeight();
            int dpHeight = px2dip(this, measuredHeight);
            if (isShow) {
                isShow = !isShow;
                isOpen.setText("收起");
                img_is_open.setImageResource(R.drawable.lcs_history_up);
            } else {
                isShow = !isShow;
                isOpen.setText("展开");
                img_is_open.setImageResource(R.drawable.lcs_history_down);
            }
            // A new animation helper is made on each click and toggles the history list between
            // hidden and its measured height.
            HiddenAnimUtils hiddenAnimUtils = HiddenAnimUtils.newInstance(this, rv_hot_stocks_history, img_is_open, dpHeight);
            hiddenAnimUtils.toggle();
        } else if (id == R.id.tv_share_stocks) {
            //热股前瞻分享点击次数
            AppUtil.buriedPoint(HotStocksForesightActivity.this, "click_rgqz_share)");
            createShareDialog();
        } else if (id == R.id.btn_cancel) {
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * px转换dip
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp; for example, 301 px at density
        // 2.0 gives 150.5 + 0.5 = 151.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the polling loop; the thread ends at its next check.
        needLoad = false;
        if (persenter != null) {
            persenter.onDestroy();
            persenter = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap the lifecycle work here and in the other lifecycle methods.
        NBSTraceEngine.startTracing(HotStocksForesightActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBar(this, R.layout.quote_activity_hot_stocks_foresight);
        // Read before initView so that showPermission, at the end of this method, sees it;
        // initView must run first because setListener, initData and showPermission all use the
        // views it finds.
        userTOTStockPermission = AppUtil.hasChooseStockAndHotStockPermission("TYPE_TOT");

        initView();
        setListener();
        initData();
        showPermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotStocksForesightActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void shareSuccess() {
        // Saves the permission, refreshes the expiry label and the lists, and hides the banner. It
        // runs after shareScrollView has already dismissed the dialog, and recycles the captured
        // bitmap, which later shares capture again.
        AppUtil.setChooseStockAndHotStockPermission("TYPE_TOT", true);
        setTime();
        hotStocksAdapter.notifyDataSetChanged();
        hotStocksHistoryAdapter.notifyDataSetChanged();
        rl_share.setVisibility(View.GONE);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void showDatas(HotStocksForesightBean.DataBean data) {
        // Set before the checks, so even a response that shows the error view leaves needLoad
        // true.
        needLoad = true;

        // If any of history, today or update time is null, the error view is shown and the lists
        // keep their previous contents.
        if (data.getHistory() == null || data.getToday() == null | data.getU_time() == null) {
            showError("");
            return;
        }
        todaylist.clear();
        historylist.clear();
        empty_view.setVisibility(View.GONE);
        if (userTOTStockPermission) {
            tv_time.setVisibility(View.VISIBLE);
        }
        // Keeps the text before the first "T"; a value of the form dateTtime yields only the date
        // part, and a value with no "T" is used whole.
        String s = data.getU_time().split("T")[0];
        tv_hot_refresh.setText("更新时间:" + s);
        tvShareTime.setText("更新时间:" + s);
        lcs_lin.setVisibility(View.VISIBLE);
        // The lists are refilled without notifying the adapters; a newly started poller calls
        // loadStockQuote at once and notifies, and a poller that is already running does so within
        // 3 seconds.
        todaylist.addAll(data.getToday());
        historylist.addAll(data.getHistory());

        // 已有轮询线程在运行时不再重复启动
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = null;
            loadThread = new LoadThread();
            loadThread.start();
        }
    }

    @Override
    public void showError(String msg) {
        // The message is ignored; every error shows the same no-network view with a retry button.
        show_networkerror();
    }
    /*
     * 返回键
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode, HotStocksForesightActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotStocksForesightActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotStocksForesightActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotStocksForesightActivity.class.getName());
        super.onStop();
    }
}
