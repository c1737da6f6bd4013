/*
 * Static entry points for the course screens' network calls. Each request method gets a
 * CourseUrlApi from RetrofitUtil.getApiWithScheduler for one Domain and calls it with the caller's
 * arguments plus the shared map from the CourseInitHelper course service, which yields an RxJava
 * Observable. Most methods hand that Observable and a result adapter to
 * DataViewModel.build(owner).loadAutoSwitchThread, and the adapter is the only path by which the
 * caller's ResultCallback is reached. loadVideoLiveList subscribes on its own, savePlayInfo only
 * writes to shared preferences, and loadLiveOrder reports nothing back. The class keeps no state
 * between calls.
 */
package sina.com.cn.courseplugin.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSON;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import sina.com.cn.courseplugin.CourseInitHelper;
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
import sina.com.cn.courseplugin.model.LcsMyCourseNewModel;
import sina.com.cn.courseplugin.model.LiveSubscribedRspModel;
import sina.com.cn.courseplugin.model.MVideoLive;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;
import sina.com.cn.courseplugin.model.PageListWrapper;
import sina.com.cn.courseplugin.model.RespCourseLiveHall;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.SharedPrefsUtils;

/**
 * Has no fields and every member is static, so callers need no instance; requests share nothing
 * except the parameter map read at call time.
 */
public class CourseApi {

    /**
     * Looks up the parameter map through the CourseInitHelper singleton on every call and caches
     * nothing, so each request carries whatever the course service returns at the moment it is
     * built. Every request in this class passes this map as the last argument of its CourseUrlApi
     * call.
     */
    public static Map<String, String> getCommonParams() {
        return CourseInitHelper.getInstance().getCourseService().getCommenParam();
    }

