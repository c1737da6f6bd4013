/*
 * Turns a banner or entry model into an in-app navigation. It reads the target type, id and URL
 * from the model, preferring non-empty values from its nested route object and falling back to
 * top-level fields, then branches on the lower-cased type to start activities, switch main tabs,
 * build router paths or call module protocol methods. Callers use it either as a view click
 * listener, built with a context, model and source tag, or through the router service path, where
 * invokeRouter converts a JSON object into the model and runs the same click logic with no view.
 * Before branching, onClick fires the optional callback and reports analytics events for some
 * source tags. Exceptions thrown while routing are caught and printed, so a broken model stops
 * routing at that point instead of propagating to the caller.
 */
package com.sina.licaishi.ui.view.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew;
import com.sina.lcs.protocol.service.IBannerService;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.activity.kotlin.LcsLiveDetailActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channels.MiniProgramConfig;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.PhoneUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity;
import sina.com.cn.courseplugin.ui.activity.CourseLiveDetailActivity;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleDetailActivity;

/**
 * Registered under this router service path so other modules can reach invokeRouter through the
 * router; an instance made by the no-argument constructor has no model, context, source tag,
 * callback or from value until invokeRouter fills in the context and model.
 */
@Route(path = "/service/banner")
@NBSInstrumented
public class BannerClickListener implements View.OnClickListener, IBannerService {


    /**
     * Candidate values for from; this class only reads from when it writes it as the extra of the
     * quick-entry event in doMyEventTrack.
     */
    private static final int FROM_ACTIVITY = 1;
    private static final int FROM_DEFAULT = 0;
    private static final int FROM_SEARCH_HOT = 2;

    /**
     * Source tags that callers pass as mSource; of all the tags, only MYTAB_BANNER and
     * MINE_QUICK_ENTRY change what onClick reports.
     */
    public static final String FINANCE_BANNER = "finance_banner";
    public static final String FINANCE_PROMOTE = "finance_promote";
    public static final String FINANCE_USER_PROMOTE = "finance_user_promote";

    /**
     * With this source, doMyEventTrack reports an event carrying the model's title, id and the
     * from value.
     */
    public static final String MINE_QUICK_ENTRY = "mine_quick_entry";

    /**
     *
     * 我的 - banner
     */
    public static final String MYTAB_BANNER = "mytab_banner";

    /**
     * Source tag for the recommend image banner; not compared anywhere in this class.
     */
    public static final String RECOMMEND_IMAGE_BANNER  = "recommend_image_banner";

    /**
     * Source tags for header and numbered layout slots; this class stores them as mSource but
     * never branches on them.
     */
    public static final String FINDFRAGMENT_HEADER = "findfragment_header";

    public static final String FINDFRAGMENT_LAY_ONE = "findfragment_lay_one";
    public static final String FINDFRAGMENT_LAY_TWO = "findfragment_lay_two";
    public static final String FINDFRAGMENT_LAY_THREE = "findfragment_lay_three";
    public static final String FINDFRAGMENT_LAY_FOUR = "findfragment_lay_four";
    public static final String FINDFRAGMENT_LAY_FIVE = "findfragment_lay_five";
    public static final String FINDFRAGMENT_LAY_SIX = "findfragment_lay_six";
    public static final String FINDFRAGMENT_LAY_SEVEN = "findfragment_lay_seven";
    public static final String FINDFRAGMENT_LAY_EIGHT = "findfragment_lay_eight";


    /**
     * Source tags for numbered activity slots; like the layout tags, no branch in this class
     * depends on them.
     */
    public static final String FIND_ACTIVITY_ONE = "find_activity_one";
    public static final String FIND_ACTIVITY_TWO = "find_activity_two";
    public static final String FIND_ACTIVITY_THREE = "find_activity_three";
    public static final String FIND_ACTIVITY_FOUR = "find_activity_four";

    /**
     * Banner data being routed; set by the constructors and replaced whenever invokeRouter runs.
     */
    private TalkTopModel model;
    /**
     * Context used to start every activity; ai_diagnosis, es_selection and userstock cast it to
     * Activity, so those routes only work when it is one, and a failed cast is swallowed by
     * onClick's outer catch.
     */
    private Context mContext;
    /**
     * Caller-supplied origin code, read only as the string extra of the quick-entry event.
     */
    private int from;
    /**
     * Source tag deciding which analytics events onClick reports; the mall case also compares it
     * with the quick-entry tag.
     */
    private String mSource;
    private int position;
    /**
     * Whether link pages are opened with a transparent navigation bar; onClick resets it to false
     * and sets it only from the model's flags, so the value given to a constructor is replaced
     * before any page opens.
     */
    private boolean isTransparent = false;
    /**
     * Optional callback fired at the start of every onClick, whether or not any navigation
     * follows.
     */
    onClicked monClicked;

