/*
 * Shows the stocks of one plate as a ranked list. The plate's code, type and name arrive as Intent
 * extras. onCreate reads them, binds the views and toolbar, and observes two LiveData values from
 * the activity-scoped PlateRankVm: one stops the pull-to-refresh animation, the other carries the
 * rows into StockRankAdapter. loadData sends one request of up to 200 rows, sorted in the current
 * direction. It runs on resume while the adapter is empty, on pull-to-refresh, on the retry button
 * and when the sort header is tapped. currentRank is read by both loadData and setupDrawable.
 */
package com.sina.lcs.aquote.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.PlateComData;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewmodel.PlateRankVm;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.util.ToastUtil2;

/**
 * int InPlate 相关界面
 *
 */
@NBSInstrumented
public class InPlateRankActivity extends MvvmBaseActivity implements OnRefreshListener {
    private static final String TAG = InPlateRankActivity.class.getSimpleName();
    /**
     * Intent extra keys read by initIntent for the plate code, plate type and plate name.
     */
    public final static String PLATE_CODE = "plate_key";
    public final static String PLATE_TYPE = "plate_type";
    public final static String PLATE_NAME = "plate_name_key";

    /**
     * currentRank holds either PROFIT_RANK (0) or 1. PROFIT_RANK selects the down arrow and the
     * last request argument 1; the value 1 selects the up arrow and the argument 2.
     */
    private static final int PROFIT_RANK = 0;

    public NBSTraceUnit _nbs_trace;

    private PlateRankVm plateRankVm;
    private int currentRank = PROFIT_RANK;

    private StockRankAdapter adapter;

    TextView mTvProfit;
    RecyclerView mRecyclerView;
    LcsRefreshLayout smartRefreshLayouts;
    private String mPlateKey;
    private int mPlateType;
    private String mPlateName;
    ProgressLayout mProgressWidget;
    public Toolbar commonToolbar;
    TextView tvTitle;
    private AnimationDrawable animationDrawable;

    private int page = 1;
    private boolean isRefresh = false;

    /**
     * The plate type falls back to 1 when the extra is absent. The code and name stay null when
     * their extras are missing.
     */
    private void initIntent() {
        if (getIntent() != null) {
            mPlateKey = getIntent().getStringExtra(PLATE_CODE);
            mPlateName = getIntent().getStringExtra(InPlateRankActivity.PLATE_NAME);
            mPlateType = getIntent().getIntExtra(PLATE_TYPE, 1);
        }
    }

