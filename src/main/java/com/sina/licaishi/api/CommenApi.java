/*
 * Wraps the app's HTTP endpoints in static methods that each send one request and report the
 * outcome through a callback. Three transport styles are used: a Volley request builder over URLs
 * that ApiUtil.getCommenParams has filled with shared query parameters; a service from
 * ApiClientFactory run by a DataViewModel built on the caller's lifecycle owner; and the same
 * services subscribed directly with RxJava on the io scheduler and observed on the Android main
 * thread. Callbacks get either a parsed model, a raw string or map, or a failure code, often
 * NET_CONNECTION_EMPTY for missing data and NET_CONNECTION_ERROR for unparseable bodies.
 * getHeaders supplies the shared parameter map for most service calls. getToken is the one method
 * that writes shared state, storing the token in SylToken and through UserUtil.
 */
package com.sina.licaishi.api;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean;
import com.android.uilib.browser.CookieModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.home.model.SearchResultData;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.ChargeIndexModel;
import com.sina.licaishi.model.ClientVRecordModel;
import com.sina.licaishi.model.FamouseDataModel;
import com.sina.licaishi.model.InvertConsultLiveModel;
import com.sina.licaishi.model.LivePlannerModel;
import com.sina.licaishi.model.MSearchAll;
import com.sina.licaishi.model.MSearchAllData;
import com.sina.licaishi.model.MinePageModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.PayTypeModel;
import com.sina.licaishi.model.SearchViewpointModel;
import com.sina.licaishi.model.StockDeleteCallBackModel;
import com.sina.licaishi.model.StockFindFromNumberModel;
import com.sina.licaishi.model.VMCouponModel;
import com.sina.licaishi.model.VersionModel;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;
import com.sina.licaishilibrary.util.MD5Util;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.KeyedResultCallback;
import com.pelrezo.framework.network.volley.VolleyClient;

import device.info.util.MacAddressUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * Every method is static and the class keeps no fields of its own. Besides the header maps it
 * fills in the search methods, the only outside state written here is the token data that getToken
 * stores.
 */
@NBSInstrumented
public class CommenApi {
    //观点列表
    public static void getActualPoint(String key, String indId, String fee, String order_by, String page, String num,
                                      ResponseCallback<List<MViewModel>> listener) {
        // Starts from a fixed endpoint and lets ApiUtil.getCommenParams add the shared query
        // parameters before the method-specific ones are appended. The key argument is not put in
        // the query; it goes to execute as the request's key.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/viewListV2")
                .buildUpon());
        uriBuilder.appendQueryParameter("fee", fee);
        uriBuilder.appendQueryParameter("ind_id", indId);
        uriBuilder.appendQueryParameter("page", page);
        uriBuilder.appendQueryParameter("num", num);
        uriBuilder.appendQueryParameter("order_by", order_by);

