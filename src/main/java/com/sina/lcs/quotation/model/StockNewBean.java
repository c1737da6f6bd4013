/*
 * Wraps a list of DatasBean items, each a set of String fields that Java serialization can carry
 * as one graph.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class StockNewBean implements Serializable {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        /**
         * Url, Title, Author, UpdateTime and Symbol start with a capital letter while content and
         * id do not. Under field-name mapping each JSON key must match its exact spelling, so
         * renaming these to one style would leave them null.
         */
        private String Url;
        private String Title;
        private String Author;
        private String UpdateTime;
        private String content;
        private String id;

        private String Symbol;

        public String getUrl() {
            return Url;
        }

        /**
         * The parameter url differs from the field Url only by case, so the bare assignment
         * reaches the field. Giving both the same spelling would turn it into a self-assignment.
         */
        public void setUrl(String url) {
            Url = url;
        }

        public String getSymbol() {
            return Symbol;
        }

        public void setSymbol(String symbol) {
            Symbol = symbol;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