    /**
     * The retry button in the progress widget brings the spinner back and reloads. The plate rank
     * observer replaces the spinner once a reply arrives.
     */
    private void initProgressWidget() {
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mProgressWidget.showProgress();
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run after mPlateName is read and the toolbar views are found. The toolbar becomes the
     * action bar with its built-in title hidden, so only tvTitle shows the plate name.
     */
    private void initToolBar() {
        tvTitle.setText(mPlateName);
        ImageView backBtn = commonToolbar.findViewById(R.id.common_toolbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setSupportActionBar(commonToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Needs mRecyclerView, smartRefreshLayouts, mProgressWidget and mTvProfit already found, so
     * onCreate calls it after the findViewById calls.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this,
                0, R.mipmap.divide_line));

        // The adapter is built with HSRankType.RISE whatever the value of currentRank.
        adapter = new StockRankAdapter(this, HSRankType.RISE);

        // A row tap opens the stock detail for the code of the item at that position in the
        // adapter's current data.
        adapter.setOnItemClickListener((view, position) -> {
            StockDetailNavHelper.startStockDetailActivity(this,adapter.getDatas().get(position).getCode());
        });

        mRecyclerView.setAdapter(adapter);

        // Only pull-down refresh is enabled, because every loadData call asks for page 1 with 200
        // rows.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(this);
        initProgressWidget();
        setupDrawable();
    }

    /**
     * The fromNet flag does not change the request. Each call sends the plate type, the plate key,
     * 1, 200 and 2, followed by 1 for PROFIT_RANK or 2 for the other direction.
     */
    private void loadData(boolean fromNet) {
        Parameter.PlateParameterRequestBody plateParameterRequestBody
                = PostParamBuilder.buildPlateParameterRequestBody(mPlateType,
                mPlateKey, 1, 200, 2, currentRank == PROFIT_RANK ? 1 : 2);

        plateRankVm.queryPlateRankData(plateParameterRequestBody);
    }

    /**
     * The flag goes to finishRefresh as the outcome: showContent passes true, showError passes
     * false. The null check covers calls made before the layout is found.
     */
    private void setRefreshing(boolean refreshing) {
        if (smartRefreshLayouts != null) {
            smartRefreshLayouts.finishRefresh(refreshing);
        }
    }

    /**
     * The arrow is sized 7dp wide by 9dp high from the origin. setCompoundDrawables draws only
     * drawables that already have bounds, so setBounds must come first.
     */
    private void setupDrawable() {
        int left = 0;
        int top = 0;
        int width = DensityUtil.convertDpToPx(this, 7);
        int height = DensityUtil.convertDpToPx(this, 9);
        Drawable arrow = getResources().getDrawable(currentRank == PROFIT_RANK ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        arrow.setBounds(left, top, width, height);
        mTvProfit.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * Picks the empty or content state from the adapter count after refresh. A reply with zero
     * items shows the empty view with its text set; any rows show the list.
     */
    private void showContent() {
        setRefreshing(true);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showEmpty();
            mProgressWidget.setEmptyText("暂无数据");
        } else {
            mProgressWidget.showContent();
        }
    }

    /**
     * The full error page appears only when there are no rows to show. If rows from an earlier
     * load exist, they stay visible and a toast reports the failure.
     */
    private void showError() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showError();
        } else {
            mProgressWidget.showContent();
            ToastUtil2.showErrorToast();
        }
    }


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.quote_activity_in_plate_rank, BR.vm, plateRankVm);
    }

    @Override
    protected void initViewModel() {
        plateRankVm = getActivityScopeViewModel(PlateRankVm.class);
    }

    /**
     * initIntent runs before initToolBar because the toolbar title uses mPlateName.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(InPlateRankActivity.class.getName());
        super.onCreate(savedInstanceState);
        initIntent();
        StatusBarUtil.setCommonUI(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        mTvProfit = findViewById(R.id.tv_profit);
        mRecyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayouts = findViewById(R.id.swipe_container_view);
        mProgressWidget = findViewById(R.id.progress_widget);
        // The spinner stays until the first model reply calls showContent.
        mProgressWidget.showProgress();
        commonToolbar = findViewById(R.id.common_toolbar);
        tvTitle = findViewById(R.id.common_toolbar_title);
        initToolBar();

        // Only a true value ends the refresh animation; false is ignored.
        plateRankVm.isRefreshFinish().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish) {
                    smartRefreshLayouts.finishRefresh();
                }
            }
        });

        // Each reply replaces the adapter rows with its items, then ends in showContent, which
        // picks the content or empty view.
        plateRankVm.getPlateRankModel().observe(this, new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (InPlateRankActivity.this == null) return;
                adapter.refresh(plateComData.getItems());
                if (adapter.getItemCount() == plateComData.getItems().size()) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The top of the window's visible display frame is used as the status bar
                    // height.
                    int statusBarHeight = frame.top;
                    // Compares the list height (rows × 50dp) with the display height less the
                    // status bar, 44dp and 56dp. At density 3 on a 2340px display with a 72px
                    // status bar, the limit is 2340 − 72 − 132 − 168 = 1968px, and 10 rows take
                    // 1500px. Every branch calls showContent.
                    if (adapter.getItemCount() * DensityUtil.dp2px(getResources(), 50) <
                            getResources().getDisplayMetrics().heightPixels - statusBarHeight - DensityUtil.dp2px(getResources(), 44)
                                    - DensityUtil.dp2px(getResources(), 56)) {
                        showContent();
                    } else {
                        showContent();
                    }
                } else {
                    showContent();
                }
            }
        });

        //涨跌幅顺序
        findViewById(R.id.tv_profit).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Flips 0 to 1 and 1 to 0. The flip comes before setupDrawable and loadData
                // because both read currentRank.
                currentRank = 1 - currentRank;
                setupDrawable();
                loadData(true);
                ReportEvent event = new ClickEvent();
                event.setEventName("行业板块详情页_涨跌幅");
                event.report();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Registered on the event bus here and unregistered in onDestroy.
        BusProvider.getInstance().register(this);
        // initView creates the adapter here in onCreate, so it exists before onResume uses it.
        initView();
        // Runs after initToolBar, since it looks up views inside commonToolbar.
        showSearchView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Pull-to-refresh reloads the same sort order. The animation ends through the isRefreshFinish
     * observer or through showContent and showError.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Loads whenever the adapter is empty: on first display and on any return after a load that
     * produced no rows.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InPlateRankActivity.class.getName());
        super.onResume();
        if (adapter.isEmpty()) {
            loadData(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onSearchClicked() {
        ReportEvent event = new ClickEvent();
        event.setEventName("行业板块详情页_搜索");
        event.report();
    }

    /**
     * Only when the toolbar layout has the search icon does this hide the right action container
     * and show the icon. A tap on the icon reports a click event, then opens stock search.
     */
    public void showSearchView() {
        if (commonToolbar != null) {
            LinearLayout layoutActionContainer = (LinearLayout) commonToolbar.findViewById(R.id.common_toolbar_right_action_container);
            ImageView ivCircleToolbarSearch = (ImageView) commonToolbar.findViewById(R.id.iv_circle_toolbar_search);
            if (ivCircleToolbarSearch != null) {
                layoutActionContainer.setVisibility(View.GONE);
                ivCircleToolbarSearch.setVisibility(View.VISIBLE);
                ivCircleToolbarSearch.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onSearchClicked();
                        StockDetailNavHelper.startStockSearchActivity(InPlateRankActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * These lifecycle and key overrides only wrap the super calls with NBS tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,InPlateRankActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InPlateRankActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InPlateRankActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InPlateRankActivity.class.getName());
        super.onStop();
    }

}
