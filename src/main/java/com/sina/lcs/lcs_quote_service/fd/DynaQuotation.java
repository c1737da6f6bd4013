/*
 * Holds one dynamic quote snapshot: prices, volume, amount, buy and sell price and volume lists,
 * further statistics, and optional nested preData and postData. copy overwrites this object field
 * by field from another instance. The Parcelable methods let it cross Android component or process
 * boundaries. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order, because Parcel data is positional; adding a field means changing both, and the same
 * holds for the nested classes.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DynaQuotation implements Parcelable {

    public long tradingDay;
    public long time;
    public double highestPrice;
    public double lowestPrice;
    public double lastPrice;
    public long volume;
    public double amount;
    public long tickCount;


    public List<Double> buyPriceList;
    public List<Long> buyVolumeList;

    public List<Double> sellPriceList;
    public List<Long> sellVolumeList;

    public double avg;
    public double wk52High;
    public double wk52Low;
    public double peRatio;
    public double sharesOut;
    public double sharesOutTotalFloat;

    public PreData preData;
    public PostData postData;

    /**
     * Shares the four list references with the source rather than copying them, so a later change
     * to a list shows in both objects. preData and postData are copied into an existing or a new
     * instance. When the source's value is null, the old value here is kept, not cleared. data
     * must be non-null.
     */
    public void copy(DynaQuotation data) {
        this.tradingDay = data.tradingDay;
        this.time = data.time;
        this.highestPrice = data.highestPrice;
        this.lowestPrice = data.lowestPrice;
        this.lastPrice = data.lastPrice;
        this.volume = data.volume;
        this.amount = data.amount;
        this.tickCount = data.tickCount;
        this.buyPriceList = data.buyPriceList;
        this.buyVolumeList = data.buyVolumeList;
        this.sellPriceList = data.sellPriceList;
        this.sellVolumeList = data.sellVolumeList;
        this.avg = data.avg;
        this.wk52High = data.wk52High;
        this.wk52Low = data.wk52Low;
        this.peRatio = data.peRatio;
        this.sharesOut = data.sharesOut;
        this.sharesOutTotalFloat = data.sharesOutTotalFloat;

        if (data.preData != null) {
            if (this.preData == null) {
                this.preData = new PreData();
            }
            this.preData.copy(data.preData);
        }

        if (data.postData != null) {
            if (this.postData == null) {
                this.postData = new PostData();
            }
            this.postData.copy(data.postData);
        }

    }

    /**
     * No-argument constructor for callers that fill the public fields directly; the Parcel
     * constructor is protected and is reached through CREATOR.
     */
    public DynaQuotation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.time);
        dest.writeDouble(this.highestPrice);
        dest.writeDouble(this.lowestPrice);
        dest.writeDouble(this.lastPrice);
        dest.writeLong(this.volume);
        dest.writeDouble(this.amount);
        dest.writeLong(this.tickCount);
        dest.writeList(this.buyPriceList);
        dest.writeList(this.buyVolumeList);
        dest.writeList(this.sellPriceList);
        dest.writeList(this.sellVolumeList);
        dest.writeDouble(this.avg);
        dest.writeDouble(this.wk52High);
        dest.writeDouble(this.wk52Low);
        dest.writeDouble(this.peRatio);
        dest.writeDouble(this.sharesOut);
        dest.writeDouble(this.sharesOutTotalFloat);
        // writeParcelable accepts null and the matching readParcelable returns null, so an absent
        // preData or postData comes back as null.
        dest.writeParcelable(this.preData, flags);
        dest.writeParcelable(this.postData, flags);
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it; reading one field out of
     * place shifts every later value.
     */
    protected DynaQuotation(Parcel in) {
        this.tradingDay = in.readLong();
        this.time = in.readLong();
        this.highestPrice = in.readDouble();
        this.lowestPrice = in.readDouble();
        this.lastPrice = in.readDouble();
        this.volume = in.readLong();
        this.amount = in.readDouble();
        this.tickCount = in.readLong();
        // Each list gets a fresh ArrayList before readList fills it, so after unparcelling all
        // four lists are non-null. The Double and Long class loaders resolve the boxed elements.
        this.buyPriceList = new ArrayList<Double>();
        in.readList(this.buyPriceList, Double.class.getClassLoader());
        this.buyVolumeList = new ArrayList<Long>();
        in.readList(this.buyVolumeList, Long.class.getClassLoader());
        this.sellPriceList = new ArrayList<Double>();
        in.readList(this.sellPriceList, Double.class.getClassLoader());
        this.sellVolumeList = new ArrayList<Long>();
        in.readList(this.sellVolumeList, Long.class.getClassLoader());
        this.avg = in.readDouble();
        this.wk52High = in.readDouble();
        this.wk52Low = in.readDouble();
        this.peRatio = in.readDouble();
        this.sharesOut = in.readDouble();
        this.sharesOutTotalFloat = in.readDouble();
        this.preData = in.readParcelable(PreData.class.getClassLoader());
        this.postData = in.readParcelable(PostData.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
     * size arrays of them.
     */
    public static final Parcelable.Creator<DynaQuotation> CREATOR = new Parcelable.Creator<DynaQuotation>() {
        @Override
        public DynaQuotation createFromParcel(Parcel source) {
            return new DynaQuotation(source);
        }

        @Override
        public DynaQuotation[] newArray(int size) {
            return new DynaQuotation[size];
        }
    };

    /**
     * Nested snapshot of tradingDay, time and lastPrice held in preData, parcelled in that field
     * order.
     */
    public static class PreData implements Parcelable {
        public long tradingDay;
        public long time;
        public double lastPrice;

        /**
         * Overwrites all three fields from data, which must be non-null.
         */
        public void copy(PreData data) {
            this.tradingDay = data.tradingDay;
            this.time = data.time;
            this.lastPrice = data.lastPrice;
        }

        public PreData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tradingDay);
            dest.writeLong(this.time);
            dest.writeDouble(this.lastPrice);
        }

        /**
         * Must read the three fields in the order writeToParcel writes them.
         */
        protected PreData(Parcel in) {
            this.tradingDay = in.readLong();
            this.time = in.readLong();
            this.lastPrice = in.readDouble();
        }

        public static final Parcelable.Creator<PreData> CREATOR = new Parcelable.Creator<PreData>() {
            @Override
            public PreData createFromParcel(Parcel source) {
                return new PreData(source);
            }

            @Override
            public PreData[] newArray(int size) {
                return new PreData[size];
            }
        };
    }

    /**
     * Same three-field shape and parcel order as PreData, held in postData.
     */
    public static class PostData implements Parcelable {
        public long tradingDay;
        public long time;
        public double lastPrice;

        public PostData() {
        }

        public void copy(PostData data) {
            this.tradingDay = data.tradingDay;
            this.time = data.time;
            this.lastPrice = data.lastPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tradingDay);
            dest.writeLong(this.time);
            dest.writeDouble(this.lastPrice);
        }

        protected PostData(Parcel in) {
            this.tradingDay = in.readLong();
            this.time = in.readLong();
            this.lastPrice = in.readDouble();
        }

        public static final Parcelable.Creator<PostData> CREATOR = new Parcelable.Creator<PostData>() {
            @Override
            public PostData createFromParcel(Parcel source) {
                return new PostData(source);
            }

            @Override
            public PostData[] newArray(int size) {
                return new PostData[size];
            }
        };
    }

}