        // The JSON body is mapped through the TypeToken into a ListDataWrapper whose data field is
        // itself a wrapper, so the list sits two levels down at data.data. Headers come from
        // SylHeader.commonHeader, not from getHeaders.
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
                })
                .execute(key, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<List<MViewModel>> listDataWrapper) {
                        List<MViewModel> lists = listDataWrapper.data.data;
                        // A null or empty list counts as a failure and forwards the server's own
                        // code and msg. The code is held as text and parsed with Integer.parseInt,
                        // so "0" becomes 0 and non-numeric text throws inside this callback. This
                        // differs from getHoursHotPoint, where an empty list still succeeds.
                        if (lists != null && lists.size() > 0) {
                            listener.onSuccess(lists);
                        } else {
                            listener.onFailure(Integer.parseInt(listDataWrapper.getCode()), listDataWrapper.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Transport and mapping errors are passed on with their code and message
                        // unchanged.
                        listener.onFailure(code, msg);
                    }
                });
    }

    //观点包详情
    public static void getPointDesc(String key, String pkgId, String page, String num, String has_grade_comment, ResponseCallback listener) {
        // The body is kept as a raw string because three separate parts of data are parsed by hand
        // below, rather than mapped in one step.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/packageInfo")
                .buildUpon());
        uriBuilder.appendQueryParameter("pkg_id", pkgId);
        uriBuilder.appendQueryParameter("page", page);
        uriBuilder.appendQueryParameter("num", num);
        uriBuilder.appendQueryParameter("has_grade_comment", has_grade_comment);

        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute(key, new RequestCallback<String>() {

                    @Override
                    public void onRequestSuccess(String str) {
                        // Any exception in this block becomes NET_CONNECTION_ERROR, never a
                        // partial result. That includes a missing "pkg" or "v_list" object:
                        // optJSONObject then returns null and the next call on it throws.
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(str);
                            // ApiUtil.isSucc decides from the response envelope. When it says no,
                            // the server's code and msg go to the listener; optInt yields 0 when
                            // "code" is missing.
                            if (ApiUtil.isSucc((object))) {
                                org.json.JSONObject data = object.optJSONObject("data");
                                MPkgModel pkgModel = NBSGsonInstrumentation.fromJson(new Gson(), data.optJSONObject("pkg").toString(), MPkgModel.class);
                                EvaluateDataModel gradePageModel = null;
                                // The grade page is optional, so "grade_page" stays null in the
                                // result map whenever the server leaves it out.
                                if (data.optJSONObject("grade_page") != null) {
                                    gradePageModel = NBSGsonInstrumentation.fromJson(new Gson(), data.optJSONObject("grade_page").toString(), EvaluateDataModel.class);
                                }

                                // A missing data array inside v_list yields a new empty ArrayList
                                // rather than null, so "view_models" is never null on success.
                                org.json.JSONArray jsonArray = data.optJSONObject("v_list").optJSONArray("data");
                                List<MViewModel> lists = jsonArray != null ? NBSGsonInstrumentation.fromJson(new Gson(), jsonArray.toString(),
                                        new TypeToken<List<MViewModel>>() {
                                        }.getType()) : new ArrayList<>();

                                // The listener receives an untyped map and must cast each value
                                // itself. For example, a body with pkg {...}, v_list {data:[a,b]}
                                // and no grade_page gives pkg_desc as an MPkgModel, view_models
                                // with two MViewModel entries, and grade_page null.
                                Map<String, Object> result = new HashMap<>();
                                result.put("pkg_desc", pkgModel);
                                result.put("view_models", lists);
                                result.put("grade_page", gradePageModel);
                                listener.onSuccess(result);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    //观点榜单
    public static void getHoursHotPoint(String key, String user_id, String fee, String indId, ResponseCallback<List<MViewModel>> listener) {
        // This endpoint returns the list directly under data. It is therefore mapped into a
        // DataWrapper, with one data level, instead of the ListDataWrapper used by getActualPoint.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/viewHot")
                .buildUpon());
        uriBuilder.appendQueryParameter("ind_id", indId);

        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MViewModel>>>() {
                })
                .execute(key, new RequestCallback<DataWrapper<List<MViewModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<MViewModel>> data) {
                        List<MViewModel> lists = data.data;
                        // Only a null list is reported as NET_CONNECTION_EMPTY. An empty but
                        // non-null list is delivered to onSuccess as is.
                        if (lists != null) {
                            listener.onSuccess(lists);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    //获取可用优惠券列表
    public static void getAvailableCouponList(String key, String order_no, ResponseCallback<VMCouponModel> listener) {
        // Alongside the order number, a fixed cid of "1" is always sent; the coupon list comes
        // back as a single VMCouponModel.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/availableCoupon")
                .buildUpon());
        uriBuilder.appendQueryParameter("order_no", order_no);
        uriBuilder.appendQueryParameter("cid", "1");
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCouponModel>>() {
                })
                .execute(key, new RequestCallback<DataWrapper<VMCouponModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCouponModel> VMCouponModel) {
                        VMCouponModel data = VMCouponModel.data;
                        // A response without data becomes NET_CONNECTION_EMPTY, so onSuccess
                        // always receives a non-null model here.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    //订单核算
    public static void subOrders(String key, String order_no, String coupon_id,
                                 ResponseCallback<OrderModel> listener) {
        // Sends the order number together with the chosen coupon id. The resulting OrderModel is
        // passed to onSuccess when present, otherwise NET_CONNECTION_EMPTY is reported.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/subOrders")
                .buildUpon());
        uriBuilder.appendQueryParameter("order_no", order_no);
        uriBuilder.appendQueryParameter("coupon_id", coupon_id);
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(key, new RequestCallback<DataWrapper<OrderModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<OrderModel> VMCouponModel) {
                        OrderModel data = VMCouponModel.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    //获取订单支付地址
    public static void getPayUrlByOrderNum(String key, String order_no, String type, String pay_type,
                                           ResponseCallback<PayTypeModel> listener) {
        // The order number, pay_type and type are appended as given after the shared parameters;
        // no value is checked or defaulted here.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/ordersPayUrl")
                .buildUpon());
        uriBuilder.appendQueryParameter("order_no", order_no);
        uriBuilder.appendQueryParameter("pay_type", pay_type);
        uriBuilder.appendQueryParameter("type", type);

        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PayTypeModel>>() {
                })
                .execute(key, new RequestCallback<DataWrapper<PayTypeModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PayTypeModel> payTypeModel) {
                        // The wrapper's data is passed straight through with no null check. The
                        // listener can therefore receive null in onSuccess when the server sends
                        // no data.
                        listener.onSuccess((PayTypeModel) payTypeModel.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 创建订单
     */
    public static void createOrders(String key, ViewModelStoreOwner viewModelStoreOwner, String fcType,
                                    String fcPkdId, int page, String ret_tid, String page_from,
                                    String page_type, String coupon_id, ResponseCallback listener) {
        // A page of 0 is replaced by 1 before it is sent as text. For example, 0 is sent as "1"
        // and 3 as "3"; negative values are not adjusted and pass through unchanged.
        if (page == 0) {
            page = 1;
        }
        // Unlike the Volley methods, this one calls a service built by ApiClientFactory for the
        // APIC1 domain, with headers from getHeaders. The DataViewModel built on the given owner
        // runs the call and then invokes the DataCallback.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory.create(CommonApiService.class, Domain.APIC1)
                                .createOrders(getHeaders(), fcType, fcPkdId, ret_tid, String.valueOf(page),
                                        page_from, page_type, coupon_id),
                        new DataCallback<String, DataWrapper<String>>() {
                            @Override
                            public void onError(int code, String message) {
                                listener.onFailure(code, message);
                            }

                            // The order's JSON text is passed on unchanged, possibly null. Callers
                            // read the order number out of it themselves.
                            @Override
                            public void onSuccess(DataWrapper<String> data) {
                                // The order's JSON text goes to the listener, whose callers read order_no from it.
                                listener.onSuccess(data.data);
                            }
                        });
    }

    public static void getInvertConsultTextImage(FragmentActivity activity, String key, String user_id,
                                                 ResponseCallback<List<InvertConsultLiveModel>> listener) {
        // Uses the SIMPLEHOST domain, and here key is passed to the service method as an actual
        // request argument, together with user_id and the shared headers.
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.SIMPLEHOST)
                                .getInvertConsultLive(key, user_id, getHeaders()),
                        new DataCallback<List<InvertConsultLiveModel>, DataWrapper<List<InvertConsultLiveModel>>>() {

                            @Override
                            public void onSuccess(DataWrapper<List<InvertConsultLiveModel>> data) {
                                // A null wrapper becomes a failure with -1 and a fixed load-failed
                                // message. A non-null wrapper hands over its data even when that
                                // data is null.
                                if (data != null) {
                                    listener.onSuccess(data.data);
                                } else {
                                    listener.onFailure(-1, "数据加载失败");
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (listener != null) {
                                    listener.onFailure(code, message);
                                }
                            }
                        });
    }

    /**
     * Returns the shared parameter map from the module protocol for the application instance, cast
     * to HashMap. The cast throws ClassCastException if the protocol returns another Map type. The
     * search methods below add a header to the returned map before using it.
     */
    public static HashMap<String, String> getHeaders() {
        return (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).getCommenParams();
    }

    public static void getMessageList(String key, ViewModelStoreOwner viewModelStoreOwner, int msgType, String nodeId,
                                      String currentNodeId, String userId,
                                      String endnodeId, ResponseCallback<List<MsgModel>> listener) {
        // The message type is sent as text, and a fixed "0" is passed between currentNodeId and
        // userId. The key argument is not used in the request.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .getMessageList(getHeaders(), nodeId, String.valueOf(msgType),
                                        currentNodeId, "0", userId, endnodeId),
                        new DataCallback<List<MsgModel>, DataWrapper<List<MsgModel>>>() {

                            @Override
                            public void onError(int code, String message) {
                                listener.onFailure(code, message);
                            }

                            @Override
                            public void onSuccess(DataWrapper<List<MsgModel>> data) {
                                List<MsgModel> messageListData = data.getData();
                                // An empty or null page of messages is reported as
                                // NET_CONNECTION_EMPTY instead of a successful empty list. A
                                // caller loading page after page therefore ends on that failure
                                // code.
                                if (messageListData != null && messageListData.size() != 0) {
                                    listener.onSuccess(messageListData);
                                } else {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            }
                        });
    }

    public static void updateMessageStatus(String key, ViewModelStoreOwner viewModelStoreOwner, String nodeId,
                                           int msgStatus, ResponseCallback listener) {
        // Goes to the APP domain rather than APIC1, with the new status sent as text, for example
        // 1 as "1".
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .updateMessageStatus(getHeaders(), nodeId, String.valueOf(msgStatus)),
                        new DataCallback<String, DataWrapper<String>>() {

                            @Override
                            public void onError(int code, String message) {
                                listener.onFailure(code, message);
                            }

                            @Override
                            public void onSuccess(DataWrapper<String> data) {
                                // Success is reported as true whatever the wrapper holds; the
                                // returned data is not read.
                                listener.onSuccess(true);
                            }
                        });
    }

    public static void getAppVersion(String key, ViewModelStoreOwner viewModelStoreOwner, String versionCode,
                                     ResponseCallback listener) {
        // Sends the caller's versionCode, a fixed "1" and the market channel from
        // SylMarketChannel. The response is mapped to a VersionModel.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .getAppVersion(getHeaders(), versionCode, "1", SylMarketChannel.getMarketChannel()),
                        new DataCallback<VersionModel, DataWrapper<VersionModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                listener.onFailure(code, message);
                            }

                            @Override
                            public void onSuccess(DataWrapper<VersionModel> data) {
                                VersionModel versionModel = data.getData();
                                // A missing VersionModel becomes NET_CONNECTION_EMPTY, so
                                // onSuccess only ever sees a real model.
                                if (versionModel != null) {
                                    listener.onSuccess(versionModel);
                                } else {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                                }
                            }
                        });
    }

    //获取token
    public static void getToken(String key, String code, ResponseCallback listener) {
        // Subscribes directly instead of going through DataViewModel: the work runs on the io
        // scheduler and the lambdas on the main thread. The returned Disposable is not kept, so
        // the request cannot be cancelled from here.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APIC1)
                .getToken(getHeaders(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The body is read in full as text and then parsed with org.json. Any
                    // exception thrown by this lambda, including from reading the body, reaches
                    // the throwable handler and ends as onFailure(-1, ...).
                    String result = response.string();
                    // The token is stored only inside this block. With a null listener, nothing is
                    // parsed or saved, even when the response is good.
                    if (result != null && listener != null) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            if (ApiUtil.isSucc(jsonObject)) {
                                org.json.JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // The map carries three entries. "expire" comes from optLong,
                                    // which yields 0 when the field is missing; the next step
                                    // turns it into a Date counted in milliseconds since the
                                    // epoch, so 0 becomes the epoch itself.
                                    Map resultMap = new HashMap();
                                    resultMap.put("token", data.optString("token"));
                                    resultMap.put("expire", data.optLong("expire"));
                                    resultMap.put("access-token", data.optString("access-token"));

                                    //token 过期时间
                                    SylToken.expire = new Date((Long) resultMap.get("expire"));
                                    // The in-memory SylToken fields are set first, and then
                                    // access-token, token and expire are written together through
                                    // UserUtil.saveToken. Both happen before the listener is told
                                    // of success.
                                    SylToken.token = (String) resultMap.get("token");
                                    UserUtil.saveToken(LCSApp.getInstance(), (String) resultMap.get("access-token"),
                                            (String) resultMap.get("token"), (Long) resultMap.get("expire"));
                                    // The listener gets the same map that was just stored from,
                                    // keyed "token", "expire" and "access-token".
                                    listener.onSuccess(resultMap);
                                } else {
                                    // A missing data object and a non-success envelope both become
                                    // NET_CONNECTION_ERROR; the server's own code and message are
                                    // dropped.
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                                }
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }

                    }
                }, throwable -> listener.onFailure(-1, "请求错误"));
    }

    public static void noticeServicePushConnected(String key, String identify, final ResponseCallback listener) {
        // Sends a fixed "32" before the identify value to the APP domain. Any value the call emits
        // is reported as true, and any error as -1 with a fixed request-error text.
        HashMap<String, String> header = getHeaders();
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .noticeServicePushConnected(header, "32", identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> listener.onSuccess(true),
                        throwable -> listener.onFailure(-1, "请求错误"));
    }

    public static void findStockFromNumber(FragmentActivity activity, String number,
                                           final ResponseCallback<StockFindFromNumberModel> listener) {
        // The shared parameters come from ModuleProtocolUtils.getCommenMap(activity) and travel as
        // their own argument, instead of the header map from getHeaders.
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .findStockFromNumber(number, ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<StockFindFromNumberModel, DataWrapper<StockFindFromNumberModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (listener != null) {
                                    listener.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<StockFindFromNumberModel> data) {
                                // With a null wrapper or a null listener, no callback is made at
                                // all, so the caller hears nothing back in that case.
                                if (data != null && listener != null) {
                                    listener.onSuccess(data.data);
                                }
                            }
                        });
    }

    //用户上报
    public static void UserReport(FragmentActivity activity, String operType, String grpId, String oprCon, String opType, String userId,
                                  final ResponseCallback<StockDeleteCallBackModel> listener) {
        // The five report values are forwarded in the order given, followed by the shared
        // parameter map from the activity.
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .userReport(operType, grpId, oprCon, opType, userId, ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<StockDeleteCallBackModel, DataWrapper<StockDeleteCallBackModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (listener != null) {
                                    listener.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<StockDeleteCallBackModel> data) {
                                // As in findStockFromNumber, a null wrapper produces no callback
                                // at all rather than a failure.
                                if (data != null && listener != null) {
                                    listener.onSuccess(data.data);
                                }
                            }
                        });
    }

    /**
     * 同步组装登录信息 cookie
     *
     * @throws Exception
     */
    public static CookieModel getSinaCookie() throws Exception {
        // Always returns a CookieModel. Its data is set only for the WECHAT, PHONE, WEIBO and
        // HUAWEI login types; for any other type it is returned without data being set here. The
        // login type is looked up again on each comparison.
        final CookieModel cookieModel = new CookieModel();
        if (UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WECHAT
                || UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.PHONE
                || UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WEIBO
                || UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.HUAWEI) {
            // The cookie data is one JSON object. lcs_token and client_token both hold the API
            // token, and lcs_token_fr and token_fr both hold its source. putOpt skips null values,
            // so a missing token simply leaves its key out.
            org.json.JSONObject userInfo = new org.json.JSONObject();
            userInfo.putOpt("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
            userInfo.putOpt("lcs_token", UserUtil.getApiToken(LCSApp.getInstance()));
            userInfo.putOpt("lcs_token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
            userInfo.putOpt("client_token", UserUtil.getApiToken(LCSApp.getInstance()));
            userInfo.putOpt("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
            userInfo.putOpt("lcs_deviceId", SylDeviceId.Companion.getDeviceId(LCSApp.getInstance()));
            userInfo.putOpt("access-token", UserUtil.getNewApiAccessToken(LCSApp.getInstance()));

            // Weibo logins get two extra keys, both filled with the same API token as above.
            if (UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WEIBO) {
                userInfo.putOpt("wb_token", UserUtil.getApiToken(LCSApp.getInstance()));
                userInfo.putOpt("wb_actoken", UserUtil.getApiToken(LCSApp.getInstance()));
            }

            // wx_unionid comes from the stored user info when present, else it is set to an empty
            // string. If the info exists but getUser() returns null, the call throws, and the
            // wrapper methods turn that into onFailure(-1, message).
            if (UserUtil.getUserInfo(LCSApp.getInstance()) != null) {
                userInfo.putOpt("wx_unionid", UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid());
            } else {
                userInfo.putOpt("wx_unionid", "");
            }
            // The "fr" key always carries the same fixed client identifier, whatever the login
            // type.
            userInfo.putOpt("fr", "syl_speed_android");

            cookieModel.setData(userInfo.toString());
        }
        return cookieModel;
    }

    /**
     * Builds the cookie synchronously on the caller's thread. A built model, with or without data,
     * goes to onSuccess; any exception goes to onFailure with -1 and the exception's message.
     */
    public static void getSinaCookie(String key, String user_id, ResponseCallback listener) {
        try {
            CookieModel cookieModel = getSinaCookie();
            listener.onSuccess(cookieModel);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Behaves like the overload above but with a listener typed to CookieModel.
     */
    public static void getSinaCookie(String key, String user_id, String flag, ResponseCallback<CookieModel> listener) {
        try {
            CookieModel cookieModel = getSinaCookie();
            listener.onSuccess(cookieModel);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(-1, e.getMessage());
        }

    }

    /**
     * 激活上报
     */
    public static void reportActivate(String key, final ResponseCallback<ClientVRecordModel> listener) {
        // Reports activation to the app/clientVRecord endpoint on a separate host. It appends
        // IMEI, Android id, OAID, MAC address and the app id to the shared parameters.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://api.service.example/app/clientVRecord")
                .buildUpon());
        uriBuilder.appendQueryParameter("imei", SylDeviceId.Companion.getIMEI(LCSApp.getInstance()));
        uriBuilder.appendQueryParameter("androidid", SylDeviceId.Companion.getAndroidId(LCSApp.getInstance()));
        uriBuilder.appendQueryParameter("oaid", SylDeviceId.Companion.getOaid());
        uriBuilder.appendQueryParameter("mac", MacAddressUtil.getMacAddress(LCSApp.getInstance()));
        uriBuilder.appendQueryParameter("appid", LCSApp.APPID);
        // vtoken is the MD5 digest, from MD5Util, of the app id, then the IMEI, then a fixed
        // suffix, joined in that order. Changing the order or any of the three parts changes the
        // digest.
        uriBuilder.appendQueryParameter("vtoken", MD5Util.getMD5Str(LCSApp.APPID + SylDeviceId.Companion.getIMEI(LCSApp.getInstance()) + "<verify-salt>"));

        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ClientVRecordModel>>() {
                })
                .execute(key, new RequestCallback<DataWrapper<ClientVRecordModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<ClientVRecordModel> listDataWrapper) {
                        ClientVRecordModel clientVRecordModel = listDataWrapper.data;
                        // A missing ClientVRecordModel is reported as NET_CONNECTION_EMPTY.
                        if (clientVRecordModel != null) {
                            listener.onSuccess(clientVRecordModel);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }

    /**
     * 使用账户总额支付
     */
    public static void payByAccount(String key, String order_no, ResponseCallback listener) {
        // Asks the server to pay the given order from the account balance; only order_no is added
        // to the shared parameters.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/payByAccount")
                .buildUpon());
        uriBuilder.appendQueryParameter("order_no", order_no);
        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute(key, new RequestCallback<String>() {

                    @Override
                    public void onRequestSuccess(String src) {
                        // Any response that the transport delivers as a success is reported as
                        // true. The body is not parsed, unlike addMyStock, which checks the
                        // success code in the body.
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 引导设为已读
     */
    public static void clientGuideSetRead(FragmentActivity activity, String user_id, String from, String pos,
                                          final ResponseCallback callBack) {
        // Marks a guide as read by sending user_id, from and pos with the activity's shared
        // parameter map.
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .getClientGuideSetRead(user_id, from, pos, ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<String, DataWrapper<String>>() {
                            @Override
                            public void onError(int code, String message) {
                                if (callBack != null) {
                                    callBack.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<String> data) {
                                // A null wrapper produces no callback. Otherwise the text in data,
                                // possibly null, is passed on.
                                if (data != null && callBack != null) {
                                    callBack.onSuccess(data.data);
                                }
                            }
                        });
    }

    /**
     * 弹窗
     */
    public static void getPopDialogData(FragmentActivity activity, String user_id,
                                        final ResponseCallback callback) {
        // Requests the pop-up data from the APP domain with a fixed client type string and the
        // current app version. The raw response text is handed back unparsed.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .getClientGuide(user_id, "lcs_client", AppEnvironment.getAppVersion(LCSApp.getInstance()),
                        ModuleProtocolUtils.getCommenMap(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The callback receives the whole body as a string, so parsing it is left
                    // entirely to the caller.
                    if (response != null && callback != null) {
                        callback.onSuccess(response.string());
                    }
                }, throwable -> {
                    // Errors become -1 with the throwable's message, or an empty message when the
                    // throwable is null.
                    callback.onFailure(-1, throwable == null ? "" : throwable.getMessage());
                });
    }

    public static void addMyStock(String key, String add, String symbol, ResponseCallback listener) {
        // The operation string goes through unchanged as "oper" and the symbol as "name"; the
        // method itself does not check whether the operation is an add.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("https://main.service.example/apic1/userOptional").buildUpon());
        uriBuilder.appendQueryParameter("oper", add);
        uriBuilder.appendQueryParameter("name", symbol);

        VolleyManager.getInstance()
                .newRequest()
                .setHeaders(SylHeader.commonHeader.getHeaders())
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute(key, new RequestCallback<String>() {

                    // Success is reported only when the body carries a success code.
                    @Override
                    public void onRequestSuccess(String src) {
                        // Success is reported only when the body carries a success code.
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(src);
                            if (ApiUtil.isSucc(object)) {
                                listener.onSuccess(true);
                            } else {
                                // A refusal in the body forwards the server's code and msg. A body
                                // that is not valid JSON lands in the catch below as
                                // NET_CONNECTION_ERROR.
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 搜索
     */
    public static void search(String key, int highlight_number, String state, int page, int num,
                              String search_key, final KeyedResultCallback<SearchResultData> iRequestCallBack) {
        // The highlight count is added as a header only when it is positive. For example, 0 adds
        // nothing and 5 adds highlight_num "5". The same rule is repeated in each search method
        // below.
        HashMap<String, String> header = getHeaders();
        if (highlight_number > 0)
            header.put("highlight_num", String.valueOf(highlight_number));
        // Sends the search state, the search text, and page and num as text to the APP domain, on
        // the io scheduler, with results observed on the main thread.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .search(header, state, search_key, String.valueOf(page), String.valueOf(num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The wrapper's data is cast to SearchResultData and reported under
                            // the caller's key. A null wrapper produces no callback.
                            if (data != null) {
                                iRequestCallBack.onSuccess(key, (SearchResultData) data.data);
                            }
                        }, throwable -> iRequestCallBack.onFailure(-1, "请求错误"));
    }

    /**
     * 综合搜索
     */
    public static void searchAll(String key, int highlight_number, String state, int page, int num,
                                 String search_key, final KeyedResultCallback<MSearchAll> iRequestCallBack) {
        // Same header and paging handling as search, but against the combined-search endpoint.
        HashMap<String, String> header = getHeaders();
        if (highlight_number > 0)
            header.put("highlight_num", String.valueOf(highlight_number));
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .searchAll(header, state, search_key, String.valueOf(page), String.valueOf(num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (data != null) {
                                // The result is unwrapped twice: data is cast to MSearchAllData,
                                // and its getData() gives the MSearchAll passed on under the key.
                                iRequestCallBack.onSuccess(key, ((MSearchAllData) data.data).getData());
                            }
                        }, throwable -> iRequestCallBack.onFailure(-1, "请求错误"));
    }

    /**
     * 搜索用户
     */
    public static void searchMuser(String key, int highlight_number, String state, int page, int num,
                                   String search_key, final KeyedResultCallback<VMUserModel> iRequestCallBack) {
        // Same pattern as search, aimed at the user-search endpoint.
        HashMap<String, String> header = getHeaders();
        if (highlight_number > 0)
            header.put("highlight_num", String.valueOf(highlight_number));
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .searchMuser(header, state, search_key, String.valueOf(page), String.valueOf(num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (data != null) {
                                // The wrapper's data is cast to VMUserModel. A null wrapper
                                // produces no callback, and any error becomes -1 with a fixed
                                // request-error text.
                                iRequestCallBack.onSuccess(key, (VMUserModel) data.data);
                            }
                        }, throwable -> iRequestCallBack.onFailure(-1, "请求错误"));
    }

    /**
     * 搜索观点
     */
    public static void searchViewpoint(String key, int highlight_number, String state, int page, int num,
                                       String search_key, final KeyedResultCallback<SearchViewpointModel> iRequestCallBack) {
        // Same pattern as search, aimed at the viewpoint-search endpoint.
        HashMap<String, String> header = getHeaders();
        if (highlight_number > 0)
            header.put("highlight_num", String.valueOf(highlight_number));
        ApiClientFactory
                .create(CommonApiService.class, Domain.APP)
                .searchViewpoint(header, state, search_key, String.valueOf(page), String.valueOf(num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (data != null) {
                                // The wrapper's data is cast to SearchViewpointModel and reported
                                // under the caller's key.
                                iRequestCallBack.onSuccess(key, (SearchViewpointModel) data.data);
                            }
                        }, throwable -> iRequestCallBack.onFailure(-1, "请求错误"));
    }

    /**
     * 用户消费列表
     */
    public static void getUserConsumeList(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String user_id, int page,
                                          final ResponseCallback<JSONObject> callback) {
        // The page goes out as text with a fixed page size of "20". The shared parameters come
        // from the activity, while the owner only scopes the DataViewModel.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getUserConsumeList(String.valueOf(page), "20", ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<JSONObject> data) {
                                // A null wrapper becomes NET_CONNECTION_EMPTY. A non-null wrapper
                                // passes its JSONObject on even when that object is null.
                                if (data != null ) {
                                    callback.onSuccess(data.data);

                                }else{
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                                }
                            }
                        });
    }

    /**
     * 用户充值列表
     */
    public static void getUserChargeList(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String user_id, int page,
                                         final ResponseCallback<JSONObject> callback) {
        // Same shape as getUserConsumeList: page as text, a fixed size of "20", and the activity's
        // shared parameter map.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getUserChargeList(String.valueOf(page), "20", ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<JSONObject> data) {
                                // A null wrapper is reported as NET_CONNECTION_EMPTY; otherwise
                                // data goes through unchecked.
                                if (data != null ) {
                                    callback.onSuccess(data.data);

                                }else{
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                                }
                            }


                        });
    }

    /**
     * 获取充值项目
     */
    public static void getChargeList(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String user_id,
                                     final ResponseCallback<ChargeIndexModel> callback) {
        // Fetches the list of charge options with only the shared parameters from the activity,
        // and maps it to a ChargeIndexModel.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getChargeList(ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<ChargeIndexModel, DataWrapper<ChargeIndexModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<ChargeIndexModel> data) {
                                // A null wrapper is reported as NET_CONNECTION_EMPTY; otherwise
                                // data goes through unchecked.
                                if (data != null ) {
                                    callback.onSuccess(data.data);

                                }else{
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                                }
                            }
                        });


    }

    /**
     * 充值：下单，answers the order (order_info) and the pay parameters of pay_way ("ali" or "wx")
     */
    public static void postRecharge(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String key, String payWay,
                                    String money, final ResponseCallback<JSONObject> callback) {
        // Forwards the payment way and the amount text unchanged. The returned JSONObject, holding
        // the order and pay parameters, reaches the callback as the server sent it.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .postRecharge(payWay, money, ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<JSONObject> data) {
                                if (data != null) {
                                    callback.onSuccess(data.data);
                                } else {
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            }
                        });
    }

    /**
     * 是否首充
     */
    public static void getIsFirstRecharge(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String key,
                                          final ResponseCallback<FirstRechargeBean> callback) {
        // Queries the first-recharge state using only the shared parameters, and maps the answer
        // to a FirstRechargeBean.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getIsFirstRecharge(ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<FirstRechargeBean, DataWrapper<FirstRechargeBean>>() {
                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<FirstRechargeBean> data) {
                                // A null wrapper is reported as NET_CONNECTION_EMPTY; otherwise
                                // data goes through unchecked.
                                if (data != null) {
                                    callback.onSuccess(data.data);
                                } else {
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            }
                        });
    }

    /**
     * 名师数据
     */
    public static void getFamouseTeacher(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String key, String user_id,
                                         final ResponseCallback<FamouseDataModel> callback) {
        // Sends user_id with the activity's shared parameters and maps the answer to a
        // FamouseDataModel.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getFamouseTeacher(user_id, ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<FamouseDataModel, DataWrapper<FamouseDataModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<FamouseDataModel> data) {
                                if (data != null) {
                                    callback.onSuccess(data.data);
                                } else {
                                    callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            }
                        });
    }

    /**
     * 热门股票
     */
    public static void getHotStocks(ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback<List<MOptionalModel>> callback) {
        // The answer is first taken as a generic fastjson JSONObject, then walked by hand into a
        // flat list of MOptionalModel.
        DataViewModel
                .build(viewModelStoreOwner)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APIC1)
                                .getHotStocks(getHeaders()),
                        new DataCallback<JSONObject, DataWrapper<JSONObject>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<JSONObject> data) {
                                // Flattens each group's "list" into one list in response order.
                                // For example, "hot" with two groups of 3 and 2 entries yields 5
                                // models: the first group's three, then the second group's two.
                                try {
                                    List<MOptionalModel> list = new ArrayList<>();
                                    // Null data, or a missing or mistyped "hot" or "list" array,
                                    // makes one of these calls throw; that is caught below.
                                    JSONArray hot = data.data.getJSONArray("hot");
                                    for (int i = 0; i < hot.size(); i++) {
                                        JSONArray innerList = hot.getJSONObject(i).getJSONArray("list");
                                        for (int j = 0; j < innerList.size(); j++) {
                                            MOptionalModel stockModel = new MOptionalModel();
                                            JSONObject item = innerList.getJSONObject(j);
                                            // Only three fields are copied per entry: symbol to
                                            // symbol, symbol_name to title, and type_text to
                                            // type_text.
                                            stockModel.setSymbol(item.getString("symbol"));
                                            stockModel.setTitle(item.getString("symbol_name"));
                                            stockModel.setType_text(item.getString("type_text"));
                                            list.add(stockModel);
                                        }
                                    }
                                    callback.onSuccess(list);
                                } catch (Exception e) {
                                    // Any exception discards the partly built list and reports -1
                                    // with a fixed load-failed message.
                                    callback.onFailure(-1, "数据加载失败");
                                }
                            }
                        });


    }

    /**
     * Loads the live planner data from the APP domain with the activity's shared parameters. A
     * null wrapper or a null callback produces no callback.
     */
    public static void getLivePlanner(FragmentActivity activity, final ResponseCallback<LivePlannerModel> callback) {
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.APP)
                                .getLivePlanner(ModuleProtocolUtils.getCommenMap(activity)),
                        new DataCallback<LivePlannerModel, DataWrapper<LivePlannerModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<LivePlannerModel> data) {
                                if (data != null && callback != null) {
                                    callback.onSuccess(data.data);
                                }
                            }
                        });
    }

    /**
     * Uses the SIMPLEHOST domain with the getHeaders map. A null wrapper becomes -1 with a fixed
     * load-failed message.
     */
    public static void getMinePageInfo(FragmentActivity activity, final ResponseCallback<MinePageModel> callback) {
        DataViewModel
                .build(activity)
                .loadAutoSwitchThread(
                        ApiClientFactory
                                .create(CommonApiService.class, Domain.SIMPLEHOST)
                                .getMinePageInfo(getHeaders()),
                        new DataCallback<MinePageModel, DataWrapper<MinePageModel>>() {

                            @Override
                            public void onError(int code, String message) {
                                if (callback != null) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<MinePageModel> data) {
                                if (data != null) {
                                    callback.onSuccess(data.data);
                                } else {
                                    callback.onFailure(-1, "数据加载失败");
                                }
                            }
                        });
    }

    /**
     * 股票联想
     */
    public static void getSuggestSFData(String key, String state,
                                        final ResponseCallback listener) {
        // The response is plain text, not JSON. The stock entries are cut out of it by string
        // search, and the listener receives a String array.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APIC1)
                .getSuggestSFData(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.string();
                    // A null body, or one of 20 characters or fewer, is treated as empty. For
                    // example, a 20-character body fails with NET_CONNECTION_EMPTY and a
                    // 21-character body goes on to the marker search.
                    if (result == null || result.length() <= 20) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    // Both the opening marker and the closing quote-semicolon must be present; if
                    // either search returns -1, NET_CONNECTION_ERROR is reported.
                    int start = result.indexOf("suggestData=\"");
                    int end = result.indexOf("\";");
                    if (start == -1 || end == -1) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        return;
                    }
                    // The text from fixed index 17 up to the closing marker is split on ";". For
                    // example, "a;b;c" gives three entries. If end is below 17, substring throws,
                    // and that exception reaches the throwable handler as onFailure(-1, message).
                    String[] stocks = result.substring(17, end).split(";");
                    // split never returns null and drops trailing empty pieces. A text made only
                    // of semicolons therefore gives zero entries and NET_CONNECTION_EMPTY, while
                    // an empty text gives one empty entry and succeeds.
                    if (stocks == null || stocks.length <= 0) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    listener.onSuccess(stocks);
                }, throwable -> {
                    // Both stream errors and exceptions thrown inside the success lambda arrive
                    // here as -1, with the throwable's message or an empty one.
                    listener.onFailure(-1, throwable != null ? throwable
                            .getMessage() : "");
                });
    }

    /**
     * 股票联想
     */
    public static void getSuggestFData(String key, String state,
                                       final ResponseCallback listener) {
        // Same plain-text parsing as getSuggestSFData, but fetched from the getSuggestFData
        // service method.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APIC1)
                .getSuggestFData(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.string();
                    if (result == null || result.length() <= 20) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    int start = result.indexOf("suggestData=\"");
                    int end = result.indexOf("\";");
                    if (start == -1 || end == -1) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        return;
                    }
                    // Same fixed start index and ";" split as above, so the same empty, one-entry
                    // and out-of-range cases apply.
                    String[] stocks = result.substring(17, end).split(";");
                    if (stocks == null || stocks.length <= 0) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    listener.onSuccess(stocks);
                }, throwable -> {
                    listener.onFailure(-1, throwable != null ? throwable
                            .getMessage() : "");
                });
    }

    public static void getSuggestAData(String key, String state,
                                       final ResponseCallback listener) {
        // Same plain-text parsing as getSuggestSFData, but fetched from the getSuggestAData
        // service method.
        ApiClientFactory
                .create(CommonApiService.class, Domain.APIC1)
                .getSuggestAData(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.string();
                    if (result == null || result.length() <= 20) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    int start = result.indexOf("suggestData=\"");
                    int end = result.indexOf("\";");
                    if (start == -1 || end == -1) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        return;
                    }
                    // Same fixed start index and ";" split as above; on success the listener
                    // receives the String array of entries.
                    String[] stocks = result.substring(17, end).split(";");
                    if (stocks == null || stocks.length <= 0) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    listener.onSuccess(stocks);
                }, throwable -> {
                    listener.onFailure(-1, throwable != null ? throwable
                            .getMessage() : "");
                });

    }

}
