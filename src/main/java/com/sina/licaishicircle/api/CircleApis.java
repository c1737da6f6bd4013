/*
 * Static helpers for the circle feature's server calls. Most methods build a request Observable
 * from ApiClientFactory for the CircleApi interface against one Domain. They pass it to
 * DataViewModel.build(owner).loadAutoSwitchThread with an IViewDefImpl adapter, which unwraps the
 * DataWrapper and forwards either the payload or an error code and description to the caller's
 * ResponseCallback. Two methods only assemble an LCSNetRequest with parameters and a Gson Type,
 * and return it for the caller to run. getQHInfo subscribes to a plain-text quote response itself
 * and parses it into MStockHqModel objects, and circleComment sends JSON through the shared
 * LcsWebSocketManager instead of HTTP.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.CoinsModel;
import com.sina.licaishicircle.model.LiveHotModel;
import com.sina.licaishicircle.model.LiveModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.model.MQuickQuestion;
import com.sina.licaishicircle.model.RecommendCircleListModel;
import com.sina.licaishicircle.model.VMCircleTalkModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.interf.OnSendMessageCallBack;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.model.MGiftDataModel;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Holds no state and every method is static. Each callback-style call asks ApiClientFactory for a
 * CircleApi client and hands the request to the DataViewModel of the ViewModelStoreOwner passed
 * in.
 */
public class CircleApis {
    /**
     * Only describes the request. The returned LCSNetRequest is not sent here, so the caller must
     * run it.
     */
    public static LCSNetRequest<MCircleListModel> getHomeCircleList(Activity activity, ViewModelStoreOwner mViewModel, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("appid", CircleUtils.getAppId(activity));
        // The page size is fixed at 1000 items, far above the 15 or 20 used by other list calls
        // here. Numbers travel as strings, so page 2 becomes "2".
        params.put("num", "1000");
        params.put("uid", ModuleProtocolUtils.getUID(activity));
        // The anonymous TypeToken subclass keeps the generic argument at runtime. A plain
        // DataWrapper.class would lose MCircleListModel, and Gson would leave the data as a
        // generic map.
        Type type = new TypeToken<DataWrapper<MCircleListModel>>() {
        }.getType();
        return new LCSNetRequest<MCircleListModel>(activity, "indexCircle", params, type);

    }

