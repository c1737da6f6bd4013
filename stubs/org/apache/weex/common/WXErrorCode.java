// Stand-in for Apache Weex (org.apache.weex), which no registry serves: error codes of a render.
package org.apache.weex.common;

public enum WXErrorCode {
    WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED("-1001", "the page instance could not be created"),
    WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT("-2013", "the page's script context could not be created");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
