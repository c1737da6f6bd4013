/*
 * Base LinearLayout for quote chart views: it inflates the subclass layout, keeps the current
 * contract with its latest static, statistics, dyna, tick and trading-status data, and hands each
 * change to an empty hook that subclasses override. After bindData sets market and code,
 * subscribeQuote registers quoteListener with QuoteService, whose callbacks are posted to the UI
 * thread and stored by the update methods. Once tradeTime and statistics are both present,
 * updateTimerAxis builds the time axis and swaps in a QuoteDataCenter whose responses reach
 * updateChart; extra tick responses are filtered by isCurrentQuote. Detaching from the window
 * unsubscribes everything.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.interfaces.IExtraResponseListener;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.interfaces.IStatisticalAnalysisListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.SubscribeStatus;
import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.util.PreferencesUtil;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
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
import common.lib.base.util.PlateUtils;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 包含chart的view基类
 */
public class AbsQuoteChartView extends LinearLayout implements IResponseListener, IExtraResponseListener {
    public LineType lineType = LineType.avg; //线的类型
    public String mainKlineIndex;//主图指标类型
    public String subKlineIndex1;//第一副图指标类型

    /**
     * Used until static data arrives; updateStatic replaces it with the instrument's own
     * precision.
     */
    protected int priceDecimalBitNum = 2; // 保留小数位数

    protected String contractMarket; // 代码市场
    protected String contractCode; // 代码
    protected String contractName = null; // 代码名称

    protected float latestPrice; // 最新价
    protected float prePrice; // 昨收价
    protected float openPrice; // 开盘价
    protected boolean isPlate; // 是否为板块指数
    protected boolean isHS; // 是否为沪深股
    protected boolean isIndex; // 是否为指数
    protected boolean isCommonStock; //是否为普通股
    protected boolean isHK; //是否是港股
    protected boolean isUS; //是否是美股
    protected boolean isTD; //是否是TD品种

    //交易日
    protected long tradingDay;
    //交易日的前一个交易日
    protected long preTradingDay;

    protected boolean showNotGradeDetail = false; //是否显示非1档行情

    /**
     * Read when the data center is created, so a change through updateKlineServiceType only
     * applies from the next switchQuoteDataCenter.
     */
    protected KlineServiceType klineServiceType = KlineServiceType.KLINEB;//默认调用B服务请求k线

    //时间轴
    protected TimerAxis timerAxis;

    //行情订阅的状态
    protected SubscribeStatus subscribeStatus = SubscribeStatus.UNSUBSCRIBE;
    //统计分析页面的点击事件监听
    protected IStatisticalAnalysisListener statisticalAnalysisListener = IStatisticalAnalysisListener.DEFAULT;
    /**
     * Null until switchQuoteDataCenter first runs; fetchNormal and stopRequestQuote do nothing
     * while it is null.
     */
    protected QuoteDataCenter quoteDataCenter;

    /**
     * tradeTime and statistics must both be set before updateTimerAxis will build the axis.
     */
    protected StaticProto.TradeTime tradeTime;
    protected StaticProto.Static aStatic;
    protected StatisticsProto.Statistics statistics;
    protected DynaProto.Dyna dyna;

    protected List<QuoteTradeData> quoteTradeDataList;
    protected InstStatusProto.TypeInstStatus typeInstStatus;

    //是否为历史成交明细
    protected boolean isTradeDetailHistory = false;

    public AbsQuoteChartView(Context context) {
        this(context, null);
    }

    public AbsQuoteChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsQuoteChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching, then added to fill this view; the base getFragLayoutId
        // returns 0, so subclasses must supply a real layout id.
        View view = layoutInflater.inflate(getFragLayoutId(), this, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // initView runs inside the superclass constructor, before any subclass field initializers,
        // so overrides of stepAllViews must not rely on subclass fields being set.
        initView();
    }

    protected int getFragLayoutId() {
        return 0;
    }

    protected void initView() {
        stepAllViews();
    }

