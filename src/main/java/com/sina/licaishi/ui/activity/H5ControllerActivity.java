/*
 * Turns a deep-link launch into a native screen and then closes itself, so this activity never
 * shows any UI of its own. onCreate takes the "params" query value from the launching URI,
 * URL-decodes it, parses it as JSON and passes it to toTypeActivity. toTypeActivity reads the
 * "type" string as "major.sub", switches on the pair to start the matching screen with extras
 * taken from the same JSON, and then finishes. A missing URI, missing params, bad JSON, a
 * malformed type or an exception inside a branch all fall back to opening MainTabActivity and
 * finishing. The 9.6 route goes through getMyBrokers, whose screen choice is made in a network
 * callback. The lifecycle overrides wrap their super calls in NBS instrumentation calls.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.havealook.entity.LiveInfo;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.kotlin.LcsLiveDetailActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;
import com.sina.licaishi_discover.sections.ui.activity.MainSubjectActivity;
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ValidateUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity;
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew;

/**
 * Launched with a URI whose "params" query carries the JSON command; the class holds no state of
 * its own besides the trace unit field, and every route is decided inside onCreate.
 */
@NBSInstrumented
public class H5ControllerActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Returns a new list on each call with eight id/label pairs in a fixed display order that is
     * not sorted by id (1, 3, 2, 4, 6, 7, 8, 5), so callers must not rely on position matching id.
     */
    private List<MAbilityIndModel> getDefaultIndList() {
        List<MAbilityIndModel> mIndList = new ArrayList<>();
        mIndList.add(new MAbilityIndModel(1, "A股"));
        mIndList.add(new MAbilityIndModel(3, "期货"));
        mIndList.add(new MAbilityIndModel(2, "基金"));
        mIndList.add(new MAbilityIndModel(4, "金银油"));
        mIndList.add(new MAbilityIndModel(6, "美股"));
        mIndList.add(new MAbilityIndModel(7, "港股"));
        mIndList.add(new MAbilityIndModel(8, "保险"));
        mIndList.add(new MAbilityIndModel(5, "其他理财"));
        return mIndList;
    }

    /**
     * Picks an account screen for the 9.6 route, in two stages: a local phone check that can route
     * at once without any request, then a broker-list request whose callback chooses the screen.
     * toTypeActivity calls finish() as soon as this returns, so the request is started while this
     * activity is already finishing.
     */
    private void getMyBrokers() {
        VMLUserModel mUserModel = UserUtil.getUserInfo(this);
        String phone = "";
        if (mUserModel != null) {
            // Assumes the stored model always has a non-null user object; phone stays empty when
            // no user info is stored at all.
            phone = mUserModel.getUser().getPhone();
        }
        // The empty check runs first so isPhoneNumber is never given an empty value; failing
        // either check skips the network call entirely.
        if (TextUtils.isEmpty(phone) || !ValidateUtil.isPhoneNumber(phone)) {
            turn2MyAccountActivity();
            return;
        }
        BrokerApi.getMyBrokerList(H5ControllerActivity.class.getSimpleName(), this, this, new ResponseCallback<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel data) {
                // The casts assume the response lists are ArrayList instances; any other List
                // implementation would throw ClassCastException here, which the callback does not
                // catch.
                ArrayList<BrokerModel> complete = (ArrayList<BrokerModel>) data.getComplete();
                ArrayList<BrokerModel> underway = (ArrayList<BrokerModel>) data.getUnderway();

                // Only the first completed broker is inspected: a user_status of "3" opens that
                // broker's login screen, and any other status opens the broker list.
                if (complete != null && complete.size() > 0) {
                    BrokerModel model = complete.get(0);
                    if (model.getUser_status().equals("3")) {
                        turn2MyAccountBrokerLoginActivity(model);
                    } else {
                        turn2MyAccountListActivity();
                    }
                } else if (underway != null && underway.size() > 0) {
                    turn2MyAccountListActivity();

                } else if (underway != null && underway.size() > 0) {
                    turn2MyAccountActivity();

                } else {
                    String phone = UserUtil.getUserInfo(H5ControllerActivity.this).getUser().getPhone();
                    if (TextUtils.isEmpty(phone) && !ValidateUtil.isPhoneNumber(phone)) {
                        turn2MyAccountActivity();
                    } else {
                        turn2MyAccountOpenStatusActivity();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtil2.showToast(strMsg);
            }
        });
    }

    private void turn2MyAccountActivity() {
        Intent intent = new Intent(this, MyAccountActivity.class);
        startActivity(intent);
    }

    private void turn2MyAccountOpenStatusActivity() {
        Intent intent = new Intent(this, StocksAccountAndTransactionActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the broker uid and code through unchanged and resolves a single login URL for the
     * next screen.
     */
    private void turn2MyAccountBrokerLoginActivity(BrokerModel brokerModel) {
        Intent intent = new Intent(this, MyAccountBrokerLoginActivity.class);
        intent.putExtra("broker_uid", brokerModel.getBroker_uid());
        intent.putExtra("code", brokerModel.getCode());
        String brokerTransferUrl = "";
        // Prefers interface_info.h5_login.url, falls back to the interfaces.h5_login string, and
        // sends an empty string when neither is present, so the extra is never absent.
        if (brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_login() != null) {
            brokerTransferUrl = brokerModel.getInterface_info().getH5_login().getUrl();
        } else if (brokerModel.getInterfaces() != null) {
            brokerTransferUrl = brokerModel.getInterfaces().getH5_login();
        }
        intent.putExtra("broker_login_url", brokerTransferUrl);
        startActivity(intent);
    }

    private void turn2MyAccountListActivity() {
        Intent intent = new Intent(this, MyAccountBrokerListActivity.class);
        startActivity(intent);
    }


    /**
     * Routes through the module protocol rather than an explicit Intent; the map carries type=1
     * for the STOCK_SEARCH_NEW target.
     */
    private void toStockSearch() {
        HashMap hashMap = new HashMap();
        hashMap.put("type", 1);
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(this, CircleEnum.STOCK_SEARCH_NEW, hashMap);
    }

    /**
     * Parses the "major.sub" type and starts the matching screen; every path ends in finish(). An
     * unknown major opens the main tab, while an unknown sub under a known major opens nothing and
     * just finishes. Any exception, including JSONException from getString and
     * NumberFormatException from the parses, is caught below and falls back to the main tab. When
     * onCreate passes an empty type it fails the dot check and takes that same fallback.
     */
    private void toTypeActivity(String type, JSONObject jsonObject) {
        try {
            // The dot check and the length check together reject malformed values: "6" fails here,
            // while "6." passes here but splits to ["6"] because trailing empty parts are dropped,
            // so it fails the length check instead.
            if (type.indexOf(".") < 0) {
                throw new RuntimeException("params is mError");
            }
            String[] ts = type.split("\\.");
            Log.d("tag_open", "" + type);
            if (ts.length < 2) {
                throw new RuntimeException("params is mError：" + type);
            }
            // Only the first two parts are used, so "6.2.9" behaves like "6.2"; a non-numeric part
            // such as "a.2" throws NumberFormatException into the fallback.
            int typeMajor = Integer.parseInt(ts[0]);
            int typeSub = Integer.parseInt(ts[1]);
            switch (typeMajor) {
                case 1:
                    // nothing to open, just close
                    break;
                case 2:
                    switch (typeSub) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5://买看点汇总页
                            startActivity(new Intent(this, BuyLookPointSummaryActivity.class));
                            break;
                        case 6://买看点 详情
                            Intent intent2 = new Intent(this, DetailActivity.class);
                            // p_id defaults to "-1" when absent and is passed to DetailActivity as
                            // v_id.
                            intent2.putExtra("v_id", jsonObject.optString("p_id", "-1"));
                            startActivity(intent2);
                            break;
                    }
                    break;
                case 3://问股
                    switch (typeSub) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            Intent intent = new Intent(this, DetailActivity.class);
                            MAskModel askModel = new MAskModel();
                            // optInt also accepts a numeric string; a missing or non-numeric
                            // ask_id gives -1, and both id and q_id are set to the same value.
                            askModel.setId(jsonObject.optInt("ask_id", -1) + "");
                            askModel.setQ_id(jsonObject.optInt("ask_id", -1) + "");
                            intent.putExtra("askModel", askModel);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                    }
                    break;
                case 4://个人主页
                    switch (typeSub) {
                        case 1:
                            Intent intent2 = new Intent(this, FindLcsActivity.class);
                            // value defaults to "1" and is passed to FindLcsActivity as its type
                            // extra.
                            String mMoudleType = jsonObject.optString("value", "1");
                            intent2.putExtra("type", mMoudleType);
                            startActivity(intent2);
                            break;
                        case 2:
                            SinaLcsUtil.clearSystemClipboardPlainTextInfo(H5ControllerActivity.this);
                            String uid = jsonObject.optString("p_id", "");
                            // index defaults to null so the guard below leaves the extra out, and
                            // only an index of exactly "chat" turns on showShortcutInputView.
                            String index = jsonObject.optString("index", null);
                            String symbol = jsonObject.optString("symbol");
                            JSONArray jsonArray = jsonObject.optJSONArray("speechList");
                            String[] questions = null;
                            // questions stays null when speechList is absent or empty and is still
                            // put as an extra; a non-string-convertible element makes getString
                            // throw into the outer fallback.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                questions = new String[jsonArray.length()];
                                for (int i = 0; i < questions.length; i++) {
                                    questions[i] = jsonArray.getString(i);
                                }
                            }
                            Intent intent = new Intent(this, LcsPersonalHomePageActivity.class);
                            intent.putExtra("p_uid", uid);
                            if (!TextUtils.isEmpty(index)) {
                                intent.putExtra("index", index);
                            }
                            intent.putExtra("questions", questions);
                            intent.putExtra("showShortcutInputView", "chat".equals(index));
                            intent.putExtra("stockSymbol", symbol);
                            // only one personal home page may be open at a time
                            for (Activity activity : LCSApp.getInstance().getActivities()) {
                                if (activity instanceof LcsPersonalHomePageActivity) {
                                    activity.finish();
                                }
                            }
                            LCSApp.getInstance().startActivityAboveMainActivity(intent, this);
                            break;
                    }
                    break;
                case 25:
                    if (typeSub == 0) {
                        // getString throws when "router" is missing; its value must itself be a
                        // JSON string, which fastjson maps to TalkTopModel before the banner click
                        // handler is invoked directly with a null view.
                        String routerJson = jsonObject.getString("router");
                        TalkTopModel talkTopModel = JSON.parseObject(routerJson, TalkTopModel.class);
                        BannerClickListener bannerClickListener = new BannerClickListener(H5ControllerActivity.this, talkTopModel, 0);
                        bannerClickListener.onClick(null);
                    }
                    break;
                case 7:
                    switch (typeSub) {
                        case 1:
                            Intent intent = new Intent(this, MainTabActivity.class);
                            intent.putExtra("current_tab_extra", 3);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(this, MainTabActivity.class);
                            intent1.putExtra("cmn_id", jsonObject.optString("cmn_id", "1"));
                            // cmn_type and click_type are read as strings and parsed to int, so
                            // "2" and 2 both work; a value such as "x" throws before startActivity
                            // and the fallback opens the main tab instead.
                            intent1.putExtra("cmn_type", Integer.parseInt(jsonObject.optString("cmn_type", "1")));
                            intent1.putExtra("click_type", Integer.parseInt(jsonObject.optString("click_type", "1")));
                            startActivity(intent1);
                            break;
                    }
                    break;
                case 6:
                    switch (typeSub) {
                        case 1:
                            Intent intent = new Intent(this, MainTabActivity.class);
                            intent.putExtra("current_tab_extra", 3);
                            startActivity(intent);
                            break;
                        case 2://个股
                            String symbol = jsonObject.optString("keyword", "");
                            String type2 = jsonObject.optString("type");
                            // Only the exact value "kLine" opens the stock detail on the daily
                            // k-line chart; any other or missing type opens the default stock
                            // detail.
                            if ("kLine".equals(type2)) {
                                StockDetailNavHelper.startStockDetailActivityWithLineType(this, symbol, LineType.k1d.name);
                            } else {
                                ActivityTurn2Control.turn2StockDetailActivity(this, symbol);
                            }
                            break;
                        case 4://版块
                            String keyword = jsonObject.optString("keyword", "");
                            ActivityTurn2Control.turn2BKDetailActivity(this, keyword);
                            break;
                        case 5: // 首页搜索股票
                            toStockSearch();
                            break;
                        case 6:
                            // getString throws when "link" is missing; links containing
                            // "investingStock.html" go to the AI score screen, all others to the
                            // link detail screen.
                            String link = jsonObject.getString("link");
                            if (link.contains("investingStock.html")) {
                                ModuleProtocolUtils.getBaseApp(this).getCommonModuleProtocol().turnToAiScoreActivity(this, link, null);

                            } else
                                ModuleProtocolUtils.getBaseApp(this).getCommonModuleProtocol().turnToLinkDetailActivity(this, link, true);
                            break;
                    }
                    break;
                case 13:
                    switch (typeSub) {
                        case 1://个人主页
                            // getString throws when "id" is missing; an empty id passes that but
                            // opens nothing, leaving only finish().
                            String uid = jsonObject.getString("id");
                            if (!TextUtils.isEmpty(uid)) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("index", 1);
                                hashMap.put("data", uid);
                                ModuleProtocolUtils.getCommonModuleProtocol(H5ControllerActivity.this).turnToLcsHomePageActivity(H5ControllerActivity.this, hashMap);
                            }
                            break;
                    }
                    break;
                case 8:
                    break;
                case 9://用户中心
                    switch (typeSub) {
                        // 9.1 and 9.2 open MainTabActivity on tab 0 and tab 1 respectively.
                        case 1:
                            Intent intent = new Intent(this, MainTabActivity.class);
                            intent.putExtra("current_tab_extra", 0);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(this, MainTabActivity.class);
                            intent1.putExtra("current_tab_extra", 1);
                            startActivity(intent1);
                            break;
                        case 6:
                            getMyBrokers();
                            break;
                        case 8:
                            Intent intent2 = new Intent(this, MyViewPointActivity.class);
                            startActivity(intent2);
                            break;
                        case 10:
                            Intent intent4 = new Intent(this, MyFollowActivity.class);
                            startActivity(intent4);
                            break;
                        case 12:
                            // order_no defaults to an empty string; the intent has no target class
                            // and is handed to ActivityUtils, which starts the pay-confirm screen
                            // with these extras.
                            String orderNum = jsonObject.optString("order_no", "");
                            Intent intent12 = new Intent();
                            intent12.putExtra("order_num", orderNum);
                            intent12.putExtra("is_from_order", true);
                            ActivityUtils.turn2PayConfirmActivity(this, intent12);
                            break;
                    }
                    break;
                case 10:
                    switch (typeSub) {
                        case 4:
                            // Nothing happens unless UserUtil.isToLogin returns false; when the
                            // phone is bound but the fund account is not open, neither helper is
                            // called.
                            if (!UserUtil.isToLogin(this)) {
                                if (!UserUtil.isBoundPhone(this)) {
                                    turn2OpenAccountPVActivity();
                                } else if (UserUtil.getUserFundAccountIsOpen(this)) {
                                    turn2AccountManagementActivity();
                                }
                            }
                            break;
                        case 5:
                            if (!UserUtil.isToLogin(this)) {
                                turn2TradeRecordActivity();
                            }
                            break;
                    }
                    break;
                case 11:
                    break;

                case 12: //确认订单
                    switch (typeSub) {
                        case 1:
                            // The orderModel field is itself a JSON string deserialised into an
                            // OrderModel before being passed to the pay-confirm screen.
                            OrderModel orderModel = (OrderModel) JsonUtils2.fromJson(jsonObject.optString("orderModel"), OrderModel.class);
                            ActivityUtils.turn2PayConfirmActivity(this, orderModel);
                            break;
                    }
                    break;
                case 14://课程
                    switch (typeSub) {
                        case 1:
                            Intent intent = new Intent(this, MainTabActivity.class);
                            intent.putExtra("current_tab_extra", 2);
                            startActivity(intent);
                            break;
                        case 2://课程详情
                            String courseId = jsonObject.optString("course_id", "-1");
                            Intent intent2 = new Intent(this, CourseDetailLoadingActivity.class);
                            intent2.putExtra("EXTRA_COURSE_ID", courseId);
                            startActivity(intent2);
                            break;
                        case 3://我的课程
                            Intent intent3 = new Intent(this, MyCourseActivityNew.class);
                            startActivity(intent3);
                            break;
                        case 4://购买课程
                            // A visitor is logged out and sent to login instead of paying.
                            if (UserUtil.isVisitor()) {
                                UserUtil.logout(this);
                                LoginHandler.startLoginActivity(this);
                            } else {
                                String price = jsonObject.optString("price");
                                String title = jsonObject.optString("title");
                                String id = jsonObject.optString("courseId");
                                // price must be an integer string: "99" gives 99, while "9.9" or a
                                // missing price throws NumberFormatException and the fallback
                                // opens the main tab.
                                int amount = Integer.valueOf(price);

                                Intent intent11 = new Intent();
                                intent11.putExtra("price", amount);
                                intent11.putExtra("title", title);
                                intent11.putExtra("relation_id", id);
                                // The purchase is sent with type 66, a fixed quantity of 1 and the
                                // course id as relation_id.
                                intent11.putExtra("type", 66);
                                intent11.putExtra("type_info", "课程");
                                intent11.putExtra("amount", 1);
                                ActivityUtils.turn2PayConfirmActivity(H5ControllerActivity.this, intent11);
                            }
                            break;

                    }
                    break;
                case 15://热点
                    switch (typeSub) {
                        case 1:
                            ActivityTurn2Control.turn2HotTopicHomeActivity(this);
                            break;
                        case 2:
                            // topic_id defaults to "0" when absent.
                            String topic_id = jsonObject.optString("topic_id", "0");
                            ActivityUtils.turn2HotSpotDetailActivity(this, topic_id);
                            break;
                        case 3://动态
                            ActivityTurn2Control.turn2DynamicDetailActivity(this, jsonObject.optString("id", "0"));
                            break;
                    }
                    break;

                case 16: //其它
                    switch (typeSub) {
                        case 1:
                            String isShare = jsonObject.optString("isShare");
                            String link = jsonObject.optString("link");
                            String title = jsonObject.optString("title");
                            // Sharing is shown only for isShare "1", and the gradient status bar
                            // only for isTransparentNavigationBar "1"; any other value, including
                            // a missing key, turns each off.
                            boolean isShowShare = "1".equals(isShare);

                            Intent intent = new Intent(this, LinkDetailActivity.class);
                            intent.putExtra("isShowShare", isShowShare);
                            intent.putExtra("isClose", false);
                            intent.putExtra("base_url", link);
                            intent.putExtra("titleEtf", title);
                            intent.putExtra("useGradientAnimStatusBar", TextUtils.equals(jsonObject.optString("isTransparentNavigationBar"), "1"));
                            startActivity(intent);
                            break;
                        case 2://个股详情页
                            String symbol = jsonObject.optString("symbol");
                            Intent intent2 = new Intent(this, AboutStockActivity.class);
                            intent2.putExtra("symbol", symbol);
                            startActivity(intent2);
                            break;
                        case 3://打开微信
                            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                            // Asks the package manager whether any installed app handles the
                            // weixin scheme with MATCH_DEFAULT_ONLY; an empty result shows a toast
                            // instead of starting the intent, which avoids an
                            // ActivityNotFoundException.
                            boolean haveWeixin = getPackageManager().queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                            if (haveWeixin) {
                                startActivity(launchIntent);
                            } else {
                                ToastUtil2.showToast("没有安装微信");
                            }
                            break;
                    }
                    break;
                case 17: //模拟交易相关
                    switch (typeSub) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            String value = jsonObject.optString("value");
                            // Only value "0" opens the mock-trade module, passing the stored trade
                            // flag; other values just finish.
                            if ("0".equals(value)) {//跳转至模拟交易模块
                                TurnToDetailUtil.turn2AnalogMarketActivity(this, UserUtil.getIsTrade(this));
                            }
                            break;
                    }
                    break;
                case 18: //视频
                    switch (typeSub) {
                        case 1://播放视频
                            String videoUrl = jsonObject.optString("video_url");
                            String videoTitle = jsonObject.optString("video_title");
                            Intent intent = new Intent(this, H5PlayerActivityV2.class);
                            intent.putExtra("video_url", videoUrl);
                            intent.putExtra("video_title", videoTitle);
                            // The player is started in a new task because of
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                    }
                    break;
                case 19: //直播
                    switch (typeSub) {
                        case 1://视频直播
                            Intent intent = new Intent(this, LcsLiveDetailActivity.class);
                            LiveInfo liveInfo = new LiveInfo();
                            liveInfo.setVideo_id(jsonObject.optString("video_id"));
                            String selectType = jsonObject.optString("selectet_type");
                            intent.putExtra("live_info", liveInfo);
                            // optString returns "" when selectet_type is missing, so equals is
                            // null-safe; "3" selects item 2 and any other value item 0.
                            intent.putExtra("current_item", selectType.equals("3") ? 2 : 0);
                            startActivity(intent);

                            break;
                        case 2://跳转vote详情页
                            String vote_id = jsonObject.optString("vote_id");
                            Intent intent1 = new Intent(this, ViewDetailNewActivity.class);
                            intent1.putExtra("v_id", vote_id);
                            intent1.putExtra("type", 2);
                            startActivity(intent1);
                            break;
                    }
                    break;
                case 20:
                    switch (typeSub) {
                        case 1:
                            String theme_id = jsonObject.optString("theme_id");

                            // The bean carries only the theme id and is passed as a Serializable
                            // extra to the ARouter path for subject detail.
                            ReCommendModel.SpecialListBean specialListBean = new ReCommendModel.SpecialListBean();
                            specialListBean.id = theme_id;

                            ARouter.getInstance()
                                    .build("/news/subject/detail").withSerializable("subject", specialListBean)
                                    .navigation(this);
                            break;
                        case 2:
                            Intent intent2 = new Intent(this, MainSubjectActivity.class);
                            startActivity(intent2);
                            break;
                        case 3:
                            String prod_id = jsonObject.optString("relation_id");
                            ActivityUtils.turn2SevenTwentyActivity(this, prod_id, false);
                            break;
                        case 4://直播商品详情
                            String live_id = jsonObject.optString("relation_id");
                            ActivityTurn2Control.turn2LcsLiveActivity(this, live_id);
                            break;
                        case 5:
                            String column_id = jsonObject.optString("relation_id");
                            // The local catch keeps a non-numeric relation_id from reaching the
                            // outer fallback, so for example "abc" closes this activity without
                            // opening the main tab.
                            try {
                                ActivityUtils.turn2MainTabActivity(this, 2, Integer.parseInt(column_id));
                            } catch (NumberFormatException e) {
                                // invalid relation_id: nothing to open
                            }
                            break;
                    }
                    break;
                case 21://充值记录
                    // Every 21.x value opens the charge record screen, passing the sub number as a
                    // string: "21.3" and "21.03" both pass "3".
                    int typeSubAccount = typeSub;
                    String typex = String.valueOf(typeSubAccount);
                    ActivityTurn2Control.turn2ChargeRecordActivity(this, typex);
                    break;
                default:
                    // An unknown major type opens the main tab before the finish below.
                    toMainTabActivity();
                    break;
            }


            // Runs after every branch, including those that opened nothing, so this activity never
            // stays on screen.
            finish();
        } catch (Exception e) {
            // The fallback also covers runtime failures from a start call, such as a missing
            // target activity; the user lands on the main tab instead of an empty screen.
            e.printStackTrace();
            toMainTabActivity();
            finish();
        }

    }

    private void turn2OpenAccountPVActivity() {
        // intentionally empty
    }

    private void turn2TradeRecordActivity() {
        // intentionally empty
    }

    private void turn2AccountManagementActivity() {
        // intentionally empty
    }

    /**
     * Starts tracing before super.onCreate, and every early return ends the create trace before
     * returning.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(H5ControllerActivity.class.getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // A missing jumpnative extra becomes "", so the equals check below cannot hit null.
        String jumpNative = intent.getStringExtra("jumpnative");
        if (jumpNative == null) {
            jumpNative = "";
        }
        if (data == null) {
            toMainTabActivity();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Uri.getQueryParameter already decodes the value once, and URLDecoder then decodes it a
        // second time; a literal "+" left after the first pass becomes a space.
        String classifyDetail = data.getQueryParameter("params");
        if (LcsUtil.isNull(classifyDetail)) {
            toMainTabActivity();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        try {
            classifyDetail = URLDecoder.decode(classifyDetail, "utf-8");
            Log.d("tag", "" + classifyDetail);

            // Invalid JSON throws here and the catch opens the main tab.
            JSONObject jsonObject = new JSONObject(classifyDetail);
            String type = jsonObject.optString("type", "");
            // Dispatch needs either a non-empty type or the "jumpnative" extra; with the extra and
            // an empty type, toTypeActivity fails its dot check and falls back on its own.
            if ("jumpnative".equals(jumpNative) || !TextUtils.isEmpty(type)) {
                toTypeActivity(type, jsonObject);
            } else {
                NBSAppInstrumentation.activityCreateEndIns();
                throw new RuntimeException("params is mError");
            }
        } catch (Exception e) {
            e.printStackTrace();
            toMainTabActivity();
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Shared fallback for every error path; it only starts the main tab and leaves finishing to
     * the caller.
     */
    void toMainTabActivity() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, H5ControllerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed by begin and end instrumentation calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(H5ControllerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume is bracketed the same way as restart.
        NBSAppInstrumentation.activityResumeBeginIns(H5ControllerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the state monitor before super, and the end call follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(H5ControllerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before super; no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(H5ControllerActivity.class.getName());
        super.onStop();
    }
}
