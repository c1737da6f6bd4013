/*
 * Sends a praise request for one dynamic item, identified by did, to a fixed endpoint. The URL is
 * built with the shared common parameters and sent with the shared headers from
 * ModuleProtocolUtils. The response is mapped into a DataWrapper<Object>, and both callbacks are
 * empty, so callers get no result or error.
 */
package com.sina.licaishi_library.utils;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

public class ApiUtil {

    public ApiUtil() {
    }

    /**
     * The request is queued with no return value, so nothing tells the caller whether the praise
     * was recorded.
     */
    public static void getDynamicZan(String did, int type, int odse, final Activity test ) {
        Uri.Builder uri =  Uri.parse("http://api.service.example/app/dynamicPraise").buildUpon();
        uri =  ModuleProtocolUtils.getCommonParams(uri, test);
        if(uri != null){
            uri.appendQueryParameter("did", did);
        }

        // The request is sent under the tag "ApiUtil", and the headers come from the application
        // instance rather than the passed Activity.
        VolleyManager.getInstance().newRequest()
                .setHeaders(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(uri.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute("ApiUtil", new RequestCallback<DataWrapper<Object>>() {
                    // Both callbacks ignore their input, so failures are silent.
                    @Override
                    public void onRequestError(int statusCode, String message) {

                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<Object> responseResult) {
                    }
                });

    }
}
