/*
 * Response envelope whose errorCode starts at -1 and errorMsg starts empty, so a body without a
 * code is not a success.
 */
package com.nortevio.data.javabean;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    @SerializedName(value = "code")
    public int errorCode = -1;
    @SerializedName(value = "message")
    public String errorMsg = "";

    @SerializedName(value = "data")
    public T datas;

    public boolean isSuccess() {
        return errorCode == 0;
    }

}
