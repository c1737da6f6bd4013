/*
 * Aggregates the values for one mall screen: lists of carousel image addresses, banners, tasks,
 * activity entries, recommendations and gifts, plus balance, sign-in list, sign result and current
 * and next guess objects. Its own fields are public and set directly, while each static nested
 * class keeps private fields behind getters and setters that store and return values with no
 * checks. The nested classes are Serializable so a whole MallModel graph can pass through Java
 * serialization; any non-serializable object reachable from it would make that fail.
 * IntegralInfoModel reuses GuessResult without needing a MallModel instance.
 */
package com.sina.lcs.lcs_integral_store.model;

import com.sina.lcs.lcs_integral_store.ui.fragment.NCourseBanner;

import java.io.Serializable;
import java.util.List;

public class MallModel implements Serializable {

    /**
     * Addresses as strings; this and the other list fields stay null until assigned rather than
     * starting empty.
     */
    public List<String> lunbo;//轮播图地址
    /**
     * NCourseBanner comes from the UI fragment package; serializing a MallModel with banners
     * requires those elements, and the list implementation holding them, to be serializable as
     * well.
     */
    public List<NCourseBanner> banner;
    /**
     * task_list and activity_enter both hold entries that embed an NRouterModel target.
     */
    public List<NTaskModel> task_list;//任务
    public List<NActivityModel> activity_enter;//活动入口
    /**
     * IntegralInfoModel carries its own guess_result and giftInfo, so the same kind of data can
     * appear both there and in guess_result and giftList here; nothing links the copies.
     */
    public IntegralInfoModel myFortuneInfo;//牛币信息
    public SignListModel user_sign;//用户签到信息
    public List<RecommendBean> recommend;
    public List<GiftModel> giftList;//热兑列表
    /**
     * guess_info and next_guess_info share the GuessModel type, so the current and following
     * rounds are told apart only by which field holds them.
     */
    public GuessModel guess_info;//当前竞猜
    public GuessModel next_guess_info;//下一题竞猜
    /**
     * Separate from myFortuneInfo.guess_result; both use GuessResult and either may be null.
     */
    public GuessResult guess_result;//用户是否参加本轮的竞猜
    /**
     * Result of a sign-in, with an optional SignalModel nested inside it.
     */
    public SignResult sign;
    /**
     * Starts at 0 for a new object; Java deserialization restores the stored value instead of
     * rerunning this initializer.
     */
    public int task_unlock = 0;

    /**
     * 任务
     */
    public static class NTaskModel implements Serializable {

        /**
         * Task record; counts, prizes and type codes all arrive as strings, and the class gives
         * them no meaning of its own.
         */
        private String type;//任务类型
        /**
         * Progress needs both counts parsed, e.g. complete_num "2" and num "5" give 2/5; a null or
         * non-numeric value would make Integer.parseInt throw.
         */
        private String num;//总任务的数量
        private String complete_num;//完成任务的数量
        private String image;//任务图片
        /**
         * Shares NRouterModel with NActivityModel, so tasks and activity entries carry the same
         * relation_id, type and url triple.
         */
        private NRouterModel router;//跳转对象
        private String grant_prize;
        private String content;//描述
        private String prize_type;//任务的奖品类型
        private String id;
        private String name;
        private String desc;

