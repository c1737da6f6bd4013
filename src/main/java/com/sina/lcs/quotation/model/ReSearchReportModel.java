/*
 * Decodes a two-part response. datalist carries paging counters and a list of DataBean rows, and
 * month_count carries rating and total as Strings. Both parts are independent Serializable
 * holders, and either is null when its key was absent. Callers therefore reach rows through
 * getDatalist().getData() with a null check at each step.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ReSearchReportModel implements Serializable{
    private DatalistBean datalist;
    private MonthCountBean month_count;

    public DatalistBean getDatalist() {
        return datalist;
    }

    public MonthCountBean getMonth_count() {
        return month_count;
    }

    public void setDatalist(DatalistBean datalist) {
        this.datalist = datalist;
    }

    public void setMonth_count(MonthCountBean month_count) {
        this.month_count = month_count;
    }

    /**
     * There is no pages field, only num, page and total, all defaulting to 0. Any page count must
     * be derived by the caller.
     */
    public static class DatalistBean implements Serializable {
        private int num;
        private int page;
        private int total;
        private List<DataBean> data;

        public int getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * Set to 1 by the field initializer. Gson creates rows through the implicit no-arg
             * constructor, so decoded rows keep 1 unless the JSON holds a type key. setType is the
             * only way to change it afterwards.
             */
            private int type = 1;
            private String detail_url;
            private String organization;
            private String rating;
            private String release_time;
            private String sid;
            private String target_price;
            /**
             * The field name stands as tatal. Under field-name mapping the JSON key must match
             * that spelling, so renaming the field would leave it null after decoding.
             */
            private String tatal;
            private String title;

            public String getDetail_url() {
                return detail_url;
            }

            public String getOrganization() {
                return organization;
            }

            public String getRating() {
                return rating;
            }

            public String getRelease_time() {
                return release_time;
            }

            public String getSid() {
                return sid;
            }

            public String getTarget_price() {
                return target_price;
            }

            public String getTatal() {
                return tatal;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public void setOrganization(String organization) {
                this.organization = organization;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public void setRelease_time(String release_time) {
                this.release_time = release_time;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setTarget_price(String target_price) {
                this.target_price = target_price;
            }

            public void setTatal(String tatal) {
                this.tatal = tatal;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * rating and total are Strings here, unlike the int total in DatalistBean. The two totals
     * cannot be compared without parsing.
     */
    public static class MonthCountBean implements Serializable {
        private String rating;
        private String total;

        public String getRating() {
            return rating;
        }

        public String getTotal() {
            return total;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

}
