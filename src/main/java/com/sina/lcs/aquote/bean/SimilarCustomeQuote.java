/*
 * Quote snapshot for one instrument: ids, name, latest price, range, previous close, digit count,
 * rfType, high and low. It can cross process or screen boundaries as a Parcelable and can become a
 * JSON string through Gson. The five-argument constructor sets only innerId, id, quoteName, now
 * and range; preClose, decimalDigits, rfType, high and low stay at 0.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.home.entity.Jsonable;

@NBSInstrumented
public class SimilarCustomeQuote implements Parcelable, Jsonable {
	public String id;
    public long innerId;
    public String quoteName;
    public double now;
    public double range;
    public double preClose;
    public int decimalDigits;
    public int rfType;
    public double high;
    public double low;

    public SimilarCustomeQuote() {
    }

    /**
     * price goes into now and fudu into range, so the argument names differ from the field names
     * they fill.
     */
    public SimilarCustomeQuote(long varietyInnerId, String varietyId, String quoteName, double price, double fudu) {
        this.innerId = varietyInnerId;
        this.id = varietyId;
        this.quoteName = quoteName;
        this.now = price;
        this.range = fudu;
    }


    @Override
    public String toJson() {
        // A new Gson is built on each call; the instrumented helper does the toJson. With Gson's
        // defaults every non-static, non-transient field is written, so CREATOR is left out.
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, this);
        return json;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (innerId, id, quoteName, now, range, preClose, decimalDigits, rfType, low, high) must
        // match the Parcel constructor exactly. A null id or quoteName reads back as null.
        dest.writeLong(this.innerId);
        dest.writeString(this.id);
        dest.writeString(this.quoteName);
        dest.writeDouble(this.now);
        dest.writeDouble(this.range);
        dest.writeDouble(this.preClose);
        dest.writeInt(this.decimalDigits);
        dest.writeInt(this.rfType);
        dest.writeDouble(this.low);
        dest.writeDouble(this.high);
    }

    /**
     * Protected; CREATOR calls it to rebuild an instance from a parcel.
     */
    protected SimilarCustomeQuote(Parcel in) {
        this.innerId = in.readLong();
        this.id = in.readString();
        this.quoteName = in.readString();
        this.now = in.readDouble();
        this.range = in.readDouble();
        this.preClose = in.readDouble();
        this.decimalDigits = in.readInt();
        this.rfType = in.readInt();
        this.low = in.readDouble();
        this.high = in.readDouble();
    }

    public static final Creator<SimilarCustomeQuote> CREATOR = new Creator<SimilarCustomeQuote>() {
        @Override
        public SimilarCustomeQuote createFromParcel(Parcel source) {
            return new SimilarCustomeQuote(source);
        }

        @Override
        public SimilarCustomeQuote[] newArray(int size) {
            // Returns an array of nulls of the given size, which Android fills when it rebuilds a
            // list.
            return new SimilarCustomeQuote[size];
        }
    };
}
