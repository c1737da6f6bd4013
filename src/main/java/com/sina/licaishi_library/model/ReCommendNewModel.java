/*
 * Response shape for one recommendation feed page: paging markers, a header list, a now-reading
 * list and two lists of ReCommendModel entries. The now-reading entries can be Java-serialized and
 * also passed as Android Parcelables: NowReadBean writes its time and then its NowReadDataBean
 * list, each NowReadDataBean writes ten strings and one int, and the matching constructors read
 * the same values back in the same order.
 */
package com.sina.licaishi_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ReCommendNewModel implements Serializable {


    public String last_ids;
    public String last_id;
    public List<HeaderBean> header;
    public List<NowReadBean> nowRead;
    /**
     * recommend and data both hold ReCommendModel entries as independent lists; neither is derived
     * from the other.
     */
    public List<ReCommendModel> recommend;
    public List<ReCommendModel> data;


    public static class NowReadBean implements Serializable,Parcelable{
        public String time;
        public List<NowReadDataBean> data;

        /**
         * Public no-arg constructor lets instances be built empty and filled field by field,
         * separate from the Parcel constructor used by CREATOR.
         */
        public NowReadBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            // A null data list is written as length -1 and comes back as null from
            // createTypedArrayList, not as an empty list.
            dest.writeTypedList(this.data);
        }

        protected NowReadBean(Parcel in) {
            this.time = in.readString();
            // Must follow the write order above, time first and then the list, rebuilding each
            // element through NowReadDataBean.CREATOR.
            this.data = in.createTypedArrayList(NowReadDataBean.CREATOR);
        }

        /**
         * Android looks up this public static field by the name CREATOR when unparceling, so
         * renaming it breaks reading NowReadBean back.
         */
        public static final Parcelable.Creator<NowReadBean> CREATOR = new Parcelable.Creator<NowReadBean>() {
            @Override
            public NowReadBean createFromParcel(Parcel source) {
                return new NowReadBean(source);
            }

            @Override
            public NowReadBean[] newArray(int size) {
                return new NowReadBean[size];
            }
        };
    }

    public static class NowReadDataBean implements Serializable,Parcelable{



        /**
         * id : 30305641
         * view_media_type : 0
         * title : 你看这行情
         * image :
         * title_image : 0
         * view_id : 3783767
         * p_time : 00:43
         * type : 1
         * url :
         * relation_id : 3783767
         */

        public String id;
        public String view_media_type;
        public String title;
        public String image;
        public String title_image;
        public String view_id;
        public String p_time;
        public String type;
        public String url;
        public String relation_id;
        /**
         * Separate from the text p_time; unset it reads as 0.
         */
        public int time;

        public NowReadDataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.view_media_type);
            dest.writeString(this.title);
            dest.writeString(this.image);
            dest.writeString(this.title_image);
            dest.writeString(this.view_id);
            dest.writeString(this.p_time);
            dest.writeString(this.type);
            dest.writeString(this.url);
            dest.writeString(this.relation_id);
            // The int goes last here and the constructor reads it last too; moving it on one side
            // only would misalign every value read back.
            dest.writeInt(this.time);
        }

        protected NowReadDataBean(Parcel in) {
            this.id = in.readString();
            this.view_media_type = in.readString();
            this.title = in.readString();
            this.image = in.readString();
            this.title_image = in.readString();
            this.view_id = in.readString();
            this.p_time = in.readString();
            this.type = in.readString();
            this.url = in.readString();
            this.relation_id = in.readString();
            this.time = in.readInt();
        }

        public static final Parcelable.Creator<NowReadDataBean> CREATOR = new Parcelable.Creator<NowReadDataBean>() {
            @Override
            public NowReadDataBean createFromParcel(Parcel source) {
                return new NowReadDataBean(source);
            }

            @Override
            public NowReadDataBean[] newArray(int size) {
                return new NowReadDataBean[size];
            }
        };
    }
}
