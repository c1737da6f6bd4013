/*
 * Quotation extended with five buy levels and five sell levels, each a volume and a price.
 * Parceling appends these twenty fields after everything Quotation writes. The Parcel constructor
 * therefore calls super(in) first and then reads the levels in the same order: buy 1 to 5, then
 * sell 1 to 5. Any change to either side, or to Quotation's own field order, must be mirrored on
 * the other side, or values shift into the wrong fields.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LongQuotation extends Quotation {

    public int buyVolumn1;//买一(先买1手,再报价)
    public float buyPrice1;
    public int buyVolumn2;//买二(先买1手,再报价)
    public float buyPrice2;
    public int buyVolumn3;//买三(先买1手,再报价)
    public float buyPrice3;
    public int buyVolumn4;//买四(先买1手,再报价)
    public float buyPrice4;
    public int buyVolumn5;//买五(先买1手,再报价)
    public float buyPrice5;
    public int sellVolumn1;//卖一（解决买二和买一有重复）
    public float sellPrice1;
    public int sellVolumn2;//卖二（先买1手,再报价）
    public float sellPrice2;
    public int sellVolumn3;//卖三(先买1手,再报价）
    public float sellPrice3;
    public int sellVolumn4;//卖四(先买1手,再报价）
    public float sellPrice4;
    public int sellVolumn5;//卖五(先买1手,再报价)
    public float sellPrice5;

    public LongQuotation() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first; the Parcel constructor relies on super(in) consuming exactly
        // these before it reads the levels.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.buyVolumn1);
        dest.writeFloat(this.buyPrice1);
        dest.writeInt(this.buyVolumn2);
        dest.writeFloat(this.buyPrice2);
        dest.writeInt(this.buyVolumn3);
        dest.writeFloat(this.buyPrice3);
        dest.writeInt(this.buyVolumn4);
        dest.writeFloat(this.buyPrice4);
        dest.writeInt(this.buyVolumn5);
        dest.writeFloat(this.buyPrice5);
        dest.writeInt(this.sellVolumn1);
        dest.writeFloat(this.sellPrice1);
        dest.writeInt(this.sellVolumn2);
        dest.writeFloat(this.sellPrice2);
        dest.writeInt(this.sellVolumn3);
        dest.writeFloat(this.sellPrice3);
        dest.writeInt(this.sellVolumn4);
        dest.writeFloat(this.sellPrice4);
        dest.writeInt(this.sellVolumn5);
        dest.writeFloat(this.sellPrice5);
    }

    protected LongQuotation(Parcel in) {
        // Must run first, so that the parcel position sits at the first buy level.
        super(in);
        this.buyVolumn1 = in.readInt();
        this.buyPrice1 = in.readFloat();
        this.buyVolumn2 = in.readInt();
        this.buyPrice2 = in.readFloat();
        this.buyVolumn3 = in.readInt();
        this.buyPrice3 = in.readFloat();
        this.buyVolumn4 = in.readInt();
        this.buyPrice4 = in.readFloat();
        this.buyVolumn5 = in.readInt();
        this.buyPrice5 = in.readFloat();
        this.sellVolumn1 = in.readInt();
        this.sellPrice1 = in.readFloat();
        this.sellVolumn2 = in.readInt();
        this.sellPrice2 = in.readFloat();
        this.sellVolumn3 = in.readInt();
        this.sellPrice3 = in.readFloat();
        this.sellVolumn4 = in.readInt();
        this.sellPrice4 = in.readFloat();
        this.sellVolumn5 = in.readInt();
        this.sellPrice5 = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A subclass-specific CREATOR is needed; without it, the lookup would find Quotation's
     * CREATOR, rebuild a plain Quotation and drop the twenty levels.
     */
    public static final Parcelable.Creator<LongQuotation> CREATOR = new Parcelable.Creator<LongQuotation>() {
        @Override
        public LongQuotation createFromParcel(Parcel source) {
            return new LongQuotation(source);
        }

        @Override
        public LongQuotation[] newArray(int size) {
            return new LongQuotation[size];
        }
    };
}
