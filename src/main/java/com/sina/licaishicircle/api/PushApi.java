/*
 * Fetches paged lists for the push area: service packages, a single package's detail, plans and
 * questions. Every URL is built from the push API base URL plus the common parameters and headers.
 * The first three methods let Volley map the JSON into a typed DataWrapper through a Gson
 * TypeToken, and they treat a null "data" as an empty-result failure. getQuestionList instead
 * reads the body as text and digs out data.questions.data itself, turning that array into a list
 * of MAskModel. Each method reports to its listener exactly once, through either onSuccess or
 * onFailure.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.VMPackageDetailModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushApi {


    /**
     * Loads one package's detail, one page at a time. The page size is fixed at 15, and hasDraft
     * and page are sent as decimal text.
     */
    public static void getPkgInfo(String tag, final Activity activity,
                                       String pkgId,final int hasDraft, int page,
                                  final ResponseCallback<VMPackageDetailModel> listener) {

        //获取基本信息
        Uri.Builder uriBuilder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(activity) + "pkgInfo").buildUpon();
        uriBuilder = CircleUtils.getCommonParams(uriBuilder,activity);
        uriBuilder.appendQueryParameter("pkg_id",pkgId);
        // Integer parameters are turned into strings by concatenation, so a hasDraft of 1 is sent
        // as "has_draft=1".
        uriBuilder.appendQueryParameter("has_draft",hasDraft+"");
        uriBuilder.appendQueryParameter("page",page+"");
        // The page size is fixed here, so callers cannot choose it.
        uriBuilder.appendQueryParameter("num","15");
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(activity).getHeaders())
                .pathUrl(reqStr)
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPackageDetailModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMPackageDetailModel>>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<VMPackageDetailModel> response) {
                        // A response that parses but has no "data" is reported as an empty-result
                        // failure, so onSuccess always receives a non-null model.
                        VMPackageDetailModel model = response.data;
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }


    /**
     * 服务列表数据
     *
     * @param tag
     * @param activity
     * @param hasDraft
     * @param fields
     * @param pkgPage
     * @param pkgNum
     * @param viewPage
     */
    public static void getPkgList(String tag, final Activity activity,
                                  final int hasDraft, String fields, final int pkgPage, int pkgNum,
                                  final int viewPage,
                                  final ResponseCallback<VMServiceViewModel> listener) {

        //获取基本信息
        Uri.Builder uriBuilder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(activity) + "pkgList").buildUpon();
        // The builder returned by getCommonParams is kept, and the fields below are added after
        // the shared ones.
        uriBuilder = CircleUtils.getCommonParams(uriBuilder,activity);
        uriBuilder.appendQueryParameter("has_draft",hasDraft+"");
        // fields is appended exactly as given by the caller, with no check for null or empty.
        uriBuilder.appendQueryParameter("fields",fields);
        uriBuilder.appendQueryParameter("pkg_page",pkgPage+"");
        uriBuilder.appendQueryParameter("pkg_num",pkgNum+"");
        // There are two separate paging pairs. pkg_page and pkg_num come from the caller, while
        // view_page comes from the caller but its size, view_num, is fixed at 15.
        uriBuilder.appendQueryParameter("view_page","" + viewPage);
        uriBuilder.appendQueryParameter("view_num",15+"");
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(activity).getHeaders())
                .pathUrl(reqStr)
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMServiceViewModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMServiceViewModel>>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<VMServiceViewModel> response) {
                        // This uses the same rule as getPkgInfo: a null data field turns into an
                        // EMPTY failure, never a null success.
                        VMServiceViewModel model = response.data;
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    /**
     * Requests plans of one type. Since num is set to the largest int, the whole list arrives on a
     * single page.
     */
    public static void getPlanList(String tag, final Activity activity,
                                  final int page,  final String type,
                                  final ResponseCallback<VMPlanModel> listener) {

        //获取基本信息
        Uri.Builder uriBuilder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(activity) + "planList").buildUpon();
        uriBuilder = CircleUtils.getCommonParams(uriBuilder,activity);
        // 2147483647 is Integer.MAX_VALUE, so any paging the server does by num returns all plans
        // on page 1.
        uriBuilder.appendQueryParameter("num","2147483647");
        uriBuilder.appendQueryParameter("page",page+"");
        // type is the only filter, and it is sent exactly as passed in.
        uriBuilder.appendQueryParameter("type",type);
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(activity).getHeaders())
                .pathUrl(reqStr)
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPlanModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMPlanModel>>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<VMPlanModel> response) {
                        // A missing data object is reported as NET_CONNECTION_EMPTY, the same as
                        // in the other typed methods.
                        VMPlanModel model = response.data;
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()
                                    , NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    /**
     * Loads a page of 15 questions filtered by status, is_price and is_grab. The response is read
     * as raw text because the list sits two levels deep, under data.questions.data.
     */
    public static void getQuestionList(String tag, final Activity activity,
                                       int status, int is_price, int is_grab, int page,
                                       final ResponseCallback<List<MAskModel>> listener) {
        //获取基本信息
        Uri.Builder uriBuilder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(activity) + "questionList").buildUpon();
        // The three filter flags and page are sent as decimal text after the common parameters.
        uriBuilder = CircleUtils.getCommonParams(uriBuilder,activity);
        uriBuilder.appendQueryParameter("status",status+"");
        uriBuilder.appendQueryParameter("is_price",is_price+"");
        uriBuilder.appendQueryParameter("is_grab",is_grab+"");
        uriBuilder.appendQueryParameter("page",page+"");
        uriBuilder.appendQueryParameter("num",15+"");
        String reqStr = uriBuilder.toString();
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(CircleUtils.getHeader(activity).getHeaders())
                .pathUrl(reqStr)
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Every step of the path is checked with optJSONObject or
                            // optJSONArray, which return null instead of throwing. A missing level
                            // therefore leads to a failure callback, not a JSONException.
                            if(data != null && data.optJSONObject("questions") != null
                                    && data.optJSONObject("questions").optJSONArray("data") != null){
                                JSONArray list = data.optJSONObject("questions").optJSONArray("data");
                                // The TypeToken captures List<MAskModel>, so JsonUtils2 can build
                                // typed elements instead of raw maps.
                                java.lang.reflect.Type type = new TypeToken<List<MAskModel>>(){}.getType();
                                // The array is turned back into JSON text through the
                                // instrumentation helper, and that text is then parsed into the
                                // model list.
                                List<MAskModel> mAskModels = (List<MAskModel>) JsonUtils2.fromJsonType(NBSJSONArrayInstrumentation.toString(list), type);
                                // An empty question list is treated as a failure, so onSuccess
                                // only ever receives at least one question.
                                if(mAskModels != null && !mAskModels.isEmpty()){
                                    listener.onSuccess(mAskModels);
                                }else{
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()
                                            , NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                                }
                            }else{
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()
                                        , NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                            }
                        } catch (JSONException e) {
                            //json解析失败
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode()
                                    , NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }
                    }
                });
    }

}
