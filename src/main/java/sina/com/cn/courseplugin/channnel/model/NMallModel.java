/*
 * Carries a mall payload made of two public fields: a user's sign-in record and the result of one
 * sign-in. NUserSignModel holds a count and a list of per-day entries, and NSignResult holds the
 * outcome fields. The nested types reach their values only through plain getters and setters with
 * no checks, and day values stay as text.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城model
 */
public class NMallModel implements Serializable {

    /**
     * Public and assigned directly with no accessors, so either part is null when a payload leaves
     * it out.
     */
    public NUserSignModel user_sign;
    public NSignResult sign;


    /**
     * Holds the outcome of one sign-in attempt; the int fields result, integral and sign_days_num
     * read 0 when absent, while the String fields read null.
     */
    public static class NSignResult implements Serializable{

        /**
         * result : 1
         * sign_type : 1
         * cur_day : 20180510
         * integral : 110
         * last_sign_day : 20180509
         * sign_days_num : 7
         * guess_result : 0
         * msg :
         * show_text : 恭喜，获得110点红包券
         */

        private int result;
        /**
         * uf_id and url do not appear in the sample above, so a payload may omit them, and their
         * getters then return null.
         */
        private String uf_id;
        private String sign_type;
        /**
         * cur_day and last_sign_day stay as text; nothing here parses or compares them.
         */
        private String cur_day;
        private int integral;
        private String last_sign_day;
        private int sign_days_num;
        /**
         * A String even though the sample shows a number, so compare it as text.
         */
        private String guess_result;
        private String msg;
        private String url;
        private String show_text;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getUf_id() {
            return uf_id;
        }

        public void setUf_id(String uf_id) {
            this.uf_id = uf_id;
        }

        public String getSign_type() {
            return sign_type;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public String getCur_day() {
            return cur_day;
        }

        public void setCur_day(String cur_day) {
            this.cur_day = cur_day;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getLast_sign_day() {
            return last_sign_day;
        }

        public void setLast_sign_day(String last_sign_day) {
            this.last_sign_day = last_sign_day;
        }

        public int getSign_days_num() {
            return sign_days_num;
        }

        public void setSign_days_num(int sign_days_num) {
            this.sign_days_num = sign_days_num;
        }

        public String getGuess_result() {
            return guess_result;
        }

        public void setGuess_result(String guess_result) {
            this.guess_result = guess_result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_text() {
            return show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }
    }

    /**
     * Holds a user's sign-in count and one entry per listed day. sign_num is stored apart from
     * sign_days, and nothing keeps it equal to the list size; in the sample above it is 3, with
     * three entries.
     */
    public static class NUserSignModel implements Serializable {

        /**
         * sign_num : 3
         * sign_days : [{"day":"20180508","select":"1","num":0},{"day":"20180509","select":"1","num":0},{"day":"20180510","select":"1","num":110}]
         */

        private int sign_num;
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
         * One day entry: the day as text, a select flag as text, and an int num that reads 0 when
         * absent.
         */
        public static class SignDaysBean implements Serializable {
            /**
             * day : 20180508
             * select : 1
             * num : 0
             */

            private String day;
            /**
             * A String, so compare it as text, with the constant first to stay null-safe.
             */
            private String select;
            private int num;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }

}
