/*
 * Provides a base activity that shows a bottom-anchored share sheet and routes its buttons to
 * sharing actions. A subclass calls one of the two createShareDialog variants. Each inflates the
 * sheet, stores it in shareDialog and the talk row in ll_talk_center, and wires the buttons to
 * inline listeners or to onClick. Those handlers send through the subclass's sendMessage or the
 * static shareByWechat, copy the share URL, or ask the RefreshListener to reload; they then record
 * the tapped button in button_name and dismiss the sheet. The shared content comes from static
 * Constants values, and the lifecycle overrides wrap each superclass call with tracing hooks.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;

@NBSInstrumented
public class BaseShareActivity2 extends BaseActionBarActivity2 implements View.OnClickListener {
    /**
     * Values that the three talk and tradetime buttons store in share_position when onClick
     * handles them.
     */
    public static final int SHARE_TALK = 0;
    public static final int SHARE_TRADETIME_A = 1;
    public static final int SHARE_TRADETIME_GOLD = 2;
    public NBSTraceUnit _nbs_trace;
    private int share_type;

    /**
     * Sheet built by the latest createShareDialog call; onClick and the inline listeners dismiss
     * it, so a dialog must have been created before any of them runs.
     */
    private Dialog shareDialog;
    private HashMap<String, Object> map;

    /**
     * Talk-center row, reassigned on each createShareDialog call; it is public so subclasses can
     * change its visibility after the sheet is built.
     */
    public LinearLayout ll_talk_center;

    private Bundle share_data;

    private String share_relation_id;

    /**
     * Starts at 3 until setShare_status changes it; this class only stores and returns the value.
     */
    private int share_status = 3;
    private RefreshListener refreshListener;

    private int share_position;
    /**
     * Code of the last tapped button: 0 talk, 1 and 2 the tradetime entries, 3 Weibo, 4 WeChat, 5
     * WeChat user, 6 copy link, 7 refresh, 8 cancel.
     */
    int button_name;//按钮名称

    /**
     * Builds a ShareModel from the static share constants and hands it, with the caller's bitmap,
     * to BaseShareUtil.shareByWechat. isUserShare must not be null, because the summary check
     * unboxes it.
     */
    public static void shareByWechat(Context context, Boolean isUserShare, Bitmap bitmap) {
        String title = Constants.SHART_TITLE;
        String mShare_link = Constants.SHARE_URL;
        String small_title = Constants.SHARE_SMALL_TITLE;
        String smallPath = Constants.SHARE_SMALL_PATH;

        String mShare_summary = null;
        // The summary stays null only when SHARE_TYPE is 3 and this is a user share. For example,
        // type 3 with isUserShare false, or type 1 with true, both keep SHARE_SUMMARY.
        if (Constants.SHARE_TYPE != 3 || !isUserShare) {
            mShare_summary = Constants.SHARE_SUMMARY;
        }

        ShareModel model = new ShareModel();
        model.mShare_title = title;
        model.mShare_url = mShare_link;
        model.mShare_summary = mShare_summary;
        model.small_title = small_title;
        model.smallPath = smallPath;
        // With no small-program bitmap, mShareBitmap and smallId both stay unset. Otherwise the
        // bitmap is scaled to a filtered 300 by 300 copy and the id is read from shared
        // preferences.
        if (Constants.SHARE_SMALL_BITMSP != null) {
            model.mShareBitmap = Bitmap.createScaledBitmap
                    (Constants.SHARE_SMALL_BITMSP, 300, 300, true);
            model.smallId = LcsSharedPreferenceUtil.read_xcx_id(context);
        }
        // Copied whether or not a small-program bitmap exists, so the small type always reaches
        // the share util.
        model.SHARE_SMALL_TYPE = Constants.SHARE_SMALL_TYPE;
        BaseShareUtil.shareByWechat(context, isUserShare, bitmap, model);
    }

    @SuppressWarnings("deprecation")
    public void copyShareLink() {
        ClipboardManager clip = (ClipboardManager) LCSApp.getInstance().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板服务
        String mShare_link = Constants.SHARE_URL;
        clip.setText(mShare_link);
        ToastUtil2.showToast(LCSApp.getInstance(), "已复制到剪切板");
    }

    // 分享消息，由子类实现
    public void sendMessage(boolean isImage, boolean isText) {
    }

    /**
     * Builds the sheet with the Weibo, both WeChat and cancel buttons on their own listeners and
     * the remaining buttons on onClick. The talk-center row is always hidden in this variant.
     */
    @SuppressLint("InflateParams")
    public void createShareDialog() {
        shareDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        // The window is customised only after show(), so the gravity, animation, content view and
        // layout apply to the dialog as displayed.
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Zero decor padding together with a MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window
                .getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView iv_talk_center = (ImageView) view.findViewById(R.id.iv_talk_center);
        ImageView iv_tradetime_a = (ImageView) view.findViewById(R.id.iv_tradetime_a);
        ImageView iv_tradetime_gold = (ImageView) view.findViewById(R.id.iv_tradetime_gold);

        ImageView iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
        ImageView iv_copy_link = (ImageView) view.findViewById(R.id.iv_copy_link);
        ImageView iv_share_refresh = (ImageView) view.findViewById(R.id.iv_share_refresh);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) view.findViewById(R.id.ll_talk_center);
        iv_talk_center.setOnClickListener(this);
        iv_tradetime_a.setOnClickListener(this);
        iv_tradetime_gold.setOnClickListener(this);

        iv_copy_link.setOnClickListener(this);
        iv_share_refresh.setOnClickListener(this);
        // These inline listeners mirror the matching onClick cases, but each dismisses the sheet
        // itself.
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendMessage(true, true);
                button_name = 3;
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareByWechat(BaseShareActivity2.this, false, null);
                button_name = 4;
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_wechat_user.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareByWechat(BaseShareActivity2.this, true, null);
                button_name = 5;
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel here only dismisses the sheet; button_name keeps its previous value instead of
        // becoming 8.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Always hidden in this variant; createShareDialog(true) leaves it visible.
        View talk_center = view.findViewById(R.id.ll_talk_center);
        talk_center.setVisibility(View.GONE);
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void finish() {
        // Runs on every finish, so any activity built on this base calls WeChat.destory before the
        // superclass closes it.
        WeChat.destory();
        super.finish();
    }

    public Bundle getShare_data() {
        return share_data;
    }

    public String getShare_relation_id() {
        return share_relation_id;
    }

    public int getShare_status() {
        return share_status;
    }

    public int getShare_type() {
        return share_type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Handles every button wired to this activity; each known case sets button_name, and
        // unknown ids fall through to the dismiss below.
        switch (v.getId()) {
            case R.id.iv_weibo:
                sendMessage(true, true);
                button_name = 3;
                break;
            case R.id.iv_wechat:
                shareByWechat(this, false, null);
                button_name = 4;
                break;
            case R.id.iv_wechat_user:
                shareByWechat(this, true, null);
                button_name = 5;
                break;
            // The three talk and tradetime entries only record share_position and button_name;
            // nothing is sent in this method for them.
            case R.id.iv_talk_center:
                share_position = SHARE_TALK;
                button_name = 0;
                break;
            case R.id.iv_tradetime_a:
                share_position = SHARE_TRADETIME_A;
                button_name = 1;
                break;
            case R.id.iv_tradetime_gold:
                share_position = SHARE_TRADETIME_GOLD;
                button_name = 2;
                break;

            case R.id.iv_copy_link:
                copyShareLink();
                button_name = 6;
                break;
            case R.id.iv_share_refresh:
                // Called without a null check, so setRefreshListener must have been called before
                // the refresh button can be tapped.
                refreshListener.refreshPage();
                button_name = 7;
                break;
            case R.id.btn_cancel:
                button_name = 8;
                break;
            default:
                break;
        }
        // Reached for every id, so the sheet closes after any tap; shareDialog is non-null once
        // either createShareDialog variant has run.
        shareDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // superclass setup.
        NBSTraceEngine.startTracing(BaseShareActivity2.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 当已存在该Activity的情况下接收到新的Intent时调用此方法
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setShare_data(Bundle share_data) {
        this.share_data = share_data;
    }

    public void setShare_relation_id(String share_relation_id) {
        this.share_relation_id = share_relation_id;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    /**
     * 调用设置是否显示梯队分享 如果参数为ture那么显示梯队分享
     *
     * @param isShowTalk
     */
    @SuppressLint("InflateParams")
    public void createShareDialog(boolean isShowTalk) {
        // Same layout as the no-argument variant, but every button, including Weibo, WeChat and
        // cancel, goes through onClick, so cancel records code 8 here.
        shareDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView iv_talk_center = (ImageView) view.findViewById(R.id.iv_talk_center);
        ImageView iv_tradetime_a = (ImageView) view.findViewById(R.id.iv_tradetime_a);
        ImageView iv_tradetime_gold = (ImageView) view.findViewById(R.id.iv_tradetime_gold);

        ImageView iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
        ImageView iv_copy_link = (ImageView) view.findViewById(R.id.iv_copy_link);
        ImageView iv_share_refresh = (ImageView) view.findViewById(R.id.iv_share_refresh);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) view.findViewById(R.id.ll_talk_center);
        iv_talk_center.setOnClickListener(this);
        iv_tradetime_a.setOnClickListener(this);
        iv_tradetime_gold.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_wechat_user.setOnClickListener(this);
        iv_copy_link.setOnClickListener(this);
        iv_share_refresh.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // With isShowTalk false, the talk row and both tradetime rows are hidden; with true, all
        // three stay visible.
        if (!isShowTalk) {
            View talk_center = view.findViewById(R.id.ll_talk_center);
            talk_center.setVisibility(View.GONE);
            View ll_tradetime_a = view.findViewById(R.id.ll_tradetime_a);
            ll_tradetime_a.setVisibility(View.GONE);

            View ll_tradetime_gold = view.findViewById(R.id.ll_tradetime_gold);
            ll_tradetime_gold.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the tracing agent, then keeps the default key handling and its
        // result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, BaseShareActivity2.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override reports to the tracing agent around its super call, so the agent
        // can time that step.
        NBSAppInstrumentation.activityRestartBeginIns(BaseShareActivity2.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BaseShareActivity2.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BaseShareActivity2.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BaseShareActivity2.class.getName());
        super.onStop();
    }

    /**
     * Callback for the sheet's refresh button, supplied through setRefreshListener.
     */
    public interface RefreshListener {
        void refreshPage();
    }
}
