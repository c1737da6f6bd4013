/*
 * Builds request and reply events through static factories; each factory sets type to one TO_LCS_*
 * code and fills only the fields that request needs. The other fields stay at their defaults
 * (null, false or 0).
 */
package com.sina.lcs.lcs_quote_service.event;

public class ToLcsEvent {

    public static final int TO_LCS_SEARCH = 1;
    /**
     * 向lcs获取stock是否在自选栏中
     */
    public static final int TO_LCS_GET_ADD = 11;
    /**
     * 往lcs发送是否加自选栏
     */
    public static final int TO_LCS_SEND_ADD = 112;

    public static final int TO_LCS_ADD_OPTIONAL = 111;
    /**
     * 从自选中移除
     */
    public static final int TO_LCS_DEL_OPTIONAL = 113;

    public static final int TO_LCS_HGT_DETAIL = 114;

    /**
     * One of the TO_LCS_* constants
     */
    public int type;
    public int stockType;

    public String symbol;
    public boolean isSuccess;
    public String reason;

    /**
     * Carries no payload; only type is set.
     */
    public static ToLcsEvent gotoLcsSearch() {
        ToLcsEvent toLcsEvent = new ToLcsEvent();
        toLcsEvent.type = TO_LCS_SEARCH;
        return toLcsEvent;
    }

    /**
     * Query form: only symbol and type are set, and isSuccess stays false.
     */
    public static ToLcsEvent getIsAddOptional(String symbol) {
        ToLcsEvent toLcsEvent = new ToLcsEvent();
        toLcsEvent.symbol = symbol;
        toLcsEvent.type = TO_LCS_GET_ADD;
        return toLcsEvent;
    }

    /**
     * Reply form: carries the outcome and reason but no symbol, so a receiver cannot tell from
     * this event alone which stock it answers.
     */
    public static ToLcsEvent sendIsAddOptional(boolean isSuccess, String reason) {
        ToLcsEvent toLcsEvent = new ToLcsEvent();
        toLcsEvent.isSuccess = isSuccess;
        toLcsEvent.reason = reason;
        toLcsEvent.type = TO_LCS_SEND_ADD;
        return toLcsEvent;
    }


    /**
     * Sets the symbol and the add code; delOptional differs only in the type it sets.
     */
    public static ToLcsEvent addOptional(String symbol) {
        ToLcsEvent addOptionalEvent = new ToLcsEvent();
        addOptionalEvent.symbol = symbol;
        addOptionalEvent.type = TO_LCS_ADD_OPTIONAL;
        return addOptionalEvent;
    }

    public static ToLcsEvent delOptional(String symbol) {
        ToLcsEvent delOptionalEvent = new ToLcsEvent();
        delOptionalEvent.symbol = symbol;
        delOptionalEvent.type = TO_LCS_DEL_OPTIONAL;
        return delOptionalEvent;
    }

    /**
     * Like gotoLcsSearch, this sets nothing but type.
     */
    public static ToLcsEvent toHgtDetail(){
        ToLcsEvent toLcsEvent = new ToLcsEvent();
        toLcsEvent.type = TO_LCS_HGT_DETAIL;
        return toLcsEvent;
    }
}
