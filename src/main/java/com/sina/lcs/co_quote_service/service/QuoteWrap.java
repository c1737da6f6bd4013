/*
 * Holds up to four protobuf quote messages (static instrument data, statistics, dynamic data and
 * base price) in public fields that callers can fill in any order, and offers getters that read
 * each value from whichever message holds it. Each getter first checks that its message is
 * present. Boxed getters return null when the message is missing, string getters return "", and
 * the primitive ones return 0 or false. getOpenInterest combines dyna and statistics to choose
 * between live and previous open interest. isDataComplete tells whether the three messages the
 * getters read are all set, and clone copies the four references into a new wrapper.
 */
package com.sina.lcs.co_quote_service.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.co_quote_service.util.ProtoUtil;
import com.sina.lcs.lcs_quote_service.proto.quote.BasePriceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

public class QuoteWrap {

    /**
     * Instrument-level data read by the identity, trading-unit, price-limit, margin, decimal-place
     * and trade-time getters.
     */
    public StaticProto.Static staticData = null;
    /**
     * Per-day values read by the open, close, previous-close, previous-settlement, limit-price,
     * trading-day and previous-open-interest getters.
     */
    public StatisticsProto.Statistics statistics = null;
    /**
     * Live values read by the last-price, high/low, volume, amount, settlement and open-interest
     * getters.
     */
    public DynaProto.Dyna dyna = null;
    /**
     * No getter in this class reads this field; only clone copies it.
     */
    public BasePriceProto.BasePrice basePrice = null;

    /**
     * Treats a missing boxed value and NaN alike so that one call can test a getter's result.
     * getOpenInterest uses it to skip both cases before comparing with 0.
     */
    public static boolean doubleValueIsNullOrNaN(Double d) {
        return d == null || d.isNaN();
    }

    @Nullable
    public Double getAmount() {
        // Null means only that dyna is absent. If dyna is present but its amount was never set,
        // the protobuf getter returns its default of 0, so null and 0 mean different things here
        // and in the getters like it.
        if (dyna != null) {
            return dyna.getAmount();
        }
        return null;
    }

    @Nullable
    public Double getAveragePrice() {
        if (dyna != null) {
            return dyna.getAveragePrice();
        }
        return null;
    }

    @Nullable
    public Double getClosePrice() {
        if (statistics != null) {
            return statistics.getClosePrice();
        }
        return null;
    }

    @NonNull
    public String getExchangeID() {
        // When staticData is absent this returns "" to keep the @NonNull contract. A message that
        // is present but has the field unset also gives "", so callers cannot tell the two apart.
        if (staticData != null) {
            return staticData.getExchangeID();
        }
        return "";
    }

    @NonNull
    public String getExchangeName() {
        if (staticData != null) {
            return staticData.getExchangeName();
        }
        return "";
    }

    @Nullable
    public Double getHighestPrice() {
        if (dyna != null) {
            return dyna.getHighestPrice();
        }
        return null;
    }

    @NonNull
    public String getInstrumentID() {
        if (staticData != null) {
            return staticData.getInstrumentID();
        }
        return "";
    }

    @NonNull
    public String getInstrumentName() {
        if (staticData != null) {
            return staticData.getInstrumentName();
        }
        return "";
    }

    @Nullable
    public Double getLastPrice() {
        if (dyna != null) {
            return dyna.getLastPrice();
        }
        return null;
    }

    @Nullable
    public Long getLastTradeVol() {
        if (dyna != null) {
            return dyna.getLastTradeVol();
        }
        return null;
    }

    @Nullable
    public Double getLowerLimitPrice() {
        if (statistics != null) {
            return statistics.getLowerLimitPrice();
        }
        return null;
    }

    @Nullable
    public Double getLowestPrice() {
        if (dyna != null) {
            return dyna.getLowestPrice();
        }
        return null;
    }

    @Nullable
    public Double getMaxPriceLimitPerc() {
        if (staticData != null) {
            return staticData.getMaxPriceLimitPerc();
        }
        return null;
    }

    @Nullable
    public Double getMaxTradingUnit() {
        if (staticData != null) {
            return staticData.getMaxTradingUnit();
        }
        return null;
    }

    @Nullable
    public Double getMinNumSingleForm() {
        if (staticData != null) {
            return staticData.getMinNumSingleForm();
        }
        return null;
    }

    @Nullable
    public Double getMinPriceChange() {
        if (staticData != null) {
            return staticData.getMinPriceChange();
        }
        return null;
    }

    @Nullable
    public Double getMinTradingUnit() {
        if (staticData != null) {
            return staticData.getMinTradingUnit();
        }
        return null;
    }

    @Nullable
    public Double getNP() {
        if (dyna != null) {
            return dyna.getNP();
        }
        return null;
    }

    @Nullable
    public Double getOpenInterest() {
        // The null/NaN test must come before "!= 0", because that comparison unboxes the Double
        // and would throw on null. Example: if dyna's open interest is 1200, 1200 is returned.
        if (!doubleValueIsNullOrNaN(getOriginOpenInterest()) && getOriginOpenInterest() != 0) {
            // 优先用持仓值
            return getOriginOpenInterest();
        }
        // Example: open interest 0 and last price 35.5 gives null. Open interest 0 and last price
        // 0 or missing falls through to the previous open interest. That value can still be null
        // when statistics lacks it.
        if (!doubleValueIsNullOrNaN(getLastPrice()) && getLastPrice() != 0) {
            // 上面已经判断持仓值为0或null
            // 有行情值且为可交易的品种
            return null;
        }
        // 无行情值且不是可交易品种，持仓用昨日持仓值
        return getPreOpenInterest();
    }

