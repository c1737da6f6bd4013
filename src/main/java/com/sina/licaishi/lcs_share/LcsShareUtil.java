/*
 * Sends share content to WeChat and opens the module's share screens. A single static IWXAPI,
 * created and registered with the module's app key on init or lazily on first getWXApi, carries
 * every request; the three shareWeixin methods each build a WXMediaMessage with a matching media
 * object, attach a thumbnail as bytes, tag it with a timestamped transaction, and return whether
 * sendReq accepted it. The deprecated share methods instead hand a ShareModel or
 * ShareTurnNewPageModel to an activity, setting page name and dialog flags on the model first.
 */
package com.sina.licaishi.lcs_share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.lcs_share.ui.activity.ShareNewPageActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LcsShareUtil {

    private static final String WECHAT_APP_ID_LCS = "YOUR_WECHAT_APP_ID";
    private static IWXAPI mWechatApi;

    /*
     * 生成唯一标志，用于正确回调
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so type "webpage" at time 12345
        // gives "webpage12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    public static IWXAPI getWXApi(Context context) {
        // Creates the API on first use, so share calls work even if init was never called.
        if (mWechatApi == null) {
            init(context);
        }
        return mWechatApi;
    }

    public static void init(Context context) {
        // Each call replaces the held API with a new one and registers the same key again.
        mWechatApi = WXAPIFactory.createWXAPI(context, getWeChatShareAppKey());
        mWechatApi.registerApp(getWeChatShareAppKey());
    }

    /**
     * share to weixin.
     */
    public static boolean shareWeixinBitmap(Context context, ShareInfoModel model, boolean isFriend) {
        Bitmap image = model.getBigBitmap();
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject webpage = new WXImageObject(image);
        msg.mediaObject = webpage;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // isFriend true posts to the timeline (moments), false sends to a chat session.
        req.scene = isFriend ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (image != null) {
            // The thumbnail is derived from the same full image through the WeChat helper; a null
            // image sends no thumbnail.
            msg.thumbData = WeChat.getInstance(context,getWeChatShareAppKey()).getThumbBitmapByteArray(image);
        }
        return getWXApi(context).sendReq(req);
    }

    /**
     * share to weixin.
     */
    public static boolean shareWeixinMiniProgram(Context context, ShareInfoModel model) {
        String title = model.getTitle();
        String description = model.getDescription();
        String webUrl = model.getUrl();
        String path = model.getSmallPath();
        Bitmap image = model.getBigBitmap();
        String userNameID = model.getSmallId();
        WXMediaMessage msg = new WXMediaMessage();
        WXMiniProgramObject web = new WXMiniProgramObject();
        // An empty or null URL falls back to a fixed default page address.
        web.webpageUrl = TextUtils.isEmpty(webUrl)?"http://www.galvevio.com.cn":webUrl;
        web.userName = userNameID;// 小程序原始id
        web.path = path;//小程序页面路径
        msg.mediaObject = web;
        msg.title = title;
        msg.description = description;


        if (image != null) {
            // Starts from the bitmap's full byte form before the size checks below pick the final
            // thumbnail.
            msg.thumbData = WeChat.bmpToByteArray(image, false);
            // The limit is 128 KB by integer division: 131071 bytes gives 127 and passes, 131072
            // gives 128 and fails. The model's own thumbData replaces the bitmap bytes only if it
            // is under the limit. Otherwise a scaled-down thumbnail of the bitmap is sent.
            if(((msg.thumbData.length/1024)>=128)&&(model.getThumbData()!=null&&(model.getThumbData().length/1024)<128)){
                msg.thumbData = model.getThumbData();
            }
            if((msg.thumbData.length/1024)>=128){
                msg.thumbData = WeChat.getInstance(context,getWeChatShareAppKey()).getThumbBitmapByteArray(image);
            }
        }else {
            if(model.getThumbData()!=null&&(model.getThumbData().length/1024)<128){
                msg.thumbData = model.getThumbData();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Mini programs are always sent to a chat session; there is no timeline option.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return getWXApi(context).sendReq(req);
    }

    /**
     * share to weixin.
     */
    public static boolean shareWeixinWebPage(Context context,ShareInfoModel model, boolean isFriend) {
        String title = model.getTitle();
        String description = model.getDescription();
        String webUrl = model.getUrl();
        // Uses the small thumbBitmap, not bigBitmap, and the plain title rather than the session
        // or moment titles.
        Bitmap thumb = model.getThumbBitmap();
        WeChat wxAPI = WeChat.getInstance(context, getWeChatShareAppKey());

        WXMediaMessage msg = new WXMediaMessage();
        WXWebpageObject web = new WXWebpageObject();
        // The URL is passed through the WeChat helper before being sent, so the shared link may
        // differ from model.getUrl().
        web.webpageUrl = wxAPI.appendSinaNewsWM(webUrl);
        msg.mediaObject = web;
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isFriend ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (thumb != null) {
            msg.thumbData = WeChat.getInstance(context,getWeChatShareAppKey()).getThumbBitmapByteArray(thumb);
        }
        return getWXApi(context).sendReq(req);
    }

    @Deprecated
    public static void share(Context context, Object shareData) {
        share(context, shareData, null);
    }


    /**
     * share action.
     */
    @Deprecated
    public static void share(Context context, Object shareData, String pageName) {
        // The three checks are independent, not else-if: a ShareTurnNewPageModel goes to the
        // new-page screen, a ShareModel goes to the share screen with the above-dialog view hidden
        // only when pageName is given, and any other type does nothing.
        if (shareData instanceof ShareTurnNewPageModel) {
            ShareTurnNewPageModel newPageModel = (ShareTurnNewPageModel) shareData;
            newPageModel.pageName = pageName;
            ShareNewPageActivity.startNewPageShareActivity(context, newPageModel);
        }

        if (shareData instanceof ShareModel && pageName != null) {
            ShareModel model = (ShareModel) shareData;
            model.hasHideViewAboveDialog = true;
            model.pageName = pageName;
            ShareActivity.startShareActivity(context, model);
        }

        if (shareData instanceof ShareModel && pageName == null) {
            ShareModel model = (ShareModel) shareData;
            model.hasHideViewAboveDialog = false;
            ShareActivity.startShareActivity(context, model);
        }
    }

    /**
     * The one key used both to create and register the API and to get the WeChat helper instance.
     */
    private static String getWeChatShareAppKey() {
        return WECHAT_APP_ID_LCS;
    }

    @Deprecated
    public static void shareWeixin(Context context, Object mShareModel, String pageName) {
        // Does nothing without a page name; otherwise opens the share screen with shareType 0, and
        // the circle variant below is identical except that it sets 1.
        if (mShareModel instanceof ShareModel && pageName != null) {
            ShareModel shareModel = (ShareModel) mShareModel;
            shareModel.hasHideViewAboveDialog = true;
            shareModel.pageName = pageName;
            shareModel.shareType = 0;
            ShareActivity.startShareActivity(context, shareModel);
        }
    }

    @Deprecated
    public static void shareWeixinCircle(Context context, Object mShareModel, String pageName) {

        if (mShareModel instanceof ShareModel && pageName != null) {
            ShareModel shareModel = (ShareModel) mShareModel;
            shareModel.hasHideViewAboveDialog = true;
            shareModel.pageName = pageName;
            shareModel.shareType = 1;
            ShareActivity.startShareActivity(context, shareModel);
        }
    }
}