    public BannerClickListener() {
    }

    private void addStatisticBySource(String source){
        if (TextUtils.isEmpty(source)){
            return;
        }
        switch (source){
            case FINANCE_BANNER:
                break;
            case FINANCE_PROMOTE:
                break;
        }
    }

    /**
     * Chains to the three-argument constructor, then sets the source tag and transparency flag.
     */
    @Deprecated
    public BannerClickListener(Context context, TalkTopModel model, int from, String mSource, boolean isTransparent) {
        this(context, model, from);
        this.mSource = mSource;
        this.isTransparent = isTransparent;
    }

    /**
     * Base constructor the other chained ones start from; mSource stays null, so no
     * source-specific reporting happens.
     */
    public BannerClickListener(Context mContext, TalkTopModel model, int from) {
        this.model = model;
        this.mContext = mContext;
        this.from = from;
    }

    /**
     * Leaves from at 0, the same value as FROM_DEFAULT, so the quick-entry event would carry "0".
     */
    public BannerClickListener(Context mContext, TalkTopModel model, String mSource) {
        this.model = model;
        this.mContext = mContext;
        this.mSource = mSource;
    }

    public BannerClickListener(Context context, TalkTopModel model, int from, String mSource) {
        this(context, model, from);
        this.mSource = mSource;
    }

    /**
     * Adds a callback that onClick invokes before it looks at the model.
     */
    public BannerClickListener(Context context, TalkTopModel model, int from, String mSource, onClicked monClicked) {
        this(context, model, from);
        this.mSource = mSource;
        this.monClicked = monClicked;
    }

    /**
     * Stores a list position along with the source tag; onClick does not read it.
     */
    public BannerClickListener(Context context, TalkTopModel model, int from, String mSource, int position) {
        this(context, model, from);
        this.mSource = mSource;
        this.position = position;
    }

    @Deprecated
    public BannerClickListener(Context context, TalkTopModel model, int from, String mSource, int position, boolean isTransparent) {
        this(context, model, from);
        this.mSource = mSource;
        this.position = position;
        this.isTransparent = isTransparent;
    }