    @Nullable
    public Double getOpenPrice() {
        if (statistics != null) {
            return statistics.getOpenPrice();
        }
        return null;
    }

    /**
     * Raw open interest from dyna, without the fallback that getOpenInterest applies.
     */
    @Nullable
    public Double getOriginOpenInterest() {
        if (dyna != null) {
            return dyna.getOpenInterest();
        }
        return null;
    }

    @Nullable
    public Double getPreClosePrice() {
        if (statistics != null) {
            return statistics.getPreClosePrice();
        }
        return null;
    }

    @Nullable
    public Double getPreDelta() {
        if (statistics != null) {
            return statistics.getPreDelta();
        }
        return null;
    }

    @Nullable
    public Double getPreOpenInterest() {
        // Unlike the other getters this also checks hasPreOpenInterest, so a statistics message
        // without the field gives null instead of the protobuf default of 0.
        if (statistics != null && statistics.hasPreOpenInterest()) {
            return statistics.getPreOpenInterest();
        }
        return null;
    }

    /**
     * Returns a primitive, so a missing statistics message gives 0, the same as a real zero.
     * Callers can check hasPreSettlementOrClosePrice to tell the two apart. ProtoUtil chooses
     * which price to use.
     */
    public double getPreSettlementOrClosePrice() {
        if (statistics != null) {
            return ProtoUtil.getPreSettlementOrClosePrice(statistics);
        }
        return 0;
    }

    @Nullable
    public Double getPreSettlementPrice() {
        if (statistics != null) {
            return statistics.getPreSettlementPrice();
        }
        return null;
    }


    @Nullable
    public Long getPreTradingDay() {
        if (statistics != null) {
            return statistics.getPreTradingDay();
        }
        return null;
    }

    /**
     * Returns 0 rather than null when staticData is absent.
     */
    public int getPriceDecimalBitNum() {
        if (staticData != null) {
            return staticData.getPriceDecimalBitNum();
        }
        return 0;
    }

    @Nullable
    public Integer getPriceMoneyType() {
        if (staticData != null) {
            return staticData.getPriceMoneyType();
        }
        return null;
    }

    @Nullable
    public Double getSA() {
        if (dyna != null) {
            return dyna.getSA();
        }
        return null;
    }

    @Nullable
    public Double getSettlementPrice() {
        if (dyna != null) {
            return dyna.getSettlementPrice();
        }
        return null;
    }

    @Nullable
    public StaticProto.TradeTime getTradeTime() {
        if (staticData != null) {
            return staticData.getTradetime();
        }
        return null;
    }

    @Nullable
    public Long getTradingDay() {
        if (statistics != null) {
            return statistics.getTradingDay();
        }
        return null;
    }

    @Nullable
    public Double getTradingMargin() {
        if (staticData != null) {
            return staticData.getTradingMargin();
        }
        return null;
    }

    @NonNull
    public String getTradingStyle() {
        if (staticData != null) {
            return staticData.getTradingStyle();
        }
        return "";
    }

    @Nullable
    public Integer getTradingUnit() {
        if (staticData != null) {
            return staticData.getTradingUnit();
        }
        return null;
    }

    @NonNull
    public String getTradingVariety() {
        if (staticData != null) {
            return staticData.getTradingVariety();
        }
        return "";
    }

    @Nullable
    public Double getUpdown() {
        if (dyna != null) {
            return dyna.getUpdown();
        }
        return null;
    }

    @Nullable
    public Double getUpperLimitPrice() {
        if (statistics != null) {
            return statistics.getUpperLimitPrice();
        }
        return null;
    }

    @Nullable
    public Long getVolume() {
        if (dyna != null) {
            return dyna.getVolume();
        }
        return null;
    }

    @Nullable
    public Double getWP() {
        if (dyna != null) {
            return dyna.getWP();
        }
        return null;
    }

    @Nullable
    public Integer getWeightType() {
        if (staticData != null) {
            return staticData.getWeightType();
        }
        return null;
    }

    /**
     * Uses the protobuf has-method, so unlike getLastPrice this can tell an unset field from a
     * value of 0.
     */
    public boolean hasLastPrice() {
        return dyna != null && dyna.hasLastPrice();
    }

    public boolean hasPreClosePrice() {
        return statistics != null && statistics.hasPreClosePrice();
    }

    /**
     * Returns false when statistics is absent; otherwise ProtoUtil decides.
     */
    public boolean hasPreSettlementOrClosePrice() {
        if (statistics != null) {
            return ProtoUtil.hasPreSettlementOrClosePrice(statistics);
        }
        return false;
    }

    /**
     * 是否带有全部的数据
     */
    public boolean isDataComplete() {
        // basePrice is not required; only the three messages read by the getters count.
        return staticData != null && statistics != null && dyna != null;
    }

    @Override
    public QuoteWrap clone() {
        // Builds the copy with the constructor instead of super.clone. The copy shares the same
        // message objects, but assigning a field on it leaves the original's field unchanged.
        QuoteWrap wrap = new QuoteWrap();
        wrap.staticData = staticData;
        wrap.statistics = statistics;
        wrap.dyna = dyna;
        wrap.basePrice = basePrice;
        return wrap;
    }
}
