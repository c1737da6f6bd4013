/*
 * Requests reading points for the current user and forwards the server result to a raw
 * ResponseCallback. The request runs through a DataViewModel tied to the caller's
 * ViewModelStoreOwner.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.model.AddScoreModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;

public class WebApi {
    /**
     * 阅读加分
     */
    public static void readAddScore(Activity activity, ViewModelStoreOwner viewModelStoreOwner, ResponseCallback listener) {
        // The common parameters are cast to HashMap. getCommenParams must therefore return a
        // HashMap instance, or the cast throws before any request is sent.
        DataViewModel.build(viewModelStoreOwner).
                loadAutoSwitchThread(
                        ApiClientFactory.
                                getService(UserInterfaceApi.class, Domain.APP).
                                readAddScore(
                                        (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams(),
                                        "100",
                                        "每日阅读", "2"),
                        new DataCallback<AddScoreModel, DataWrapper<AddScoreModel>>() {
                            @Override
                            public void onError(int code, String error) {
                                listener.onFailure(code, error);
                            }

                            @Override
                            public void onSuccess(DataWrapper<AddScoreModel> item) {
                                // When data is present it goes to onSuccess. Otherwise the
                                // wrapper's string code is parsed as an int (for example "403"
                                // becomes 403) and reported with the wrapper's message.
                                if (item.data != null)
                                    listener.onSuccess(item.data);
                                else {
                                    listener.onFailure(Integer.parseInt(item.getCode()), item.getMsg());
                                }
                            }
                        });
    }
}
