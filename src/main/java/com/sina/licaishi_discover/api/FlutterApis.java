/*
 * Wraps five endpoints used by the recommendation and live screens. Each builds a DataViewModel
 * from the owner, issues the request through FlutterAPI and relays errors as onFailure. On success
 * each passes the whole DataWrapper through unchecked, so callers must handle a missing payload
 * themselves. The first four use the PROMOTION_APP domain and attach the common parameters, while
 * getOrderLive uses APP and sends only the channel id.
 */
package com.sina.licaishi_discover.api;

import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi_discover.model.LiveAdModel;
import com.sina.licaishi_discover.model.LiveArticleListModel;
import com.sina.licaishi_discover.model.LiveArticleModel;
import com.sina.licaishi_discover.model.LiveListModel;
import com.sina.licaishi_discover.model.OrderResultModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class FlutterApis {

    /*推荐-直播模块头部数据*/
    public static void getLiveData(ViewModelStoreOwner taskThread
            , Context context, ResponseCallback<DataWrapper<List<LiveListModel>>> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);
        // The cast assumes the module protocol returns its common parameters as a HashMap.
        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(FlutterAPI.class, Domain.PROMOTION_APP)
                        .getLiveData(commonS)
                , new DataCallback<List<LiveListModel>, DataWrapper<List<LiveListModel>>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<LiveListModel>> data) {
                        // The wrapper is forwarded as is, with no null check, unlike FindApi.
                        responseCallback.onSuccess(data);

                    }
                });
    }

    /*推荐-文章*/
    public static void getLiveArticleList(ViewModelStoreOwner taskThread
            , Context context, String channelId, String lastKey
            , ResponseCallback<DataWrapper<LiveArticleModel>> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);
        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(FlutterAPI.class, Domain.PROMOTION_APP)
                        .getLiveArticleList(commonS, channelId, lastKey, String.valueOf(10))
                , new DataCallback<LiveArticleModel, DataWrapper<LiveArticleModel>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<LiveArticleModel> data) {
                        responseCallback.onSuccess(data);

                    }
                });
    }


    /*推荐-文章上下翻页*/
    public static void getLiveArticleData(ViewModelStoreOwner taskThread
            , Context context, String cid
            , ResponseCallback<DataWrapper<LiveArticleListModel>> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);
        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(FlutterAPI.class, Domain.PROMOTION_APP)
                        .getLiveArticleData(commonS, cid, String.valueOf(10))
                , new DataCallback<LiveArticleListModel, DataWrapper<LiveArticleListModel>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<LiveArticleListModel> data) {
                        responseCallback.onSuccess(data);

                    }
                });
    }

    //    异动弹窗
    public static void getPopDialogDataByCode(ViewModelStoreOwner taskThread
            , Context context, String code, ResponseCallback<DataWrapper<List<LiveAdModel>>> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);

        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(FlutterAPI.class, Domain.PROMOTION_APP)
                        .getAdJByCode(commonS, code)
                , new DataCallback<List<LiveAdModel>, DataWrapper<List<LiveAdModel>>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<LiveAdModel>> data) {
                        responseCallback.onSuccess(data);
                    }
                });
    }


    //    查询用户是否有订单
    public static void getOrderLive(ViewModelStoreOwner taskThread
            , Context context, String channelId, ResponseCallback<DataWrapper<OrderResultModel>> responseCallback) {
        DataViewModel mTaskThread = DataViewModel.build(taskThread);

        HashMap<String, String> commonS = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams();
        // Unlike the other methods here, this request targets Domain.APP and passes only
        // channelId, not the common parameters.
        mTaskThread.loadAutoSwitchThread(ApiClientFactory.createApi(FlutterAPI.class, Domain.APP)
                        .getOrderLive(channelId)
                , new DataCallback<OrderResultModel, DataWrapper<OrderResultModel>>() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        responseCallback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<OrderResultModel> data) {
                        responseCallback.onSuccess(data);
                    }
                });
    }


}
