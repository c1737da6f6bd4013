/*
 * Wraps the plugin's course, fortune-circle, live and video endpoints as static calls that each
 * finish through a ResponseCallback. Most methods build a CourseUrlApi request with
 * ApiClientFactory for one Domain and attach the shared parameter map from LcsCourseHelper. They
 * then hand the Observable to DataViewModel.build(owner).loadAutoSwitchThread with either an
 * IViewDefImpl or a DataCallback adapter. That adapter unwraps the DataWrapper, or an NDataWrapper
 * for the channel page, and forwards the payload or the error code and message. loadVideoLiveList
 * subscribes with RxJava itself, and saveLastPlayClass only writes the last played class to shared
 * preferences.
 */
package sina.com.cn.courseplugin.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSON;
import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.channnel.model.NChannelCourse;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe;
import sina.com.cn.courseplugin.channnel.model.NDataWrapper;
import sina.com.cn.courseplugin.model.ClassPlayInfo;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.model.CourseBean;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.model.CourseModel;
import sina.com.cn.courseplugin.model.FortuneOrderModel;
import sina.com.cn.courseplugin.model.FreeCourseModel;
import sina.com.cn.courseplugin.model.FurtuneCircleDetailMarketModel;
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.model.LiveSubscribedRspModel;
import sina.com.cn.courseplugin.model.MVideoLive;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;
import sina.com.cn.courseplugin.model.PageListWrapper;
import sina.com.cn.courseplugin.model.RespCourseLiveHall;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.SharedPrefsHelper;

/**
 * 课程相关网络请求
 */
@SuppressWarnings("ALL")
public class CourseRequests {

