/*
 * Gathers the discover and home screen network calls into static helpers, each of which builds one
 * request, sends it and reports the outcome through a single ResponseCallback. Most methods follow
 * the same path. They get a service from ApiClientFactory for a chosen Domain, add the common
 * parameter map from ModuleProtocolUtils, and hand the call to a DataViewModel built from the
 * owner. onError then forwards the code and message, and onSuccess unwraps the DataWrapper
 * payload. Two methods take other paths: one sends a Volley request registered under a tag, and
 * one subscribes to an Rx observable bound to a LifecycleOwner. Two static cursor strings persist
 * between calls so that paged feeds continue where the last response ended, and a refresh flag
 * clears them first.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi_discover.common.DiscoverUtils;
import com.sina.licaishi_discover.model.AppPolicyModel;
import com.sina.licaishi_discover.model.ChanceIndexModel;
import com.sina.licaishi_discover.model.ColumnAuthorModel;
import com.sina.licaishi_discover.model.DiscoverNoticeModel;
import com.sina.licaishi_discover.model.DiscoverTopLinModel;
import com.sina.licaishi_discover.model.DiscoverZan;
import com.sina.licaishi_discover.model.HomeIndexModel;
import com.sina.licaishi_discover.model.HomeLiveSettingModel;
import com.sina.licaishi_discover.model.HomeMsgReplyModel;
import com.sina.licaishi_discover.model.InvertConsultCollectionModel;
import com.sina.licaishi_discover.model.LcsHomeBigShotModel;
import com.sina.licaishi_discover.model.MainSubjectsModel;
import com.sina.licaishi_discover.model.MyCourseModel;
import com.sina.licaishi_discover.model.SpecialColumnModel;
import com.sina.licaishi_discover.model.StockIntelligenceModel;
import com.sina.licaishi_discover.model.SubjectHeaderModel;
import com.sina.licaishi_discover.model.TopicCommentModel;
import com.sina.licaishi_discover.model.UserStocksNewBean;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_discover.model.WealthCollegeZoneModel;
import com.sina.licaishi_discover.model.WealthCollegeZoneMore;
import com.sina.licaishi_discover.model.WelfareModel;
import com.sina.licaishi_library.model.CourseVideoLivePlannerModel;
import com.sina.licaishi_library.model.DiscPagerFeedListResult;
import com.sina.licaishi_library.model.DiscPagerPlannerListResult;
import com.sina.licaishi_library.model.DiscPagerStockInfo;
import com.sina.licaishi_library.model.DiscPagerStockListResult;
import com.sina.licaishi_library.model.HotTopicModel;
import com.sina.licaishi_library.model.NewsAttModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.ReCommendNewModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyClient;
import com.pelrezo.framework.util.TimeUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.ObservableSubscribeProxy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * 将所有发现页面接口放在一起
 */
public class DiscoverApis {
    /**
     * Cursor for the recommendation feed. getNewHomeReCommendList clears it on refresh, and each
     * successful response of that method or of getStockArguments replaces it with last_ids. Both
     * methods therefore write the same value, and the next feed request sends whichever was stored
     * last.
     */
    public static String lastId = "";
    /**
     * Cursor shared by getHomeAttentionList and getStockDynamicList. Both clear it on refresh,
     * send it with the request and replace it with the lastIds of the response. Because the field
     * is static, a page loaded by one of the two methods changes the cursor the other sends next,
     * for every caller in the process.
     */
    public static String lastIds = "";

