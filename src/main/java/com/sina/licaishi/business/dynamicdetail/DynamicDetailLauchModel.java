/*
 * Holds one dynamic post as plain fields with getters and setters: text, timestamps, counts,
 * images, audio, author, topic, related stocks and page settings. No method does more than read or
 * write its own field, so no call order matters. The nested beans are Serializable like the outer
 * class. RelatedStocksBean is the element type that DynamicDetailIntermediary lists and
 * RelatedStocksHolder draws.
 */
package com.sina.licaishi.business.dynamicdetail;

import com.sina.licaishi.model.PageSettingModel;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailLauchModel implements Serializable {

    /**
     * Several counts and times here are Strings rather than numbers, so any arithmetic on them
     * needs parsing by the caller.
     */
    private String c_time;
    private String clicknums;
    private String content;
    private String id;
    private List<ImageBean> imgurl;
    /**
     * Starts at 0, so a model whose setter is never called reads as 0, as is_praise does by the
     * int default.
     */
    private int is_lcs_live = 0;
    private int is_praise;
    private String is_recommend;
    private String p_uid;
    /**
     * Capitalised field name; its setter assigns it without this, which works because the
     * parameter is named pageSetting with a lower-case p.
     */
    private PageSettingModel PageSetting;
    private PlannerBean planner;
    private String praisenums;
    private String radio_length;
    private String radio_url;
    /**
     * Null until set, so readers of getRelated_stocks must allow for a missing list.
     */
    private List<RelatedStocksBean> related_stocks;
    private String selected;
    private TopicsBean topics;
    private String u_time;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public String is_vip_service;

    public String getC_time() {
        return c_time;
    }

    public String getClicknums() {
        return clicknums;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public List<ImageBean> getImgurl() {
        return imgurl;
    }

    public int getIs_lcs_live() {
        return is_lcs_live;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getP_uid() {
        return p_uid;
    }

    public PageSettingModel getPageSetting() {
        return PageSetting;
    }

    public PlannerBean getPlanner() {
        return planner;
    }

    public String getPraisenums() {
        return praisenums;
    }

    public String getRadio_length() {
        return radio_length;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public List<RelatedStocksBean> getRelated_stocks() {
        return related_stocks;
    }

    public String getSelected() {
        return selected;
    }

    public TopicsBean getTopics() {
        return topics;
    }

    public String getU_time() {
        return u_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setClicknums(String clicknums) {
        this.clicknums = clicknums;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(List<ImageBean> imgurl) {
        this.imgurl = imgurl;
    }

    public void setIs_lcs_live(int is_lcs_live) {
        this.is_lcs_live = is_lcs_live;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPageSetting(PageSettingModel pageSetting) {
        PageSetting = pageSetting;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public void setPraisenums(String praisenums) {
        this.praisenums = praisenums;
    }

    public void setRadio_length(String radio_length) {
        this.radio_length = radio_length;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public void setRelated_stocks(List<RelatedStocksBean> related_stocks) {
        this.related_stocks = related_stocks;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setTopics(TopicsBean topics) {
        this.topics = topics;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }


    /**
     * One image entry of the post: its url and two further string fields, a and b.
     */
    public static class ImageBean implements Serializable {
        private String a;
        private String b;
        private String url;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getUrl() {
            return url;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Author of the post: name, image, company, circle id and user id, with is_attention as an int
     * flag and is_official as a string.
     */
    public static class PlannerBean implements Serializable {
        private String circle_id;
        private String company;
        private String image;
        private String name;
        private String p_uid;
        private String is_official;
        private int is_attention;

        public String getCircle_id() {
            return circle_id;
        }

        public String getCompany() {
            return company;
        }

        public String getImage() {
            return image;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public String getIs_official() {
            return is_official;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public void setIs_official(String is_official) {
            this.is_official = is_official;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }
    }

    /**
     * One related stock as RelatedStocksHolder reads it. Most strings start empty rather than
     * null, so the holder can call contains on stockRate without a null check unless a setter
     * stores null; symbol has no default and stays null until set.
     */
    public static class RelatedStocksBean implements Serializable {
        /**
         * 0 makes the holder show the add-to-watchlist button; any other value shows the
         * already-added label, which opens stock details instead.
         */
        private int is_checked;
        /**
         * The empty default is neither "0" nor "00", so a bean whose state code was never set is
         * drawn as suspended: the price becomes 停牌 and both changes become "--".
         */
        private String state_code = "";
        private String stockCode = "";
        private String stockName = "";
        private String stockPrice = "";
        private String stockRate = "";
        private String stockUpDownValue = "";
        /**
         * Passed to the watchlist page, the stock detail page and the row-click event report.
         */
        private String symbol;

        public int getIs_checked() {
            return is_checked;
        }

        public String getState_code() {
            return state_code;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public String getStockRate() {
            return stockRate;
        }

        public String getStockUpDownValue() {
            return stockUpDownValue;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }

        public void setState_code(String state_code) {
            this.state_code = state_code;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockPrice(String stockPrice) {
            this.stockPrice = stockPrice;
        }

        public void setStockRate(String stockRate) {
            this.stockRate = stockRate;
        }

        public void setStockUpDownValue(String stockUpDownValue) {
            this.stockUpDownValue = stockUpDownValue;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Topic the post belongs to, by numeric id and title.
     */
    public static class TopicsBean implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
