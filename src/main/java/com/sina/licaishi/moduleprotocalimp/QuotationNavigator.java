/*
 * Implements the quotation module's Navigator callbacks on top of the host app, so quote screens
 * can open host pages, share and query the user without depending on host classes. Each method
 * either builds an Intent for a host Activity, forwards its arguments to the common module
 * protocol reached through ModuleProtocolUtils, or calls a host helper such as UserUtil,
 * TurnToDetailUtil, PushHelper or BannerClickListener. The class keeps no fields, so calls can
 * come in any order; the only state it touches lives in the host, such as login data, trade ids
 * and shared preferences. Several entry points first check login and go on only when no login step
 * is needed.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendNewActivity;
import com.sina.licaishi.dialog.LcsStockDialog;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.push.PushHelper;
import com.sina.licaishi.ui.activity.AiScoreActivity;
import com.sina.licaishi.ui.activity.FlutterDKStockListActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.StockImportByImageActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.ShareUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_NewsIndex_fragment;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_Notice_fragment;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity;

/**
 * Stateless adapter handed to the quotation module; every method works only from its arguments and
 * from app-wide singletons like FrameworkApp and LCSApp.
 */
public class QuotationNavigator implements QuotationHelper.Navigator {
    @Override
    public void turnToSearchHomeActivity(Context context) {
        context.startActivity(new Intent(context, SearchHomeActivity.class));
    }

    /**
     * Same screen as the one-argument overload, plus an "init_search_type" extra carrying the
     * caller's string unchanged, so the search page can start on a given type.
     */
    @Override
    public void turnToSearchHomeActivity(Context context, String str) {
        Intent intent = new Intent(context, SearchHomeActivity.class);
        intent.putExtra("init_search_type", str);
        context.startActivity(intent);
    }

    /**
     * Opens the mock trade screen only when isToLogin reports false; when it reports true, nothing
     * is launched here. The first argument to turn2TradeActivity is fixed at 0, and the trade id
     * is read fresh from UserUtil on each call.
     */
    @Override
    public void turnToSimulateAmongActivity(Context context, String s) {
        if (!isToLogin(context)) {
            TurnToDetailUtil.turn2TradeActivity(context, 0, s, UserUtil.getTradeId(context), true, false);
        }
    }

    /**
     * Same as the overload above, but the caller picks the first argument that the other overload
     * fixes at 0.
     */
    @Override
    public void turnToSimulateAmongActivity(Context context, int i, String s) {
        if (!isToLogin(context)) {
            TurnToDetailUtil.turn2TradeActivity(context, i, s, UserUtil.getTradeId(context), true, false);
        }
    }

    @Override
    public void shareBitmap(Activity activity, Bitmap bitmap) {
        ShareModel shareModel = new ShareModel(bitmap);
        ModuleProtocolUtils.getCommonModuleProtocol(activity).handleShareEvent(activity, shareModel, null);
    }