    /**
     * Replaces the context and model, with toJavaObject mapping the JSON keys onto TalkTopModel
     * fields, then runs onClick with a null view; mSource, from and the callback keep whatever
     * this instance already had, and a conversion failure is printed instead of thrown.
     */
    @Override
    public void invokeRouter(Context mContext, @NotNull JSONObject params) {
        try {
            this.mContext = mContext;
            this.model = params.toJavaObject(TalkTopModel.class);
            onClick(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the target and navigates; the view argument is never read, which is why
     * invokeRouter can pass null.
     */
    @Override
    public void onClick(View view) {
        if (mSource != null) {
            addStatisticBySource(mSource);
        }
        // Runs before the null-model and empty-type checks, so the callback fires even when
        // nothing is opened.
        if (monClicked != null) {
            monClicked.onSuccess();
        }
        if (model == null) return;
        try {
            // Reset on every click so a transparent flag left by an earlier model cannot leak into
            // this one.
            isTransparent = false;
            // Each target field takes the route's value when it is non-empty and the top-level
            // value otherwise; for example, route type "" with model type "Link" gives "Link". A
            // null route object throws here, and the outer catch ends the click with no
            // navigation.
            String type = TextUtils.isEmpty(model.getRoute().getType()) ? model.getType() : model.getRoute().getType();
            String relation_id = TextUtils.isEmpty(model.getRoute().getRelation_id()) ? model.getRelation_id() : model.getRoute().getRelation_id();
            String title = model.getTitle();
            String summary = model.getSummary();
            String url = TextUtils.isEmpty(model.getRoute().getUrl()) ? model.getUrl() : model.getRoute().getUrl();
            String planner_id = TextUtils.isEmpty(model.getRoute().getPlanner_id()) ? model.getPlanner_id() : model.getRoute().getPlanner_id();
            String is_anchor = model.getIs_anchor();
            String p_uid = model.getP_uid();

            // Either flag equal to "1" is enough to turn transparency on.
            if (TextUtils.equals(model.getRoute().getIsTransparentNavigationBar(), "1") || TextUtils.equals(model.getIsTransparentNavigationBar(), "1")) {
                isTransparent = true;
            }

            // Tab banner clicks report an event titled with the model title; the + "" turns a null
            // title into the text "null" instead of passing null.
            if (MYTAB_BANNER.equals(mSource)) {
                HashMap<String ,String> mpa = new HashMap<String ,String>();
                mpa.put("title",model.getTitle()+"");
                ReportEvent reportHotEvent = new ReportEvent();
                reportHotEvent.setEventName("我的_banner");
                reportHotEvent.setTitle(mpa.get("title"));
                EventReporter.report(reportHotEvent);
            }

            // Runs before the empty-type check, so the quick-entry event is reported even for
            // models that route nowhere.
            doMyEventTrack();

            if (TextUtils.isEmpty(type)) return;
            // Lower-casing lets "LINK" or "Link" match the lower-case case labels below.
            String lowerType = type.toLowerCase();
            // A link whose URL carries wxminipro_id and wxminipro_path is rerouted to a mini
            // program: with query "wxminipro_id=abc&wxminipro_path=pages/x", relation_id becomes
            // "abc", the formatted path is stored on both the model and its route, and the type
            // becomes goto_wxminipro. Without a path the type stays link; the inner catch keeps a
            // parse failure from skipping the normal link routing.
            try {
                if (!TextUtils.isEmpty(url) && "link".equals(lowerType) && url.contains("wxminipro_id")) {
                    Uri uri = Uri.parse(url);
                    String wxminiproId = uri.getQueryParameter("wxminipro_id");

                    String  path = uri.getQueryParameter("wxminipro_path");
                    if (!TextUtils.isEmpty(path)) {
                        relation_id = wxminiproId;
                        model.setPath(MiniProgramConfig.getInstance().formatWMPPath(path));
                        model.getRoute().setPath(MiniProgramConfig.getInstance().formatWMPPath(path));
                        lowerType = "goto_wxminipro";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (lowerType) {
                case "multiple_login":
                    // Starts login from the app's current top activity rather than from mContext.
                    LoginHandler.startLoginActivity(LCSApp.mTopActivity.get());
                    break;
                case "text":
                    break;
                case "newsdetail":
                case "link":
                    // For links the URL wins over relation_id; if both are empty, relation_id is
                    // null and the contains call below throws, so the outer catch ends the click.
                    if (!TextUtils.isEmpty(url)) {
                        relation_id = url;
                    }
                    // The value ends up as the route's button color only when the model's is "1"
                    // and the route's is not; otherwise it is the model's. For example, model "1"
                    // with route "0" gives "0", and model "0" gives "0" whatever the route holds.
                    // A result of "1" selects a dark #333333 back button, anything else white.
                    String user_data = model.getButton_color();
                    if ("1".equals(model.getButton_color())) {
                        if ("1".equals(model.getRoute().getButton_color())) {
                            user_data = model.getButton_color();
                        } else {
                            user_data = model.getRoute().getButton_color();
                        }
                    } else {
                        user_data = model.getButton_color();
                    }
                    // The lottery page opens the link screen directly with a fixed title, sharing
                    // and closing turned off, and a back-button color only when transparent.
                    if (relation_id.contains("LotteryHomePage")) {
                        Intent intent = new Intent(mContext, LinkDetailActivity.class);
                        intent.putExtra("base_url", relation_id);
                        intent.putExtra("isShowShare", false);
                        intent.putExtra("isClose", false);
                        intent.putExtra("titleEtf", "幸运大转盘");
                        intent.putExtra("titleForce", true);
                        intent.putExtra("is_transparent", isTransparent);
                        if (isTransparent) {
                            intent.putExtra("back_btn_color", ("1".equals(user_data) ? Color.parseColor("#333333") : Color.WHITE));
                        }
                        mContext.startActivity(intent);
                    } else if (relation_id.contains("selfSelectedStock")) {
                        // The back-button color argument is passed only for transparent pages; the
                        // opaque call uses the overload without it.
                        if (isTransparent) {
                            ActivityUtils.turn2LinkDetailActivity(mContext, relation_id, title, "", summary, false, false, isTransparent, ("1".equals(user_data) ? Color.parseColor("#333333") : Color.WHITE));
                        } else {
                            ActivityUtils.turn2LinkDetailActivity(mContext, relation_id, title, "", summary, false, false, isTransparent);
                        }
                    } else if (relation_id.contains("/pointOfView.html#/app?topic_id=")) {
                        // Takes the text after "topic_id=" up to the first "&", so
                        // "topic_id=42&a=b" opens subject "42".
                        turn2SubjectDetailActivity(relation_id.split("topic_id=")[1].split("&")[0]);
                    } else {
                        // Any other link opens the generic link page, again adding a back-button
                        // color only when transparent.
                        if (isTransparent) {
                            ActivityUtils.turn2LinkDetailActivity(mContext, relation_id, title, summary, true, isTransparent, ("1".equals(user_data) ? Color.parseColor("#333333") : Color.WHITE));
                        } else {
                            ActivityUtils.turn2LinkDetailActivity(mContext, relation_id, title, summary, true, isTransparent);
                        }
                    }
                    break;
                case "viewdetail":
                    // Uses the overload that also passes is_anchor, with the source tag as the
                    // "source" extra.
                    turn2ViewDetailActivity(mContext, relation_id, title, mSource, is_anchor);
                    break;
                case "broker":
                    turn2BrokerListActivity(mContext);
                    break;
                case "views":
                    break;
                case "planners":
                    mContext.startActivity(new Intent(mContext,FindLcsActivity.class));
                    break;
                case "planner":
                    // Opens the planner's home page with tab index 0.
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToLcsHomePageActivity(mContext, relation_id, 0);
                    break;
                case "news_column":
                    // Column pages fall back to the model's p_uid when no relation id was
                    // resolved.
                    relation_id = TextUtils.isEmpty(relation_id) ? p_uid : relation_id;
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2InvertmentConsultantActivity(mContext, relation_id, null);
                    break;
                case "userstock":
                    // Requests the broker list only when UserUtil.isToLogin returns false.
                    if (!UserUtil.isToLogin(mContext)) {
                        getMyBrokers();
                    }
                    break;
                case "stock":
                    // Accepts only a bare code such as "600000"; ids containing "?", ":" or "/"
                    // are ignored without opening a page.
                    if (!TextUtils.isEmpty(relation_id) && !relation_id.contains("?") && !relation_id.contains(":") && !relation_id.contains("/")) {
                        ActivityUtils.turn2SearchResultActivity(mContext, relation_id);
                    }
                    break;
                case "stocks":
                    // current_tab_extra selects the main tab: this case uses 3, user uses 4,
                    // course_study and course_converge use 2, live_index and home_page use 0.
                    Intent intent = new Intent(mContext, MainTabActivity.class);
                    intent.putExtra("current_tab_extra", 3);
                    mContext.startActivity(intent);
                    break;
                case "user":
                    intent = new Intent(mContext, MainTabActivity.class);
                    intent.putExtra("current_tab_extra", 4);
                    mContext.startActivity(intent);
                    break;
                case "circle":
                    if (!TextUtils.isEmpty(relation_id)) {
                        // Opens the planner home page through a parameter map with index 1, the
                        // circle id as data, and the gift keyboard flag.
                        HashMap<String, Object> para = new HashMap<>();
                        para.put("index", 1);
                        para.put("data", relation_id);
                        para.put("giftBoard", model.getShow_gift_keyboard());
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToLcsHomePageActivity(mContext, para);
                    }
                    break;
                case "course":
                    intent = new Intent(mContext, CourseDetailLoadingActivity.class);
                    intent.putExtra("EXTRA_COURSE_ID", relation_id);
                    mContext.startActivity(intent);
                    break;
                case "course_study":
                case "course_converge":
                    intent = new Intent(mContext, MainTabActivity.class);
                    intent.putExtra("current_tab_extra", 2);
                    mContext.startActivity(intent);
                    break;
                case "course-3":
                    // The three course types differ only in the type string ("3", "5" or "6") sent
                    // with the course id.
                    turn2CourseActivity(mContext, relation_id, "3");
                    break;
                case "course-5":
                    turn2CourseActivity(mContext, relation_id, "5");
                    break;
                case "course-6":
                    turn2CourseActivity(mContext, relation_id, "6");
                    break;
                case "openaccount":
                    // Same protocol call as transaction below; only the third argument differs, 1
                    // here and 3 there.
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToBrokerListOrTrading(mContext, true, 1, 0);
                    break;
                case "opendtaccount":
                    // Runs only when the current top activity is a link page, so opening this type
                    // from anywhere else does nothing. The link page is finished on every path:
                    // right after the TBS web page opens, or from either dialog button.
                    if (LCSApp.isTopActivityValid() && (LCSApp.mTopActivity.get() instanceof LinkDetailActivity)) {
                        final Activity tbsActivity = LCSApp.mTopActivity.get();
                        boolean isX5Installed = (boolean) PrefUtil.get(mContext, "IS_X5_INSTALL", false);
                        boolean isX5Init = (boolean) PrefUtil.get(mContext, "IS_X5_INIT", false);
                        String message = "";
                        // A stored init flag means X5 is ready, so the URL opens in the TBS web
                        // activity at once.
                        if (isX5Init) {
                            ReportEvent reportHotEvent = new ClickEvent();
                            reportHotEvent.setEventName("大同开户");
                            reportHotEvent.setTitle("X5首启初始化成功");
                            reportHotEvent.report();
                            ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2TbsWebActivity(tbsActivity, url);
                            tbsActivity.finish();
                        } else {
                            // While the X5 download is still running, the user is asked to retry
                            // later and onClick returns.
                            if (TbsDownloader.isDownloading()) {
                                ReportEvent reportHotEvent = new ClickEvent();
                                reportHotEvent.setEventName("大同开户");
                                reportHotEvent.setTitle("X5下载中");
                                reportHotEvent.report();
                                DialogUtil.showAlertDailog(tbsActivity, "", "开户组件准备中，请稍候重试",
                                        "我知道了", "", new DialogUtil.DialogCallBack() {

                                            @Override
                                            public void onConfirm(View view) {
                                                tbsActivity.finish();
                                            }

                                            @Override
                                            public void onCancel(View view) {
                                                tbsActivity.finish();
                                            }
                                        });
                                return;
                            }
                            // X5 is loadable but not yet in use, so the user is asked to restart
                            // the app; returning here keeps the final dialog from also showing.
                            if (QbSdk.canLoadX5(tbsActivity)) {
                                ReportEvent reportHotEvent = new ClickEvent();
                                reportHotEvent.setEventName("大同开户");
                                reportHotEvent.setTitle("X5已就绪重启生效");
                                reportHotEvent.report();
                                message = "开户组件已就绪，请重启app进行开户";
                                DialogUtil.showAlertDailog(tbsActivity, "", message,
                                        "我知道了", "", new DialogUtil.DialogCallBack() {

                                            @Override
                                            public void onConfirm(View view) {
                                                tbsActivity.finish();
                                            }

                                            @Override
                                            public void onCancel(View view) {
                                                tbsActivity.finish();
                                            }
                                        });
                                return;
                            }
                            // Reached when X5 neither initialised, is downloading, nor can load;
                            // the user is told to restart later.
                            ReportEvent reportHotEvent = new ClickEvent();
                            reportHotEvent.setEventName("大同开户");
                            reportHotEvent.setTitle("X5未加载成功待重启");
                            reportHotEvent.report();
                            message = "开户组件准备中，请稍后重启app进行开户";
                            DialogUtil.showAlertDailog(tbsActivity, "", message,
                                    "我知道了", "", new DialogUtil.DialogCallBack() {

                                        @Override
                                        public void onConfirm(View view) {
                                            tbsActivity.finish();
                                        }

                                        @Override
                                        public void onCancel(View view) {
                                            tbsActivity.finish();
                                        }
                                    });
                        }
                    }
                    break;
                case "openaxaccount":
                    // Like opendtaccount, acts only from a link page: reports a click, opens the
                    // account page for the URL and finishes the link page.
                    if (LCSApp.isTopActivityValid() && LCSApp.mTopActivity.get() instanceof LinkDetailActivity) {
                        Activity activity = LCSApp.mTopActivity.get();
                        ReportEvent reportClickEvent = new ClickEvent();
                        reportClickEvent.setEventName("安信开户");
                        reportClickEvent.report();
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2EssenceOpenAcctActivity(activity, url);
                        activity.finish();
                    }
                    break;
                case "openh5account":
                    // Hands the URL to the system-browser account flow and finishes the link page,
                    // again only when it is the top activity.
                    if (LCSApp.isTopActivityValid() && LCSApp.mTopActivity.get() instanceof LinkDetailActivity) {
                        Activity activity = LCSApp.mTopActivity.get();
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2SysBrowserOpenAccount(activity, url);
                        activity.finish();
                    }
                    break;
                case "transaction":
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToBrokerListOrTrading(mContext, true, 3, 0);
                    break;
                case "trade_treemap_index":
                    // Opens the stock cloud page with both int arguments set to 0.
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turnToStockCloudPage(mContext, 0,0);
                    break;
                case "forecast_trend":
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToAiAndTrendActivity(mContext, 2);
                    break;
                case "ai_diagnosis":
                    // Casts mContext to Activity; a non-activity context throws here and the outer
                    // catch ends the click.
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToAiAndTrendNewActivity((Activity) mContext);
                    break;
                case "es_selection":
                    ChooseStockFragmentNew.JumpToChooseStockFragment((Activity) mContext);
                    break;
                case "mysimulated":
                    ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(mContext, false);
                    break;
                case "mall":
                    boolean turnToSigninH5 = false;
                    if (!TextUtils.isEmpty(mSource) && mSource.equals("mine_quick_entry")) {
                        turnToSigninH5 = true;
                    }
                    // Every mall click opens the same fixed sign-in page, whatever the model or
                    // source tag.
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToLinkDetailActivity(mContext, "http://signin.example/FE_vue_wap/signIn.html", true);
                    break;
                case "look_detail":
                    intent = new Intent(mContext, LcsLiveDetailActivity.class);
                    // A numeric relation id becomes the current_item extra; a non-numeric one is
                    // ignored and the page opens without that extra.
                    try {
                        int currentItem = Integer.parseInt(relation_id);
                        intent.putExtra("current_item", currentItem);
                    } catch (Exception e) {
                    }
                    mContext.startActivity(intent);
                    break;
                case "vote":
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turntoPointDetailActivity(mContext, relation_id, "", 2);
                    break;
                case "theme_detail":
                    turn2SubjectDetailActivity(relation_id);
                    break;
                case "themes":
                    // Opens the subject list page by router path instead of by class.
                    ARouter.getInstance().build("/news/subject/main").navigation(mContext);
                    break;
                case "tab_home_recommend":
                    // Home sub-tab indexes: recommend 0, video 1, news 2 (tab_news and
                    // tab_home_news both use 2), special 3, theme 4.
                    ActivityUtils.turn2TabHomeActivity(mContext, 0);
                    break;
                case "tab_news":
                    ActivityUtils.turn2TabHomeActivity(mContext, 2);
                    break;
                case "market_headlines":
                    break;
                case "tab_home_video":
                    ActivityUtils.turn2TabHomeActivity(mContext, 1);
                    break;
                case "tab_home_news":
                    ActivityUtils.turn2TabHomeActivity(mContext, 2);
                    break;
                case "tab_home_special":
                    ActivityUtils.turn2TabHomeActivity(mContext, 3);
                    break;
                case "tab_home_theme":
                    ActivityUtils.turn2TabHomeActivity(mContext, 4);
                    break;
                case "market":
                    ActivityUtils.turn2TabQuotationsActivity(mContext);
                    break;
                case "strong_stock":
                    ActivityTurn2Control.turn2StrongStockActivity(mContext);
                    break;
                case "dynamicdetail":
                    ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().turnToDynamicDetailActivity(mContext, relation_id);
                    break;
                case "video_live_room":
                    ActivityTurn2Control.turn2LcsLiveActivity(mContext,relation_id,model.getShow_gift_keyboard());
                    break;
                case "planner_video":
                    // The channel is read route-first; channel "2" opens the live sub-tab video
                    // list for the resolved group type and id.
                    if(TextUtils.equals("2", TextUtils.isEmpty(model.getRoute().getChannel()) ? model.getChannel() : model.getRoute().getChannel())){
                        String group_type = TextUtils.isEmpty(model.getRoute().getGroup_type()) ? model.getGroup_type() : model.getRoute().getGroup_type();
                        String group_id = TextUtils.isEmpty(model.getRoute().getGroup_id()) ? model.getGroup_id() : model.getRoute().getGroup_id();

                        ActivityTurn2Control.turnToVideoList(mContext, "HOME_LIVE_SUB_TAB", group_type, group_id, relation_id);
                    }else {

                        // Without a planner id the list opens in default mode; channel "1" then
                        // overrides either mode with playback and adds an area code. For example,
                        // channel "1" with an empty planner id gives LIST_FROM_HOME_PLAYBACK.
                        String fromLocation = "LIST_FROM_JUMP";
                        if (TextUtils.isEmpty(planner_id)){
                            fromLocation = "LIST_FROM_DEFAULT";
                        }

                        String area_code = "";
                        if (TextUtils.equals("1", TextUtils.isEmpty(model.getRoute().getChannel()) ? model.getChannel() : model.getRoute().getChannel())){
                            fromLocation = "LIST_FROM_HOME_PLAYBACK";
                            area_code = TextUtils.isEmpty(model.getRoute().getArea_code()) ? model.getArea_code() : model.getRoute().getArea_code();
                        }

                        // Passes the type as it arrived, not the lower-cased form used to choose
                        // this case.
                        ActivityTurn2Control.turn2VideoList(mContext,fromLocation, type, planner_id,relation_id,area_code);
                    }
                    break;
                case "find_planner":
                    ActivityTurn2Control.turnToFindLcsActivity(mContext);
                    break;
                case "course_guide":
                    CourseDetailLoadingActivity.launch(mContext,relation_id);
                    break;
                case "8am":
                case "9pm":
                    // These two types open the model's URL, not relation_id, in the link page.
                    ActivityUtils.turn2LinkDetailActivity(mContext, url, title, summary, true);
                    break;
                case "planner_tab_chat":
                    // Opens the planner's personal page on its chat tab, only when an id is
                    // present.
                    if(!TextUtils.isEmpty(relation_id)){
                        ActivityTurn2Control.turn2LcsPersonHomePage(mContext,relation_id, "chat");
                    }
                    break;
                case "lookpointdetail":
                    // Opens the URL through the module protocol, with both boolean flags false.
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turnToLinkDetailActivity(mContext, url, false, false);
                    break;
                case "livetwopage":
                    Intent intent2 = new Intent(mContext, CourseLiveDetailActivity.class);
                    mContext.startActivity(intent2);
                    break;
                case "tab_home_daka":
                    // Opens the main tab activity at tab 0 and sub-tab 0.
                    ActivityUtils.turn2MainTabActivity(mContext, 0, 0);
                    break;
                case "yb_purchase_list":
                    ActivityTurn2Control.turn2ChargeRecordActivity(mContext, relation_id);
                    break;
                case "goto_wxminipro":
                    // Takes the path route-first and formats it again; for a link rewritten above,
                    // the formatted path was already stored on both the model and its route.
                    ActivityTurn2Control.turn2WXMinipro(mContext, relation_id, MiniProgramConfig.mInstance.formatWMPPath(TextUtils.isEmpty(model.getRoute().getPath()) ? model.getPath() : model.getRoute().getPath()));
                    break;
                case "live_tab":
                    try {
                        // The relation id is the sub-tab index under main tab 2; a non-numeric id
                        // opens nothing.
                        int tab_idx = Integer.parseInt(relation_id);
                        ActivityUtils.turn2MainTabActivity(mContext, 2, tab_idx);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case "yb_purchase":
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2ChargeActivity(mContext);
                    break;
                case "live_index":
                case "home_page":
                    Intent i = new Intent(mContext, MainTabActivity.class);
                    i.putExtra("current_tab_extra", 0);
                    mContext.startActivity(i);
                    break;
                case "fortune_circle":
                    // The route's activeOrder is checked before the model's; either being "1"
                    // opens the circle detail with the request-dialog extra set, and otherwise the
                    // plain circle detail opens.
                    if(!TextUtils.isEmpty(model.getRoute().getActiveOrder()) && "1".equalsIgnoreCase(model.getRoute().getActiveOrder())){
                        Intent intent1 = new Intent(mContext, LcsFortuneCircleDetailActivity.class);
                        intent1.putExtra("furtune_circle_id", relation_id);
                        intent1.putExtra("furtune_circle_request_dialog", true);
                        mContext.startActivity(intent1);
                    }else if(!TextUtils.isEmpty(model.getActiveOrder()) && "1".equalsIgnoreCase(model.getActiveOrder())){
                        Intent intent1 = new Intent(mContext, LcsFortuneCircleDetailActivity.class);
                        intent1.putExtra("furtune_circle_id", relation_id);
                        intent1.putExtra("furtune_circle_request_dialog", true);
                        mContext.startActivity(intent1);
                    }else{
                        ActivityTurn2Control.turn2FortuneCircleDetail(mContext,relation_id);
                    }
                    break;
                case "my_fortune_circle":
                    ActivityTurn2Control.turn2MyFortuneCircleList(mContext);
                    break;
                case "fortune_course":
                    ActivityTurn2Control.turn2CourseFortuneDetail(mContext,relation_id);
                    break;
                case "search_all":
                    // The search page receives "home" as its source.
                    Bundle bundle = new Bundle();
                    bundle.putString("source","home");
                    ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().turntosearch(mContext,bundle);
                    break;
                case "fortune_college":
                    ActivityTurn2Control.turn2WealthCollegeActivity(mContext);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the quick-entry event with from written as text, so from 1 gives the extra "1";
     * other sources report nothing here.
     */
    private void doMyEventTrack() {
        if (model == null) {
            return;
        }
        if (MINE_QUICK_ENTRY.equals(mSource)) {
            ReportEvent reporterEvent = new ReportEvent();
            reporterEvent.setEventName("我的_快捷入口下");
            reporterEvent.setTitle(model.getTitle());
            reporterEvent.setContentId(model.getId());
            reporterEvent.setExtra(from + "");
            EventReporter.report(reporterEvent);
        }
    }

    /**
     * Opens the course page with the id and the type string chosen by the calling case.
     */
    private static void turn2CourseActivity(Context context, String courseId, String courseType) {
        Intent intent = new Intent(context, InfinityCourseActivity.class);
        intent.putExtra("type", courseType);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the page can start from a context that is not an activity;
     * this overload leaves out the is_anchor extra.
     */
    private static void turn2ViewDetailActivity(Context context, String viewId,String title, String source) {
        Intent intent = new Intent(context, ViewDetailNewActivity.class);
        intent.putExtra("v_id", viewId);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        intent.putExtra("source", source);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument overload plus the is_anchor extra; this is the one onClick calls.
     */
    private static void turn2ViewDetailActivity(Context context, String viewId,String title,String source,String is_anchor) {
        Intent intent = new Intent(context, ViewDetailNewActivity.class);
        intent.putExtra("v_id", viewId);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        intent.putExtra("source", source);
        intent.putExtra("is_anchor", is_anchor);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 请求我的经纪人列表
     */
    private void getMyBrokers() {
        // Sends the request only for a user whose stored phone passes PhoneUtil's check;
        // userInfo.getUser() is assumed non-null. mContext is cast to both ViewModelStoreOwner and
        // Activity, so a context that is not both throws and onClick's catch ends the click.
        VMLUserModel userInfo = UserUtil.getUserInfo(mContext);
        String phone = userInfo != null ? userInfo.getUser().getPhone() : "";
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtil.isPhoneNumber(phone)) {
                BrokerApi.getMyBrokerList(BannerClickListener.class.getSimpleName(),
                        (ViewModelStoreOwner) mContext,
                        (Activity) mContext,
                        new ResponseCallback<VMMyBrokerModel>() {

                            @Override
                            public void onSuccess(
                                    VMMyBrokerModel vmMyBrokerModel) {
                                // The casts require the model to hold ArrayList instances for its
                                // complete and underway lists.
                                ArrayList<BrokerModel> completeList = (ArrayList<BrokerModel>) vmMyBrokerModel.
                                        getComplete();
                                ArrayList<BrokerModel> underwayList = (ArrayList<BrokerModel>) vmMyBrokerModel
                                        .getUnderway();
                                if ((completeList == null || completeList.size() <= 0) && underwayList != null) {
                                    underwayList.size();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                // A failed request shows its message as a toast.
                                ToastUtil2.show(msg);
                            }
                        });
            }
        }
    }

    /**
     * Opens the account broker list with type 1.
     */
    private static void turn2BrokerListActivity(Context context) {
        Intent intent = new Intent(context, MyAccountBrokerListActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Required by the service interface and left empty; all state comes from a constructor or from
     * invokeRouter.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Callback run at the start of every onClick, before the model is checked, so it signals a
     * click and not a completed navigation.
     */
    public interface onClicked {
        void onSuccess();
    }

    /**
     * Wraps the id in a subject bean and sends it to the detail page as the serializable "subject"
     * extra; shared by the theme_detail case and topic links.
     */
    private void turn2SubjectDetailActivity(String relation_id) {
        ReCommendModel.SpecialListBean specialListBean = new ReCommendModel.SpecialListBean();
        specialListBean.id = relation_id;
        ARouter.getInstance().build("/news/subject/detail")
                .withSerializable("subject", specialListBean)
                .navigation(mContext);
    }


    /**
     * Builds eight fixed category entries; their list order differs from id order, with ids
     * running 1, 3, 2, 4, 6, 7, 8, 5.
     */
    private List<MAbilityIndModel> getDefaultIndList() {
        List<MAbilityIndModel> defaultIndList = new ArrayList<>();
        defaultIndList.add(new MAbilityIndModel(1, "A股"));
        defaultIndList.add(new MAbilityIndModel(3, "期货"));
        defaultIndList.add(new MAbilityIndModel(2, "基金"));
        defaultIndList.add(new MAbilityIndModel(4, "金银油"));
        defaultIndList.add(new MAbilityIndModel(6, "美股"));
        defaultIndList.add(new MAbilityIndModel(7, "港股"));
        defaultIndList.add(new MAbilityIndModel(8, "保险"));
        defaultIndList.add(new MAbilityIndModel(5, "其他理财"));
        return defaultIndList;
    }

    /**
     * Asks the common module protocol whether the switch named by SwitchConstans.TYPE_Channel is
     * on for this context.
     */
    private boolean isGameOpen() {
        return ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().isOpen(SwitchConstans.TYPE_Channel, mContext);
    }
}
