/*
 * Holds a list of token entries, each with a tag and an expire time that defaults to 0.
 */
package com.nortevio.data.quote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存行情上的授权验证
 */
public class QuoteAuthData {
  /**
   * Starts empty rather than null.
   */
  @SerializedName("AuthData")
  public List<AuthData> authDatas = new ArrayList<>();

  public class AuthData {
    @SerializedName("Token")
    public String token;
    @SerializedName("Tag")
    public String tag;
    @SerializedName("ExpireTime")
    public long expireTime = 0;
  }
}
