/*
 * Keeps one process-wide cache of quote models keyed by MCommonStockInfo.CombineKey(market,
 * instrument), fed by socket callbacks and read by price helpers. On first getInstance the
 * constructor installs a listener that receives static, statistics, dyna, base-price and status
 * messages. For each message the listener fetches or creates the model, copies the changed fields,
 * and passes it to updateMap. updateMap stores the model, then tells every registered update
 * listener and every observer filed under the same key. Statistics messages also reset per-market
 * trading times, which the period checks compare event times against.
 */
package com.sina.lcs.quotation;

import android.text.TextUtils;

import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.MHKUSStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.BasePriceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.enums.SocketMsgType;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 报价组件的缓存管理工具
 */
public class GlobalCommonStockCache {
    /**
     * Written once under the class lock. Being volatile, other threads see the fully built
     * instance after the unlocked null check.
     */
    private static volatile GlobalCommonStockCache ourInstance = null;
    /**
     * Like the two fields below, this stays 0 until a Statistics message for a matching market
     * passes its trading day through countDetailTradeTime.
     */
    private long tdTradingTime = 0;//TD交易时间
    private long normalTradingTime = 0;//其他市场交易时间(不包含美股)
    private long usTradingTime = 0;//美股市场的交易时间

    /**
     * Observers are filed by CombineKey, so only observers whose market and instrument give the
     * same key as an update are called for it.
     */
    private ConcurrentHashMap<String, CopyOnWriteArraySet<CommonStockInfoObserver>> mapObservers = new ConcurrentHashMap<>();
    /**
     * Holds one model per CombineKey. Only the private updateMap writes to it, so a model appears
     * here only after at least one socket message for that market and instrument.
     */
    private HashMap<String, MCommonStockInfo> mapInfo = new HashMap<>();
    /**
     * Filled only by setTDStocks and keyed by each TDStock's stock key, separate from the
     * CombineKey maps.
     */
    private HashMap<String, TDStock> mapTDStock = new HashMap<>();
    /**
     * Keys are upper-cased on both write and read, so lookups here ignore case.
     */
    private HashMap<String, MHKUSStockInfo> mapHKUSStockInfo = new HashMap<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops a second thread that waited on the lock from building another instance.
     */
    public static GlobalCommonStockCache getInstance() {
        if (ourInstance == null) {
            synchronized (GlobalCommonStockCache.class) {
                if (ourInstance == null) {
                    ourInstance = new GlobalCommonStockCache();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private so that only getInstance builds the cache; the socket listener is therefore
     * installed once per process.
     */
    private GlobalCommonStockCache() {
        QuoListenerManager.getInstance().setHeadListener(new VMOnQuoMsgListener() {

            @Override
            protected void onResponseStatic(long SID, String market, String instrument, ServiceProto.ResponseStatic response) {
                super.onResponseStatic(SID, market, instrument, response);
                // An empty response would make getStaticData(0) fail, so it is rejected before any
                // lookup.
                if (response.getStaticDataCount() <= 0) {
                    return;//至少要有一条数据
                }
                if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    return;
                }

                boolean needUpdate = false;
                StaticProto.Static info = response.getStaticData(0);
                String combineKey = MCommonStockInfo.CombineKey(market, instrument);
                if (combineKey == null) {
                    return;
                }
                // Reads through the singleton accessor rather than the enclosing instance. Both
                // point to the same cache once construction is finished.
                MCommonStockInfo stock = GlobalCommonStockCache.getInstance().getInfo(combineKey); // 尝试从缓存中get一下这个数据模型

                if (stock == null) {//本地缓存没有这个模型,需要new一个
                    stock = new MCommonStockInfo();
                    stock.setReqParamMarket(market);
                    stock.setReqParamInstrument(instrument);
                    needUpdate = true;
                }

                // Because the comparison ignores case, a name that differs only in letter case is
                // not copied and does not trigger a notification.
                if (!TextEqualsIgnoreCases.equals(stock.getInstrumentID(), info.getInstrumentID())) {
                    stock.setInstrumentID(info.getInstrumentID());
                    needUpdate = true;
                }

                if (!TextEqualsIgnoreCases.equals(stock.getExchangeID(), info.getExchangeID())) {
                    stock.setExchangeID(info.getExchangeID());
                    needUpdate = true;
                }

                if (!TextEqualsIgnoreCases.equals(stock.getInstrumentName(), info.getInstrumentName())) {
                    stock.setInstrumentName(info.getInstrumentName());
                    needUpdate = true;
                }

                if (!TextEqualsIgnoreCases.equals(stock.getExchangeName(), info.getExchangeName())) {
                    stock.setExchangeName(info.getExchangeName());
                    needUpdate = true;
                }

                if (stock.getDuration() != info.getTradetime().getDurationList()) {
                    stock.setDuration(info.getTradetime().getDurationList());
                    needUpdate = true;
                }

                if (stock.getTimezone() != info.getTradetime().getTimezone()) {
                    stock.setTimezone(info.getTradetime().getTimezone());
                    needUpdate = true;
                }

                if (stock.getMinPriceChange() != info.getMinPriceChange()) {
                    stock.setMinPriceChange(info.getMinPriceChange());
                    needUpdate = true;
                }

                if (stock.getPriceDecimalBitNum() != info.getPriceDecimalBitNum()) {
                    stock.setPriceDecimalBitNum(info.getPriceDecimalBitNum());
                    needUpdate = true;
                }

                if (stock.getTradingUnit() != info.getTradingUnit()) {
                    stock.setTradingUnit(info.getTradingUnit());
                    needUpdate = true;
                }

                if (needUpdate) { // 跟新本地数据至列表
                    updateMap(market, instrument, stock, SocketMsgType.Static); // 更新本地的静态缓存数据
                }
            }

            @Override
            protected void onResponseStatistics(long SID, String market, String instrument, ServiceProto.ResponseStatistics response) {
                super.onResponseStatistics(SID, market, instrument, response);
                if (response.getStatisticsDataCount() <= 0) {
                    return;//至少要有一条数据
                }
                if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    return;
                }
                boolean needUpdate = false;
                StatisticsProto.Statistics info = response.getStatisticsData(0);

                // Runs before the CombineKey check, so the trading time is updated even for a
                // market and instrument pair that cannot be keyed. A market is checked as TD
                // first, then US; any other market sets normalTradingTime.
                if (Stock.isTD(market)) {
                    GlobalCommonStockCache.this.setTdTradingTime(info.getTradingDay());
                } else if (Stock.isUsExchange(market)) {//美股
                    GlobalCommonStockCache.this.setUsTradingTime(info.getTradingDay());
                } else {
                    GlobalCommonStockCache.this.setNormalTradingTime(info.getTradingDay());
                }

                String combineKey = MCommonStockInfo.CombineKey(market, instrument);
                if (combineKey == null) {
                    return;
                }
                MCommonStockInfo stock = GlobalCommonStockCache.getInstance().getInfo(combineKey); // 尝试从缓存中get一下这个数据模型

                if (stock == null) {//本地缓存没有这个模型,需要new一个
                    stock = new MCommonStockInfo();
                    stock.setReqParamMarket(market);
                    stock.setReqParamInstrument(instrument);
                    needUpdate = true;
                }
                if (stock.getClosePrice() != info.getClosePrice()) {
                    stock.setClosePrice(info.getClosePrice());
                    needUpdate = true;
                }

                if (stock.getOpenPrice() != info.getOpenPrice()) {
                    stock.setOpenPrice(info.getOpenPrice());
                    needUpdate = true;
                }

                if (stock.getPreClosePrice() != info.getPreClosePrice()) {
                    stock.setPreClosePrice(info.getPreClosePrice());
                    needUpdate = true;
                }

                if (stock.getPreSettlementPrice() != info.getPreSettlementPrice()) {
                    stock.setPreSettlementPrice(info.getPreSettlementPrice());
                    needUpdate = true;
                }

                if (stock.getSettlementPrice() != info.getSettlementPrice()) {
                    stock.setSettlementPrice(info.getSettlementPrice());
                    needUpdate = true;
                }

                // The tradingDay stored on the model is the raw server value, while the
                // cache-level trading time set above has gone through countDetailTradeTime.
                if (stock.getTradingDay() != info.getTradingDay()) {
                    stock.setTradingDay(info.getTradingDay());
                    needUpdate = true;
                }

                if (stock.getPreTradingDay() != info.getPreTradingDay()) {
                    stock.setPreTradingDay(info.getPreTradingDay());
                    needUpdate = true;
                }

                if (stock.getPreOpenInterest() != info.getPreOpenInterest()) {
                    stock.setPreOpenInterest(info.getPreOpenInterest());
                    needUpdate = true;
                }
                if (stock.getUpperLimitPrice() != info.getUpperLimitPrice()) {
                    stock.setUpperLimitPrice(info.getUpperLimitPrice());
                    needUpdate = true;
                }
                if (stock.getLowerLimitPrice() != info.getLowerLimitPrice()) {
                    stock.setLowerLimitPrice(info.getLowerLimitPrice());
                    needUpdate = true;
                }
                if (needUpdate) {
                    updateMap(market, instrument, stock, SocketMsgType.Statistics); // 更新本地的统计缓存数据
                }
            }

            @Override
            protected void onRtnDyna(long SID, String market, String instrument, VMDyna response) {
                if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    return;
                }
                // Stamps the market and instrument onto the dyna object itself before it is
                // attached, so the dyna carries its own key when read later from the model.
                response.setMarket(market);
                response.setInstrument(instrument);
                String combineKey = MCommonStockInfo.CombineKey(market, instrument);
                if (combineKey == null) {
                    return;
                }

                MCommonStockInfo stock = GlobalCommonStockCache.getInstance().getInfo(combineKey); // 尝试从缓存中get一下这个数据模型

                // A model created here has no static or statistics fields yet. Readers such as
                // getLimitUp then fall back to whatever defaults MCommonStockInfo holds until
                // those messages arrive.
                if (stock == null) {//本地缓存没有这个模型,需要new一个
                    stock = new MCommonStockInfo();
                    stock.setReqParamMarket(market);
                    stock.setReqParamInstrument(instrument);
                }

                stock.setDyna(response);
                updateMap(market, instrument, stock, SocketMsgType.Dyna);
            }

            @Override
            protected void onRtnMin(long SID, String market, String instrument, List<MinProto.Min> response) {
                super.onRtnMin(SID, market, instrument, response);
            }

            @Override
            protected void onRtnTick(long SID, String market, String instrument, List<VMTick> response) {
                super.onRtnTick(SID, market, instrument, response);
            }


            @Override
            protected void onRspBasePrice(long SID, String market, String instrument, ServiceProto.ResponseBasePrice response) {
                super.onRspBasePrice(SID, market, instrument, response);
                if (response.getBasePriceDataCount() <= 0) {
                    return;//至少要有一条数据
                }
                if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    return;
                }

                String combineKey = MCommonStockInfo.CombineKey(market, instrument);
                if (combineKey == null) {
                    return;
                }
                boolean needUpdate = false;
                BasePriceProto.BasePrice priceData = response.getBasePriceData(0);
                MCommonStockInfo stock = GlobalCommonStockCache.getInstance().getInfo(combineKey); // 尝试从缓存中get一下这个数据模型

                if (stock == null) {//本地缓存没有这个模型,需要new一个
                    stock = new MCommonStockInfo();
                    stock.setReqParamMarket(market);
                    stock.setReqParamInstrument(instrument);
                    needUpdate = true;
                }

                if (priceData != null) {
                    if (stock.getPriceDay5() != priceData.getPriceDay5()) {
                        stock.setPriceDay5(priceData.getPriceDay5());
                        needUpdate = true;
                    }
                    if (stock.getPriceDay20() != priceData.getPriceDay20()) {
                        stock.setPriceDay20(priceData.getPriceDay20());
                        needUpdate = true;
                    }
                    if (stock.getPriceYear() != priceData.getPriceYear()) {
                        stock.setPriceYear(priceData.getPriceYear());
                        needUpdate = true;
                    }
                }

                if (needUpdate) {
                    updateMap(market, instrument, stock, SocketMsgType.BasePrice); // 更新本地的基础价格缓存数据
                }
            }

            @Override
            public void onRspInstStatus(long SID, String market, String instrument, StockStatus response) {
                super.onRspInstStatus(SID, market, instrument, response);

                if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    return;
                }

                String combineKey = MCommonStockInfo.CombineKey(market, instrument);
                if (combineKey == null) {
                    return;
                }

                boolean needUpdate = false;
                MCommonStockInfo mCommonStockInfo = GlobalCommonStockCache.getInstance().getInfo(combineKey); // 尝试从缓存中get一下这个数据模型

                if (mCommonStockInfo == null) {//本地缓存没有这个模型,需要new一个
                    mCommonStockInfo = new MCommonStockInfo();
                    mCommonStockInfo.setReqParamMarket(market);
                    mCommonStockInfo.setReqParamInstrument(instrument);
                    needUpdate = true;
                }


                // The comparison is by reference, so a new StockStatus object with equal contents
                // still counts as a change and triggers a notification.
                if (mCommonStockInfo.getStatus() != response) {
                    mCommonStockInfo.setStatus(response);
                    needUpdate = true;
                }

                if (needUpdate) {
                    updateMap(market, instrument, mCommonStockInfo, SocketMsgType.InstStatus); // 更新本地的状态缓存数据
                }
            }
        });
    }

    /**
     * 判断两个秒级时间戳是否在同一周期内
     *
     * @param baseTime    打底时间(秒)
     * @param compareTime 被比较的时间(秒)
     * @param lineType
     * @return
     */
    public static boolean IsInnerPeriod(long baseTime, long compareTime, LineType lineType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date(baseTime * 1000L));
        int baseDay = calendar.get(Calendar.DAY_OF_YEAR);
        int baseWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int baseMonth = calendar.get(Calendar.MONTH);
        int baseYear = calendar.get(Calendar.YEAR);
        int baseM1 = (int) (baseTime / 60L);
        int baseM5 = (int) (baseTime / 300L);
        int baseM15 = (int) (baseTime / 900L);
        int baseM30 = (int) (baseTime / 1800L);
        int baseM60 = (int) (baseTime / 3600L);

        calendar.setTime(new Date(1000L * compareTime));
        int currDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currYear = calendar.get(Calendar.YEAR);
        int currM1 = (int) (compareTime / 60L);
        int currM5 = (int) (compareTime / 300L);
        int currM15 = (int) (compareTime / 900L);
        int currM30 = (int) (compareTime / 1800L);
        int currM60 = (int) (compareTime / 3600L);

        // Only two cases can pass: the compared time is in the base year, or it is in the year
        // just before it. The second case matters only for the week check.
        if (currYear > baseYear) {
            return false;
        }
        if (baseYear - currYear > 1) {
            return false;
        }
        switch (lineType) {
            case k1d:
                return baseYear == currYear && baseDay == currDay;
            case k1w:
                if (baseYear == currYear) {
                    return baseWeek == currWeek;
                }
                // 跨年时: 被比较的是12月, 打底的是1月
                return currMonth == Calendar.DECEMBER && baseMonth == Calendar.JANUARY && baseWeek == currWeek;
            case k1M:
                return baseYear == currYear && baseMonth == currMonth;
            // The average lines share the one-minute bucket, so their period is the epoch minute.
            case avg:
            case avg5d:
            case k1m:
                return baseM1 == currM1;
            case k5m:
                return baseM5 == currM5;
            case k15m:
                return baseM15 == currM15;
            case k30m:
                return baseM30 == currM30;
            case k60m:
                return baseM60 == currM60;
            // Any other line type is never treated as being in the same period.
            default:
                return false;
        }
    }

    //====================交易时间=================

    /**
     * 设置其他市场的交易时间
     *
     * @param tradingTime
     */
    private void setNormalTradingTime(long tradingTime) {
        this.normalTradingTime = countDetailTradeTime(tradingTime);
    }

    /**
     * 设置TD市场的交易时间
     *
     * @param tradingTime
     */
    private void setTdTradingTime(long tradingTime) {
        this.tdTradingTime = countDetailTradeTime(tradingTime);
    }

    /**
     * Called from the statistics handler when Stock.isUsExchange matches the market.
     */
    private void setUsTradingTime(long usTradingTime) {
        this.usTradingTime = countDetailTradeTime(usTradingTime);
    }

    /**
     * 当返回的交易时间与手机本地时间的时分秒相差不到1分钟时，直接使用返回的交易时间；
     * 否则取返回交易时间所在的日期(东八区)，再加上本地时间的时分秒
     *
     * @param time
     * @return
     */
    private long countDetailTradeTime(long time) {
        //只取time 的时分秒，即time除以一天的秒数的余数
        long todayStartTime_unStaticT = time % 86400L;
        long localTime = System.currentTimeMillis() / 1000;
        long todayStartTime_localDay_unStaticT = localTime % 86400L;
        //相差小于1分钟
        if (Math.abs(todayStartTime_unStaticT - todayStartTime_localDay_unStaticT) < 60L) {
            return time;
        } else {
            //加8小时转换到东八区后剔除时分秒，再加上本地的时分秒
            return ((time + 8 * 3600) / 86400L) * 86400L + todayStartTime_localDay_unStaticT;
        }
    }

    /**
     * 获取交易时间
     */
    public long getNormalTradingTime() {
        return normalTradingTime;
    }

    public long getTdTradingTime() {
        return tdTradingTime;
    }

    public long getUsTradingTime() {
        return usTradingTime;
    }

    /**
     * Uses the same market tests, in the same order, as the statistics handler, so it returns the
     * field that handler wrote for this market.
     */
    public long getTradingTime(String market) {
        return Stock.isTD(market) ? tdTradingTime : Stock.isUsExchange(market) ? usTradingTime : normalTradingTime;
    }

    //===========================观察者者模式===============================================

    public synchronized void addObservable(CommonStockInfoObserver observer) {
        String key = MCommonStockInfo.CombineKey(observer.market, observer.instrument);
        if (key == null) {
            return;
        }
        CopyOnWriteArraySet<CommonStockInfoObserver> observers = mapObservers.get(key);
        if (observers == null) {
            observers = new CopyOnWriteArraySet<>();
            observers.add(observer);
            mapObservers.put(key, observers);
        } else {
            // The set already rejects duplicates, so adding an observer that is already present
            // changes nothing.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }


    /**
     * Removes the key from mapObservers when its set is missing or becomes empty, so later updates
     * for that key skip the observer loop entirely.
     */
    public synchronized void removeObservable(CommonStockInfoObserver observer) {
        if (observer == null) {
            return;
        }
        String key = MCommonStockInfo.CombineKey(observer.market, observer.instrument);
        if (key == null) {
            return;
        }
        CopyOnWriteArraySet<CommonStockInfoObserver> observers = mapObservers.get(key);
        if (observers == null || observers.isEmpty()) {//没有察观者
            mapObservers.remove(key);
        } else {
            observers.remove(observer);
            if (observers.isEmpty()) {
                mapObservers.remove(key);
            }
        }
    }

    /**
     * An observer is filed under the key built from market and instrument at addObservable time;
     * the cache reaches it only through update calls for that key.
     */
    public static abstract class CommonStockInfoObserver {
        private String market;
        private String instrument;

        public CommonStockInfoObserver(String market, String instrument) {
            this.market = market;
            this.instrument = instrument;
        }

        /**
         * Compares ignoring case. A null stored market or instrument throws here instead of
         * returning false.
         */
        public boolean theSameKey(String market, String instrument) {
            return this.market.equalsIgnoreCase(market) && this.instrument.equalsIgnoreCase(instrument);
        }

        /**
         * 更新观察者
         *
         * @param market
         * @param instrument
         * @param stock
         * @return 返回false时该观察者会被移除
         */
        public abstract boolean update(String market, String instrument, MCommonStockInfo stock);

        /**
         * Changes only the fields. The observer stays filed under its old key in mapObservers, so
         * to move it, call removeObservable first, then this method, then addObservable.
         */
        public void updateInfo(String market, String instrument) {
            this.market = market;
            this.instrument = instrument;
        }
    }

    //===========================订阅模式===============================================

    private CopyOnWriteArraySet<OnUpdateCommonStockInfoListener> onUpdateCommonStockInfoListeners = new CopyOnWriteArraySet<>();

    /**
     * CopyOnWriteArraySet copies its array on each add, but iteration in updateMap walks a
     * snapshot, so adding a listener from inside a callback does not disturb the running loop.
     */
    public void addOnUpdateCommonStockInfoListener(OnUpdateCommonStockInfoListener listener) {
        if (!onUpdateCommonStockInfoListeners.contains(listener)) {
            onUpdateCommonStockInfoListeners.add(listener);
        }
    }

    public void removeOnUpdateCommonStockInfoListener(OnUpdateCommonStockInfoListener listener) {
        onUpdateCommonStockInfoListeners.remove(listener);
    }

    @Deprecated
    public interface OnUpdateCommonStockInfoListener {
        void onUpdate(String market, String instrument, MCommonStockInfo stock);
    }

    /**
     * updateMap checks for this subclass and calls only the four-argument onUpdate, which adds the
     * kind of socket message that caused the update. The three-argument version is empty here and
     * is never called by this cache for such listeners.
     */
    public static abstract class OnUpdateCommonStockInfoWithMsgTypeListener implements OnUpdateCommonStockInfoListener {
        public abstract void onUpdate(String market, String instrument, MCommonStockInfo stock, SocketMsgType socketMsgType);

        @Override
        public void onUpdate(String market, String instrument, MCommonStockInfo stock) {
        }
    }


    //=== 方法和数据存储

    private void updateMap(String market, String instrument, MCommonStockInfo stock, SocketMsgType socketMsgType) {
        // 1 通过实体类内部的方法获取唯一索引值
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        // 2 如果索引值为空,拉不到这个数据,不做任何处理
        if (combineKey == null) {
            // A null key means the model is not stored and no listener or observer is called.
            return;
        }
        // 3 数据入map
        mapInfo.put(combineKey, stock);

        // 4 通知订阅者
        for (OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener : onUpdateCommonStockInfoListeners) {
            if (onUpdateCommonStockInfoListener != null) {
                if (onUpdateCommonStockInfoListener instanceof OnUpdateCommonStockInfoWithMsgTypeListener) {
                    OnUpdateCommonStockInfoWithMsgTypeListener temp = (OnUpdateCommonStockInfoWithMsgTypeListener) onUpdateCommonStockInfoListener;
                    temp.onUpdate(market, instrument, stock, socketMsgType);
                } else {
                    onUpdateCommonStockInfoListener.onUpdate(market, instrument, stock);
                }
            }
        }

        // 5 通知观察者
        CopyOnWriteArraySet<CommonStockInfoObserver> observers = mapObservers.get(combineKey);

        if (observers != null) {
            // Iterates a snapshot of the set, so removing an observer inside the loop is allowed
            // and does not skip or repeat others. A set emptied this way stays under its key until
            // removeObservable is called for that key.
            for (CommonStockInfoObserver observer : observers) {
                if (observer == null) {
                    continue;
                }
                boolean needContinue = observer.update(market, instrument, stock);
                if (!needContinue) {
                    observers.remove(observer);
                }
            }
        }
    }

    /**
     * Gives null both when the key is absent and when the key is null, since HashMap allows a null
     * key.
     */
    public MCommonStockInfo getInfo(String combineKey) {
        if (!mapInfo.containsKey(combineKey)) {
            return null;
        }
        return mapInfo.get(combineKey);
    }

    /**
     * Builds the key first, then looks it up. It returns null when either the key cannot be built
     * or no message for the pair has been cached.
     */
    public MCommonStockInfo getInfo(String market, String instrument) {
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }
        if (!mapInfo.containsKey(combineKey)) {
            return null;
        }
        return mapInfo.get(combineKey);
    }

    /**
     * 获取dyna中的涨跌额
     *
     * @param market
     * @param instrument
     * @return
     */
    public String getUD(String market, String instrument) {
        // Returns null when the key cannot be built or when the model or its dyna is missing; the
        // work is done by getUD(MCommonStockInfo).
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }

        return getUD(mapInfo.get(combineKey));
    }

    /**
     * 昨收价
     *
     * @param stockKey
     * @param stockType
     * @return
     */
    public Double getPreClosePrice(String stockKey, String stockType) {
        // The two arguments are passed to CombineKey in the same order as market and instrument
        // elsewhere.
        String combineKey = MCommonStockInfo.CombineKey(stockKey, stockType);
        if (combineKey == null) {
            return null;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null) {
            return null;
        }
        return mCommonStockInfo.getPreClosePrice();
    }

    /**
     * 昨结算价
     *
     * @param market
     * @param instrument
     * @return
     */
    public Double getPreSettlementPrice(String market, String instrument) {
        // Returns null for an unknown key or an uncached model; otherwise it returns the
        // pre-settlement value taken from the last statistics message.
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null) {
            return null;
        }
        return mCommonStockInfo.getPreSettlementPrice();
    }

    /**
     * 昨收
     *
     * @param market
     * @param instrument
     * @return
     */
    public Double getPrePrice(String market, String instrument) {
        // Chooses the base price by the market argument: a TD market other than "GOLD" (ignoring
        // case) uses the pre-settlement price, and every other market uses the pre-close price.
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null) {
            return null;
        }
        return (Stock.isTD(market) && !"GOLD".equalsIgnoreCase(market)) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
    }

    /**
     * 交易价格, 有有效的最新价时取最新价, 否则取昨收价格
     *
     * @param stockKey
     * @param stockType
     * @return
     */
    public double getLastPrice(String stockKey, String stockType) {
        // Gives 0 for an uncached pair. Otherwise it uses the dyna last price when IsValidPrice
        // accepts it, or the base price chosen by getPrePrice(MCommonStockInfo).
        MCommonStockInfo mCommonStockInfo = GlobalCommonStockCache.getInstance().getInfo(stockKey, stockType);
        if (mCommonStockInfo == null) {
            return 0;
        }
        if (mCommonStockInfo.getDyna() != null && MCommonStockInfo.IsValidPrice(mCommonStockInfo.getDyna().getLastPrice())) {
            return mCommonStockInfo.getDyna().getLastPrice(); // 交易价格
        } else {
            return getPrePrice(mCommonStockInfo);  // 昨收
        }
    }

    /**
     * 获取dyna中的
     * 涨停价格
     *
     * @param stockKey
     * @param stockType
     */
    public double getLimitUp(String stockKey, String stockType) {
        // Uses the live dyna limit when IsValidPrice accepts it. Otherwise, including when no dyna
        // has arrived yet, it uses the upper limit from the last statistics message.
        String combineKey = MCommonStockInfo.CombineKey(stockKey, stockType);
        if (combineKey == null) {
            return 0;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null) {
            return 0;
        }
        double limitUp = 0;
        if (mCommonStockInfo.getDyna() != null) {
            limitUp = mCommonStockInfo.getDyna().getLimitUp();
        }
        if (!MCommonStockInfo.IsValidPrice(limitUp)) {
            limitUp = mCommonStockInfo.getUpperLimitPrice();
        }
        return limitUp;
    }


    /**
     * 获取dyna中的
     * 跌停价格
     *
     * @param stockKey
     * @param stockType
     */
    public double getLimitDown(String stockKey, String stockType) {
        // Mirrors getLimitUp: the dyna lower limit is used when valid, otherwise the statistics
        // lower limit. An uncached or unkeyable pair gives 0.
        String combineKey = MCommonStockInfo.CombineKey(stockKey, stockType);
        if (combineKey == null) {
            return 0;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null) {
            return 0;
        }
        double limitDown = 0;
        if (mCommonStockInfo.getDyna() != null) {
            limitDown = mCommonStockInfo.getDyna().getLimitDown();
        }
        if (!MCommonStockInfo.IsValidPrice(limitDown)) {
            limitDown = mCommonStockInfo.getLowerLimitPrice();
        }
        return limitDown;
    }

    /**
     *  涨跌额
     *
     * @return
     */
    public String getUD(MCommonStockInfo mCommonStockInfo) {
        // Needs a dyna to be present. The base price is the pre-settlement price for any TD market
        // and the pre-close price otherwise, and the difference from getLastPrice is formatted to
        // 2 decimals by QuoteUtil.format.
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return null;
        }
        double preSettlementPrice = Stock.isTD(mCommonStockInfo.getReqParamMarket()) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        return QuoteUtil.format(getLastPrice(mCommonStockInfo) - preSettlementPrice, 2);
    }

    /**
     * Same rule as getLastPrice(String, String), but on a model the caller already holds, so no
     * map lookup happens.
     */
    public double getLastPrice(MCommonStockInfo mCommonStockInfo) {
        if (mCommonStockInfo == null) {
            return 0;
        }
        if (mCommonStockInfo.getDyna() != null && MCommonStockInfo.IsValidPrice(mCommonStockInfo.getDyna().getLastPrice())) {
            return mCommonStockInfo.getDyna().getLastPrice(); // 交易价格
        } else {
            return getPrePrice(mCommonStockInfo);  // 昨收
        }
    }


    /**
     * Null gives 0. Otherwise a valid dyna upper limit wins over the statistics upper limit.
     */
    public double getLimitUp(MCommonStockInfo mCommonStockInfo) {
        if (mCommonStockInfo == null) {
            return 0;
        }
        double limitUp = 0;
        if (mCommonStockInfo.getDyna() != null) {
            limitUp = mCommonStockInfo.getDyna().getLimitUp();
        }
        if (!MCommonStockInfo.IsValidPrice(limitUp)) {
            limitUp = mCommonStockInfo.getUpperLimitPrice();
        }
        return limitUp;
    }


    /**
     * Null gives 0. Otherwise a valid dyna lower limit wins over the statistics lower limit.
     */
    public double getLimitDown(MCommonStockInfo mCommonStockInfo) {
        if (mCommonStockInfo == null) {
            return 0;
        }
        double limitDown = 0;
        if (mCommonStockInfo.getDyna() != null) {
            limitDown = mCommonStockInfo.getDyna().getLimitDown();
        }
        if (!MCommonStockInfo.IsValidPrice(limitDown)) {
            limitDown = mCommonStockInfo.getLowerLimitPrice();
        }
        return limitDown;
    }

    /**
     * Reads the market from the model's request parameter, not from its exchange ID, so the choice
     * follows the market used when the model was first created.
     */
    public Double getPrePrice(MCommonStockInfo mCommonStockInfo) {
        if (mCommonStockInfo == null) {
            return null;
        }
        return (Stock.isTD(mCommonStockInfo.getReqParamMarket()) && !"GOLD".equalsIgnoreCase(mCommonStockInfo.getReqParamMarket())) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
    }

    /**
     * Computes (last - base) / base. For example, last 10.5 and base 10 give 0.05, which becomes 5
     * before QuoteUtil.formatPercent formats it to 2 decimals. A base of 0 leaves the ratio at 0
     * rather than dividing.
     */
    public String getUDR(MCommonStockInfo mCommonStockInfo) {
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return null;
        }
        double preSettlementPrice = Stock.isTD(mCommonStockInfo.getReqParamMarket()) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        //昨收价可能为0
        double ratio = 0;
        if (preSettlementPrice != 0) {
            ratio = (getLastPrice(mCommonStockInfo) - preSettlementPrice) / preSettlementPrice;
        }
        return QuoteUtil.formatPercent(ratio * 100, 2);
    }


    /**
     * 涨跌幅
     *
     * @param market
     * @param instrument
     * @return
     */
    public String getUDR(String market, String instrument) {
        // Same as getUDR(MCommonStockInfo), but the TD test uses the market argument instead of
        // the model's request market. It returns null when the key, the model or its dyna is
        // missing.
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return null;
        }
        double preSettlementPrice = Stock.isTD(market) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        //昨收价可能为0
        double ratio = 0;
        if (preSettlementPrice != 0) {
            ratio = (getLastPrice(mCommonStockInfo) - preSettlementPrice) / preSettlementPrice;
        }
        return QuoteUtil.formatPercent(ratio * 100, 2);
    }

    /**
     * 取涨跌幅  ,带精度2位。没有'%'号,例子 20=20%
     *
     * @param market
     * @param instrument
     * @return
     */
    public String getUDRWithoutPercentChar(String market, String instrument) {
        // Same ratio as getUDR. It is formatted with QuoteUtil.format instead of formatPercent, so
        // 0.05 becomes the number 5 to 2 decimals.
        String combineKey = MCommonStockInfo.CombineKey(market, instrument);
        if (combineKey == null) {
            return null;
        }
        MCommonStockInfo mCommonStockInfo = mapInfo.get(combineKey);
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return null;
        }
        double preSettlementPrice = Stock.isTD(market) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        //昨收价可能为0
        double ratio = 0;
        if (preSettlementPrice != 0) {
            ratio = (getLastPrice(mCommonStockInfo) - preSettlementPrice) / preSettlementPrice;
        }
        return QuoteUtil.format(ratio * 100, 2);
    }

    /**
     * 取涨跌幅 ,精度2位
     * @return
     */
    public String getUDRWithoutPercentChar(MCommonStockInfo mCommonStockInfo) {
        // Model-based form of the method above. Null or a missing dyna gives null, and a zero base
        // gives the formatted value of 0.
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return null;
        }
        double preSettlementPrice = Stock.isTD(mCommonStockInfo.getReqParamMarket()) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        //昨收价可能为0
        double ratio = 0;
        if (preSettlementPrice != 0) {
            ratio = (getLastPrice(mCommonStockInfo) - preSettlementPrice) / preSettlementPrice;
        }
        return QuoteUtil.format(ratio * 100, 2);
    }
    /**
     * 取涨跌幅 ,精度2 位
     *
     * @param mCommonStockInfo
     * @return
     */
    public double getUDRWithoutPercentDouble(MCommonStockInfo mCommonStockInfo) {
        // Gives a number instead of text: the percentage is rounded to 2 places by
        // QuoteUtil.scale. For example, a ratio of 0.012345 becomes 1.2345, then about 1.23. Null
        // input or a missing dyna gives 0.
        double result = 0;
        if (mCommonStockInfo == null || mCommonStockInfo.getDyna() == null) {
            return 0;
        }
        double preSettlementPrice = Stock.isTD(mCommonStockInfo.getReqParamMarket()) ? mCommonStockInfo.getPreSettlementPrice() : mCommonStockInfo.getPreClosePrice();
        //昨收价可能为0
        double ratio = 0;
        if (preSettlementPrice != 0) {
            ratio = (getLastPrice(mCommonStockInfo) - preSettlementPrice) / preSettlementPrice;
        }
        double tempResult = ratio * 100;
        result = QuoteUtil.scale(tempResult, 2);

        return result;

    }

    /**
     * 判断事件时间与当前交易时间是否在同一周期内
     *
     * @param eventTime:秒级别的时间戳
     * @param stockType
     * @param lineType
     * @return
     */
    public boolean isInnerPeriod(long eventTime, String stockType, LineType lineType) {
        // Only TD is told apart here; every other stockType, US included, is compared against
        // normalTradingTime. A trading time below 1 means no statistics message has set it yet.
        long tradingTime = Stock.isTD(stockType) ? tdTradingTime : normalTradingTime;
        if (tradingTime < 1) {
            return false;
        }

        // 缓存中没有任何数据时不在周期内
        Iterator<MCommonStockInfo> iterator = mapInfo.values().iterator();
        // The first cached model is read only to prove the cache is not empty; the period test
        // never uses it.
        if (!iterator.hasNext()) {
            return false;
        }
        MCommonStockInfo info = iterator.next();

        //----以下是交易时间(打底时间)
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date(tradingTime * 1000L));
        int tradeDay = calendar.get(Calendar.DAY_OF_YEAR);
        int tradeWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int tradeMonth = calendar.get(Calendar.MONTH);
        int tradeYear = calendar.get(Calendar.YEAR);
        int tradeM1 = (int) (tradingTime / 60L);
        int tradeM5 = (int) (tradingTime / 300L);
        int tradeM15 = (int) (tradingTime / 900L);
        int tradeM30 = (int) (tradingTime / 1800L);
        int tradeM60 = (int) (tradingTime / 3600L);

        //----以下是事件时间
        calendar.setTime(new Date(1000L * eventTime));
        int eventDay = calendar.get(Calendar.DAY_OF_YEAR);
        int eventWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int eventMonth = calendar.get(Calendar.MONTH);
        int eventYear = calendar.get(Calendar.YEAR);
        int eventM1 = (int) (eventTime / 60L);
        int eventM5 = (int) (eventTime / 300L);
        int eventM15 = (int) (eventTime / 900L);
        int eventM30 = (int) (eventTime / 1800L);
        int eventM60 = (int) (eventTime / 3600L);

        if (eventYear > tradeYear) {
            return false;
        }
        if (tradeYear - eventYear > 1) {
            return false;
        }
        switch (lineType) {
            case k1d:
                return tradeYear == eventYear && tradeDay == eventDay;
            case k1w:
                if (tradeYear == eventYear) {
                    return tradeWeek == eventWeek;
                }
                // 跨年时: 事件是12月, 交易时间是1月
                return eventMonth == Calendar.DECEMBER && tradeMonth == Calendar.JANUARY && tradeWeek == eventWeek;
            case k1M:
                return tradeYear == eventYear && tradeMonth == eventMonth;
            case avg:
            case avg5d:
            case k1m:
                return tradeM1 == eventM1;
            case k5m:
                return tradeM5 == eventM5;
            case k15m:
                return tradeM15 == eventM15;
            case k30m:
                return tradeM30 == eventM30;
            case k60m:
                return tradeM60 == eventM60;
            default:
                return false;
        }
    }

    /**
     * Looks up mapInfo with the argument exactly as given, without CombineKey. It finds a model
     * only when the caller passes a string equal to a combined key.
     */
    public String getRealName(String instrument) {
        MCommonStockInfo mCommonStockInfo = mapInfo.get(instrument);
        return mCommonStockInfo == null ? null : mCommonStockInfo.getInstrumentName();
    }

    /**
     * A null or empty list leaves the current TD stocks in place. Otherwise the map is cleared and
     * rebuilt; when two stocks share a key, the later one wins.
     */
    public void setTDStocks(List<TDStock> tdStocks) {
        if (tdStocks != null && !tdStocks.isEmpty()) {
            mapTDStock.clear();
            for (TDStock stock : tdStocks) {
                mapTDStock.put(stock.getStockKey(), stock);
            }
        }
    }

    public TDStock getTDStock(String instrument) {
        return mapTDStock.get(instrument);
    }

    /**
     * Upper-cases the key before storing. A null stockKey throws NullPointerException from
     * toUpperCase.
     */
    public void updateMap(String stockKey, MHKUSStockInfo vmhkusStockInfo) {
        mapHKUSStockInfo.put(stockKey.toUpperCase(), vmhkusStockInfo);
    }

    /**
     * Upper-cases the lookup key to match updateMap, so "hk00700" and "HK00700" find the same
     * entry. A null key throws.
     */
    public MHKUSStockInfo getHKUSStockInfo(String stockKey) {
        stockKey = stockKey.toUpperCase();
        return mapHKUSStockInfo.get(stockKey);
    }
}
