/*
 * Wraps a list of notice entries, each holding six string fields, in a Serializable container. The
 * list may be passed in the constructor or set later, and the getter returns that same list.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverNoticeModel implements Serializable {
    /**
     * Stores the given list reference as it is, without copying it.
     */
    public DiscoverNoticeModel(List<DataBean> data) {
        this.data = data;
    }

    private List<DataBean> data;

    /**
     * Static so entries can be created without an outer DiscoverNoticeModel; it is Serializable so
     * the whole list can be serialized with its container.
     */
    public static class DataBean implements Serializable {
        private String Link;
        private String Publishdate;
        private String Symbol;
        private String Title;
        private String Type;
        private String Url;

        public String getLink() {
            return Link;
        }

        public String getPublishdate() {
            return Publishdate;
        }

        public String getSymbol() {
            return Symbol;
        }

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public String getUrl() {
            return Url;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public void setPublishdate(String Publishdate) {
            this.Publishdate = Publishdate;
        }

        public void setSymbol(String Symbol) {
            this.Symbol = Symbol;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Leaves data null until setData is called.
     */
    public DiscoverNoticeModel() {
    }
}
