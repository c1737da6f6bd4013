/*
 * Loads one page of the user's follow list. It builds a DataViewModel from the owner, sends the
 * common parameters with count and offset as strings through LcsHomeAPI on the APP domain, and
 * unwraps the NMyFollowModel. A missing wrapper or payload is reported to the caller as a failure.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi_discover.model.NMyFollowModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;

public class FollowApi {

    /**
     * showCount and offset select the page. For example, 10 and 20 request the third page of ten.
     */
    public static void getMyFollowList(String taskTag, ViewModelStoreOwner taskThread
            , Activity activity, int showCount, int offset
            , ResponseCallback<NMyFollowModel> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);

        // The common parameters come from the module protocol, cast to HashMap.
        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();

        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(LcsHomeAPI.class, Domain.APP)
                        .getMyFollowList(commonS, String.valueOf(showCount), String.valueOf(offset))
                , new DataCallback<NMyFollowModel, DataWrapper<NMyFollowModel>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<NMyFollowModel> data) {
                        // Only the inner model is handed on. If it is absent, the caller gets code
                        // −1 with a parse-failure message.
                        if (data != null && data.getData() != null) {
                            responseCallback.onSuccess(data.getData());
                        } else {
                            responseCallback.onFailure(-1, "解析失败");
                        }
                    }
                });
    }

}
