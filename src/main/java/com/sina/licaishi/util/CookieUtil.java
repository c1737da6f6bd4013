/*
 * Writes user and page-specific cookies into the given CookieManager based on the page URL.
 * extraSetCookie first sets the user's s_uid and wx_unionid cookies when the host ends with one of
 * three suffixes. It then runs at most one page-specific setter, picked by the first matching rule
 * in its if/else chain.
 */
package com.sina.licaishi.util;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.licaishi.LCSApp;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.tencent.smtt.sdk.CookieManager;

import java.util.Locale;

public class CookieUtil {
    /**
     * With no user info or no user record, the first block sets nothing. Each of its cookies is
     * written for the sinaDomain argument and again for a fixed second domain.
     */
    public static void extraSetCookie(CookieManager mCookieManager, String url, String sinaDomain) {
        if (!TextUtils.isEmpty(url) && isSinaHost(getHost(url))) {
            VMLUserModel userInfo = UserUtil.getUserInfo(LCSApp.getInstance());
            if (userInfo != null && userInfo.getUser() != null) {
                mCookieManager.setCookie(url, "s_uid=" + userInfo.getUser().getS_uid() + ";path=/;domain=" + sinaDomain);

                mCookieManager.setCookie(url, "wx_unionid=" + userInfo.getUser().getWx_unionid() + ";path=/;domain=" + sinaDomain);

                mCookieManager.setCookie(url, "s_uid=" + userInfo.getUser().getS_uid() + ";path=/;domain=" + ".sina.cn");

                mCookieManager.setCookie(url, "wx_unionid=" + userInfo.getUser().getWx_unionid() + ";path=/;domain=" + ".sina.cn");
            }
        }

        // Only the first matching rule runs. The first rule needs an exact host plus a path
        // prefix; the other two are substring tests anywhere in the URL.
        if (matchesHostAndPath(url, "fund.galvevio.com.cn", "/competition/2016/")) {
            setExtraCookieForFundMatch(mCookieManager,url,sinaDomain);
        } else if (url.contains("trade.xincai.com/wap/entryInfo")) {
            setExtraCookieForEntryInfo(mCookieManager,url,sinaDomain);
        } else if (url.contains("jr.sina.cn/myAccount")){
            setExtraCookieForRegularFinancial(mCookieManager,url,sinaDomain);
        }
    }

    /**
     * Lowercased with Locale.ROOT, so the suffix checks ignore case. A URL without a host gives an
     * empty string, which matches no suffix.
     */
    private static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host.toLowerCase(Locale.ROOT);
    }

    /**
     * Each suffix begins with a dot, so only subdomains match, never the bare domain itself.
     */
    private static boolean isSinaHost(String host) {
        return host.endsWith(".sina.com") || host.endsWith(".galvevio.com.cn") || host.endsWith(".sina.cn");
    }

    /**
     * The host must match exactly, ignoring case. A null host or null path gives false.
     */
    private static boolean matchesHostAndPath(String url, String host, String pathPrefix) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return host.equalsIgnoreCase(uri.getHost()) && path != null && path.startsWith(pathPrefix);
    }

    /**
     * Sets the access token and the fixed fr cookie for the page's domain, then the same two
     * cookies for a second fixed URL and host.
     */
    private static void setExtraCookieForFundMatch(CookieManager mCookieManager, String url, String sinaDomain) {
        mCookieManager.setCookie(url, "wb_actoken=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + ";path=/;domain=" + sinaDomain);
        mCookieManager.setCookie(url, "fr=lcs_client;path=/;domain=" + sinaDomain);

        mCookieManager.setCookie("http://trade.xincai.com/web/promote", "wb_actoken=" + UserUtil.getApiAccessToken(LCSApp.getInstance()) + ";path=/;domain=trade.xincai.com");
        mCookieManager.setCookie("http://trade.xincai.com/web/promote", "fr=lcs_client;path=/;domain=trade.xincai.com");
    }

    private static void setExtraCookieForEntryInfo(CookieManager mCookieManager, String url, String sinaDomain) {

    }

    /**
     * Only WECHAT logins get wb_token written with an empty value on three domains. Other login
     * types leave it as it is.
     */
    private static void setExtraCookieForRegularFinancial(CookieManager mCookieManager, String url, String sinaDomain){
        UserLoginType loginType = UserUtil.getUserLoginType(LCSApp.getInstance());
        if(loginType == UserLoginType.WECHAT){
            mCookieManager.setCookie(url, "wb_token=;path=/;domain=" + sinaDomain);
            mCookieManager.setCookie(url, "wb_token=;path=/;domain=" + ".sina.cn");
            mCookieManager.setCookie(url, "wb_token=;path=/;domain=" + ".galvevio.com.cn");
        }

    }
}
