/*
 * Handles the parsed replies of JsonBodyRequest by the same rule as JsonObjectSuccessListener.
 * Code 0, or a missing code, means success and yields either JSON text or an object mapped to
 * targetType, depending on resultType. Any other code goes to onRequestError with the reply's code
 * and msg. Each callback call has its own try, so an exception from the caller's handler is only
 * logged and never becomes a second error callback. The outer catch covers failures outside the
 * handlers, and dispatchJsonError posts events for the reply every time.
 */
package com.pelrezo.framework.network.volley;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.pelrezo.framework.json.JsonConverter;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.android.volley.Response;

import org.json.JSONObject;

@NBSInstrumented
class JsonSuccessListener implements Response.Listener<JSONObject> {
    final NetworkManager networkManager;
    final RequestCallback requestCallback;

    JsonSuccessListener(NetworkManager networkManager, RequestCallback requestCallback) {
        this.networkManager = networkManager;
        this.requestCallback = requestCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = response.optInt("code");
            if (code == 0) {
                switch (networkManager.resultType) {
                    case JSONSTRING:
                        try {
                            if (requestCallback != null) {
                                requestCallback.onRequestSuccess((response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString()));
                            }
                        } catch (Exception e) {
                            Log.e(NetworkManager.TAG, e.toString());
                        }
                        break;
                    case JSONOBJECT:
                        // Conversion sits outside the inner try, so an exception from
                        // JsonConverter reaches the outer catch and is reported as a connection
                        // error.
                        Object jsonToObject = JsonConverter.fromJson((response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString()), networkManager.targetType.getType());
                        try {
                            if (requestCallback != null) {
                                requestCallback.onRequestSuccess(jsonToObject);
                            }
                        } catch (Exception e) {
                            Log.e(NetworkManager.TAG, e.toString());
                        }
                        break;
                }
            } else {
                try {
                    if (requestCallback != null) {
                        requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));
                    }
                } catch (Exception e) {
                    Log.e(NetworkManager.TAG, e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(NetworkManager.TAG, e.toString());
            if (requestCallback != null) {
                requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
            }
        } finally {
            try {
                // Runs after success, error or failure alike, so events for codes such as -701, or
                // for an is_login of 0, are posted whatever the callback did.
                NetworkManager.dispatchJsonError(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
