package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The body of an A-share socket subscription: {"SubAry":{"cn":[...],"hk":[...],"us":[...]}} with
 * the quote ids of each market. Renaming the key to "UnSubAry" makes it an unsubscription.
 */
public class SubArrayNew implements Jsonable, Serializable {
    @SerializedName("SubAry")
    private SubAryBean subAry;

    public void setSubAry(SubAryBean subAry) {
        this.subAry = subAry;
    }

    public SubAryBean getSubAry() {
        return subAry;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class SubAryBean implements Serializable {
        private List<String> cn;
        private List<String> hk;
        private List<String> us;

        public void setCn(List<String> cn) {
            this.cn = cn;
        }

        public void setHk(List<String> hk) {
            this.hk = hk;
        }

        public void setUs(List<String> us) {
            this.us = us;
        }
    }
}
