/*
 * Describes a subject page as a header, a list of content types and a list of stock pools, each
 * pool holding stock detail entries, all in public fields. Every nested type is Serializable, so
 * the whole tree can be written with Java serialization. StockDetailBean alone is also Parcelable,
 * so single stock entries can go into a Parcel while the other types cannot.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SubjectHeaderModel implements Serializable {

    public HeaderBean header;
    public List<ContentTypeBean> content_type;
    public List<StockPoolBean> stock_pool;

    public static class HeaderBean implements Serializable{
        public String title;
        public String desc;
        public String pic_url;
        public String video_id;
        public String share_pic_url;
    }

    public static class ContentTypeBean implements Serializable{
        public String type_id;
        public String type_name;
        public String type_value;
    }

    public static class StockPoolBean implements Serializable{
        public String pool_name;
        public String pool_id;
        public String c_time;
        public List<StockDetailBean> stock_detail;
    }
    /**
     * The only constructor reads from a Parcel, so code outside this package and its subclasses
     * get instances from CREATOR. Five strings are read and written in the order name, symbol,
     * desc, rate, tag.
     */
    public static class StockDetailBean implements Serializable,Parcelable{
        public String name;
        public String symbol;
        public String desc;
        public String rate;
        public String tag;

        protected StockDetailBean(Parcel in) {
            name = in.readString();
            symbol = in.readString();
            desc = in.readString();
            rate = in.readString();
            tag = in.readString();
        }

        public static final Creator<StockDetailBean> CREATOR = new Creator<StockDetailBean>() {
            @Override
            public StockDetailBean createFromParcel(Parcel in) {
                return new StockDetailBean(in);
            }

            @Override
            public StockDetailBean[] newArray(int size) {
                return new StockDetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(symbol);
            dest.writeString(desc);
            dest.writeString(rate);
            // tag is written last to match the last readString in the constructor.
            dest.writeString(tag);
        }
    }
}
