/*
 * Loads adverts and knowledge points and sends a praise, each through UserInterfaceApi with the
 * shared query parameters from the module protocol. Most methods go through a DataViewModel tied
 * to the given owner and forward onError unchanged; getKnowledgePoints instead subscribes to the
 * client's RxJava stream directly, without an owner or activity, and takes its parameters through
 * the application instance. The domains differ per call: APP for the general advert, knowledge
 * points and praise, and SIMPLEHOST for the welcome advert looked up by code. Replies are passed
 * on without null checks on the data.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.AdvertModel;
import com.sina.licaishi.model.KnowledgePointModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LCSApi {

    @Deprecated
    public static void getAdvertising(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final ResponseCallback<AdvertModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> commenParams = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The data goes to the listener without a null check, so a reply with no advert reaches
        // onSuccess as null.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APP)
                .getAdvertising((HashMap<String, String>) commenParams), new DataCallback<AdvertModel, DataWrapper<AdvertModel>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<AdvertModel> result) {
                listener.onSuccess(result.data);
            }
        });
    }

    public static void getAdWelcome(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String code, final ResponseCallback<AdvertModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> commenParams = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The code argument goes to getAdJByCode next to the shared parameters; as in
        // getAdvertising, missing data is passed on as null.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.SIMPLEHOST)
                .getAdJByCode((HashMap<String, String>) commenParams, code), new DataCallback<AdvertModel, DataWrapper<AdvertModel>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<AdvertModel> result) {
                listener.onSuccess(result.data);
            }
        });
    }

    public static void getKnowledgePoints(String tag, String keyword, final ResponseCallback<KnowledgePointModel> listener) {
        // With no ViewModelStoreOwner, the protocol is looked up with the application object, so
        // this call can be made outside any screen. The request runs on the io scheduler and both
        // results and errors are delivered on the main thread.
        ApiClientFactory.create(UserInterfaceApi.class, Domain.APP).getKnowledgePoints((HashMap<String, String>)
                ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).getCommenParams(), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(knowledgePointWrapper -> {
                    // A null wrapper or a null listener skips the success call without any other
                    // signal; the error path reports code -1 with the throwable's message, or an
                    // empty message when there is no throwable.
                    if (knowledgePointWrapper != null && listener != null) {
                        listener.onSuccess(knowledgePointWrapper.data);
                    }
                }, throwable -> listener.onFailure(-1, throwable == null ? "" : throwable.getMessage()));
    }

    public static void praisePoint(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, String accessToken, final ResponseCallback<String> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> commenParams = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The caller's accessToken is sent with a fixed "1" after the shared parameters.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APP).praisePoint((HashMap<String, String>) commenParams, accessToken, "1"),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> result) {
                        // The reply body is dropped and the listener receives null on every
                        // success, so it only learns that the call went through.
                        listener.onSuccess(null);
                    }
                });
    }

}
