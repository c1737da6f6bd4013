package cn.com.solrinix.kaihu.h5request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer that goes back to the H5 page for one capture: the request's number, the kind of
 * media, whether it succeeded, and the file or message.
 */
public abstract class MultimediaBean {
    protected final String onlyCaptchaNumber;

    protected MultimediaBean(String onlyCaptchaNumber) {
        this.onlyCaptchaNumber = onlyCaptchaNumber;
    }

    protected abstract String getType();

    /** The answer for a capture that ended with message (the file's path when it succeeded). */
    public JSONObject toJson(String message, boolean success) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", onlyCaptchaNumber);
        json.put("type", getType());
        json.put("success", success);
        json.put(success ? "path" : "message", message);
        return json;
    }
}
