/*
 * Fetches the detail of one evaluation item from UserInterfaceApi on the APIC1 domain, using a
 * DataViewModel built from the owner and the module protocol's shared query parameters. Errors are
 * forwarded unchanged and a reply is handed on as the whole DataWrapper.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishilibrary.model.EvaluateItemDetailDataModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class EvaluateApi {
    public static void getEvaluateItemDetail(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String classId, int classifyId, final ResponseCallback<DataWrapper<EvaluateItemDetailDataModel>> listener){
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // classifyId is turned into a string and passed before classId, the reverse of this
        // method's parameter order, e.g. classId "a1" with classifyId 7 gives the client ("7",
        // "a1") after the parameter map.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getEvaluateItemDetail((HashMap<String, String>) params, String.valueOf(classifyId), classId),
                new DataCallback<EvaluateItemDetailDataModel,DataWrapper<EvaluateItemDetailDataModel>>(){
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode,errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<EvaluateItemDetailDataModel> result) {
                        // There is no null check: the wrapper is forwarded as is, so the listener
                        // reads the data and code from it and must handle missing data itself.
                        listener.onSuccess(result);
                    }
                });
    }
}
