/*
 * Holds one quoted security: identity strings such as symbol, exchange, market and name, several
 * boolean flags, and optional nested holders for static trading settings (Static), price
 * statistics (Statistics), an Icon, a DynaQuotation and a StockDetail. An instance can be filled
 * by Gson through the SerializedName keys, by buildStock, which derives exchange and market from a
 * symbol, or from an Android Parcel through CREATOR. copy merges another Stock into this one in
 * place and keeps the existing nested instances. The exchange predicates, in static and instance
 * forms, classify a stock by its exchange string and drive getTradingUnit. getCode, getDisplayCode
 * and getMarketCode reshape the symbol for lookup and display.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Stock implements Parcelable {
    /**
     * Per-security trading settings: trading unit and its limits, decimal count, timezone and a
     * list of long values in duration.
     */
    public static class Static implements Parcelable {
        public String name;
        public String exchange;
        public String exchangeName;
        public int tradingUnit;
        public double minTradingUnit;
        public double maxTradingUnit;
        public int decimalBitNum;
        public int timezone;
        public ArrayList<Long> duration;

        /**
         * Assigns field by field; the duration list is shared by reference, so a later change to
         * that list through either object shows in both.
         */
        public void copy(Static o) {
            this.name = o.name;
            exchange = o.exchange;
            exchangeName = o.exchangeName;
            tradingUnit = o.tradingUnit;
            minTradingUnit = o.minTradingUnit;
            maxTradingUnit = o.maxTradingUnit;
            decimalBitNum = o.decimalBitNum;
            timezone = o.timezone;
            duration = o.duration;
        }

        public static final Creator<Static> CREATOR = new Creator<Static>() {
            @Override
            public Static createFromParcel(Parcel in) {
                return new Static(in);
            }

            @Override
            public Static[] newArray(int size) {
                return new Static[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in exactly the order the Parcel constructor below reads; a new field must be
         * added at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.exchange);
            dest.writeString(this.exchangeName);
            dest.writeInt(this.tradingUnit);
            dest.writeDouble(this.minTradingUnit);
            dest.writeDouble(this.maxTradingUnit);
            dest.writeInt(this.decimalBitNum);
            dest.writeInt(this.timezone);
            dest.writeList(duration);
        }

        public Static() {
        }

        protected Static(Parcel in) {
            this.name = in.readString();
            this.exchange = in.readString();
            this.exchangeName = in.readString();
            this.tradingUnit = in.readInt();
            this.minTradingUnit = in.readDouble();
            this.maxTradingUnit = in.readDouble();
            this.decimalBitNum = in.readInt();
            this.timezone = in.readInt();
            // readList adds items into a list that already exists, so the list is created first;
            // without this line the call would dereference null.
            duration = new ArrayList();
            in.readList(this.duration, Long.class.getClassLoader());
        }
    }

    /**
     * Previous-day and current-day price figures plus split and dividend data, kept as primitives
     * and strings so they can be parcelled and copied field by field.
     */
    public static class Statistics implements Parcelable {
        public long preTradingDay;   //昨日交易日
        public long tradingDay;      //当前交易日
        public double preSettlementPrice;    // 昨收
        public double preClosePrice;         // 昨收(istore)
        public double preOpenInterest;       // 昨持(istore)
        public double preDelta;              // 昨Delta(istore)
        public double openPrice;             // 开
        public double closePrice;            // 今收
        public double upperLimitPrice;       // 涨停
        public double lowerLimitPrice;       // 跌停
        public double settlementPrice;       // 今盘中结算价
        public double prePrice;

        public String splitDate;   //--	分拆日期
        public double splitFrom;   //--	转换股票比例
        public double splitTo;    //--	标准化比例
        public int splitDirection;
        public String exDividendsDate;  //--	分红日期
        public double exDividendsValue;  //--	每股分红

        public Statistics() {
        }

        /**
         * Overwrites every field, zeros and nulls included, so a source with missing data clears
         * the values held here.
         */
        public void copy(Statistics o) {
            this.preTradingDay = o.preTradingDay;
            this.tradingDay = o.tradingDay;
            this.preSettlementPrice = o.preSettlementPrice;
            this.preClosePrice = o.preClosePrice;
            this.preOpenInterest = o.preOpenInterest;
            this.preDelta = o.preDelta;
            this.openPrice = o.openPrice;
            this.closePrice = o.closePrice;
            this.upperLimitPrice = o.upperLimitPrice;
            this.lowerLimitPrice = o.lowerLimitPrice;
            this.settlementPrice = o.settlementPrice;
            this.prePrice = o.prePrice;

            splitDate = o.splitDate;
            splitFrom = o.splitFrom;
            splitTo = o.splitTo;
            splitDirection = o.splitDirection;
            exDividendsDate = o.exDividendsDate;
            exDividendsValue = o.exDividendsValue;
        }

        public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
            @Override
            public Statistics createFromParcel(Parcel in) {
                return new Statistics(in);
            }

            @Override
            public Statistics[] newArray(int size) {
                return new Statistics[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The writes here and the reads in the Parcel constructor must keep the same order and
         * types: two longs, ten doubles, then the split and dividend block.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.preTradingDay);
            dest.writeLong(this.tradingDay);
            dest.writeDouble(this.preSettlementPrice);
            dest.writeDouble(this.preClosePrice);
            dest.writeDouble(this.preOpenInterest);
            dest.writeDouble(this.preDelta);
            dest.writeDouble(this.openPrice);
            dest.writeDouble(this.closePrice);
            dest.writeDouble(this.upperLimitPrice);
            dest.writeDouble(this.lowerLimitPrice);
            dest.writeDouble(this.settlementPrice);
            dest.writeDouble(this.prePrice);

            dest.writeString(this.splitDate);
            dest.writeDouble(this.splitFrom);
            dest.writeDouble(this.splitTo);
            dest.writeInt(this.splitDirection);
            dest.writeString(this.exDividendsDate);
            dest.writeDouble(this.exDividendsValue);
        }

        protected Statistics(Parcel in) {
            this.preTradingDay = in.readLong();
            this.tradingDay = in.readLong();
            this.preSettlementPrice = in.readDouble();
            this.preClosePrice = in.readDouble();
            this.preOpenInterest = in.readDouble();
            this.preDelta = in.readDouble();
            this.openPrice = in.readDouble();
            this.closePrice = in.readDouble();
            this.upperLimitPrice = in.readDouble();
            this.lowerLimitPrice = in.readDouble();
            this.settlementPrice = in.readDouble();
            this.prePrice = in.readDouble();

            this.splitDate = in.readString();
            this.splitFrom = in.readDouble();
            this.splitTo = in.readDouble();
            this.splitDirection = in.readInt();
            this.exDividendsDate = in.readString();
            this.exDividendsValue = in.readDouble();
        }
    }

    /**
     * Two string badge values; copy replaces both, nulls included.
     */
    public static class Icon implements Parcelable {
        public String level;
        /**
         * Gson fills this field from the JSON key loan_percent rather than from the field name.
         */
        @SerializedName("loan_percent")
        public String loanPercent;

        public Icon() {
        }

        public void copy(Icon o) {
            this.level = o.level;
            this.loanPercent = o.loanPercent;
        }

        public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
            public Icon createFromParcel(Parcel source) {
                return new Icon(source);
            }

            public Icon[] newArray(int size) {
                return new Icon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.level);
            dest.writeString(this.loanPercent);
        }

        protected Icon(Parcel in) {
            level = in.readString();
            loanPercent = in.readString();
        }
    }

    public String name;
    @SerializedName("name_en")
    public String enName;
    public String symbol;
    public String exchange;
    public String market;
    public String ei;
    public String level;
    public int status;

    /**
     * These nested holders start null; copy creates them only when the source has them, and
     * getTradingUnit null-checks astatic before reading it.
     */
    public Icon icon;
    public Statistics statistics;
    public Static astatic;

    public DynaQuotation dynaQuotation;
    public boolean checked;
    public boolean isFromSina;
    public boolean isTop;//是否置顶
    public boolean isAdd;//是否有新加入Stock

    public StockDetail stockDetail;

    public Stock() {
    }

    /**
     * Builds a minimal Stock from a symbol and name, deriving exchange and market from the symbol
     * text; the symbol must not be null because startsWith and toLowerCase are called on it.
     */
    public static Stock buildStock(String symbol, String name) {
        Stock stock = new Stock();

        stock.symbol = symbol;
        stock.name = name;

        // Branches are tested top to bottom and the first match wins; the prefix checks are
        // case-sensitive, so "SZ000001" skips them and falls through to the lower-cased substring
        // checks.
        if (symbol.startsWith("sz")) {
            stock.exchange = "SZ";
            stock.market = "SZA";
        } else if (symbol.startsWith("sh")) {
            stock.exchange = "SH";
            stock.market = "SHA";
        } else if (symbol.toLowerCase().contains("ixic")) {
            stock.name = "纳斯达克";
            stock.exchange = "NASDAQ";
            stock.market = "USINDEX";
        } else if (symbol.toLowerCase().contains("dji")) {
            stock.name = "道琼斯";
            stock.exchange = "NYSE";
            stock.market = "USINDEX";
        } else if (symbol.toLowerCase().contains("inx")) {
            stock.name = "标普500";
            stock.exchange = "AMEX";
            stock.market = "USINDEX";
        } else if (symbol.toLowerCase().contains("hsi")) {
            stock.name = "恒生指数";
            stock.exchange = "HKEX";
            stock.market = "HKINDEX";
        } else if (symbol.toLowerCase().contains("hscei")) {
            stock.name = "国企指数";
            stock.exchange = "HKSE";
            stock.market = "HKINDEX";
        } else if (symbol.toLowerCase().contains("hscci")) {
            stock.name = "红筹指数";
            stock.exchange = "HKSE";
            stock.market = "HKINDEX";
        }

        // A symbol matching no branch comes back with exchange and market still null, and every
        // exchange predicate then returns false for it.
        return stock;
    }

    /**
     * Accepts both exchange codes and market codes and ignores case; a null argument gives false
     * because equalsIgnoreCase(null) returns false.
     */
    public static boolean isHsExchange(String exchange) {
        return ("SZ".equalsIgnoreCase(exchange))
                || ("SH".equalsIgnoreCase(exchange))
                || ("SZA".equalsIgnoreCase(exchange))
                || ("SHA".equalsIgnoreCase(exchange));
    }

    public static boolean isHkExchange(String exchange) {
        return ("HK".equalsIgnoreCase(exchange))
                || ("HKEX".equalsIgnoreCase(exchange))
                || ("HKSE".equalsIgnoreCase(exchange));
    }

    public static boolean isUsExchange(String exchange) {
        return ("US".equalsIgnoreCase(exchange))
                || ("NASDAQ".equalsIgnoreCase(exchange))
                || ("NYSE".equalsIgnoreCase(exchange))
                || ("AMEX".equalsIgnoreCase(exchange));
    }

    /**
     * Matches two further exchange strings, case-insensitively, in the same way as the predicates
     * above.
     */
    public static boolean isTD(String exchange) {
        return ("GOLD".equalsIgnoreCase(exchange))
                || ("SGE".equalsIgnoreCase(exchange));
    }

    /**
     * Merges o into this object in place instead of replacing it, so references held elsewhere to
     * this Stock or its nested objects stay valid; o must not be null.
     */
    public void copy(Stock o) {
        // name, symbol and market are kept when o has them null or empty; for example, copying an
        // update whose name is "" leaves the current name as it was.
        if (!TextUtils.isEmpty(o.name)) {
            this.name = o.name;
        }

        if (!TextUtils.isEmpty(o.symbol)) {
            this.symbol = o.symbol;
        }

        if (!TextUtils.isEmpty(o.market)) {
            this.market = o.market;
        }

        // These fields are overwritten unconditionally, so a null exchange in o clears the
        // exchange here.
        this.enName = o.enName;
        this.exchange = o.exchange;
        this.ei = o.ei;
        this.level = o.level;
        this.status = o.status;
        this.checked = o.checked;
        this.isFromSina = o.isFromSina;
        this.isTop = o.isTop;
        this.isAdd = o.isAdd;

        // Each nested holder is copied only when o has one; a missing target is created first and
        // then filled through its own copy, so an existing instance is reused rather than swapped
        // out.
        if (o.icon != null) {
            if (this.icon == null) {
                this.icon = new Icon();
            }
            this.icon.copy(o.icon);
        }

        if (o.astatic != null) {
            if (this.astatic == null) {
                this.astatic = new Static();
            }
            this.astatic.copy(o.astatic);
        }

        if (o.statistics != null) {
            if (this.statistics == null) {
                this.statistics = new Statistics();
            }
            this.statistics.copy(o.statistics);
        }

        if (o.dynaQuotation != null) {
            if (this.dynaQuotation == null) {
                this.dynaQuotation = new DynaQuotation();
            }
            this.dynaQuotation.copy(o.dynaQuotation);
        }
    }

    public int getDecimalDigits() {
        int result = 3;
        return result;
    }

    /**
     * Strips the leading zero from five-character Hong Kong symbols; for example, exchange "HKEX"
     * with symbol "00700" gives "0700". Other symbols, and any stock with a null exchange, return
     * symbol unchanged.
     */
    public String getCode() {
        if (exchange != null) {
            // startsWith is case-sensitive here, unlike isHkExchange, so an exchange of "hk" does
            // not take this path.
            if (exchange.startsWith("HK") && symbol != null && symbol.length() == 5 && symbol.startsWith("0")) {
                return symbol.substring(1);
            }
        }
        return symbol;
    }

    /**
     * The reverse of getCode: a four-character Hong Kong symbol gets a zero prefix, so "0700"
     * becomes "00700", and five-character symbols pass through unchanged.
     */
    public String getDisplayCode() {
        if (exchange != null) {
            if (exchange.startsWith("HK") && symbol != null && symbol.length() == 4) {
                return "0" + symbol;
            }
        }
        return symbol;
    }

    /**
     * Never returns null, so the concatenation in getMarketCode does not produce the text "null".
     */
    public String getMarket() {
        return market == null ? "" : market;
    }

    /**
     * Joins market and code with no separator; a null market and code "0700" give "0700", not
     * "null0700".
     */
    public String getMarketCode() {
        return getMarket() + getCode();
    }

    /**
     * Shanghai and Shenzhen exchange strings always give 100 regardless of astatic; otherwise the
     * static settings supply the unit, and the result is 0 when astatic is absent.
     */
    public int getTradingUnit() {
        if (isHsExchange()) {
            return 100;//默认是100的倍数
        }

        if (astatic != null) {
            return astatic.tradingUnit;
        }

        return 0;
    }

    /**
     * Joins symbol and exchange with a dot, so "00700" and "HK" give "00700.HK"; a null symbol
     * makes the StringBuilder constructor throw, while a null exchange is appended as the text
     * "null".
     */
    public String getSymbolExchange() {
        return new StringBuilder(symbol).append('.').append(exchange).toString();
    }

    public boolean isShExchange() {
        return ("SH".equalsIgnoreCase(exchange))
                || ("SHA".equalsIgnoreCase(exchange));
    }

    public boolean isSzExchange() {
        return ("SZ".equalsIgnoreCase(exchange))
                || ("SZA".equalsIgnoreCase(exchange));
    }

    /**
     * The instance forms pass this stock's exchange field to the static predicates, so a market
     * code stored there matches as well.
     */
    public boolean isHsExchange() {
        return isHsExchange(exchange);
    }

    public boolean isHkExchange() {
        return isHkExchange(exchange);
    }

    public boolean isUsExchange() {
        return isUsExchange(exchange);
    }

    /**
     * Takes ei and name from the detail before keeping the reference; a null argument throws, and
     * fields such as symbol and market stay as they were.
     */
    public void setStockDetail(StockDetail stockDetail) {
        this.ei = stockDetail.ei;
        this.name = stockDetail.name;
        this.stockDetail = stockDetail;
    }

    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            return new Stock(in);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the identity strings, the four flags, statistics and dynaQuotation, and
     * the constructor below must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.symbol);
        dest.writeString(this.exchange);
        dest.writeString(this.market);
        dest.writeString(this.ei);
        dest.writeString(this.level);
        dest.writeInt(this.status);
        // Each boolean is stored as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromSina ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        // writeParcelable accepts null, so a stock without statistics or dynaQuotation reads back
        // with those fields null.
        dest.writeParcelable(this.statistics, flags);
        dest.writeParcelable(this.dynaQuotation, flags);
    }

    protected Stock(Parcel in) {
        this.name = in.readString();
        this.enName = in.readString();
        this.symbol = in.readString();
        this.exchange = in.readString();
        this.market = in.readString();
        this.ei = in.readString();
        this.level = in.readString();
        this.status = in.readInt();
        this.checked = in.readByte() != 0;
        this.isFromSina = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.statistics = in.readParcelable(Statistics.class.getClassLoader());
        this.dynaQuotation = in.readParcelable(DynaQuotation.class.getClassLoader());
    }
}
