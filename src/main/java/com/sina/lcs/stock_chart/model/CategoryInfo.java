/*
 * Describes one quoted instrument for charting: its market, code and lowercase id, a market type
 * code, the previous close, and settings derived from that type. buildCategoryByStock fills it
 * from a Stock and chooses the type code. Most other methods branch on that code to give trading
 * time ranges, day size, decimal digits, volume unit and the chart periods on offer. getStock goes
 * the other way, building a Stock from market, code, exchange and ei. Instances can cross
 * components through Parcel or Java serialization, but the parcel carries only some of the fields.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.io.Serializable;

import org.joda.time.DateTime;

public class CategoryInfo implements Parcelable, Serializable {
    /**
     * The type codes are 0, 1, 2 and 5; a new object has type 0, so it counts as HS until a type
     * is set.
     */
    public static final int HS_TYPE = 0;//沪深
    public static final int HK_TYPE = 1;//港股
    public static final int US_TYPE = 2;//美股
    public static final int TD_TYPE = 5;

    public String id;
    public LineType lineType;
    public String exchange;
    public String name;
    public String nickname;
    public float preClose;
    public DateTime tradeDate;

    public int type;
    public String nxtrade;
    public int emptyIndex;
    public String[] tradeDates;
    private String instrument;
    private String marketOfInstrument;
    private QuotationType quotationType;

    public String code;
    /**
     * Stays -1 unless the Stock or its StockDetail gives a non-empty ei.
     */
    public int ei = -1;
    private String market;
    public long updatetime;

    /**
     * Goes through the parcel, but getDecimalDigits computes its result from type and does not
     * read this field.
     */
    public int decimalDigits = 3;
    public double shareOut;
    /**
     * getDecimalDigits, hasDk and the method isHkUsHsgt() use type, not this field.
     */
    public boolean isHkUsHsgt;


    /**
     * Like the two-argument form with hasOption false, then also copies the name; for a null stock
     * it returns a blank object with no name.
     */
    public static CategoryInfo buildCategoryByStock(Stock mStock) {
        CategoryInfo mCategoryInfo = buildCategoryByStock(mStock, false);
        if (mStock != null) {
            mCategoryInfo.name = mStock.name;
        }
        return mCategoryInfo;
    }

    /**
     * hasOption is checked first, so it forces TD_TYPE whatever the exchange. After that US, HK
     * and HS are tried in that order, and any other exchange also falls to TD_TYPE. A null stock
     * gives a blank object, with type 0 and ei -1.
     */
    public static CategoryInfo buildCategoryByStock(Stock mStock, boolean hasOption) {
        CategoryInfo mCategoryInfo = new CategoryInfo();
        if (mStock == null) {
            return mCategoryInfo;
        }
        mCategoryInfo.setMarketCode(mStock.market, mStock.getCode());
        if (hasOption){
            mCategoryInfo.type = CategoryInfo.TD_TYPE;
        }else if (mStock.isUsExchange()) {
            mCategoryInfo.type = CategoryInfo.US_TYPE;
        } else if (mStock.isHkExchange()) {
            mCategoryInfo.type = CategoryInfo.HK_TYPE;
        } else if (mStock.isHsExchange()) {
            mCategoryInfo.type = CategoryInfo.HS_TYPE;
        } else {
            mCategoryInfo.type = CategoryInfo.TD_TYPE;
        }

        // The double previous close is narrowed to float.
        if (mStock.statistics != null) {
            mCategoryInfo.preClose = (float) mStock.statistics.preClosePrice;
        }

        // Set to true for every stock built here, whatever type was chosen above.
        mCategoryInfo.isHkUsHsgt = true;
        mCategoryInfo.exchange = mStock.exchange;

        // Integer.valueOf throws NumberFormatException if the ei text is not a whole number.
        if(!TextUtils.isEmpty(mStock.ei)){
            mCategoryInfo.ei = Integer.valueOf(mStock.ei);
        }else{
            StockDetail stockDetail = mStock.stockDetail;
            if(stockDetail != null && !TextUtils.isEmpty(stockDetail.ei)){
                mCategoryInfo.ei = Integer.valueOf(mStock.stockDetail.ei);
            }
        }

        return mCategoryInfo;
    }

    /**
     * Copies only id, lineType, name, nickname, preClose, type and ei. market, code, exchange and
     * marketOfInstrument stay null in the copy, so getStock on a copy has no market or symbol.
     */
    public CategoryInfo copy() {
        CategoryInfo cInfo = new CategoryInfo();
        cInfo.id = id;
        cInfo.lineType = lineType;
        cInfo.name = name;
        cInfo.nickname = nickname;
        cInfo.preClose = preClose;
        cInfo.type = type;
        cInfo.ei = ei;
        return cInfo;
    }

    /**
     * The GOLD check comes before the TD_TYPE check, so a gold instrument of any type other than
     * HS, HK or US gets "360-360". Any unknown type gets the same string as HS.
     */
    public String getBondCategory() {
        if (type == HS_TYPE) {
            return "570-690;780-900";
        } else if (type == HK_TYPE) {
            return "570-720;780-960";
        } else if (type == US_TYPE) {
            return "570-960";
        } else if ("GOLD".equalsIgnoreCase(marketOfInstrument)) {
            return "360-360";
        } else if(type == TD_TYPE){
            return "1200-150;540-930";
        } else {
            return "570-690;780-900";
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * For HS, HK, US and gold this equals the total length of the getTimePeriods ranges. HS gives
     * (690-570)+(900-780)=240, HK gives 150+180=330, US gives 960-570=390, and gold gives
     * 360-(-1080)=1440.
     */
    public int getDaySize() {
        if (type == US_TYPE) {
            return 390;
        } else if (type == HK_TYPE) {
            return 330;
        } else {
            if ("GOLD".equalsIgnoreCase(marketOfInstrument))
                return 1440;
            return 240;
        }
    }

    /**
     * HS and TD give 2 and HK and US give 3, because isHkUsHsgt() is true for every type except
     * HS.
     */
    public int getDecimalDigits() {
        if (!isHkUsHsgt() || type == TD_TYPE) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getExchange() {
        return exchange;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getMarket() {
        return market;
    }

    public String getMarketOfInstrument() {
        return marketOfInstrument;
    }

    /**
     * HS is the only type offering k1m, and HS has no k30m. An HK or US index gets only four
     * periods, TD has no avg5d, and any unknown type gets null, which callers must handle.
     */
    public LineType[] getPeriods() {
        boolean isSingleIndex = getQuotationType() == QuotationType.INDEX;
        switch (getType()) {

            case HS_TYPE:
                return new LineType[]{LineType.avg, LineType.avg5d,LineType.k1d, LineType.k1w, LineType.k1M, LineType.k1m, LineType.k5m, LineType.k15m, LineType.k60m};
            case HK_TYPE:
            case US_TYPE:
                if (isSingleIndex) {
                    return new LineType[]{LineType.avg,LineType.k1d, LineType.k1w, LineType.k1M};
                }
                return new LineType[]{LineType.avg, LineType.avg5d,LineType.k1d, LineType.k1w, LineType.k1M, LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m};
            case TD_TYPE:
                return new LineType[]{LineType.avg,LineType.k1d, LineType.k1w, LineType.k1M,LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m};
            default:
        }
        return null;
    }

    /**
     * Computed lazily from id on first call and cached. After that, id changes are not seen unless
     * setQuotationType replaces the cached value.
     */
    public QuotationType getQuotationType() {
        if (quotationType == null) {
            quotationType = QuoteUtil.getQuotationType(id);
        }
        return quotationType;
    }

    /**
     * Builds a new Stock each call; an ei of -1 becomes the string "-1", which
     * buildCategoryByStock reads back as -1.
     */
    public Stock getStock() {
        Stock mStock = new Stock();
        mStock.market = market;
        mStock.symbol = code;
        mStock.exchange = exchange;
        mStock.ei = ei +"";
        return mStock;
    }

    /**
     * Returns new arrays on each call. The second range is null for US and gold, so callers must
     * check it before use. Unlike getBondCategory, the GOLD check applies here only inside
     * TD_TYPE.
     */
    public int[][] getTimePeriods() {
        int[][] timePeriods;
        switch (type) {
            case HS_TYPE:
                timePeriods = new int[][]{{570, 690}, {780, 900}}; //hs
                break;
            case HK_TYPE:
                timePeriods = new int[][]{{570, 720}, {780, 960}}; //hk
                break;
            case US_TYPE:
                timePeriods = new int[][]{{570, 960}, null}; //us
                break;
            case TD_TYPE:
                if (!"GOLD".equalsIgnoreCase(marketOfInstrument)) {
                    timePeriods = new int[][]{{-240, 150}, {540, 930}};
                } else {

                    timePeriods = new int[][]{{-1080, 360}, null}; //gold
                }
                break;
            default:
                timePeriods = new int[][]{{570, 690}, {780, 900}}; //hs

        }
        return timePeriods;
    }

    public int getType() {
        return type;
    }

    /**
     * Types other than US, HK and HS get an empty string.
     */
    public String getVolumnUnit() {
        if (type == US_TYPE) {
            return "股";
        } else if (type == HK_TYPE) {
            return "股";
        } else if (type == HS_TYPE) {
            return "手";
        } else {
            return "";
        }
    }

    /**
     * True only for HS ids that classify as INDIVIDUAL. It calls QuoteUtil directly, so a value
     * given to setQuotationType has no effect here.
     */
    public boolean hasDk() {
        return !isHkUsHsgt() && QuoteUtil.getQuotationType(id) == QuotationType.INDIVIDUAL;
    }

    public boolean isHkHsgt() {
        return type == HK_TYPE;
    }

    /**
     * Derived from type alone, so TD counts as well; the isHkUsHsgt field is not read.
     */
    public boolean isHkUsHsgt() {
        return type != HS_TYPE;
    }

    public boolean isUsHsgt() {
        return type == US_TYPE;
    }

    public void setInstrument(String str) {
        this.instrument = str;
    }

    /**
     * id is rebuilt only when both parts are non-null; for example "SH" and "600000" give
     * "sh600000". If either part is null, the old id stays while market and code are still
     * overwritten.
     */
    public void setMarketCode(String market, String code) {
        if (market != null && code != null)
            id = market.toLowerCase() + code.toLowerCase();
        this.market = market;
        this.code = code;
    }

    public void setMarketOfInstrument(String marketOfInstrument) {
        this.marketOfInstrument = marketOfInstrument;
    }

    public void setQuotationType(QuotationType quotationType) {
        this.quotationType = quotationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads fields in this exact order. Enums are stored by ordinal, with
     * -1 for null, so reordering LineType or QuotationType constants changes what is read back.
     * tradeDate, nxtrade, emptyIndex, tradeDates, instrument, marketOfInstrument and updatetime
     * are not written, so they come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.exchange);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeFloat(this.preClose);
        dest.writeInt(this.lineType == null ? -1 : this.lineType.ordinal());
        dest.writeInt(this.type);
        dest.writeInt(this.ei);
        dest.writeInt(this.decimalDigits);
        dest.writeDouble(this.shareOut);
        dest.writeByte(this.isHkUsHsgt ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quotationType == null ? -1 : this.quotationType.ordinal());
        dest.writeString(this.market);
        dest.writeString(this.code);
    }

    public CategoryInfo() {
    }

    /**
     * Must mirror writeToParcel field by field; reading one value out of order shifts every later
     * one.
     */
    protected CategoryInfo(Parcel in) {
        this.id = in.readString();
        this.exchange = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.preClose = in.readFloat();
        int tmpLineType = in.readInt();
        this.lineType = tmpLineType == -1 ? null : LineType.values()[tmpLineType];
        this.type = in.readInt();
        this.ei = in.readInt();
        this.decimalDigits = in.readInt();
        this.shareOut = in.readDouble();
        this.isHkUsHsgt = in.readByte() != 0;
        int tmpQuotationType = in.readInt();
        this.quotationType = tmpQuotationType == -1 ? null : QuotationType.values()[tmpQuotationType];
        this.market = in.readString();
        this.code = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances from a parcel.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}
