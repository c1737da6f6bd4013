/*
 * Static helpers through which library code reaches the host application's CommonModuleProtocol.
 * Each helper resolves the protocol through getCommonModuleProtocol, which goes from the given
 * Context to a BaseApp and asks it for its protocol, creating a new EmptyProtocol when no BaseApp
 * is found. Most helpers then either delegate or, if the BaseApp hands back null, return a fixed
 * fallback. The EmptyProtocol's own answers often differ from those fallbacks, so a missing
 * BaseApp and a null protocol can give different results. Nothing is cached: every call resolves
 * the protocol again.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sina.licaishi.commonuilib.listener.OnLoginListener;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:模块化协议相关工具
 */

public class ModuleProtocolUtils {

    /**
     * Returns a header from a freshly created, unconfigured Builder only when the BaseApp returns
     * a null protocol. With no BaseApp at all (see getBaseApp) the EmptyProtocol answers, and its
     * getCommenHeader yields null, so this method can return null.
     */
    public static CommonHeader getHeader(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol == null) {
            return new CommonHeader(new CommonHeader.Builder());
        } else {
            return protocol.getCommenHeader();
        }
    }

    /**
     * The new empty HashMap is returned only for a null protocol from the BaseApp. On the
     * EmptyProtocol path getCommenParams returns null, so this method can also return null.
     */
    public static Map<String, String> getCommenMap(Activity activity) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(activity);
        if (protocol == null) {
            return new HashMap<>();
        } else {
            return protocol.getCommenParams();
        }
    }

    public static Uri.Builder getCommonParams(Uri.Builder uriBuilder, Activity activity) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(activity);
        if (protocol == null) {
            return null;
        } else {
            Map<String, String> params = protocol.getCommenParams();
            if (params == null) {
                return uriBuilder;
            } else {
                for (Map.Entry<String, String> tempParams : params.entrySet()) {
                    uriBuilder.appendQueryParameter(tempParams.getKey(), tempParams.getValue());
                }
                return uriBuilder;
            }
        }
    }

    /**
     * Yields 0 when the BaseApp returns a null protocol but -1 with no BaseApp, because
     * EmptyProtocol.getAppSource returns -1, so the two missing cases can be told apart by value.
     */
    public static int getAppSource(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            return protocol.getAppSource();
        }
        return 0;
    }

    /**
     * False in both fallback cases.
     */
    public static boolean isToLogin(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            return protocol.isToLogin(context);
        }
        return false;
    }

    /**
     * Forwards to the protocol's isToBoundPhone. The two fallback cases disagree: a null protocol
     * from the BaseApp gives false, but the EmptyProtocol returns true, so a call with no BaseApp
     * reports true.
     */
    public static boolean isToBindPhone(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            return protocol.isToBoundPhone(context);
        }
        return false;

    }

    /**
     * Reports false whenever either fallback is in effect, so code without a BaseApp is seen as
     * not logged in.
     */
    public static boolean isLogin(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            return protocol.isLogin(context);
        }
        return false;
    }

    /**
     * The Context is used only to resolve the protocol, since the protocol's isAdminUser takes no
     * arguments.
     */
    public static boolean isAdminUser(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            return protocol.isAdminUser();
        }
        return false;
    }

    /**
     * Unlike the helpers above, the protocol is used without a null check, so this assumes the
     * BaseApp never returns a null protocol. With no BaseApp the EmptyProtocol gives an empty
     * string.
     */
    public static String getUID(Context context) {
        return getCommonModuleProtocol(context).getUID(context);
    }
    /**
     * Same precondition as getUID. With no BaseApp a new, empty MCommonUserModel is returned on
     * every call, not null.
     */
    public static MCommonUserModel getUserInfo(Context context){
        return getCommonModuleProtocol(context).getUserInfo(context);
    }


    /**
     * Calls the protocol's login method, not its toLogin method; on the EmptyProtocol that does
     * nothing.
     */
    public static void toLogin(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            protocol.login(context);
        }
    }

    /**
     * Forwards the callback and page flag unchanged. In either fallback case the callback is never
     * invoked: a null protocol skips the call, and the EmptyProtocol ignores it.
     */
    public static void dealLoginState(Activity context, ApiEvent callback, boolean page) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol != null) {
            protocol.dealLoginState(context, callback, page);
        }
    }


    /**
     * Chooses the host by commonType. Only the exact, case-sensitive value listNoticeCircle
     * selects the fixed API address; null, empty or any other value falls through to
     * getBaseUrl(Context). For example, "ListNoticeCircle" does not match and takes the default
     * path.
     */
    public static String getBaseUrl(Context context, String commonType) {
        if (TextUtils.isEmpty(commonType)){
            return getBaseUrl(context);
        }else {
            if (commonType.equals("listNoticeCircle")){
                return "http://api.app.example/app/";
            }else {
                return getBaseUrl(context);
            }
        }
    }
    /**
     * 获取域名
     */
    public static String getBaseUrl(Context context) {
        // The hard-coded address is used only for a null protocol from the BaseApp. With no
        // BaseApp the EmptyProtocol's getBaseUrl returns null, so this method, and the
        // two-argument overload above, can return null.
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol == null) {
            return "http://main.app.example/apic1/";
        } else {
            return protocol.getBaseUrl();
        }
    }


    /**
     * 获得推送的域名
     */
    public static String getPushApiUrl(Context context) {

        // Same fallback pattern and the same fixed address as getBaseUrl; with no BaseApp the
        // result is null.
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol == null) {
            return "http://main.app.example/apic1/";
        } else {
            return protocol.getPushApiUrl();
        }

    }

    public static String getVideoUrl(Context context) {

        // Falls back to a fixed video endpoint only on a null protocol; the EmptyProtocol path
        // returns null.
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        if (protocol == null) {
            return "http://video.stock.example/video.php";
        } else {
            return protocol.getVideoUrl();
        }

    }


    /**
     * Never returns null for a missing BaseApp, since a new EmptyProtocol is created for each such
     * call. It can return null only if the BaseApp's own getCommonModuleProtocol does. The null
     * checks in the helpers above guard that case, while the EmptyProtocol's answers cover the
     * missing-BaseApp case.
     */
    public static CommonModuleProtocol getCommonModuleProtocol(Context context) {
        BaseApp app = getBaseApp(context);
        if (app != null) {
            return app.getCommonModuleProtocol();
        }
        return new EmptyProtocol();
    }

    /**
     * Resolves only two kinds of Context: a BaseApp itself, or an Activity whose Application is a
     * BaseApp. Passing getApplicationContext() works when that Application is the BaseApp. Any
     * other Context that is not itself a BaseApp, including a wrapper around an Activity, gives
     * null. So does an Activity hosted by a different Application class, and callers then get the
     * EmptyProtocol.
     */
    @Nullable
    public static BaseApp getBaseApp(Context context) {
        // A null Context yields null rather than throwing, which leads getCommonModuleProtocol to
        // the EmptyProtocol.
        if (context == null) {
            return null;
        }
        if (context instanceof BaseApp) {
            return (BaseApp) context;
        } else if (context instanceof Activity) {
            Application application = ((Activity) context).getApplication();
            if (application instanceof BaseApp) {
                return (BaseApp) application;
            }
        }
        return null;
    }

    /**
     * Fallback CommonModuleProtocol used when no BaseApp can be found. Every navigation, listener
     * and setter method has an empty body, so requests made through it silently do nothing. Every
     * query returns a fixed value: false, true, 0, -1, null, an empty string, or a new empty user
     * model. It has no fields, so a new instance per lookup carries no state between calls.
     */
    static class EmptyProtocol implements CommonModuleProtocol {

        /**
         * Navigation entry points like this one do nothing here, so a screen change requested
         * through a Context without a BaseApp is dropped without error.
         */
        @Override
        public void turn2MainTabActivity(Context context, int viewPageIndex, int tabIndex) {

        }

        @Override
        public void turn2LcsLiveDetailActivity(Context context, String roomId) {

        }

        @Override
        public void turn2LcsLiveDetailActivity(Context context) {

        }

        @Override
        public void turn2User(Context context) {

        }

        @Override
        public void turn2UserLcsActivity(Context context) {

        }

        @Override
        public void turn2TbsWebActivity(Context context, String url) {

        }

        @Override
        public void turn2IntegralGuessActivity(Context context, boolean isGuess) {

        }

        @Override
        public void turn2IntegralStoreActivity(Context context, boolean isMall) {

        }

        @Override
        public void turn2HotSpotDetailActivity(Context context, String id) {

        }

        @Override
        public void turn2FortuneCircleDetail(Context context, String id) {

        }

        @Override
        public void turn2FortuneCircleList(Context context, String type, String city) {

        }

        @Override
        public void turn2MyFortuneCircleList(Context context) {

        }

        @Override
        public void turn2InvertmentConsultantActivity(Context context, String records, String name) {

        }

        @Override
        public void turn2EssenceOpenAcctActivity(Context context, String isMall) {

        }

        @Override
        public void turn2OpenAccount(Context context) {

        }

        @Override
        public void turn2OpenAccountList(Context context) {

        }

        @Override
        public void turn2NewsAativity(Context context) {

        }

        /**
         * The token and session id are discarded; nothing is stored.
         */
        @Override
        public void refreshUserAuth(Context context, String token, String jSessionId) {

        }

        @Override
        public void turnToDynamicDetailActivity(Context context, String id) {

        }

        @Override
        public void turnToLcsMoreVideoActivity(Context context, String lcsId, String title, String videoColor) {

        }

        @Override
        public void turnToLcsMoreVideoActivity(Context context, String lcsId, String title) {

        }

        /**
         * The RefreshListener is never called, so a caller waiting on refreshPage after sharing is
         * not notified; the overload below behaves the same.
         */
        @Override
        public void handleShareEvent(Context context, ShareModel model, RefreshListener callBack) {

        }

        @Override
        public void handleShareEvent(Context context, String jsonStr, String channel, ShareModel model, RefreshListener callBack) {

        }

        /**
         * Returns 0 for every Context; IsComment_pay below does the same.
         */
        @Override
        public int Is_pay(Context context) {
            return 0;
        }

        @Override
        public int IsComment_pay(Context context) {
            return 0;
        }

        /**
         * Returns null, not an empty list, so callers iterating the symbols need a null check.
         */
        @Override
        public List<String> getDefaultGourpSymbols(Context context) {
            return null;
        }

        @Override
        public void addStockInDefaltGroup(Context context, String symbol, String name) {

        }

        @Override
        public void turn2MineActivity(Context context) {

        }

        /**
         * Both login variants are empty; ModuleProtocolUtils.toLogin reaches this one.
         */
        @Override
        public void login(Context context) {

        }

        @Override
        public void toLogin(Context context) {

        }

        @Override
        public void turn2MyProfileActivity(Context context) {

        }

        @Override
        public void turn2SettingActivity(Context context) {

        }

        @Override
        public void turn2AboutActivity(Context context) {

        }

        @Override
        public void turn2ChargeActivity(Context context) {

        }

        @Override
        public void turn2MyViewPointActivity(Context context) {

        }

        @Override
        public void turn2SysBrowserOpenAccount(Activity context, String openAccountUrl) {

        }

        @Override
        public void setIsExtension(boolean isExtension) {

        }

        @Override
        public void dealLoginState(final Activity context, final ApiEvent callback, final boolean page) {

        }

        @Override
        public boolean isMiUi() {
            return false;
        }

        @Override
        public String getToken(Context context) {
            return null;
        }

        @Override
        public boolean isOpen(String key, Context context) {
            return false;
        }

        @Override
        public String getCommonType(int key) {
            return null;
        }

        /**
         * Nothing is saved, so getCommonType keeps returning null for a key even right after
         * saving it.
         */
        @Override
        public void saveCommonType(int key, String score) {

        }

        /**
         * Returns an empty string, whereas getToken above returns null, so a missing token and a
         * missing trade id look different to callers.
         */
        @Override
        public String getTradeId(Context context) {
            return "";
        }


        @Override
        public boolean isHavePermison(FragmentActivity context) {
            return false;
        }

        @Override
        public void turntoAddCustomChooseActivity(Context context, String symbol, String name, boolean isTimeLine) {

        }

        @Override
        public void turnToLcsLiveVideoActivity(Context context, String time, String roomId) {

        }


        @Override
        public String getUserImageUrl() {
            return null;
        }

        @Override
        public void setUserChooseStockPermission(String SharedPreferencesName, long userValue) {

        }

        /**
         * Returns false whatever defaultValue is passed, and the setter above stores nothing, so a
         * value set through this protocol is never read back.
         */
        @Override
        public boolean getUserChooseStockPermission(String SharedPreferencesName, long defaultValue) {
            return false;
        }

        @Override
        public void jumpToH5(Activity context, String url, boolean isIgnore, boolean isCache, String
                cache, boolean isLandscape) {

        }

        @Override
        public void turn2LinkDetailActivity(Context context, String id, String isNol, String isMall, boolean showShare) {

        }



        @Override
        public void BannerClickListener(View view, Context context, TalkTopModel talkTopModel, int bannerPosition, String tabIndx, int Channel) {

        }

        @Override
        public void entranceclicklistener(final Context context, View view, TalkTopModel topModel, int entranceposition, final String tabindx, boolean isLogin) {

        }

        @Override
        public void setgpsclicklistener(Context context, View view, TalkTopModel topModel, int position) {

        }

        @Override
        public void turnToBrokerListOrTrading(Context context, boolean isTradeOrDismissKH, int Channel, int BrokerderNum) {

        }

        /**
         * 交易相关
         */
        @Override
        public boolean isTrade(Context context) {
            // Returns false for every Context.
            return false;
        }

        @Override
        public void goSimulateAmong(String symbol, Context context) {

        }

        @Override
        public String getVipStatus(Context context) {
            return null;
        }

        /**
         * Returns an empty string, as isSimilar does, while getVipStatus above returns null.
         */
        @Override
        public String isDiagnosis(Context context) {
            return "";
        }

        @Override
        public String isSimilar(Context context) {
            return "";
        }

        @Override
        public void setURLClickEvent(TextView tv_content, final View linearLayout) {
        }

        @Override
        public void setURLClickEvent(TextView tv_content, final View linearLayout,final OnLinkUrlCallback callback) {

        }
        @Override
        public void setURLClickEvent(TextView tv_content, final View linearLayout, final OnLinkUrlCallback callback, final boolean isTrade) {

        }

        /**
         * The WalletDialogListener receives none of its callbacks: no success, cancel, failure or
         * dismissal.
         */
        @Override
        public void startWalletDialig(Context mContext, FragmentManager manage, WalletDialogListener listener, String tag, String shareCode) {

        }

        @Override
        public void queryOwnedPurchasesReq(Activity mContext) {

        }

        @Override
        public void quoteSocketConnect(Context context,int modules, String symbol, String type) {

        }

        /**
         * Returns null, so no full-screen root view is available on this path.
         */
        @Override
        public FrameLayout getMainTabActivityFullScreenRootView(Activity mainTabActivityContext) {
            return null;
        }

        @Override
        public void closeLcsWindowManger(String quoteType) {

        }

        @Override
        public void closeLcsWindowManger() {

        }

        @Override
        public String getDevicesId(Context mContext) {
            return null;
        }

        @Override
        public String getTeamStatus(String teamId, Context mContext) {
            return null;
        }

        /**
         * Nothing is stored, so getTeamStatus above stays null for every team id.
         */
        @Override
        public void setTeamStatus(String teamId, String status, Context mContext) {

        }

        @Override
        public boolean hasGKPPermission() {
            return false;
        }

        @Override
        public void initLiveWindowByReplugin(Context context, Map params, String roomType) {

        }

        @Override
        public void addTvLcs(String customId, String from, Context context, TextView textView) {

        }

        @Override
        public void BannerClickListenerInvoke(Context context, TalkTopModel bannerModel, int entrance, String tabname, int isLcs) {

        }

        @Override
        public void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int position, boolean isLCS) {

        }

        @Override
        public void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int position) {

        }

        @Override
        public void turnToStockCloudPage(Context mContext, int scrollTo, int companyId) {

        }

        @Override
        public void turnToSevenTwentyActivity(Context mContext, Object pageId) {

        }

        @Override
        public void jumpToGKPH5(Activity mActivity, String url) {

        }

        @Override
        public void turnToAiAndTrendNewActivity(Activity mActivity) {

        }

        @Override
        public void turnToAiAndTrendActivity(Context mContext, int scrollTo) {

        }

        @Override
        public void turnToAILandingPageActivity(Context mContext, String mUrl) {

        }

        @Override
        public void turnToAiScoreActivity(Context mContext, String symbol, String financeMic) {

        }

        @Override
        public void turn2VideoDetailActivity(Context context, String videoId) {

        }

        @Override
        public void showVideoCommentDialog(Context context, String videoId) {

        }

        @Override
        public void jumpToH5(Context context, String url, boolean isIgnore, boolean isCache, String cache, boolean isLandscape) {

        }

        @Override
        public void turn2StockRadioListActivity(Context context) {

        }

        @Override
        public void turntoSilkArticleDetailActivity(Context mContext, String conetnt_id) {

        }

        @Override
        public void setUserInfoImage(Context context, String imageUrl) {

        }

        public void turntoMsgPkgActivity(Activity mContent, String id,String groupName,String ptitle) {

        }

        @Override
        public void turnToMyFollowActivity(Context mContent) {

        }


        @Override
        public void turntoLcsDetailActivity(Context context, String symbol) {

        }

        @Override
        public void turntoPointBagDetailActivity(Context context, String id) {

        }

        @Override
        public void turntoPointDetailActivity(Context context, String id, String share, int type) {

        }

        @Override
        public void turnToLcsAll(Context mContext) {

        }

        @Override
        public void turnToLcsAll(Context mContext, Bundle bundle) {

        }

        @Override
        public void turnToMockTradeStock(Activity mContext, String cod, int tradeType, boolean bp) {

        }

        @Override
        public void turnToSimilarActivity(Context context, String type) {

        }

        @Override
        public void turnToMockMarketActivity(Context context, boolean isHome) {

        }

        @Override
        public void turnToLcsHomePageActivity(Context context, String uid, int i, LcsNewPageModel tempArticle) {

        }

        @Override
        public void turnToLcsHomePageActivity(Context context, String uid, LcsNewPageModel tempArticle) {

        }

        @Override
        public void turnToLcsHomePageActivity(Context context, String articleId) {

        }

        @Override
        public void turnToLcsHomePageActivity(Context context, String uid, String symbol) {

        }

        @Override
        public void turnToLcsHomePageActivity(Context context, HashMap<String, Object> mMap) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String url) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String url, boolean bool) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, Map<String, Object> params) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String showShare, boolean bool, boolean cacheBoolean) {

        }

        @Override
        public void turnToLinkDetailActivityWithTransparent(Context context, String showShare, boolean bool) {

        }

        @Override
        public void turnToLogin(Context mContext) {

        }

        @Override
        public void turn2ScanCodeActivity(Context mContext, int requestCode) {

        }

        @Override
        public void turntomsg(Context mContext, View mMsgTip) {

        }

        @Override
        public void turntomsg(Context mContext) {

        }

        @Override
        public void turntomsg(Context mContext, String url) {

        }

        @Override
        public void turntosearch(Context mContext, View view) {

        }

        @Override
        public void turntosearch(Context mContext, String searchKey) {

        }

        @Override
        public void turntosearch(Context context, Bundle bundle) {

        }

        /**
         * Null here is what makes ModuleProtocolUtils.getBaseUrl return null with no BaseApp
         * instead of its hard-coded fallback; the same holds for getPushApiUrl and getVideoUrl
         * below.
         */
        @Override
        public String getBaseUrl() {
            return null;
        }

        @Override
        public String getPushApiUrl() {
            return null;
        }

        @Override
        public String getVideoUrl() {
            return null;
        }

        @Override
        public void entranceclicklistener(final Context context, View view, TalkTopModel topModel, int entranceposition) {

        }

        @Override
        public void entranceclicklistener(Context context, View view, TalkTopModel model, int position, String name) {

        }

        /**
         * The OnLoginListener is never called.
         */
        @Override
        public void login(Activity context, OnLoginListener listener) {
        }

        @Override
        public void logOut(Context context) {

        }

        /**
         * ModuleProtocolUtils.getHeader passes this null straight through.
         */
        @Override
        public CommonHeader getCommenHeader() {
            return null;
        }

        @Override
        public Map<String, String> getCommenHeaderMap() {
            return null;
        }

        /**
         * Null here makes getCommenMap return null and getCommonParams return its builder
         * unchanged.
         */
        @Override
        public Map<String, String> getCommenParams() {
            return null;
        }

        /**
         * -1 differs from the 0 that ModuleProtocolUtils.getAppSource returns for a null protocol.
         */
        @Override
        public int getAppSource() {
            return -1;
        }

        @Override
        public boolean isAdminUser() {
            return false;
        }

        /**
         * The only boolean query in this class that returns true;
         * ModuleProtocolUtils.isToBindPhone passes it through.
         */
        @Override
        public boolean isToBoundPhone(Context activity) {
            return true;
        }

        @Override
        public boolean isLogin(Context activity) {
            return false;
        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        /**
         * An empty string rather than null, so getUID never yields null on this path.
         */
        @Override
        public String getUID(Context context) {
            return "";
        }

        /**
         * A new MCommonUserModel on each call, so changes made to one returned model are not seen
         * by the next call.
         */
        @Override
        public MCommonUserModel getUserInfo(Context context) {
            return new MCommonUserModel();
        }

        @Override
        public void turnToLcsHomePageActivity(Context context, String uid, int position) {

        }

        @Override
        public void turnToLcsMoreVideoActivity(Context context, RecommendModel recommendModel, String articleid, String fm) {

        }

        @Override
        public void turnToLcsMoreVideoActivity(Context context, RecommendModel recommendModel, boolean relightScreen) {

        }

        @Override
        public void turnToLcsMoreVideoActivity(Context context, HashMap<String, Object> hashMap) {

        }

        @Override
        public void turnToStockDetailActivity(Activity context, String symbol, String symbolName) {

        }

        @Override
        public void turnToStockDetailActivity(Activity context, String symbol, String symbolName, String backTo, boolean isRequest, boolean portrait) {

        }
    }

}
