/*
 * Loads one page of MFindLcsNew entries. It builds a DataViewModel from the owner, sends the
 * shared common parameters with count and offset as strings through LcsHomeAPI on the APP domain,
 * and returns only the inner list. Errors and empty responses both reach the callback as failures.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi_discover.model.MFindLcsNew;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class FindApi {

    public static void findTeacherNew(String taskTag, ViewModelStoreOwner taskThread
            , Activity activity, int showCount, int offset, ResponseCallback<List<MFindLcsNew>> responseCallback) {
        // The request's threading is handled through the DataViewModel built from the given owner.
        DataViewModel mTaskThread = DataViewModel.build(taskThread);

        // Common request parameters come from the module protocol for this activity. The cast
        // assumes the returned map is a HashMap.
        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();

        // Count and offset go out as decimal strings, so 20 and 40 become "20" and "40".
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(LcsHomeAPI.class, Domain.APP)
                        .findTeacherNew(commonS, String.valueOf(showCount), String.valueOf(offset))
                , new DataCallback<PageDataWrapper<List<MFindLcsNew>>, DataWrapper<PageDataWrapper<List<MFindLcsNew>>>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<PageDataWrapper<List<MFindLcsNew>>> data) {
                        // If the wrapper or its page is missing, the caller gets code −1 with a
                        // parse-failure message instead of a null list.
                        if (data != null && data.getData() != null) {
                            responseCallback.onSuccess(data.getData().data);
                        } else {
                            responseCallback.onFailure(-1, "解析失败");
                        }
                    }
                });
    }

}
