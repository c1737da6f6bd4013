/*
 * Login types, each with a numeric code that matches one of the CODE_TYPE constants and a string
 * value; isEqual compares by code and is false for null.
 */
package com.sina.licaishilibrary.user;

public enum UserLoginType {
    WEIBO(1,""),PHONE(3,"phone"),WECHAT(2,"weixin"),HUAWEI(4,"huawei");
    public int code;
    public String value;
    public static final int CODE_TYPE_WEIBO = 1;
    public static final int CODE_TYPE_WECHAT = 2;
    public static final int CODE_TYPE_PHONE = 3;
    public static final int CODE_TYPE_HUAWEI = 4;
    UserLoginType(int code,String value){
        this.code = code;
        this.value = value;
    }

    public boolean isEqual(UserLoginType type){
        return type != null && type.code == this.code;
    }
}
