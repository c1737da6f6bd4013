/*
 * Turns share requests into WeChat OpenSDK requests: a full image from a bitmap, a mini-program
 * card, an image or a web link, plus launching a mini-program. The app id for each request comes
 * from the target app reported by the LcsShareInitHelper service. shareByWechat keeps its model in
 * the static mShareModel, which getShareAppIcon reads later, so the icon lookup depends on
 * shareByWechat having run first, and every caller shares that field.
 */
package com.sina.licaishi.lcs_share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class BaseShareUtil {

    /**
     * WeChat app ids, one per target app, chosen by getWeChatShareAppKey.
     */
    public static final String WECHAT_APP_ID_LCS = "WECHAT_APP_ID_LCS_PLACEHOLDER";
    public static final String WECHAT_APP_ID_ADMIN = "WECHAT_APP_ID_ADMIN_PLACEHOLDER";
    public static final String WECHAT_APP_ID_VIP_LCS = "WECHAT_APP_ID_VIP_LCS_PLACEHOLDER";
    public static final String WEIBO_APP_KEY_VIP = "WEIBO_APP_KEY_VIP_PLACEHOLDER";
    public static final String WEIBO_APP_KEY = "WEIBO_APP_KEY_PLACEHOLDER";
    public static final String WEIBO_APP_KEY_ADMIN = "WEIBO_APP_KEY_ADMIN_PLACEHOLDER";

    public static void init(Context context) {
        //do nothing
    }

    /**
     * Target-app codes compared with getTargetApp() when choosing the app id and the icon.
     */
    public static final int APP_LCS = 0;
    public static final int APP_LCS_ADMIN = 1;
    public static final int APP_LCS_VIP = 2;

    /**
     * Maps the code to an app id; an unknown code such as 5 falls back to the LCS id, the same
     * result as 0.
     */
    private static String getWeChatShareAppKey() {
        int targetApp = LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp();
        if (targetApp == APP_LCS) {
            return WECHAT_APP_ID_LCS;
        } else if (targetApp == APP_LCS_ADMIN) {
            return WECHAT_APP_ID_ADMIN;
        } else if (targetApp == APP_LCS_VIP) {
            return WECHAT_APP_ID_VIP_LCS;
        }
        return WECHAT_APP_ID_LCS;
    }

    private static ShareModel mShareModel;

    /**
     * Does nothing when context or bmp is null. The full image is passed by the file path
     * BitmapUtil writes, and only the thumbnail is sent as bytes.
     */
    public static void shareBigImageToWechat(Context context, Bitmap bmp, boolean isCircle) {
        if (context != null && bmp != null) {
            WXImageObject imageObject = new WXImageObject();
            // 设置分享图片的文件路径
            String bitmap2FilePath = BitmapUtil.bitmap2FilePath(bmp);
            imageObject.setImagePath(bitmap2FilePath);
            // 初始化 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            // 设置 WXMediaMessage 的媒体数据使之成为分享的图片数据
            msg.mediaObject = imageObject;
            // The thumbnail is forced to 100 by 100, so a non-square image is stretched to a
            // square.
            int THUMB_SIZE = 100;
            // 生成缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // An immutable 100x100 bmp comes back as the thumbnail itself, so it is recycled only
            // after the thumbnail bytes are taken. Callers must not use their bitmap after this call.
            msg.thumbData = BitmapUtil.getBytesByBitmap(thumbBmp);
            bmp.recycle(); // 缩略图生成完成后，意味着bmp不再使用，回收bmp的内存空间
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The request id is the time in milliseconds, so two calls in the same millisecond get
            // the same id.
            req.transaction = Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // Unlike shareByWechat, a false result here shows a toast.
            boolean sendSuc = WeChat.getInstance(context, getWeChatShareAppKey()).sendReq(req);
            if (!sendSuc) {
                Toast.makeText(context, "分享失败了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 微信分享
     *
     * @param isCircle 设置是否朋友圈
     */
    public static void shareByWechat(Context context, Boolean isCircle, Bitmap shareBitmap, ShareModel shareModel) {
        // Stored before use so getShareAppIcon, called below for link shares, reads this same
        // model; a null shareModel throws NullPointerException on the next line.
        mShareModel = shareModel;
        final String shareTitle = shareModel.mShare_title;
        final String shareUrl = shareModel.mShare_url;
        final String shareSummary = shareModel.mShare_summary;
        final String smallId = shareModel.smallId;
        final String smallPath = shareModel.smallPath;
        final String small_title = shareModel.small_title;
        WeChat weChat = WeChat.getInstance(context, getWeChatShareAppKey());
        WXMediaMessage msg = new WXMediaMessage();
        // Mini-program cards go only to a chat: a timeline share with smallId set falls to the
        // else branch and becomes a link share, even when the model has a bitmap. A null isCircle
        // fails on unboxing.
        if (!TextUtils.isEmpty(smallId) && !isCircle) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = TextUtils.isEmpty(shareUrl) ? "http://www.share-portal.example" : shareUrl;
            miniProgramObj.miniprogramType = shareModel.SHARE_SMALL_TYPE;
            //小程序原始id
            miniProgramObj.userName = smallId;
            miniProgramObj.path = smallPath;
            msg.mediaObject = miniProgramObj;
            //小程序消息title
            msg.title = small_title;
            //小程序消息desc
            msg.description = shareSummary;
            // A thumbnail of 128 KB or more is refused, so a scaled-down one is sent instead.
            msg.thumbData = WeChat.bmpToByteArray(mShareModel.mShareBitmap, false);
            // Integer division: 131071 bytes gives 127 and keeps the full bytes, while 131072
            // gives 128 and switches to getThumbBitmapByteArray.
            if ((msg.thumbData.length / 1024) >= 128) {
                msg.thumbData = weChat.getThumbBitmapByteArray(mShareModel.mShareBitmap);
            }
            // The model's bitmap can't be used after this, so the same ShareModel can't go through
            // this branch twice.
            mShareModel.mShareBitmap.recycle();
        } else {
            // An image share needs a bitmap and an empty smallId; assigning shareBitmap makes the
            // thumbnail below come from that image instead of the app icon.
            if (mShareModel.mShareBitmap != null && TextUtils.isEmpty(smallId)) {//图片分享
                WXImageObject wxImage = new WXImageObject(mShareModel.mShareBitmap);
                shareBitmap = mShareModel.mShareBitmap;
                msg.mediaObject = wxImage;
            } else {//链接分享
                WXWebpageObject webpageObj = new WXWebpageObject();
                if (!TextUtils.isEmpty(shareUrl)) {
                    webpageObj.webpageUrl = shareUrl;
                } else {
                    webpageObj.webpageUrl = "http://www.share-portal.example";
                }
                webpageObj.webpageUrl = weChat.appendSinaNewsWM(webpageObj.webpageUrl);
                msg.mediaObject = webpageObj;
                // Example with title T and summary S: the timeline gets title "T\nS" and
                // description T, and a chat gets title T and description S. Without a summary, a
                // chat shows title 分享 with description T, and the timeline shows T.
                if (!TextUtils.isEmpty(shareSummary)) {
                    msg.title = isCircle ? String.format("%s\n%s", shareTitle, shareSummary) : shareTitle;
                    msg.description = !isCircle ? shareSummary : shareTitle;
                } else {
                    msg.title = !isCircle ? "分享" : shareTitle;
                    msg.description = shareTitle;
                }
            }
            // Tracking is sent only from this branch, so mini-program shares report nothing; the
            // channel value tells timeline from chat.
            if (!TextUtils.isEmpty(shareModel.trackAction)) {
                Map<String, String> map = new HashMap<>();
                if (isCircle) {
                    map.put("channel", "朋友圈");
                } else {
                    map.put("channel", "微信");
                }
                LcsShareInitHelper.getInstance().getLcsShareService().action(shareModel.trackAction, map);
            }
            // With no bitmap from either the caller or the model, the thumbnail is the app icon
            // from getShareAppIcon.
            if (shareBitmap == null) {
                Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), getShareAppIcon(context));
                msg.thumbData = WeChat.bmpToByteArray(thumb, true);
            } else {
                msg.thumbData = WeChat.getInstance(context, getWeChatShareAppKey()).getThumbBitmapByteArray(shareBitmap);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every branch uses the webpage prefix, including image and mini-program shares; the
        // sendReq result is not checked here.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weChat.sendReq(req);
    }

    /**
     * Builds its own IWXAPI from the given app id instead of using getWeChatShareAppKey, and opens
     * the mini-program with the given id at path.
     */
    public static void AwakeMiniProgram(Context context, String wxapi, String id, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxapi);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的路径

        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * The order of choice is the model's non-zero mAppIconResId, then the admin icon for an admin
     * user, then the LCS icon when the target app is APP_LCS. Every other target, including
     * APP_LCS_ADMIN for a non-admin user, gets the VIP icon. This throws if mShareModel was never
     * set.
     */
    private static int getShareAppIcon(Context context) {
        return mShareModel.mAppIconResId != 0
                ? mShareModel.mAppIconResId
                : (LcsShareInitHelper.getInstance().getLcsShareService().isAdminUser(context) ?
                R.drawable.lcs_share_share_icon_admin :
                (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == APP_LCS ? R.drawable.lcs_share_icon_lcs_wechat : R.drawable.lcs_share_icon_vip_lcs_wechat));
    }

    /**
     * A null type gives just the current milliseconds; otherwise the type is prefixed, as in
     * "webpage" followed by the millisecond digits.
     */
    private static String buildTransaction(final String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }
}