        /**
         * Getters here and below return fields unchanged, so null stays null and no defaults are
         * substituted.
         */
        public String getComplete_num() {
            return complete_num;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getGrant_prize() {
            return grant_prize;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public NRouterModel getRouter() {
            return router;
        }

        public String getType() {
            return type;
        }

        public void setComplete_num(String complete_num) {
            this.complete_num = complete_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGrant_prize(String grant_prize) {
            this.grant_prize = grant_prize;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrize_type(String prize_type) {
            this.prize_type = prize_type;
        }

        public void setRouter(NRouterModel router) {
            this.router = router;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 活动入口
     */
    public static class NActivityModel implements Serializable {
        /**
         * Activity entry: image, title and description strings plus a router; unlike a task it
         * carries no id.
         */
        private String image;
        private NRouterModel router;
        private String title;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public NRouterModel getRouter() {
            return router;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setRouter(NRouterModel router) {
            this.router = router;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Single value kept as text; any numeric use needs parsing by the caller.
     */
    public static class NTaskAward implements Serializable {
        private String point;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }
    }

    /**
     * 签到信息
     */
    public static class SignListModel implements Serializable {

        /**
         * An int, so it reads 0 when absent, which cannot be told apart from a real 0.
         */
        private int sign_num;//第几天
        /**
         * Per-day entries kept in whatever order and length the list was given; this class neither
         * sorts nor bounds them.
         */
        private List<SignDaysBean> sign_days;

        public List<SignDaysBean> getSign_days() {
            return sign_days;
        }

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_days(List<SignDaysBean> sign_days) {
            this.sign_days = sign_days;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        /**
         * Static nested inside SignListModel, so it is created as
         * MallModel.SignListModel.SignDaysBean without any enclosing object.
         */
        public static class SignDaysBean implements Serializable {
            private String day;//几号
            /**
             * Per-day amount as int, so a missing value reads 0.
             */
            private int num;//获得的牛币
            /**
             * Kept as a string rather than a boolean, so callers must compare text to test it.
             */
            private String select;//"今天是否签到"

            private String text;//签到文字

            public String getDay() {
                return day;
            }

            public int getNum() {
                return num;
            }

            public String getSelect() {
                return select;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setSelect(String select) {
                this.select = select;
            }
        }
    }

    /**
     * 路由地址
     */
    public static class NRouterModel implements Serializable {
        /**
         * Navigation target as three strings; the class does not check that url or relation_id
         * matches type.
         */
        private String relation_id;
        private String type;
        private String url;

        public String getRelation_id() {
            return relation_id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Mixes types: only integral, result and sign_days_num are ints, the rest are strings apart
     * from the nested signal.
     */
    public static class SignResult implements Serializable {

        /**
         * msg and url are stored as given; nothing in SignResult derives them from result.
         */
        private String msg;
        /**
         * integral and result default to 0, so an unset result looks the same as a result of 0.
         */
        private int integral;//获得牛币
        private int result;//是否完成
        private String url;
        private String uf_id;

        /**
         * Separate from SignListModel.sign_num; the two counts are stored independently and
         * nothing here reconciles them.
         */
        private int sign_days_num;
        /**
         * last_sign_day and cur_day are unparsed strings; comparing them as dates needs parsing by
         * the caller.
         */
        private String last_sign_day;
        private String cur_day;
        /**
         * sign_type and show_text are free text; no allowed values are fixed in this class.
         */
        private String sign_type;
        private String show_text;
        /**
         * Null when not provided, so readers must check before use.
         */
        private SignalModel signal;

        public String getCur_day() {
            return cur_day;
        }

        public int getIntegral() {
            return integral;
        }

        public String getLast_sign_day() {
            return last_sign_day;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public String getShow_text() {
            return show_text;
        }

        public int getSign_days_num() {
            return sign_days_num;
        }

        public String getSign_type() {
            return sign_type;
        }

        public SignalModel getSignal() {
            return signal;
        }

        public String getUf_id() {
            return uf_id;
        }

        public String getUrl() {
            return url;
        }

        public void setCur_day(String cur_day) {
            this.cur_day = cur_day;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setLast_sign_day(String last_sign_day) {
            this.last_sign_day = last_sign_day;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public void setSign_days_num(int sign_days_num) {
            this.sign_days_num = sign_days_num;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public void setSignal(SignalModel signal) {
            this.signal = signal;
        }

        public void setUf_id(String uf_id) {
            this.uf_id = uf_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Fourteen string fields reached through SignResult.signal; none uses a numeric type.
     */
    public static class SignalModel implements Serializable {

        /**
         * Change and rate values are strings, so arithmetic or sorting on them needs parsing
         * first; plain string order puts "10" before "9".
         */
        private String max_up_chg;
        private String max_dw_chg;
        private String avg_chg;
        private String up_rate;
        private String dw_rate;
        private String type;
        /**
         * stock_code and stock_name are stored independently, so a mismatched pair passes through
         * unchanged.
         */
        private String stock_code;
        private String stock_name;
        private String title;
        private String describe;
        private String exist_num;
        /**
         * next_up and next_dw are strings like the other figures and have no link to up_rate or
         * dw_rate in this class.
         */
        private String next_up;
        private String next_dw;
        private String content;

        public String getAvg_chg() {
            return avg_chg;
        }

        public String getContent() {
            return content;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDw_rate() {
            return dw_rate;
        }

        public String getExist_num() {
            return exist_num;
        }

        public String getMax_dw_chg() {
            return max_dw_chg;
        }

        public String getMax_up_chg() {
            return max_up_chg;
        }

        public String getNext_dw() {
            return next_dw;
        }

        public String getNext_up() {
            return next_up;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUp_rate() {
            return up_rate;
        }

        public void setAvg_chg(String avg_chg) {
            this.avg_chg = avg_chg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setDw_rate(String dw_rate) {
            this.dw_rate = dw_rate;
        }

        public void setExist_num(String exist_num) {
            this.exist_num = exist_num;
        }

        public void setMax_dw_chg(String max_dw_chg) {
            this.max_dw_chg = max_dw_chg;
        }

        public void setMax_up_chg(String max_up_chg) {
            this.max_up_chg = max_up_chg;
        }

        public void setNext_dw(String next_dw) {
            this.next_dw = next_dw;
        }

        public void setNext_up(String next_up) {
            this.next_up = next_up;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUp_rate(String up_rate) {
            this.up_rate = up_rate;
        }
    }


    /**
     * Recommendation item: type, titles, name, symbol and a button type/value pair, all strings
     * stored as given.
     */
    public static class RecommendBean implements Serializable {

        private String type;
        private String title;
        private String sub_title;
        private String name;
        private String symbol;
        /**
         * btn_type and btn_value are set separately; nothing here requires both to be present.
         */
        private String btn_type;
        private String btn_value;

        public String getBtn_type() {
            return btn_type;
        }

        public String getBtn_value() {
            return btn_value;
        }

        public String getName() {
            return name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBtn_type(String btn_type) {
            this.btn_type = btn_type;
        }

        public void setBtn_value(String btn_value) {
            this.btn_value = btn_value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Guess outcome also used by IntegralInfoModel; ids, statuses, score and rewards are strings,
     * with only continuous numeric.
     */
    public static class GuessResult implements Serializable {

        private String g_id;
        private String guess_type;//竞猜项目类型
        private String guess_status;//竞猜状态
        private String title;
        private String score;
        /**
         * integral and issue_integral are separate reward amounts as text; totaling them needs
         * parsing, e.g. "20" and "5" give 25.
         */
        private String integral;//官方竞猜准确获得牛币
        private String issue_integral;//每期参与额外牛币
        private String issue_status;//期数是否生效状态
        /**
         * An int defaulting to 0 when absent; setContinuous stores negatives unchanged.
         */
        private int continuous;//连续几期

        public int getContinuous() {
            return continuous;
        }

        public String getG_id() {
            return g_id;
        }

        public String getGuess_status() {
            return guess_status;
        }

        public String getGuess_type() {
            return guess_type;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIssue_integral() {
            return issue_integral;
        }

        public String getIssue_status() {
            return issue_status;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public void setGuess_status(String guess_status) {
            this.guess_status = guess_status;
        }

        public void setGuess_type(String guess_type) {
            this.guess_type = guess_type;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setIssue_integral(String issue_integral) {
            this.issue_integral = issue_integral;
        }

        public void setIssue_status(String issue_status) {
            this.issue_status = issue_status;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
