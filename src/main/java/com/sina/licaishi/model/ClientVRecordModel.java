package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The answer to reporting the app's activation: the ad account the install came through
 * (info.ad_account_id), which the analytics events carry afterwards.
 */
public class ClientVRecordModel implements Serializable {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Info implements Serializable {

        private String ad_account_id;

        public String getAd_account_id() {
            return ad_account_id;
        }

        public void setAd_account_id(String ad_account_id) {
            this.ad_account_id = ad_account_id;
        }
    }
}
