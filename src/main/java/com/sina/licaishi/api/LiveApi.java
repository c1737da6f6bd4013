/*
 * Static helpers that fetch live-broadcast data: program groups, one live's detail, its guest list
 * and a page of its history. Three of them read the common parameter map from the module protocol
 * for the given activity, build a reactive call on the APP-domain UserInterfaceApi service, and
 * run it through the DataViewModel that DataViewModel.build returns for the given owner. The
 * detail request instead builds a query URL and runs through the shared VolleyManager under the
 * caller's tag. Every path unwraps DataWrapper.data into the caller's ResponseCallback and passes
 * error codes and messages through unchanged.
 */
package com.sina.licaishi.api;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.model.HonorGuestModel;
import com.sina.licaishi.model.kotlin.BigLiveHistoryModel;
import com.sina.licaishi.model.kotlin.BigLiveModel;
import com.sina.licaishi.model.kotlin.ProgramGroupModel;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

public class LiveApi {
    /**
     * Requests the list of program groups with the common parameters only. The owner is handed to
     * DataViewModel.build to get the model that runs the call, and the activity is used only to
     * look up the common parameter map.
     */
    public static void getBigLiveAct(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final ResponseCallback<List<ProgramGroupModel>> listener) {
        // The cast assumes getCommenParams returns a HashMap; any other Map implementation would
        // make this line throw ClassCastException before any request is made.
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        final Observable<DataWrapper<List<ProgramGroupModel>>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).getBigLiveAct(params);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<List<ProgramGroupModel>, DataWrapper<List<ProgramGroupModel>>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<List<ProgramGroupModel>> listDataWrapper) {
                // When the wrapper is null, neither onSuccess nor onFailure is called. The other
                // three methods in this class report NET_CONNECTION_EMPTY in that case instead. A
                // non-null wrapper is passed on even if its data is null.
                if(listDataWrapper != null){
                    listener.onSuccess(listDataWrapper.data);
                }
            }
        });
    }

    /**
     * Fetches one live's detail for a user. ApiUtil adds the common query parameters to the fixed
     * endpoint, then p_uid is appended. The request carries the shared common headers and is run
     * by Volley rather than by a DataViewModel.
     */
    public static void getBigLiveDetail(String tag, String userId, final ResponseCallback<BigLiveModel> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.liveapp.example/app/bigLiveIndex").buildUpon());
        builder.appendQueryParameter("p_uid", userId);
        // fromJsonObject and mappingInto parse the JSON body into DataWrapper<BigLiveModel>. The
        // anonymous TypeToken subclass keeps the generic type at runtime, which a plain class
        // literal would lose.
        VolleyManager.getInstance().newRequest().setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<BigLiveModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<BigLiveModel>>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<BigLiveModel> response) {
                        // Only a missing wrapper becomes the NET_CONNECTION_EMPTY failure. A
                        // wrapper whose data is null is still delivered through onSuccess with
                        // null.
                        if(response != null){
                            listener.onSuccess(response.data);
                        }else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }


    /**
     * Loads the guest list for one live. live_id goes to the service method as a separate argument
     * next to the common parameter map, and is not added to that map.
     */
    public static void getBigLiveGuests(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String live_id, final ResponseCallback<List<HonorGuestModel>> listener) {
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        final Observable<DataWrapper<List<HonorGuestModel>>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).getBigLiveGuests(params, live_id);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<List<HonorGuestModel>, DataWrapper<List<HonorGuestModel>>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<List<HonorGuestModel>> response) {
                // As in the detail request, a null wrapper maps to NET_CONNECTION_EMPTY, while a
                // wrapper whose data is null still reaches onSuccess.
                if(response != null){
                    listener.onSuccess(response.data);
                }else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });

    }

    /**
     * Loads one page of history for a live. The literal "10" is passed unchanged as the third
     * service argument on every call, between live_id and id.
     */
    public static void getBigLiveHistory(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String live_id, final String id, final ResponseCallback<BigLiveHistoryModel> listener) {
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        final Observable<DataWrapper<BigLiveHistoryModel>> api = ApiClientFactory.getService(UserInterfaceApi.class, Domain.APP).getBigLiveHistory(params, live_id, "10", id);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<BigLiveHistoryModel, DataWrapper<BigLiveHistoryModel>>() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<BigLiveHistoryModel> response) {
                // A null wrapper fails with NET_CONNECTION_EMPTY. Otherwise the data, null or not,
                // is passed to onSuccess.
                if(response != null){
                    listener.onSuccess(response.data);
                }else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }
}
