package com.pelrezo.framework.network.volley;

/**
 * Event posted on EventBus: a code (also read as its type) and the data that goes with it.
 */
public class ApiEvent {
    private final int code;
    private final Object data;
    private boolean handled;

    public ApiEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return getCode();
    }

    public int getWhat() {
        return getCode();
    }

    public Object getData() {
        return data;
    }

    /** A subscriber has dealt with this event. */
    public void handle() {
        handled = true;
    }

    /** The data when it is a text (such as "logout"), else null. */
    public String getMessage() {
        return data instanceof String ? (String) data : null;
    }
}
