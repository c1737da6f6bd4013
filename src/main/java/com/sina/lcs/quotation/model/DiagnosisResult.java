package com.sina.lcs.quotation.model;

/**
 * Answer of the diagnosis token request: data carries the address of the diagnosis page.
 */
public class DiagnosisResult {
    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String app_url;

        public String getApp_url() {
            return app_url;
        }
    }
}
