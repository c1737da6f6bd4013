/*
 * Groups user-related requests to the app domain through LcsHomeAPI, plus three helpers that
 * expose the shared header and parameter sources. Each request method takes the common parameter
 * map, builds the observable, and hands it with a DataCallback to a DataViewModel. Results are
 * forwarded with little or no checking, and the two methods that return whole wrappers leave the
 * code check to callers. getUserMineData uses the course plugin's NDataWrapper, while the others
 * use the framework DataWrapper.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.sina.licaishi_discover.common.DiscoverUtils;
import com.sina.licaishi_discover.mine.NUserMineModel;
import com.sina.licaishi_discover.model.UserAdvertisingModel;
import com.sina.licaishi_discover.model.UserSignStatusModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.Observable;

import java.util.HashMap;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.channnel.model.NDataWrapper;

public class UserApi {

    /**
     * 获取用户信息
     */
    public static void getUserMineData(String uid, ViewModelStoreOwner owner, Activity activity, String type,
                                       final ResponseCallback<NDataWrapper<NUserMineModel>> listener) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // type is the only request argument beyond the common parameters, and the whole
        // NDataWrapper goes to the listener, so the caller sees code and message as well as data.
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(LcsHomeAPI.class, Domain.APP).getUserMineData(
                params,
                type
        ), new DataCallback<NUserMineModel, NDataWrapper<NUserMineModel>>() {
            @Override
            public void onError(int code, String e) {
                listener.onFailure(code, e);
            }

            @Override
            public void onSuccess(NDataWrapper<NUserMineModel> response) {
                // No code or null check is made, so whatever wrapper the view model delivers is
                // forwarded as is.
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 拿到用户签到状态
     */
    public static void getUserSignState(String uid, ViewModelStoreOwner owner, Activity activity,
                                        final ResponseCallback<DataWrapper<UserSignStatusModel>> listener) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // Sign status comes back as the full DataWrapper, so checking its code and data is the
        // caller's job.
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(LcsHomeAPI.class, Domain.APP).getSignStatus(params), new DataCallback<UserSignStatusModel, DataWrapper<UserSignStatusModel>>() {
            @Override
            public void onError(int code, String e) {
                listener.onFailure(code, e);
            }

            @Override
            public void onSuccess(DataWrapper<UserSignStatusModel> response) {
                listener.onSuccess(response);
            }
        });
    }

    public static CommonHeader getCommenHeader() {
        // The header is built by DiscoverUtils from the application instance, so no activity is
        // needed.
        return DiscoverUtils.getHeader(FrameworkApp.getInstance());
    }

    public static Uri.Builder getCommenParams(Uri.Builder params) {
        // Delegates to the course plugin's service, which fills in common parameters on the given
        // builder and returns the builder it produces.
        return LcsCourseHelper.getInstance().getCourseService().getCommenParams(params);
    }

    public static HashMap<String, String> getHeaders() {
        // Despite the name, this returns the common request parameter map, taken from the
        // application instance rather than an activity; the cast requires a HashMap.
        return (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).getCommenParams();
    }

    /**
     * 获取金币数
     */
    public static void getYingCoins(String uid, ViewModelStoreOwner owner, Activity activity, final ResponseCallback<JSONObject> listener) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(LcsHomeAPI.class, Domain.APP).getYingCoins(params), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String e) {
                listener.onFailure(code, e);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> response) {
                if (listener != null) {
                    // The data object is passed on without checking the server code, so a non-zero
                    // code that carries data still reaches onSuccess.
                    listener.onSuccess(response.getData());
                }
            }
        });
    }

    /**
     * 订阅直播
     */
    public static void subscribeLive(FragmentActivity activity, String liveId, int status, final ResponseCallback<Boolean> listener) {
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // status is sent as its decimal string, for example 1 becomes "1"; this observable comes
        // from createApi rather than getApi.
        Observable<DataWrapper<JSONObject>> observable = ApiClientFactory.createApi(LcsHomeAPI.class, Domain.APP).subscribeLive(params, liveId, String.valueOf(status));
        // activity serves both as the parameter source and as the view model owner.
        DataViewModel.build(activity).loadAutoSwitchThread(observable, new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String errMsg) {
                if (listener != null) {
                    listener.onFailure(code, errMsg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> response) {
                if (listener != null) {
                    // Any delivered wrapper counts as success and reports true; its contents are
                    // not read.
                    listener.onSuccess(true);
                }
            }
        });
    }
    /**
     用户中心广告位
     */
    public static void userAdvertising(String topic, ViewModelStoreOwner viewModelStoreOwner,
                                       String siteId,
                                       final ResponseCallback<UserAdvertisingModel> listener) {
        DataViewModel viewModel = DataViewModel.build(viewModelStoreOwner);
        // Parameters come from the application instance because no activity is passed, and only
        // siteId is added to the request.
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.createApi(LcsHomeAPI.class, Domain.APP).clientUserIndex(
                params,
                siteId
        ), new DataCallback<UserAdvertisingModel, DataWrapper<UserAdvertisingModel>>() {
            @Override
            public void onError(int code, String errMsg) {
                listener.onFailure(code, errMsg);
            }

            @Override
            public void onSuccess(DataWrapper<UserAdvertisingModel> response) {
                if (listener != null) {
                    // Data is forwarded without checking the code, so null data can reach
                    // onSuccess.
                    listener.onSuccess(response.getData());
                }
            }
        });
    }
}
