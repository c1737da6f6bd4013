/*
 * Declares abstract operations with no bodies, which code in this package reaches through one
 * interface. Most take an Android Context or Activity and return void; a few return strings,
 * flags, ints, maps, a CommonHeader or a FrameLayout. Many names are overloaded, so the static
 * types of the arguments pick the method at compile time. The nested AppSource holds four int
 * constants, and getAppSource also returns an int.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sina.licaishi.commonuilib.listener.OnLoginListener;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CommonModuleProtocol {

    boolean isOpen(String version, Context context);

    void dealLoginState(Activity activity, ApiEvent event, boolean isNotAction);

    void turn2FortuneCircleList(Context context, String stockCode, String stockName);

    void turn2InvertmentConsultantActivity(Context context, String expert_id, String stockCode);

    void turn2HotSpotDetailActivity(Context context, String id);

    void turn2MyFortuneCircleList(Context context);

    void turn2FortuneCircleDetail(Context context, String circleId);

    /**
     * saveCommonType and getCommonType share the int key; the interface does not fix which ints
     * are valid, so a reader must pass the same int the writer used.
     */
    void saveCommonType(int type, String url);

    String getCommonType(int type);

    void turnToMockMarketActivity(Context context, boolean isSetNavTopMargin);

    void login(Context context);

    void turnToMyFollowActivity(Context context);

    void turnToBrokerListOrTrading(Context context, boolean isTurnMock, int from, int position);

    void turntoAddCustomChooseActivity(Context context, String symbol, String name, boolean isFromCustom);

    /**
     * Interface fields are implicitly public static final, so the values 1 to 4 are compile-time
     * constants and are inlined into callers; changing one means recompiling every caller.
     */
    interface AppSource {
        public int LCSUSER = 1;
        public int LCSADMIN = 2;
        public int ORGUSER = 3;
        public int ORGADMIN = 4;
    }

    /**
     * This returns a plain int rather than a type, so the compiler does not stop values outside
     * AppSource.
     */
    int getAppSource();

    String getUserImageUrl();

    MCommonUserModel getUserInfo(Context context);

    /**
     * A call with only an Activity resolves to login(Context), because this overload also requires
     * a listener.
     */
    void login(Activity activity, OnLoginListener loginListener);

    void turnToAiAndTrendActivity(Context context, int from);

    void turnToLcsLiveVideoActivity(Context context, String vd,String title);

    boolean isHavePermison(FragmentActivity activity);

    void turn2OpenAccount(Context context);

    void turn2OpenAccountList(Context context);

    void turn2MyProfileActivity(Context context);

    void turn2NewsAativity(Context context);

    void turn2IntegralStoreActivity(Context context, boolean isBangBang);

    void turn2User(Context context);

    void turn2UserLcsActivity(Context context);

    void turnToLcsAll(Context context);

    void turnToLcsMoreVideoActivity(Context context, String uid, String from);

    /**
     * The parameter is a HashMap, not a Map, so a Map of any other class must be copied into a
     * HashMap before this call. The same holds for the entity overload of
     * turnToLcsHomePageActivity.
     */
    void turnToLcsMoreVideoActivity(Context context, HashMap<String,Object> entity);

    void turnToLcsMoreVideoActivity(Context context, RecommendModel model, String title, String introduce);

    String getVipStatus(Context context);

    /**
     * symbol, stockCode and refreshQuote are all Strings, so the compiler does not catch swapped
     * positions. The overload further down takes only a code and a name.
     */
    void turnToStockDetailActivity(Activity activity, String symbol, String stockCode,String refreshQuote, boolean isCanClick, boolean isResetNav);

    void turnToLinkDetailActivity(Context context, String url);

    void turnToSevenTwentyActivity(Context context, Object easemobChatMessage);

    void turn2MainTabActivity(Context activity, int mainId, int cateId);

    void turn2AboutActivity(Context context);

    void turnToLcsHomePageActivity(Context mContext,HashMap<String,Object> entity);

    void turnToLcsHomePageActivity(Context mContext, String uid, LcsNewPageModel pageModel);

    void turnToLcsHomePageActivity(Context mContext, String uid, int fromIndex, LcsNewPageModel pageModel);

    void turnToLcsHomePageActivity(Context mContext, String uid, int fromIndex);

    /**
     * The Context overload further down has the same trailing parameters. An argument whose static
     * type is Activity selects this one, because it is the more specific match.
     */
    void jumpToH5(Activity activity, String url, boolean isHideTitle, boolean isHideRight, String bgColor, boolean isRecChannel);

    void turnToDynamicDetailActivity(Context context, String fortuneCircleId);

    void handleShareEvent(Context context, ShareModel shareModel, RefreshListener refreshListener);

    /**
     * There are six overloads of this name. (Context, String, int) and (Context, String, String)
     * differ only in the third argument's type, so passing 3 or "3" reaches different methods.
     */
    void turnToLcsHomePageActivity(Context activity, String uid);

    void turntoPointDetailActivity(Context context, String tree_id, String from, int type);

    void turntoPointBagDetailActivity(Context context, String orderId);

    /**
     * A literal null as the second argument is ambiguous among the String, View and Bundle
     * overloads and does not compile without a cast. The same applies to turntomsg with String or
     * View, and to turnToLinkDetailActivity with String or Map.
     */
    void turntosearch(Context context, String from);

    void turntosearch(Context context, View view);

    void turntosearch(Context context, Bundle bundle);

    void turntomsg(Context context);

    void turntomsg(Context context, String type);

    void turntomsg(Context context, View v);

    void turnToLinkDetailActivity(Context context, Map<String, Object> entity);

    void turn2VideoDetailActivity(Context context, String vd);

    void turn2TbsWebActivity(Context context, String url);

    void jumpToGKPH5(Activity activity, String url);

    boolean hasGKPPermission();

    void turnToAILandingPageActivity(Context context, String from);

    void turn2LcsLiveDetailActivity(Context mContext);

    void turn2LcsLiveDetailActivity(Context mContext, String s);

    void initLiveWindowByReplugin(Context context, Map params, String from);

    void turn2ChargeActivity(Context context);

    void turn2StockRadioListActivity(Context mContext);

    void turnToLcsAll(Context context, Bundle bundle);

    void turnToLcsMoreVideoActivity(Context context, String uid, String title, String introduce);

    void turn2IntegralGuessActivity(Context activity, boolean isBangBang);

    void handleShareEvent(Context context, String shareTitle, String shareInfo, ShareModel shareModel, RefreshListener refreshListener);

    void turntoLcsDetailActivity(Context mContext, String uid);

    void turntoSilkArticleDetailActivity(Context mContext, String uId);

    /**
     * The three overloads drop trailing parameters in turn: first isDark, then the callback as
     * well.
     */
    void setURLClickEvent(TextView text, View root, OnLinkUrlCallback onLinkUrlCallback, boolean isDark);

    void setURLClickEvent(TextView text, View root, OnLinkUrlCallback onLinkUrlCallback);

    void setURLClickEvent(TextView text, View root);

    boolean getUserChooseStockPermission(String symbol, long roomId);

    /**
     * This setter has no value parameter, so the symbol and roomId pair alone identifies what it
     * records. The getter above reads by the same pair.
     */
    void setUserChooseStockPermission(String symbol, long roomId);

    void addStockInDefaltGroup(Context context, String stockCode, String stockName);

    List<String> getDefaultGourpSymbols(Context context);

    void turn2SysBrowserOpenAccount(Activity mContext, String openAccountPath);

    void turn2EssenceOpenAcctActivity(Context context, String openAccountPath);

    FrameLayout getMainTabActivityFullScreenRootView(Activity activity);
    /**
     * The annotation applies to isAdminUser; calls still compile but draw a deprecation warning.
     */
    @Deprecated
    boolean isAdminUser();

    void queryOwnedPurchasesReq(Activity activity);

    void setUserInfoImage(Context context, String iconUrl);

    void setIsExtension(boolean isExtension);

    boolean isToLogin(Context context);

    void turnToLogin(Context context);

    void turn2ScanCodeActivity(Context context, int source);

    boolean isLogin(Context mContext);

    CommonHeader getCommenHeader();

    Map<String, String> getCommenHeaderMap();

    Map<String, String> getCommenParams();

    void entranceclicklistener(Context context, View v, TalkTopModel homeAdsModel, int type);

    void entranceclicklistener(Context context, View v, TalkTopModel talkTopModel, int position, String prePageTitle);

    /**
     * Only this overload and the deprecated entranceclickInvoke take isMarketPager. The
     * non-deprecated overloads have no such flag.
     */
    @Deprecated
    void entranceclicklistener(Context context, View v, TalkTopModel talkTopModel, int position, String prePageTitle, boolean isMarketPager);

    /**
     * BannerClickListenerInvoke takes the same data without the View, so it can be called where
     * there is no clicked view.
     */
    void BannerClickListener(View v, Context context, TalkTopModel content, int type, String tabPageTitle, int tabPageSon);

    void BannerClickListenerInvoke(Context context, TalkTopModel content, int type, String tabPageTitle, int tabPageSon);

    void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int position);

    @Deprecated
    void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int position,boolean isMarketPager);

    void setgpsclicklistener(Context context, View v, TalkTopModel apiHomeAdsModel, int type);

    void goSimulateAmong(String symbol, Context mContext);

    String getToken(Context context);

    String getDevicesId(Context context);

    void showVideoCommentDialog(Context context, String uid);

    /**
     * setTeamStatus and getTeamStatus share the type key, with the Context passed alongside.
     */
    void setTeamStatus(String type, String status, Context mContext);

    String getTeamStatus(String type, Context mContext);

    /**
     * Returns an int rather than a boolean, as Is_pay does; callers compare against values the
     * interface does not define.
     */
    int IsComment_pay(Context context);

    String getPushApiUrl();


    String getTradeId(Context context);

    String getUID(Context context);

    int Is_pay(Context context);

    boolean isTrade(Context context);

    boolean isToBoundPhone(Context context);

    void logOut(Context context);

    String getVideoUrl();

    void jumpToH5(Context context, String url, boolean isHideTitle, boolean isHideRight, String bgColor, boolean isRecChannel);

    void addTvLcs(String pageFrom,String issueID,Context mContext,TextView mTvLcs);

    String getBaseUrl();

    void closeLcsWindowManger();

    void closeLcsWindowManger(String from);

    /**
     * layoutRes is an int resource id, and src and uniquekey are plain strings.
     */
    void quoteSocketConnect(Context context, int layoutRes, String src, String uniquekey);

    void turnToLinkDetailActivity(Context context, String url, boolean isPost);

    /**
     * isPost and isHideTitle are positional booleans, so swapping them still compiles.
     */
    void turnToLinkDetailActivity(Context context, String url, boolean isPost, boolean isHideTitle);

    /**
     * final on a parameter of an abstract method binds neither callers nor implementations; an
     * implementor may leave it off.
     */
    void refreshUserAuth(Context context, String uid, final String token);

    void turn2MineActivity(Context activity);

    void turn2SettingActivity(Context context);


    boolean isMiUi();

    void turn2MyViewPointActivity(Context context);

    String isSimilar(Context context);

    String isDiagnosis(Context context);

    void turnToSimilarActivity(Context context, String symbol);

    void turnToAiScoreActivity(Context context, String symbol, String name);

    void turn2LinkDetailActivity(Context mContext, String title, String url, String shareUrl, boolean bool);

    void turnToStockCloudPage(Context mContext, int tradeTimeState, int from);

    void turnToAiAndTrendNewActivity(Activity activity);

    /**
     * isLcsSilk is passed as a String rather than a boolean, and the caller supplies the
     * FragmentManager that hosts the dialog.
     */
    void startWalletDialig(Context mContex, FragmentManager fragmentManager, WalletDialogListener walletDialogListener, String isLcsSilk, String from);

    void turnToLcsMoreVideoActivity(Context context, RecommendModel entity, boolean isQuestion);

    void turnToMockTradeStock(Activity mContext, String entity, int result, boolean isResetNav);

    /**
     * This is the three-argument form; the six-argument overload takes a symbol, refreshQuote and
     * two navigation flags as well.
     */
    void turnToStockDetailActivity(Activity activity, String stockCode, String stockName);

    /**
     * This sits beside the (Context, String, int) overload; a String third argument selects this
     * one.
     */
    void turnToLcsHomePageActivity(Context mContext,String uid, String from);

    void toLogin(Context context);

    /**
     * activityManager is a bare boolean after the url, so call sites show no name for it.
     */
    void turnToLinkDetailActivityWithTransparent(Context context,String url,boolean activityManager);

}