    /**
     * 获取发现页推荐栏目
     */
    public static void getDiscoverPagerList(String tag, ViewModelStoreOwner owner, Activity act, String code, int page, final ResponseCallback<List<ReCommendModel>> callback) {
        // Sends the common parameters, the column code, the page number as text and a fixed page
        // size of "10"; page 3 is sent as "3". The callback receives only the inner list of the
        // feed result, not the wrapper around it.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getDiscoverPagerList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), code, String.valueOf(page), "10"), new DataCallback<DiscPagerFeedListResult, DataWrapper<DiscPagerFeedListResult>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<DiscPagerFeedListResult> listDataWrapper) {

                // Both the wrapper and its payload must be present. If either is null, the caller
                // gets code -1 with a fixed parse-failure message instead of a list.
                if (listDataWrapper != null && listDataWrapper.getData() != null) {
                    callback.onSuccess(listDataWrapper.getData().data);
                } else {
                    callback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取发现页投顾列表
     */
    public static void getDiscoverPagerListPlanner(String tag, ViewModelStoreOwner owner, Activity act, int page, final ResponseCallback<List<CourseVideoLivePlannerModel>> callback) {
        // Same pattern as the feed call, but a fixed type argument "3" takes the place of a
        // caller-supplied code, with the page sent as text and a page size of "10".
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getDiscoverPagerListPlanner(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "3", String.valueOf(page), "10"), new DataCallback<DiscPagerPlannerListResult, DataWrapper<DiscPagerPlannerListResult>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<DiscPagerPlannerListResult> listDataWrapper) {
                // A missing wrapper or payload is reported as failure -1; otherwise only the
                // planner list inside the result is passed on.
                if (listDataWrapper != null && listDataWrapper.getData() != null) {
                    callback.onSuccess(listDataWrapper.getData().data);
                } else {
                    callback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取股票
     */
    public static void getDiscoverPagerListStocks(String tag, ViewModelStoreOwner owner, Activity act, int page, final ResponseCallback<List<DiscPagerStockInfo>> callback) {
        // Stock list request with the fixed type argument "4". It returns DiscPagerStockInfo
        // entries taken from the data list of the result.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getDiscoverPagerListStocks(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "4", String.valueOf(page), "10"), new DataCallback<DiscPagerStockListResult, DataWrapper<DiscPagerStockListResult>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<DiscPagerStockListResult> listDataWrapper) {
                // The same two-level null check as the feed and planner calls decides between
                // success and failure -1.
                if (listDataWrapper != null && listDataWrapper.getData() != null) {
                    callback.onSuccess(listDataWrapper.getData().data);
                } else {
                    callback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取首页配置
     */
    public static void getHomeData(FragmentActivity owner, final ResponseCallback<HomeIndexModel> listener) {
        // Start-of-use time sent with the home configuration request, as a string of epoch
        // seconds.
        String startAppTime = "";
        try {
            // Reads the stored first-use time, which is null when the key is absent, and converts
            // it with TimeUtils.toTimestamp. Any exception thrown here lands in the catch below,
            // so a bad stored value never stops the request.
            startAppTime = TimeUtils.toTimestamp(owner.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_PRIVATE).getString("first_use_time", null));
            // An empty result falls back to the current time in whole seconds. For example,
            // 12,345,678 ms since the epoch gives 12345678 / 1000 = 12345, which is sent as
            // "12345".
            if (TextUtils.isEmpty(startAppTime)) {
                startAppTime = String.valueOf(System.currentTimeMillis() / 1000);
            }
        } catch (Exception e) {
            startAppTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
        // Uses the SIMPLEHOST domain, with the activity acting as both ViewModel owner and
        // protocol context. The time goes first and the common parameters last, matching this
        // service method's parameter order.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getHomeData(startAppTime, ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams()), new DataCallback<HomeIndexModel, DataWrapper<HomeIndexModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<HomeIndexModel> listDataWrapper) {
                // A null wrapper is not treated as an error here: the listener gets
                // onSuccess(null), so callers must handle a null model. A present wrapper passes
                // its payload on even when that payload is null.
                if (listDataWrapper != null) {
                    listener.onSuccess(listDataWrapper.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 添加主题包点赞
     */
    public static void addSubjectNum(String tag, final ViewModelStoreOwner owner, Activity act, String subject_id, final ResponseCallback<String> callback) {
        // Praise call for a subject, with a fixed type argument "2" followed by the subject id.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).addSubjectNum(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "2", subject_id), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                // Passes the string payload straight through; neither the wrapper nor the payload
                // is checked.
                callback.onSuccess(value.getData());
            }
        });
    }

    /***
     * 用户查看动态评论回复消息接口
     */
    public static void getHomeMsgData(String tag, ViewModelStoreOwner owner, Activity act, final ResponseCallback<HomeMsgReplyModel> listener) {
        // Fetches the reply-message summary using only the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getHomeMsgData(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams()), new DataCallback<HomeMsgReplyModel, DataWrapper<HomeMsgReplyModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<HomeMsgReplyModel> listDataWrapper) {
                // A null wrapper maps to onSuccess(null) rather than a failure, the same
                // convention as getHomeData.
                if (listDataWrapper != null) {
                    listener.onSuccess(listDataWrapper.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /***
     * 获取私教课视频数据
     */
    public static void getHomeMarketData(String requestTag, ViewModelStoreOwner owner, Activity act, String pagerId, final ResponseCallback<HomeIndexModel> listener) {
        // Unlike the neighbouring calls, this builds the service with createRxService. It passes a
        // fixed type "8", the caller's pagerId as the page, a size of "10" and a trailing true.
        // The result is read as a HomeIndexModel, the same model the home configuration uses.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createRxService(LcsHomeAPI.class, Domain.APP).getHomeMarketData(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "8", pagerId, "10", true), new DataCallback<HomeIndexModel, DataWrapper<HomeIndexModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<HomeIndexModel> listDataWrapper) {
                // A null wrapper again becomes onSuccess(null), so the caller cannot tell an empty
                // response from an empty model.
                if (listDataWrapper != null) {
                    listener.onSuccess(listDataWrapper.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 根据首页配置获取首页栏目数据
     */
    public static void getHomeAttentionList(String tag, ViewModelStoreOwner owner, Activity act, boolean isRefresh, String code, final ResponseCallback<ArrayList<ReCommendModel>> listener) {
        // A refresh clears the shared lastIds before the request is built, so the server receives
        // an empty cursor. Without the flag, the cursor left by the previous response is sent
        // instead.
        if (isRefresh) {
            lastIds = "";
        }
        // The response is a PageDataWrapper around the list, which carries both the items and the
        // next cursor.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getHomeAttentionList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), lastIds, code), new DataCallback<PageDataWrapper<ArrayList<ReCommendModel>>, DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>> listDataWrapper) {
                if (listDataWrapper != null) {
                    ArrayList<ReCommendModel> datas = listDataWrapper.getData().data;
                    // Copies the server time of the whole response onto the first item only, so
                    // later items keep their own system_time. A null or empty list skips this
                    // step.
                    if (datas != null && datas.size() > 0){
                        datas.get(0).system_time = listDataWrapper.getSys_time();
                    }

                    listener.onSuccess(listDataWrapper.getData().getData());
                    // The cursor is updated only after the listener has run. Code inside onSuccess
                    // that starts the next page at once therefore still sends the old lastIds
                    // value.
                    lastIds = listDataWrapper.getData().lastIds;
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取栏目作者
     */
    public static void getColumnAuthor(FragmentActivity owner, final ResponseCallback<ColumnAuthorModel> listener) {
        // Column author request on SIMPLEHOST, using only the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getColumnAuthor(ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams()), new DataCallback<ColumnAuthorModel, DataWrapper<ColumnAuthorModel>>() {

            @Override
            public void onError(int code, String error) {
                // The error path checks for a null listener, but the success path below calls the
                // listener directly, so a listener is still required whenever a response arrives.
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<ColumnAuthorModel> dataWrapper) {
                if (dataWrapper != null) {
                    listener.onSuccess(dataWrapper.getData());
                } else {
                    // A null wrapper becomes failure -1 with a fixed load-failure message.
                    listener.onFailure(-1, "数据加载失败");
                }
            }
        });
    }

    /**
     * 上报快讯tab页面访问
     */
    public static void reportFlashNewsVisit(String lifecycle_tag, ViewModelStoreOwner owner, Activity act) {
        // Fire-and-forget visit report: the event name is a fixed label and both extra fields are
        // empty strings.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).report(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "资讯_快讯tab页面访问", "", ""), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            // Both handlers are empty, so neither a failure nor a response reaches the caller.
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {

            }
        });
    }

    /**
     * 上报首页tab访问
     */
    public static void reportHomePageTabVisit(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, String tag_ids, String type) {
        // Tab visit report in which the caller's type becomes the event name and tag_ids goes in
        // the last field, with the middle field left empty. The argument order differs from
        // reportHomePageVisit, which puts tag_ids in the middle and type last.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).report(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), type, "", tag_ids), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {

            }
        });
    }

    /**
     * 上报主页访问量
     */
    public static void reportHomePageVisit(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, String tag_ids, String type) {
        // Sends a fixed event label with tag_ids and type in the two trailing fields; the result
        // is ignored, like the other reports.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).report(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "主页访问量", tag_ids, type), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {

            }
        });
    }

    /**
     * 上报视频播放量
     */
    public static void reportVideoPlay(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, String tag_ids, String type) {
        // Video play report with the same shape as reportHomePageVisit, but with its own fixed
        // label; both handlers are empty.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).report(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "视频播放量", tag_ids, type), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {

            }
        });
    }


    /**
     * 获取主题包数据
     */
    public static void getAllSubjects(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, int page, final ResponseCallback<MainSubjectsModel> listener) {
        // Subject list request with a fixed type "1", the page number as text and a page size of
        // "14", larger than the 10 used by the feed lists.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getAllSubjects(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "1", String.valueOf(page), "14"), new DataCallback<MainSubjectsModel, DataWrapper<MainSubjectsModel>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<MainSubjectsModel> v) {
                // Requires both the wrapper and the model; otherwise the listener gets failure -1.
                if (v != null && v.getData() != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取主题包头数据
     */
    public static void getSubjectHeader(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, String subject_id, final ResponseCallback<SubjectHeaderModel> listener) {
        // Header for a single subject id; the same non-null check on wrapper and payload applies
        // below.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getSubjectHeader(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), subject_id), new DataCallback<SubjectHeaderModel, DataWrapper<SubjectHeaderModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<SubjectHeaderModel> v) {
                if (v != null && v.getData() != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取主题包内容数据
     */
    public static void getSubjectContents(String lifecycle_tag, ViewModelStoreOwner owner, Activity act, String subject_id, String refrence, String lastid, final ResponseCallback<JSONObject> listener) {
        // Contents of a subject, paged by the caller-supplied lastid and refrence values rather
        // than a static cursor. Separate subject screens therefore do not share paging state.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getSubjectContents(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), subject_id, refrence, lastid), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> v) {
                // The payload stays an untyped JSONObject, and parsing it into models is left to
                // the caller.
                if (v != null && v.getData() != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 主题包中点赞
     */
    public static void viewPraise(FragmentActivity owner, String objId, String type, final ResponseCallback<String> listener) {
        // Praise request for an object id and type. The FragmentActivity serves both as ViewModel
        // owner and as the context for the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).viewPraise(ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams(), objId, type), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                // Passes the payload string through, with no wrapper check.
                listener.onSuccess(value.getData());
            }
        });
    }

    /**
     * 大V动态数据
     */
    public static void getBigshotDynamicData(FragmentActivity owner, int page, final ResponseCallback<LcsHomeBigShotModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(owner);
        // The first argument is an empty string, followed by the page and a fixed size of 10. Both
        // are passed as ints rather than strings, and the common parameters come last for this
        // SIMPLEHOST method.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getBigshotDynamicData("", page, 10, ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams()), new DataCallback<LcsHomeBigShotModel, DataWrapper<LcsHomeBigShotModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<LcsHomeBigShotModel> listDataWrapper) {
                // A null wrapper yields onSuccess(null) instead of a failure.
                if (listDataWrapper != null) {
                    listener.onSuccess(listDataWrapper.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 机会首页数据
     */
    public static void getChanceData(FragmentActivity owner, final ResponseCallback<ChanceIndexModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(owner);
        // Opportunity home data, using only the common parameters. A null wrapper again produces
        // onSuccess(null) rather than a failure.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getChanceData(ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams()), new DataCallback<ChanceIndexModel, DataWrapper<ChanceIndexModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<ChanceIndexModel> listDataWrapper) {
                if (listDataWrapper != null) {
                    listener.onSuccess(listDataWrapper.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 获取自选股票列表并保存到公共配置
     */
    public static void getStorkList(String lifecycle_tag, ViewModelStoreOwner owner, final Activity act, final ResponseCallback<String> listener) {
        // Requests a stock list from the APIC1 domain, passing the fixed list name "optional".
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APIC1).getStorkList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "optional"), new DataCallback<String, DataWrapper<String>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> v) {
                String markets = v.getData();
                // Saves the returned string through the app-wide common protocol under type 25,
                // where other parts of the app can read it.
                ModuleProtocolUtils.getBaseApp(act).getCommonModuleProtocol().saveCommonType(25, v.getData());
            }
        });
    }

    /**
     * 换一批
     */
    public static void getHomeDiscoverTopLin(String tag, ViewModelStoreOwner owner, Activity act, String tag_ids, String page, String count, final ResponseCallback<DiscoverTopLinModel> listener) {
        // The server returns a bare list of DataBean items, and onSuccess wraps it in a new
        // DiscoverTopLinModel so the caller gets a single model. page and count are passed through
        // unchanged as strings.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getHomeDiscoverTopLin(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), tag_ids, page, count), new DataCallback<List<DiscoverTopLinModel.DataBean>, DataWrapper<List<DiscoverTopLinModel.DataBean>>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<List<DiscoverTopLinModel.DataBean>> value) {
                listener.onSuccess(new DiscoverTopLinModel(value.getData()));
            }
        });
    }

    /**
     * 获取点赞数据
     */
    public static void getHomeDiscoverZan(String tag, String type, String v_id, String pkg_id, Activity act, final ResponseCallback<DiscoverZan> listener) {
        // Builds a full URL by hand instead of using a service interface: the base URL plus the
        // viewPraise path, then the common query parameters added by DiscoverUtils.
        Uri.Builder builder = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(act) + "viewPraise").buildUpon(), act);
        // Uri.Builder percent-encodes each value, so ids containing reserved characters arrive
        // intact; the version parameter is fixed at v2.
        builder.appendQueryParameter("type", type).appendQueryParameter("v_id", v_id).appendQueryParameter("pkg_id", pkg_id).appendQueryParameter("version", "v2");
        // Sends through the Volley client with the shared headers, maps the JSON object into
        // DiscoverZan through the TypeToken, and registers the request under tag. No ViewModel
        // owner is involved on this path.
        VolleyManager.getInstance().newRequest().setHeaders(DiscoverUtils.getHeader(FrameworkApp.getInstance()).getHeaders()).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DiscoverZan>() {
        }).execute(tag, new RequestCallback<DiscoverZan>() {
            @Override
            public void onRequestError(int code, String error) {
                // Volley errors are forwarded unchanged, and a parsed DiscoverZan goes straight to
                // onSuccess.
                listener.onFailure(code, error);
            }

            @Override
            public void onRequestSuccess(DiscoverZan zan) {
                listener.onSuccess(zan);
            }
        });
    }

    /**
     * 新换一批
     */
    public static void getNewHomeReCommendList(String tag, ViewModelStoreOwner owner, Activity act, boolean isRefresh, String code, final ResponseCallback<ReCommendNewModel> listener) {
        // A refresh resets the shared lastId so the server gets an empty cursor; a fixed "2" is
        // sent as the last argument.
        if (isRefresh) {
            lastId = "";
        }
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getNewHomeReCommendList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), lastId, code, "2"), new DataCallback<ReCommendNewModel, DataWrapper<ReCommendNewModel>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<ReCommendNewModel> listDataWrapper) {
                if (listDataWrapper != null) {
                    // The listener receives the model first; only then is the static cursor
                    // replaced with that model's last_ids.
                    listener.onSuccess(listDataWrapper.getData());
                    lastId = listDataWrapper.getData().last_ids;
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取资讯关注列表
     */
    public static void getNewsAttentionList(String tag, final LifecycleOwner owner, Activity act, String lastIds, String goodlastIds, final ResponseCallback<NewsAttModel> listener) {
        // Starts from the common parameter map and adds at most one cursor key. lastIds wins when
        // both are given, goodlastIds is sent as last_id only when lastIds is empty, and neither
        // key is added when both are empty or null.
        Map<String, String> map = ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams();
        if (!TextUtils.isEmpty(lastIds)) {
            map.put("lastIds", lastIds);
        } else if (!TextUtils.isEmpty(goodlastIds)) {
            map.put("last_id", goodlastIds);
        }
        ((ObservableSubscribeProxy) ApiClientFactory.createRxService(LcsHomeAPI.class, Domain.APP).getNewsAttentionList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))))
                .subscribe((Consumer<DataWrapper>) v -> {
                            // Subscribes on the io scheduler, delivers on the main thread, and is
                            // disposed through AutoDispose according to the owner's lifecycle,
                            // after which neither consumer runs. The raw DataWrapper payload is
                            // cast to NewsAttModel here.
                            if (v != null) {
                                listener.onSuccess((NewsAttModel) v.getData());
                            } else {
                                listener.onFailure(-1, "解析失败");
                            }
                        },
                        (Consumer<Throwable>) e -> {
                            // Any stream error becomes failure -1 with the throwable's message,
                            // which can be null.
                            listener.onFailure(-1, e.getMessage());
                        });

    }

    /**
     * 股票卡片
     */
    public static void getStockArguments(String tag, ViewModelStoreOwner owner, Activity act, String timestamp, String code, final ResponseCallback<ReCommendNewModel> listener) {
        // Stock card request on SIMPLEHOST, carrying the caller's timestamp and code.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getStockArguments(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), timestamp, code), new DataCallback<ReCommendNewModel, DataWrapper<ReCommendNewModel>>() {
            @Override
            public void onError(int i, String s) {
                listener.onFailure(i, s);
            }

            @Override
            public void onSuccess(DataWrapper<ReCommendNewModel> value) {
                if (value != null && value.getData() != null) {
                    listener.onSuccess(value.getData());
                    // Also overwrites the static lastId used by getNewHomeReCommendList. The next
                    // non-refresh recommendation request therefore continues from this stock card
                    // response's cursor.
                    lastId = value.getData().last_ids;
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 根据股票代码获取个股动态列表
     */
    public static void getStockDynamicList(String uniqueTag, ViewModelStoreOwner owner, Activity act, boolean isRefresh, final String stock_code, int page, final ResponseCallback<ArrayList<ReCommendModel>> listener) {
        // A refresh clears the same lastIds field that getHomeAttentionList uses.
        if (isRefresh) {
            lastIds = "";
        }
        // Sends both the shared cursor and an explicit page number (page 2 as "2"), together with
        // the stock code.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getStockDynamicList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), lastIds, stock_code, Integer.toString(page)), new DataCallback<PageDataWrapper<ArrayList<ReCommendModel>>, DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>> value) {
                if (value != null) {
                    ArrayList<ReCommendModel> data = value.getData().data;
                    // Stamps the response's server time onto the first item only, as in
                    // getHomeAttentionList; a null or empty list is left alone.
                    if (data!=null && data.size()>0){
                        data.get(0).system_time = value.getSys_time();
                    }
                    listener.onSuccess(value.getData().getData());
                    // As in getHomeAttentionList, the cursor is replaced only after the listener
                    // has returned.
                    lastIds = value.getData().lastIds;
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取指定课程组合的课程列表
     */
    public static void getPlannerCourse(String tag, ViewModelStoreOwner owner, Activity act, String lastId, String plannerId, final ResponseCallback<MyCourseModel> listener) {
        // Course list for one planner, sending plannerId, the caller's lastId and a page size of
        // "20". The lastId parameter shadows the static field, so the static cursor is neither
        // read nor changed here.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getPlannerCourse(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), plannerId, lastId, "20"), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {
                // Takes the my_course object out of the raw JSON and converts it with fastjson's
                // toJavaObject; the other keys in the response are dropped.
                MyCourseModel myCourseModel = value.getData().getJSONObject("my_course").toJavaObject(MyCourseModel.class);
                listener.onSuccess(myCourseModel);
            }
        });
    }

    /**
     * 视频列表
     */
    public static void getVideoList(String tag, ViewModelStoreOwner owner, Activity act, String lastIds, String mobi, String system_time, final ResponseCallback<VideoModel> listener) {
        // Each null text argument is replaced by an empty string before sending, and the fixed "1"
        // comes first after the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getVideoList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "1", mobi == null ? "" : mobi, lastIds == null ? "" : lastIds, system_time == null ? "" : system_time), new DataCallback<VideoModel, DataWrapper<VideoModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);

            }

            @Override
            public void onSuccess(DataWrapper<VideoModel> value) {

                listener.onSuccess(value.getData());
            }
        });
    }

    /**
     * 获取用户持仓股票卡片列表
     */
    public static void getIndexUserStockCard(String tag, ViewModelStoreOwner owner, Activity act, final ResponseCallback<List<StockIntelligenceModel>> listener) {
        // Holding stock cards, using only the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getIndexUserStockCard(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams()), new DataCallback<List<StockIntelligenceModel>, DataWrapper<List<StockIntelligenceModel>>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<List<StockIntelligenceModel>> value) {
                // A null wrapper yields onSuccess(null), so the caller must treat null and an
                // empty list alike.
                if (value != null) {
                    listener.onSuccess(value.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 根据股票代码改仓位
     */
    public static void doStockCardAction(String tag, ViewModelStoreOwner owner, Activity act, @NonNull StockIntelligenceModel model, int action, final ResponseCallback<DataWrapper> listener) {
        // Derives five request fields from the model: symbol and optional guidance, then action,
        // tag type and symbol type converted to decimal strings (action 1 becomes "1"). The model
        // must be non-null because its getters run before the request is sent.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).doStockCardAction(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), model.getSymbol(), model.getOptional_guidance(), Integer.toString(action), Integer.toString(model.getTag_type()), Integer.toString(model.getSymbol_type())), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                // Hands the whole DataWrapper to the caller rather than its payload; a null
                // wrapper is passed on as null.
                if (value != null) {
                    listener.onSuccess(value);
                } else {
                    listener.onSuccess(null);
                }

            }
        });
    }

    /**
     * 获取首页直播配置
     */
    public static void getLiveSetting(FragmentActivity owner, final ResponseCallback<HomeLiveSettingModel> listener) {
        // Live settings for the home screen, using only the common parameters.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getHomeLiveSetting(ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams()), new DataCallback<HomeLiveSettingModel, DataWrapper<HomeLiveSettingModel>>() {
            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<HomeLiveSettingModel> value) {
                // When either the listener or the wrapper is null, nothing is called, so a caller
                // waiting on this method gets no callback at all for an empty response.
                if (listener != null && value != null) {
                    listener.onSuccess(value.getData());
                }
            }
        });
    }

    /**
     * 获取所有数据
     */
    public static void getInvertConsultPageData(FragmentActivity owner, String start_item_id, String start_time, String view_state, String page_size, final ResponseCallback<InvertConsultCollectionModel> listener) {
        // Reads the common parameters into a local first. Here they are the last argument, after
        // the start item id, start time, view state and page size.
        Map<String, String> commenParams = ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams();
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getInvertConsultPageData(start_item_id, start_time, view_state, page_size, commenParams), new DataCallback<InvertConsultCollectionModel, DataWrapper<InvertConsultCollectionModel>>() {

            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<InvertConsultCollectionModel> v) {
                // A null wrapper becomes failure -1 with a fixed load-failure message.
                if (v != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "数据加载失败");
                }
            }
        });
    }

    /**
     * 获取电台列表
     */
    public static void getRadioList(FragmentActivity owner, String start_item_id, String cid, final ResponseCallback<InvertConsultCollectionModel> listener) {
        // The radio list shares the InvertConsultCollectionModel result type with the page data
        // call above, sending a start item id and a cid.
        Map<String, String> commenParams = ModuleProtocolUtils.getCommonModuleProtocol(owner).getCommenParams();
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.SIMPLEHOST).getRadioList(start_item_id, cid, commenParams), new DataCallback<InvertConsultCollectionModel, DataWrapper<InvertConsultCollectionModel>>() {

            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<InvertConsultCollectionModel> v) {
                // Same null handling as getInvertConsultPageData: a null wrapper becomes failure
                // -1.
                if (v != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "数据加载失败");
                }
            }
        });
    }

    /**
     * 获取我的福利
     */
    public static void getMyWelfareList(String tag, ViewModelStoreOwner owner, Activity act, final ResponseCallback<List<WelfareModel>> listener) {
        // Welfare list; the payload list is forwarded without a wrapper check.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getMyWelfareList(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams()), new DataCallback<List<WelfareModel>, DataWrapper<List<WelfareModel>>>() {

            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<List<WelfareModel>> v) {
                listener.onSuccess(v.getData());
            }
        });
    }

    /**
     * 兑换福利
     */
    public static void exchangeWelfare(String tag, ViewModelStoreOwner owner, Activity act, String id, final ResponseCallback<String> listener) {
        // Exchanges the welfare item with the given id and forwards the response string as it is.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).exchangeWelfare(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), id), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                listener.onSuccess(value.getData());
            }
        });
    }

    /**
     * 获取专栏
     */
    public static void getSpecialColumn(String tag, ViewModelStoreOwner owner, Activity act, String id, int page, final ResponseCallback<SpecialColumnModel> listener) {
        // Special column by id, with the page number sent as text.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getSpecialColumn(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), id, String.valueOf(page)), new DataCallback<SpecialColumnModel, DataWrapper<SpecialColumnModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<SpecialColumnModel> value) {
                if (value != null) {
                    listener.onSuccess(value.getData());
                } else {
                    // A null wrapper is reported with the framework's empty-connection error code
                    // and description instead of -1.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /***
     * 兑换课程
     */
    public static void exchangeCourse(String tag, ViewModelStoreOwner owner, Activity activity, String id, final ResponseCallback<String> listener) {
        // Course exchange by id; like exchangeWelfare, it forwards the payload string.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).exchangeCourse(ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams(), id), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                listener.onSuccess(value.getData());
            }
        });
    }

    /**
     * 记录动态具体数据点赞情况
     */
    public static void dynamicPraise(FragmentActivity activity, String content_id, String type, final ResponseCallback<String> listener) {
        DataViewModel dataViewModel = DataViewModel.build(activity);
        // Sends content_id and type through a DataViewModel built from the activity, which also
        // supplies the common parameters.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).dynamicPraise(ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams(), content_id, type), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);

            }

            @Override
            public void onSuccess(DataWrapper<String> value) {
                listener.onSuccess(value.getData());
            }
        });
    }

    /**
     * 获取话题二级接口
     */
    public static void getTagSecondPageData(String tag, ViewModelStoreOwner owner, Activity act, String id, String page, String refrence, final ResponseCallback<ReCommendNewModel> listener) {
        // Second-level topic page: id, page and refrence pass through as strings.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getTagSecondPageData(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), id, page, refrence), new DataCallback<ReCommendNewModel, DataWrapper<ReCommendNewModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<ReCommendNewModel> value) {
                // A null wrapper yields onSuccess(null).
                if (value != null) {
                    listener.onSuccess(value.getData());
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 获取财富学院数据
     */
    public static void loadWealthCollegeData(FragmentActivity activity, final ResponseCallback<WealthCollegeZoneModel> listener) {
        // First page of the wealth college data, using only the common parameters; both callback
        // paths allow a null listener.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).loadWealthCollegeData(ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams()), new DataCallback<WealthCollegeZoneModel, DataWrapper<WealthCollegeZoneModel>>() {
            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<WealthCollegeZoneModel> value) {
                // A null wrapper produces no callback at all.
                if (listener != null && value != null) {
                    listener.onSuccess(value.getData());
                }

            }
        });
    }

    /**
     * 加载更多财富学院数据
     */
    public static void loadMoreWealthCollegeData(FragmentActivity activity, String page, final ResponseCallback<WealthCollegeZoneMore> listener) {
        // Next page of the wealth college data, with the page passed as the given text. Null
        // handling is the same as for the first-page call.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).loadMoreWealthCollegeData(ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams(), page), new DataCallback<WealthCollegeZoneMore, DataWrapper<WealthCollegeZoneMore>>() {
            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<WealthCollegeZoneMore> value) {
                if (listener != null && value != null) {
                    listener.onSuccess(value.getData());
                }

            }
        });
    }


    /**
     * 获取财富圈或观点展示配置
     */
    public static void loadFortuneCircleOrViewShowSetting(FragmentActivity activity, final ResponseCallback<JSONObject> listener) {
        // Returns the display setting as raw JSON; as with the wealth college calls, a null
        // wrapper produces no callback.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getFortuneCircleOrViewSetting(ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams()), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> value) {
                if (listener != null && value != null) {
                    listener.onSuccess(value.getData());
                }

            }
        });
    }

    /**
     * 提交话题评论
     */
    public static void submitTopicComment(String tag, ViewModelStoreOwner owner, Activity context, String id, String content, String p_id, final ResponseCallback<TopicCommentModel> listener) {
        // Submits the comment content under topic id, with p_id passed alongside. The response
        // must carry a TopicCommentModel; otherwise the listener gets failure -1.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).submitTopicComment(ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), id, content, p_id), new DataCallback<TopicCommentModel, DataWrapper<TopicCommentModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<TopicCommentModel> v) {
                if (v != null && v.getData() != null) {
                    listener.onSuccess(v.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 接口描述：关注
     *
     * @param tag      标识
     */
    public static void doAttention(String tag, ViewModelStoreOwner owner, Activity context, String id, final ResponseCallback listener) {
        // Follow request with just an id. The raw ResponseCallback is completed with null on
        // success, so the response body is never looked at.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).doAttention(
                ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), id), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> v) {
                listener.onSuccess(null);
            }
        });
    }

    /**
     * 接口描述：关注-取关投顾
     *
     * @param tag      标识
     */
    public static void userPlanner(String tag, ViewModelStoreOwner owner, Activity context, String planner, String type, final ResponseCallback<Object> callback) {
        // Calls the doAttention service method with an extra type argument after the planner id, a
        // different overload from the one in doAttention above. Success again reports null.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).doAttention(
                ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), planner, type), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<String> v) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * 接口描述：获取首页资讯
     *
     * @param tag      标识
     */
    public static void getHomeNewsIndex(String tag, ViewModelStoreOwner owner, Activity context, String cursor, final ResponseCallback<UserStocksNewBean> callback) {
        // Home news from APIC1, sending the cursor and a page size of "15". The returned DataBean
        // list is wrapped in a new UserStocksNewBean.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APIC1).getHomeNewsIndex(
                ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), cursor, "15"), new DataCallback<List<UserStocksNewBean.DataBean>, DataWrapper<List<UserStocksNewBean.DataBean>>>() {

            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<List<UserStocksNewBean.DataBean>> v) {
                callback.onSuccess(new UserStocksNewBean(v.getData()));
            }
        });
    }

    /**
     * 接口描述：获取公告
     *
     * @param tag      标识
     */
    public static void getHomeNotice(String tag, ViewModelStoreOwner owner, Activity context, String status, final ResponseCallback<DiscoverNoticeModel> callback) {
        // Notice list filtered by status. The bare list is wrapped in a DiscoverNoticeModel, as
        // the top-line list is earlier.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APIC1).getHomeNotice(
                ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), status), new DataCallback<List<DiscoverNoticeModel.DataBean>, DataWrapper<List<DiscoverNoticeModel.DataBean>>>() {

            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<List<DiscoverNoticeModel.DataBean>> v) {
                callback.onSuccess(new DiscoverNoticeModel(v.getData()));
            }
        });
    }

    /**
     * 接口描述：获取热门话题列表
     */
    public static void getHotTopicList(String tag, ViewModelStoreOwner owner, Activity context, String start_time, final ResponseCallback<ArrayList<HotTopicModel>> callback) {
        // Hot topics from APIC1, starting at start_time with a size of "10"; only the inner list
        // of the page wrapper reaches the callback.
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APIC1).getHotTopicList(ModuleProtocolUtils.getCommonModuleProtocol(context).getCommenParams(), start_time, "10"), new DataCallback<PageDataWrapper<ArrayList<HotTopicModel>>, DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>>>() {
            @Override
            public void onError(int code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>> value) {
                // A null wrapper becomes failure -1 with the fixed parse-failure message.
                if (value != null) {
                    callback.onSuccess(value.getData().data);
                } else {
                    callback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * 获取应用策略配置
     */
    public static void getAppPolicy(ViewModelStoreOwner owner, Activity act, final ResponseCallback<DataWrapper<AppPolicyModel>> listener) {
        // Policy request with the fixed key "syl_speed".
        DataViewModel.build(owner).loadAutoSwitchThread(ApiClientFactory.createService(LcsHomeAPI.class, Domain.APP).getAppPolicy(ModuleProtocolUtils.getCommonModuleProtocol(act).getCommenParams(), "syl_speed"), new DataCallback<AppPolicyModel, DataWrapper<AppPolicyModel>>() {
            @Override
            public void onError(int code, String error) {
                listener.onFailure(code, error);
            }

            @Override
            public void onSuccess(DataWrapper<AppPolicyModel> value) {
                // Passes the whole DataWrapper to the listener, unlike most methods here, which
                // unwrap the payload.
                listener.onSuccess(value);
            }
        });
    }
}
