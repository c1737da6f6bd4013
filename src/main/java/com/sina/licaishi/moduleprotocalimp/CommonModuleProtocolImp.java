/*
 * Implements the CommonModuleProtocol interface, giving code that holds only that interface access
 * to app screens, login state, stored user data, sharing and floating live windows. Most methods
 * build an Intent with named extras and start an activity. The rest forward to app helpers such as
 * UserUtil, ActivityUtils, ActivityTurn2Control, LcsSharedPreferenceUtil and DBManager. The class
 * keeps no fields, so any shared state lives in those helpers, in LCSApp and in static flags such
 * as VideoUtils.is_recommend_out. Several methods cast the given Context to Activity,
 * AppCompatActivity or ViewModelStoreOwner, so callers must pass a matching screen context.
 */
package com.sina.licaishi.moduleprotocalimp;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.Gson;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.home.SimilarActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendNewActivity;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.listener.OnLoginListener;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.AiScoreActivity;
import com.sina.licaishi.ui.activity.LcsInvertmentConsultantActivity;
import com.sina.licaishi.ui.activity.LcsLiveLoadingActivity;
import com.sina.licaishi.ui.activity.LcsMineActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.TbsWebActivity;
import com.sina.licaishi.ui.activity.WalletRechargeActivity;
import com.sina.licaishi.ui.activity.WebActivity;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.ui.activity.kotlin.SimulationAmongActivity;
import com.sina.licaishi.ui.dialog.VideoWebCommentDialog;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.CircleUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsVerticalWindowManger;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.NVideoPageModel;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity;
import com.sina.licaishi_discover.sections.ui.activity.StockRadioListActivity;
import com.sina.licaishi_library.utils.LiveWindowUtil;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishicircle.sections.circledetail.utils.MIUI;
import com.sina.licaishicircle.sections.circledetail.utils.PermissionUtils;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.sina.licaishilibrary.protocol.WalletDialogListener;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no fields, so separate instances behave the same. Everything a call reads or changes
 * sits in the helpers and singletons it reaches, and calls may come in any order.
 */
public class CommonModuleProtocolImp implements CommonModuleProtocol {

    private void requestDiagnosisToken(Context mContext, String url) {
    }

    /**
     * Opens SimilarActivity for the symbol only when the user needs no login prompt and the stored
     * zs flag equals "1". For example, zs "0" or "" does nothing. The flag comes from isSimilar,
     * which reads it through getUserInfo.
     */
    private void showSimilarAndWX(Context context, String symbol) {
        // isToLogin comes first so a user who must log in never reaches the permission check.
        if(isToLogin(context)) return;
        String isSimilar = isSimilar(context);
        if ("1".equals(isSimilar)) {
            Intent intent = new Intent(context, SimilarActivity.class);
            intent.putExtra(SimilarActivity.SYMBOL_EXTRA, symbol);
            context.startActivity(intent);
        }
    }

    private void showLoginAndWX(Context context, String symbol) {
    }

    @Override
    public void turnToSimilarActivity(Context context, String symbol) {
        showSimilarAndWX(context, symbol);
    }

    @Override
    public void turnToAiAndTrendActivity(Context context, int stockType) {
    }

    @Override
    public void turnToAiAndTrendNewActivity(Activity activity) {
        // overridePendingTransition must follow startActivity directly for the bottom-up slide
        // animation to apply to this launch.
        activity.startActivity(new Intent(activity, AIandTrendNewActivity.class));
        activity.overridePendingTransition(R.anim.acitivity_down_to_up_anim, R.anim.activity_up_to_down_anim);
    }

    @Override
    public void jumpToH5(Context context, String url, boolean showShare,
                         boolean isShowClose, String title, boolean forceTitle) {
        // An Activity goes to the Activity overload, which also checks the appInit flag. Any other
        // context, including null, falls to the branch below, which skips that check and always
        // targets LinkDetailActivity.
        if (context instanceof Activity) {
            jumpToH5((Activity) context, url, showShare, isShowClose, title, forceTitle);
        } else {
            // This guard also covers a null context, because a null reference fails the instanceof
            // test above and lands here.
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("isShowShare", showShare);
            intent.putExtra("isClose", isShowClose);
            intent.putExtra("base_url", url);
            intent.putExtra("titleEtf", title);
            intent.putExtra("titleForce", forceTitle);
            context.startActivity(intent);
        }
    }

    @Override
    public void turnToMockMarketActivity(Context context, boolean isReview) {
        // The jump is blocked when a login is required or when review mode is on. Only then does
        // it read the trade flag and open the simulated market.
        if (UserUtil.isToLogin(context) || isReview) {
            return;
        }
        TurnToDetailUtil.turn2AnalogMarketActivity(context, isTrade(context));
    }

