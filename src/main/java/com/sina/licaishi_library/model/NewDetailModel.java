/*
 * Holds a news detail that can travel by Java serialization and by Android Parcel. writeToParcel
 * writes all eighteen fields in a fixed order, and the protected Parcel constructor reads them
 * back in that same order; CREATOR links that constructor to the framework. The order differs from
 * declaration order, so any new field must go at the same spot in both methods.
 */
package com.sina.licaishi_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class NewDetailModel implements Serializable , Parcelable {

    public String id;
    public String title;
    public String showTime;
    public String url;
    public String image;
    public String source;
    public String author;
    public String typeDetail;
    public String symbol;
    public String title_image;
    public String sort_data;
    public String data_source;
    public String r_time;
    public String c_time;
    public boolean is_show = false;
    public String video_id;
    public String view_media_type;

    public List<SymbolsModel> symbols;

    /**
     * Needed for Parcelable: createFromParcel calls the Parcel constructor, and newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<NewDetailModel> CREATOR = new Creator<NewDetailModel>() {
        @Override
        public NewDetailModel createFromParcel(Parcel in) {
            return new NewDetailModel(in);
        }

        @Override
        public NewDetailModel[] newArray(int size) {
            return new NewDetailModel[size];
        }
    };

    public NewDetailModel() {

    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.showTime);
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.source);
        // Symbols go as a typed list, so SymbolsModel must be Parcelable; they are read back with
        // SymbolsModel.CREATOR.
        dest.writeTypedList(this.symbols);
        // A boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_time);
        dest.writeString(this.r_time);
        dest.writeString(this.symbol);
        dest.writeString(this.data_source);
        dest.writeString(this.typeDetail);
        dest.writeString(this.author);
        dest.writeString(this.title_image);
        dest.writeString(this.sort_data);
        dest.writeString(this.video_id);
        dest.writeString(this.view_media_type);
    }

    protected NewDetailModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.showTime = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        this.source = in.readString();
        this.symbols = in.createTypedArrayList(SymbolsModel.CREATOR);
        // Any nonzero byte reads as true, so the 1 written for true comes back true.
        this.is_show = in.readByte() != 0;
        this.c_time = in.readString();
        this.r_time = in.readString();
        this.symbol = in.readString();
        this.data_source = in.readString();
        this.typeDetail = in.readString();
        this.author = in.readString();
        this.title_image = in.readString();
        this.sort_data = in.readString();
        this.video_id = in.readString();
        this.view_media_type = in.readString();
    }

}
