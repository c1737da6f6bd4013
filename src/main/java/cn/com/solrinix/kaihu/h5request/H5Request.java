package cn.com.solrinix.kaihu.h5request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.a.ResultCallback;
import cn.com.solrinix.kaihu.activity.RecordVideoActivity;
import cn.com.solrinix.kaihu.callback.PermissionCallback;
import cn.com.solrinix.kaihu.log.AppLogger;
import cn.com.solrinix.kaihu.webview.H5RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One capture that the H5 page asked for (its {@link KhDataBean}), seen from the screen that
 * handles it: once the permissions are held it opens the capture screen, and the capture's outcome
 * goes back to the page through its JavaScript callback, in the web view registered last.
 */
public class H5Request implements PermissionCallback, ResultCallback {
    private static final String TAG = "H5Request";
    private static H5RequestCallback page;

    private final KhDataBean khData;
    private final Activity activity;

    public H5Request(KhDataBean khData, Activity activity) {
        this.khData = khData;
        this.activity = activity;
    }

    /** The web view that shows the page: answers go to it. */
    public static void register(H5RequestCallback callback) {
        page = callback;
    }

    /** Opens the capture screen: the record screen for a video, the camera screen otherwise. */
    @Override
    public void onPermissionGranted(Bundle bundle) {
        Class<?> screen = khData.getCallType() == 4 ? RecordVideoActivity.class : EssenceKhActivity.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Hands the capture back to the page: message is the file's path when it succeeded. A
     * successful capture closes the capture screen.
     */
    @Override
    public void onResult(String message, boolean isSuccess) {
        MultimediaBean media = khData.multimediaBeanFactoryCreate(String.valueOf(System.currentTimeMillis()));
        if (media == null) {
            return;
        }
        try {
            JSONObject answer = media.toJson(message, isSuccess);
            if (!TextUtils.isEmpty(khData.getPictype())) {
                answer.put("pictype", khData.getPictype());
            }
            if (page != null) {
                page.sendToPage(khData.getCallback(), answer.toString());
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, e.getMessage());
        }
        if (isSuccess) {
            activity.finish();
        }
    }
}