    @Override
    public void turnToMockTradeStock(Activity context, String stockCode, int stockType, boolean isReview) {
        if (isReview) {
            return;
        }
        // The empty-string concatenation turns the trade id into text, so a null id reaches the
        // helper as the four-character string "null".
        TurnToDetailUtil.turn2TradeActivity(context, stockType, stockCode, "" + getTradeId(context), isTrade(context), false);
    }

    @Override
    public String getPushApiUrl() {
        return "http://app.example/admin2/apic1/";
    }

    @Override
    public int getAppSource() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return "http://app.example/apic1/";
    }

    @Override
    public Map<String, String> getCommenParams() {
        return ApiUtil.getCommenParams();
    }

    /**
     * Builds a new map on each call, so callers may change it freely. The deviceId is read with
     * the application context, so it doesn't depend on which screen asks.
     */
    @Override
    public Map<String, String> getCommenHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer",
                "http://app.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://app.example/admin/iframe/tree.IO.CDproxy.html");
        headers.put("deviceId", SylDeviceId.Companion.getDeviceId(LCSApp.applicationContext));
        return headers;
    }

    @Override
    public boolean hasGKPPermission() {
        return false;
    }

    @Override
    public CommonHeader getCommenHeader() {
        return SylHeader.commonHeader;
    }

    @Override
    public String getVideoUrl() {
        return "http://video.example/video.php";
    }

    @Override
    public boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    @Override
    public void login(Context context) {
        // Ignores the context argument and starts login from the activity recorded in
        // LCSApp.mTopActivity. If the caller is not the top screen, login opens over whatever
        // screen is.
        LoginHandler.startLoginActivity(LCSApp.mTopActivity.get());
    }

    @Override
    public void login(Activity activity, OnLoginListener listener) {
        // If the user is already logged in, the listener fires at once on the calling thread and
        // no login screen opens.
        if (UserUtil.isLogin()) {
            if (listener != null) {
                listener.onLoginCompleted();
            }
            return;
        }
        // The listener is registered before the login activity starts, so it is already in place
        // when login finishes.
        if (listener != null) {
            LoginHandler.addOnLoginListener(listener);
        }
        LoginHandler.startLoginActivity(activity);
    }

    @Override
    public void turnToLogin(Context context) {
        context.startActivity(new Intent(context, FastLoginActivity.class));
    }

    @Override
    public int IsComment_pay(Context context) {
        return LcsSharedPreferenceUtil.readComment_pay(context);
    }

    @Override
    public String getTradeId(Context context) {
        return UserUtil.getTradeId(context);
    }

    @Override
    public boolean isLogin(Context context) {
        // Depends only on the visitor state in UserUtil. The context argument isn't used.
        return !UserUtil.isVisitor();
    }

    @Override
    public boolean getUserChooseStockPermission(String stockCode, long time) {
        return UserUtil.getUserChooseStockPermission(stockCode,time);
    }

    @Override
    public void setUserChooseStockPermission(String stockCode, long time) {
        UserUtil.setUserChooseStockPermission(stockCode,time);
    }

    @Override
    public void turn2TbsWebActivity(Context context, String url) {
        Intent intent = new Intent(context, TbsWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void turn2IntegralStoreActivity(Context context, boolean isReview) {
    }

    @Override
    public boolean isHavePermison(FragmentActivity activity) {
        return PermissionUtils.hasPermission(activity);
    }

    @Override
    public void turntomsg(Context context, View toMsg) {
        // Only attaches a click listener, so nothing opens until the view is tapped. The captured
        // context is used when the tap happens.
        toMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportEvent reportEvent = new ReportEvent();
                // Each tap reports this event before starting MsgActivity, so every opening
                // through this view is counted.
                reportEvent.setEventName("我的_消息");
                EventReporter.report(reportEvent);
                Intent intent = new Intent(context, MsgActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void turntomsg(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        // Preselects the tab stored under MSG_TAB_KEY. The String overload below passes a
        // caller-chosen key instead of this fixed one.
        intent.putExtra("MSG_TAB_KEY", "MSG_TAB_SYSTER");
        context.startActivity(intent);
    }

    @Override
    public void turntomsg(Context context, String broadcast) {
        Intent intent = new Intent(context, MsgActivity.class);
        intent.putExtra("MSG_TAB_KEY", broadcast);
        context.startActivity(intent);
    }

    @Override
    public void turntoPointDetailActivity(Context context, String ideaId, String plannerId, int type) {
        // Type 1 opens the view detail with the planner id, and type 2 opens the vote view detail
        // without it. Any other type does nothing.
        if (type == 1) {
            ActivityUtils.turn2ViewDetailActivity(context, ideaId, plannerId);
        } else if (type == 2) {
            ActivityUtils.turn2VoteViewDetailActivity(context, ideaId);
        }
    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String ideaId) {
    }

    @Override
    public void turntoSilkArticleDetailActivity(Context context, String articId) {
        Intent intent=new Intent();
        intent.putExtra("isShowShare",false);
        intent.putExtra("isClose",false);
        // The target is given by package and class name strings, not a class literal, so renaming
        // LinkDetailActivity or changing the package isn't caught at compile time.
        intent.setClassName("cn.com.syl.client.fast","com.sina.licaishi.ui.activity.LinkDetailActivity");
        // The article id is appended to the query as given, without URL encoding.
        intent.putExtra("base_url","http://app.example/wap/silkArticle?id=" + articId);
        context.startActivity(intent);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String plannerId) {
        ActivityUtils.turn2PlannerActivity(context, plannerId);
    }

    @Override
    public void turntosearch(Context mContext, View searchLayout) {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent h = new Intent(mContext, SearchHomeActivity.class);
                mContext.startActivity(h);
            }
        });

    }

    @Override
    public void turntosearch(Context mContext, Bundle bundle) {

        Intent h = new Intent(mContext, SearchHomeActivity.class);
        h.putExtras(bundle);
        mContext.startActivity(h);
    }

    @Override
    public void turntosearch(Context context, String type) {
        Intent h = new Intent(context, SearchHomeActivity.class);
        h.putExtra("init_search_type", type);
        context.startActivity(h);
    }

    @Override
    public boolean isMiUi() {
        return MIUI.rom();
    }

    @Override
    public String getUID(Context context) {
        return UserUtil.getUId(context);
    }

    @Override
    public String getToken(Context context) {
        return UserUtil.getToken(context);
    }

    @Override
    public void refreshUserAuth(Context context, String zg, String zs) {
        // Reads the stored user model, overwrites the two auth flags, then serializes the whole
        // model back with JsonUtils2. Other stored user fields keep their values.
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(context);
        if (vmlUserModel == null) {
            return;
        }
        // Assumes that a stored model always has a user with an auth object. If either is null, a
        // NullPointerException is thrown before anything is stored.
        vmlUserModel.getUser().getAuth().setZg(zg);
        vmlUserModel.getUser().getAuth().setZs(zs);
        // Stores through the application instance rather than the passed context. That is the same
        // store UserUtil.getUserInfo read above.
        UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(vmlUserModel));
    }

    @Override
    public void saveCommonType(int styleid, String styletitle) {
        // Uses the current time in milliseconds as the row key, so two saves in the same
        // millisecond produce equal keys.
        DBManager.getInstance().insertCommonData("" + System.currentTimeMillis(), styletitle, styleid);
    }

    @Override
    public String getCommonType(int styleid) {
        return DBManager.getInstance().getCommonData(styleid);
    }

    @Override
    public boolean isTrade(Context context) {
        return UserUtil.getIsTrade(context);

    }

    @Override
    public void turntoAddCustomChooseActivity(Context context, String mSid, String mStockDisplayFullName, boolean ystd) {
        MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(context, mSid, mStockDisplayFullName, ystd, null);
    }

    @Override
    public void addStockInDefaltGroup(Context context, String mSid, String mStockDisplayFullName) {
        if (context == null) {
            return;
        }
        // Passes an empty display name whatever the caller gave, and always sets the ystd flag to
        // true. A null context returns before anything opens.
        turntoAddCustomChooseActivity(context, mSid, "", true);
    }

    @Override
    public void addTvLcs(String mPlannerId, String mCircleId, Context mContext, TextView tv) {
        // Stops at once when login is required, so no follow request is sent for visitors.
        if(isToLogin(mContext)) return;

        DiscoverApis.userPlanner("LcsIntroduceActivity",
                (ViewModelStoreOwner) mContext, (Activity) mContext, mPlannerId, mCircleId, new ResponseCallback<Object>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtil2.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil2.showToast("成功关注理财师");
                        // On success the follow button is hidden. On failure it stays visible and
                        // the server message is shown as a toast.
                        tv.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void showVideoCommentDialog(Context mContext, String video) {
        // The video argument is a JSON string parsed into NVideoPageModel. The context must be an
        // AppCompatActivity, because the dialog is shown through its support fragment manager.
        NVideoPageModel videoPageModel = new Gson().fromJson(video, NVideoPageModel.class);
        AppCompatActivity appCompatActivity = (AppCompatActivity) mContext;
        FragmentManager fm = appCompatActivity.getSupportFragmentManager();
        VideoWebCommentDialog.Companion.newInstance(videoPageModel, fm).show(fm, "VideoWebCommentDialog");
    }

    @Override
    public void setIsExtension(boolean isExtension) {
        LCSApp.getInstance().isExtension = isExtension;
    }

    @Override
    public void logOut(Context context) {
        UserUtil.logout(context);
    }

    @Override
    public boolean isOpen(String fansId, Context context) {
        return LcsSharedPreferenceUtil.isOpen(fansId, context);
    }

    @Override
    public void setTeamStatus(String key, String content, Context context) {
        LcsSharedPreferenceUtil.setTeamStatus(key, content, context);
    }

    @Override
    public String getTeamStatus(String key, Context context) {
        return LcsSharedPreferenceUtil.getTeamStatus(key, context);
    }

    @Override
    public void dealLoginState(Activity activity, ApiEvent event,  boolean isTrade) {
        UserUtil.dealLoginState(event, isTrade, activity);
    }

    @Override
    public String isDiagnosis(Context context) {
        // getUserInfo is called twice, and each call rebuilds the model from storage. The
        // empty-string branch applies only if getUserInfo returns null.
        return getUserInfo(context) == null ? "" : getUserInfo(context).getZg();
    }

    @Override
    public String isSimilar(Context context) {
        return getUserInfo(context) == null ? "" : getUserInfo(context).getZs();
    }

    @Override
    public boolean isAdminUser() {
        // With getAppSource as written here returning 1, this comparison yields false.
        return getAppSource() == 2;
    }

    @Override
    public int Is_pay(Context context) {
        // Returns 3 when no user info or no user object is stored. Otherwise returns the stored
        // is_pay value. For example, a visitor with nothing stored gets 3.
        return UserUtil.getUserInfo(context) == null || UserUtil.getUserInfo(context).getUser() == null ? 3 : UserUtil.getUserInfo(context).getUser().getIs_pay();
    }

    @Override
    public void queryOwnedPurchasesReq(Activity activity) {

    }

    @Override
    public void startWalletDialig(Context context, FragmentManager fragmentManager, WalletDialogListener listener, String whereFrom, String whereTo) {
    }

    @Override
    public void BannerClickListener(View bannerRoot, Context context, TalkTopModel talkTopModel, int pos, String from, int type) {//type=1广告，type=0其他
        // Attaches the listener for later taps and also runs the click logic once right away. A
        // call therefore triggers one immediate action, plus one more per tap.
        bannerRoot.setOnClickListener(new BannerClickListener(context, talkTopModel, pos, from, type));
        BannerClickListenerInvoke(context, talkTopModel, pos, from, type);
    }

    @Override
    public void BannerClickListenerInvoke(Context context, TalkTopModel talkTopModel, int pos, String from, int type) {
        // Passes null as the clicked view, so the click logic runs without a real view.
        new BannerClickListener(context, talkTopModel, pos, from, type).onClick(null);
    }

    @Override
    public void entranceclicklistener(Context context, View imageView, TalkTopModel talkTopModel, int pos) {
        // Uses "source" as the from value. The overloads below let the caller choose from, and
        // optionally pass the trade flag.
        imageView.setOnClickListener(new BannerClickListener(context, talkTopModel, pos, "source"));
    }

    @Override
    public void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int pos) {
        new BannerClickListener(context, talkTopModel, pos, "source").onClick(null);
    }

    @Override
    public void entranceclickInvoke(Context context, TalkTopModel talkTopModel, int pos, boolean isTrade) {
        new BannerClickListener(context, talkTopModel, pos, "source", isTrade).onClick(null);
    }

    @Override
    public void entranceclicklistener(Context context, View imageView, TalkTopModel mCallBack, int pos, String from) {
        imageView.setOnClickListener(new BannerClickListener(context, mCallBack, pos, from));
    }

    @Override
    public void entranceclicklistener(Context context, View imageView, TalkTopModel mCallBack, int pos, String from, boolean isTrade) {
        imageView.setOnClickListener(new BannerClickListener(context, mCallBack, pos, from, isTrade));
    }

    @Override
    public FrameLayout getMainTabActivityFullScreenRootView(Activity context) {
        // Returns the full-screen root only for QuotationDetailActivity. Every other activity gets
        // null, which callers must handle.
        if (context instanceof QuotationDetailActivity){
            return ((QuotationDetailActivity) context).getFullScreenRootView();
        }
        return null;
    }

    @Override
    public void setgpsclicklistener(Context context, View imageView, TalkTopModel mCallBack, int pos) {
        // Same listener setup as the entrance methods, with the from value fixed to
        // "recommend_image_banner".
        imageView.setOnClickListener(new BannerClickListener(context, mCallBack, pos, "recommend_image_banner"));
    }

    @Override
    public void setUserInfoImage(Context context, String url) {
        UserUtil.storeHeadImage(context, url);
    }
    @Override
    public String getUserImageUrl() {
        String url = null;
        // Reads through the application context, so no caller context is needed. Returns null when
        // no user or no user object is stored.
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(LCSApp.applicationContext);
        if (vmlUserModel != null && vmlUserModel.getUser() != null) {
            url = vmlUserModel.getUser().getImage();
        }
        return url;
    }

    @Override
    public void setURLClickEvent(TextView tvEclipse, View rootView) {
        CircleUtils.setURLClickEvent(tvEclipse, rootView);
    }

    @Override
    public void setURLClickEvent(TextView tvEclipse, View rootView, OnLinkUrlCallback callBack) {
        // The three-argument form always passes false for isFromCard. The four-argument form below
        // lets the caller choose.
        CircleUtils.setURLClickEvent(tvEclipse, rootView, callBack, false);
    }

    @Override
    public void setURLClickEvent(TextView tvEclipse, View rootView, OnLinkUrlCallback callBack, boolean isFromCard) {
        CircleUtils.setURLClickEvent(tvEclipse, rootView, callBack, isFromCard);
    }

    @Override
    public MCommonUserModel getUserInfo(Context mContext) {
        VMLUserModel userInfo = UserUtil.getUserInfo(mContext);
        if (userInfo == null) {
            MCommonUserModel commonUserModel = new MCommonUserModel();
            return commonUserModel;
        }
        WbUserModel user = userInfo.getUser();
        if (user == null) {
            MCommonUserModel commonUserModel = new MCommonUserModel();
            return commonUserModel;
        }
        String uid = user.getUid();
        String name = user.getName();
        String image = user.getImage();
        // A missing auth object gives empty strings for zs and zg rather than null. isSimilar and
        // isDiagnosis read these values.
        String zs = user.getAuth() == null ? "" : user.getAuth().getZs();
        String zg = user.getAuth() == null ? "" : user.getAuth().getZg();

        MCommonUserModel commonUserModel = new MCommonUserModel(uid, name, image, zs, zg);

        commonUserModel.setPhone(user.getPhone());
        return commonUserModel;
    }

    @Override
    public void goSimulateAmong(String source, Context context) {
        SimulationAmongActivity.Companion.startSimulationActivity(source, context, 0);
    }

    @Override
    public void handleShareEvent(Context mContext, ShareModel model, RefreshListener refreshListener) {
        // Opens ShareActivity with the model. The refresh listener is accepted but never passed on
        // here.
        ShareActivity.startShareActivity(mContext, model);
    }

    @Override
    public void handleShareEvent(Context context, String symbol, String stockName, ShareModel shareModel, RefreshListener refreshListener) {
        // Builds a share sheet from the model's title, summary and URL, shown over the given
        // AppCompatActivity. The context must be an AppCompatActivity.
        new ShareProxy.Builder()
                .setTitle(shareModel.mShare_title)
                .setDescription(shareModel.mShare_summary)
                .setUrl(shareModel.mShare_url)
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent enumShareEvent) {
                        // Reports one click event per share, carrying the stock name, the symbol
                        // and the channel number converted to a string.
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("个股详情页_功能_分享");
                        reportEvent.setStockName(stockName);
                        reportEvent.setSymbol(symbol);
                        reportEvent.setChannel(Integer.toString(enumShareEvent.getChannel()));
                        reportEvent.report();
                    }
                })
                .create(null)
                .show(((AppCompatActivity) context).getSupportFragmentManager());
    }

    @Override
    public void initLiveWindowByReplugin(Context context, Map userInfoMap, String type) {
        // Only the exact type "remove" tears the window down. Any other value, null included,
        // initializes it with the user info map.
        if (TextUtils.equals(type, "remove")) {
            LiveWindowUtil.getInstance().remove(context);
        } else {
            LiveWindowUtil.getInstance().init(context, userInfoMap);
        }
    }

    @Override
    public String getDevicesId(Context context) {
        return SylDeviceId.Companion.getDeviceId(context);
    }

    @Override
    public void turnToAiScoreActivity(Context context, String scoreUrl, String stockName) {
        // A null context or an empty score URL returns without opening anything.
        if (context == null || TextUtils.isEmpty(scoreUrl)) {
            return;
        }
        Intent intent = new Intent(context, AiScoreActivity.class);
        // Turns on the gradient status bar and turns off the share and close buttons for the score
        // page.
        intent.putExtra("useGradientAnimStatusBar", true);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", scoreUrl);
        intent.putExtra("stock_name", stockName);
        context.startActivity(intent);
    }

    @Override
    public void turn2ScanCodeActivity(Context context, int requestCode) {
    }


    @Override
    public List<String> getDefaultGourpSymbols(Context context) {
        return null;
    }

    @Override
    public String getVipStatus(Context context) {
        return "0";
    }

    @Override
    public void closeLcsWindowManger() {
        LcsWindowManger.get().close();
        LcsVerticalWindowManger.get().close();
    }

    @Override
    public void closeLcsWindowManger(String circleID) {
        // An empty or null id returns at once, so no window is closed by mistake.
        if (TextUtils.isEmpty(circleID)) {
            return;
        }
        // Each manager is closed only if its current circle matches the id. If both show the same
        // circle, both close; if neither does, nothing happens.
        if (circleID.equals(LcsWindowManger.get().getCurrentCircleId())) {
            LcsWindowManger.get().close();
        }
        if (circleID.equals(LcsVerticalWindowManger.get().getCurrentCircleId())) {
            LcsVerticalWindowManger.get().close();
        }
    }

    @Override
    public void quoteSocketConnect(Context context, int stockType, String symbol, String stockDesc) {

    }

    @Override
    public void turn2NewsAativity(Context context) {

    }

    @Override
    public void turnToBrokerListOrTrading(Context context, boolean isReview, int type, int connectStatus) {
    }

    @Override
    public void turn2EssenceOpenAcctActivity(Context context, String publisherId) {
        // the account-opening H5 container of the kaihu part, at the broker's opening address
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.putExtra("url", publisherId);
        context.startActivity(intent);
    }

    @Override
    public void turn2ChargeActivity(Context context) {
        context.startActivity(new Intent(context, WalletRechargeActivity.class));
    }

    @Override
    public void turnToStockDetailActivity(Activity activity, String inner, String title, String from, boolean startScrollWithDBKTrend, boolean isChuck) {
        // buildIntent supplies the base extras for the symbol and title. The extras below add the
        // line type and the two popup switches on top of them.
        Intent intent = QuotationDetailActivity.buildIntent(activity, inner, title);
        intent.putExtra("line_type", from);
        //增加是否展开多空趋势线
        intent.putExtra("show_dk_trend_pop", startScrollWithDBKTrend);
        intent.putExtra("show_signal_pop", isChuck);
        activity.startActivity(intent);
    }

    @Override
    public void turnToStockDetailActivity(Activity activity, String symbol, String stockName) {
        StockDetailNavHelper.startStockDetailActivity(activity, symbol, stockName);
    }

    @Override
    public void turnToStockCloudPage(Context context, int type, int index) {
        StockCloudPlateActivity.startAction(context, type, index);
    }

    @Override
    public void turn2OpenAccount(Context context) {
        ActivityTurn2Control.turn2OpenAccount(context);
    }

    @Override
    public void turn2OpenAccountList(Context context) {
        // Records account type 1 before launching, so the broker list can read it. The same type
        // is also sent as the type extra.
        UserUtil.setMyAccountType(context, 1);
        Intent intent = new Intent(context, MyAccountBrokerListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("broker_type", 1);
        intent.putExtra("title", "A股开户");
        context.startActivity(intent);
    }

    @Override
    public void turn2SysBrowserOpenAccount(Activity context, String url) {
        WebUtils.openSysBrowser(context,url);
    }

    @Override
    public void turnToLcsMoreVideoActivity(Context context, String visitSection, String unique_value) {
        // Sets the shared static VideoUtils.is_recommend_out flag before navigating. Every caller
        // of this method changes it for the whole app.
        VideoUtils.is_recommend_out = true;
        ActivityTurn2Control.turn2VideoList(context, visitSection, unique_value);
    }

    @Override
    public void turnToLcsMoreVideoActivity(Context context, HashMap<String, Object> map) {
        // Reads from and unique_value as strings and navigates only when from equals
        // "LIST_FROM_DEFAULT". A value of another type throws ClassCastException, which the empty
        // catch swallows, so nothing opens.
        try {
            String visitSection = (String) map.get("from");
            String unique_value= (String) map.get("unique_value");
            if(TextUtils.equals(visitSection,"LIST_FROM_DEFAULT")){
                ActivityTurn2Control.turn2VideoList(context, unique_value);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void turnToLcsHomePageActivity(Context context, String plannerID, int pageindex, LcsNewPageModel model) {
        ActivityTurn2Control.turn2LcsPersonHomePage(context, plannerID, pageindex, model);
    }

    @Override
    public void turnToLcsHomePageActivity(Context mContext, String planner, String requestParames) {
        ActivityTurn2Control.turn2LcsPersonHomePage(mContext, planner, requestParames);
    }

    @Override
    public void turnToLcsHomePageActivity(Context context, String plannerId, int requestCode) {
        ActivityTurn2Control.turn2LcsPersonHomePageForResult(context, plannerId, requestCode);
    }

    @Override
    public void turnToLcsHomePageActivity(Context context, HashMap<String, Object> map) {
        ActivityTurn2Control.turn2LcsPersonHomePage(context, map);
    }

    @Override
    public void turnToLcsMoreVideoActivity(Context context, String videoId, String plannerId, String currentPlannerId) {
        ActivityTurn2Control.turn2VideoList(context, videoId, plannerId, currentPlannerId);
    }

    @Override
    public void turn2User(Context mContext) {
        // Writes the popup tag before opening the user screen, so that state is stored even if the
        // navigation fails.
        LcsSharedPreferenceUtil.writePopuwindowshowTag("dissmiss",mContext);
        ActivityUtils.turn2UserActivity(mContext);
    }

    @Override
    public void turnToLcsHomePageActivity(Context mContext, String planner) {
        ActivityTurn2Control.turn2LcsPersonHomePage(mContext, planner);
    }

    @Override
    public void turnToLcsMoreVideoActivity(Context context, RecommendModel model, String visitSection, String unique_value) {
        VideoUtils.is_recommend_out = true;
        ActivityTurn2Control.turn2VideoList(context, model, visitSection, unique_value);
    }

    @Override
    public void turnToLcsMoreVideoActivity(Context context, RecommendModel model, boolean is_recommend_out) {
        // Sets the static flag to true whatever the argument is. The argument itself is passed on
        // separately to the video list.
        VideoUtils.is_recommend_out = true;
        ActivityTurn2Control.turn2VideoList(context, model, is_recommend_out);
    }

    @Override
    public void turnToLcsLiveVideoActivity(Context context, String plannerId, String circleId) {
        Intent intent = new Intent(context, LcsLiveLoadingActivity.class);
        intent.putExtra("circle_id", circleId);
        intent.putExtra("planner_id", plannerId);
        context.startActivity(intent);
    }

    @Override
    public void turnToSevenTwentyActivity(Context context, Object data) {
        ActivityUtils.turn2SevenTwentyActivity(context, data, false);
    }

    @Override
    public void turn2UserLcsActivity(Context context) {
        context.startActivity(new Intent(context, MyFollowActivity.class));
    }

    @Override
    public void turn2LcsLiveDetailActivity(Context context) {
        ActivityUtils.turn2LiveDetailActivity(context);
    }

    @Override
    public void turn2LcsLiveDetailActivity(Context context, String roomId) {
        ActivityUtils.turn2LiveDetailActivity(context,roomId);
    }

    @Override
    public void turnToDynamicDetailActivity(Context mContext, String planner_id) {
        ActivityTurn2Control.turn2DynamicDetailActivity(mContext, planner_id);

    }

    @Override
    public boolean isToBoundPhone(Context context){
        // Opens the phone-binding screen only when the context is an Activity. With any other
        // context, true is still returned but no screen opens.
        boolean needBind = BindHandler.isNeedBind(context);
        if (needBind && context instanceof Activity) {
            BindHandler.startBindActivity((Activity) context);
        }
        return needBind;
    }

    @Override
    public void turnToLcsAll(Context context) {
        context.startActivity(new Intent(context, FindLcsActivity.class));
    }
    @Override
    public void turnToLcsAll(Context context,Bundle bundle) {
        Intent intent=new Intent(context, FindLcsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void turnToLcsHomePageActivity(Context context, String planner_id, LcsNewPageModel model) {
        ActivityTurn2Control.turn2LcsPersonHomePage(context, planner_id, model);
    }

    @Override
    public void turnToMyFollowActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyFollowActivity.class));
    }

    @Override
    public void turn2InvertmentConsultantActivity(Context context, String mCirlerId, String sindex) {
        // Null contexts return early here and in the next two methods, so nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LcsInvertmentConsultantActivity.class);
        intent.putExtra("author_id", mCirlerId);
        intent.putExtra("sIndex", sindex);
        context.startActivity(intent);
    }

    @Override
    public void turn2MyViewPointActivity(Context context) {
        ActivityTurn2Control.turn2MyViewActivity(context);
    }

    @Override
    public void turn2MineActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, LcsMineActivity.class));
    }

    @Override
    public void turn2StockRadioListActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, StockRadioListActivity.class));
    }

    @Override
    public void turn2LinkDetailActivity(Context context, String url, String title, String from, boolean isShowShare) {
        ActivityUtils.turn2LinkDetailActivity(context, url, title, from, isShowShare);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", url);
        context.startActivity(intent);
    }

    @Override
    public void turnToLinkDetailActivityWithTransparent(Context context, String url, boolean isTransparent) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", url);
        intent.putExtra("is_transparent", isTransparent);
        context.startActivity(intent);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, LinkDetailActivity.class);
        // Each extra is set only when its key is present. A key present with a null or non-Boolean
        // value fails on the cast or the unboxing.
        if (params.containsKey("show_share")) {
            intent.putExtra("isShowShare", (boolean) params.get("show_share"));
        }
        if (params.containsKey("show_close")) {
            intent.putExtra("isClose", (boolean) params.get("show_close"));
        }
        // Both New_url and base_url write the base_url extra, and base_url is applied later. For
        // example, if both hold strings, the base_url value wins.
        if (params.containsKey("New_url")) {
            intent.putExtra("base_url", (String) params.get("New_url"));
        }
        if (params.containsKey("share_ic_url")) {
            intent.putExtra("share_ic_url", (String) params.get("share_ic_url"));
        }
        if (params.containsKey("title")) {
            intent.putExtra("title", (String) params.get("title"));
        }
        if (params.containsKey("relation_id")) {
            intent.putExtra("relation_id", (String) params.get("relation_id"));
        }
        // From here on, each value is type-checked with instanceof first, so a wrong type is
        // skipped instead of failing.
        if (params.containsKey("type") && params.get("type") instanceof String) {
            intent.putExtra("type", (String) params.get("type"));
        }
        if (params.containsKey("from") && params.get("from") instanceof String) {
            intent.putExtra("from", (String) params.get("from"));
        }
        if (params.containsKey("useGradientAnimStatusBar") && params.get("useGradientAnimStatusBar") instanceof Boolean) {
            intent.putExtra("useGradientAnimStatusBar", (boolean) params.get("useGradientAnimStatusBar"));
        }
        if (params.containsKey("base_url") && params.get("base_url") instanceof String) {
            intent.putExtra("base_url", (String) params.get("base_url"));
        }
        if (params.containsKey("comment_type") && params.get("comment_type") instanceof Integer) {
            intent.putExtra("comment_type", (Integer) params.get("comment_type"));
        }
        context.startActivity(intent);
    }

    @Override
    public void toLogin(Context context) {
        UserUtil.toLogin(context);
    }

    @Override
    public void turn2SettingActivity(Context context) {
        ActivityTurn2Control.turn2SettingActivity(context);
    }

    @Override
    public void turn2MainTabActivity(Context context, int tab, int currtab) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // The tab argument goes under current_tab_extra, and currtab goes under the key "tab".
        intent.putExtra("current_tab_extra", tab);
        intent.putExtra("tab", currtab);
        context.startActivity(intent);
    }

    @Override
    public void turn2MyProfileActivity(Context context) {
        // Opens the profile only when no login is required. Otherwise it does nothing here.
        if (!UserUtil.isToLogin(context)) {
            ActivityTurn2Control.turn2MyProfileActivity(context);
        }
    }

    @Override
    public void turn2AboutActivity(Context mContext) {
        ActivityTurn2Control.turn2AboutActivity(mContext);
    }

    @Override
    public void turn2MyFortuneCircleList(Context mContext) {
        ActivityTurn2Control.turn2MyFortuneCircleList(mContext);
    }

    @Override
    public void turn2FortuneCircleList(Context mContext, String circleId, String planner_id) {
        ActivityTurn2Control.turn2FortuneCircleList(mContext, circleId, planner_id);
    }

    @Override
    public void turn2FortuneCircleDetail(Context mContext, String circleId) {
        ActivityTurn2Control.turn2FortuneCircleDetail(mContext, circleId);
    }

    @Override
    public void turn2VideoDetailActivity(Context context, String videoID) {
        ActivityTurn2Control.turnToVideoDetail(context, videoID);
    }

    @Override
    public void turn2HotSpotDetailActivity(Context context, String hotSpotId) {
        ActivityUtils.turn2HotSpotDetailActivity(context, hotSpotId);
    }

    @Override
    public void jumpToGKPH5(Activity context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Opens the link page with the share and close buttons off, the same extras as
        // turnToLinkDetailActivity(context, url).
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", url);
        context.startActivity(intent);
    }


    @Override
    public void jumpToH5(Activity context, String url, boolean showShare,
                         boolean isShowClose, String title, boolean forceTitle) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Once the appInit flag is set, it opens LinkDetailActivity with all options. Otherwise it
        // opens WebActivity, which receives only the URL and title, so showShare, isShowClose and
        // forceTitle are not passed.
        if (LcsSharedPreferenceUtil.hasInit("appInit", context)) {
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("isShowShare", showShare);
            intent.putExtra("isClose", isShowClose);
            intent.putExtra("base_url", url);
            intent.putExtra("titleEtf", title);
            intent.putExtra("titleForce", forceTitle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("base_url", url);
            intent.putExtra("titleEtf", title);
            context.startActivity(intent);
        }
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean isFullScreen) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.putExtra("base_url", url);
        // The isFullScreen argument is stored under useGradientAnimStatusBar.
        intent.putExtra("useGradientAnimStatusBar", isFullScreen);
        context.startActivity(intent);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean showShare, boolean isShowClose) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", showShare);
        intent.putExtra("isClose", isShowClose);
        intent.putExtra("base_url", url);
        context.startActivity(intent);
    }

   @Override
    public void turnToAILandingPageActivity(Context context, String stockCode) {
       // The stock code is appended to the URL fragment without encoding.
       String url="https://stock.example/FE_vue_wap/investingStock.html#/stockDetail?symbol="+stockCode;
       // Goes through the protocol registered on the base app rather than calling this instance
       // directly. The three-argument call asks for the full-screen gradient status bar.
       ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context,url,true);
   }

    @Override
    public void turn2IntegralGuessActivity(Context context, boolean isReview) {

    }
}
