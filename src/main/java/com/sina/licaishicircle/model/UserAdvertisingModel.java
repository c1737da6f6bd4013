/*
 * Bundles the user-related extras from one response: paging counts, two ad lists, sign-in data,
 * avatar review state, two guess entries, switches, a share id and an entrance list. Nested
 * classes give each sub-object its own shape; all are static except config, which is tied to an
 * enclosing instance. Nothing is computed, validated or defaulted, so each reference field stays
 * null until set.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopRouteModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description： 获取用户相关广告信息请求
 */

public class UserAdvertisingModel extends MBaseModel implements Serializable {

    /**
     * page : 1
     * num : 3
     * total : 3
     * pages : 1
     */

    private int page;
    /**
     * num, total and pages are stored exactly as given. Nothing here derives pages from total and
     * num, so a reader that needs consistent paging must check it itself.
     */
    private int num;
    private int total;
    private int pages;
    /**
     * data and ad hold the same AdBean type but are separate lists. Either may be null on its own,
     * and filling one leaves the other untouched.
     */
    private List<AdBean> data;
    private List<AdBean> ad;
    private SignBean user_sign;
    /**
     * Read and written through getUser_modify_header and setUser_modify_header, so the accessor
     * names differ from the field name. Anything that maps by field name uses examine_header_img.
     */
    private UserModifyHeaderBean examine_header_img;
    /**
     * guess_info and next_guess_info are independent GuessInfo objects declared together; setting
     * one never changes the other.
     */
    private GuessInfo guess_info,next_guess_info;
    /**
     * The field shares its name with the inner type config. In "config config" the first word is
     * the type, and getConfig returns that inner type.
     */
    private config config;
    private XcxConfigBean xcx_config;
    /**
     * Public and without accessors, unlike the fields around it, so it is read and written
     * directly.
     */
    public String user_vip_url;
    /**
     * Entries of the library type TalkTopModel. This class only stores the list reference it is
     * given.
     */
    private List<TalkTopModel> entrance;

    private int comment_pay;
    /**
     * Separate from GuessInfo.user_integral; changing one leaves the other as it was.
     */
    private int user_integral;//用户积分

    /**
     * The only camel-case name among these fields, so name-based mapping expects serverWechat
     * rather than an underscored form.
     */
    private String serverWechat;
    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public GuessInfo getNext_guess_info() {
        return next_guess_info;
    }

    public void setNext_guess_info(GuessInfo next_guess_info) {
        this.next_guess_info = next_guess_info;
    }

    public XcxConfigBean getXcx_config() {
        return xcx_config;
    }

    public void setXcx_config(XcxConfigBean xcx_config) {
        this.xcx_config = xcx_config;
    }

    public UserModifyHeaderBean getUser_modify_header() {
        return examine_header_img;
    }

    public void setUser_modify_header(UserModifyHeaderBean user_modifyHeaderBean) {
        this.examine_header_img = user_modifyHeaderBean;
    }

