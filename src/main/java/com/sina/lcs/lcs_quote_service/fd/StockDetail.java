/*
 * Carries the detail record for one security as parsed by Gson, mostly as raw strings, with a list
 * of events and nested objects for open time, warning data and ipo state. getStock turns the
 * identity fields into a lightweight Stock with an Icon and caches it, while Stock.setStockDetail
 * works the other way, copying ei and name from a detail into a Stock. The whole record, including
 * the nested types and the cached Stock, can be written to and read from a Parcel, and each
 * writeToParcel is mirrored by a constructor that reads in the same order.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockDetail implements Parcelable {
    /**
     * Rates, share counts and ratios are stored as strings, so any parsing into numbers is left to
     * the code that reads them.
     */
    public String symbol;
    public String exchange;
    public String market;
    public String name;
    /**
     * Gson fills annotated fields from the key named in the annotation, so that key, not the field
     * name, must match the JSON.
     */
    @SerializedName("name_en")
    public String enName;
    public String ei;
    public String level;
    /**
     * Fields without an annotation are matched by Gson under their own names, so renaming one
     * changes which JSON key fills it.
     */
    public String usd_cny_rate;
    public String hkd_cny_rate;
    @SerializedName("loan_percent")
    public String loanPercent;
    @SerializedName("set_reminder")
    public String reminder; //if it can make a reminder

    public String ttmepsxclx;
    public String ttmdivshr;
    @SerializedName("SharesOut")
    public String sharesOut;
    @SerializedName("SharesOutTotalFloat")
    public String sharesOutTotalFloat;
    public String peexclxor;   // 市盈率
    public String aprice2bk;   // 市净率（调）
    public String price2bk;    // 市净率
    @SerializedName("DivYield_CurTTM")
    public String divYield_curTTM; //股息率

    /**
     * Nested parts stay null when they are absent from the JSON; events is written with
     * writeTypedList and rebuilt with createTypedArrayList from StockEvent.CREATOR.
     */
    public List<StockEvent> events;
    public OpenTime open_time;
    public WarningInfo warning_info;
    public Ipo ipo;

    //for convenience
    private Stock stock;

    public StockDetail() {
    }

    /**
     * Builds the Stock once from the current identity fields and caches it; later changes to
     * symbol, name or level here do not reach the cached Stock.
     */
    public Stock getStock() {
        if (stock == null) {
            stock = new Stock();
            stock.symbol = symbol;
            stock.exchange = exchange;
            stock.market = market;
            stock.name = name;
            stock.ei = ei;
            stock.level = level;
            // An Icon is always attached, even when level and loanPercent are null, so the stock
            // carries level both directly and inside its Icon.
            Stock.Icon icon = new Stock.Icon();
            icon.level = level;
            icon.loanPercent = loanPercent;
            stock.icon = icon;
        }
        return stock;
    }

    /**
     * One event as three strings, parcelled in the order date, type, content.
     */
    public static class StockEvent implements Parcelable {
        public String date;
        public String type;
        public String content;

        public StockEvent() {
        }

        public static final Parcelable.Creator<StockEvent> CREATOR = new Parcelable.Creator<StockEvent>() {
            public StockEvent createFromParcel(Parcel source) {
                return new StockEvent(source);
            }

            public StockEvent[] newArray(int size) {
                return new StockEvent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeString(this.type);
            dest.writeString(this.content);
        }

        protected StockEvent(Parcel in) {
            this.date = in.readString();
            this.type = in.readString();
            this.content = in.readString();
        }
    }

    /**
     * Keeps both seconds and time as text and parcels them in that order.
     */
    public static class OpenTime implements Parcelable {
        public String seconds;
        public String time;

        public OpenTime() {
        }

        public static final Parcelable.Creator<OpenTime> CREATOR = new Parcelable.Creator<OpenTime>() {
            public OpenTime createFromParcel(Parcel source) {
                return new OpenTime(source);
            }

            public OpenTime[] newArray(int size) {
                return new OpenTime[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.seconds);
            dest.writeString(this.time);
        }

        protected OpenTime(Parcel in) {
            this.seconds = in.readString();
            this.time = in.readString();
        }
    }

    /**
     * Two pairs of strings, each a flag followed by its message, parcelled in field order.
     */
    public static class WarningInfo implements Parcelable {
        public String is_warning;
        public String trade_msg;

        public String is_start_up;
        public String start_up_msg;

        public WarningInfo() {
        }

        public static final Parcelable.Creator<WarningInfo> CREATOR = new Parcelable.Creator<WarningInfo>() {
            public WarningInfo createFromParcel(Parcel source) {
                return new WarningInfo(source);
            }

            public WarningInfo[] newArray(int size) {
                return new WarningInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.is_warning);
            dest.writeString(this.trade_msg);
            dest.writeString(this.is_start_up);
            dest.writeString(this.start_up_msg);
        }

        protected WarningInfo(Parcel in) {
            this.is_warning = in.readString();
            this.trade_msg = in.readString();
            this.is_start_up = in.readString();
            this.start_up_msg = in.readString();
        }
    }

    /**
     * status and disc as strings, parcelled in that order.
     */
    public static class Ipo implements Parcelable {
        public String status;
        public String disc;

        public Ipo() {
        }

        public static final Parcelable.Creator<Ipo> CREATOR = new Parcelable.Creator<Ipo>() {
            public Ipo createFromParcel(Parcel source) {
                return new Ipo(source);
            }

            public Ipo[] newArray(int size) {
                return new Ipo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.disc);
        }

        protected Ipo(Parcel in) {
            this.status = in.readString();
            this.disc = in.readString();
        }
    }

    public static final Parcelable.Creator<StockDetail> CREATOR = new Parcelable.Creator<StockDetail>() {
        public StockDetail createFromParcel(Parcel source) {
            return new StockDetail(source);
        }

        public StockDetail[] newArray(int size) {
            return new StockDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nineteen strings first, then events, the three nested objects and the cached
     * stock; the constructor below reads in exactly this order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeString(this.exchange);
        dest.writeString(this.market);
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.ei);
        dest.writeString(this.level);
        dest.writeString(this.loanPercent);
        dest.writeString(this.reminder);
        dest.writeString(this.usd_cny_rate);
        dest.writeString(this.hkd_cny_rate);
        dest.writeString(this.ttmepsxclx);
        dest.writeString(this.ttmdivshr);
        dest.writeString(this.sharesOut);
        dest.writeString(this.sharesOutTotalFloat);
        dest.writeString(this.peexclxor);
        dest.writeString(this.aprice2bk);
        dest.writeString(this.price2bk);
        dest.writeString(this.divYield_curTTM);
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.open_time, flags);
        dest.writeParcelable(this.warning_info, flags);
        dest.writeParcelable(this.ipo, flags);
        // The cached Stock is included, so once getStock has run, the same values come back after
        // unparceling; if it never ran, null is written and getStock builds the Stock again later.
        dest.writeParcelable(this.stock, flags);
    }

    protected StockDetail(Parcel in) {
        this.symbol = in.readString();
        this.exchange = in.readString();
        this.market = in.readString();
        this.name = in.readString();
        this.enName = in.readString();
        this.ei = in.readString();
        this.level = in.readString();
        this.loanPercent = in.readString();
        this.reminder = in.readString();
        this.usd_cny_rate = in.readString();
        this.hkd_cny_rate = in.readString();
        this.ttmepsxclx = in.readString();
        this.ttmdivshr = in.readString();
        this.sharesOut = in.readString();
        this.sharesOutTotalFloat = in.readString();
        this.peexclxor = in.readString();
        this.aprice2bk = in.readString();
        this.price2bk = in.readString();
        this.divYield_curTTM = in.readString();
        this.events = in.createTypedArrayList(StockEvent.CREATOR);
        this.open_time = in.readParcelable(OpenTime.class.getClassLoader());
        this.warning_info = in.readParcelable(WarningInfo.class.getClassLoader());
        this.ipo = in.readParcelable(Ipo.class.getClassLoader());
        this.stock = in.readParcelable(Stock.class.getClassLoader());
    }
}
