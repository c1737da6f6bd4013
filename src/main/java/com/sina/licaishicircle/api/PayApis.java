/*
 * Wraps the payment and membership HTTP calls: creating an order, paying an order from the account
 * balance, rewarding with fortune, and joining a fans club. Each method builds its request, sends
 * it without blocking, and reports back through the caller's ResponseCallback. The three
 * Volley-based methods share one pattern: build the URL, add the common query parameters and
 * headers, ask for the raw JSON text, and then use isSucc to pick between onSuccess and onFailure.
 * rewardByFortune works differently: it goes through DataViewModel and a generated PayApi client,
 * and it checks the wrapper's string code itself.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.util.HashMap;

import org.json.JSONObject;

public class PayApis {
    /**
     * Creates an order and passes the server's "data" field, as a string, to listener.onSuccess.
     * The tag is handed to Volley with the request.
     */
    public static void createOrders(String tag, final String app_type, final Context context
            , String relation_id, String gift_id, int amount
            , String code, String return_content, String shake_price, final ResponseCallback listener) {

        //获取基本信息
        String apiUrl = ModuleProtocolUtils.getBaseUrl(context);
        // The endpoint name is added straight onto the base URL, so the base URL must already end
        // with a path separator.
        Uri.Builder uriBuilder = Uri.parse(apiUrl + "createOrders").buildUpon();
        // The context is cast to Activity, so callers must pass an Activity here even though the
        // parameter type is Context. getCommonParams returns the builder, which is why its result
        // is assigned back.
        uriBuilder = CircleUtils.getCommonParams(uriBuilder, (Activity) context);

        //获取附加信息
        uriBuilder.appendQueryParameter("type", app_type);
        // Optional fields are sent only when they are neither null nor an empty string. The server
        // never sees a blank relation_id.
        if (!TextUtils.isEmpty(relation_id)) {
            uriBuilder.appendQueryParameter("relation_id", relation_id);
        }
        if (!TextUtils.isEmpty(code)) {
            uriBuilder.appendQueryParameter("code", code);
        }
        // A zero amount is raised to 1, so amount=0 is sent as "amount=1". Negative values are not
        // changed and are sent as they are.
        if (amount == 0)
            amount = 1;
        if (!TextUtils.isEmpty(gift_id)) {
            uriBuilder.appendQueryParameter("gift_id", gift_id);
        }
        // Unlike the optional fields above, amount is always sent, as its decimal text.
        uriBuilder.appendQueryParameter("amount", amount + "");
        if (!TextUtils.isEmpty(return_content)) {
            uriBuilder.appendQueryParameter("return_content", return_content);
        }
        if (!TextUtils.isEmpty(shake_price)) {
            uriBuilder.appendQueryParameter("shake_price", shake_price);
        }
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(context).getHeaders())
                .pathUrl(reqStr)
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        // Transport-level errors are passed to the listener unchanged, with the
                        // code and message from Volley.
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" when "data" is absent, so a successful response
                            // with no payload still calls onSuccess, with an empty string.
                            boolean isSucc = isSucc(jsonObject);
                            if (isSucc) {
                                String data = jsonObject.optString("data");
                                listener.onSuccess(data);
                            } else {
                                // The failure branch is reached only when "code" is present and
                                // not 0. The server's code and msg are forwarded.
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.optString("msg");
                                listener.onFailure(code, msg);
                            }

                        } catch (Exception e) {
                            // Any parse problem, such as a body that is not a JSON object, is
                            // reported as a connection error rather than as a parse error.
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                });
    }

    /**
     * Shared success test for the JSON-string responses. Because optInt falls back to 0, a body
     * with no "code" field counts as success, and a null object counts as failure.
     */
    public static boolean isSucc(JSONObject jsonObject) {

        return jsonObject != null && jsonObject.optInt("code") == 0;
    }

    /**
     * Pays an existing order, identified by orderNo. On success the listener receives Boolean true
     * instead of any response data.
     */
    public static void payByAccount(String tag, final Context context
            , final String orderNo, final ResponseCallback listener) {

        //获取基本信息
        String apiUrl = ModuleProtocolUtils.getBaseUrl(context);
        Uri.Builder uriBuilder = Uri.parse(apiUrl + "payByAccount").buildUpon();

        // This has the same Activity-cast precondition as createOrders.
        uriBuilder = CircleUtils.getCommonParams(uriBuilder, (Activity) context);
        //获取附加信息
        uriBuilder.appendQueryParameter("order_no", orderNo);
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(context).getHeaders())
                .pathUrl(reqStr)
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isSucc = isSucc(jsonObject);
                            if (isSucc) {
                                // Only the success flag matters here, so any "data" in the
                                // response is ignored.
                                listener.onSuccess(true);
                            } else {
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.optString("msg");
                                listener.onFailure(code, msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }

                    }
                });

    }
    /**
     * Sends a fortune reward through DataViewModel, which is built from the activity, and a PayApi
     * client created for the APP domain. The result comes back as a DataWrapper holding a string
     * code and message.
     */
    public static void rewardByFortune(String tag, final FragmentActivity activity
            , String relationId  , final String type , final String fortuneCount
            , String title  , final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(activity);

        // The common module parameters are cast to a raw HashMap and passed to the generated API
        // as one argument.
        HashMap commenParams = ((HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams());
        dataViewModel.loadAutoSwitchThread(
                ApiClientFactory.create(PayApi.class, Domain.APP)
                .rewardByFortune(relationId ,"" + type ,fortuneCount ,title ,commenParams)
                , new DataCallback<String, DataWrapper<String>>() {


                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        try {
                            // The wrapper code is a string, so success means exactly "0". A code
                            // such as "00" does not match and goes on to parseInt below.
                            if ("0".equalsIgnoreCase(data.code)) {
                                listener.onSuccess(true);
                            } else {
                                // parseInt throws on a non-numeric code, and so does a null
                                // wrapper when its fields are read. Both exceptions land in the
                                // catch block and are reported as a connection error.
                                listener.onFailure(Integer.parseInt(data.code), data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                }
        );
    }
    /**
     * Joins a fans club by calling a fixed absolute endpoint instead of a base URL taken from
     * ModuleProtocolUtils. It takes an Activity directly, so no cast is needed.
     */
    public static void joinClub(String tag, final Activity activity,
                                String fansClubId, final ResponseCallback<Boolean> listener) {

        //获取基本信息
        Uri.Builder uriBuilder = Uri.parse("http://api.finance.example/app/joinFansClub").buildUpon();
        uriBuilder = CircleUtils.getCommonParams(uriBuilder,activity);
        // fans_club_id is the only field specific to this request. The rest come from the common
        // parameters.
        uriBuilder.appendQueryParameter("fans_club_id",fansClubId);

        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(activity).getHeaders())
                .pathUrl(reqStr)
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isSucc = isSucc(jsonObject);
                            if (isSucc) {
                                // As in payByAccount, success is reported as true and the response
                                // payload is not used.
                                listener.onSuccess(true);
                            } else {
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.optString("msg");
                                listener.onFailure(code, msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                });
    }
}
