/*
 * Response envelope whose keys differ by endpoint. Here code, msg and data each accept several
 * alternate names, while datas maps only by its own field name.
 */
package com.nortevio.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 网络接口返回时默认的数据结构
 * 如果接口返回特殊的数据结构，请另外定义一个类
 */
public class Result<T> {

  @SerializedName(alternate = { "Code" }, value = "code")
  public String code;

  @SerializedName(alternate = { "message", "Message", "Msg" }, value = "msg")
  public String msg;

  @SerializedName(alternate = { "QuoteData", "Result", "Data" }, value = "data")
  public T data;

  public T datas;

  public boolean isSuccess() {
    // TextUtils.equals handles null, so a missing code gives false. Only the exact strings "0" or
    // "0000" count as success.
    return TextUtils.equals(code, "0") || TextUtils.equals(code, "0000");
  }
}