    protected void stepAllViews() {}

    protected void bindData(String contractMarket,
                            String contractCode,
                            String stockName,
                            LineType lineType,
                            String mainKlIndex) {
        this.contractMarket = contractMarket;
        this.contractCode = contractCode;
        this.contractName = stockName;
        // Market flags come only from contractMarket, while isIndex uses market plus code;
        // isCommonStock means any of the four market flags on a non-index contract.
        isHS = Stock.isHsExchange(contractMarket);
        isTD = Stock.isTD(contractMarket);
        isHK = Stock.isHkExchange(contractMarket);
        isUS = Stock.isUsExchange(contractMarket);
        isPlate = PlateUtils.isPlate(contractMarket);
        isIndex = QuoteUtil.getQuotationType(contractMarket + contractCode)
                == QuotationType.INDEX;
        isCommonStock = (isHS || isTD || isHK || isUS) && !isIndex;

        this.lineType = lineType;
        // The main chart indicator is always MA; the mainKlIndex argument goes to the first
        // sub-chart.
        mainKlineIndex = "MA";
        subKlineIndex1 = mainKlIndex;
    }

    protected void updateChart(String market,
                               String code,
                               LineType lineType,
                               QueryType queryType,
                               KlineServiceType serviceType) {

    }

    protected boolean isCurrentQuote(String market, String code) {
        // Comparison ignores case, and an empty argument or an unset contract gives false.
        return !TextUtils.isEmpty(market) && !TextUtils.isEmpty(code)
                && market.equalsIgnoreCase(contractMarket) && code.equalsIgnoreCase(contractCode);
    }

    protected boolean isCurrentQuoteWithLineType(String market, String code, LineType type, KlineServiceType serviceType) {
        boolean result = false;
        if(TextUtils.isEmpty(market) || TextUtils.isEmpty(code) || type == null) return result;
        // Intraday avg lines match on contract and line type only; any other line type must also
        // match the current K-line service type.
        if(LineType.isAvg(type)) {
            result = isCurrentQuote(market, code) && lineType == type;
        } else {
            result = isCurrentQuote(market, code) && lineType == type && klineServiceType == serviceType;
        }
        return result;
    }

    protected void updateTimerAxis() {
        if(tradeTime == null || statistics == null) return;
        // Trading days are multiplied by 1000L, turning seconds into millisecond timestamps; each
        // rebuild of the axis also re-runs subscriberCompleteCallback, so the data center is
        // recreated and refetched.
        timerAxis = TimerAxis.buildTimerAxis((int) tradeTime.getTimezone(),
                new DateTime(statistics.getTradingDay() * 1000L),
                new DateTime(statistics.getPreTradingDay() * 1000L),
                tradeTime.getDurationList());
        subscriberCompleteCallback();
    }

    protected void updateTicksData() {

    }

    protected void updateTradingDay() {

    }

    protected void updateDynaData() {

    }

    protected void updateTypeInstStatusData() {

    }

    protected void updateStaticData() {

    }

