/*
 * Prepares the course plugin and hands out its course service. A static init2 call must come
 * first: it stores the Application, records the debug flag, then starts the IceNet network layer,
 * ARouter and PreferenceStore, in that order. The first getInstance call loads SingletonHolder,
 * whose constructor checks that init2 ran and asks ARouter for the ILcsCourseService registered at
 * "/course_provider/helpservice". getCourseService returns that provider, or a do-nothing
 * NoOpCourseService when the lookup gave null, so callers can call methods on the result without a
 * null check.
 */
package sina.com.cn.courseplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.protocol.service.ILcsCourseService;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.IceNet;
import com.pelrezo.framework.network.volley.IceNetConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.channnel.PreferenceStore;

public class CourseInitHelper {

    /**
     * Set only by init2 and read by the constructor, initNetwork and initRouter; it stays null
     * until init2 runs, which is what the constructor checks.
     */
    private static Application appContext;
    /**
     * Filled once by the constructor's ARouter lookup; it may be null when no provider answers,
     * and is then replaced on the first getCourseService call.
     */
    private ILcsCourseService courseService;

    /**
     * INSTANCE is built when this holder class is first loaded, which happens on the first
     * getInstance call, so construction is lazy and runs once. If the constructor throws here, the
     * error surfaces as ExceptionInInitializerError and later accesses to the holder fail too, so
     * init2 must come before any getInstance call.
     */
    public static class SingletonHolder {
        public static CourseInitHelper INSTANCE = new CourseInitHelper();
    }

    private CourseInitHelper() {
        if (appContext == null)
            throw new NullPointerException("请先调用 #LcsCourseInitHelper.init()");
        initCourseService();
    }

    /**
     * Defaults to false; init2 writes it before initRouter reads it, and isDebug exposes it.
     */
    private static boolean debugMode = false;

    /**
     * The context is cast to Application, so an Activity or any other non-Application context
     * throws ClassCastException. appContext and debugMode are assigned before the init steps
     * because initNetwork and initRouter read both.
     */
    public static void init2(Context context, boolean debug) {
        appContext = (Application) context;
        debugMode = debug;
        initNetwork();
        initRouter();
        PreferenceStore.init(context);
    }

    public static boolean isDebug() {
        return debugMode;
    }


    private static void initRouter() {
        // ARouter logging and debug mode are switched on only when debugMode is true, and before
        // ARouter.init so they apply during initialization.
        if (debugMode) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(appContext);
    }

    //-----------GET-SERVICE----------//
    private void initCourseService() {
        // navigation() gives the object registered at this path, or null when there is none, a
        // case getCourseService covers; an object of another type would fail this cast with
        // ClassCastException.
        courseService = (ILcsCourseService) ARouter.getInstance().build("/course_provider/helpservice").navigation();
    }

    /**
     * Never returns null: a missing provider is swapped for a NoOpCourseService, which is stored
     * so later calls return the same fallback.
     */
    public ILcsCourseService getCourseService() {
        if (null == courseService) {
            courseService = new CourseInitHelper.NoOpCourseService();
        }
        return courseService;
    }
    //-----------GET-SERVICE----------//

    //--------getInstance-----------//
    public static CourseInitHelper getInstance() {
        return CourseInitHelper.SingletonHolder.INSTANCE;
    }
    //--------getInstance-----------//

    private static void initNetwork() {
        // The network layer is configured with only the Application context, so appContext must
        // already be set when this runs.
        IceNet.init(new IceNetConfig.ConfigBuilder().setContext(appContext).build());
    }

    /**
     * Fallback used when no course service is registered. Every void method does nothing. The
     * query methods return fixed values: null for strings, maps, headers and the Uri builder, 0
     * for getTargetApp, true for getTopActivityIsMainActivity and getIsExtension, and false for
     * every other boolean check. Callers that read these values must still handle null.
     */
    private class NoOpCourseService implements ILcsCourseService {
        @Override
        public void init(Context context) {

        }

        @Override
        public void turnToMyProfileActivity(Context context) {

        }

        @Override
        public void turnToBindPhone(Context context) {

        }

        @Override
        public void toLogin(Context context) {

        }

        @Override
        public void turnToLoginActivity(Activity activity, int requestCode) {

        }

        @Override
        public void turnToCourseIMWebActivity(Context context) {

        }

        @Override
        public void turnToLcsChatTab(Context context, String p_uid) {

        }