    /**
     * Compresses the bitmap before wrapping it, so large screenshots are shrunk first. Type 0
     * calls shareByWechat with FALSE and type 1 with TRUE. Any other type still compresses the
     * image but shares nothing.
     */
    @Override
    public void shareChooseStockBitmap(final Activity activity, int type, Bitmap bitmap) {
        Bitmap bmp = ShareUtils.compressImage(bitmap);
        ShareModel shareModel = new ShareModel(bmp);
        switch (type) {
            case 0:
                BaseShareUtil.shareByWechat(activity, Boolean.FALSE, null, shareModel);
                break;
            case 1:
                BaseShareUtil.shareByWechat(activity, Boolean.TRUE, null, shareModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void share(Context context, String type, String weiBoTitle, String transTitle, String weiBoContent, String mShareLink) {
        ShareModel shareModel = new ShareModel(transTitle, weiBoContent, TextUtils.isEmpty(mShareLink) ? "" : mShareLink + "&fr=syl_speed_android");
        ModuleProtocolUtils.getCommonModuleProtocol(context).handleShareEvent(context, type, weiBoTitle, shareModel, null);
    }

    @Override
    public void setWebProtocol(boolean isSettingWebView, Activity activity, WebView webview, String mLink) {
        // Global WebView settings are applied only on request. The protocol bridge below is
        // attached on every call.
        if (isSettingWebView) {
            LcsWebViewProtocol.SettingWebView(webview);
        }
        // A new protocol object is made on each call and given no callback target. It gets its own
        // empty listener before setupWithWebView loads mLink into the view.
        LcsWebViewProtocol mActivityWebViewProtocol = new LcsWebViewProtocol(activity, null);
        mActivityWebViewProtocol.setWebViewListener(mActivityWebViewProtocol.emptyWebViewListener);
        mActivityWebViewProtocol.setupWithWebView(webview, mLink);
    }

    @Override
    public boolean hasGKPPermission() {
        return false;
    }

    @Override
    public String getUserImageUrl(Context context) {
        return ModuleProtocolUtils.getCommonModuleProtocol(context).getUserImageUrl();
    }

    @Override
    public void turnToLinkDetailActivity(Context context
            , String url) {
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, url);
    }

    @Override
    public boolean isToLogin(Context context) {
        return ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().isToLogin(context);
    }

    @Override
    public boolean isToBindPhone(Context context) {
        return ModuleProtocolUtils.isToBindPhone(context);
    }

    @Override
    public String isDiagnosis(Context context) {
        return ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().isDiagnosis(context);
    }

    @Override
    public String getDeviceId() {
        // Uses the application instance, not a caller context, so this works from places that hold
        // no Context.
        return SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance());
    }

    @Override
    public String getAccountId() {
        // The account id is the same trade id that the mock-trade entries pass to
        // TurnToDetailUtil.
        return UserUtil.getTradeId(FrameworkApp.getInstance());
    }

    @Override
    public void addStock(Context context) {
        // Shows the host's add-stock dialog; context should be one that can host a dialog, such as
        // an Activity.
        new LcsStockDialog(context).show();
    }

    @Override
    public void turnToMockMarketActivity(Context context) {
        // Uses UserUtil's login check, not the protocol one used by isToLogin above. The stock
        // switch is read from shared preferences at call time, so a changed switch applies on the
        // next open.
        if (!UserUtil.isToLogin(context)) {
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(context, LcsSharedPreferenceUtil.isOpen(SwitchConstans.TYPE_Stock, context));
        }
    }

    @Override
    public List<String> getDefaultGourpSymbols(Context context) {
        return ModuleProtocolUtils.getCommonModuleProtocol(context).getDefaultGourpSymbols(context);
    }

    @Override
    public List<String> getCustomStocks(Activity activity) {
        return null;
    }

    @Override
    public boolean hasChooseStockAndHotStockPermission(String type) {
        // Passes the current time as milliseconds; whether access is still valid is decided inside
        // UserUtil from that timestamp.
        return UserUtil.getUserChooseStockPermission(type, System.currentTimeMillis());
    }

    @Override
    public void setChooseStockAndHotStockPermission(String type) {
        // Records the current time for this type; later checks through the method above compare
        // against this stored value.
        UserUtil.setUserChooseStockPermission(type, System.currentTimeMillis());
    }

    @Override
    public boolean isShowTodayReady(Context context) {
        // Reads the "home_news" flag from the private "shared_data" preferences. A missing key
        // counts as false, so this returns true until something stores true.
        return !context.getSharedPreferences("shared_data", Context.MODE_PRIVATE).
                getBoolean("home_news", false);
    }

    @Override
    public void setNoLongerRemindTrue(Context context) {

    }

    @Override
    public void showSimilarSearch(Activity activity, int i) {
        // The type value is boxed into the map under "type" and sent through the app's route table
        // as a STOCK_SEARCH_NEW jump.
        Map<String, Object> map = new HashMap<>();
        map.put("type", i);
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(activity, CircleEnum.STOCK_SEARCH_NEW, map);
    }

    @Override
    public void toQuestionAtctivity(Context mContext, Map map) {
        // The caller's raw map goes straight to the STOCK_ASK route; the keys it needs are set by
        // the caller.
        ModuleProtocolUtils.getBaseApp(mContext).agreementData.turn2Activity(mContext, CircleEnum.STOCK_ASK, map);
    }

    @Override
    public void toWebActivity(Context context, String url, String title) {
        // Opens the url in the host H5 page with the caller's title; the four booleans are fixed
        // for every call from this module.
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(context, url, false, false, title, true);
    }

    @Override
    public DialogFragment createPushGuideDialog(Context context) {
        return PushHelper.createPushEnableDialog(context);
    }

    @Override
    public void showPushGuideDialog(Context context, FragmentManager fm, DialogFragment dialog) {
        PushHelper.showPushEnableDialog(context, fm, dialog);
    }

    @Override
    public boolean isNeedShowPushGuide(Context context) {
        return false;
    }

    @Override
    public void turnToBannerClick(Context context, Bundle bundle, int positionInt, String area_code) {
        // Rebuilds a banner route model from Bundle strings. A key missing from the bundle leaves
        // that field null, because getString returns null for absent keys.
        TalkTopModel talkTopModel = new TalkTopModel();
        talkTopModel.getRoute().setType(bundle.getString("type"));
        talkTopModel.setTitle(bundle.getString("title"));
        talkTopModel.setId(bundle.getString("id"));
        talkTopModel.getRoute().setRelation_id(bundle.getString("relation_id"));
        talkTopModel.getRoute().setUrl(bundle.getString("url"));
        talkTopModel.getRoute().setPath(bundle.getString("path"));
        talkTopModel.setArea_code(bundle.getString("area_code"));
        talkTopModel.getRoute().setShow_gift_keyboard(bundle.getString("show_gift_keyboard"));
        // The area_code argument goes to the listener separately from the bundle's "area_code"
        // stored on the model above, so the two can differ.
        BannerClickListener bannerClickListener = new BannerClickListener(context, talkTopModel, positionInt, area_code);
        // Fires the click handler at once with no View, so opening the banner target happens
        // during this call rather than on a tap.
        bannerClickListener.onClick(null);
    }

    @Override
    public void setBannerClickListener(Context context, View view, String s) {
        final Context mAppCompatActivity = context;
        // The banner is given as a JSON string and parsed into a route model; the view argument is
        // not used.
        final TalkTopModel talkTopModel = BannerClickListenerUtils.parseJsonToBean(s, TalkTopModel.class);
        BannerClickListener bannerClickListener;
        // The transparent navigation bar flag is true only when the route value is exactly "1";
        // null or any other string gives false. The position is fixed at 0 and the area at
        // "quote_banner".
        bannerClickListener = new BannerClickListener(mAppCompatActivity, talkTopModel, 0, "quote_banner",
                talkTopModel.getRoute().getIsTransparentNavigationBar() != null
                        && "1".equals(talkTopModel.getRoute().getIsTransparentNavigationBar()));
        bannerClickListener.onClick(null);
    }

    @Override
    public boolean isLogin(Context context) {
        return ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context);
    }

