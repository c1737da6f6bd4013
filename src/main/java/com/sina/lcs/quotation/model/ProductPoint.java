/*
 * Holds one decoded paged-list response in three layers. The outer object carries an int code, a
 * message, an identify value and a sys_time string, plus a DataBeanX page block. DataBeanX carries
 * num, page, pages and total counters and the list of DataBean records, each a flat set of mostly
 * String fields. All three classes are plain mutable holders implementing Serializable, so the
 * whole tree can be written out as one object graph. Callers reach items through
 * getData().getData(), and either level is null when its key was absent, so each step needs a null
 * check.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes copies serialized before the change fail to load with
 * InvalidClassException.
 */
public class ProductPoint implements Serializable {
    /**
     * Kept as a raw int with a default of 0. Nothing in this class says which values mean success,
     * so callers compare it themselves.
     */
    private int code;
    /**
     * Null until setData runs or a decoder fills it. getData hands back this same reference
     * without copying.
     */
    private DataBeanX data;
    private String identify;
    private String msg;
    /**
     * Stored as an unparsed String. No format is enforced here, so any date handling belongs to
     * the caller.
     */
    private String sys_time;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMsg() {
        return msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Page block with four int counters that default to 0, plus the item list. Nothing ties them
     * together, so code should not assume the list size equals num or that page never exceeds
     * pages.
     */
    public static class DataBeanX implements Serializable {
        private int num;
        private int page;
        private int pages;
        private int total;
        /**
         * Stored and returned by reference, so changes made to the list after setData or getData
         * show up in this object. Java serialization also needs the concrete list class to be
         * serializable, which the List interface does not guarantee.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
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

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One list item. Apart from is_online and hideIndexDivider, every field is a String,
         * including the _num and _price ones, so arithmetic or sorting on them needs parsing with
         * a fallback for null, empty or non-numeric text.
         */
        public static class DataBean implements Serializable {
            /**
             * Public and without accessors, unlike the other fields of this class. It starts false
             * and is neither transient nor annotated, so it is serialized along with the rest.
             */
            public  boolean hideIndexDivider;
            private String against_num;
            private String click;
            private String comment_num;
            private String id;
            private String image;
            private String ind_id;
            private String ind_name;
            /**
             * The only int among the private fields here. A missing key leaves it 0, so 0 cannot
             * be told apart from absent.
             */
            private int is_online;
            private String media_data;
            private String media_image;
            private String media_url;
            /**
             * The p_ group is stored exactly as delivered. p_time, p_time_first and p_time_fmt are
             * three separate unparsed strings, and nothing here keeps them consistent with each
             * other.
             */
            private String p_company_name;
            private String p_image;
            private String p_name;
            private String p_position_name;
            private String p_time;
            private String p_time_first;
            private String p_time_fmt;
            private String p_uid;
            private String partner_id;
            /**
             * The pkg_ fields sit beside the unprefixed comment_num and subscription_price. The
             * class does not choose between each pair, so the caller decides which one to use.
             */
            private String pkg_charge_time;
            private String pkg_comment_num;
            private String pkg_id;
            private String pkg_name;
            private String pkg_subscription_price;
            private String praise_num;
            private String quote_id;
            private String quote_title;
            private String sub_num;
            private String subscription_price;
            private String summary;
            /**
             * A single String, not a list; any splitting into separate tags happens outside this
             * class.
             */
            private String tags;
            private String title;
            /**
             * A String rather than an int or enum, so comparisons need equals rather than ==, and
             * a missing key gives null instead of a default.
             */
            private String type;
            private String v_id;
            private String view_num;

            public String getAgainst_num() {
                return against_num;
            }

            public String getClick() {
                return click;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getInd_id() {
                return ind_id;
            }

            public String getInd_name() {
                return ind_name;
            }

            public int getIs_online() {
                return is_online;
            }

            public String getMedia_data() {
                return media_data;
            }

            public String getMedia_image() {
                return media_image;
            }

            public String getMedia_url() {
                return media_url;
            }

            public String getP_company_name() {
                return p_company_name;
            }

            public String getP_image() {
                return p_image;
            }

            public String getP_name() {
                return p_name;
            }

            public String getP_position_name() {
                return p_position_name;
            }

            public String getP_time() {
                return p_time;
            }

            public String getP_time_first() {
                return p_time_first;
            }

            public String getP_time_fmt() {
                return p_time_fmt;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getPkg_charge_time() {
                return pkg_charge_time;
            }

            public String getPkg_comment_num() {
                return pkg_comment_num;
            }

            public String getPkg_id() {
                return pkg_id;
            }

            public String getPkg_name() {
                return pkg_name;
            }

            public String getPkg_subscription_price() {
                return pkg_subscription_price;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getQuote_id() {
                return quote_id;
            }

            public String getQuote_title() {
                return quote_title;
            }

            public String getSub_num() {
                return sub_num;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public String getSummary() {
                return summary;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getV_id() {
                return v_id;
            }

            public String getView_num() {
                return view_num;
            }

            public void setAgainst_num(String against_num) {
                this.against_num = against_num;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setInd_id(String ind_id) {
                this.ind_id = ind_id;
            }

            public void setInd_name(String ind_name) {
                this.ind_name = ind_name;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public void setMedia_data(String media_data) {
                this.media_data = media_data;
            }

            public void setMedia_image(String media_image) {
                this.media_image = media_image;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public void setP_company_name(String p_company_name) {
                this.p_company_name = p_company_name;
            }

            public void setP_image(String p_image) {
                this.p_image = p_image;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public void setP_position_name(String p_position_name) {
                this.p_position_name = p_position_name;
            }

            public void setP_time(String p_time) {
                this.p_time = p_time;
            }

            public void setP_time_first(String p_time_first) {
                this.p_time_first = p_time_first;
            }

            public void setP_time_fmt(String p_time_fmt) {
                this.p_time_fmt = p_time_fmt;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setPkg_charge_time(String pkg_charge_time) {
                this.pkg_charge_time = pkg_charge_time;
            }

            public void setPkg_comment_num(String pkg_comment_num) {
                this.pkg_comment_num = pkg_comment_num;
            }

            public void setPkg_id(String pkg_id) {
                this.pkg_id = pkg_id;
            }

            public void setPkg_name(String pkg_name) {
                this.pkg_name = pkg_name;
            }

            public void setPkg_subscription_price(String pkg_subscription_price) {
                this.pkg_subscription_price = pkg_subscription_price;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public void setQuote_id(String quote_id) {
                this.quote_id = quote_id;
            }

            public void setQuote_title(String quote_title) {
                this.quote_title = quote_title;
            }

            public void setSub_num(String sub_num) {
                this.sub_num = sub_num;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setV_id(String v_id) {
                this.v_id = v_id;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }
        }
    }
}