        @Override
        public void turnToVerifyPhoneNumberActivity(Context context) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String link, boolean hideH, boolean hideBottom) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, Map<String, Object> maps) {

        }

        @Override
        public void toLcsTab(Context context, int position) {

        }

        @Override
        public void turnToAudioDetailActivity(Context context, String url, String audioId) {

        }

        @Override
        public void getTodayProfit(Context context, TextView tvProfit, boolean isProfit) {

        }

        @Override
        public void turnToLcsPersonalHomePageActivity(Context context, String p_uid) {

        }

        @Override
        public void turnToShareByWeChat(Context context, boolean isWeChatTab, String title, String desc, String icon, String picUrl, String shareUrl, String webPageUrl) {

        }

        @Override
        public void turnToCoursePayActivity(Activity activity, String equityId, int type) {

        }

        @Override
        public void turnToCoursePayActivity(Activity activity, String equityId, String packId, int type) {

        }

        @Override
        public void turnToPayConfirmActivity(Activity activity, String equityId, int requestCode, String title, String imgUrl, String subscriptionType, String subscriptionPrice, String subscribePrice, String type, int min, int max) {

        }

        @Override
        public void turnToReChargeActivity(Context content) {

        }

        @Override
        public void turnToIntegralStoreActivity(Context context) {

        }

        @Override
        public void action(String nativeUrl, Map param) {

        }

        @Override
        public Uri.Builder getCommenParams(Uri.Builder builder) {
            // Returns null instead of the builder it was given, so callers must not chain further
            // calls on the result.
            return null;
        }

        @Override
        public HashMap<String, String> getCommenParam() {
            return null;
        }

        @Override
        public String getUserId(Context context) {
            return null;
        }

        @Override
        public boolean getTopActivityIsMainActivity(int extProDuration) {
            return true;
        }

        @Override
        public String getFr() {
            return null;
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public int getTargetApp() {
            return 0;
        }

        @Override
        public boolean isVisitor() {
            return false;
        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        @Override
        public boolean isBoundPhone(Context context) {
            return false;
        }

        @Override
        public boolean isTjapp() {
            return false;
        }

        @Override
        public boolean isOpenTrade(Context context) {
            return false;
        }

        @Override
        public boolean getIsExtension() {
            return true;
        }

        @Override
        public void test(String test) {

        }

        @Override
        public void closeWindow() {

        }

        @Override
        public void addWebView(Activity context, String url, FrameLayout flVideoView, boolean isDirectSeeding) {

        }

        @Override
        public CommonHeader getCommenHeader() {
            return null;
        }

        @Override
        public HashMap<String, String> getCommenHeaderMap() {
            return null;
        }

        @Override
        public void showSignedDialog(FragmentManager fragmentManager, Context context, String from, boolean isCanUp) {

        }

        @Override
        public void setBannerClickListener(Context context, View banner, String banner_type) {

        }

        @Override
        public void turnToWealthCollegeActivity(Context context) {

        }

        @Override
        public void turnToCircleActivity(Context context, String circleId) {

        }

        @Override
        public void turnToUserPersonalPage(Context context) {

        }

        @Override
        public void turnToCourseFortuneCircleDetail(Context context, String circlesubjectId) {

        }

        @Override
        public void turnToLcsPersonalHomePageActivity(Context context, String p_uid, String is_live) {

        }

        @Override
        public void turnToShareTransParentActivity(Context context, String desc, String icon, String picUrl, String shareUrl) {

        }

        @Override
        public void turnToShareTransParentActivity(Context context, String desc, String icon, String picUrl, String shareUrl, boolean isWeChatTab, String shareType, String moment) {

        }

        @Override
        public void turnToFortuneCircleRechargeDialog(Context context, FragmentManager fragmentManager) {

        }

        @Override
        public void turnToFortuneCircleDynamicDetail(Context context, String o_trace_id) {

        }

        @Override
        public void turnToMockTradeActivity(Context context) {

        }

        @Override
        public void turnToLinkDetailActivityForResult(Activity activity, String link, int requestCode) {

        }

        @Override
        public void turnToGiftDetailActivity(Context context, String id) {

        }

        @Override
        public void turnToLcsChatTab(Context context, String p_uid, List<String> strings) {

        }

        @Override
        public void turnToPkgDetailActivity(Context context, String packageId) {

        }
    }

}
