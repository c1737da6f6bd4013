package com.sina.lcs.lcs_quote_service.astock.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time quote of one A-share, Hong Kong or US instrument as the A-share quote socket pushes it
 * (JSON, keys as the field names) and as the charts rebuild it from the quote service. Parcelable,
 * to travel between screens.
 */
public class AQuote implements Parcelable {
    /**
     * Market and code, e.g. "sh600000".
     */
    public String quoteId;
    public String quoteName;
    public int decimalDigits = 2;
    /**
     * Time of the quote.
     */
    public DateTime UpdTm;
    /**
     * Trading state code, "00" while trading.
     */
    public String Status;

    public double LsPri;        // last price
    public double PreClPri;     // previous close
    public double OpPri;
    public double HiPri;
    public double LoPri;
    public double AvPri;        // average price
    public double ULP;          // limit up
    public double LLP;          // limit down
    public long TotalVol;       // the day's volume
    public double TotalTuov;    // the day's turnover
    public long TradeVol;       // volume of the last trade
    public double TuovRate;     // turnover rate
    public double VolumeRatio;
    public double Committee;    // order imbalance
    public double TotStock;     // shares issued
    public double CirStock;     // shares floating
    public double TotVal;       // market value
    public double CirVal;       // floating market value
    public double PED;          // price/earnings, dynamic
    public double PES;          // price/earnings, static
    public double NAV;          // net asset value (funds)
    public double SA;           // swing
    public double NP;           // volume at the bid
    public double WP;           // volume at the ask
    public long Z;
    public long P;
    public long D;

    public List<Double> BP;     // bid prices, five levels
    public List<Long> BV;       // bid volumes
    public List<Double> SP;     // ask prices
    public List<Long> SV;       // ask volumes

    public AQuote() {
    }

    protected AQuote(Parcel in) {
        quoteId = in.readString();
        quoteName = in.readString();
        decimalDigits = in.readInt();
        long time = in.readLong();
        UpdTm = time == Long.MIN_VALUE ? null : new DateTime(time);
        Status = in.readString();
        LsPri = in.readDouble();
        PreClPri = in.readDouble();
        OpPri = in.readDouble();
        HiPri = in.readDouble();
        LoPri = in.readDouble();
        AvPri = in.readDouble();
        ULP = in.readDouble();
        LLP = in.readDouble();
        TotalTuov = in.readDouble();
        TuovRate = in.readDouble();
        VolumeRatio = in.readDouble();
        Committee = in.readDouble();
        TotStock = in.readDouble();
        CirStock = in.readDouble();
        TotVal = in.readDouble();
        CirVal = in.readDouble();
        PED = in.readDouble();
        PES = in.readDouble();
        NAV = in.readDouble();
        SA = in.readDouble();
        NP = in.readDouble();
        WP = in.readDouble();
        TotalVol = in.readLong();
        TradeVol = in.readLong();
        Z = in.readLong();
        P = in.readLong();
        D = in.readLong();
        BP = readList(in, Double.class);
        BV = readList(in, Long.class);
        SP = readList(in, Double.class);
        SV = readList(in, Long.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quoteId);
        dest.writeString(quoteName);
        dest.writeInt(decimalDigits);
        dest.writeLong(UpdTm == null ? Long.MIN_VALUE : UpdTm.getMillis());
        dest.writeString(Status);
        dest.writeDouble(LsPri);
        dest.writeDouble(PreClPri);
        dest.writeDouble(OpPri);
        dest.writeDouble(HiPri);
        dest.writeDouble(LoPri);
        dest.writeDouble(AvPri);
        dest.writeDouble(ULP);
        dest.writeDouble(LLP);
        dest.writeDouble(TotalTuov);
        dest.writeDouble(TuovRate);
        dest.writeDouble(VolumeRatio);
        dest.writeDouble(Committee);
        dest.writeDouble(TotStock);
        dest.writeDouble(CirStock);
        dest.writeDouble(TotVal);
        dest.writeDouble(CirVal);
        dest.writeDouble(PED);
        dest.writeDouble(PES);
        dest.writeDouble(NAV);
        dest.writeDouble(SA);
        dest.writeDouble(NP);
        dest.writeDouble(WP);
        dest.writeLong(TotalVol);
        dest.writeLong(TradeVol);
        dest.writeLong(Z);
        dest.writeLong(P);
        dest.writeLong(D);
        writeList(dest, BP);
        writeList(dest, BV);
        writeList(dest, SP);
        writeList(dest, SV);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A list behind a mark of whether it is null. */
    private static void writeList(Parcel dest, List<?> list) {
        dest.writeInt(list == null ? 0 : 1);
        if (list != null) {
            dest.writeList(list);
        }
    }

    private static <T> List<T> readList(Parcel in, Class<T> type) {
        if (in.readInt() == 0) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        in.readList(list, type.getClassLoader());
        return list;
    }

    public static final Creator<AQuote> CREATOR = new Creator<AQuote>() {
        @Override
        public AQuote createFromParcel(Parcel in) {
            return new AQuote(in);
        }

        @Override
        public AQuote[] newArray(int size) {
            return new AQuote[size];
        }
    };
}
