/*
 * Shows the Shanghai/Shenzhen quotation page: a pull-to-refresh layout whose content an
 * HSStockItemViewManager fills from three HTTP requests (stock lists, a floating ad, market
 * content distribution) and from live index quotes. initData sets up a 30-second repeating load,
 * the refresh listener and six default market/code pairs. onResume subscribes those pairs to live
 * quotes and does the first load; onPause and onDestroy unsubscribe them. The first successful
 * list response adds the returned index symbols to the set and subscribes again. Live updates
 * reach onQuoMsgListener, which sends matching ones through QuoteLogic into the manager's index
 * block holder.
 */
package com.sina.lcs.aquote.home.fragment;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.reporter.PageLeaveReport;
import com.reporter.PageVisitReport;
import com.reporter.ReportEvent;
import com.reporter.ReportSender;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.adapter.HSStockItemViewManager;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseStockFragment;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lcs.view.ObservableScrollView;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.util.net.NetworkStatus;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HttpApiFactory;
import com.pelrezo.framework.network.httpserver.RepeatingTask;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.LogUtils;
import com.pelrezo.framework.util.LifecycleDispatcher;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 行情组件 - 沪深
 */
public class HSStockFragment extends BaseStockFragment implements HSStockItemViewManager.OnStockRankVisibleListener {
    /**
     * Log tag for the subscribe and unsubscribe messages.
     */
    private final String TAG = "HSStockFragment";
    /**
     * The root view cast to the refresh layout in initData; response handlers call finishRefresh
     * on it to stop a user-started refresh.
     */
    private SmartRefreshLayout content_view;

    /**
     * Makes the first onResume with network do the initial load; later loads come from the
     * repeating task, manual refreshes and ApiEvents.
     */
    private boolean isLoadData = false;
    private HSStockItemViewManager manager;
    private QuoteLogic logic;
    /**
     * Market/code pairs, index 0 the market such as sh or sz and index 1 the code. They are used
     * both to subscribe live quotes and to filter updates in onQuoMsgListener.
     */
    private HashSet<String[]> subscribeStockMarketsAndCodes = new HashSet<>();
    /**
     * Lets only the first successful list response add index symbols and subscribe them.
     */
    private boolean firstResponse = true;
    /**
     * Set true only by refreshData. The next list response or error then shows a toast, ends the
     * refresh and clears it, so timer and resume loads stay silent.
     */
    private AtomicBoolean isToast = new AtomicBoolean(false);

    private int[] locationOnScreen = new int[]{1000, 1000};

    private ObservableScrollView observableScrollView;

    /**
     * Measures how long the page was shown between onResume and onPause, for the leave report.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    /**
     * Fires three independent requests, each run on the io scheduler and delivered on the main
     * thread before it touches views. Each is bound to this fragment's lifecycle through
     * AutoDispose, which disposes it at the matching end event. isRefresh is passed to the manager
     * with the list data, cursor is sent as a string, and list_types selects the lists requested
     * ("all" or "strategy_list" in this class).
     */
    private void loadData(final boolean isRefresh, int cursor, String list_types) {
        // The two later requests read common parameters from this service, so no request is made
        // when it is absent.
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            return;
        }
        HttpApiFactory.create(CommonApi.class, Domain.APP).getHSStockQuotation(list_types,
                "" + cursor,
                0,
                0,
                0,
                1,
                5,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        (dataWrapper) -> {
                            // A response with no data or an unsuccessful status ends a user
                            // refresh with the failure toast; otherwise with the success toast.
                            if (dataWrapper == null || dataWrapper.data == null || !dataWrapper.isSuccessful()) {
                                if (isToast.get()) {
                                    LogUtils.showRefreshFailure();
                                    isToast.set(false);
                                    content_view.finishRefresh();
                                }
                                return;
                            }
                            if (isToast.get()) {
                                LogUtils.showRefreshSuccess();
                                isToast.set(false);
                                content_view.finishRefresh();
                            }
                            // List data reaches the manager on every successful response, before
                            // the one-time index handling below.
                            manager.setHsStockModel(dataWrapper.data, isRefresh);
                            // 指数
                            if (firstResponse) {
                                firstResponse = false;
                                // A null or empty index list leaves the six default pairs as the
                                // only subscriptions.
                                if (dataWrapper.data.getIndex_list() != null && !dataWrapper.data.getIndex_list().isEmpty()) {
                                    for (NHSStockModel.IndexListBean i : dataWrapper.data.getIndex_list()) {
                                        subscribeStockMarketsAndCodes.add(new String[]{ConvertDataHelper.getAStockMarket(i.getSymbol()), ConvertDataHelper.getAStockCode(i.getSymbol())});
                                    }
                                    // Subscribes again so the newly added pairs also receive live
                                    // quotes.
                                    subscribeQuote();
                                    manager.setIndexList(getActivity(), dataWrapper.data.getIndex_list());
                                }
                            }
                        }, throwable -> {
                            // A network error ends a user refresh with the failure toast; errors
                            // from silent loads are ignored.
                            if (isToast.get()) {
                                LogUtils.showRefreshFailure();
                                isToast.set(false);
                                content_view.finishRefresh();
                            }
                        });

