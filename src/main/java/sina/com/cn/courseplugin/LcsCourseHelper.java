/*
 * Sets up the course plugin's network, routing and preferences once from an Application context,
 * then hands out a single lazily created helper that holds the course service. A caller must run
 * init before the first getInstance. init stores the Application and debug flag in static fields
 * that initNetwork, initRouter and the constructor read, and the constructor refuses to run
 * without that Application. The constructor asks ARouter for the service provider. When that
 * lookup left the field null, getCourseService puts a do-nothing implementation in its place, so
 * callers never get null from it.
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
import com.sina.lcs.protocol.service.RouteTables;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.NetworkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.channnel.CommonPrefs;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * 1.需要先调用init
 * 2.通过getInstance()获取全局唯一对象
 */
public class LcsCourseHelper {
    /**
     * Set only by init; the constructor checks it as the precondition for building the instance.
     */
    private static Application application;
    private static boolean debug;
    private ILcsCourseService courseService;

    /**
     * INSTANCE is built when this holder class is first initialized, normally through getInstance,
     * so creation is lazy and guarded by the JVM's class initialization. If the constructor throws
     * during that initialization, Java marks the holder class as failed, and later accesses keep
     * failing instead of retrying.
     */
    public static class SingletonHolder {
        public static LcsCourseHelper INSTANCE = new LcsCourseHelper();
    }

    public static LcsCourseHelper getInstance() {
        return LcsCourseHelper.SingletonHolder.INSTANCE;
    }

    /**
     * The context must be the Application object itself, because it is cast directly; any other
     * Context type throws ClassCastException. Both fields are assigned before initNetwork and
     * initRouter because those methods read them. Calling init again reassigns the fields and
     * reruns every setup step.
     */
    public static void init(Context context, boolean isDebug) {
        application = (Application) context;
        debug = isDebug;
        initNetwork();
        initRouter();
        // Preferences get the context exactly as passed, after the network and router steps.
        CommonPrefs.init(context);
    }

    private static void initRouter() {
        // The debug switches are set before ARouter.init runs, so they apply to that
        // initialization.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteTables.register();
        ARouter.init(application);
    }

    /**
     * Looks the provider up by route path, so it depends on initRouter having run. The cast
     * assumes whatever is routed at that path implements ILcsCourseService. A null result leaves
     * the field null for getCourseService to handle.
     */
    private void initCourseService() {
        courseService = (ILcsCourseService) ARouter.getInstance().build("/course_provider/helpservice").navigation();
    }

    private static void initNetwork() {
        VolleyManager.init(new VolleyConfig.Builder()
                .setContext(application)
                .build());
    }

    /**
     * When the router lookup produced null, the first call installs an EmptyCourseService. Every
     * later call returns that same object, even if a provider becomes routable afterwards.
     */
    public ILcsCourseService getCourseService() {
        if (courseService == null) {
            courseService = new EmptyCourseService();
        }
        return courseService;
    }

    /**
     * Private, so only SingletonHolder creates the instance. It throws NullPointerException when
     * init has not stored an Application yet, before any router lookup happens.
     */
    private LcsCourseHelper() {
        if (application == null) {
            throw new NullPointerException("请先调用 #LcsCourseInitHelper.init()");
        }
        initCourseService();
    }

    /**
     * Do-nothing implementation returned when no provider was routed. Void methods ignore their
     * arguments, and the String, header and parameter getters return null. getTargetApp returns 0,
     * and boolean queries return false except getTopActivityIsMainActivity and getIsExtension,
     * which return true. Callers of getCourseService must therefore tolerate null strings, maps
     * and builders.
     */
    private class EmptyCourseService implements ILcsCourseService {

        @Override
        public void closeWindow() {

        }

        @Override
        public void init(Context context) {

        }

        @Override
        public void action(String s, Map map) {

        }

