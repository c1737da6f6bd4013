/*
 * Gson fills these models from one JSON object with four sections: course list, plan list, silk
 * list and a single planner_vip object. Gson matches each JSON key to the Java field of the same
 * name, or to an @SerializedName value where one is given. The models have no logic of their own.
 * Each getter hands back the stored reference and each setter replaces it, so callers share the
 * lists Gson built. Each nested bean is static and Serializable, so Gson can build it on its own
 * and the whole tree can go through Java serialization.
 */
package com.sina.licaishi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested beans, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a field changes that value, and streams
 * written before the change then fail to read with InvalidClassException.
 */
public class LcsServiceModel implements Serializable {

    /**
     * Stays null when the JSON lacks the key or sends null for it. An empty JSON array gives an
     * empty list, so callers must tell "absent" from "no items".
     */
    private List<CourseListBean> course_list;
    private List<PlanListBean> plan_list;
    /**
     * Holds a single object, not a list like the other three sections, so one response carries at
     * most one planner_vip block.
     */
    private PlannerVipBean planner_vip;
    private List<SilkListBean> silk_list;

    /**
     * Returns the list itself, not a copy; adding to or removing from it changes this model for
     * every holder of the reference.
     */
    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public List<PlanListBean> getPlan_list() {
        return plan_list;
    }

    public PlannerVipBean getPlanner_vip() {
        return planner_vip;
    }

