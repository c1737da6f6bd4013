/*
 * Sends comment submissions for a talk and reports the outcome to a ResponseCallback. Each method
 * follows the same path. It builds the request observable for the app domain from the caller's
 * fields plus the shared parameter map from ModuleProtocolUtils.getCommenMap. It runs that
 * observable through a DataViewModel bound to the given ViewModelStoreOwner. It then turns the
 * DataWrapper result into either a model or an error code and message. The three methods differ
 * only in the type of the talk id, the service endpoint called, and an optional tag string.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.Observable;

/**
 * 作用：观点 API
 */
public class TalkApi {

    /**
     * 提交评论
     */
    public static void submitComment(Activity activity, ViewModelStoreOwner viewModelStoreOwner,
                                     int talkId, String content, String title,
                                     String type, final ResponseCallback<MTalkModel> listener) {
        // The request carries the int talk id, the comment text, title and type, and the common
        // parameter map built from the activity.
        Observable<DataWrapper<MTalkModel>> observable = ApiClientFactory.createService(TalkApiService.class, Domain.APP).submitComment(
                talkId,
                content, title, type, ModuleProtocolUtils.getCommenMap(activity));

        // The DataViewModel is obtained for the caller's ViewModelStoreOwner, and it runs the
        // observable and delivers exactly one of onError or onSuccess to this callback.
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new DataCallback<MTalkModel, DataWrapper<MTalkModel>>() {
                    @Override
                    public void onError(int code, String error) {
                        // An error with no listener attached is dropped, and the server's code and
                        // message are passed through unchanged.
                        if (listener != null)
                            listener.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(DataWrapper<MTalkModel> item) {
                        // A response whose wrapper or data is null counts as a failure with code
                        // -1 and the message "解析失败". The listener therefore receives either a
                        // non-null MTalkModel or an error.
                        if (item != null && item.getData() != null)
                            listener.onSuccess(item.getData());
                        else
                            listener.onFailure(-1, "解析失败");
                    }
                });
    }


    /**
     * 讨论 提交评论
     */
    public static void submitTalkComment(Activity activity, ViewModelStoreOwner viewModelStoreOwner,
                                         String talkId, String content, String title,
                                         String type, final ResponseCallback<MTalkModel> listener) {
        // Same flow as submitComment, but the talk id is a String and the submitTalkComment
        // endpoint of TalkApiService is called.
        Observable<DataWrapper<MTalkModel>> observable = ApiClientFactory.createService(TalkApiService.class, Domain.APP).submitTalkComment(
                talkId,
                content, title, type, ModuleProtocolUtils.getCommenMap(activity));

        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new DataCallback<MTalkModel, DataWrapper<MTalkModel>>() {
                    @Override
                    public void onError(int code, String error) {
                        if (listener != null)
                            listener.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(DataWrapper<MTalkModel> item) {
                        // As in submitComment, a missing wrapper or missing data becomes failure
                        // code -1.
                        if (item != null && item.getData() != null)
                            listener.onSuccess(item.getData());
                        else
                            listener.onFailure(-1, "解析失败");
                    }
                });
    }


    /**
     * 提交评论（带标签）
     */
    public static void submitComment(Activity activity, ViewModelStoreOwner viewModelStoreOwner,
                                     int talkId, String content, String title,
                                     String type, String tagString, final ResponseCallback<MTalkModel> listener) {
        // This overload adds tagString between the type and the common parameters. The rest of the
        // request matches the untagged submitComment.
        Observable<DataWrapper<MTalkModel>> observable = ApiClientFactory.createService(TalkApiService.class, Domain.APP).
                submitComment(talkId, content, title, type, tagString, ModuleProtocolUtils.getCommenMap(activity));
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new DataCallback<MTalkModel, DataWrapper<MTalkModel>>() {
                    @Override
                    public void onError(int code, String error) {
                        if (listener != null)
                            listener.onFailure(code, error);
                    }

                    @Override
                    public void onSuccess(DataWrapper<MTalkModel> item) {
                        // A null wrapper or null data is reported as failure code -1, so callers
                        // never get a null model through onSuccess.
                        if (item != null && item.getData() != null)
                            listener.onSuccess(item.getData());
                        else
                            listener.onFailure(-1, "解析失败");
                    }
                });
    }


}
