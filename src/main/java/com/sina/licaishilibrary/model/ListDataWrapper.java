/*
 * Wraps a paged list response: code, msg and sys_time as strings plus a ContentData that carries
 * paging counts and a payload of type T. It can travel through Java serialization or an Android
 * Parcel. On the Parcel path, writeToParcel writes the three strings and then the nested
 * ContentData, and CREATOR rebuilds the wrapper through the Parcel constructor, which reads them
 * back in that same order. isEmpty lets callers test for a missing or empty payload without
 * unwrapping it.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collection;

public class ListDataWrapper<T> implements Serializable, Parcelable {
    public String code;
    public String msg;

    public ContentData<T> data;
    public String sys_time;

    /**
     * Paging values are stored as given; nothing checks that page stays within pages or that total
     * matches the payload size.
     */
    public static class ContentData<K> implements  Parcelable , Serializable {
        public int page;
        public int num;
        public int total;
        public int pages;
        public K data;

        public int getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.page);
            dest.writeInt(this.num);
            dest.writeInt(this.total);
            dest.writeInt(this.pages);
            // writeValue picks an encoding from the payload's runtime type, such as String, List,
            // Map, Parcelable or Serializable, and throws a RuntimeException for a type Parcel
            // cannot marshal.
            dest.writeValue(this.data);
        }

        public ContentData() {
        }

        protected ContentData(Parcel in) {
            // The reads must follow the write order page, num, total, pages, data. Reordering either
            // side swaps the values.
            this.page = in.readInt();
            this.num = in.readInt();
            this.total = in.readInt();
            this.pages = in.readInt();
            // The payload comes back through an unchecked cast to K, so a wrong type fails only
            // later, where the value is used. Its classes are resolved with ContentData's class
            // loader.
            this.data = (K) in.readValue(ContentData.class.getClassLoader());
        }

        public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
            @Override
            public ContentData createFromParcel(Parcel source) {
                return new ContentData(source);
            }

            @Override
            public ContentData[] newArray(int size) {
                return new ContentData[size];
            }
        };
    }

    public String getCode() {
        return code;
    }

    public ContentData<T> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    /**
     * Returns true when data or its payload is null, or when the payload is an empty Collection;
     * any other payload counts as non-empty. For example, an empty ArrayList gives true, but a
     * zero-length array gives false because arrays are not Collections.
     */
    public boolean isEmpty() {
        if (data == null) return true;
        if (data.data == null) return true;
        if (data.data instanceof Collection) {
            return ((Collection) data.data).isEmpty();
        }
        return false;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ContentData<T> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.sys_time);
        // writeParcelable records a null marker when data is null, so readParcelable returns null
        // instead of failing.
        dest.writeParcelable(data, flags);
    }

    public ListDataWrapper() {
    }

    protected ListDataWrapper(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.sys_time = in.readString();
        this.data = in.readParcelable(ContentData.class.getClassLoader());
    }

    public static final Creator<ListDataWrapper> CREATOR = new Creator<ListDataWrapper>() {
        @Override
        public ListDataWrapper createFromParcel(Parcel source) {
            return new ListDataWrapper(source);
        }

        @Override
        public ListDataWrapper[] newArray(int size) {
            return new ListDataWrapper[size];
        }
    };
}