    /**
     * 精讲课-课程详情
     */
    public static void loadCourseDetail(ViewModelStoreOwner owner, String class_id, final ResultCallback<CourseDetailModel> listener) {
        // Builds the detail request on Domain.APP from class_id plus the common parameters. The
        // Observable is only built here; it is handed on in the next step.
        io.reactivex.Observable<DataWrapper<CourseDetailModel>> courseDetail = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).ReqCourseDetail(class_id, getCommonParams());
        // CourseDetailModelRelay wraps listener with null as its first constructor argument, as
        // most adapters here do; listener hears back only through the adapter.
        DataViewModel.build(owner).loadAutoSwitchThread(courseDetail, new CourseDetailModelRelay(null, listener));
    }

    /**
     * Same endpoint and arguments as loadCourseDetail; only the adapter differs. Merging the two
     * would change what listeners receive, unless CourseDetailModelAdapter and CourseDetailModelRelay
     * behave the same.
     */
    public static void requestCourseDetail(ViewModelStoreOwner owner, String class_id, final ResultCallback<CourseDetailModel> listener) {
        io.reactivex.Observable<DataWrapper<CourseDetailModel>> courseDetail = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).ReqCourseDetail(class_id, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseDetail, new CourseDetailModelAdapter(null, listener));
    }

    /**
     * 股神圈课程课程详情
     */
    public static void loadFortuneCourseDetail(ViewModelStoreOwner owner, String class_id, final ResultCallback<CourseDetailModel> listener) {
        // Same shape as loadCourseDetail, but it calls ReqFortuneCourseDetail with a fixed "1"
        // after class_id and replies through CourseDetailCallback.
        io.reactivex.Observable<DataWrapper<CourseDetailModel>> courseDetail = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).ReqFortuneCourseDetail(class_id, "1", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseDetail, new CourseDetailCallback(null, listener));
    }

    /**
     * 课堂-测试课列表
     */
    public static void loadFreeCourses(ViewModelStoreOwner owner, String free_major_id, final ResultCallback<FreeCourseModel> listener) {
        // free_major_id is the only value the caller chooses; the "1" and "0" after it are fixed
        // on every call.
        io.reactivex.Observable<DataWrapper<FreeCourseModel>> freeCourses = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).ReqFreeCourse(free_major_id, "1", "0", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(freeCourses, new FreeCourseModelAdapter(null, listener));
    }

    /**
     * 课堂-精讲课列表
     */
    public static void loadCourses(String extra, ViewModelStoreOwner owner, String course_major_id, final ResultCallback<CourseBean> listener) {
        // The page size argument is fixed at "20", so callers can't change it through this method.
        io.reactivex.Observable<DataWrapper<CourseBean>> courses = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCourses(course_major_id, "20", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courses, new CourseBeanAdapter(null, listener));
    }

    /**
     * 股神圈详情:股神圈营销课程
     */
    public static void loadCircleOrderDetail(ViewModelStoreOwner owner, String circleId, final ResultCallback<FortuneOrderModel> listener) {
        // circleId is forwarded unchanged, and FortuneOrderCallback delivers the FortuneOrderModel
        // to listener.
        io.reactivex.Observable<DataWrapper<FortuneOrderModel>> circleOrderDetail = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCircleOrderDetail(circleId, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(circleOrderDetail, new FortuneOrderCallback(null, listener));
    }

    /**
     * 股神圈有关轮播图
     */
    public static void loadGroupBanner(ViewModelStoreOwner owner, String product_id, final ResultCallback<CourseDetailModel> listener) {
        // The banner request is typed as CourseDetailModel, so listener receives a
        // CourseDetailModel; a fixed "1" follows product_id.
        io.reactivex.Observable<DataWrapper<CourseDetailModel>> courseDetail = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).ReqGroupBanner(product_id, "1", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseDetail, new CourseDetailViewCallback(null, listener));
    }

    /**
     * 新课程
     */
    public static void loadCourseIndex(ViewModelStoreOwner owner, String extra, String type, String link_type, String link_target, String page, String course_id, String need_count, final ResultCallback<CourseModel> listener) {
        // Goes to Domain.APIC1 rather than Domain.APP, and passes the six strings unchanged in the
        // order type, link_type, link_target, page, course_id, need_count.
        io.reactivex.Observable<DataWrapper<CourseModel>> courseIndex = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).getCourseIndex(type, link_type, link_target, page, course_id, need_count, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseIndex, new CourseCallback(null, listener));
    }

    /**
     * 课程列表
     */
    public static void loadCourseList(ViewModelStoreOwner owner, String courseId, final ResultCallback<List<NCourseModel>> listener) {
        // The response is a bare List in the DataWrapper, which NCourseModelListAdapter hands to a
        // List-typed listener.
        io.reactivex.Observable<DataWrapper<List<NCourseModel>>> courseList = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCourseList(courseId, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseList, new NCourseModelListAdapter(null, listener));
    }

    /**
     * 我的股神圈
     */
    public static void loadFortuneCircleMine(FragmentActivity owner, final ResultCallback<List<MyFurtuneCircleModel>> listener) {
        // Takes a FragmentActivity instead of a generic ViewModelStoreOwner, and
        // MyCircleListCallback wraps only listener, with no null first argument.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getFortuneCircleMine(getCommonParams()), new MyCircleListCallback(listener));
    }

    /**
     * 根据股神圈id 获取股神圈数据
     */
    public static void loadFurtuneCircleDetail(FragmentActivity owner, String groupId, int cursor, int needCount, final ResultCallback<FurtuneCirlceDetailModel> listener) {
        // cursor and needCount stay ints here rather than being turned into strings as in other
        // methods; for example 0 and 20 reach getFurtuneCircleDetail as 0 and 20.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getFurtuneCircleDetail(groupId, cursor, needCount, getCommonParams()), new CircleDetailCallback2(listener));
    }

    /**
     * 根据股神圈市场id获取相关课程
     */
    public static void loadCircleMarket(FragmentActivity owner, String marketId, final ResultCallback<FurtuneCircleDetailMarketModel> listener) {
        // marketId goes to getCircleMarketUrl unchanged, and MarketDetailCallback reports the
        // market model.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCircleMarketUrl(marketId, getCommonParams()), new MarketDetailCallback(listener));
    }

    /**
     * 根据股神课id 获取课程数据
     */
    public static void loadFurtuneCircleGroupDetail(FragmentActivity owner, String groupId, String notqueryValue, final ResultCallback<FurtuneCircleItemModel> listener) {
        // notqueryValue is forwarded as given, so an empty or null value is the caller's
        // responsibility.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getFurtuneCircleGroupDetail(groupId, notqueryValue, getCommonParams()), new FurtuneCircleItemModelAdapter(listener));
    }

    public static void loadMoreFortuneCircleCourseList(FragmentActivity owner, String groupId, String cursorId, final ResultCallback<FurtuneCirlceDetailModel> listener) {
        // Uses the same expression as getCommonParams, so this request carries the same map; the
        // cursor is a String here, unlike loadFurtuneCircleDetail.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getMoreFortuneCircleCourseList(groupId, cursorId, CourseInitHelper.getInstance().getCourseService().getCommenParam()), new CircleDetailCallback(listener));
    }

    public static void loadMoreFortuneCircleDynamicList(FragmentActivity owner, String groupId, String cursor, final ResultCallback<FurtuneCirlceDetailModel> listener) {
        // Shares the FurtuneCirlceDetailModel result type with the course pager but replies
        // through CircleDetailRefreshCallback, so the two pagers can treat the same model
        // differently.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getMoreFortuneCircleDynamicList(groupId, cursor, CourseInitHelper.getInstance().getCourseService().getCommenParam()), new CircleDetailRefreshCallback(listener));
    }

    public static void praiseFurtuneCircleDynamic(FragmentActivity owner, String dynamicId, final ResultCallback<Object> listener) {
        // The reply is typed only as Object, and listener is declared as ResultCallback<Object> to
        // match.
        DataViewModel.build(owner).loadAutoSwitchThread(RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).furtuneCircleDynamicPraise(dynamicId, CourseInitHelper.getInstance().getCourseService().getCommenParam()), new ObjectResponseCallback(listener));
    }

    /**
     * 头部视频地址
     */
    public static void loadVideoUrl(ViewModelStoreOwner owner, String video_id, String more, final ResultCallback<VideoModel> listener) {
        // Uses Domain.base_video_url instead of the course domains, with a fixed "2" before
        // video_id.
        io.reactivex.Observable<DataWrapper<VideoModel>> videoUrl = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.base_video_url).getVideoUrl("2", video_id, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(videoUrl, new VideoModelAdapter(null, listener));
    }

    public static void loadViewDetailCommentInfinity(ViewModelStoreOwner owner, String id, String extra, final ResultCallback<InfinityModel> listener) {
        // Goes to Domain.APIC1 with only id and the common parameters; InfinityCallback delivers
        // the InfinityModel.
        io.reactivex.Observable<DataWrapper<InfinityModel>> viewDetailCommentInfinity = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).getViewDetailCommentInfinity(id, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(viewDetailCommentInfinity, new InfinityCallback(null, listener));
    }

    public static void cancelLiveOrder(ViewModelStoreOwner owner, String noticeId, String type, final ResultCallback<LiveSubscribedRspModel> listener) {
        // A null or empty type is sent as "", so the parameter is always present. For example,
        // null becomes "".
        io.reactivex.Observable<DataWrapper<LiveSubscribedRspModel>> liveOrder = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).cancleLiveOrder(noticeId, TextUtils.isEmpty(type) ? "" : type, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(liveOrder, new LiveSubscribedAdapter(null, listener));
    }

    public static void loadBalaCommentList(String extra, ViewModelStoreOwner owner, String type, String page, int needCount, final ResultCallback<CommentModel> listener) {
        // needCount + "" turns the int into its decimal text, for example 10 becomes "10"; type
        // and page are sent as given.
        io.reactivex.Observable<DataWrapper<CommentModel>> balaCommentList = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).getBalaCommentList(type, page, needCount + "", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(balaCommentList, new CommentModelAdapter(null, listener));
    }

    public static final void savePlayInfo(String course_id, String class_id) {
        // Makes no network call. It stores the course and class ids as one JSON string under
        // SP_LAST_PLAY_CLASS, replacing any earlier value, so only the latest pair is kept.
        ClassPlayInfo classPlayInfo = new ClassPlayInfo();
        classPlayInfo.setCourseId(course_id);
        classPlayInfo.setClassId(class_id);
        String infoString = JSON.toJSONString(classPlayInfo);
        // Code that reads this key back must parse it as ClassPlayInfo JSON.
        SharedPrefsUtils.putString("SP_LAST_PLAY_CLASS", infoString);
    }

    public static void loadAdvanceNoticeList(ViewModelStoreOwner owner, int needCount, final ResultCallback<List<RespCourseLiveItemModel>> listener) {
        // The server answers with a PageListWrapper, but listener takes a plain List;
        // LiveCourseListAdapter bridges the two types. needCount is stringified, so 5 becomes "5".
        io.reactivex.Observable<DataWrapper<PageListWrapper<RespCourseLiveItemModel>>> advanceNoticeList = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getAdvanceNoticeList(needCount + "", getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(advanceNoticeList, new LiveCourseListAdapter(null, listener));
    }

    public static void loadLiveOrder(ViewModelStoreOwner owner, String productId) {
        io.reactivex.Observable<DataWrapper<Object>> liveOrder = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getLiveOrder(productId, getCommonParams());
        // No listener is accepted and EmptyResultCallback gets null, so the caller learns neither
        // success nor failure of this request.
        DataViewModel.build(owner).loadAutoSwitchThread(liveOrder, new EmptyResultCallback(null));
    }

    public static void loadSubscribedCourses(ViewModelStoreOwner owner, final ResultCallback<List<NCourseSubscribe>> listener) {
        // Takes no arguments besides the common parameters, and the List reply goes to
        // NCourseSubscribeListAdapter.
        io.reactivex.Observable<DataWrapper<List<NCourseSubscribe>>> courseSubscribedData = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCourseSubscribedData(getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(courseSubscribedData, new NCourseSubscribeListAdapter(null, listener));
    }

    public static void loadLiveHall(ViewModelStoreOwner owner, final ResultCallback<RespCourseLiveHall> listener) {
        // Fetches the live hall with only the common parameters; RespCourseLiveHallAdapter
        // delivers it.
        io.reactivex.Observable<DataWrapper<RespCourseLiveHall>> liveHall = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getLiveHall(getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(liveHall, new RespCourseLiveHallAdapter(null, listener));
    }

    public static void loadVideoLiveList(Context context, String courseId, int cursorId, int needCount, String sortDesc, String replayStatus, final ResultCallback<MVideoLive> listener) {
        // Does not go through DataViewModel. The chain subscribes on Schedulers.io() and delivers
        // on the Android main thread, with MVideoLiveAdapter as onNext and NetworkErrorAdapter as
        // onError, both wrapping the same listener. No owner is involved, so the subscription is
        // not tied to a ViewModelStoreOwner. cursorId and needCount become text, so 0 and 20 give
        // "0" and "20".
        RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getVideoLiveList(courseId, sortDesc, cursorId + "", needCount + "", replayStatus, getCommonParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MVideoLiveAdapter(listener), new NetworkErrorAdapter(listener));
    }

    public static void addStudyCourse2(String extra, ViewModelStoreOwner owner, String productId, String planId, final ResultCallback<String> listener) {
        // Only a null planId is replaced with ""; any other value, including "", is sent
        // unchanged.
        io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).addStudyCourse(productId, planId == null ? "" : planId, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultRelay(null, listener));
    }

    public static void loadMyCoursePkg(String extra, ViewModelStoreOwner owner, String type, final ResultCallback<LcsMyCourseNewModel> listener) {
        io.reactivex.Observable<DataWrapper<LcsMyCourseNewModel>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).myCoursePkg(type, getCommonParams());
        // type is the only caller value sent, and it goes to myCoursePkg on Domain.APIC1.
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new LcsMyCourseNewModelAdapter(null, listener));
    }

    public static void startCourseRecord2(ViewModelStoreOwner owner, String nodeId, String unitId, String productId, final ResultCallback<String> listener) {
        // The argument order differs from this method's own: productId goes first, then nodeId and
        // unitId.
        io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).startCourseRecord(productId, nodeId, unitId, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultSender(null, listener));
    }

    public static void addOrDelComment(ViewModelStoreOwner owner, String extra, String commentId, String type, final ResultCallback<String> listener) {
        // commentId and type are forwarded unchanged, and StringResultAdapter reports the String
        // reply.
        io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).addOrDelCommend(commentId, type, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultAdapter(null, listener));
    }


    public static void addComment2(String extra, ViewModelStoreOwner owner, String content, String courseId, String star, final ResultCallback<String> listener) {
        // star is already a String and is sent as given, together with content and courseId, on
        // Domain.APIC1.
        io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).addComment(content, courseId, star, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultForwarder(null, listener));
    }

    public static void loadCourseShareLast(ViewModelStoreOwner owner, String extra, String product_id, String type, final ResultCallback<ShareModel> listener) {
        // Both product_id and type map null or empty to "", so null product_id is sent as ""; the
        // call always carries non-null values for both.
        io.reactivex.Observable<DataWrapper<ShareModel>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).getCourseShareLast(TextUtils.isEmpty(product_id) ? "" : product_id, TextUtils.isEmpty(type) ? "" : type, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new ShareModelAdapter(null, listener));
    }

    public static void loadCourseStatistics(String extra, ViewModelStoreOwner owner, String type, boolean getCourse, final ResultCallback<String> listener) {
        // getCourse picks the endpoint: true calls courseStatistics and false calls
        // courseStatisticsNotCourse. Both take type and the common parameters, but they reply
        // through different String adapters.
        if (getCourse) {
            io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).courseStatistics(type, getCommonParams());
            DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultNotifier(null, listener));
        } else {
            io.reactivex.Observable<DataWrapper<String>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).courseStatisticsNotCourse(type, getCommonParams());
            DataViewModel.build(owner).loadAutoSwitchThread(observable, new StringResultDispatcher(null, listener));
        }
    }

    public static void shareCourseSuccess(ViewModelStoreOwner owner, String type, String id, final ResultCallback<ShareModel> listener) {
        // type and id are each normalized from null or empty to "" before sending, the same way as
        // in loadCourseShareLast.
        io.reactivex.Observable<DataWrapper<ShareModel>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APIC1).CourseShareSuccess(TextUtils.isEmpty(type) ? "" : type, TextUtils.isEmpty(id) ? "" : id, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new ShareModelRelay(null, listener));
    }

    public static void loadCourseChannelPage(ViewModelStoreOwner owner, final ResultCallback<NDataWrapper<NChannelCourse>> listener) {
        // This endpoint returns an NDataWrapper rather than a DataWrapper, and listener is typed
        // for the whole NDataWrapper, not just its data.
        io.reactivex.Observable<NDataWrapper<NChannelCourse>> channelPage = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).getCourseChannelPage(getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(channelPage, new NChannelCourseAdapter(null, listener));
    }

    public static void joinFortuneCircle2(ViewModelStoreOwner owner, String circleId, String id, boolean status, final ResultCallback<Boolean> listener) {
        // status is sent as an int, so true becomes 1 and false becomes 0. The reply is an untyped
        // DataWrapper<Object>, and BooleanResultCallback reports it to a Boolean listener.
        io.reactivex.Observable<DataWrapper<Object>> observable = RetrofitUtil.getApiWithScheduler(CourseUrlApi.class, Domain.APP).joinFortuneCircle(circleId, id, status ? 1 : 0, getCommonParams());
        DataViewModel.build(owner).loadAutoSwitchThread(observable, new BooleanResultCallback(listener));
    }

}
