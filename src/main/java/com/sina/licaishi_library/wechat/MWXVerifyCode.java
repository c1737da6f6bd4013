/*
 * Serializable holder for a response that carries only a code and a message string.
 */
package com.sina.licaishi_library.wechat;

import java.io.Serializable;

public class MWXVerifyCode implements Serializable{

    public String code;
    public String msg;
}