        /**
         * Answers true for any index, so callers that branch on it behave as if the main activity
         * is on top.
         */
        @Override
        public boolean getTopActivityIsMainActivity(int index) {
            return true;
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public boolean isOpenTrade(Context context) {
            return false;
        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        @Override
        public void toLogin(Context context) {

        }

        @Override
        public boolean isBoundPhone(Context context) {
            return false;
        }

        @Override
        public void turnToBindPhone(Context context) {

        }

        @Override
        public void turnToUserPersonalPage(Context context) {

        }

        @Override
        public void turnToReChargeActivity(Context context) {

        }

        @Override
        public String getUserId(Context context) {
            return null;
        }

        @Override
        public void turnToLinkDetailActivity(Context context, Map<String, Object> map) {

        }

        @Override
        public void turnToPkgDetailActivity(Context context, String lessonId) {

        }

        @Override
        public void turnToAudioDetailActivity(Context context, String courseId, String lessonId) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String lessonId, boolean isCanWord, boolean isFirstComesLesson) {

        }

        @Override
        public void turnToGiftDetailActivity(Context context, String lessonId) {

        }

        @Override
        public void turnToMockTradeActivity(Context context) {

        }

        @Override
        public void getTodayProfit(Context context, TextView textView, boolean isBasicMock) {

        }

        @Override
        public boolean isTjapp() {
            return false;
        }

        @Override
        public void showSignedDialog(FragmentManager fragmentManager, Context context, String layer, boolean dismissDirectly) {

        }

        @Override
        public void addWebView(Activity activity, String url, FrameLayout webViewContainer, boolean isStatusBarDarkFont) {

        }

        @Override
        public void turnToWealthCollegeActivity(Context context) {

        }

        @Override
        public void turnToIntegralStoreActivity(Context context) {

        }

        @Override
        public void turnToCoursePayActivity(Activity activity, String pageName, int targetApp) {

        }

        @Override
        public void turnToCoursePayActivity(Activity activity, String productId, String activity_id, int targetApp) {

        }

        @Override
        public void turnToPayConfirmActivity(Activity activity, String pageName, int targetApp, String requestJson, String vgTitle, String vgName, String hbTitle, String hbName, String activityDesc, int shopCount, int freshMan) {

        }


        @Override
        public void turnToLcsPersonalHomePageActivity(Context context, String email) {

        }

        @Override
        public void turnToLcsPersonalHomePageActivity(Context context, String email, String userName) {

        }

        @Override
        public void turnToLcsChatTab(Context context, String targetId) {

        }

        @Override
        public void turnToLcsChatTab(Context context, String targetId, List<String> allAdminIds) {

        }

        @Override
        public String getFr() {
            return null;
        }

        @Override
        public int getTargetApp() {
            return 0;
        }

        @Override
        public void test(String s) {

        }


        @Override
        public CommonHeader getCommenHeader() {
            return null;
        }

        @Override
        public HashMap<String, String> getCommenHeaderMap() {
            return null;
        }

        /**
         * Returns null rather than the builder passed in, so callers must check the result before
         * chaining on it.
         */
        @Override
        public Uri.Builder getCommenParams(Uri.Builder builder) {
            return null;
        }

        @Override
        public HashMap<String, String> getCommenParam() {
            return null;
        }

        /**
         * Answers true, unlike isTjapp and isVisitor, which both answer false here.
         */
        @Override
        public boolean getIsExtension() {
            return true;
        }

        @Override
        public void turnToMyProfileActivity(Context context) {

        }

        @Override
        public void toLcsTab(Context context, int tabIndex) {

        }

        @Override
        public void turnToCircleActivity(Context context, String circleId) {

        }

        @Override
        public void turnToLinkDetailActivityForResult(Activity activity, String url, int requestCode) {

        }

        @Override
        public void turnToCourseFortuneCircleDetail(Context context, String circleId) {

        }

        @Override
        public void setBannerClickListener(Context context, View view, String url) {

        }

        @Override
        public void turnToFortuneCircleDynamicDetail(Context context, String lessonId) {

        }

        @Override
        public void turnToCourseIMWebActivity(Context context) {

        }

        @Override
        public void turnToFortuneCircleRechargeDialog(Context context, FragmentManager fragmentManager) {

        }

        @Override
        public void turnToLoginActivity(Activity activity, int resultCode) {

        }

        @Override
        public void turnToVerifyPhoneNumberActivity(Context context) {

        }

        @Override
        public boolean isVisitor() {
            return false;
        }

        @Override
        public void turnToShareByWeChat(Context context, boolean isStatusBarDarkFont, String title, String sub_title, String shareUrl, String shareImgUrl, String type, String userId) {

        }

        @Override
        public void turnToShareTransParentActivity(Context context, String title, String sub_title, String shareImgUrl, String shareUrl) {

        }

        @Override
        public void turnToShareTransParentActivity(Context context, String title, String sub_title, String shareImgUrl, String shareUrl, boolean isStatusBarDarkFont, String type, String userId) {

        }
    }
}
