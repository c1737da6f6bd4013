/*
 * Generic K-line reply that tags its data with an Ei id, a period and an error code and message.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

public class CxResult<T> {

    /**
     * Filled by Gson from the JSON key "Ei".
     */
    @SerializedName("Ei")
    public long ei;

    /**
     * 表明数据是第几根K线的数据，数据为一周期K线固定为0，表明当前的在盘交易日数据
     */
    @SerializedName("Period")
    public ServiceProto.PeriodType periodType;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误信息
     */
    public String errorMsg;

    /**
     * k线数据, 多周期的data为k线列表, 一周期为k线对象
     */
    public T data;

}
