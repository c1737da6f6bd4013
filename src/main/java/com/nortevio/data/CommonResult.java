/*
 * Generic response envelope read by Gson. The data field also accepts the key datas, msg also
 * accepts message, and isSuccess counts only code 1 as success.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

/**
 * 网络接口返回时默认的数据结构
 * 如果接口返回特殊的数据结构，请另外定义一个类
 */
public class CommonResult<T> {

    @SerializedName(value = "code")
    public int code;

    @SerializedName(alternate = { "datas" }, value = "data")
    public T data;

    @SerializedName(alternate = { "message" }, value = "msg")
    public String msg;

    public boolean isSuccess() {
        return code == 1;
    }
}
