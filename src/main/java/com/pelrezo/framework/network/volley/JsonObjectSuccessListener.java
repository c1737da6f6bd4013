/*
 * Handles the parsed replies of StringBodyRequest. A reply whose code is 0, or has no code (optInt
 * then yields 0), counts as success and is passed on either as JSON text or as an object mapped to
 * the manager's targetType, depending on resultType. Any other code goes to onRequestError with
 * the reply's code and msg. Failures are reported as a connection error unless a success callback
 * has already started. dispatchJsonError runs last in every case.
 */
package com.pelrezo.framework.network.volley;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.pelrezo.framework.json.JsonConverter;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.android.volley.Response;

import org.json.JSONObject;

@NBSInstrumented
 class JsonObjectSuccessListener implements Response.Listener<JSONObject> {
    final NetworkManager networkManager;
    final  RequestCallback requestCallback;

    JsonObjectSuccessListener(NetworkManager networkManager,RequestCallback requestCallback) {
        this.networkManager = networkManager;
        this.requestCallback = requestCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        boolean successCalled = false;
        try {

            // Example: {"code":-701,"msg":"m"} takes the else branch and calls
            // onRequestError(-701, "m"), and the finally then posts a -701 event.
            int code = response.optInt("code");
            if (code == 0) {
                // Only the two JSON result types are handled here, because execute sends STRING
                // results through HeaderStringRequest instead.
                switch (networkManager.resultType) {
                    case JSONSTRING:
                        if(requestCallback!=null){
                           // If onRequestSuccess throws, the outer catch does not also call
                           // onRequestError, so one response reaches only one callback.
                           successCalled = true;
                           requestCallback.onRequestSuccess((response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString()));
                        }
                        break;
                    case JSONOBJECT:
                        // If JsonConverter throws, successCalled is still false, so the catch
                        // reports a connection error.
                        Object jsonToObject = JsonConverter.fromJson((response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString()), networkManager.targetType.getType());
                        if(requestCallback!=null){
                          successCalled = true;
                          requestCallback.onRequestSuccess(jsonToObject);
                        }
                        break;
                }
            } else {
                if(requestCallback!=null){
                    requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A throw from onRequestError in the else branch also lands here, so the callback then
            // gets a second error carrying the connection error code.
            if(requestCallback!=null && !successCalled){
                requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                        "网络连接失败");
            }
        }finally {
            try {
                // Posted after the callbacks return. Its own failures are only printed, so they
                // cannot escape onResponse.
                NetworkManager.dispatchJsonError(response);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
