/*
 * Drives a quote chart screen for one contract: it reads the contract, chart period and indicator
 * names from arguments, subscribes to live quote pushes, and forwards each update to subclass
 * hooks. Live pushes of static data and statistics build a trading-time axis. Once the axis
 * exists, a period-specific data center is created and fetched, and its results go to updateChart.
 * Visibility changes, onPause and onResume subscribe and unsubscribe in step, and onResume
 * rebuilds the data center when an axis is already known. A delayed progress bar covers each first
 * fetch.
 */
package com.nortevio.chart.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.interfaces.IExtraResponseListener;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.interfaces.IStatisticalAnalysisListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.SubscribeStatus;
import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.nortevio.chart.util.IndexHelper;
import com.nortevio.chart.util.PreferencesUtil;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import lib.common.util.helper.CollectionUtils;
import common.lib.util.helper.LogUtils;
import common.lib.util.helper.MarketUtils;
import common.android.ui.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class AbsQuoteChartFrag extends AbsQuoteFrag implements IResponseListener, IExtraResponseListener {
    /**
     * Built by switchQuoteDataCenter for the current market, code, lineType and klineServiceType;
     * it stays null until a timer axis has been built, so fetchNormal does nothing before then.
     */
    protected QuoteDataCenter quoteDataCenter;

    protected boolean isLandscape;
    /**
     * Read from arguments, defaulting to portrait, and written back on save; isLandscape is the
     * separate value queried when views are set up.
     */
    protected int screenOrientationIntValue;

    //-----------------所需的合约数据 start---------------
    public LineType lineType = LineType.avg; //用户切换的周期
    public String mainKlineIndex; // K线图的主指标
    public String subKlineIndex1; // K线图的附图指标1
    public String subKlineIndex2; // K线图的附图指标2
    protected int pageIndex;
    /**
     * When this list holds a Stock at contractPosition, that Stock's market, symbol and name win
     * over the single CONTRACT_* strings in the arguments.
     */
    protected ArrayList<Stock> contractList;
    protected int contractPosition; // 订阅的合约位置
    protected String contractMarket; // 订阅的合约市场
    protected String contractCode; // 订阅的合约代码
    protected String contractName = null;

    /**
     * Kept from the first non-null static push only; later static pushes are ignored, so name,
     * trade time and price precision are set once per fragment.
     */
    protected StaticProto.Static aStatic;
    /**
     * Non-null only after both tradeTime and statistics have arrived; onResume uses it to tell
     * whether the chart data center can be rebuilt at once.
     */
    protected TimerAxis timerAxis;
    protected StatisticsProto.Statistics statistics;
    protected List<QuoteTradeData> quoteTradeDataList;
    protected DynaProto.Dyna dyna;
    protected InstStatusProto.TypeInstStatus typeInstStatus; // 交易状态

    /**
     * Trading days come from statistics as seconds, which updateTimerAxis multiplies by 1000 for
     * the millisecond DateTime constructor.
     */
    protected long tradingDay;
    protected long preTradingDay;
    protected float latestPrice;
    /**
     * Previous settlement price for TD contracts, previous close price for all others; both are
     * set in updateStatistics.
     */
    protected float prePrice;
    protected float openPrice;

    protected StaticProto.TradeTime tradeTime;

    protected boolean showCyqView; // 是否显示筹码分布
    protected boolean hasGoldenChannelPermission; // 是否拥有黄金通道权限

    /**
     * Part of the key for the chart data center and the data provider; updateKlineServiceType only
     * stores a new value, so it takes effect the next time switchQuoteDataCenter runs.
     */
    protected KlineServiceType klineServiceType = KlineServiceType.KLINEB;
    //------------预留的类型标示  start---------------------
    protected boolean isPlate;
    /**
     * Set from the quotation type of market plus code, while the HS, HK, US and TD flags come from
     * the market alone.
     */
    protected boolean isIndex;
    protected boolean isHS;
    protected boolean isHK;
    protected boolean isUS;
    protected boolean isTD;
    protected boolean isCommonStock;
    /**
     * When true, the fast tick subscription is skipped unless the contract is TD and the screen is
     * landscape.
     */
    protected boolean showNotGradeDetail;
    //------------预留的类型标示  end---------------------

    protected int priceDecimalBitNum = 2;
    /**
     * Stays at 2 until the first static push supplies the instrument's own precision.
     */
    protected boolean isOptional;

    //订阅状态
    protected SubscribeStatus subscribeStatus = SubscribeStatus.UNSUBSCRIBE;

    /**
     * Net reminder views for subclasses; the slow-network notice below uses a Toast instead.
     */
    protected RelativeLayout rlNetRemind;
    protected ViewStub stubNetReminder;

    protected ProgressBar progressBar;

    /**
     * Cached so that stopRequestQuote can remove exactly these instances from pending callbacks
     * before they run.
     */
    private Runnable showProgressBarRunnable;
    private Runnable hideProgressBarRunnable;

    /**
     * Starts as the DEFAULT instance instead of null, so subclasses can call it without a null
     * check.
     */
    protected IStatisticalAnalysisListener statisticalAnalysisListener = IStatisticalAnalysisListener.DEFAULT;
    //-----------------所需的合约数据 end---------------

    @Override
    protected int getFragLayoutId() {
        return 0;
    }

    @Override
    protected void parseArgument(Bundle bundle) {
        // With no arguments every contract field stays null, and subscribe and unsubscribe then
        // return early on the empty market and code.
        if (bundle == null) {
            return;
        }
        screenOrientationIntValue = bundle.getInt("VC_SCREEN_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
        pageIndex = bundle.getInt("STOCK_PAGE", 0);
        //合约数据
        contractList = bundle.getParcelableArrayList("CONTRACT_LIST");
        contractPosition = bundle.getInt("CONTRACT_POSITION");
        // If position is out of range or the list is absent, stock is null and the explicitly
        // passed market, code and name are used instead.
        Stock stock = CollectionUtils.getSafely(contractList, contractPosition);
        boolean isBundleParam = stock == null;
        contractMarket = isBundleParam ? bundle.getString("CONTRACT_MARKET") : stock.market;
        contractCode = isBundleParam ? bundle.getString("CONTRACT_CODE") : stock.symbol;
        contractName = isBundleParam ? bundle.getString("CONTRACT_NAME") : stock.name;

        // Market and code are both required; without them the host activity is closed and no flags
        // or indicators are set.
        if (TextUtils.isEmpty(contractMarket) || TextUtils.isEmpty(contractCode)) {
            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
            finishActivity();
            return;
        }
        isHS = Stock.isHsExchange(contractMarket);
        isTD = Stock.isTD(contractMarket);
        isHK = Stock.isHkExchange(contractMarket);
        isUS = Stock.isUsExchange(contractMarket);
        isPlate = MarketUtils.isPlate(contractMarket);
        hasGoldenChannelPermission = bundle.getBoolean("hasGoldenChannelPermission", false);

        QuotationType quotationType = QuoteUtil.getQuotationType(contractMarket + contractCode);
        isIndex = quotationType == QuotationType.INDEX;
        // Example: an HK stock that is not an index gives isCommonStock true, and since isHK is
        // true showNotGradeDetail is also true.
        isCommonStock = (isHS || isTD || isHK || isUS) && !isIndex;
        showNotGradeDetail = isTD || isHK || isUS || isIndex || isPlate;

        mainKlineIndex = bundle.getString("INDEX_MAIN_KLINE");
        subKlineIndex1 = bundle.getString("INDEX_SUB_KLINE1");
        subKlineIndex2 = bundle.getString("INDEX_SUB_KLINE2");

        // Each stored or passed indicator name is resolved through IndexFactory; the last argument
        // is the slot, 1 for main and 2 and 3 for the two sub-charts, and resetMA saves under slot
        // 1.
        mainKlineIndex = IndexFactory.getDefaultIndexName(mContext, 0, mainKlineIndex, 1);
        subKlineIndex1 = IndexFactory.getDefaultIndexName(mContext, 0, subKlineIndex1, 2);
        subKlineIndex2 = IndexFactory.getDefaultIndexName(mContext, 1, subKlineIndex2, 3);

        lineType = LineType.getNonNullByValue(bundle.getString("CONTRACT_LINE_TYPE"));
        showCyqView = bundle.getBoolean("VC_CYQ_SHOW", false);
        // Sets the chip distribution view first from the argument; the first switch case below may
        // turn it on anyway.
        switchCmfbVisibility(showCyqView);

        // Main indicators that need a permission or a common stock fall back to MA when the check
        // fails, so a restored layout never shows a locked indicator.
        switch (mainKlineIndex) {
            case "筹码分布":
                resetMA();
                // When this indicator is reset to MA, chip distribution is forced on regardless of
                // the argument.
                switchCmfbVisibility(true); //当主图恢复默认为MA时，需要开启筹码分布功能
                break;
            case "神奇九转":
                if (!UserPermissionHelper.hasPermission(mContext, IndexHelper.getFuncNameByIndexName(mainKlineIndex))) {
                    resetMA();
                }
                break;
            case "波段王":
            case "多空":
            case "黄金通道-趋势版":
            case "黄金通道-加速版":
            case "蓝粉彩带":
                // These indicators need both a common stock and the user's permission for the
                // function mapped from the indicator name; failing either resets to MA.
                if (!isCommonStock || !UserPermissionHelper.hasPermission(mContext, IndexHelper.getFuncNameByIndexName(mainKlineIndex))) {
                    resetMA();
                }
                break;
            case "黄金BS点":
                // This case checks only the stock kind, with no permission check.
                if (!isCommonStock) {
                    resetMA();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook; subclasses that show chip distribution override it.
     */
    protected void switchCmfbVisibility(boolean cyqShow) {
    }

    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        isLandscape = isLandscape();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Subscribing here and unsubscribing when hidden keeps only the visible page of a
            // pager receiving pushes.
            subscribeQuote();
        } else {
            unSubscribeQuote();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Live pushes and the chart data center are both released, and pending progress-bar
        // callbacks are dropped.
        unSubscribeQuote();
        stopRequestQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause the data center was unsubscribed, so when the axis already exists it is
        // rebuilt and refetched right away instead of waiting for new statistics.
        if (timerAxis != null) {
            subscriberCompleteCallback();
        }
        subscribeQuote();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys mirror the ones parseArgument reads, so a recreated fragment goes through the same
        // parsing, with the list and position taking priority again.
        outState.putBoolean("IS_RESTORE", true);
        outState.putInt("VC_SCREEN_ORIENTATION", screenOrientationIntValue);
        outState.putInt("CONTRACT_POSITION", contractPosition);
        outState.putParcelableArrayList("CONTRACT_LIST", contractList);
        outState.putString("CONTRACT_MARKET", contractMarket);
        outState.putString("CONTRACT_CODE", contractCode);
        outState.putString("CONTRACT_NAME", contractName);
        outState.putString("CONTRACT_LINE_TYPE", lineType.value);

        //当用户切换了K线的指标时，需要及时将指标数据通过Bundle传递
        outState.putString("INDEX_MAIN_KLINE", mainKlineIndex);
        outState.putString("INDEX_SUB_KLINE1", subKlineIndex1);
        outState.putString("INDEX_SUB_KLINE2", subKlineIndex2);

    }

    /**
     * Changes both the field and the saved default for slot 1, so the next fragment also starts on
     * MA.
     */
    public void resetMA() {
        mainKlineIndex = "MA";
        IndexFactory.saveDefaultIndexName(mContext, "MA", 1);

    }

    /**
     * 第一次执行fetch代码
     */
    protected void fetchNormal() {
        // Without an axis there is no data center yet, and a detached fragment has nowhere to show
        // results.
        if (!isAdded() || quoteDataCenter == null) {
            return;
        }
        // Schedules the progress bar to show and also to hide after five seconds, before the fetch
        // starts.
        processProgressBar(true);
        if (null != quoteDataCenter) {
            quoteDataCenter.addResponseListener(this);
            quoteDataCenter.fetchNormal();
        }
    }


    /**
     * 订阅数据
     */
    protected void subscribeQuote() {
        // Both unsubscribeQuote and this method key everything on market and code, so they must
        // stay set for the two calls to match.
        if (TextUtils.isEmpty(contractMarket) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        //订阅Dyna、Sta、Stas、tick(tick为逐笔成交总数据)
        QuoteService.getInstance().subscribe(contractMarket, contractCode, quoteListener);
        //订阅超高速v1版本
        if (showNotGradeDetail && (!isTD || isLandscape)) {
            return;
        }
        ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK)
                .addExtraResponseListener(this)
                .subscribeQuote();
    }

    /**
     * stop请求规则
     * 1.消除Handler的Runnable（进度条delay前的所有任务）
     * 2.unSubscription
     */
    protected void stopRequestQuote() {
        // Only the cached runnables are removed; the delayed hide posted in processProgressBar is
        // a new runnable each time and still runs.
        removeCallbacks(hideProgressBarRunnable);
        removeCallbacks(showProgressBarRunnable);
        if (null != quoteDataCenter) {
            quoteDataCenter.unSubscribeQuote();
            quoteDataCenter.removeResponseListener(this);
        }
    }

    protected void subscriberCompleteCallback() {
        // Order matters: the old center is released and the new one built before fetchNormal,
        // which needs a non-null center, and the status is marked subscribed last.
        switchQuoteDataCenter();
        fetchNormal();
        subscribeStatus = SubscribeStatus.SUBSCRIBE;
    }

    protected void switchQuoteDataCenter() {
        if (null != quoteDataCenter) {
            quoteDataCenter.unSubscribeQuote();
            quoteDataCenter.removeResponseListener(this);
        }
        // The center is chosen by market, code, period and service type, and gets the trading day
        // from the latest statistics, so it must be rebuilt after any of these change.
        quoteDataCenter = QuoteDataCenterFactory.getDataCenter(contractMarket, contractCode, lineType, this.klineServiceType)
                .withContext(mContext)
                .withTradingDay(tradingDay)
                .addResponseListener(this);
    }

    /**
     * 取消订阅
     */
    protected void unSubscribeQuote() {
        if (TextUtils.isEmpty(contractMarket) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        QuoteService.getInstance().unSubscribe(contractMarket, contractCode, quoteListener);
        //取消订阅超高速v1版本
        if (showNotGradeDetail && (!isTD || isLandscape)) {
            return;
        }
        ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK)
                .removeExtraResponseListener(this)
                .unSubscribeQuote();
    }

    // region Response

    @Override
    public synchronized void processSuccessResponse(List<QuoteTradeData> ticks, List<SysAlarmProto.SysAlarm> sysAlarmList, InstStatusProto.TypeInstStatus typeInstStatus
            , ServiceProto.SubType subDataType, String marketKey, String codeKey) {
        //市场和合约判断
        if (!isCurrentQuote(marketKey, codeKey)) {
            return;
        }
        // A trading status push takes priority, and any ticks in the same callback are not
        // handled; both updates are posted rather than run inside this synchronized callback.
        if (typeInstStatus != null) {
            //交易状态
            this.post(
                    () -> updateTypeInstStatus(typeInstStatus)
            );
        } else if (!CollectionUtils.isEmpty(ticks)) {
            //Dyna、Static、Statistics、Tick
            post(() -> updateTicks(ticks, subDataType == ServiceProto.SubType.SubNone));
        }

    }

    protected void updateTicks(List<QuoteTradeData> t, boolean isPartSnapshol) {
        // An empty list keeps the previous ticks instead of clearing them.
        if (CollectionUtils.isEmpty(t)) {
            return;
        }
        quoteTradeDataList = t;
        updateTicksData(isPartSnapshol);
    }

    protected abstract void updateTicksData(boolean isPartSnapshol);

    @Override
    protected void updateDyna(DynaProto.Dyna dyna) {
        if (null == dyna) {
            return;
        }
        this.dyna = dyna;
        // The double price is narrowed to float here, as are all prices stored by this class.
        latestPrice = ((float) dyna.getLastPrice());
        updateDynaData();
    }

    protected abstract void updateDynaData();

    @Override
    protected void updateStatic(StaticProto.Static aStatic) {
        if (null == aStatic || this.aStatic != null) {
            return;
        }
        this.aStatic = aStatic;
        contractName = aStatic.getInstrumentName();
        tradeTime = aStatic.getTradetime();
        // Precision is pushed both to this field and to the average-line data provider before the
        // subclass hook runs.
        updatePriceDecimalBitNum(aStatic.getPriceDecimalBitNum());
        updateStaticData();
    }

    protected abstract void updateStaticData();

    protected void updateTimerAxis() {
        // Requires the first static push for trade time and a statistics push; whichever arrives
        // second triggers the build, and each call after that rebuilds the axis and refetches.
        if (tradeTime != null && statistics != null) {
            // Example: a trading day of 1700000000 seconds becomes 1700000000000 milliseconds for
            // DateTime.
            timerAxis = TimerAxis.buildTimerAxis((int) tradeTime.getTimezone(), new DateTime(statistics.getTradingDay() * 1000L), new DateTime(statistics.getPreTradingDay() * 1000L), tradeTime.getDurationList());
            subscriberCompleteCallback();
        }
    }

    @Override
    protected void updateStatistics(StatisticsProto.Statistics statistics) {
        if (null == statistics) {
            return;
        }
        // Only the first statistics, or one whose previous close or open differs, is taken; other
        // pushes with the same two prices are ignored, even for TD, where prePrice uses
        // settlement.
        if (this.statistics == null || statistics.getPreClosePrice() != this.statistics.getPreClosePrice()
                || statistics.getOpenPrice() != this.statistics.getOpenPrice()) {
            this.statistics = statistics;
            if (isTD) {
                prePrice = ((float) statistics.getPreSettlementPrice());
            } else {
                prePrice = ((float) statistics.getPreClosePrice());
            }
            openPrice = ((float) statistics.getOpenPrice());
            tradingDay = statistics.getTradingDay();
            preTradingDay = statistics.getPreTradingDay();
            // updateTradingDay runs only when PreferencesUtil.updateTradingDay returns true for
            // the new day.
            if (PreferencesUtil.updateTradingDay(mContext, tradingDay)) {
                updateTradingDay();
            }
            //更新统计信息
            updateStatisticsData();
        }
    }

    protected abstract void updateStatisticsData();

    /**
     * 更新交易日
     */
    protected abstract void updateTradingDay();

    protected void updateTypeInstStatus(InstStatusProto.TypeInstStatus typeInstStatus) {
        if (null == typeInstStatus) {
            return;
        }
        this.typeInstStatus = typeInstStatus;
        updateTypeInstStatusData();
    }

    protected abstract void updateTypeInstStatusData();

    @Override
    public void processSuccessResponse(final String market, final String code, final LineType lineType, final QueryType queryType, KlineServiceType serviceType) {
        //隐藏进度条
        processProgressBar(false);
        updateChart(market, code, lineType, queryType, serviceType);
    }

    @Override
    public void processErrorResponse(final Throwable throwable, final String market, final String code, final LineType lineType, final QueryType queryType, KlineServiceType serviceType) {
        //隐藏进度条并显示网络慢的提示
        processProgressBar(false);
        // Only non-NORMAL queries can show the notice, so a failed first fetch just hides the bar.
        showNetRemindIfNeed(queryType, throwable);
        LogUtils.log("processErrorResponse : " + lineType.value + " " + queryType.value + "  >>>  " + market + code + " >>> " + throwable.getMessage());
    }

    @Override
    public void processErrorResponse(final Throwable throwable, final String market, final String code) {
        // Failures of the fast tick feed are only logged; no progress bar or notice is involved.
        LogUtils.log("Extra processErrorResponse : " + market + code + " >>> " + throwable.getMessage());

    }

    protected abstract void updateChart(String market, String code, LineType lineType, QueryType queryType, KlineServiceType serviceType);

    protected void showNetRemindIfNeed(QueryType queryType, Throwable e) {
        // The notice is posted and checks mContext again when it runs, because the fragment may
        // detach in between.
        if (queryType == QueryType.NORMAL || !isAdded() || !isNetworkException(e)) {
            return;
        }
        post(() -> {
            if (mContext == null) {
                return;
            }
            Toast.makeText(mContext, "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
        });
    }

    protected void processProgressBar(boolean isFetchNormal) {
        //显示进度条的runnable
        if (isFetchNormal) {
            if (showProgressBarRunnable == null) {
                // Example of a show call: the visible runnable is posted at once, and a separate
                // hide is posted to run 5000 ms later, so the bar hides after five seconds even if
                // no response comes.
                showProgressBarRunnable = () -> ViewHelper.setVisibility(progressBar, View.VISIBLE);
            }
            postDelayed(() -> ViewHelper.setVisibility(progressBar, View.GONE), 5000);
        } else {
            if (hideProgressBarRunnable == null) {
                hideProgressBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ViewHelper.setVisibility(progressBar, View.GONE);
                        onProgressHide();
                    }
                };
            }
        }
        post(isFetchNormal ? showProgressBarRunnable : hideProgressBarRunnable);
    }

    /**
     * Empty hook called each time the cached hide runnable runs.
     */
    protected void onProgressHide() {
        //什么也不做
    }

    protected boolean isCurrentQuote(final String market, final String code) {
        // Empty or null keys never match, even if the current contract fields are also empty.
        return !TextUtils.isEmpty(market) && !TextUtils.isEmpty(code) && market.equalsIgnoreCase(contractMarket) && code.equalsIgnoreCase(contractCode);
    }

    protected boolean isNetworkException(Throwable e) {
        // Every throwable except one whose simple class name is InterruptedIOException counts as a
        // network problem.
        return !e.getClass().getSimpleName().equals("InterruptedIOException");
    }

    public void updatePriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
        // The provider is looked up with LineType.avg whatever the current period is, so precision
        // is set on the average-line provider.
        QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, LineType.avg, this.klineServiceType).setPriceDecimalBitNum(priceDecimalBitNum);
    }

    public void updateKlineServiceType(KlineServiceType serviceType) {
        this.klineServiceType = serviceType;
    }

    /**
     * 根据LineType判断是否为用户需要的周期
     */

    protected boolean isCurrentQuoteWithLineType(final String marketKey, final String codeKey, final LineType lineType, KlineServiceType serviceType) {
        if (TextUtils.isEmpty(marketKey) || TextUtils.isEmpty(codeKey) || lineType == null) {
            return false;
        }
        // Average-line responses match on contract and period alone; K-line responses must also
        // match the current service type, so results from a switched-away service are dropped.
        if (LineType.isAvg(lineType)) {
            //分时线不判断serviceType
            return isCurrentQuote(marketKey, codeKey) && this.lineType == lineType;
        } else {
            return isCurrentQuote(marketKey, codeKey) && this.lineType == lineType && this.klineServiceType == serviceType;
        }

    }

    // endregion


}
