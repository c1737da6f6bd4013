/*
 * An EventBus event carrying a numeric code and a payload, which NetworkManager posts for server
 * codes, for logout as -1002 with data "logout", and as code 34952.
 */
package com.pelrezo.framework.network.volley;

public class ResponseEvent extends ApiEvent {
    private Object data;
    private int code;

    public ResponseEvent(int code, Object data) {
        super(code, data);
        this.code = code;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

}
