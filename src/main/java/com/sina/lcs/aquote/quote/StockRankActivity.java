/*
 * Screen listing the strong stocks of the last five days, fetched page by page from
 * CommonApi.queryStrongStock and shown through a StrongStockAdapter inside a SmartRefreshLayout.
 * onCreate binds the views and calls initView, which sets up the list and starts the first
 * request. Pull-to-refresh and the progress widget's retry reset page to 1 and replace the list,
 * while onLoadMore appends. Tapping the rate header toggles currentRank and re-sorts the loaded
 * rows by five-day turnover rate, with an arrow icon showing the order. onKeyDown, onRestart,
 * onResume, onStart and onStop just surround the base calls with NBS monitoring hooks.
 */
package com.sina.lcs.aquote.quote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StrongStockAdapter;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NPageStockModel;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HttpApiFactory;
import com.pelrezo.framework.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 近五日强势榜
 *
 */
@NBSInstrumented
public class StockRankActivity extends BaseActivity implements LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    private static final String TAG = "StockRankActivity";

    /**
     * 升序排列
     */
    private static final int PROFIT_RANK = 0;

    /**
     * 降序排列
     */
    private static final int LOSS_RANK = 1;

    public static final String RANK_TYPE = "rank_type";

    public NBSTraceUnit _nbs_trace;

    /**
     * 0 (PROFIT_RANK) means ascending and 1 (LOSS_RANK) descending. onRateClicked flips it with 1
     * - currentRank, so it only holds these two values, and a refresh does not reset it.
     */
    private int currentRank = PROFIT_RANK;

    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;

    private StrongStockAdapter adapter;

    /**
     * Next page to request. loadData sends the current value and post-increments it, so the first
     * call asks for page 1 and leaves 2; refresh and retry set it back to 1 before loading.
     */
    private int page = 1;

    /**
     * Rows requested per page.
     */
    private int page_num = 20;

    /**
     * Holds the rows most recently sorted by onRateClicked and handed to the adapter.
     */
    private List<NStockModel> mDataList = new ArrayList<>();


    /**
     * These views are looked up in onCreate right after setContentView and must be set before
     * initView runs.
     */
    SmartRefreshLayout smartRefreshLayouts;

    ProgressLayout mProgressWidget;

    RecyclerView mRecyclerView;

    TextView mTvRate;

    /**
     * Each loadData call disposes the previous request before replacing this, so onDestroy only
     * needs to dispose the latest one.
     */
    private Disposable disposable;

    /**
     * Wires the tv_refresh control inside the progress widget to reload from page 1, replacing the
     * current rows.
     */
    private void initProgressWidget() {
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The progress state shows until showContent or showError runs for the new
                // request.
                mProgressWidget.showProgress();
                // 重新加载时从第一页开始
                page = 1;
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run after the views are found. It sets a vertical list with StrongStockAdapter in its
     * five_strong_page mode, resets the rate icon to unselected and starts the first load.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StrongStockAdapter(this, StrongStockAdapter.five_strong_page);
        mRecyclerView.setAdapter(adapter);
        smartRefreshLayouts.setOnRefreshListener(this);
        initProgressWidget();

        setupDrawable(true);
        // The first load uses append mode; the adapter is still empty, so the result equals a
        // replace.
        loadData(false);
    }

    private void loadData(boolean isRefreash) {
        // A response still in flight from an earlier request is dropped, so only the latest
        // request can update the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // page++ sends the current page and advances the counter at once, even if the request
        // later fails; e.g. page 3 is requested and page becomes 4.
        disposable = HttpApiFactory.create(CommonApi.class, Domain.APP).queryStrongStock( page_num, page++)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<DataWrapper<NPageStockModel>>() {
                @Override
                public void accept(DataWrapper<NPageStockModel> dataWrapper) throws Exception {
                    if (StockRankActivity.this == null) {
                        return;
                    }
                    // A response without a data body is ignored, which leaves the progress widget
                    // and refresh indicator in their current state.
                    if (dataWrapper.data == null) {
                        return;
                    }
                    // isRefreash replaces the adapter's rows with this page; otherwise the page is
                    // appended after the rows already loaded.
                    if (isRefreash){
                        adapter.setDataList(dataWrapper.data.getData());
                    }else{
                        adapter.add(dataWrapper.data.getData());
                    }
                    showContent();
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (StockRankActivity.this == null) {
                        return;
                    }
                    // Errors from any stage of the request, including the network call, end here
                    // on the main thread.
                    showError();
                }
            });

    }


    /**
     * Toggles the sort order and re-sorts only the rows already loaded; no request is made.
     * Example: from PROFIT_RANK (0) the first tap gives 1, LOSS_RANK, so the rows are sorted
     * descending and the down arrow shows.
     */
    private void onRateClicked() {
        currentRank = 1 -currentRank;

        setupDrawable(false);

        // With no rows, nothing is sorted, but the order and arrow have still changed.
        if(adapter.getDataList() != null && adapter.getDataList().size() > 0){
            // The copy is taken before mDataList is cleared below, so sorting keeps the rows even
            // when the adapter's list is mDataList itself from an earlier tap.
            ArrayList<NStockModel> nStockModels = new ArrayList<>(adapter.getDataList());
            Collections.sort(nStockModels, new Comparator<NStockModel>() {
                @Override
                public int compare(NStockModel nStockModel, NStockModel t1) {
                    Log.d("setupDrawable","compare");
                    // A rate that cannot be parsed counts as 0 and sorts among zero rates. The
                    // percent sign is stripped first, so "3.25%" parses to 3.25.
                    float o1FiveRate = 0;
                    float o2FiveRate = 0;
                    try {
                        o1FiveRate = Float.parseFloat(nStockModel.getFive_turnover_rate().replace("%",""));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    try {
                        o2FiveRate = Float.parseFloat(t1.getFive_turnover_rate().replace("%",""));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    // Float.compare yields ascending order by rate.
                    return Float.compare(o1FiveRate, o2FiveRate);
                }
            });

            // Descending order comes from reversing the ascending sort.
            if(currentRank == LOSS_RANK){
                Collections.reverse(nStockModels);
            }
            // mDataList is refilled in place and passed to the adapter.
            mDataList.clear();
            mDataList.addAll(nStockModels);
            adapter.setDataList(mDataList);
        }

    }

    /**
     * enable is passed to SmartRefreshLayout.finishRefresh as its success flag, which ends the
     * pull-to-refresh animation.
     */
    private void setRefreshing(boolean enable) {
        if (smartRefreshLayouts != null) {
            smartRefreshLayouts.finishRefresh(enable);
        }
    }

    /**
     * Puts an arrow icon to the right of the rate label, sized 7dp by 9dp. initState shows the
     * neutral arrow; otherwise PROFIT_RANK shows the up arrow and LOSS_RANK the down arrow.
     */
    private void setupDrawable(boolean initState) {
        int w = DensityUtil.convertDpToPx(this, 7);
        int h = DensityUtil.convertDpToPx(this, 9);
        Drawable drawable = null;
        if (initState) {
            drawable = this.getResources().getDrawable(R.mipmap.quote_list_arrow_unselected);
        } else {
            if (currentRank == PROFIT_RANK) {
                drawable = this.getResources().getDrawable(R.mipmap.quote_list_arrow_up);
            } else {
                drawable = this.getResources().getDrawable(R.mipmap.quote_list_arrow_down);
            }
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so setBounds must
        // come first or the icon has no size.
        drawable.setBounds(0, 0, w, h);
        mTvRate.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Called after a successful load. It ends the refresh as successful and shows the empty text
     * when the adapter holds no rows, or the list otherwise.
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
     * On failure the full error view appears only when nothing is loaded; with rows already shown,
     * the list stays visible and the error is only logged.
     */
    private void showError() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showError();
        } else {
            mProgressWidget.showContent();
            LogUtils.logError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end,
        // bracketing the whole creation.
        NBSTraceEngine.startTracing(StockRankActivity.class.getName());
        super.onCreate(savedInstanceState);

        initIntent();
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.quote_activity_stock_rank);
        mTvRate = findViewById(R.id.tv_rate);
        mRecyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayouts = findViewById(R.id.swipe_container_view);
        mProgressWidget = findViewById(R.id.progress_widget);

        // The progress view shows until the first response arrives.
        mProgressWidget.showProgress();
        // Turns off SmartRefreshLayout's pull-up load more; only pull-to-refresh stays active on
        // this layout.
        smartRefreshLayouts.setEnableLoadMore(false);

        mTvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onRateClicked();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // initView runs last because it uses the views found above and starts the first request.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initIntent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the latest request so its callbacks do not reach the adapter and views after
        // destruction.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        setTitle("近五日强势榜");
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and the unselected arrow, and the new rows arrive in server order;
        // currentRank keeps its value, so the next rate tap toggles from it.
        page = 1;
        setupDrawable(true);
        loadData(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockRankActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StockRankActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockRankActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StockRankActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StockRankActivity.class.getName());
        super.onStop();
    }
}
