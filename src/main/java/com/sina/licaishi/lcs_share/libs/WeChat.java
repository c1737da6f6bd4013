/*
 * Wraps one WeChat OpenSDK API handle behind a lazily created singleton. getInstance builds the
 * handle from the application context and registers the app id. The instance methods then pass
 * share requests, response intents and install checks to it. The handle sits in a static field,
 * and destory detaches and clears both it and the singleton, so the next getInstance creates and
 * registers a fresh one. The static bmpToByteArray and the thumbnail helpers turn bitmaps into PNG
 * bytes.
 */
package com.sina.licaishi.lcs_share.libs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Deprecated
public class WeChat {
    private static final int THUMB_SIZE = 90;
    /**
     * Static and set only by the constructor. handleRespIntent is the only method that checks it
     * for null, so the other instance methods need a live handle from getInstance.
     */
    private static IWXAPI mIWXAPI;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WeChat sInstance;

    private WeChat(Context context, String appId) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        registerApp(appId);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Recycling at this point is fine because the encoded bytes are already in the stream.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toByteArray;
    }

    public static void destory() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
            mIWXAPI = null;
        }
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Once an instance exists, later calls ignore their appId: getInstance(ctx, "a") followed by
     * getInstance(ctx, "b") returns the handle registered with "a". The application context is
     * passed so the singleton does not hold an Activity.
     */
    public static WeChat getInstance(Context context, String appId) {
        if (sInstance == null) {
            synchronized (WeChat.class) {
                if (sInstance == null) {
                    sInstance = new WeChat(context.getApplicationContext(), appId);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for a null bitmap or a size of zero or less. The scaled bitmap is recycled once
     * it is encoded, unless it is the caller's own bitmap and needRecycle is false.
     */
    private byte[] getThumbBitmapByteArray(Bitmap bitmap, int width, int height, boolean needRecycle) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // The recycle decisions below compare references, so the case where the same object comes
        // back is handled.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (needRecycle && createScaledBitmap != bitmap) {
            bitmap.recycle();
        }
        // Example: with needRecycle false and a 200x200 source, the scaled copy is a different
        // object, so only the copy is recycled after encoding and the source survives.
        return bmpToByteArray(createScaledBitmap, needRecycle || createScaledBitmap != bitmap);
    }

    private void registerApp(String appId) {
        mIWXAPI.registerApp(appId);
    }

    // Appends the wm=3200 parameter, choosing '&' or '?' by whether the decoded url already has a query
    public String appendSinaNewsWM(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // The decoded form is used only for the test, and the suffix goes onto the
                // original url. An encoded "%3F" therefore counts as an existing query:
                // "a.com/p%3Fx=1" becomes "a.com/p%3Fx=1&wm=3200". If decoding throws, the url is
                // returned unchanged.
                url = URLDecoder.decode(url, "UTF-8").contains("?") ? url + "&wm=3200" : url + "?wm=3200";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public byte[] getThumbBitmapByteArray(Bitmap bitmap) {
        // Fixed 90x90 thumbnail, and the caller's bitmap is never recycled.
        return getThumbBitmapByteArray(bitmap, 90, 90, false);
    }

    public IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }

    /**
     * Does nothing if the intent, the handler or the handle is null.
     */
    public void handleRespIntent(Intent intent, IWXAPIEventHandler iWXAPIEventHandler) {
        if (intent != null && iWXAPIEventHandler != null && mIWXAPI != null) {
            mIWXAPI.handleIntent(intent, iWXAPIEventHandler);
        }
    }

    public boolean isWXAppInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        return mIWXAPI.isWXAppInstalled();
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        return mIWXAPI.sendReq(req);
    }
}
