/*
 * Carries a stock-search suggestion response: an error code and message, an empty Comm object, and
 * a list of DataBean entries, one per suggested security. Field names follow the keys of the
 * sample response, capital letters included, and each value is stored and returned unchanged.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class SearchStockSuggestModel implements Serializable {

    /**
     * data : [{"ExchID":"sh","Inst":"000001","SecId":"15257","SecNm":"<font color=red>上证</font>综指","Py":"szzz","Type":"I"}]
     * errorCode : 0
     * errorMsg :
     * Comm : {}
     */

    private int errorCode;
    private String errorMsg;
    private CommBean Comm;
    private List<DataBean> data;

    public CommBean getComm() {
        return Comm;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returns 0 when no code was ever set, since the field is a primitive int. The sample response
     * also carries 0, so an unset code cannot be told apart from that value.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setComm(CommBean Comm) {
        this.Comm = Comm;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Has no fields or methods; it only gives the Comm key a type, so nothing inside that object
     * is kept.
     */
    public static class CommBean implements Serializable {
    }

    public class DataBean implements Serializable{
        /**
         * ExchID : sh
         * Inst : 000001
         * SecId : 15257
         * SecNm : <font color=red>上证</font>综指
         * Py : szzz
         * Type : I
         */

        private String ExchID;
        private String Inst;
        /**
         * SecNm can hold HTML markup, as the font tag in the sample shows. It is returned exactly
         * as stored, so a caller showing it as plain text will see the tags. The sample's SecId
         * key has no matching field here.
         */
        private String SecNm;
        private String Py;
        private String Type;

        /**
         * Current does not appear in the sample entry. It defaults to false until setCurrent is
         * called.
         */
        private boolean Current;

        public boolean isCurrent() {
            return Current;
        }

        public void setCurrent(boolean current) {
            Current = current;
        }

        public String getExchID() {
            return ExchID;
        }

        public String getInst() {
            return Inst;
        }
        public String getPy() {
            return Py;
        }

        public String getSecNm() {
            return SecNm;
        }

        public String getType() {
            return Type;
        }

        public void setExchID(String ExchID) {
            this.ExchID = ExchID;
        }

        public void setInst(String Inst) {
            this.Inst = Inst;
        }

        public void setPy(String Py) {
            this.Py = Py;
        }

        public void setSecNm(String SecNm) {
            this.SecNm = SecNm;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
