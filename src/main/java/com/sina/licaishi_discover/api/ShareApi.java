/*
 * Sends two share-related requests to the app domain through LcsHomeAPI, each built from the
 * activity's common parameter map plus one caller-supplied string. Success is judged only by the
 * presence of data: a null wrapper or null data yields onFailure(-1, ...), and the server code is
 * not inspected. Transport errors pass through onError with their code and message. The listener
 * is called without a null check, so callers must supply one.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;

public class ShareApi {
    /**
     * 分享记录
     */
    public static void shareRecord(ViewModelStoreOwner owner, Activity activity, String params, final ResponseCallback<JSONObject> listener) {
        // Records a share; params is sent unchanged as a single string next to the common
        // parameter map.
        DataViewModel viewModel = DataViewModel.build(owner);
        // params1 holds the common parameters so that the caller's params string keeps its name;
        // the cast requires a HashMap.
        HashMap<String, String> params1 = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(LcsHomeAPI.class, Domain.APP).shareRecord(params1 , params), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String e) {
                listener.onFailure(code, e);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> response) {
                // A wrapper carrying any server code still counts as success when its data is
                // non-null.
                if (response == null || response.getData() == null) {
                    listener.onFailure(-1, "解析失败");
                    return;
                }
                listener.onSuccess(response.getData());
            }
        });
    }

    /**
     * 分享邀请
     */
    public static void shareInvitation(ViewModelStoreOwner owner, Activity activity, String params, final ResponseCallback<JSONObject> listener) {
        // Same flow as shareRecord, calling shareInvitation instead.
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params1 = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(LcsHomeAPI.class, Domain.APP).shareInvitation(params1 , params), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String e) {
                listener.onFailure(code, e);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> response) {
                if (response == null || response.getData() == null) {
                    listener.onFailure(-1, "解析失败");
                    return;
                }
                listener.onSuccess(response.getData());
            }
        });
    }
}
