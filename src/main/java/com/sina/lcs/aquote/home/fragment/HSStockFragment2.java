/*
 * Shows a market quotation tab as a pull-to-refresh list whose rows are drawn by prebuilt view
 * holders kept in a keyed map and shared with the adapter. HsQuoteVm fetches quote, ad, northward
 * and distribution data, and LiveData observers push each result into the adapter or straight into
 * the matching holder. onResume posts a short-delayed runnable that builds the adapter with
 * placeholder rows and makes the first load, while a repeating task reloads every 30 seconds when
 * visible and online between hours 9 and 15. Pull-to-refresh and refreshWithAnim reload all four
 * requests plus the stock ranking holder, and reaching the last row shows a push guide dialog one
 * time.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.DistributionComData;
import com.mvvm.MvvmBaseFragment;
import com.mvvm.DataBindingConfig;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.bean.MultiQuotationHsModel;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.IndexAllActivity;
import com.sina.lcs.aquote.home.adapter.QuotationHsAdapter;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.viewholder.AdvertisementVH;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.HsQuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.aquote.viewmodel.HsQuoteVm;
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.FragmentPlateFragment2Binding;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.network.common.util.NetworkUtil2;
import com.pelrezo.framework.network.httpserver.RepeatingTask;
import com.pelrezo.framework.util.LifecycleDispatcher;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


@NBSInstrumented
public class HSStockFragment2 extends MvvmBaseFragment {
    /**
     * Trace unit field used by the tracing instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Placeholder rows built by initDefaultData; it is created lazily there and emptied right
     * after being handed to the adapter.
     */
    List<MultiQuotationHsModel> hsModels;
    private QuotationHsAdapter quotationHsAdapter;

    private FragmentPlateFragment2Binding mBinding;
    private LinearLayoutManager layoutManager;

    private HsQuoteVm hsQuoteVm;

    /**
     * Visit timer: onResume starts it and onPause reads the elapsed time for the leave event.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Set once the first load has run from mRunnable; nothing here resets it, so that runnable
     * loads and reports the visit only the first time.
     */
    private boolean isLoadData = false;
    /**
     * Set before the push guide dialog is first shown and never cleared here, so scrolling to the
     * end shows it at most once per fragment instance.
     */
    private boolean hasShowDialog = false;
    private DialogFragment mDialogFragment;
    private boolean isInitData = false;

    /**
     * Guards initViewHolderAndAdapterIfNedd; reset in onDestroyView so a new view gets its own
     * adapter.
     */
    boolean isInitAdapter = false;

    private QuoteActivityViewModel quoteActivityViewModel;

    /**
     * Holders keyed by row type; the adapter is built on this map, and the fragment also looks up
     * "market_banner", "beixiang" and "stock_ranking" here to bind side data into them directly.
     */
    private HashMap<String, RecyclerView.ViewHolder> viewHolderHashMap = new HashMap<>();

    /**
     * Index-block click handler: reports a click event for the tapped index, then opens either the
     * full index list or the stock detail page.
     */
    private HsQuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> toStockDetailActivityListener = (context, result) -> {
        String symbol = result.getSymbol();

        String sensor_zhiShuTab = null;
        int item_index = -1;
        // Maps the five known index symbols to positions 0 to 4; any other symbol leaves
        // item_index at -1, so no event name is set below.
        switch (symbol) {
            case "sh000001":
                item_index = 0;
                break;
            case "sz399001":
                item_index = 1;
                break;
            case "sz399006":
                item_index = 2;
                break;
            case "sh000300":
                item_index = 3;
                break;
            case "sh000016":
                item_index = 4;
                break;
        }
        // Turns the position into the event name, e.g. "sz399006" gives index 2 and the third
        // name; for -1 sensor_zhiShuTab stays null.
        switch (item_index) {
            case 0:
                sensor_zhiShuTab = "行情首页沪深tab_上证指数";
                break;
            case 1:
                sensor_zhiShuTab = "行情首页沪深tab_深证指数";
                break;
            case 2:
                sensor_zhiShuTab = "行情首页沪深tab_创业板指";
                break;
            case 3:
                sensor_zhiShuTab = "行情首页沪深tab_沪深300";
                break;
            case 4:
                sensor_zhiShuTab = "行情首页沪深tab_上证50";
                break;
        }
        // This click event is reported before the branch below, so a footer tap reports it and
        // then a second "more indices" event.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.setEventName(sensor_zhiShuTab);
        EventReporter.report(clickEvent);
        // A result tagged as the footer row stands for the "all indices" entry rather than one
        // stock symbol.
        if ("TYPE_ITEM_TYPE_FOOTER".equals(result.getTag())) {
            Intent intent = new Intent(context, IndexAllActivity.class);
            context.startActivity(intent);
            clickEvent = new ClickEvent();
            clickEvent.setEventName("行情_沪深_更多指数");
            clickEvent.report();
        } else {
            StockDetailNavHelper.startStockDetailActivity(context, result.getSymbol());
        }
    };

    /**
     * Opens the fund flow list with the market type passed as the "CURRENT_TYPE" extra, then
     * reports the click.
     */
    private View.OnClickListener toFundPlateListener = v -> {
        Intent intent = new Intent(v.getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        v.getContext().startActivity(intent);
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.setEventName("行情首页沪深tab_资金净流入");
        clickEvent.report();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Opens the up/down limit comparison web page through the shared navigator and reports the
     * click.
     */
    private View.OnClickListener toUDCompareH5ActivityListener = v -> {
        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://market.example/wap/marketSituation.html#/marketSituation/priceContrast");
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.setEventName("行情首页沪深tab_涨跌停对比");
        clickEvent.report();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Guards initOtherViewHolderIfNeed; cleared in onDestroyView along with the other init flags.
     */
    private boolean otherVHInit = false;//init other view holder

    /**
     * The flag is set before building, so this runs once per view. The containsKey checks keep any
     * holder already in the map.
     */
    private void initOtherViewHolderIfNeed() {
        if (otherVHInit) {
            return;
        }
        otherVHInit = true;

        if (!viewHolderHashMap.containsKey("beixiang")) {
            viewHolderHashMap.put("beixiang", new QuotationCommentPublishVH(mBinding.rcList));
        }
        if (!viewHolderHashMap.containsKey("plate_changes")) {
            viewHolderHashMap.put("plate_changes", new HandicapChangeVH(mBinding.rcList));
        }
        if (!viewHolderHashMap.containsKey("stock_signal")) {
            viewHolderHashMap.put("stock_signal", new MarketChanceViewHolder(this, mBinding.rcList));
        }

        if (!viewHolderHashMap.containsKey("stock_ranking")) {
            viewHolderHashMap.put("stock_ranking", StockRankVH.Companion.getViewHolder(this, mBinding.rcList, 10));
        }
    }


    /**
     * Runs once per view. The map is cleared and refilled with the five base holders before
     * the adapter takes it. Placeholder rows then go in, in order: market_index, market,
     * hot_plate, strong_stock.
     */
    private void initViewHolderAndAdapterIfNedd() {
        if (isInitAdapter) {
            return;
        }
        isInitAdapter = true;

        // Holders must be in the map before the adapter is constructed, since the adapter takes
        // the map as given.
        initViewHolderStepup1();
        quotationHsAdapter = new QuotationHsAdapter(viewHolderHashMap);
        mBinding.rcList.setAdapter(quotationHsAdapter);

        // The four placeholder rows let the list show its sections before any quote result
        // arrives.
        initDefaultData();
        quotationHsAdapter.updateData(hsModels);
        hsModels.clear();
    }

    /**
     * Clearing first drops holders built for an earlier view, whose parent RecyclerView no longer
     * exists.
     */
    private void initViewHolderStepup1() {
        viewHolderHashMap.clear();
        viewHolderHashMap.put("market_index", new HsQuoteIndexBlocksVH(this, mBinding.rcList, toStockDetailActivityListener, null));
        viewHolderHashMap.put("market_banner", new AdvertisementVH(mBinding.rcList));//广告
        viewHolderHashMap.put("market_comment", new MarketCommentVH(mBinding.rcList.getContext(), getChildFragmentManager()));
        viewHolderHashMap.put("market", new MarketSurveyVH3(mBinding.rcList.getContext(), toFundPlateListener, toUDCompareH5ActivityListener));
        viewHolderHashMap.put("hot_plate", new HotPlateVH(this, mBinding.rcList.getContext()));
    }

    /**
     * Reuses the list when it exists and clears it, so repeated calls never stack duplicate
     * placeholder rows.
     */
    private void initDefaultData() {
        if (hsModels == null) {
            hsModels = new ArrayList<>();
        }
        hsModels.clear();

        MultiQuotationHsModel marketIndex = new MultiQuotationHsModel();
        marketIndex.type = "market_index";
        hsModels.add(marketIndex);

        MultiQuotationHsModel market = new MultiQuotationHsModel();
        market.type = "market";
        hsModels.add(market);

        MultiQuotationHsModel hotPlate = new MultiQuotationHsModel();
        hotPlate.type = "hot_plate";
        hsModels.add(hotPlate);

        MultiQuotationHsModel strongStock = new MultiQuotationHsModel();
        strongStock.type = "strong_stock";
        hsModels.add(strongStock);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the layout's vm variable to hsQuoteVm as it is at call time, so initViewModel has
        // to have set it first.
        return new DataBindingConfig(R.layout.fragment_plate_fragment2, BR.vm, hsQuoteVm);
    }

    @Override
    public void initData() {
        isInitData = true;
        // Polls every 30000 ms through a task tied to the fragment's lifecycle; each tick skips
        // when offline or when the fragment is not visible.
        LifecycleDispatcher.addObservers(this, new RepeatingTask(() -> {
            if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
                return;
            }
            if (!isVisible()) {
                return;
            }
            //只在9点到15点之间刷新数据
            int hourOfDay = DateUtil.getHourOfDay(null);
            // Both bounds are inclusive on the hour, so 15:40 gives hour 15 and loads, while 16:05
            // gives 16 and is skipped.
            if (hourOfDay >= 9 && hourOfDay <= 15) {
                loadData(false);
            }
        }, 30000));

        // Observers use the view lifecycle owner, so they stop with this view and initData must
        // run again for a recreated one.
        hsQuoteVm.getHsQuoteModel().observe(getViewLifecycleOwner(), new Observer<List<MultiQuotationHsModel>>() {
            @Override
            public void onChanged(List<MultiQuotationHsModel> list) {
                mBinding.lcsRefreshLayout.finishRefresh();
                // The extra section holders are created only on the first quote result, even a
                // null one. Northward and distribution results that arrive earlier find no
                // "beixiang" holder and are not bound. A result can come before the resume's
                // runnable has made the adapter (the poll loads at once in trading hours).
                initViewHolderAndAdapterIfNedd();
                initOtherViewHolderIfNeed();

                if (list == null) {
                    return;
                }
                quotationHsAdapter.updateData(list);
            }
        });
        // True shows the refresh notice toast and false hides it.
        hsQuoteVm.getRefreshNoticeState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtil2.show();
                } else {
                    ToastUtil2.hide();
                }
            }
        });
        // Pushes the floating ad data into the banner holder directly instead of through the
        // adapter's row list.
        hsQuoteVm.getAdFloatModel().observe(getViewLifecycleOwner(), new Observer<FloatAdvBean>() {
            @Override
            public void onChanged(FloatAdvBean floatAdvBean) {

                if (viewHolderHashMap.containsKey("market_banner")) {
                    RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("market_banner");
                    if (viewHolder != null && viewHolder instanceof AdvertisementVH) {
                        ((AdvertisementVH) viewHolder).onBind(floatAdvBean);
                    } else {
                        ((AdvertisementVH) viewHolder).onBind(null);
                    }
                }
            }
        });

        // Northward results and distribution results below both end up in the same "beixiang"
        // holder.
        hsQuoteVm.getNorthwardModel().observe(getViewLifecycleOwner(), new Observer<MarketContentModel>() {
            @Override
            public void onChanged(MarketContentModel marketContentModel) {
                refreshBeiXiang(marketContentModel);
            }
        });

        hsQuoteVm.getDistributionModel().observe(getViewLifecycleOwner(), new Observer<DistributionComData>() {
            @Override
            public void onChanged(DistributionComData distributionComData) {
                refreshZhangdie(distributionComData);
            }
        });

    }

    @Override
    public void initView() {
        // The binding comes from the base class, which inflates the layout named in
        // getDataBindingConfig.
        mBinding = (FragmentPlateFragment2Binding) getBinding();

        mBinding.lcsRefreshLayout.setEnableRefresh(true);
        mBinding.lcsRefreshLayout.setEnableLoadMore(false);
        // A pull reloads with the progress flag set and also tells the activity-scoped view model
        // to refresh its floating ad.
        mBinding.lcsRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
            quoteActivityViewModel.getFloatAvRefresh().setValue(true);
        });
        // Tells the RecyclerView its own size does not change when adapter content changes, which
        // saves relayouts on each update.
        mBinding.rcList.setHasFixedSize(true);
        // Lays out an extra screen height beyond the visible area, so holders below the fold are
        // bound before the user scrolls to them.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return ScreenUtil.getScreenHeight(getActivity());
            }
        };

        mBinding.rcList.setLayoutManager(layoutManager);
        mBinding.rcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops, so the end-of-list test runs once per fling
                // rather than on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasShowDialog) {
                        return;
                    }
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Position 0 as the last visible row means the list fits on one row or is
                    // empty, which is not treated as reaching the end.
                    if (lastItemPosition == 0) {
                        return;
                    }
                    // Reaching the end means the last visible position equals itemCount - 1, e.g.
                    // with the four placeholder rows that is position 3.
                    if (quotationHsAdapter != null && lastItemPosition == quotationHsAdapter.getItemCount() - 1) {
                        hasShowDialog = true;
                        showPushGuideDialog();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        // The fragment-scoped model owns this tab's data; the activity-scoped one is shared with
        // the host to signal ad refreshes.
        hsQuoteVm = getFragmentScopeViewModel(HsQuoteVm.class);
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel.class);
    }

    /**
     * 加载首页数据
     */
    private void loadData(boolean showProgressDialog) {
        // Only the quote request receives the progress flag: true for pull-to-refresh, false for
        // the poll and the first load.
        hsQuoteVm.getHSStockQuotationNew(showProgressDialog);
        hsQuoteVm.getAdData();
        hsQuoteVm.getNorthwardData();
        hsQuoteVm.getDistributionData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2", container);
        // The base class creates the binding and view here, so initData below can observe against
        // this view's lifecycle owner.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Skips a second registration if initData has already run for this view; onDestroyView
        // clears the flag.
        if (!isInitData) {
            initData();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags lets a recreated view register its observers again against the new
        // view lifecycle owner, and build its holders and adapter on its own list.
        isInitData = false;
        isInitAdapter = false;
        otherVHInit = false;
    }

    @Override
    public void onPause() {
        // Tracing pause call, passing whether the fragment is still visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(HSStockFragment2.class.getName(), isVisible());
        super.onPause();
        isResume = false;
        // Stops a pending first-load run so nothing loads after leaving. The leave event's
        // duration comes from the timer started in onResume.
        mHandler.removeCallbacks(mRunnable);
        PageLeaveEvent leaveEvent = new PageLeaveEvent();
        leaveEvent.setEventName("行情_沪深tab离开");
        leaveEvent.setDuration(lcsTimeUtils.getVisitStringTime());
        EventReporter.report(leaveEvent);
    }

    /**
     * Binds distribution data only when the "beixiang" holder exists, which is after the first
     * quote result; earlier data is dropped.
     */
    private void refreshZhangdie(DistributionComData distributionComData) {
        if (viewHolderHashMap.containsKey("beixiang")) {
            RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("beixiang");

            if (viewHolder != null && viewHolder instanceof QuotationCommentPublishVH) {
                ((QuotationCommentPublishVH) viewHolder).onBind(distributionComData);
            }
        }
    }

    private void refreshBeiXiang(MarketContentModel marketContentModel) {
        if (viewHolderHashMap.containsKey("beixiang")) {
            RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("beixiang");

            if (viewHolder != null && viewHolder instanceof QuotationCommentPublishVH) {
                ((QuotationCommentPublishVH) viewHolder).onBind(marketContentModel);
            }
        }
    }

    /**
     * True between onResume and onPause; mRunnable checks it so a delayed run after leaving does
     * not load.
     */
    private boolean isResume = false;
    /**
     * Uses the looper of the thread that creates the fragment; it only delays mRunnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Builds the adapter even when offline or already loaded, so the placeholder rows appear on
     * every resume of a new view.
     */
    private Runnable mRunnable = () -> {
        initViewHolderAndAdapterIfNedd();
        // All three must hold: still resumed, first load not yet done, and a network connection
        // available.
        if (isResume && !isLoadData && NetworkUtil2.isNetworkAvailable(getActivity())) {
            EventReporter.report(new PageVisitEvent().setEventName("行情_沪深tab访问"));

            loadData(false);
            // Set after the requests start, so a resume while offline leaves it false and the next
            // resume tries again.
            isLoadData = true;
        }
    };

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2");
        super.onResume();
        isResume = true;
        lcsTimeUtils.startVisiting();
        // Removing before posting keeps at most one pending run when resumes happen in quick
        // succession.
        mHandler.removeCallbacks(mRunnable);
        // The 50 ms delay lets the resume finish before the adapter is built and loading starts.
        mHandler.postDelayed(mRunnable, 50);

        NBSFragmentSession.fragmentSessionResumeEnd(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2");
    }

    /**
     * 刷新
     *
     * @param showAnim 是否显示刷新动画
     */
    public void refreshWithAnim(final boolean showAnim) {
        // Does nothing when detached or hidden, so refreshes asked for while another tab is
        // showing are dropped.
        if (getContext() == null || !isVisible()) {
            return;
        }

        // Scrolling to the top first puts the refresh header where the animation can be seen.
        if (showAnim) {
            mBinding.rcList.stopScroll();
            mBinding.rcList.scrollToPosition(0);
        }
        // Waits 100 ms so the scroll to position 0 is laid out before the refresh starts.
        mBinding.lcsRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showAnim) {
                    mBinding.lcsRefreshLayout.autoRefresh();
                } else {
                    //直接刷新
                    refreshData();
                }
            }
        }, 100);
    }

    /**
     * The ranking holder loads its own data through refresh() and is not fed by the view model's
     * observers.
     */
    private void refreshStockRank() {
        if (viewHolderHashMap.containsKey("stock_ranking")) {
            RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("stock_ranking");
            if (viewHolder != null && viewHolder instanceof StockRankVH) {
                ((StockRankVH) viewHolder).refresh();
            }
        }
    }

    /**
     * Full refresh: all four view model requests with the progress flag, plus the ranking holder.
     */
    private void refreshData() {
        loadData(true);
        refreshStockRank();
    }

    private void showPushGuideDialog() {
        // Returns when the activity is gone, since a dialog cannot be shown on a finishing or
        // destroyed activity.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // The dialog is created once through the navigator and cached in mDialogFragment for later
        // calls.
        if (mDialogFragment == null) {
            mDialogFragment = QuotationHelper.getInstance().getNavigator().createPushGuideDialog(getActivity());
        }
        // Skips showing when that same dialog is already on screen.
        if (mDialogFragment != null && mDialogFragment.isVisible()) {
            return;
        }
        QuotationHelper.getInstance().getNavigator().showPushGuideDialog(getActivity(), getActivity().getSupportFragmentManager(), mDialogFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracingInFragment(HSStockFragment2.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HSStockFragment2.class.getName());
    }

    @Override
    public void onStart() {
        // Tracing calls wrap super.onStart to time the start phase.
        NBSFragmentSession.getInstance().fragmentSessionStarted(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HSStockFragment2.class.getName(), "com.sina.lcs.aquote.home.fragment.HSStockFragment2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint change to the tracing session before passing it on.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HSStockFragment2.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
