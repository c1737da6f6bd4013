/*
 * Query parameters for history K-lines, with Gson key names. build sets only Ei and period, so the
 * 650 limit and both zero times stay in place.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;

public class HSParam {

    @SerializedName("Ei")
    public long ei;

    @SerializedName("Period")
    public int period;

    @SerializedName("Lmt")
    public int limit = 650;

    @SerializedName("QryTm")
    public long endTime = 0;//结束时间，秒

    @SerializedName("QryEndTm")
    public long startTime = 0;//开始时间，秒

    public static HSParam build(long ei,int period){
        HSParam hsParam = new HSParam();
        hsParam.ei = ei;
        hsParam.period = period;
        return hsParam;
    }
}
