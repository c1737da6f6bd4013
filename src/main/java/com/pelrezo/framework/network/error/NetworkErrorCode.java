/*
 * Fixed table of client-side error codes, each pairing a negative int with a default message text
 * read through getCode and getDescription.
 */
package com.pelrezo.framework.network.error;

public enum NetworkErrorCode {

    NET_CONNECTION_ERROR(-9999,"网络请求失败"),
    NET_CONNECTION_EMPTY(-10000, "找不到任何结果"),
    NET_CONNECTION_NONE(-10001, "你还没有连上网"),
    JSON_PARASE_ERROR(-10002, "json 解析错误"),
    ASK_NOT_OPEN(-2007, "未开通问答"),
    TALK_NOT_EXIST(-1003, "说说不存在");

    private int code;
    private String description;

    /**
     * Falls back to a placeholder description when only a code is given.
     */
    NetworkErrorCode(int code) {
        this(code, "mError");
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Each constant is one shared instance, so a new description is seen by every reader in the
     * process.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    NetworkErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
