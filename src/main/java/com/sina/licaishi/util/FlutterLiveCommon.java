/*
 * Answers Flutter data requests by calling the app's network API wrappers and sending the result
 * back through FlutterBoost. Each static method passes the activity to its API call twice and uses
 * the requestId only when replying. Failures only build a local string, so a failed request sends
 * no event for its requestId. List results go out as one JSON string made with Gson through
 * NBSGsonInstrumentation, while the flag-style calls send the integer 1.
 */
package com.sina.licaishi.util;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.api.FlutterApis;
import com.sina.licaishi_discover.model.LiveAdModel;
import com.sina.licaishi_discover.model.LiveArticleListModel;
import com.sina.licaishi_discover.model.LiveArticleModel;
import com.sina.licaishi_discover.model.LiveListModel;
import com.sina.licaishi_discover.model.OrderResultModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call fetches data and, on success, passes requestId and a map holding the result under
 * "data" to FlutterBoost.instance().sendEventToFlutter.
 */
public class FlutterLiveCommon {

    /**
     * Sends the whole list as one JSON string under "data".
     */
    public static void getLiveData(FragmentActivity activity,String requestId) {

        FlutterApis.getLiveData(activity, activity, new ResponseCallback<DataWrapper<List<LiveListModel>>>() {

            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(DataWrapper<List<LiveListModel>> res) {
                Map<Object,Object> map=new HashMap<>();
                map.put("data",NBSGsonInstrumentation.toJson(new Gson(), res.data));
                FlutterBoost.instance().sendEventToFlutter(requestId,map);
            }
        });

    }

    /**
     * page is passed on as a string. Only getList() of the result is serialized; the model's other
     * fields are not sent.
     */
    public static void getLiveArticleData(FragmentActivity activity,String requestId,String page) {

        FlutterApis.getLiveArticleData(activity, activity, page, new ResponseCallback<DataWrapper<LiveArticleListModel>>() {

            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(DataWrapper<LiveArticleListModel> res) {
                String log = "onSuccess---" +page+ "--->" + res.data.toString();
                Map<Object,Object> map=new HashMap<>();
                map.put("data",NBSGsonInstrumentation.toJson(new Gson(), res.data.getList()));
                FlutterBoost.instance().sendEventToFlutter(requestId,map);
            }
        });

    }

    /**
     * liveId goes before page in the API call. Besides the JSON list, the map carries getTotal()
     * unconverted under "total".
     */
    public static void getLiveArticleList(FragmentActivity activity,String requestId,String page,String liveId) {

        FlutterApis.getLiveArticleList(activity, activity,liveId, page, new ResponseCallback<DataWrapper<LiveArticleModel>>() {

            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(DataWrapper<LiveArticleModel> res) {
                String log = "onSuccess---" +page+ "--->" + res.data.toString();
                Map<Object,Object> map=new HashMap<>();
                map.put("data",NBSGsonInstrumentation.toJson(new Gson(), res.data.getList()));
                map.put("total",res.data.getTotal());
                FlutterBoost.instance().sendEventToFlutter(requestId,map);
            }
        });

    }


    /**
     * Uses a raw ResponseCallback and ignores the response body, so any success sends 1. The first
     * argument to doAttention is a fixed string.
     */
    public static void getAttention(FragmentActivity activity,String requestId,String liveId){
        DiscoverApis.doAttention("FlutterHomeLiveFragment", activity, activity, liveId, new ResponseCallback() {
            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(Object res) {
                Map<Object,Object> map=new HashMap<>();
                map.put("data",1);
                FlutterBoost.instance().sendEventToFlutter(requestId,map);
            }
        });
    }

    /**
     * Only when is_bind_weixin() returns 0 does it show a toast and send 1. For any other value,
     * nothing reaches the Flutter side.
     */
    public static void getOrderLive(FragmentActivity activity,String requestId,String liveId){
        FlutterApis.getOrderLive(activity, activity, liveId, new ResponseCallback<DataWrapper<OrderResultModel>>() {

            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(DataWrapper<OrderResultModel> res) {
                if(res.data.is_bind_weixin()==0){
                    ToastUtil2.showToast("预约成功");
                    Map<Object,Object> map=new HashMap<>();
                    map.put("data",1);
                    FlutterBoost.instance().sendEventToFlutter(requestId,map);
                }

            }
        });
    }

    /**
     * Requests data for advertisingCode and sends the resulting list as one JSON string.
     */
    public static void getPopDialogDataByCode(FragmentActivity activity,String requestId,String advertisingCode){
        FlutterApis.getPopDialogDataByCode(activity, activity, advertisingCode, new ResponseCallback<DataWrapper<List<LiveAdModel>>>() {

            @Override
            public void onFailure(int errCode, String message) {
                String log = "onFailure==" + message;
            }

            @Override
            public void onSuccess(DataWrapper<List<LiveAdModel>> res) {
                Map<Object,Object> map=new HashMap<>();
                map.put("data",NBSGsonInstrumentation.toJson(new Gson(), res.data));
                FlutterBoost.instance().sendEventToFlutter(requestId,map);
            }
        });
    }
}