        // Floating ad data. A null, unsuccessful or failed response passes null to the manager
        // instead of an ad.
        HttpApiFactory.create(CommonApi.class, Domain.APP)
                .getFloatAdvBean("5", LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<DataWrapper<FloatAdvBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DataWrapper<FloatAdvBean> dataWrapper) {
                        if (dataWrapper != null && dataWrapper.isSuccessful() && dataWrapper.data != null) {

                            manager.setHsStockModel(dataWrapper.data);

                        } else {
                            manager.setHsStockModel(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        manager.setHsStockModel(null);

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Market content distribution. On any failure an empty MarketContentModel is passed rather
        // than null.
        HttpApiFactory.create(CommonApi.class, Domain.APP)
                .getMarketContentDistribution(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<DataWrapper<MarketContentModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DataWrapper<MarketContentModel> dataWrapper) {
                        if (dataWrapper != null && dataWrapper.isSuccessful() && dataWrapper.data != null) {

                            manager.setMarketContentDistribution(dataWrapper.data);

                        } else {
                            manager.setMarketContentDistribution(new MarketContentModel());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        manager.setMarketContentDistribution(new MarketContentModel());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing unless the fragment has a context, the refresh layout exists and the fragment
     * is visible. With animation it scrolls to the top and, 100 ms later, calls autoRefresh, which
     * shows the refresh header and fires the listener set in initData and so reaches refreshData.
     * Without animation it calls refreshData directly after the same delay.
     */
    public void refreshWithAnim(boolean withAnim) {
        if (getContext() == null || content_view == null || !isVisible()) {
            return;
        }

        if (withAnim) {
            observableScrollView.smoothScrollTo(0, 0);
        }

        content_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (withAnim) {
                    content_view.autoRefresh();
                } else {
                    refreshData();
                }
            }
        }, 100);
    }

    /**
     * Sets isToast before loading, so this load, unlike a timer load, reports its outcome and
     * stops the refresh spinner. It also asks the manager to reload the rank block.
     */
    private void refreshData() {
        isToast.set(true);
        loadData(true, 0, "all");
        refreshStockRank();
    }

    private void refreshStockRank() {
        manager.refreshRankModel();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_plate_fragment2;
    }

    /**
     * Registers the repeating task with the lifecycle dispatcher, then wires the refresh layout,
     * resets the default index pairs and registers onQuoMsgListener with the global stock cache;
     * onDestroy removes that listener.
     */
    @Override
    public void initData() {

        // Every 30000 ms it reloads the lists silently, but only if the network is up, the
        // fragment is visible and the hour value is between 9 and 15 inclusive. For example, hour
        // 15 loads and hour 16 skips.
        LifecycleDispatcher.addObservers(this, new RepeatingTask(() -> {
            if (!NetworkStatus.isAvailable(getActivity())) {
                return;
            }

            if (!isVisible()) {
                return;
            }

            int currnetTime = DateUtil.getHourOfDay(null);
            if (currnetTime >= 9 && currnetTime <= 15) {
                loadData(false, 0, "all");
            }
        }, 30 * 1000));


        // rootView must be the SmartRefreshLayout itself; any other view type makes this cast
        // throw ClassCastException.
        content_view = (SmartRefreshLayout) rootView;
        content_view.setOnRefreshListener(refreshLayout -> refreshData());

        initView(content_view);

        logic = new QuoteLogic();
        // Clears first so a repeated initData does not keep old pairs. These six pairs are
        // subscribed before any list response arrives.
        subscribeStockMarketsAndCodes.clear();
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000001"});
        subscribeStockMarketsAndCodes.add(new String[]{"sz", "399001"});
        subscribeStockMarketsAndCodes.add(new String[]{"sz", "399006"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000300"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000016"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000688"});
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);

    }

    private void initView(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cache listener and unsubscribes every pair in the set, including index
        // pairs added from the first response.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
        unSubscribeQuote();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // An ApiEvent with code 400000 reloads only the strategy_list lists, with isRefresh true
        // and without a toast.
        if (event.getCode() == 400000) {
            loadData(true, 0, "strategy_list");
        }
    }

    private void unSubscribeQuote() {
        Log.i(TAG, "unSubscribeQuote");
        // Unsubscribes each pair currently in the set. It runs on every pause and on destroy, so
        // onResume must subscribe again.
        for (String[] str : subscribeStockMarketsAndCodes) {
            QuotationApi.getInstance().unsubscribeDyna(str[0], str[1]);
        }

    }

    /**
     * Receives updates from both the global stock cache and the live-quote subscriptions. It acts
     * only on pairs in the set, compared case-insensitively, and stops at the first match. The
     * quote is converted, passed through QuoteLogic and bound to the manager's index block holder.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener = (marketType, code, commonStockInfo) -> {
        for (String[] str : subscribeStockMarketsAndCodes) {
            if (str[0].equalsIgnoreCase(marketType) && str[1].equalsIgnoreCase(code)) {
                QuoteLogic.Result result = logic.handle(ConvertDataHelper.convertToAQuote(commonStockInfo));
                manager.getIndexBlocksVH().onBind(result);
                break;
            }
        }
    };

    private void subscribeQuote() {
        // Skipped when offline; the next onResume with network subscribes again.
        if (!NetworkStatus.isAvailable(getActivity())) {
            return;
        }
        Log.i(TAG, "subscribeQuote");
        for (String[] str : subscribeStockMarketsAndCodes) {
            QuotationApi.getInstance().subscribeDyna(str[0], str[1], onQuoMsgListener);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        //页面离开上报
        ReportEvent reportEvent = new PageLeaveReport();
        reportEvent.setEventName("行情_沪深tab离开");
        reportEvent.setDuration(lcsTimeUtils.getVisitStringTime());
        ReportSender.send(reportEvent);
        unSubscribeQuote();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The visit timer starts before the network check, so the onPause report still has a
        // duration for an offline visit. Offline, the visit report, the subscription and the first
        // load are all skipped.
        lcsTimeUtils.startVisiting();
        if (!NetworkStatus.isAvailable(getActivity())) {
            return;
        }
        ReportEvent reportEvent = new PageVisitReport();
        reportEvent.setEventName("行情_沪深tab访问");
        ReportSender.send(reportEvent);

        subscribeQuote();
        if (!isLoadData) {
            loadData(false, 0, "all");
            isLoadData = true;
        }
    }


    /**
     * Push guide dialog, created on first use and then reused.
     */
    DialogFragment mDialogFragment = null;

    private void showPushGuideDialog() {
        if (mDialogFragment == null) {
            mDialogFragment = QuotationHelper.getInstance().getNavigator().createPushGuideDialog(getActivity());
        }
        // Returns early if the dialog is already showing, so it is not stacked twice.
        if (mDialogFragment != null && mDialogFragment.isVisible()) {
            return;
        }
        // Uses getActivity() without a null check; onStockRankVisible checks the activity before
        // calling here.
        QuotationHelper.getInstance().getNavigator().showPushGuideDialog(getActivity(), getActivity().getSupportFragmentManager(), mDialogFragment);
    }

    /**
     * Called by the item manager when the stock rank section becomes visible. The dialog is shown
     * only while the activity exists and is neither finishing nor destroyed.
     */
    @Override
    public void onStockRankVisible() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        showPushGuideDialog();
    }
}
