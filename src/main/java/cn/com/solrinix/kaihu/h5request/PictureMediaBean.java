package cn.com.solrinix.kaihu.h5request;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The answer for a picture: its file's path and the JPEG itself in Base64, which the page shows
 * and uploads.
 */
public class PictureMediaBean extends MultimediaBean {
    public PictureMediaBean(String onlyCaptchaNumber) {
        super(onlyCaptchaNumber);
    }

    @Override
    protected String getType() {
        return "picture";
    }

    @Override
    public JSONObject toJson(String message, boolean success) throws JSONException {
        JSONObject json = super.toJson(message, success);
        if (success) {
            try {
                byte[] jpeg = Files.readAllBytes(new File(message).toPath());
                json.put("base64", Base64.encodeToString(jpeg, Base64.NO_WRAP));
            } catch (IOException e) {
                json.put("success", false);
                json.put("message", "读取图片失败");
            }
        }
        return json;
    }
}