    /**
     * Requests one page of live-course advance notices and delivers just the item list from the
     * paged wrapper. The page number is the only paging input, and the server decides the page
     * size.
     */
    @SuppressLint("CheckResult")
    public static void loadAdvanceNoticeList(ViewModelStoreOwner viewModelStoreOwner, int pageIndex, final ResponseCallback<List<RespCourseLiveItemModel>> responseCallback) {
        // The int page index goes into the request as a decimal string, so a pageIndex of 3 is
        // sent as "3".
        Observable<DataWrapper<PageListWrapper<RespCourseLiveItemModel>>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getAdvanceNoticeList(pageIndex + "", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<PageListWrapper<RespCourseLiveItemModel>, DataWrapper<PageListWrapper<RespCourseLiveItemModel>>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    // The success path reads data.data.list and calls the callback with no null
                    // check, so this needs a non-null callback and a payload that carries a list.
                    @Override
                    public void onSuccess(DataWrapper<PageListWrapper<RespCourseLiveItemModel>> data) {
                        responseCallback.onSuccess(data.data.list);
                    }
                });
    }

    /**
     * Loads the current user's fortune circles as a plain list, with no paging arguments. It uses
     * the DataCallback adapter, and both outcomes are guarded against a null callback.
     */
    @SuppressLint("CheckResult")
    public static void loadFortuneCircleMine(FragmentActivity activity, final ResponseCallback<List<MyFurtuneCircleModel>> responseCallback) {
        // The parameter map is read straight from the course service here. That is the same source
        // getCommonParams returns, so either form sends identical common fields.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getFortuneCircleMine(LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<List<MyFurtuneCircleModel>, DataWrapper<List<MyFurtuneCircleModel>>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<List<MyFurtuneCircleModel>> result) {
                // result.data is forwarded as it stands, so a response with an empty body reaches
                // the caller as onSuccess(null), not as a failure.
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Loads the first view of one fortune circle, with page index and size chosen by the caller.
     * Later pages of its dynamics or courses are fetched by the lastId cursor methods below, which
     * return the same FurtuneCirlceDetailModel type.
     */
    @SuppressLint("CheckResult")
    public static void loadFortuneCircleDetail(FragmentActivity activity, String circleId, int pageIndex, int pageSize, final ResponseCallback<FurtuneCirlceDetailModel> responseCallback) {
        // Unlike most requests in this class, pageIndex and pageSize are passed to the API as
        // ints, not converted to strings.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getFurtuneCircleDetail(circleId, pageIndex, pageSize, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCirlceDetailModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Fetches the next batch of a circle's dynamics, starting after lastId. The caller supplies
     * the id of the last item it already holds to continue the feed.
     */
    @SuppressLint("CheckResult")
    public static void loadMoreFortuneCircleDynamics(FragmentActivity activity, String circleId, String lastId, final ResponseCallback<FurtuneCirlceDetailModel> responseCallback) {
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getMoreFortuneCircleDynamicList(circleId, lastId, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCirlceDetailModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Cursor paging for a circle's course list works like the dynamics call above and comes back
     * in the same detail model. The caller reads whichever list the server filled.
     */
    @SuppressLint("CheckResult")
    public static void loadMoreFortuneCircleCourses(FragmentActivity activity, String circleId, String lastId, final ResponseCallback<FurtuneCirlceDetailModel> responseCallback) {
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getMoreFortuneCircleCourseList(circleId, lastId, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCirlceDetailModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * The market page of a fortune circle (its market_url), for the page between a circle's link
     * and its detail.
     */
    @SuppressLint("CheckResult")
    public static void loadCircleMarketUrl(FragmentActivity activity, String circleId, final ResponseCallback<FurtuneCircleDetailMarketModel> responseCallback) {
        // This request takes the common parameters through getCommonParams.
        // loadFortuneCircleMarket reads them inline, but both reach the same getCircleMarketUrl
        // endpoint.
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCircleMarketUrl(circleId, getCommonParams()), new DataCallback<FurtuneCircleDetailMarketModel, DataWrapper<FurtuneCircleDetailMarketModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCircleDetailMarketModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Loads one fortune-circle order by id. This is one of the few adapters here that call the
     * IViewDefImpl super methods before notifying the caller.
     */
    @SuppressLint("CheckResult")
    public static void loadCircleOrderDetail(ViewModelStoreOwner viewModelStoreOwner, String orderId, final ResponseCallback<FortuneOrderModel> responseCallback) {
        Observable<DataWrapper<FortuneOrderModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCircleOrderDetail(orderId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<FortuneOrderModel, DataWrapper<FortuneOrderModel>>(null) {
                    // Errors go to the base handler first and then to responseCallback.onFailure,
                    // so a caller waiting on this callback is told when the request fails.
                    @Override
                    public void onError(int code, String messageInfo) {
                        super.onError(code, messageInfo);
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<FortuneOrderModel> data) {
                        super.onSuccess(data);
                        // A null wrapper is dropped without any callback, so a caller waiting on
                        // this request hears nothing when the server returns no wrapper.
                        if (data != null && responseCallback != null) {
                            responseCallback.onSuccess(data.data);
                        }
                    }
                });
    }

    /**
     * Fetches one group inside a circle, identified by both circleId and groupId, and returns the
     * group's item model.
     */
    @SuppressLint("CheckResult")
    public static void loadFortuneCircleGroupDetail(FragmentActivity activity, String circleId, String groupId, final ResponseCallback<FurtuneCircleItemModel> responseCallback) {
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getFurtuneCircleGroupDetail(circleId, groupId, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<FurtuneCircleItemModel, DataWrapper<FurtuneCircleItemModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCircleItemModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Hits the same getCircleMarketUrl endpoint with the same kind of arguments as
     * loadCircleMarketUrl and returns the same model. The two differ only in how the parameter map
     * is obtained.
     */
    @SuppressLint("CheckResult")
    public static void loadFortuneCircleMarket(FragmentActivity activity, String circleId, final ResponseCallback<FurtuneCircleDetailMarketModel> responseCallback) {
        DataViewModel.build(activity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCircleMarketUrl(circleId, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<FurtuneCircleDetailMarketModel, DataWrapper<FurtuneCircleDetailMarketModel>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<FurtuneCircleDetailMarketModel> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }


    /**
     * Loads the live hall page. An empty reply is turned into a failure, so onSuccess only ever
     * receives a non-null RespCourseLiveHall.
     */
    public static void loadLiveHall(ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback<RespCourseLiveHall> responseCallback) {
        Observable<DataWrapper<RespCourseLiveHall>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getLiveHall(getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<RespCourseLiveHall, DataWrapper<RespCourseLiveHall>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<RespCourseLiveHall> data) {
                        // Both a null wrapper and a wrapper with null data map to
                        // NET_CONNECTION_EMPTY, which uses that enum's code and description as the
                        // failure arguments.
                        if (data == null || data.getData() == null) {
                            responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        } else {
                            responseCallback.onSuccess(data.getData());
                        }
                    }
                });
    }

    /**
     * Loads the infinite comment feed for a viewpoint from the APIC1 domain. Only viewpointId and
     * the common parameters are sent with the request.
     */
    public static void loadViewDetailCommentInfinity(ViewModelStoreOwner viewModelStoreOwner, String viewpointId, String oriId, final ResponseCallback<InfinityModel> responseCallback) {
        Observable<DataWrapper<InfinityModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).getViewDetailCommentInfinity(viewpointId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<InfinityModel, DataWrapper<InfinityModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<InfinityModel> data) {
                        if (data.getData() != null) {
                            // The server time travels on the wrapper, not inside the payload, so
                            // it is copied into the model before the model is passed on. Callers
                            // then read it from InfinityModel alone.
                            data.getData().setSys_time(data.sys_time);
                        }
                        // When the payload is null, the time copy is skipped and null is still
                        // delivered through onSuccess.
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }


    /**
     * 用户加入或者取消理财圈
     *
     * @param viewModelStoreOwner
     * @param lcsId
     * @param oriId
     * @param isJoin
     * @param responseCallback
     */
    public static void joinFortuneCircle2(ViewModelStoreOwner viewModelStoreOwner, String lcsId, String oriId, boolean isJoin, final ResponseCallback<Boolean> responseCallback) {
        // The boolean becomes the numeric flag the endpoint takes: isJoin true sends 1 and false
        // sends 0.
        Observable<DataWrapper<Object>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).joinFortuneCircle(lcsId, oriId, isJoin ? 1 : 0, getCommonParams());
        // This adapter is built with the no-argument IViewDefImpl constructor, and both overrides
        // call the super methods before notifying the caller.
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<Object, DataWrapper<Object>>() {
                    @Override
                    public void onError(int code, String messageInfo) {
                        super.onError(code, messageInfo);
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<Object> data) {
                        super.onSuccess(data);
                        if (responseCallback != null) {
                            // Success is reported as a Boolean: true only when the wrapper's code
                            // is exactly the string "0". Any other code, including null, yields
                            // false, because "0".equals(null) is false.
                            responseCallback.onSuccess("0".equals(data.getCode()));
                        }
                    }
                });
    }


    /**
     * 最近一次听课记录的存储键
     */
    private static final String SP_LAST_PLAY_CLASS = "SP_LAST_PLAY_CLASS";

    /**
     * Records the last class played as fastjson JSON under the single key SP_LAST_PLAY_CLASS. Note
     * that lcsId is stored in the info's courseId field. Nothing is sent to the network.
     */
    public static final void saveLastPlayClass(String lcsId, String classId) {
        ClassPlayInfo info = new ClassPlayInfo();
        info.setCourseId(lcsId);
        info.setClassId(classId);
        SharedPrefsHelper.putStringDefault(SP_LAST_PLAY_CLASS, JSON.toJSONString(info));
    }

    // 开始听课
    public static void startCourseRecord2(ViewModelStoreOwner viewModelStoreOwner, String lcsId, String classId, String recordId, final ResponseCallback<String> responseCallback) {
        // The API takes recordId first, then lcsId and classId, which differs from this method's
        // parameter order. Keep the mapping when changing either signature.
        Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).startCourseRecord(recordId, lcsId, classId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    // 上报课程分享成功
    @SuppressLint("CheckResult")
    public static void reportCourseShareSuccess(ViewModelStoreOwner viewModelStoreOwner, String courseId, String shareId, @Nullable final ResponseCallback<ShareModel> responseCallback) {
        // TextUtils.isEmpty is true for null and for "", so a missing courseId or shareId is sent
        // as an empty string, never as null.
        Observable<DataWrapper<ShareModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).CourseShareSuccess(TextUtils.isEmpty(courseId) ? "" : courseId, TextUtils.isEmpty(shareId) ? "" : shareId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<ShareModel, DataWrapper<ShareModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<ShareModel> data) {
                        // The parameter is @Nullable, so the success path checks it before
                        // calling.
                        if (responseCallback != null) {
                            responseCallback.onSuccess(data.getData());
                        }
                    }
                });
    }

    // 请求课程详情
    public static void loadCourseDetail(ViewModelStoreOwner viewModelStoreOwner, String courseId, final ResponseCallback<CourseDetailModel> responseCallback) {
        // Fetches course detail by courseId and forwards data.getData() unchecked. A null payload
        // reaches the caller as onSuccess(null).
        Observable<DataWrapper<CourseDetailModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).ReqCourseDetail(courseId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CourseDetailModel> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }


    public static void loadFortuneCourseDetail(ViewModelStoreOwner viewModelStoreOwner, String lcsId, final ResponseCallback<CourseDetailModel> responseCallback) {
        // Reuses the CourseDetailModel shape for a fortune course looked up by lcsId. The second
        // argument is the fixed literal "1".
        Observable<DataWrapper<CourseDetailModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).ReqFortuneCourseDetail(lcsId, "1", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CourseDetailModel> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    public static void loadFreeCourse(ViewModelStoreOwner viewModelStoreOwner, String lcsId, final ResponseCallback<FreeCourseModel> responseCallback) {
        // Two fixed literals, "1" and "0", follow lcsId in this request. Only lcsId and the common
        // parameters vary per call.
        Observable<DataWrapper<FreeCourseModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).ReqFreeCourse(lcsId, "1", "0", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<FreeCourseModel, DataWrapper<FreeCourseModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<FreeCourseModel> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    public static void loadGroupBanner(ViewModelStoreOwner viewModelStoreOwner, String groupId, final ResponseCallback<CourseDetailModel> responseCallback) {
        // The group banner is decoded into CourseDetailModel, like the detail calls above. groupId
        // is sent with the fixed literal "1".
        Observable<DataWrapper<CourseDetailModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).ReqGroupBanner(groupId, "1", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CourseDetailModel> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    public static void postComment(String ssoId, ViewModelStoreOwner viewModelStoreOwner, String comment, String courseId, String star, final ResponseCallback<String> responseCallback) {
        // Comments are posted to the APIC1 domain with the text, course id and star value as
        // given. Any validation of the star range happens outside this method.
        Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).addComment(comment, courseId, star, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    public static void toggleCommendLike(ViewModelStoreOwner viewModelStoreOwner, String ssoId, String commendId, String status, final ResponseCallback<String> responseCallback) {
        // Likes or unlikes a comment: the status string passes through unchanged, so the caller
        // chooses the value.
        Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).addOrDelCommend(commendId, status, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    public static void joinStudyCourse(String ssoId, ViewModelStoreOwner viewModelStoreOwner, String lcsId, String source, final ResponseCallback<String> responseCallback) {
        // A null source is replaced by "", while an empty source is already "". The endpoint
        // therefore never receives null for it.
        Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).addStudyCourse(lcsId, source == null ? "" : source, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        responseCallback.onSuccess(data.getData());

                    }
                });
    }

    public static void loadCourseStatistics(String ssoId, ViewModelStoreOwner viewModelStoreOwner, String nlcsId, boolean isCourse, final ResponseCallback<String> responseCallback) {
        // isCourse selects between two statistics endpoints that take the same nlcsId and
        // parameters. Both branches share identical callback handling.
        if (isCourse) {
            Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).courseStatistics(nlcsId, getCommonParams());
            DataViewModel.build(viewModelStoreOwner)
                    .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                        @Override
                        public void onError(int code, String messageInfo) {
                            if (responseCallback != null) {
                                responseCallback.onFailure(code, messageInfo);
                            }
                        }

                        @Override
                        public void onSuccess(DataWrapper<String> data) {
                            responseCallback.onSuccess(data.getData());
                        }
                    });
        } else {
            Observable<DataWrapper<String>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).courseStatisticsNotCourse(nlcsId, getCommonParams());
            DataViewModel.build(viewModelStoreOwner)
                    .loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
                        @Override
                        public void onError(int code, String messageInfo) {
                            if (responseCallback != null) {
                                responseCallback.onFailure(code, messageInfo);
                            }
                        }

                        @Override
                        public void onSuccess(DataWrapper<String> data) {
                            responseCallback.onSuccess(data.getData());
                        }
                    });
        }

    }

    /**
     * 理财圈动态点赞
     *
     * @param fragmentActivity FragmentActivity
     * @param id               动态id
     */
    public static void praiseFurtuneCircleDynamic(FragmentActivity fragmentActivity, String id, final ResponseCallback<Object> responseCallback) {
        // Likes a fortune-circle dynamic by id. The response body is untyped (Object) and
        // forwarded as it is, so callers mostly rely on reaching onSuccess at all.
        DataViewModel.build(fragmentActivity).loadAutoSwitchThread(ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).furtuneCircleDynamicPraise(id, LcsCourseHelper.getInstance().getCourseService().getCommenParam()), new DataCallback<Object, DataWrapper<Object>>() {
            @Override
            public void onError(int code, String message) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<Object> result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result.data);
                }
            }
        });
    }

    /**
     * Shared parameter map for every request in this class, read fresh from the LcsCourseHelper
     * singleton's course service on each call.
     */
    public static Map<String, String> getCommonParams() {
        return LcsCourseHelper.getInstance().getCourseService().getCommenParam();
    }

    /**
     * 获取课程频道页
     */
    @SuppressLint("CheckResult")
    public static void loadCourseChannelPage(ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback<NDataWrapper<NChannelCourse>> responseCallback) {
        // The channel page uses NDataWrapper, not DataWrapper, and the adapter is typed on
        // NChannelCourse with that wrapper.
        Observable<NDataWrapper<NChannelCourse>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCourseChannelPage(getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<NChannelCourse, NDataWrapper<NChannelCourse>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(NDataWrapper<NChannelCourse> data) {
                        // Unlike the other loaders, the whole wrapper is handed to the caller, not
                        // just its payload.
                        responseCallback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取课程数据
     */
    @SuppressLint("CheckResult")
    public static void loadCourses(String ssoId, ViewModelStoreOwner viewModelStoreOwner, String page, final ResponseCallback<CourseBean> responseCallback) {
        // The page arrives as a string, and the page size is fixed at "20" per request.
        Observable<DataWrapper<CourseBean>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCourses(page, "20", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CourseBean, DataWrapper<CourseBean>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CourseBean> data) {
                        // A null wrapper is still reported as a success with a null CourseBean, so
                        // callers must handle onSuccess(null).
                        if (data != null) {
                            responseCallback.onSuccess(data.getData());
                        } else {
                            responseCallback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * 获取课程列表
     */
    @SuppressLint("CheckResult")
    public static void loadCourseList(ViewModelStoreOwner viewModelStoreOwner, String ssoId, final ResponseCallback<List<NCourseModel>> responseCallback) {
        // Here ssoId is sent to the API as the first request argument, together with the common
        // parameters.
        Observable<DataWrapper<List<NCourseModel>>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCourseList(ssoId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<List<NCourseModel>, DataWrapper<List<NCourseModel>>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<NCourseModel>> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * 获取已订阅课程列表
     */
    @SuppressLint("CheckResult")
    public static void loadCourseSubscribedData(ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback<List<NCourseSubscribe>> responseCallback) {
        // Loads the user's subscribed courses as a list. A null payload is forwarded through
        // onSuccess, not treated as an error.
        Observable<DataWrapper<List<NCourseSubscribe>>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getCourseSubscribedData(getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<List<NCourseSubscribe>, DataWrapper<List<NCourseSubscribe>>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<NCourseSubscribe>> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * 获取课程索引数据
     */
    @SuppressLint("CheckResult")
    public static void loadCourseIndex(ViewModelStoreOwner viewModelStoreOwner, String ssoId, String ris, String resId, String pageType, String isGroupChannel, String groupId, String type, final ResponseCallback<CourseModel> responseCallback) {
        // All six filter strings go to the APIC1 endpoint in the order shown, and none is
        // defaulted. A null argument reaches the API client as null.
        Observable<DataWrapper<CourseModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).getCourseIndex(ris, resId, pageType, isGroupChannel, groupId, type, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CourseModel, DataWrapper<CourseModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CourseModel> data) {
                        if (data.getData() != null) {
                            // The wrapper's sys_time is written onto the model's public field, the
                            // same way the comment feed copies it, so the course index carries the
                            // server time.
                            data.getData().sys_time = data.sys_time;
                        }
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * 获取课程分享信息
     */
    @SuppressLint("CheckResult")
    public static void loadCourseShareLast(ViewModelStoreOwner viewModelStoreOwner, String ssoId, String nlcsId, String video_type, final ResponseCallback<ShareModel> responseCallback) {
        // Empty or null nlcsId and video_type are normalized to "" with TextUtils.isEmpty before
        // the share info is requested.
        Observable<DataWrapper<ShareModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).getCourseShareLast(TextUtils.isEmpty(nlcsId) ? "" : nlcsId, TextUtils.isEmpty(video_type) ? "" : video_type, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<ShareModel, DataWrapper<ShareModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<ShareModel> data) {
                        responseCallback.onSuccess(data.getData());
                    }
                });
    }


    @SuppressLint("CheckResult")
    public static void loadVideoLiveList(Context context, String ssoId, int offset, int limit, String status, String live_type, final ResponseCallback<MVideoLive> responseCallback) {
        // This call bypasses DataViewModel: it subscribes directly, runs the request on the RxJava
        // io scheduler and delivers results on the Android main thread. The returned Disposable is
        // discarded, which the CheckResult suppression covers.
        ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).getVideoLiveList(ssoId, status, offset + "", limit + "", live_type, getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<MVideoLive>>() {
                    @Override
                    public void accept(DataWrapper<MVideoLive> listDataWrapper) throws Exception {
                        // A null wrapper becomes onSuccess(null); otherwise the payload is passed
                        // even if it is null.
                        responseCallback.onSuccess(listDataWrapper == null ? null : listDataWrapper.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Every Throwable collapses into code -1 with a fixed Chinese message, so
                        // the original cause never reaches the caller.
                        responseCallback.onFailure(-1, "网络请求错误");
                    }
                });

    }

    public static void loadVideoUrl(ViewModelStoreOwner viewModelStoreOwner, String recordId, String ssoId, final ResponseCallback<VideoModel> responseCallback) {
        // The video address is fetched from the separate base_video_url domain, with the fixed
        // literal "2" ahead of recordId.
        Observable<DataWrapper<VideoModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.base_video_url).getVideoUrl("2", recordId, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<VideoModel, DataWrapper<VideoModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<VideoModel> data) {
                        responseCallback.onSuccess(data.getData());

                    }
                });
    }

    /**
     * 课程评论列表
     *
     * @param ssoId
     * @param viewModelStoreOwner
     * @param nlcsId              新服务课程的id
     * @param last_id             最后一条id
     * @param responseCallback
     */
    @SuppressLint("CheckResult")
    public static void loadBalaCommentList(String ssoId, ViewModelStoreOwner viewModelStoreOwner, String nlcsId, String last_id, int page_size, final ResponseCallback<CommentModel> responseCallback) {
        // Comment paging is cursor-based: last_id marks where the previous batch ended, and the
        // int page_size is sent as a string, so 20 becomes "20".
        Observable<DataWrapper<CommentModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APIC1).getBalaCommentList(nlcsId, last_id, page_size + "", getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<CommentModel, DataWrapper<CommentModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(code, messageInfo);
                        }
                    }

                    @Override
                    public void onSuccess(DataWrapper<CommentModel> data) {
                        // An empty payload is converted into a NET_CONNECTION_EMPTY failure, so
                        // onSuccess always carries a non-null CommentModel.
                        if (data.data != null) {
                            responseCallback.onSuccess(data.data);
                        } else {
                            responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    /**
     * 取消预约直播
     *
     * @param viewModelStoreOwner
     * @param noticeId            预告id
     * @param type                "-1" 取消预约
     * @param responseCallback
     */
    public static void cancelLiveOrder(ViewModelStoreOwner viewModelStoreOwner, String noticeId, String type, final ResponseCallback<LiveSubscribedRspModel> responseCallback) {
        // A null or empty type is sent as "", but noticeId is passed through unchanged. Both
        // onError and onSuccess call the callback without a null check, so a non-null
        // responseCallback is required for either outcome.
        Observable<DataWrapper<LiveSubscribedRspModel>> observable = ApiClientFactory.createApi(CourseUrlApi.class, Domain.APP).cancleLiveOrder(noticeId, TextUtils.isEmpty(type) ? "" : type, getCommonParams());
        DataViewModel.build(viewModelStoreOwner)
                .loadAutoSwitchThread(observable, new IViewDefImpl<LiveSubscribedRspModel, DataWrapper<LiveSubscribedRspModel>>(null) {
                    @Override
                    public void onError(int code, String messageInfo) {
                        responseCallback.onFailure(code, messageInfo);
                    }

                    @Override
                    public void onSuccess(DataWrapper<LiveSubscribedRspModel> data) {
                        // data.data is forwarded without unwrapping checks, so the callback may
                        // receive null when the server sends no body.
                        responseCallback.onSuccess(data.data);
                    }
                });
    }
}
