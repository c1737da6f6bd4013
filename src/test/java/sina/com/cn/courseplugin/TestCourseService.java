package sina.com.cn.courseplugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelrezo.framework.network.volley.CommonHeader;
import com.sina.lcs.protocol.service.ILcsCourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the course plugin's protocol (the app's LcsCourseServiceimpl waits with the
 * app): the signed-in user and the common parameters that carry the user's token to the stand-in
 * back end; the app's screens the plugin opens (sign-in, payment, web pages, planner pages) are
 * recorded in asked as "name:arguments" instead of opening.
 */
public class TestCourseService implements ILcsCourseService {
    /** The signed-in user's token (also the user id), or null for a visitor. */
    public static String token;
    public static String phone = "13800000000";
    public static final List<String> asked = new ArrayList<>();

    private static void ask(String what) {
        asked.add(what);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void test(String tag) {
    }

    @Override
    public void setBannerClickListener(Context context, View rootView, String phone) {
    }

    @Override
    public boolean isTjapp() {
        return false;
    }

    @Override
    public String getUserId(Context context) {
        return token == null ? "" : token;
    }

    @Override
    public String getPhone() {
        return token == null ? "" : phone;
    }

    @Override
    public boolean isBoundPhone(Context context) {
        return token != null && phone != null;
    }

    @Override
    public String getFr() {
        return "test";
    }

    @Override
    public CommonHeader getCommenHeader() {
        CommonHeader.Builder builder = new CommonHeader.Builder();
        for (Map.Entry<String, String> e : getCommenHeaderMap().entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    @Override
    public HashMap<String, String> getCommenParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fr", getFr());
        if (token != null) {
            params.put("access-token", token);
        }
        return params;
    }

    @Override
    public HashMap<String, String> getCommenHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("access-token", token);
        }
        return headers;
    }

    @Override
    public Uri.Builder getCommenParams(Uri.Builder urlBuilder) {
        for (Map.Entry<String, String> e : getCommenParam().entrySet()) {
            urlBuilder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return urlBuilder;
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean isShowShare, boolean isCollect) {
        ask("link:" + url);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, Map<String, Object> param) {
        ask("link:" + param);
    }

    @Override
    public void turnToLinkDetailActivityForResult(Activity activity, String url, int requestCode) {
        ask("link:" + url);
    }

    @Override
    public void addWebView(Activity activity, String url, FrameLayout container, boolean isShowShare) {
        ask("webview:" + url);
    }

    @Override
    public boolean getTopActivityIsMainActivity(int id) {
        return false;
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String title, String content, String icon, String webUrl) {
        ask("share:" + title);
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String title, String content, String icon, String webUrl,
                                               boolean isWx, String oid, String tn) {
        ask("share:" + title);
    }

    @Override
    public void turnToVerifyPhoneNumberActivity(Context context) {
        ask("verifyPhone");
    }

    @Override
    public void turnToAudioDetailActivity(Context context, String audio_id, String ipname) {
        ask("audio:" + audio_id);
    }

    @Override
    public void turnToCircleActivity(Context context, String dyid) {
        ask("circle:" + dyid);
    }

    @Override
    public void turnToCoursePayActivity(Activity context, String courseid, int paytype) {
        ask("coursePay:" + courseid + "," + paytype);
    }

    @Override
    public void turnToCoursePayActivity(Activity context, String productid, String orderid, int paytype) {
        ask("coursePay:" + productid + "," + orderid + "," + paytype);
    }

    @Override
    public void turnToCourseIMWebActivity(Context context) {
        ask("courseIM");
    }

    @Override
    public void turnToFortuneCircleRechargeDialog(Context mContext, FragmentManager mFragmentManager) {
        ask("recharge");
    }

    @Override
    public void turnToMyProfileActivity(Context context) {
        ask("profile");
    }

    @Override
    public void turnToLcsPersonalHomePageActivity(Context context, String toUid) {
        ask("planner:" + toUid);
    }

    @Override
    public void turnToLcsPersonalHomePageActivity(Context context, String toUid, String fr) {
        ask("planner:" + toUid);
    }

    @Override
    public void turnToLcsChatTab(Context context, String fromUser, List<String> toUserIds) {
        ask("chat:" + toUserIds);
    }

    @Override
    public void turnToLcsChatTab(Context context, String fromUser) {
        ask("chat:" + fromUser);
    }

    @Override
    public void toLcsTab(Context context, int position) {
        ask("tab:" + position);
    }

    @Override
    public void turnToWealthCollegeActivity(Context mContext) {
        ask("wealthCollege");
    }

    @Override
    public void turnToIntegralStoreActivity(Context context) {
        ask("integralStore");
    }

    @Override
    public void action(String nav, Map param) {
        ask("action:" + nav);
    }

    @Override
    public void turnToPayConfirmActivity(Activity activity, String pid, int ptype, String title, String amount, String couponId,
                                         String currency, String renewUrl, String backUrl, int isEqum, int actionType) {
        ask("payConfirm:" + pid + "," + ptype + "," + title + "," + amount);
    }

    @Override
    public void turnToGiftDetailActivity(Context context, String pid) {
        ask("gift:" + pid);
    }

    @Override
    public void turnToPkgDetailActivity(Context context, String pid) {
        ask("pkg:" + pid);
    }

    @Override
    public void turnToFortuneCircleDynamicDetail(Context mContext, String dyid) {
        ask("dynamic:" + dyid);
    }

    @Override
    public void showSignedDialog(FragmentManager fm, Context context, String allow_apply_button_text, boolean showUniqueId) {
        ask("signedDialog");
    }

    @Override
    public void turnToMockTradeActivity(Context mContext) {
        ask("mockTrade");
    }

    @Override
    public void turnToReChargeActivity(Context mContext) {
        ask("recharge");
    }

    @Override
    public void turnToShareByWeChat(Context context, boolean isTimeline, String shareTitle, String shareDesc, String shareUrl,
                                    String shareThumbUrl, String shareBigImageUrl, String shareType) {
        ask("wechat:" + shareTitle);
    }

    @Override
    public boolean isToLogin(Context mContext) {
        if (token == null) {
            ask("login");
            return true;
        }
        return false;
    }

    @Override
    public void toLogin(Context mContext) {
        ask("login");
    }

    @Override
    public void turnToLoginActivity(Activity activity, int requestCode) {
        ask("login:" + requestCode);
    }

    @Override
    public void turnToUserPersonalPage(Context mContext) {
        ask("userPage");
    }

    @Override
    public void closeWindow() {
    }

    @Override
    public boolean isOpenTrade(Context context) {
        return false;
    }

    @Override
    public int getTargetApp() {
        return 0;
    }

    @Override
    public void getTodayProfit(Context context, TextView v, boolean isShow) {
    }

    @Override
    public boolean isVisitor() {
        return token == null;
    }

    @Override
    public void turnToBindPhone(Context context) {
        ask("bindPhone");
    }

    @Override
    public void turnToCourseFortuneCircleDetail(Context context, String roomId) {
        ask("fortuneCircle:" + roomId);
    }

    @Override
    public boolean getIsExtension() {
        return false;
    }
}
