/*
 * Shows a paged list of stocks from StrongStockRankVm, with pull-to-refresh, a retry button and a
 * header that reorders the loaded rows by five-day turnover rate. onCreate builds the views and
 * sends the first request in initView, then initData observes the view model's LiveData for the
 * refresh flag, errors and page results. page holds the next page to request and is incremented by
 * every loadData call. A result that arrives while page is 2 is therefore treated as the first
 * page and replaces the list, while later pages are appended. Refresh and retry reset page to 1.
 * Sorting works only on rows already in the adapter.
 */
package com.sina.lcs.aquote.quote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mvvm.MvvmBaseActivity;
import com.mvvm.DataBindingConfig;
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
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewmodel.StrongStockRankVm;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StrongStockAdapter;
import com.sina.lcs.quotation.databinding.QuoteActivityStockRankBinding;
import com.sina.lcs.quotation.model.NPageStockModel;
import com.sina.lcs.quotation.model.NStockModel;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 近五日强势榜单
 */
@NBSInstrumented
public class StrongStockRankActivity extends MvvmBaseActivity implements LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    public static final String RANK_TYPE = "rank_type";
    /**
     * The two sort states; onRateClicked flips between them with 1 - currentRank.
     */
    private static final int PROFIT_RANK = 0;
    private static final int LOSS_RANK = 1;

    private static final String TAG = StrongStockRankActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Starts at PROFIT_RANK, so the first tap on the rate header switches to LOSS_RANK and sorts
     * descending.
     */
    private int currentRank = PROFIT_RANK;
    /**
     * Next page number to request, starting at 1; loadData sends it and then increments it.
     */
    private int page = 1;
    /**
     * Number of rows requested per page.
     */
    private int page_num = 20;

    private QuoteActivityStockRankBinding binding;
    private StrongStockRankVm strongStockRankVm;
    private StrongStockAdapter adapter;
    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;

    /**
     * Holds the sorted copy handed to the adapter after each header tap.
     */
    private List<NStockModel> mDataList = new ArrayList<>();

    private void initData() {
        // Ends the pull-to-refresh animation whenever the view model reports that a refresh has
        // finished.
        strongStockRankVm.isFinishRefresh().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setRefreshing(aBoolean);
            }
        });

        // 加载失败
        strongStockRankVm.getErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showError) {
                // Only a true value acts; false leaves the current view alone.
                if (showError) {
                    showError();
                }
            }
        });

        strongStockRankVm.getStockRankModel().observe(this, new Observer<NPageStockModel>() {
            @Override
            public void onChanged(NPageStockModel data) {
                if (StrongStockRankActivity.this == null) {
                    return;
                }
                // loadData 请求后页码已自增，第一页返回时 page 为 2
                if (page == 2) {
                    // The first page, whether from the initial load, a refresh or a retry,
                    // replaces whatever was shown.
                    adapter.setDataList(data.getData());
                } else {
                    adapter.add(data.getData());
                }
                // Runs after every page, so an empty first page switches to the empty state.
                showContent();
            }
        });
    }

    private void initProgressWidget() {
        binding.progressWidget.findViewById(R.id.tv_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Resetting page to 1 makes the response land in the replace branch of the
                        // page observer.
                        binding.progressWidget.showProgress();
                        page = 1;
                        loadData(true);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    private void initView() {
        binding = (QuoteActivityStockRankBinding) getBinding();

        TextView centerTitleTv = this.findViewById(R.id.common_toolbar_title);
        Toolbar toolbar = this.findViewById(R.id.common_toolbar);
        centerTitleTv.setText("近五日强势榜");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StrongStockRankActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The progress view stays up until the first response or error arrives.
        binding.progressWidget.showProgress();

        // The layout's own load-more gesture is off; the layout drives only pull-to-refresh.
        binding.swipeContainerView.setEnableLoadMore(false);


        binding.tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onRateClicked();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new StrongStockAdapter(this, StrongStockAdapter.five_strong_page);
        binding.recyclerView.setAdapter(adapter);

        binding.swipeContainerView.setOnRefreshListener(this);

        initProgressWidget();
        // The arrow starts in the unselected state because freshly loaded rows are in the order
        // the view model returned them.
        setupDrawable(true);
        // The first request is sent here, before initData registers observers; LiveData hands its
        // latest value to an observer once it becomes active, so the response still reaches the
        // list.
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // Post-increment: the request uses the current page, and page then points at the next one.
        strongStockRankVm.queryStrongStock(page_num, page++);
    }

    private void onRateClicked() {
        // Toggles between 0 and 1; e.g. the first tap goes from 0 to 1, giving descending order
        // with a down arrow, and the second tap gives ascending order with an up arrow.
        currentRank = 1 - currentRank;
        setupDrawable(false);

        // With no rows loaded, only the arrow changes.
        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            // Sorting a copy leaves the adapter's own list untouched until the result is handed
            // over.
            ArrayList<NStockModel> sortedList = new ArrayList<>(adapter.getDataList());

            // 按五日换手率升序排列
            Collections.sort(sortedList, new Comparator<NStockModel>() {
                @Override
                public int compare(NStockModel leftE, NStockModel rightE) {
                    // A rate that fails to parse counts as 0.
                    float left = 0f;
                    float right = 0f;
                    try {
                        left = Float.parseFloat(leftE.getFive_turnover_rate().replace("%", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        right = Float.parseFloat(rightE.getFive_turnover_rate().replace("%", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Compares the parsed numbers, so "9%" sorts before "10%", unlike a string
                    // comparison.
                    return Float.compare(left, right);
                }
            });
            // LOSS_RANK shows the same order reversed, highest rate first.
            if (currentRank == LOSS_RANK) {
                Collections.reverse(sortedList);
            }

            mDataList.clear();
            mDataList.addAll(sortedList);
            adapter.setDataList(mDataList);
        }
    }

    private void setRefreshing(boolean refreshing) {
        SmartRefreshLayout swipeContainerView = binding.swipeContainerView;
        if (swipeContainerView != null) {
            // The observed flag is passed to finishRefresh as the success state.
            swipeContainerView.finishRefresh(refreshing);
        }
    }

    private void setupDrawable(boolean isRefresh) {
        // Compound drawables need explicit bounds; the arrow is 7 x 9 dp, converted to pixels.
        int dw = DensityUtil.convertDpToPx(this, 7);
        int dh = DensityUtil.convertDpToPx(this, 9);

        Drawable drawable;
        // isRefresh shows the neutral arrow; otherwise the up arrow marks PROFIT_RANK and the down
        // arrow LOSS_RANK. currentRank is kept on refresh, so the next tap still flips from its
        // last value.
        if (isRefresh) {
            drawable = getResources().getDrawable(R.mipmap.quote_list_arrow_unselected);
        } else {
            drawable = getResources().getDrawable(currentRank == PROFIT_RANK ? R.mipmap.quote_list_arrow_up : R.mipmap.quote_list_arrow_down);
        }
        drawable.setBounds(0, 0, dw, dh);
        binding.tvRate.setCompoundDrawables(null, null, drawable, null);
    }

    private void showContent() {
        // Checked after the adapter update, so an empty result switches to the empty view and sets
        // its text.
        if (adapter.getItemCount() == 0) {
            binding.progressWidget.showEmpty();
            binding.progressWidget.setEmptyText("暂无数据");
        } else {
            binding.progressWidget.showContent();
        }
    }

    private void showError() {
        // If rows are already shown, a failure keeps them visible and shows only a toast; the full
        // error view, with its retry button, appears only when nothing is loaded.
        if (adapter.getItemCount() == 0) {
            binding.progressWidget.showError();
        } else {
            binding.progressWidget.showContent();
            ToastUtil2.showErrorToast();
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the layout's vm variable to strongStockRankVm, which initViewModel assigns, so
        // that has to run before this config is built.
        return new DataBindingConfig(R.layout.quote_activity_stock_rank, BR.vm, strongStockRankVm);
    }

    @Override
    protected void initViewModel() {
        // Activity-scoped view model, shared by every observer registered in initData.
        strongStockRankVm = getActivityScopeViewModel(StrongStockRankVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket the lifecycle work; initView runs before initData because
        // it assigns binding and adapter, which the observer callbacks use.
        NBSTraceEngine.startTracing(StrongStockRankActivity.class.getName());
        super.onCreate(savedInstanceState);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page, which the page observer appends.
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and the arrow; any sorted order is dropped when the first page replaces
        // the list.
        page = 1;
        setupDrawable(true);
        loadData(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, StrongStockRankActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation hooks wrap the super call here and in the other lifecycle overrides; the
        // lifecycle behaviour itself comes from the base activity.
        NBSAppInstrumentation.activityRestartBeginIns(StrongStockRankActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StrongStockRankActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StrongStockRankActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StrongStockRankActivity.class.getName());
        super.onStop();
    }

}
