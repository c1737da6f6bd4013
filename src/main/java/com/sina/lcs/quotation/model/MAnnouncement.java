/*
 * Holds a stock's announcement categories and one page of announcements, each read-only through
 * getters. Data can pass between Android components as a Parcelable. writeToParcel writes title,
 * publish_time and url in that order, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A stock's announcements: the categories to filter by and one page of announcements.
 */
public class MAnnouncement {
    private List<Category> category;
    private List<Data> data;

    public List<Category> getCategory() {
        return category;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Category {
        private String category_id;
        private String category_text;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_text() {
            return category_text;
        }
    }

    public static class Data implements Parcelable {
        private String title;
        private String publish_time;
        private String url;

        public Data() {
        }

        /**
         * Must read the fields in the order writeToParcel writes them; reordering one side swaps
         * the values.
         */
        protected Data(Parcel in) {
            title = in.readString();
            publish_time = in.readString();
            url = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild Data from a Parcel; newArray
         * creates arrays of it.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            // 0: no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(publish_time);
            dest.writeString(url);
        }
    }
}