    @Override
    public void turnToIntegralStoreActivity(Context context) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turn2IntegralGuessActivity(context, false);
    }

    @Override
    public String getMainModuleAppVersion(Context context) {
        // Ignores the context argument and asks the package manager for the app's own package
        // through LCSApp.
        PackageManager manager = LCSApp.getInstance().getApplicationContext().getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(LCSApp.getInstance().getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the initial "" is
            // returned, so callers never get null from this path.
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void refreshUserAuth(Context context, String uid, String token) {
        // Hands the new uid and token to the host so its stored login can be refreshed; nothing is
        // cached here.
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().refreshUserAuth(context, uid, token);
    }

    @Override
    public void buriedPoint(Context context, String eventKey) {
    }

    @Override
    public void turnToAIandTrendNewActivity(Context context) {
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    @Override
    public void turnToTrendForceastActivity(Activity activity, int type) {
    }

    @Override
    public void startPushSetting(Context context) {
    }

    @Override
    public void turnToLcsHomeActivityWithQuestions(Context context, String plannerId, String index, String[] questions, boolean showShortcutInputView) {
        // Returns without launching when context or plannerId is null, so a bad call fails
        // silently instead of crashing.
        if (context == null || plannerId == null) {
            return;
        }
        Intent me = new Intent(context, LcsPersonalHomePageActivity.class);
        me.putExtra("p_uid", plannerId);
        me.putExtra("index", index);
        me.putExtra("showShortcutInputView", showShortcutInputView);
        // The "questions" extra is only added for a non-empty array, so the receiver sees the key
        // missing rather than getting an empty array.
        if (questions != null && questions.length > 0) {
            me.putExtra("questions", questions);
        }
        context.startActivity(me);
    }

    /**
     * Same launch as the overload above, with an extra "stockSymbol" extra; a null symbol is put
     * as a null extra, since only context and plannerId are checked.
     */
    @Override
    public void turnToLcsHomeActivityWithQuestions(Context context, String stockSymbol, String plannerId, String index, String[] questions, boolean showShortcutInputView) {
        if (context == null || plannerId == null) {
            return;
        }
        Intent me = new Intent(context, LcsPersonalHomePageActivity.class);
        me.putExtra("p_uid", plannerId);
        me.putExtra("index", index);
        me.putExtra("stockSymbol", stockSymbol);
        me.putExtra("showShortcutInputView", showShortcutInputView);
        if (questions != null && questions.length > 0) {
            me.putExtra("questions", questions);
        }
        context.startActivity(me);
    }

    @Override
    public void showSimilarAndWX(Activity activity, String symbol) {
        ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToSimilarActivity(activity, symbol);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String pid) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoLcsDetailActivity(context, pid);
    }

    @Override
    public void turntoPointDetailActivity(Context context, String startTime, String endTime, int is_overnight) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointDetailActivity(context, startTime, endTime, is_overnight);
    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String pointDetailUrl) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointBagDetailActivity(context, pointDetailUrl);
    }

    @Override
    public void toWxActivityWithUrl(Context context, String shareContent, String shareTitle, String shareImageUrl, Boolean isSupportOpen) {
    }

    @Override
    public void turnToTodayReadyActivity(final Context context) {
    }

    @Override
    public void turnToAiTrendNewActivity(Activity activity) {
        ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToAiAndTrendNewActivity(activity);
    }

    @Override
    public void turnToAiTrendActivity(Activity activity, int i) {
        ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToAiAndTrendActivity(activity, i);
    }

    @Override
    public void toWxActivity(Context context, String shareContent, String shareTitle, String shareImageUrl, Boolean isSupportOpen) {
    }

    @Override
    public void share(Context context, Bitmap mShareBitmap) {
        // Unlike shareBitmap, the bitmap is set on an empty ShareModel's field and is not
        // compressed.
        ShareModel shareModel = new ShareModel();
        shareModel.mShareBitmap = mShareBitmap;
        ModuleProtocolUtils.getCommonModuleProtocol(context).handleShareEvent(context, shareModel, null);
    }

    @Override
    public void toTradeActivity(Context context, String requestUrl, String title) {
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String link_url, boolean isvip) {
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, link_url, isvip);
    }

    /**
     * 打开详情页
     */
    @Override
    public void turnToLinkDetailActivity(Context context, Map<String, Object> url) {
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, url);
    }

    /**
     * 打开详情url
     *
     * @param showShare true展示分享
     */
    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean isvip, boolean showShare) {
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, url, isvip, showShare);
    }

    /**
     * 查看课程详情页面
     */
    @Override
    public void turnToCourseDetailActivity(Context context, String courseId) {
        // The course id is sent under "EXTRA_COURSE_ID"; no null check is made before launching.
        Intent intent = new Intent(context, CourseDetailLoadingActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        context.startActivity(intent);
    }

    @Override
    public void toFlutterActivity(Context context) {
        context.startActivity(new Intent(context, FlutterDKStockListActivity.class));
    }

    @Override
    public void turnToUserActivity(Activity activity) {
        ModuleProtocolUtils.getCommonModuleProtocol(activity).turn2User(activity);
    }

    /**
     * Needs the context to be the MainTabActivity; any other context throws ClassCastException at
     * the cast.
     */
    @Override
    public void turnToWeexTab(Context context) {
        ((MainTabActivity) context).turntoWeex();
    }

    @Override
    public void turnToMyStockAnno(Context context) {
        // Needs an Activity context because of the cast. Hosts the notice fragment, found by class
        // name, inside EmptyActivity with a fixed title.
        EmptyActivity.handleLaunch((Activity) context, Lcs_Discover_Notice_fragment.class.getName(), "自选股公告", false, null);
    }

    @Override
    public void turnToMyStockNews(Context context) {
        // Same pattern as the notice page, with the news fragment and its own title; a
        // non-Activity context throws at the cast.
        EmptyActivity.handleLaunch((Activity) context, Lcs_Discover_NewsIndex_fragment.class.getName(), "自选股资讯", false, null);
    }

    @Override
    public void turnToStockImportByImageActivity(Context context) {
        context.startActivity(new Intent(context, StockImportByImageActivity.class));
    }

    @Override
    public void turnToAiScoreActivity(Context mContext, String mNewsLink, String mTitle) {
        // The flags fix the page's look: a gradient status bar, no share entry and no close
        // button. The link and title travel as "base_url" and "stock_name".
        Intent intent = new Intent(mContext, AiScoreActivity.class);
        intent.putExtra("useGradientAnimStatusBar", true);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", mNewsLink);
        intent.putExtra("stock_name", mTitle);
        mContext.startActivity(intent);
    }
}