    public List<TalkTopModel> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<TalkTopModel> entrance) {
        this.entrance = entrance;
    }

    public GuessInfo getGuess_info() {
        return guess_info;
    }

    public void setGuess_info(GuessInfo guess_info) {
        this.guess_info = guess_info;
    }


    public SignBean getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(SignBean user_sign) {
        this.user_sign = user_sign;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {

        return pages;
    }

    public int getComment_pay() {
        return comment_pay;
    }

    public void setComment_pay(int comment_pay) {
        this.comment_pay = comment_pay;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<AdBean> getData() {
        return data;
    }

    public void setData(List<AdBean> data) {
        this.data = data;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }
    public config getConfig() {
        return config;
    }

    public void setConfig(config config) {
        this.config = config;
    }

    public String getServerWechat() {
        return serverWechat;
    }

    public void setServerWechat(String serverWechat) {
        this.serverWechat = serverWechat;
    }

    /**
     * A static nested entry used by both data and ad. relation_id and type have numeric-looking
     * samples but are Strings, so compare them with equals rather than as numbers.
     */
    public static class AdBean extends MBaseModel implements Serializable {
        /**
         * course_type : 1
         * relation_id : 53064
         * title : 【周四(12:00)】股市周三策略前瞻
         * type : 3
         * url :
         */

        private String course_type;
        private String image;
        private String relation_id;
        private String title;
        private String type;
        private String url;
        /**
         * A library route object held alongside url; neither is derived from the other.
         */
        private TalkTopRouteModel route;
        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public TalkTopRouteModel getRoute() {
            return route;
        }

        public void setRoute(TalkTopRouteModel route) {
            this.route = route;
        }
    }

    /**
     * sign_num :
     * sign_days :
     */

    public static class SignBean  extends MBaseModel implements Serializable{
        private int sign_num;
        /**
         * One SignDaysBean per listed day. The list is returned as stored, without copying.
         */
        private List<SignDaysBean> sign_days;

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public List<SignDaysBean> getSign_days() {
            return sign_days;
        }

        public void setSign_days(List<SignDaysBean> sign_days) {
            this.sign_days = sign_days;
        }

        /**
         * Nested inside SignBean and, unlike the classes around it, not a subclass of MBaseModel,
         * so it gets none of that base class's members.
         */
        public static class SignDaysBean implements Serializable {
            /**
             * day :
             * select : null
             */

            private String day;
            private int num;
            /**
             * A String that the sample shows as null, so check for null before comparing it.
             */
            private String select;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }
        }
    }

    /**
     * A static nested record, so instances don't depend on any UserAdvertisingModel. It is used
     * for both guess_info and next_guess_info.
     */
    public static class GuessInfo extends MBaseModel implements Serializable {
        /**
         * "id":"109",
         * "run_status":"2",
         * "title":"今天上证指数是收红还是收绿？",
         * "min_score":"100",
         * "max_score":"100",
         * "end_time":1502868671
         * "status":1,
         * "user_score":"50",
         * "up_num":"10",
         * "down_num":"10"
         */

        private String id;
        /**
         * run_status is a String while status is an int, so run_status is compared with equals and
         * status with ==.
         */
        private String run_status;
        private String title;
        /**
         * The score bounds are Strings (the sample gives both as 100), so parse them before
         * comparing them with the int user_score.
         */
        private String min_score;
        private String max_score;
        /**
         * Held as a String although the sample shows a bare number, so convert it before any time
         * arithmetic.
         */
        private String end_time;
        private int status;
        private int user_integral;
        /**
         * up_num and down_num are ints though the sample quotes them, so text values must be
         * converted to int when read in.
         */
        private int up_num;
        private int down_num;
        private int user_score;
        /**
         * start_time, stop_time and next_start_time are not in the sample, and no relation to
         * end_time is enforced.
         */
        private String start_time;
        private String stop_time;
        private String next_start_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public String getNext_start_time() {
            return next_start_time;
        }

        public void setNext_start_time(String next_start_time) {
            this.next_start_time = next_start_time;
        }

        public int getUser_score() {
            return user_score;
        }

        public void setUser_score(int user_score) {
            this.user_score = user_score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRun_status() {
            return run_status;
        }

        public void setRun_status(String run_status) {
            this.run_status = run_status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMin_score() {
            return min_score;
        }

        public void setMin_score(String min_score) {
            this.min_score = min_score;
        }

        public String getMax_score() {
            return max_score;
        }

        public void setMax_score(String max_score) {
            this.max_score = max_score;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUser_integral() {
            return user_integral;
        }

        public void setUser_integral(int user_integral) {
            this.user_integral = user_integral;
        }

        public int getUp_num() {
            return up_num;
        }

        public void setUp_num(int up_num) {
            this.up_num = up_num;
        }

        public int getDown_num() {
            return down_num;
        }

        public void setDown_num(int down_num) {
            this.down_num = down_num;
        }
    }

    /**
     * An inner, non-static class: each instance holds a hidden reference to an enclosing
     * UserAdvertisingModel. Creating one needs outer.new config(), and Java serialization writes
     * that enclosing object too.
     */
    public class config extends MBaseModel implements Serializable {

        /**
         * fuli_switch : 1
         * fuli_url :
         * trade_switch : 1
         */

        private int fuli_switch;
        /**
         * A text value stored beside fuli_switch; nothing here ties the url to the switch being
         * on.
         */
        private String fuli_url;
        private int trade_switch;


        public int getFuli_switch() {
            return fuli_switch;
        }

        public void setFuli_switch(int fuli_switch) {
            this.fuli_switch = fuli_switch;
        }

        public String getFuli_url() {
            return fuli_url;
        }

        public void setFuli_url(String fuli_url) {
            this.fuli_url = fuli_url;
        }

        public int getTrade_switch() {
            return trade_switch;
        }

        public void setTrade_switch(int trade_switch) {
            this.trade_switch = trade_switch;
        }
    }

    public static class XcxConfigBean extends MBaseModel implements Serializable {
        private String share_id;

        public String getShare_id() {
            return share_id;
        }

        public void setShare_id(String share_id) {
            this.share_id = share_id;
        }
    }
}
