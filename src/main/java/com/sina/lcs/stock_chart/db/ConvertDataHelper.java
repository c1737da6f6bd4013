/*
 * Static converters between quote models, with no shared state. setValuesForStock and
 * convertToAQuote turn an MCommonStockInfo into a Stock or an AQuote. The symbol helpers map Hong
 * Kong index codes between two spellings and split an A-share symbol into its letters and digits.
 * The remaining methods copy K-line header rows (KLineData to and from CategoryInfo) and bar rows
 * (KLineDataDetail to and from QuoteData). KLineDataHelper uses these row converters to read and
 * write its cache.
 */
package com.sina.lcs.stock_chart.db;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ConvertDataHelper {
    /**
     * Mutates and returns the given stock. When stockInfo is null it returns null and leaves stock
     * untouched. The name is overwritten only with a non-empty value. Pre-close comes from
     * GlobalCommonStockCache rather than directly from stockInfo.
     */
    public static Stock setValuesForStock(Stock stock, @Nullable MCommonStockInfo stockInfo) {
        if (stockInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(stockInfo.getInstrumentName())) {
            stock.name = stockInfo.getInstrumentName();
        }


        // Reusing an existing Statistics object keeps any field not assigned below. A new object
        // is made only when the stock has none yet.
        Stock.Statistics statistics = stock.statistics != null ? stock.statistics : new Stock.Statistics();
        statistics.preSettlementPrice = stockInfo.getPreSettlementPrice();
        statistics.preClosePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        statistics.openPrice = stockInfo.getOpenPrice();
        statistics.closePrice = stockInfo.getClosePrice();
        statistics.lowerLimitPrice = stockInfo.getLowerLimitPrice();
        statistics.upperLimitPrice = stockInfo.getUpperLimitPrice();
        statistics.preOpenInterest = stockInfo.getPreOpenInterest();
        statistics.preTradingDay = stockInfo.getPreTradingDay();
        statistics.settlementPrice = stockInfo.getSettlementPrice();
        statistics.closePrice = stockInfo.getClosePrice();
        statistics.tradingDay = stockInfo.getTradingDay();

        DynaQuotation dyna = stock.dynaQuotation != null ? stock.dynaQuotation : new DynaQuotation();
        dyna.lastPrice = stockInfo.getLastPrice();
        VMDyna vmDyna = stockInfo.getDyna();
        // When stockInfo carries no VMDyna, only lastPrice changes. A reused DynaQuotation keeps
        // its earlier values for every other field.
        if (stockInfo.getDyna() != null) {
            dyna.avg = vmDyna.getAveragePrice();
            dyna.amount = vmDyna.getAmount();
            dyna.lowestPrice = vmDyna.getLowestPrice();
            dyna.highestPrice = vmDyna.getHighestPrice();
            dyna.volume = vmDyna.getVolume();
            dyna.buyPriceList = vmDyna.getBuyPrice();
            dyna.buyVolumeList = vmDyna.getBuyVolume();
            dyna.sellPriceList = vmDyna.getSellPrice();
            dyna.sellVolumeList = vmDyna.getSellVolume();
            dyna.wk52High = vmDyna.getWk52High();
            dyna.wk52Low = vmDyna.getWk52Low();
            dyna.peRatio = vmDyna.getpERatio();
            dyna.tickCount = vmDyna.getTickCount();

            dyna.sharesOut = vmDyna.getTotStock();
            dyna.sharesOutTotalFloat = vmDyna.getCirStock();
        }

        stock.statistics = statistics;
        stock.dynaQuotation = dyna;


        // tradingUnit is written only when the Static object is newly created here. A stock that
        // already has one keeps its existing trading unit.
        Stock.Static aStatic = stock.astatic != null ? stock.astatic : new Stock.Static();
        if (stock.astatic == null) {
            aStatic.tradingUnit = stockInfo.getTradingUnit();
        }
        stock.astatic = aStatic;

        return stock;
    }

    /**
     * Builds a fresh AQuote on each call. Status is always "00". quoteId is the plain
     * concatenation of market and instrument, so "sh" and "600000" give "sh600000". Without a
     * VMDyna, the bean returns with only the pre-close, open, last price, id and name set.
     */
    public static AQuote convertToAQuote(MCommonStockInfo stockInfo) {
        if (stockInfo == null) {
            return null;
        }
        AQuote mDynaBean = new AQuote();
        mDynaBean.PreClPri = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        mDynaBean.OpPri = stockInfo.getOpenPrice();
        mDynaBean.Status = "00";
        mDynaBean.quoteId = stockInfo.getReqParamMarket() + stockInfo.getReqParamInstrument();
        mDynaBean.quoteName = stockInfo.getInstrumentName();
        mDynaBean.LsPri = stockInfo.getLastPrice();
        VMDyna dyna = stockInfo.getDyna();

        if (dyna == null) {
            return mDynaBean;
        }
        mDynaBean.AvPri = dyna.getAveragePrice();
        mDynaBean.TotalTuov = dyna.getAmount();
        mDynaBean.LoPri = dyna.getLowestPrice();
        mDynaBean.HiPri = dyna.getHighestPrice();
        mDynaBean.TotalVol = dyna.getVolume();

        mDynaBean.ULP = dyna.getLimitUp();
        mDynaBean.LLP = dyna.getLimitDown();

        mDynaBean.NP = dyna.getnP();
        mDynaBean.WP = dyna.getwP();
        mDynaBean.TotStock = dyna.getTotStock();
        mDynaBean.CirStock = dyna.getCirStock();
        mDynaBean.NAV = dyna.getnAV();
        mDynaBean.PES = dyna.getpES();

        // Casting to long truncates the fraction, so 3.7 becomes 3 and -3.7 becomes -3.
        mDynaBean.Z = (long)dyna.getZ();
        mDynaBean.P = (long)dyna.getP();
        mDynaBean.D = (long)dyna.getD();
        mDynaBean.PED = dyna.getpERatio();

        mDynaBean.CirVal = dyna.getCirVal();
        mDynaBean.TotVal = dyna.getTotVal();
        mDynaBean.SA = dyna.getsA();

        mDynaBean.VolumeRatio = dyna.getRatio();
        mDynaBean.TotalVol = dyna.getVolume();
        mDynaBean.TuovRate = dyna.getTurnoverRate();

        mDynaBean.Committee = dyna.getCommittee();

        return mDynaBean;

    }


    /**
     * 与服务接口有关
     */
    public static String FixSymbolForService(String market) {
        // A comma-separated list is split and each element is mapped recursively. Each element is
        // prefixed with a comma, and substring(1) drops the first one. Trace: ".HSI,hkHSCEI"
        // becomes ",HSI,HSCEI" and then "HSI,HSCEI". String.split discards trailing empty
        // elements, so "hkHSI," yields just "HSI".
        if (market.contains(",")) {
            String[] mArr = market.split(",");
            StringBuilder sb = new StringBuilder();
            for (String string:mArr) {
                sb.append(",");
                sb.append(FixSymbolForService(string));
            }
            return sb.substring(1);
        }
        // Matching ignores case, so ".hsi" also becomes "HSI". Any symbol outside these three
        // index pairs is returned unchanged.
        if (market.equalsIgnoreCase(".HSI")||market.equalsIgnoreCase("hkHSI")) {
            market = "HSI";
        }
        if (market.equalsIgnoreCase(".HSCE")||market.equalsIgnoreCase("hkHSCEI")) {
            market = "HSCEI";
        }
        if (market.equalsIgnoreCase(".HSCC")||market.equalsIgnoreCase("hkHSCCI")) {
            market = "HSCCI";
        }

        return market;
    }


    /**
     * Only these three ETF symbols map to an exchange name. Every other symbol gives null, so
     * callers must handle null.
     */
    public static String getUSIndexMarket(String symbolSym) {
        if (symbolSym.equalsIgnoreCase("DIA")) {
            return "AMEX";

        } else if (symbolSym.equalsIgnoreCase("QQQ")) {
            return "NASDAQ";

        } else if (symbolSym.equalsIgnoreCase("SPY")) {
            return "AMEX";
        }
        return null;
    }



    /**
     * Always returns a two-element array with "HKIDX" first. The second element is the dotted
     * code, or null when the input matches none of the three indexes. This is the reverse
     * direction of FixSymbolForService.
     */
    public static String[] getHKIndexMarketInstrument(String Paramreq) {
        String[] mMarketInstrument = new String[2];
        mMarketInstrument[0] = "HKIDX";
        if (Paramreq.equalsIgnoreCase("HSI")||Paramreq.equalsIgnoreCase("hkHSI")) {
            mMarketInstrument[1] = ".HSI";


        } else if (Paramreq.equalsIgnoreCase("HSCEI")||Paramreq.equalsIgnoreCase("hkHSCEI")) {
            mMarketInstrument[1] = ".HSCE";


        } else if (Paramreq.equalsIgnoreCase("HSCCI")||Paramreq.equalsIgnoreCase("hkHSCCI")) {
            mMarketInstrument[1] = ".HSCC";

        }

        return mMarketInstrument;
    }


    /**
     * Removes every digit, so "sh600000" gives "sh".
     */
    public static String getAStockMarket(String substring) {
        return substring.replaceAll("[0-9]", "");
    }

    /**
     * Removes every ASCII letter, so "sh600000" gives "600000".
     */
    public static String getAStockCode(String string) {
        return string.replaceAll("[a-zA-Z]", "");

    }


    /**
     * Returns null for a null input. A null lineType is stored as an empty string, which
     * LineType.fromValue later has to read back.
     */
    public static KLineData fromCategoryInfo(CategoryInfo quoteInfo) {
        if (quoteInfo != null) {
            KLineData kLineData = new KLineData();

            kLineData.id = quoteInfo.id;
            kLineData.name = quoteInfo.name;
            kLineData.nickName = quoteInfo.nickname;
            kLineData.preClose = quoteInfo.preClose;
            kLineData.type = quoteInfo.type;
            kLineData.ei = quoteInfo.ei;
            kLineData.lineType = quoteInfo.lineType != null ? quoteInfo.lineType.value : "";

            return kLineData;
        }


        return null;
    }

    /**
     * Reverse of fromCategoryInfo. It does no null check, so a null kLineData throws.
     */
    public static CategoryInfo toCategoryInfo(KLineData kLineData) {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = kLineData.id;
        categoryInfo.name = kLineData.name;
        categoryInfo.nickname = kLineData.nickName;
        categoryInfo.preClose = kLineData.preClose;
        categoryInfo.type = kLineData.type;
        categoryInfo.ei = kLineData.ei;
        categoryInfo.lineType = LineType.fromValue(kLineData.lineType);
        return categoryInfo;
    }


    /**
     * A missing tradeDate is stored as 0 millis, and toQuoteData reads 0 back as missing.
     * saveDataDate is stamped with the time of conversion, not a time taken from quoteData.
     */
    public static KLineDataDetail toKLineDataDetail(QuoteData quoteData) {
        if (quoteData == null) {
            return null;
        }
        KLineDataDetail kLineDataDetail = new KLineDataDetail();

        kLineDataDetail.open = quoteData.open;
        if (quoteData.tradeDate != null) {
            kLineDataDetail.tradeDate = quoteData.tradeDate.getMillis();
        } else {
            kLineDataDetail.tradeDate = 0;
        }

        kLineDataDetail.saveDataDate = System.currentTimeMillis();
        kLineDataDetail.high = quoteData.high;
        kLineDataDetail.low = quoteData.low;
        kLineDataDetail.hfqClose = quoteData.hfqClose;
        kLineDataDetail.close = quoteData.close;
        kLineDataDetail.status = quoteData.status;
        kLineDataDetail.avg = quoteData.avg;
        kLineDataDetail.volume = quoteData.volume;
        kLineDataDetail.fqType = quoteData.fqType;
        kLineDataDetail.bs = quoteData.bs;

        return kLineDataDetail;
    }

    public static QuoteData toQuoteData(KLineDataDetail kLineDataDetail) {
        if (kLineDataDetail == null) {
            return null;
        }

        QuoteData quoteData = new QuoteData();
        quoteData.open = kLineDataDetail.open;

        long tradeDate = kLineDataDetail.tradeDate;
        // Zero means "no date", so tradeDate stays unset. A bar truly dated at the epoch would
        // also come back without a date.
        if (tradeDate != 0) {
            quoteData.tradeDate = new DateTime(tradeDate);
        }

        quoteData.saveDataDate = new DateTime(kLineDataDetail.saveDataDate);
        quoteData.high = kLineDataDetail.high;
        quoteData.low = kLineDataDetail.low;
        quoteData.close = kLineDataDetail.close;
        quoteData.hfqClose = kLineDataDetail.hfqClose;
        quoteData.status = kLineDataDetail.status;
        quoteData.avg = kLineDataDetail.avg;
        quoteData.volume = kLineDataDetail.volume;
        quoteData.fqType = kLineDataDetail.fqType;
        quoteData.bs = kLineDataDetail.bs;

        return quoteData;
    }

    /**
     * Never returns null: a null input gives an empty list. The output holds one QuoteData per
     * detail row, in input order.
     */
    public static ArrayList<QuoteData> toQuoteDatas(List<KLineDataDetail> kLineDataDetails) {
        if (kLineDataDetails != null) {
            ArrayList<QuoteData> quoteDatas = new ArrayList<>();
            for (KLineDataDetail detail : kLineDataDetails) {
                quoteDatas.add(toQuoteData(detail));
            }
            return quoteDatas;
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites the header fields of kLineData in place. A null quoteInfo is replaced by a fresh
     * CategoryInfo, so the fields are reset to that class's defaults rather than skipped.
     */
    public static void updateData(CategoryInfo quoteInfo, KLineData kLineData) {

        if (quoteInfo == null) {
            quoteInfo = new CategoryInfo();
        }

        kLineData.id = quoteInfo.id;
        kLineData.nickName = quoteInfo.nickname;
        kLineData.name = quoteInfo.name;
        kLineData.preClose = quoteInfo.preClose;
        kLineData.type = quoteInfo.type;
        kLineData.ei = quoteInfo.ei;
        kLineData.lineType = quoteInfo.lineType != null ? quoteInfo.lineType.value : "";
    }

    /**
     * Groups points into sell/buy pairs purely by position. A leading point of type 1 becomes a
     * lone buy item. After that, each point alternately fills sellPoint and then buyPoint, and an
     * item is added only once its buy is set. Trace with types [1,2,1,2]: item{buy=p0}, then
     * item{sell=p1,buy=p2}; p3 is left pending and is not added. A null model or an empty list
     * gives an empty result.
     */
    public static List<BSPointItem> toBsPointItem(BSPointViewModel bsPointViewModel) {
        List<BSPointItem> itemList = new ArrayList<>();
        if (bsPointViewModel == null) {
            return itemList;
        }
        if (bsPointViewModel.buy_sell_ponits == null || bsPointViewModel.buy_sell_ponits.isEmpty()) {
            return itemList;
        }

        BSPointItem bsPointItem = new BSPointItem();

        int startIndex = 0;

        if (bsPointViewModel.buy_sell_ponits.get(0).type == 1) {
            startIndex = 1;

            bsPointItem.buyPoint = bsPointViewModel.buy_sell_ponits.get(0);
            itemList.add(bsPointItem);
            bsPointItem = new BSPointItem();
        }

        boolean matchBuy = false;
        for (int i = startIndex; i < bsPointViewModel.buy_sell_ponits.size(); i++) {
            BSPointModel bsPointModel = bsPointViewModel.buy_sell_ponits.get(i);
            if (!matchBuy) {
                bsPointItem.sellPoint = bsPointModel;
                matchBuy = true;
            } else {
                bsPointItem.buyPoint = bsPointModel;
                itemList.add(bsPointItem);

                matchBuy = false;
                bsPointItem = new BSPointItem();
            }

        }

        return itemList;
    }
}
