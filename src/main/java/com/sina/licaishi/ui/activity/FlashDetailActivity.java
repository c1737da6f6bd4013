/*
 * Shows one flash news item whose id comes from the launch intent, loading it through
 * UserApi.get_7_24_detail and filling the views only when the callback succeeds. onCreate shows a
 * loading dialog and calls initView before initData, because initData reads tvFlash and the
 * success path writes into the bound views. renderView stores the loaded model and builds
 * shareBitmap from it. The two WeChat share clicks depend on that bitmap and do nothing until a
 * load has succeeded. onNewIntent swaps in the new intent and loads again, so a reused instance
 * shows the new id.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.model.SevenTwentyfourModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi_discover.sections.view.TopNewsView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.TimeUtils;

@NBSInstrumented
public class FlashDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private ImageView imgBack;
    private TextView tvTime;
    private TextView tvDynamicContent;
    private TextView tvFlash;
    private LinearLayout llWechatMoment;
    private LinearLayout llWechatUser;
    private LinearLayout llWeibo;
    private LinearLayout ll_text;
    private LinearLayout ll_share_all;

    private String id;
    /**
     * Built by generateBitmap after each successful load. It stays null before the first success,
     * and the WeChat cases in onClick break out early while it is null.
     */
    private Bitmap shareBitmap;
    private Context mContext;
    /**
     * Last model passed to renderView. It is null until the first successful load, which is why
     * the tv_flash click checks it before reporting.
     */
    private SevenTwentyfourModel model;
    private String code_url = "http://short.example/flash";
    private String title = "";

    /**
     * Its startVisiting is called on every onResume.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    /**
     * Draws the current model's content and creation time into an off-screen TopNewsView and keeps
     * the result for sharing. It dereferences model, so it must run only after renderView has
     * assigned it.
     */
    private void generateBitmap() {

        TopNewsView topNewsView = new TopNewsView(this);
        topNewsView.setData(model.content, model.created_time);

        shareBitmap = topNewsView.getBitmap();
    }

    /**
     * Binds the views and routes clicks on back, both WeChat buttons, Weibo and the more-flashes
     * text to this activity's onClick. It must run before initData, which uses tvFlash.
     */
    private void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTime = findViewById(R.id.tv_time);
        tvDynamicContent = findViewById(com.sina.licaishi.R.id.tv_dynamic_content);
        tvFlash = findViewById(com.sina.licaishi.R.id.tv_flash);
        llWechatMoment = findViewById(com.sina.licaishi.R.id.ll_wechat_moment);
        llWechatUser = findViewById(com.sina.licaishi.R.id.ll_wechat_user);
        llWeibo = findViewById(com.sina.licaishi.R.id.ll_weibo);
        ll_text = findViewById(com.sina.licaishi.R.id.ll_text);
        ll_share_all = findViewById(com.sina.licaishi.R.id.ll_share_all);
        imgBack.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llWechatUser.setOnClickListener(this);
        llWechatMoment.setOnClickListener(this);
        tvFlash.setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // The more-flashes link shows only when the intent carries isPush true; a missing extra
        // defaults to false and hides it.
        boolean isPush = getIntent().getBooleanExtra("isPush", false);
        tvFlash.setVisibility(isPush ? View.VISIBLE : View.GONE);

        // Both callback branches dismiss the loading dialog opened in onCreate. Only onSuccess
        // renders, so a failure leaves the current views, model and shareBitmap unchanged.
        UserApi.get_7_24_detail(FlashDetailActivity.class.getSimpleName(), this, id, new ResponseCallback<SevenTwentyfourModel>() {

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss(FlashDetailActivity.this);
            }

            @Override
            public void onSuccess(SevenTwentyfourModel obj) {
                ProgressDialogUtil.dismiss(FlashDetailActivity.this);
                renderView(obj);
            }

        });
    }

    /**
     * Takes the loaded model, fills the time and content, hides the share panel, builds the share
     * bitmap and then reports a page visit. The model is assigned first because generateBitmap
     * reads the field rather than this parameter.
     */
    private void renderView(SevenTwentyfourModel model) {

        this.model = model;
        tvTime.setText(TimeUtils.formatTime(model.created_time));
        tvDynamicContent.setText(model.content);
        ModuleProtocolUtils.getCommonModuleProtocol(mContext).setURLClickEvent(tvDynamicContent, ll_text);
        ll_share_all.setVisibility(View.GONE);
        generateBitmap();
        // Sends a visit report for the item's id with an empty second value, before the
        // PageVisitEvent below is built.
        UserApi.dynamicReport(this, this, model.id, "", "快讯详情页访问");
        PageVisitEvent pageEvent = new PageVisitEvent();
        pageEvent.setName("快讯详情页访问");
        pageEvent.setId(model.id);
        pageEvent.setContent(model.content);
        EventReporter.report(pageEvent);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids without a case, such as the Weibo button, fall through to the instrumentation calls
        // after the switch and do nothing else.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case com.sina.licaishi.R.id.ll_wechat_moment:
                if (shareBitmap == null) {
                    break;
                }
                ClickEvent clickEventWechat = new ClickEvent();
                clickEventWechat.setName("首页_快讯_快讯详情页_分享");
                // Moments is sent with shareType "1" and the true flag to shareByWechat; the chat
                // case below uses "0" and false.
                clickEventWechat.setShareType("1");
                clickEventWechat.submit();

                BaseShareUtil.shareByWechat(mContext, true, null, new ShareModel(shareBitmap));
                break;
            case com.sina.licaishi.R.id.ll_wechat_user:
                if (shareBitmap == null) {
                    break;
                }
                ClickEvent clickEventWechatUser = new ClickEvent();
                clickEventWechatUser.setName("首页_快讯_快讯详情页_分享");
                clickEventWechatUser.setShareType("0");
                clickEventWechatUser.submit();

                BaseShareUtil.shareByWechat(mContext, false, null, new ShareModel(shareBitmap));
                break;
            case com.sina.licaishi.R.id.tv_flash:
                if (model != null) {
                    ReportEvent reportEvent = new ReportEvent();
                    reportEvent.setName("快讯详情页_查看更多快讯");
                    reportEvent.setId(model.id);
                    reportEvent.setContent(model.content);
                    EventReporter.reportClick(reportEvent);
                }
                // Opens the flash list even when no model has loaded; only the report is skipped.
                ActivityTurn2Control.turn2NewsFlash(this);
                break;
        }
        // Placed after the switch so every click path, including the early breaks, closes the
        // instrumentation span opened above.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FlashDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.sina.licaishi.R.layout.activity_seven_twentyfour);
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setCommonUI(this,true);
        mContext = this;
        // Shown before initData sends the request; the request callbacks are what close it.
        ProgressDialogUtil.showLoading(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent inside initData would still return the first intent and
        // reload the old id and isPush.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FlashDetailActivity.class.getName());
        super.onResume();
        lcsTimeUtils.startVisiting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FlashDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FlashDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlashDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlashDetailActivity.class.getName());
        super.onStop();
    }
}
