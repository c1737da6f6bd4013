/*
 * Plain event carrying a code and message about a disabled user, both set by the constructor.
 */
package com.sina.licaishilibrary;

/**
 * 被禁用户 event
 */
public class DisableUserEvent {
    public int code = 0;
    public String msg;

    public DisableUserEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;

    }
}
