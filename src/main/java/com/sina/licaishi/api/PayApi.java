/*
 * Static helpers for orders and payment: creating an order, telling the server about a completed
 * Hms payment, and asking for an order's status. All three read the module protocol's common
 * parameter map and build a call on the APP-domain UserInterfaceApi service. They run it through a
 * DataViewModel from the given owner and forward errors to the ResponseCallback unchanged. Only
 * the payment notice adds a signature, an MD5 hash over its product, token and transaction ids.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.sina.licaishi.model.CourseOrderModel;
import com.sina.licaishi.model.CourseOrderStatus;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.Md5Util;

import java.util.HashMap;

import io.reactivex.Observable;

public class PayApi {
    /**
     * Creates an order for productId with the chosen payway_id and coupon_id, passed to the
     * service as separate arguments. A response without data fails with NET_CONNECTION_EMPTY
     * rather than succeeding with null.
     */
    public static void createOrder(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String productId, String payway_id, String coupon_id, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        Observable<DataWrapper<CourseOrderModel>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).createOrder(params, productId, payway_id, coupon_id);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<CourseOrderModel, DataWrapper<CourseOrderModel>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<CourseOrderModel> courseOrderModelDataWrapper) {
                CourseOrderModel orderModel = courseOrderModelDataWrapper.data;
                if(orderModel != null){
                    listener.onSuccess(orderModel);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });    }

    /**
     * Reports a finished Hms payment with orderId, payToken, transId and productId, plus a sign.
     * The sign covers only product_id, token and trans_id, in that order; orderId is not part of
     * the signed text. Example: productId "p1", payToken "t" and transId "x" give
     * "product_id=p1&token=t&trans_id=x" with the salt appended, and its MD5 is sent as sign.
     * Changing the field order, the separators or the salt changes the hash.
     */
    public static void notifyHmsPay(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String orderId,
                                    String payToken, String transId, final String productId, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // the signed text ends with a fixed salt
        String paramsStr = "product_id=" + productId + "&token=" + payToken + "&trans_id=" + transId + "HMS_PAY_SIGN_SALT";
        String sign = Md5Util.md5(paramsStr);
        Observable<DataWrapper<JSONObject>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).notifyHmsPay(params, orderId, payToken, transId, productId, sign);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> jsonObjectDataWrapper) {
                // Only a null wrapper counts as empty. A wrapper whose JSONObject data is null
                // still reaches onSuccess.
                if(jsonObjectDataWrapper != null){
                    listener.onSuccess(jsonObjectDataWrapper.data);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Asks for the status of orderId with only the common parameters added. As in notifyHmsPay,
     * only a null wrapper fails with NET_CONNECTION_EMPTY, and null data is passed to onSuccess.
     */
    public static void queryOrderStatus(String tag, ViewModelStoreOwner viewModelStoreOwner, final Activity activity, String orderId, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        Observable<DataWrapper<CourseOrderStatus>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).queryOrderStatus(params, orderId);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<CourseOrderStatus, DataWrapper<CourseOrderStatus>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<CourseOrderStatus> courseOrderStatusDataWrapper) {
                if(courseOrderStatusDataWrapper != null){
                    listener.onSuccess(courseOrderStatusDataWrapper.data);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }
}
