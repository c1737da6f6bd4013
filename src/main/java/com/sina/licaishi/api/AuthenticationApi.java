/*
 * Fetches and submits the risk questionnaire through the UserInterfaceApi client on the APIC1
 * domain. Both methods follow one path: build a DataViewModel from the given owner, take the
 * shared query parameters from the module protocol for the activity, hand the client call to
 * loadAutoSwitchThread, and translate its callback into the caller's ResponseCallback. A reply
 * that carries no data is turned into a failure with the NET_CONNECTION_EMPTY code and
 * description, so the listener's onSuccess only receives a non-null model. Errors reported by the
 * framework go to onFailure unchanged.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.model.RiskAssessWrapperModel;
import com.sina.licaishilibrary.model.RiskAssessResultModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationApi {
    public static void getQuestionnaire(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final ResponseCallback<RiskAssessWrapperModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        // The protocol hands back a Map that is cast to HashMap for the client call; the cast
        // needs the returned object to really be a HashMap, or a ClassCastException is thrown
        // before any request starts.
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getQuestionnaire((HashMap<String, String>) params),
                new DataCallback<RiskAssessWrapperModel, DataWrapper<RiskAssessWrapperModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<RiskAssessWrapperModel> result) {
                        // Errors from the network layer arrive in onError; this branch covers a
                        // reply that came back but held no data.
                        if (result.data == null) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            return;
                        }
                        listener.onSuccess(result.data);

                    }
                });

    }

    /**
     * The body string is forwarded to the client unchanged, next to the shared parameters.
     */
    public static void submitQuestionnaire(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity,String body, final ResponseCallback<RiskAssessResultModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).submitQuestionnaire((HashMap<String, String>) params, body),
                new DataCallback<RiskAssessResultModel, DataWrapper<RiskAssessResultModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<RiskAssessResultModel> result) {
                        // The try also covers a null result and any exception thrown from the
                        // listener's own onSuccess; both end as a NET_CONNECTION_ERROR failure, so
                        // a listener that throws can see onSuccess and then onFailure for one
                        // request.
                        try {
                            if (result.data == null) {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                return;
                            }
                            listener.onSuccess(result.data);
                        } catch (Exception e) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }


                    }
                });

    }

}
