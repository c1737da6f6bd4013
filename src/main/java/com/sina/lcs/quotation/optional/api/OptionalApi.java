/*
 * Sends a request to create a watchlist group with the given name and passes the server's group
 * list to a callback. A DataViewModel bound to the owner runs the call built by ApiClientFactory
 * for the app domain, switching threads automatically. An error passes its status and message
 * straight through, and a success unwraps the DataWrapper so the listener gets only its data list.
 */
package com.sina.lcs.quotation.optional.api;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

public class OptionalApi {

    /**
     * 创建自选分组
     * @param tag            请求的tag（未使用）
     * @param owner          保证该生命周期内有效,
     * @param groupName      自选股分组名称
     * @param listener       结果回调，可为 null
     */
    public static void addStockGroup(String tag, ViewModelStoreOwner owner,
                                     String groupName, ResponseCallback<List<MGroupModel>> listener){
        // The API client and the quote service's common parameters are fetched anew on every call,
        // so each request carries the parameters current at call time.
        DataViewModel.build(owner)
                .loadAutoSwitchThread(
                        ApiClientFactory.create(APIClient.class, Domain.APP).newAddStockGroup(groupName,
                                LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams()),
                        new DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
                            @Override
                            public void onError(final int status, final String message) {
                                // Both callbacks check the listener, so passing null sends the
                                // request and ignores the result.
                                if (listener != null) {
                                    listener.onFailure(status, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<List<MGroupModel>> data) {
                                // Only the wrapper's data field reaches the listener; anything
                                // else in the DataWrapper is not passed on.
                                if (listener != null) {
                                    listener.onSuccess(data.data);
                                }
                            }
                        });
    }

}