    protected void updateStatisticsData() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases both the quote subscription and the data center whenever the view leaves the
        // window.
        unSubscriberCompleteCallback();
    }

    @Override
    public void processErrorResponse(Throwable throwable, String market, String code, LineType lineType, QueryType queryType, KlineServiceType serviceType) {
        // Only logs; no state or view changes on a failed request.
        LogUtils.log("processErrorResponse : " + lineType.value + " " + queryType.value + "  >>>  " + market + code + " >>> " + throwable.getMessage());
    }

    @Override
    public void processSuccessResponse(String market, String code, LineType lineType, QueryType queryType, KlineServiceType serviceType) {
        // Forwarded without filtering; the base neither checks the contract nor draws, so
        // updateChart overrides receive every response.
        updateChart(market, code, lineType, queryType, serviceType);
    }

    @Override
    public void processErrorResponse(Throwable throwable, String market, String code) {
        LogUtils.log("Extra processErrorResponse : " + market + code + " >>> " + throwable.getMessage());
    }

    /**
     * 附加行情数据回调
     */
    @Override
    synchronized public void processSuccessResponse(List<QuoteTradeData> quoteTradeDataList, List<SysAlarmProto.SysAlarm> sysAlarmList, InstStatusProto.TypeInstStatus typeInstStatus, ServiceProto.SubType subtype, String market, String code) {
        // Responses for any other contract are dropped; a status update takes precedence, so a
        // callback carrying both status and ticks only applies the status.
        if (!isCurrentQuote(market, code)) return;
        if (typeInstStatus != null) {
            // post moves the update onto the view's UI thread queue.
            post(() -> updateTypeInstStatus(typeInstStatus));
        } else if (!CollectionUtils.isEmpty(quoteTradeDataList)) {
            // Ticks arriving with SubType SubNone are marked as history trade details.
            post(() -> updateTicks(quoteTradeDataList, subtype == ServiceProto.SubType.SubNone));
        }
    }

    //请求行情
    protected void fetchNormal() {
        if (quoteDataCenter != null) {
            quoteDataCenter.addResponseListener(this);
            quoteDataCenter.fetchNormal();
        }
    }

    //释放前构造的行情
    protected void stopRequestQuote() {
        if (quoteDataCenter != null) {
            // The data center reference is kept after this, so a later fetchNormal re-registers
            // and fetches on the same one.
            quoteDataCenter.unSubscribeQuote();
            quoteDataCenter.removeResponseListener(this);
        }
    }

    //订阅行情
    protected void subscribeQuote() {
        // Requires bindData to have set market and code; the extra tick subscription is only made
        // when showNotGradeDetail is true.
        if (TextUtils.isEmpty(contractMarket) || TextUtils.isEmpty(contractCode)) return;
        QuoteService.getInstance().subscribe(contractMarket, contractCode, quoteListener);
        if (showNotGradeDetail) {
            ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK)
                    .addExtraResponseListener(this)
                    .subscribeQuote();
        }
    }

    //取消订阅
    protected void unSubscribeQuote() {
        if (TextUtils.isEmpty(contractMarket) || TextUtils.isEmpty(contractCode))
            return;
        QuoteService.getInstance().unSubscribe(contractMarket, contractCode, quoteListener);
        // Tick listeners are removed whatever showNotGradeDetail is, so turning the flag off after
        // subscribing still detaches them.
        ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK)
                .removeExtraResponseListener(this)
                .unSubscribeQuote();
    }

    //订阅行情成功后回调
    protected void subscriberCompleteCallback() {
        // The order matters: the new data center must exist before fetchNormal, which does nothing
        // on null.
        switchQuoteDataCenter();
        fetchNormal();
        subscribeStatus = SubscribeStatus.SUBSCRIBE;
    }

    protected void switchQuoteDataCenter() {
        // The old center is unsubscribed and detached first so it stops calling this view once a
        // new contract, line type or service type is chosen.
        if (quoteDataCenter != null) {
            quoteDataCenter.unSubscribeQuote();
            quoteDataCenter.removeResponseListener(this);
        }
        // tradingDay is still 0 here until updateStatistics has stored one.
        quoteDataCenter = QuoteDataCenterFactory.getDataCenter(contractMarket, contractCode, lineType, klineServiceType)
                .withContext(getContext())
                .withTradingDay(tradingDay)
                .addResponseListener(this);
        //avg类型数据清空
        if (lineType == LineType.avg) {
            // For avg lines the cached intraday list of this contract is cleared, so the new fetch
            // starts from an empty list.
            QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, null);
            if (dataProvider != null && dataProvider.getQuoteDataList() != null) {
                dataProvider.getQuoteDataList().clear();//清空历史数据
            }
        }
    }

    //取消订阅成功后回调
    protected void unSubscriberCompleteCallback() {
        unSubscribeQuote();
        stopRequestQuote();
    }

    public void updateKlineServiceType(KlineServiceType klineServiceType) {
        this.klineServiceType = klineServiceType;
    }

    //设置小数点位数
    public void updatePriceDecimalBitNum(int decimalBitNum) {
        // The precision is also pushed to the avg-line data provider of the current contract;
        // K-line providers are not touched here.
        this.priceDecimalBitNum = decimalBitNum;
        //设置小数点位数
        QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, LineType.avg, klineServiceType)
                .setPriceDecimalBitNum(decimalBitNum);
    }

    //更新交易状态
    protected void updateTypeInstStatus(InstStatusProto.TypeInstStatus status) {
        if (status == null) return;
        typeInstStatus = status;
        updateTypeInstStatusData();
    }

    //static
    protected void updateStatic(StaticProto.Static aStatic) {
        if (aStatic == null) return;
        this.aStatic = aStatic;
        // Static data renames the contract and sets tradeTime; the precision is applied before
        // updateStaticData so the hook sees it.
        contractName = aStatic.getInstrumentName();
        tradeTime = aStatic.getTradetime();
        updatePriceDecimalBitNum(aStatic.getPriceDecimalBitNum());
        updateStaticData();
    }

    //statistics更新
    protected void updateStatistics(StatisticsProto.Statistics statistics) {
        if (statistics == null) return;
        // Applied only on the first statistics or when the pre-close or open price changed;
        // otherwise the whole update is ignored, other fields included.
        if (this.statistics == null
                || statistics.getPreClosePrice() != this.statistics.getPreClosePrice()
                || statistics.getOpenPrice() != this.statistics.getOpenPrice()) {
            this.statistics = statistics;
            if(isTD) {
                // TD contracts use the previous settlement price as their reference price instead
                // of the previous close.
                prePrice = (float) statistics.getPreSettlementPrice();
            } else {
                prePrice = (float) statistics.getPreClosePrice(); //昨收
            }
            openPrice = (float) statistics.getOpenPrice(); //开盘价
            tradingDay = statistics.getTradingDay();
            preTradingDay = statistics.getPreTradingDay();
            // The updateTradingDay hook runs only when PreferencesUtil.updateTradingDay returns
            // true for this trading day.
            if (PreferencesUtil.updateTradingDay(getContext(), tradingDay)) {
                updateTradingDay();
            }
            updateStatisticsData();
        }
    }

    //更新tick
    protected void updateTicks(List<QuoteTradeData> quoteTradeDataList, boolean isTradeDetailHistory) {
        // An empty or null list is ignored, keeping the previous ticks.
        if (CollectionUtils.isEmpty(quoteTradeDataList))
            return;
        this.quoteTradeDataList = quoteTradeDataList;
        this.isTradeDetailHistory = isTradeDetailHistory;
        updateTicksData();
    }

    //dyna更新
    protected void updateDyna(DynaProto.Dyna dyna) {
        if (dyna == null) return;
        this.dyna = dyna;
        // Only the last price is read out of dyna; the full object stays in the dyna field for the
        // hook.
        latestPrice = (float) dyna.getLastPrice(); //最新值
        updateDynaData();
    }

    /**
     * Created as a field initializer, so it exists before the constructor body runs; the same
     * instance is passed to both subscribe and unSubscribe.
     */
    public AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(QuoteWrap wrap) {
            // Each part of the wrap is posted separately, in the order static, statistics, dyna,
            // so a new tradeTime and precision are in place before statistics and prices of the
            // same wrap are handled.
            StaticProto.Static staticData = wrap.staticData;
            if (staticData != null) {
                AbsQuoteChartView.this.post(() -> updateStatic(staticData));
            }
            StatisticsProto.Statistics statistics = wrap.statistics;
            if (statistics != null) {
                AbsQuoteChartView.this.post(() -> updateStatistics(statistics));
            }
            DynaProto.Dyna dyna = wrap.dyna;
            if (dyna != null) {
                AbsQuoteChartView.this.post(() -> updateDyna(dyna));
            }
        }
    };
}