    public List<SilkListBean> getSilk_list() {
        return silk_list;
    }

    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }

    public void setPlan_list(List<PlanListBean> plan_list) {
        this.plan_list = plan_list;
    }

    public void setPlanner_vip(PlannerVipBean planner_vip) {
        this.planner_vip = planner_vip;
    }

    public void setSilk_list(List<SilkListBean> silk_list) {
        this.silk_list = silk_list;
    }

    /**
     * Must stay a static nested class. Gson cannot construct a non-static inner class on its own,
     * because such a class needs an enclosing instance.
     */
    public static class PlannerVipBean implements Serializable {

        private String end_time;
        /**
         * An int, so a missing or null key leaves 0. Gson reads a JSON number or a numeric string
         * here: 1 and "1" both give 1, while "1.5" or "yes" make parsing fail with
         * JsonSyntaxException.
         */
        private int is_user_vip;
        private int service_id;
        private String url;
        private String vip_title;
        /**
         * Entries of type DataBean, a class nested inside PlannerVipBean. Gson learns the element
         * type from the declared generic type of the field.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_user_vip() {
            return is_user_vip;
        }

        public int getService_id() {
            return service_id;
        }

        public String getUrl() {
            return url;
        }

        public String getVip_title() {
            return vip_title;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setIs_user_vip(int is_user_vip) {
            this.is_user_vip = is_user_vip;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVip_title(String vip_title) {
            this.vip_title = vip_title;
        }

        /**
         * One item of the planner_vip data list. Its keys match the Java field names exactly,
         * including isTop, which is camel case unlike the rest.
         */
        public static class DataBean implements Serializable {

            private String operate_time;
            private String title;
            private String url;
            private String service_type;
            /**
             * Gson fills this from the JSON key "isTop", because Gson goes by field name. The
             * accessor pair isTop/setTop follows JavaBean boolean naming, so bean tools see a
             * property called "top" instead. A missing key leaves false.
             */
            private boolean isTop;
            private String sp_content_id;
            /**
             * service_id is an int while service_type is a String, so a quoted numeric id such as
             * "42" becomes 42 here, but a service_type sent as a number keeps its digits as text.
             */
            private int service_id;
            /**
             * A missing key leaves 0, so a zero here cannot be told apart from an absent value.
             */
            private int sp_type;

            public String getOperate_time() {
                return operate_time;
            }

            public int getService_id() {
                return service_id;
            }

            public String getService_type() {
                return service_type;
            }

            public String getSp_content_id() {
                return sp_content_id;
            }

            public int getSp_type() {
                return sp_type;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Reads the isTop field; the "is" prefix replaces "get" as usual for a boolean getter.
             */
            public boolean isTop() {
                return isTop;
            }

            public void setOperate_time(String operate_time) {
                this.operate_time = operate_time;
            }

            public void setService_id(int service_id) {
                this.service_id = service_id;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public void setSp_content_id(String sp_content_id) {
                this.sp_content_id = sp_content_id;
            }

            public void setSp_type(int sp_type) {
                this.sp_type = sp_type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Named setTop, not setIsTop, so it pairs with isTop() as the bean property "top".
             */
            public void setTop(boolean top) {
                isTop = top;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One entry of course_list. Text, int, Object and list fields sit side by side, so two fields
     * that both look like counts can still need different handling.
     */
    public static class CourseListBean implements Serializable {

        private String c_time;
        private String class_num;
        /**
         * comment_num is an int while class_num and expect_class_num are Strings. A JSON number
         * put into a String field keeps its literal digits: 3 becomes "3". Only the int fields are
         * checked as numbers during parsing.
         */
        private int comment_num;
        private String course_id;
        private String end_date;
        private String expect_class_num;
        private String id;
        private String image;
        /**
         * is_buy, is_comment and is_sub are ints, not booleans, so code tests them against
         * numbers; a missing key gives 0.
         */
        private int is_buy;
        private int is_comment;
        private int is_sub;
        private String last_utime;
        private String order_time;
        private String orders;
        private String p_uid;
        private String recommend;
        private String start_date;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: null, String, Boolean,
         * Double for any number (5 becomes 5.0), ArrayList for an array, or LinkedTreeMap for an
         * object. Callers must check the type before casting.
         */
        private Object sub_end_date;
        private String subscription_price;
        private String summary;
        private String summary_image;
        private String target_user;
        private String title;
        private String type;
        private String u_time;
        private String video;
        private String video_url;
        /**
         * Also typed as Object, with the same runtime types as sub_end_date, so the same
         * instanceof checks apply before use.
         */
        private Object bz;
        /**
         * Each element is kept as a String. A JSON array of numbers such as [1, 2] still loads, as
         * "1" and "2".
         */
        private List<String> tags;

        public Object getBz() {
            return bz;
        }

        public String getC_time() {
            return c_time;
        }

        public String getClass_num() {
            return class_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getExpect_class_num() {
            return expect_class_num;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public int getIs_sub() {
            return is_sub;
        }

        public String getLast_utime() {
            return last_utime;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrders() {
            return orders;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getStart_date() {
            return start_date;
        }

        /**
         * The result's runtime type depends on the JSON that was parsed, not on this signature, so
         * a cast to String can fail with ClassCastException.
         */
        public Object getSub_end_date() {
            return sub_end_date;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public String getSummary() {
            return summary;
        }

        public String getSummary_image() {
            return summary_image;
        }

        /**
         * Returns the stored list or null, never an empty default, so iterating callers should
         * guard against null.
         */
        public List<String> getTags() {
            return tags;
        }

        public String getTarget_user() {
            return target_user;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getU_time() {
            return u_time;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_url() {
            return video_url;
        }

        /**
         * Accepts any object. Whatever is stored must itself be Serializable for the enclosing
         * model to go through Java serialization without NotSerializableException.
         */
        public void setBz(Object bz) {
            this.bz = bz;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setClass_num(String class_num) {
            this.class_num = class_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setExpect_class_num(String expect_class_num) {
            this.expect_class_num = expect_class_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setIs_sub(int is_sub) {
            this.is_sub = is_sub;
        }

        public void setLast_utime(String last_utime) {
            this.last_utime = last_utime;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setSub_end_date(Object sub_end_date) {
            this.sub_end_date = sub_end_date;
        }

        public void setSubscription_price(String subscription_price) {
            this.subscription_price = subscription_price;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSummary_image(String summary_image) {
            this.summary_image = summary_image;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTarget_user(String target_user) {
            this.target_user = target_user;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * One entry of silk_list. It shares several key names with CourseListBean, such as id, image,
     * p_uid, summary and subscription_price, but declares its own fields, and type uses a
     * different Java type here.
     */
    public static class SilkListBean implements Serializable {

        /**
         * An int, so a missing key gives 0, and a non-integer value such as 2.5 makes the whole
         * response fail to parse.
         */
        private int dates;
        private String end_time;
        private String expect_num;
        private String id;
        private String image;
        private String p_uid;
        private String start_time;
        private String status;
        private String sub_num;
        private String subscription_price;
        private String summary;
        private String target_user;
        private String title;
        /**
         * type is an int here but a String in CourseListBean, so a value handled in both places
         * must be compared as a number in one and as text in the other.
         */
        private int type;

        public int getDates() {
            return dates;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExpect_num() {
            return expect_num;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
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

        public String getTarget_user() {
            return target_user;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * Stores the value as given, with no range check; negative or zero values pass through
         * unchanged.
         */
        public void setDates(int dates) {
            this.dates = dates;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExpect_num(String expect_num) {
            this.expect_num = expect_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public void setTarget_user(String target_user) {
            this.target_user = target_user;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }


    }

    /**
     * One entry of plan_list. Its fields are declared in three separate runs around the getters
     * and setters. Gson matches by name, not position, so moving declarations does not change
     * parsing. Apart from dates, every scalar field is text, so return and amount values keep the
     * exact digits sent, for example 0.1234 stays "0.1234".
     */
    public static class PlanListBean implements Serializable {

        private String available_value;
        private String c_time;
        private String comment_count;
        private String curr_ror;
        /**
         * dates is the only int among the scalar fields here. A JSON value like "30" loads as 30,
         * while a missing key gives 0.
         */
        private int dates;
        private String end_date;
        private String freeze_time;
        private String history_success_ratio;
        private String history_year_ror;
        /**
         * Kept as a String, like the other return-style fields, so no rounding happens while
         * parsing. Callers parse it when they need arithmetic.
         */
        private String hs300;
        private String image;
        private String ind_id;
        private String init_value;
        private String invest_days;
        private String is_trans_unlock;
        /**
         * market_value, init_value and available_value are text. Summing them needs parsing first,
         * for example with BigDecimal to keep the decimal digits exact.
         */
        private String market_value;
        private String max_follower_amt;
        private String max_profit;

        public String getAvailable_value() {
            return available_value;
        }

        public String getC_time() {
            return c_time;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCurr_ror() {
            return curr_ror;
        }

        public int getDates() {
            return dates;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getFreeze_time() {
            return freeze_time;
        }

        public String getHistory_success_ratio() {
            return history_success_ratio;
        }

        public String getHistory_year_ror() {
            return history_year_ror;
        }

        public String getHs300() {
            return hs300;
        }

        public String getImage() {
            return image;
        }

        public String getInd_id() {
            return ind_id;
        }

        public String getInit_value() {
            return init_value;
        }

        public String getInvest_days() {
            return invest_days;
        }

        public String getIs_trans_unlock() {
            return is_trans_unlock;
        }

        public String getMarket_value() {
            return market_value;
        }

        public String getMax_follower_amt() {
            return max_follower_amt;
        }

        public String getMax_profit() {
            return max_profit;
        }

        public String getMin_follower_amt() {
            return min_follower_amt;
        }

        public String getMin_profit() {
            return min_profit;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getOperate_time() {
            return operate_time;
        }

        public String getOpt_style() {
            return opt_style;
        }

        /**
         * Returns the nested object Gson built from the opt_style_selected JSON object, or null
         * when the key is absent.
         */
        public OptStyleSelectedBean getOpt_style_selected() {
            return opt_style_selected;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getPanic_buy_time() {
            return panic_buy_time;
        }

        public String getPartner_id() {
            return partner_id;
        }

        /**
         * Typed as Object, so the result may be a LinkedTreeMap, an ArrayList, a String, a Double,
         * a Boolean or null, whichever matches the JSON value.
         */
        public Object getPartner_info() {
            return partner_info;
        }

        public String getPerformance_promise() {
            return performance_promise;
        }

        public String getPln_id() {
            return pln_id;
        }

        public String getPrev_ror() {
            return prev_ror;
        }

        public String getPrivilege_price() {
            return privilege_price;
        }

        public String getReader_count() {
            return reader_count;
        }

        public String getReal_end_time() {
            return real_end_time;
        }

        /**
         * Typed as Object like partner_info, so the same type checks apply before a cast.
         */
        public Object getRisk_info() {
            return risk_info;
        }

        public String getRun_days() {
            return run_days;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStatus() {
            return status;
        }

        public String getStop_loss() {
            return stop_loss;
        }

        public String getSubscription_count() {
            return subscription_count;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public String getSummary() {
            return summary;
        }

        public String getTarget_ror() {
            return target_ror;
        }

        public String getTime_left() {
            return time_left;
        }

        public String getTrans_winning() {
            return trans_winning;
        }

        public String getUniverse_type() {
            return universe_type;
        }

        public String getUser_values() {
            return user_values;
        }

        public String getWarrant_value() {
            return warrant_value;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * The second run of fields. Its getters appear above and its setters below, so keep each
         * field, getter and setter trio in step when renaming, because Gson reads the field name.
         */
        private String min_follower_amt;
        private String min_profit;
        private String name;
        private String number;
        private String operate_time;
        private String opt_style;
        /**
         * The only typed nested object in this bean. Its keys are numeric strings, handled by
         * OptStyleSelectedBean.
         */
        private OptStyleSelectedBean opt_style_selected;
        private String p_uid;
        private String panic_buy_time;
        private String partner_id;
        /**
         * Object-typed, so any JSON shape loads here without a parse error, at the cost of runtime
         * type checks for callers.
         */
        private Object partner_info;
        private String performance_promise;
        private String pln_id;
        private String prev_ror;
        private String privilege_price;
        private String reader_count;
        private String real_end_time;
        /**
         * Object-typed as well, so an unexpected JSON shape loads without error.
         */
        private Object risk_info;
        private String run_days;
        private String start_date;
        private String status;
        private String stop_loss;
        
        
        public void setAvailable_value(String available_value) {
            this.available_value = available_value;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setCurr_ror(String curr_ror) {
            this.curr_ror = curr_ror;
        }

        public void setDates(int dates) {
            this.dates = dates;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setFreeze_time(String freeze_time) {
            this.freeze_time = freeze_time;
        }

        public void setHistory_success_ratio(String history_success_ratio) {
            this.history_success_ratio = history_success_ratio;
        }

        public void setHistory_year_ror(String history_year_ror) {
            this.history_year_ror = history_year_ror;
        }

        public void setHs300(String hs300) {
            this.hs300 = hs300;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setInd_id(String ind_id) {
            this.ind_id = ind_id;
        }

        public void setInit_value(String init_value) {
            this.init_value = init_value;
        }

        public void setInvest_days(String invest_days) {
            this.invest_days = invest_days;
        }

        public void setIs_trans_unlock(String is_trans_unlock) {
            this.is_trans_unlock = is_trans_unlock;
        }

        public void setMarket_value(String market_value) {
            this.market_value = market_value;
        }

        public void setMax_follower_amt(String max_follower_amt) {
            this.max_follower_amt = max_follower_amt;
        }

        public void setMax_profit(String max_profit) {
            this.max_profit = max_profit;
        }

        public void setMin_follower_amt(String min_follower_amt) {
            this.min_follower_amt = min_follower_amt;
        }

        public void setMin_profit(String min_profit) {
            this.min_profit = min_profit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOperate_time(String operate_time) {
            this.operate_time = operate_time;
        }

        public void setOpt_style(String opt_style) {
            this.opt_style = opt_style;
        }

        /**
         * Replaces the nested object reference; passing null drops it.
         */
        public void setOpt_style_selected(OptStyleSelectedBean opt_style_selected) {
            this.opt_style_selected = opt_style_selected;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setPanic_buy_time(String panic_buy_time) {
            this.panic_buy_time = panic_buy_time;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public void setPartner_info(Object partner_info) {
            this.partner_info = partner_info;
        }

        public void setPerformance_promise(String performance_promise) {
            this.performance_promise = performance_promise;
        }

        public void setPln_id(String pln_id) {
            this.pln_id = pln_id;
        }

        public void setPrev_ror(String prev_ror) {
            this.prev_ror = prev_ror;
        }

        public void setPrivilege_price(String privilege_price) {
            this.privilege_price = privilege_price;
        }

        public void setReader_count(String reader_count) {
            this.reader_count = reader_count;
        }

        public void setReal_end_time(String real_end_time) {
            this.real_end_time = real_end_time;
        }

        public void setRisk_info(Object risk_info) {
            this.risk_info = risk_info;
        }

        public void setRun_days(String run_days) {
            this.run_days = run_days;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStop_loss(String stop_loss) {
            this.stop_loss = stop_loss;
        }

        public void setSubscription_count(String subscription_count) {
            this.subscription_count = subscription_count;
        }

        public void setSubscription_price(String subscription_price) {
            this.subscription_price = subscription_price;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTarget_ror(String target_ror) {
            this.target_ror = target_ror;
        }

        public void setTime_left(String time_left) {
            this.time_left = time_left;
        }

        public void setTrans_winning(String trans_winning) {
            this.trans_winning = trans_winning;
        }

        public void setUniverse_type(String universe_type) {
            this.universe_type = universe_type;
        }

        public void setUser_values(String user_values) {
            this.user_values = user_values;
        }

        public void setWarrant_value(String warrant_value) {
            this.warrant_value = warrant_value;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * The third run of fields, declared after the setters. All are Strings, so both quoted and
         * bare JSON values load as text.
         */
        private String subscription_count;
        private String subscription_price;
        private String summary;
        private String target_ror;
        private String time_left;
        private String trans_winning;
        private String universe_type;
        private String user_values;
        private String warrant_value;
        private String weight;

        public static class OptStyleSelectedBean implements Serializable {

            /**
             * Binds the JSON key "1" to this field. Both parsing and writing JSON use "1", not the
             * Java field name.
             */
            @SerializedName("1")
            private String _$1;
            /**
             * Binds the JSON key "2" in the same way; a missing key leaves the field null.
             */
            @SerializedName("2")
            private String _$2;

            /**
             * The getter name repeats the field name, dollar sign included, so bean tools see the
             * property as "_$1".
             */
            public String get_$1() {
                return _$1;
            }

            public String get_$2() {
                return _$2;
            }

            /**
             * Stores the value under the JSON key "1" when the object is written back out with
             * Gson.
             */
            public void set_$1(String _$1) {
                this._$1 = _$1;
            }

            public void set_$2(String _$2) {
                this._$2 = _$2;
            }
        }
    }
}
