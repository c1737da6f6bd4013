/*
 * Static helpers for message data: finance-girl messages and pages, the message index, replies,
 * views, order info, and notification and read-status updates. Each gets a DataViewModel from the
 * given owner or activity and builds a reactive call on UserInterfaceApi against the APP, APIC1 or
 * PROMOTION_APP domain. All but the first start from the module protocol's common parameter map
 * and add optional keys only when a value is present. Each success handler decides what counts as
 * empty. Some fail with NET_CONNECTION_EMPTY, one reports null as success, and the three status
 * updates report true whatever the body holds. getMsgIndex also stores the fetched items in the
 * local database.
 */
package com.sina.licaishi.api;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.MFinanceGirlModel;
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel;
import com.sina.licaishi.model.MsgReplyModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

public class MsgApi {

    /**
     * Fetches one page of finance-girl messages from PROMOTION_APP. It sends only the page number,
     * with no common parameters, and builds the DataViewModel straight from the FragmentActivity.
     * Both callbacks skip the listener when it is null, and the list is forwarded as received,
     * including null or empty.
     */
    public static void getFinanceGirlMsgData(FragmentActivity activity, int page, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(activity);
        Observable<DataWrapper<List<MFinanceGirlMsgBaseModel>>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.PROMOTION_APP).getFinanceGirlMsgData(page);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<List<MFinanceGirlMsgBaseModel>, DataWrapper<List<MFinanceGirlMsgBaseModel>>>() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<List<MFinanceGirlMsgBaseModel>> listDataWrapper) {
                if (listener != null) {
                    listener.onSuccess(listDataWrapper.data);
                }
            }
        });
    }

    /**
     * Fetches finance-girl page data on APIC1, filtered by type, time and num, each passed as its
     * own service argument. A result counts as success only if the model carries a non-empty inner
     * list. In every other case, the server's own code and message become the failure.
     */
    public static void getFinanceGirlPageData(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String type, String time, final String num, final ResponseCallback listener) {
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        final Observable<DataWrapper<MFinanceGirlModel>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).getFinanceGirlPageData(params, type, time, num);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<MFinanceGirlModel, DataWrapper<MFinanceGirlModel>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<MFinanceGirlModel> response) {
                // Example: a model whose getData() returns an empty list goes to onFailure, even
                // though the request itself succeeded.
                if(response.data!=null && response.data.getData() != null && response.data.getData().size() > 0) {
                    listener.onSuccess(response.data);
                } else {
                    // The wrapper's code string is converted with Integer.parseInt, so a
                    // non-numeric code throws NumberFormatException here instead of reaching the
                    // listener.
                    listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                }
            }
        });
    }

    /**
     * Loads the message-index list on APP. The user's phone is read first and added as "phone"
     * only when TextUtils finds it non-empty. A null or empty phone leaves the key out.
     */
    public static void getMsgIndex(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final ResponseCallback<List<VMMsgModel>> listener) {
        String phone = UserUtil.getUserPhone(activity);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        Observable<DataWrapper<List<VMMsgModel>>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).getMsgIndex(params);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<List<VMMsgModel>, DataWrapper<List<VMMsgModel>>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<List<VMMsgModel>> response) {
                List<VMMsgModel> vmMsgModels = response.data;
                if(vmMsgModels != null && vmMsgModels.size() > 0){
                    // The listener receives the list before the items are passed to
                    // DBManager.insertMsgItems. A null or empty list skips both steps and reports
                    // NET_CONNECTION_EMPTY instead.
                    listener.onSuccess(vmMsgModels);
                    DBManager.getInstance().insertMsgItems(vmMsgModels);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Loads reply messages on APP. The page is added only when it is greater than zero, so 0 or a
     * negative page sends no "page" key at all.
     */
    public static void getMsgReplyList(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, int page, final ResponseCallback<MsgReplyModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if(page > 0){
            params.put("page", String.valueOf(page));
        }
        Observable<DataWrapper<MsgReplyModel>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).getMsgReplyList(params);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<MsgReplyModel, DataWrapper<MsgReplyModel>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<MsgReplyModel> response) {
                MsgReplyModel msgReplyModel = response.data;
                // A missing model is reported as onSuccess(null) rather than as a failure, so
                // callers must handle a null result on the success path.
                if(response != null && msgReplyModel != null){
                    listener.onSuccess(msgReplyModel);
                }else{
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * Loads views on APIC1. endTime becomes max_time and strategyId becomes pkg_id only when
     * non-empty, and page is added only when non-zero. topic and orderBy go to the service as
     * separate arguments. For example, endTime "", strategyId "7" and page 2 add pkg_id=7 and
     * page=2 but no max_time.
     */
    public static void getMyView(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String topic, String strategyId, String endTime, int page, String orderBy, final ResponseCallback<VMViewMode> listener){
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if(!TextUtils.isEmpty(endTime)){
            params.put("max_time", endTime);
        }
        if(!TextUtils.isEmpty(strategyId)){
            params.put("pkg_id", strategyId);
        }
        // The test here is non-zero, so a negative page is still sent. getMsgReplyList requires
        // page > 0 instead.
        if(page != 0){
            params.put("page", String.valueOf(page));
        }
        Observable<DataWrapper<VMViewMode>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).getMyView(params, topic, orderBy);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<VMViewMode, DataWrapper<VMViewMode>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<VMViewMode> response) {
                VMViewMode vmViewMode = response.data;
                if(vmViewMode != null){
                    listener.onSuccess(vmViewMode);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Loads one order by orderId on APIC1. The fixed "1" is passed as the third service argument
     * on every call. A null data field fails with NET_CONNECTION_EMPTY.
     */
    public static void getOrderInfo(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String orderId, final ResponseCallback listener){
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        Observable<DataWrapper<OrderModel>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).getOrderInfo(params, orderId, "1");
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<OrderModel, DataWrapper<OrderModel>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code,msg);
            }

            @Override
            public void onSuccess(DataWrapper<OrderModel> response) {
                OrderModel orderModel = response.data;
                if(orderModel != null){
                    // The server time from the wrapper is copied onto the model before the
                    // listener sees it. With the local fallback, sys_time is set on every success
                    // path that reaches onSuccess.
                    String sysTime = response.getSys_time();
                    if(sysTime != null){
                        orderModel.setSys_time(sysTime);
                    } else {
                        // fall back to the local time when the server sends none
                        orderModel.setSys_time(TimeUtils.DEFAULT_DATE_FORMAT.format(new Date()));
                    }
                    listener.onSuccess(orderModel);
                }else{
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Turns a message type's notification on or off on APIC1 by sending msgType and status. Any
     * successful response is reported as onSuccess(true) without reading its String body, and only
     * onError reaches onFailure.
     */
    public static void switchMsgNotification(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity context, String msgType, String status, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        Observable<DataWrapper<String>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).switchMsgNotification(params, msgType, status);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<String> stringDataWrapper) {
                listener.onSuccess(true);
            }
        });
    }


    /**
     * Sets the status of every message of one type on APIC1. The int type is sent as its decimal
     * string, so 3 becomes "3". As with the notification switch, success always reports true.
     */
    public static void updateAllMsgStatus(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, int type, String status, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        Observable<DataWrapper<String>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).updateAllMsgStatus(params, String.valueOf(type), status);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                listener.onFailure(i, msg);
            }

            @Override
            public void onSuccess(DataWrapper<String> stringDataWrapper) {
                listener.onSuccess(true);
            }
        });
    }

    /**
     * Sets the status of a single message by msgId on APIC1. It uses the same true-on-success rule
     * as the bulk update above.
     */
    public static void updateMsgStatus(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String msgId, String status, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        Observable<DataWrapper<String>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APIC1).updateMsgStatus(params, msgId, status);
        dataViewModel.loadAutoSwitchThread(api, new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                listener.onFailure(i, msg);
            }

            @Override
            public void onSuccess(DataWrapper<String> stringDataWrapper) {
                listener.onSuccess(true);
            }
        });
    }
}
