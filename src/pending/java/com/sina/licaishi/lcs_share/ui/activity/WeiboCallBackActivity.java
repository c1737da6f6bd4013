package com.sina.licaishi.lcs_share.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.lcs_share.ShareInfoModel;
import com.sina.licaishi.lcs_share.utils.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.utils.WbUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Share screen for Weibo: builds one message from the "shareModel" extra and closes itself on any
 * result.
 */
@NBSInstrumented
public class WeiboCallBackActivity extends AppCompatActivity implements WbShareCallback {

    private WbShareHandler shareHandler;
    /**
     * Bitmaps are handed over through these static fields rather than the intent; the caller sets
     * them before starting this activity.
     */
    public static Bitmap thumbBitmap;
    public static Bitmap bigBitmap;
    public NBSTraceUnit _nbs_trace;

    private ImageObject getImageObj(ShareInfoModel shareInfoModel) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject((shareInfoModel.getBigBitmap()));
        return imageObject;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(ShareInfoModel shareInfoModel) {
        TextObject textObject = new TextObject();
        // The Weibo-specific title takes precedence; the general title is used only when it is
        // null or empty.
        if(TextUtils.isEmpty(shareInfoModel.getWeiboTitle())) {
            textObject.text = shareInfoModel.getTitle();
        }
        else{
            textObject.text = shareInfoModel.getWeiboTitle();
        }
        return textObject;
    }

    private WebpageObject getWebpageObj(ShareInfoModel shareInfoModel) {
        WebpageObject mediaObject = new WebpageObject();
        // Each share gets a fresh GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        if(TextUtils.isEmpty(shareInfoModel.getWeiboTitle())) {
            mediaObject.title = shareInfoModel.getTitle();
        }
        else{
            mediaObject.title = shareInfoModel.getWeiboTitle();
        }
        mediaObject.description = shareInfoModel.getDescription();
        mediaObject.setThumbImage(shareInfoModel.getThumbBitmap());
        mediaObject.actionUrl = shareInfoModel.getUrl();
        return mediaObject;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the handler, which turns it into one of the onWbShare* callbacks
        // below.
        shareHandler.doResultIntent(data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing("com.sina.licaishi.lcs_share.ui.activity.WeiboCallBackActivity");
        super.onCreate(savedInstanceState);
        shareHandler = new WbShareHandler(this);
        // The app is registered before any message is shared.
        shareHandler.registerApp();
        int shareType = getIntent().getIntExtra("shareType", 0);
        ShareInfoModel shareInfoModel = getIntent().getParcelableExtra("shareModel");
        // The parcelled model arrives without images, so the static bitmaps are attached here.
        shareInfoModel.setThumbBitmap(thumbBitmap);
        shareInfoModel.setBigBitmap(bigBitmap);
        if(!WbUtils.isWeiboInstall(this)) {
            ToastUtil.showMessage(this, "请安装微博后重试");
            finish();
        }
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 0 sends text, 1 a web page card, 2 the big image; any other value sends an empty
        // message.
        switch (shareType) {
            case 0:
                weiboMultiMessage.textObject = getTextObj(shareInfoModel);
                break;
            case 1:
                weiboMultiMessage.mediaObject = getWebpageObj(shareInfoModel);
                break;
            case 2:
                weiboMultiMessage.imageObject = getImageObj(shareInfoModel);
                break;
            default:
                break;
        }
        shareHandler.shareMessage(weiboMultiMessage, true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps the bitmaps from outliving this screen.
        thumbBitmap = null;
        bigBitmap = null;
    }

    @Override
    public void onWbShareSuccess() {
        // The application context is used because the activity finishes right after the toast.
        Toast.makeText(FrameworkApp.getInstance(), "分享成功！", Toast.LENGTH_LONG).show();
        // Only a successful share notifies EventBus listeners; cancel and failure post nothing.
        EventBus.getDefault().post(new ApiEvent(19088743, "ok"));
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(FrameworkApp.getInstance(), "取消分享", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(FrameworkApp.getInstance(), "分享失败", Toast.LENGTH_LONG).show();
        finish();
    }


    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, WeiboCallBackActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WeiboCallBackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WeiboCallBackActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WeiboCallBackActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WeiboCallBackActivity.class.getName());
        super.onStop();
    }

}