    public static void getRecommendCircleList(String tag, Activity context, ViewModelStoreOwner activity, int page, int num
            , ResponseCallback<MCircleListModel> listener) {
        // CircleUtils supplies the app id and a map of common parameters from the Activity. Page
        // and num are sent as strings, so page 3 with num 20 goes out as "3" and "20".
        Observable<DataWrapper<MCircleListModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getRecommendCircleList(page + "", CircleUtils.getAppId(context), num + "", CircleUtils.getCommenMap(context));
        // DataViewModel.build takes the ViewModelStoreOwner, not the Activity. The Activity only
        // feeds the app id and common parameters.
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MCircleListModel, DataWrapper<MCircleListModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<MCircleListModel> wrapper) {
                MCircleListModel model = wrapper.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Callback form of the home list, with the same fixed 1000-item page as the LCSNetRequest
     * overload but sent at once. Unlike getRecommendCircleList, it passes a null payload straight
     * to onSuccess. The listener must therefore handle null, and it must be non-null itself
     * because onSuccess calls it without a check.
     */
    public static void getHomeCircleList(String tag, Activity context, ViewModelStoreOwner activity, int page, ResponseCallback<MCircleListModel> listener) {
        Observable<DataWrapper<MCircleListModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getHomeCircleList(page + "", CircleUtils.getAppId(context), "1000", CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MCircleListModel, DataWrapper<MCircleListModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<MCircleListModel> wrapper) {
                MCircleListModel model = wrapper.getData();
                listener.onSuccess(model);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Loads hot circles for search. wrapper.data is read as a field and forwarded, so a missing
     * payload reaches the listener as null.
     */
    public static void getSearchHotCircle(String tag, Activity context, ViewModelStoreOwner activity, ResponseCallback<MCircleHotModel> listener) {
        Observable<DataWrapper<MCircleHotModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getSearchHotCircle(CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MCircleHotModel, DataWrapper<MCircleHotModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<MCircleHotModel> wrapper) {
                listener.onSuccess(wrapper.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Fetches hot live content. The first argument is a fixed literal sent as is, and the model
     * may be null when the server returns no data.
     */
    public static void getPeopleHot(String tag, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<LiveHotModel> listener) {
        Observable<DataWrapper<LiveHotModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getPeopleHot("1v", CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<LiveHotModel, DataWrapper<LiveHotModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<LiveHotModel> wrapper) {
                LiveHotModel model = wrapper.getData();
                listener.onSuccess(model);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Fetches unread entries for the current app id. The list is forwarded untouched, so it may be
     * null or empty.
     */
    public static void getUnReader(String tag, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<List<MCircleUnReadModel>> listener) {
        Observable<DataWrapper<List<MCircleUnReadModel>>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getUnReader(CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<List<MCircleUnReadModel>, DataWrapper<List<MCircleUnReadModel>>>(null) {

            @Override
            public void onSuccess(DataWrapper<List<MCircleUnReadModel>> wrapper) {
                listener.onSuccess(wrapper.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Loads the top list for live circles. Only the common map is sent, with no app id, and a null
     * payload becomes a NET_CONNECTION_EMPTY failure.
     */
    public static void getLiveTopList(String tag, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<CircleListTopModel> listener) {
        Observable<DataWrapper<CircleListTopModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getLiveTopList(CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<CircleListTopModel, DataWrapper<CircleListTopModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<CircleListTopModel> wrapper) {
                CircleListTopModel model = wrapper.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Pages through notices for one notice id, 15 per page. A null notice_id is sent as an empty
     * string rather than left out.
     */
    public static void getNoticeInfo(Activity context, ViewModelStoreOwner activity
            , String notice_id, int page
            , ResponseCallback<MNoticeListModel> listener) {
        Observable<DataWrapper<MNoticeListModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getNoticeInfo(notice_id == null ? "" : notice_id, CircleUtils.getAppId(context), page + "", 15 + "", CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MNoticeListModel, DataWrapper<MNoticeListModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<MNoticeListModel> wrapper) {
                listener.onSuccess(wrapper.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }


    /**
     * Loads one page of comments from the APP domain, 20 per request, and hands the listener only
     * the inner list. b_refresh chooses the mode value: true sends "2" and false sends "0". id and
     * max_id pass through unchanged, null included. Unlike most calls here, no common parameter
     * map is added.
     */
    public static void getCommentList(Activity context, ViewModelStoreOwner activity
            , String circle_id, boolean b_refresh, String id, String max_id
            , ResponseCallback<List<MCircleMSGModel>> listener) {
        Observable<DataWrapper<VMCircleTalkModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .getCommentList(circle_id == null ? "" : circle_id, b_refresh ? 2 + "" : 0 + "", id, max_id, 20 + "", CircleUtils.getAppId(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<VMCircleTalkModel, DataWrapper<VMCircleTalkModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<VMCircleTalkModel> wrapper) {
                // Expects both data and comment_page to be present. The listener receives the list
                // held by the comment page, not the whole talk model.
                listener.onSuccess(wrapper.data.comment_page.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Pins or unpins a circle, with stick sent verbatim as the flag. The response body is ignored
     * and success is reported as Boolean true.
     */
    public static void stickyCircle(String tag, Activity context, ViewModelStoreOwner activity
            , String circleId, String stick, ResponseCallback<Boolean> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .stickyCircle(circleId == null ? "" : circleId, CircleUtils.getAppId(context), stick, CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {

            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                // Any response that reaches onSuccess counts as done; no field of the wrapper is
                // inspected.
                listener.onSuccess(true);

            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Sends a polling request for a circle on the APP domain. type becomes its decimal string (3
     * becomes "3"), and success again maps to true.
     */
    public static void pollingCircle(String tag, Activity context, ViewModelStoreOwner activity
            , String circleId, int type, ResponseCallback<Boolean> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .pollingCircle(circleId == null ? "" : circleId, type + "", CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {

            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                listener.onSuccess(true);

            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Posts a notice with content, content type, images, target user, push flag and source, all
     * sent as the strings given. The server's MBaseNoticeModel is forwarded as is.
     */
    public static void sendNoticeData(String tag, Activity context, ViewModelStoreOwner activity
            , String content, String content_type, String images
            , String listener_uid, String push, String source
            , ResponseCallback<MBaseNoticeModel> listener) {
        Observable<DataWrapper<MBaseNoticeModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .sendNoticeData(content, content_type, images, listener_uid, push, source, CircleUtils.getAppId(context)
                        , CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MBaseNoticeModel, DataWrapper<MBaseNoticeModel>>(null) {

            @Override
            public void onSuccess(DataWrapper<MBaseNoticeModel> wrapper) {
                listener.onSuccess(wrapper.data);

            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Fetches quotes for several codes and returns a map from code to MStockHqModel in qhList
     * order. Unlike the other methods it subscribes directly: the request runs on the io scheduler
     * and both consumers run on the Android main thread. Because the listener type is raw,
     * onSuccess receives the map as an Object and the caller has to cast it.
     */
    public static void getQHInfo(String tag, ViewModelStoreOwner activity, List<String> qhList, ResponseCallback listener) {
        // each code asks for three quote lines: "<code>_i", "<code>" and "s_<code>"
        StringBuilder stringBuffer = new StringBuilder();
        // Codes are appended in list order so that each group of response lines can be matched
        // back to its code by index.
        if (qhList != null && !qhList.isEmpty()) {
            int length = qhList.size();
            for (int i = 0; i < length; i++) {
                String code = qhList.get(i);
                stringBuffer.append(code).append("_i,").append(code).append(",").append(",s_").append(code);
                // A separator goes only between codes, so the query ends with the last code's
                // entries and has no trailing comma.
                if (i < length - 1) {
                    stringBuffer.append(",");
                }
            }
        }
        // The query asks for format=text, which is why the reply is read below as plain lines
        // instead of JSON.
        String uri = Domain.hq_url + "?format=text&list=" + stringBuffer.toString();
        // The client is created against hq_url and given the full URI, so this request goes to the
        // quote host instead of the API domains.
        ApiClientFactory.create(CircleApi.class, Domain.hq_url).getQHInfo(uri).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // ResponseBody.string() reads the whole body at once. RxJava routes any
                        // exception thrown inside this consumer, such as a number that will not
                        // parse, to the error consumer below.
                        String s = responseBody.string();
                        String[] split = s.split("\\n");
                        // Each code must yield exactly three lines, so two codes need six. Any
                        // other count fails the whole batch with NET_CONNECTION_ERROR, and no
                        // partial map is returned.
                        if (split == null || split.length != qhList.size() * 3) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            return;
                        }
                        // Gson's LinkedHashTreeMap keeps insertion order, so iterating the map
                        // follows qhList. A code listed twice keeps only the model built for its
                        // last occurrence.
                        LinkedHashTreeMap<String, MStockHqModel> map = new LinkedHashTreeMap<>();
                        for (int i = 0; i < qhList.size(); i++) {
                            MStockHqModel mStockHqModel = new MStockHqModel();
                            mStockHqModel.setCode(qhList.get(i));
                            String quotation = split[i * 3];//行情
                            String[] split1 = quotation.split("=");
                            // Each line is one name=value pair with comma-separated fields after
                            // the sign. A line that does not split into exactly two parts leaves
                            // these fields unset.
                            if (split1.length == 2) {
                                String[] split2 = split1[1].split(",");
                                // Only a 19-field record is used. Field 15 is read as an integer
                                // state type, and a non-integer there throws and ends in the error
                                // consumer.
                                if (split2 != null && split2.length == 19) {
                                    mStockHqModel.setState_type(Integer.valueOf(split2[15]));
                                }
                            }

                            String stateCode = split[i * 3 + 1];//类型
                            split1 = stateCode.split("=");
                            if (split1.length == 2) {
                                String[] allValue = split1[1].split(",");
                                // With exactly 33 fields, the last one (index 32) becomes the
                                // state code; other lengths skip it.
                                if (allValue != null && allValue.length == 33) {
                                    mStockHqModel.setState_code(allValue[32]);
                                }
                                // For rt_hkHSI, resoluteHSStock takes name, price and change from
                                // this second line. The third line is parsed afterwards, so a
                                // six-field record there overwrites what resoluteHSStock set.
                                if (qhList.get(i).equals("rt_hkHSI")) {
                                    //说明是恒生指数
                                    resoluteHSStock(mStockHqModel, split1[1].split(","));
                                }
                            }

                            String picName = split[i * 3 + 2];//名称
                            split1 = picName.split("=");
                            if (split1.length == 2) {
                                String[] allValue = split1[1].split(",");
                                // The "0.00" pattern always gives two decimals, so "12.3" becomes
                                // "12.30" and "8" becomes "8.00".
                                DecimalFormat df = new DecimalFormat("0.00");
                                // Only a six-field record fills name, price, change and change
                                // rate. A record of any other length leaves those fields as they
                                // were, which for rt_hkHSI means resoluteHSStock's values.
                                if (allValue != null && allValue.length == 6) {
                                    mStockHqModel.setName(allValue[0]);
                                    String price = allValue[1];
                                    if (!TextUtils.isEmpty(price)) {
                                        // An empty price is stored as empty. A non-numeric price
                                        // throws here, and the whole parse ends in the error
                                        // consumer.
                                        price = df.format(Float.parseFloat(price));
                                    }
                                    mStockHqModel.setCur_price(price);
                                    String upFall = allValue[2];
                                    if (!TextUtils.isEmpty(upFall)) {
                                        // The change has its own fallback: if it cannot be parsed,
                                        // the raw text is stored. So "--" stays "--", while
                                        // "-1.234" becomes "-1.23".
                                        try {
                                            String priceFall = String.format("%.2f", Double.parseDouble(upFall));
                                            mStockHqModel.setDrift_price(priceFall);
                                        } catch (Exception e) {
                                            mStockHqModel.setDrift_price(upFall);
                                        }
                                    } else {
                                        mStockHqModel.setDrift_price(upFall);
                                    }
                                    // The change rate is stored without formatting.
                                    mStockHqModel.setDrift_rate(allValue[3]);
                                }
                            }
                            map.put(qhList.get(i), mStockHqModel);
                        }
                        // Called once with the complete map, after every group has been parsed.
                        listener.onSuccess(map);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure(-100, "解析失败");
                        }
                    }
                });
    }


    /**
     * Fills the index model from its second response line: field 1 is the name, 6 the price, 7 the
     * change and 8 the change rate. Each read is bounded by the array length, so a short record
     * does not throw. With five fields, for example, only the name is set, the change becomes
     * empty, and price and rate are left untouched.
     */
    private static void resoluteHSStock(MStockHqModel mStockHqModel, String[] allValue) {
        mStockHqModel.setName(allValue.length > 1 ? allValue[1] : "");
        DecimalFormat df = new DecimalFormat("0.00");
        if (allValue.length > 6) {
            String price = allValue[6];
            if (!TextUtils.isEmpty(price)) {
                // The price is rounded to two decimals, so "19500.5" becomes "19500.50". An empty
                // price is stored as an empty string.
                price = df.format(Float.parseFloat(price));
            }
            mStockHqModel.setCur_price(!TextUtils.isEmpty(price) ? price : "");
        }

        // The change is stored as received, unformatted, unlike price and rate.
        mStockHqModel.setDrift_price(allValue.length > 7 ? allValue[7] : "");
        if (allValue.length > 8) {
            String rage = allValue[8];
            if (!TextUtils.isEmpty(rage)) {
                // The rate is formatted the same way as the price, so "0.456" becomes "0.46".
                rage = df.format(Float.parseFloat(rage));
            }
            mStockHqModel.setDrift_rate(!TextUtils.isEmpty(rage) ? rage : "");
        }
    }


    /**
     * Requests live or video info for a circle and author. Both ids go out unchanged, null
     * included, and the payload is forwarded even if it is null.
     */
    public static void videoCircle(String tag, String circle_id, String author_id, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<LiveModel> listener) {
        Observable<DataWrapper<LiveModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .videoCircle(circle_id, author_id, CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<LiveModel, DataWrapper<LiveModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<LiveModel> wrapper) {
                listener.onSuccess(wrapper.getData());
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Sends a uid and pid pair to the APP domain. The reply body is discarded and the listener
     * gets null on success, so the call only signals completion.
     */
    public static void userPlanner(String tag, String uid, String pid, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<Object> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .userPlanner(uid, pid, CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {
            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                listener.onSuccess(null);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Loads the circles a user manages, 15 per page. flow_type is sent as its number in text, and
     * a missing payload becomes NET_CONNECTION_EMPTY.
     */
    public static void getCircleManagerList(String tag, Activity context, ViewModelStoreOwner activity
            , int page, int flow_type, ResponseCallback<MCircleListModel> listener) {
        Observable<DataWrapper<MCircleListModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getCircleManagerList(page + "", 15 + "", CircleUtils.getAppId(context), flow_type + "", CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MCircleListModel, DataWrapper<MCircleListModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<MCircleListModel> wrapper) {
                MCircleListModel circleListModel = wrapper.getData();
                if (circleListModel != null) {
                    listener.onSuccess(circleListModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Joins one circle through the APP domain. Unlike quitCircle, no app id is sent, only the
     * common map.
     */
    public static void joinCircle(String tag, Activity context, ViewModelStoreOwner activity
            , String circleId, ResponseCallback<Boolean> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .joinCircle(circleId == null ? "" : circleId, CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {
            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                listener.onSuccess(true);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Joins several circles in one request by sending all their ids as one comma-separated string.
     */
    public static void batchJoinCircle(String tag, Activity context, ViewModelStoreOwner activity
            , List<String> circleIds, ResponseCallback<Boolean> listener) {
        // The id string is built by hand: ["11","12","13"] becomes "11,12,13", a single id is sent
        // alone, and a null or empty list sends an empty string. A null element would appear as
        // the text null.
        String id = "";
        if (circleIds != null) {
            for (int i = 0; i < circleIds.size(); i++) {
                if (i == circleIds.size() - 1) {
                    id += circleIds.get(i);
                } else {
                    id += circleIds.get(i) + ",";
                }
            }
        }
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .batchJoinCircle(id, CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {
            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                listener.onSuccess(true);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Leaves a circle. A null id is sent as empty, and success is reported as true without reading
     * the reply.
     */
    public static void quitCircle(String tag, Activity context, ViewModelStoreOwner activity
            , String circleId, ResponseCallback<Boolean> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .quitCircle(circleId == null ? "" : circleId, CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {
            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                listener.onSuccess(true);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Sends the app id, the tag argument and a fixed "1" along with the common map. The hot-circle
     * model is forwarded as received.
     */
    public static void searchHotCircle(String tag, String title, Activity context, ViewModelStoreOwner activity
            , ResponseCallback<MCircleHotModel> listener) {
        Observable<DataWrapper<MCircleHotModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .searchHotCircle(CircleUtils.getAppId(context), tag, "1", CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MCircleHotModel, DataWrapper<MCircleHotModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<MCircleHotModel> wrapper) {
                listener.onSuccess(wrapper.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Fetches the gift catalogue from the APP domain for the current app id and forwards the
     * MGiftDataModel payload unchanged.
     */
    public static void getGiftList(String tag, Activity context, ViewModelStoreOwner activity, ResponseCallback<MGiftDataModel> listener) {
        Observable<DataWrapper<MGiftDataModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .getGiftList(CircleUtils.getAppId(context), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<MGiftDataModel, DataWrapper<MGiftDataModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<MGiftDataModel> wrapper) {
                listener.onSuccess(wrapper.data);
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Checks a purchase by id. Success here also requires the wrapper code to equal "0". Any other
     * code, or a null wrapper, is reported as failure -1 with an empty description, so the
     * listener gets true only for code "0".
     */
    public static void hasBuySilkId(String tag, String id, Activity context, ViewModelStoreOwner activity, ResponseCallback<Object> listener) {
        Observable<DataWrapper<Object>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .hasBuySilkId(id, CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<Object, DataWrapper<Object>>(null) {
            @Override
            public void onSuccess(DataWrapper<Object> wrapper) {
                if (wrapper != null && "0".equals(wrapper.getCode())) {
                    listener.onSuccess(true);
                } else {
                    listener.onFailure(-1, "");
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Pages through recommended circles, with page and number converted by String.valueOf. A null
     * payload is reported as NET_CONNECTION_EMPTY.
     */
    public static void getRecommendList(String tag, Activity context, ViewModelStoreOwner activity, int page, int number, ResponseCallback<RecommendCircleListModel> listener) {
        Observable<DataWrapper<RecommendCircleListModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APIC1)
                .getRecommendList(String.valueOf(page), String.valueOf(number), CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<RecommendCircleListModel, DataWrapper<RecommendCircleListModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<RecommendCircleListModel> wrapper) {
                RecommendCircleListModel circleListModel = wrapper.getData();
                if (circleListModel != null) {
                    listener.onSuccess(circleListModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }


    /**
     * Fetches a coin balance model. This is the only method here whose success path also checks
     * the listener for null, so a null listener is tolerated on both paths.
     */
    public static void getYingCoins(String tag, Activity context, ViewModelStoreOwner activity, ResponseCallback<CoinsModel> listener) {
        Observable<DataWrapper<CoinsModel>> data = ApiClientFactory.create(CircleApi.class, Domain.APP)
                .getYingCoins(CircleUtils.getCommenMap(context));
        DataViewModel.build(activity).loadAutoSwitchThread(data, new IViewDefImpl<CoinsModel, DataWrapper<CoinsModel>>(null) {
            @Override
            public void onSuccess(DataWrapper<CoinsModel> wrapper) {
                if (listener != null) {
                    listener.onSuccess(wrapper.data);
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }


    /**
     * Builds, but does not send, a request for one circle's settings; the caller runs the returned
     * LCSNetRequest. A null circle_id becomes an empty string, and the fixed address goes through
     * UrlHelper.buildUrl first.
     */
    public static LCSNetRequest<CircleSettingWrapperModel> getCircleInfo(Context context, String circle_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circle_id", circle_id == null ? "" : circle_id);
        params.put("appid", CircleUtils.getAppId(context));
        // The TypeToken keeps the generic argument, so the body parses into
        // DataWrapper<CircleSettingWrapperModel>.
        Type type = new TypeToken<DataWrapper<CircleSettingWrapperModel>>() {
        }.getType();

        return new LCSNetRequest<CircleSettingWrapperModel>(context, UrlHelper.buildUrl("http://api.circle.example/app/infoCircle"), params, type);
    }

    /**
     * Fetches a planner's answer for one item. mViewModel owns the request, while activity only
     * supplies the common parameters. As in hasBuySilkId, only wrapper code "0" passes the data
     * on; any other code gives failure -1 with an empty description.
     */
    public static void teacherAnswers(String tag, String plannerId, String in_id, Activity activity, ViewModelStoreOwner mViewModel, ResponseCallback<MQuickQuestion> listener) {
        Observable<DataWrapper<MQuickQuestion>> data = ApiClientFactory.create(CircleApi.class, Domain.APP).teacherAnswers(plannerId, in_id, CircleUtils.getCommenMap(activity));
        DataViewModel.build(mViewModel).loadAutoSwitchThread(data, new IViewDefImpl<MQuickQuestion, DataWrapper<MQuickQuestion>>(null) {

            @Override
            public void onSuccess(DataWrapper<MQuickQuestion> wrapper) {
                if (wrapper != null && "0".equals(wrapper.getCode())) {
                    listener.onSuccess(wrapper.data);
                } else {
                    listener.onFailure(-1, "");
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (listener != null) {
                    listener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Serializes the comment model with a new Gson instance and hands the JSON to the shared
     * websocket manager. The result arrives through onHttpCallBack, not a ResponseCallback, and
     * this method returns without waiting for it.
     */
    public static void circleComment(Context context, CircleDetailListPresenter.SendCommentModel sendCommentModel, OnSendMessageCallBack onHttpCallBack) {
        LcsWebSocketManager.getInstance().sendMessage(new Gson().toJson(sendCommentModel), onHttpCallBack);
    }

}
