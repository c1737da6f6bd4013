/*
 * Shows a bottom share sheet and turns its taps into sharing actions built from static values in
 * Constants: a WeChat chat or moments share, a Weibo hook, copying the share URL, or a page
 * refresh. Either createShareDialog overload must run first, because it stores the dialog in
 * shareDialog and every click path then dismisses that dialog. Each tap records a code in
 * button_name, using the 0 to 8 mapping listed in the first overload, and the three inner-share
 * icons also set share_position. shareByWechat is static and fills a ShareModel that it hands to
 * BaseShareUtil, and finish releases WeChat before closing the activity.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;

/**
 * 已废弃
 */
@Deprecated
public class BaseShareActivity extends BaseActionBarActivity implements
        View.OnClickListener {

    private Dialog shareDialog;
    private HashMap<String, Object> map;
    public LinearLayout ll_talk_center;
    public static final int SHARE_TALK = 0; //大家说
    public static final int SHARE_TRADETIME_A = 1; // 交易时间A股
    public static final int SHARE_TRADETIME_GOLD = 2; // 交易时间黄金
    /**
     * share_status starts at 3 and changes only through its setter. share_position takes 0, 1 or
     * 2, the same values as SHARE_TALK, SHARE_TRADETIME_A and SHARE_TRADETIME_GOLD, when the
     * matching icon is tapped.
     */
    private int share_type, share_status = 3,share_position;

    /**
     * Code of the last tapped sheet button, using the same 0 to 8 mapping as the comment in
     * createShareDialog().
     */
    int button_name;

    /**
     * Must be set before the refresh icon is tapped, since onClick calls refreshPage on this
     * listener directly.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private RefreshListener refreshListener;

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    private String share_relation_id;

    public String getShare_relation_id() {
        return share_relation_id;
    }

    public void setShare_relation_id(String share_relation_id) {
        this.share_relation_id = share_relation_id;
    }

    public Bundle getShare_data() {
        return share_data;
    }

    public void setShare_data(Bundle share_data) {
        this.share_data = share_data;
    }

    private Bundle share_data;

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Every branch, unknown ids included, ends by dismissing shareDialog, so this handler is
        // only valid after createShareDialog has assigned it. The inner-share icons record only a
        // position and start no share here.
        int id = v.getId();
        switch (id) {
            case R.id.iv_weibo:
                sendMessage(true, true);
                button_name = 3;
                break;
            case R.id.iv_wechat:
                // isFriend false sends to a WeChat chat (code 4), and true, used below, sends to
                // moments (code 5). No bitmap of its own is passed.
                shareByWechat(BaseShareActivity.this, false, null);
                button_name = 4;
                break;
            case R.id.iv_wechat_user:
                shareByWechat(BaseShareActivity.this, true, null);
                button_name = 5;
                break;
            case R.id.iv_copy_link:
                // 复制分享出去的内容的链接
                copyShareLink();
                button_name = 6;
                break;
            case R.id.iv_share_refresh:
                refreshListener.refreshPage();
                button_name = 7;
                break;
            case R.id.iv_talk_center:
                share_position = 0;
                button_name = 0;
                break;
            case R.id.iv_tradetime_a:
                share_position = 1;
                button_name = 1;
                break;
            case R.id.iv_tradetime_gold:
                share_position = 2;
                button_name = 2;
                break;

            case R.id.btn_cancel:
                button_name = 8;
                break;
            default:
                break;
        }
        shareDialog.dismiss();
    }

    /**
     * 点击链接按钮  操作
     */
    public void copyShareLink() {
        ClipboardManager cmb = (ClipboardManager) LCSApp.getInstance().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever Constants.SHARE_URL holds at tap time, not data from this screen. The
        // application context is used, so the clipboard lookup does not depend on this activity.
        cmb.setText(Constants.SHARE_URL);
        ToastUtil2.showToast(LCSApp.getInstance(), "已复制到剪切板");
    }

    @SuppressLint("InflateParams")
    public void createShareDialog(){
        // 分享对话框
        shareDialog = new AlertDialog.Builder(BaseShareActivity.this).create();
        View share_view = LayoutInflater.from(BaseShareActivity.this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true); // 触摸屏幕，关掉对话框
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_dialog_style); // 添加动画
        window.setContentView(share_view); // 加载分享界面布局
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // With zero decor padding and the MATCH_PARENT width set below, the sheet spans the full
        // screen width, anchored at the bottom by the gravity set above.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        window.setAttributes(lp);
        // 0 大家说 1 交易时间A股 2 交易时间黄金 3 微博 4 微信 5 朋友圈 6 复制链接 7 刷新 8 取消
        ImageView iv_talk_center = (ImageView) share_view.findViewById(R.id.iv_talk_center);
        ImageView iv_tradetime_a = (ImageView) share_view.findViewById(R.id.iv_tradetime_a);
        ImageView iv_tradetime_gold = (ImageView) share_view.findViewById(R.id.iv_tradetime_gold);

        ImageView iv_weibo = (ImageView) share_view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) share_view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) share_view.findViewById(R.id.iv_wechat_user);

        ImageView iv_copy_link = (ImageView) share_view.findViewById(R.id.iv_copy_link);
        ImageView iv_shart_refresh = (ImageView) share_view.findViewById(R.id.iv_share_refresh);

        TextView btn_cancel = (TextView) share_view.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) share_view.findViewById(R.id.ll_talk_center);
        iv_talk_center.setOnClickListener(this);
        iv_tradetime_a.setOnClickListener(this);
        iv_tradetime_gold.setOnClickListener(this);
        iv_copy_link.setOnClickListener(this);
        iv_shart_refresh.setOnClickListener(this);
        // In this overload, Weibo, WeChat and moments get their own listeners instead of onClick.
        // They repeat onClick's work: the same share call, the same code, then dismiss.
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(true, true);
                button_name = 3;
                shareDialog.dismiss();
            }
        });
        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWechat(BaseShareActivity.this, false, null);
                button_name = 4;
                shareDialog.dismiss();
            }
        });
        iv_wechat_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWechat(BaseShareActivity.this, true, null);
                button_name = 5;
                shareDialog.dismiss();
            }
        });
        // Cancel here only dismisses the dialog. Unlike the btn_cancel branch in onClick, it
        // leaves button_name unchanged.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // This overload always hides the talk-center row. The two trade-time rows stay visible,
        // and their taps go to onClick, which only sets share_position and button_name.
        share_view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
    }

    /**
     * 分享对话框，showInnerShare 为 false 时隐藏大家说和交易时间入口
     */
    @SuppressLint("InflateParams")
    public void createShareDialog(boolean showInnerShare){
        // 分享对话框
        shareDialog = new AlertDialog.Builder(BaseShareActivity.this).create();
        View share_view = LayoutInflater.from(BaseShareActivity.this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true); // 触摸屏幕，关掉对话框
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_dialog_style); // 添加动画
        window.setContentView(share_view); // 加载分享界面布局
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        window.setAttributes(lp);
        ImageView iv_talk_center = (ImageView) share_view.findViewById(R.id.iv_talk_center);

        ImageView iv_weibo = (ImageView) share_view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) share_view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) share_view.findViewById(R.id.iv_wechat_user);

        ImageView iv_copy_link = (ImageView) share_view.findViewById(R.id.iv_copy_link);
        ImageView iv_shart_refresh = (ImageView) share_view.findViewById(R.id.iv_share_refresh);

        TextView btn_cancel = (TextView) share_view.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) share_view.findViewById(R.id.ll_talk_center);
        // In this overload every button, cancel included, goes through onClick, so each tap
        // records its code and dismisses through that single switch.
        iv_talk_center.setOnClickListener(this);
        share_view.findViewById(R.id.iv_tradetime_a).setOnClickListener(this);
        share_view.findViewById(R.id.iv_tradetime_gold).setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_wechat_user.setOnClickListener(this);
        iv_copy_link.setOnClickListener(this);
        iv_shart_refresh.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Hiding the three container rows removes their icons from view. GONE views receive no
        // clicks, so the listeners attached above never fire for them.
        if (!showInnerShare) {
            share_view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
            share_view.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
            share_view.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
        }
    }

    public interface RefreshListener{
        void refreshPage();
    }

    /**
     * Subclasses override this to supply their own app icon drawable.
     */
    protected int getShareAppIcon() {
        return R.drawable.lcs_share_icon_lcs_wechat;
    }

    /**
     * 通过微信分享
     *
     * @param isFriend
     * @param bitmap
     */
    public static void shareByWechat(Context context, Boolean isFriend, Bitmap bitmap) {
        String share_title = Constants.SHART_TITLE;
        String shareUrl = Constants.SHARE_URL;
        String small_title = Constants.SHARE_SMALL_TITLE;
        String smallPath = Constants.SHARE_SMALL_PATH;

        String share_summary = Constants.SHARE_SUMMARY;//摘要
        // The summary is dropped only when SHARE_TYPE is 3 and the target is moments. Every other
        // case keeps Constants.SHARE_SUMMARY. Because of &&, the boxed isFriend is unboxed only
        // when SHARE_TYPE is 3, and in that case it must not be null.
        if(Constants.SHARE_TYPE == 3 && isFriend){
            share_summary = null;
        }

        ShareModel shareModel = new ShareModel();
        shareModel.mShare_title = share_title;
        shareModel.mShare_url = shareUrl;
        shareModel.mShare_summary = share_summary;
        shareModel.small_title = small_title;
        shareModel.smallPath = smallPath;
        // Runs only when a small-program bitmap is present. The bitmap is scaled with filtering to
        // exactly 300 by 300 px, so a 600x400 source becomes 300x300 without keeping its aspect
        // ratio. The mini program id is then read from preferences. Otherwise neither field is set
        // here.
        if (Constants.SHARE_SMALL_BITMSP != null){
            shareModel.mShareBitmap = Bitmap.createScaledBitmap(Constants.SHARE_SMALL_BITMSP, 300, 300, true);
            shareModel.smallId = LcsSharedPreferenceUtil.read_xcx_id(context);
        }
        shareModel.SHARE_SMALL_TYPE = Constants.SHARE_SMALL_TYPE;
        // The caller's bitmap is forwarded unchanged alongside the model. Taps in this class
        // always pass null.
        BaseShareUtil.shareByWechat(context, isFriend, bitmap, shareModel);
    }

    /**
     * 视情况重写这个函数
     */
    public void sendMessage(boolean bSso, boolean isContainPic) {
        // Fills a model from Constants only when SHARE_URL is non-empty. Subclasses override this
        // to perform the Weibo share, which the sheet triggers with bSso and isContainPic both
        // true.
        ShareModel shareModel = new ShareModel();
        if (!TextUtils.isEmpty(Constants.SHARE_URL)) {
            shareModel.mShare_title = Constants.SHART_TITLE;
            shareModel.mShare_weibo_description = Constants.SHARE_WEIBO_DESCRIPTION;
            shareModel.mShare_url = Constants.SHARE_URL;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void finish() {
        // Releases WeChat's static state before the activity itself finishes.
        WeChat.destory();
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
