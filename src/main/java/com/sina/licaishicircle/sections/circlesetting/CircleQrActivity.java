/*
 * Shows a circle's QR card. The circle id, avatar, summary and name come from the launching Intent
 * and fill the card views. After the first layout pass, a QR code of the circle's shared address
 * is drawn, sized to its image view. The save and share buttons each capture the card layout as a
 * bitmap, either saving it or passing it to the common module's share handler. Callers build the
 * Intent with one of the two newIntentInstance overloads. Lifecycle overrides wrap the superclass
 * calls with NBS instrumentation.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ViewBitmapUtil;

/***
 *
 * 圈二维码
 */
@NBSInstrumented
public class CircleQrActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    private String mCircle_id;
    private String mAvatar_url;
    private LinearLayout mLl_circle_qr;
    private ImageView mIv_user_img;
    private TextView mTv_circle_qr_circle_name;
    private TextView mTv_circle_qr_circle_intro;
    private ImageView mIv_circle_qr;
    private TextView mTv_circle_tip, mTv_circle_qr_save, mTv_circle_qr_share;
    private String mSummary;
    private String mName;
    /**
     * Extra keys written by newIntentInstance and read by parseParams; both sides must use these
     * same constants.
     */
    private static final String PARAM_CIRCLE_QR_CIRCLE_ID = "PARAM_CIRCLE_QR_CIRCLE_ID";
    private static final String PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL";
    private static final String PARAM_CIRCLE_QR_CIRCLE_SUMMARY = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_SUMMARY";
    private static final String PARAM_CIRCLE_QR_CIRCLE_NAME = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_NAME";
    private static final String PARAM_CIRCLE_QR_CIRCLE_MODEL = "PARAM_CIRCLE_QR_CIRCLE_MODEL";
    private ImageView lcs_vip_crown;

    /**
     * Builds the address encoded in the QR code from the module base URL, and a null or empty id
     * becomes "". App source 3 or 4 removes every "/service/api/" from the base and appends the
     * org detail path. Any other source removes every "apic1/" and appends the wap path. For id
     * "12", the results end in "/org/circleDetail?id=12" and "/wap/circle?id=12" respectively.
     */
    private String getSharedUrl(String circleId) {
        if (TextUtils.isEmpty(circleId)) circleId = "";
        String host = ModuleProtocolUtils.getBaseUrl(getContext());
        int appType = ModuleProtocolUtils.getAppSource(getContext());
        boolean isUc = (appType == 4 || appType == 3);
        if (isUc) {
            host = host.replace("/service/api/", "");
            host += "/org/circleDetail?id=" + circleId;
            return host;
        } else {
            host = host.replace("apic1/", "");
            host += "/wap/circle?id=" + circleId;
            return host;
        }
    }

    /**
     * Stores the four values as separate string extras; parseParams reads these only when no model
     * extra is present.
     */
    public static Intent newIntentInstance(Context context, Class<? extends Activity> cls,
                                           String circle_id, String avatar_url, String summary, String name) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_ID, circle_id);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL, avatar_url);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_SUMMARY, summary);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_NAME, name);

        return intent;
    }

    /**
     * The model extra, when present, wins over the string extras. Any value that is absent leaves
     * its field null.
     */
    private void parseParams() {
        MBaseCircleListModel mBaseCircleListModel = (MBaseCircleListModel) getIntent().getSerializableExtra(PARAM_CIRCLE_QR_CIRCLE_MODEL);
        if (mBaseCircleListModel != null) {
            mCircle_id = mBaseCircleListModel.circle_id;
            mAvatar_url = mBaseCircleListModel.image;
            mSummary = mBaseCircleListModel.summary;
            mName = mBaseCircleListModel.title;
        } else {
            mCircle_id = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_ID);
            mAvatar_url = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL);
            mSummary = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_SUMMARY);
            mName = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_NAME);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CircleQrActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_qr);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lcs_circle_qr_title);
        // parseParams must run before initView, which reads mName, mSummary and mAvatar_url.
        // initView must come before the listeners below, because it assigns the view fields they
        // use.
        parseParams();
        initView();//数据的显示
        // 类似于layout中的onLayout方法回调(获取view的宽高)
        ViewTreeObserver vto = mIv_circle_qr.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(11)
            @Override
            public void onGlobalLayout() {
                // 移除当前listener(为了避免下面reset之后,该listene再次被触发)
                mIv_circle_qr.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Fixes the layout height at the first measured value; the QR bitmap below is
                // sized from that same value.
                mIv_circle_qr.getLayoutParams().height = mIv_circle_qr.getMeasuredHeight();

                // 生成动态的二维码
                int height = mIv_circle_qr.getMeasuredHeight() - ScreenUtil.dp2px(getContext(), 13.0F);
                Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(getSharedUrl(mCircle_id), height);
                mIv_circle_qr.setImageBitmap(qrCodeBitmap);
            }
        });
        mTv_circle_qr_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Captures mLl_circle_qr at its current size, so the saved image holds whatever
                // that layout shows now, including the QR once it has been drawn. "licaishi" is
                // passed to saveBitmap as its name argument.
                Bitmap bitmap = ViewBitmapUtil.captureView(mLl_circle_qr, mLl_circle_qr.getWidth(), mLl_circle_qr.getHeight());
                ViewBitmapUtil.saveBitmap(getContext(), bitmap, "licaishi");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTv_circle_qr_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same capture as save; the bitmap is wrapped in ShareModel and given to the
                // common module's share handler with null as the third argument.
                Bitmap bitmap = ViewBitmapUtil.captureView(mLl_circle_qr, mLl_circle_qr.getWidth(), mLl_circle_qr.getHeight());
                ShareModel model = new ShareModel(bitmap);
                // 分享
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).handleShareEvent(getContext(), model, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mLl_circle_qr = (LinearLayout) findViewById(R.id.ll_circle_qr);
        mIv_user_img = (ImageView) findViewById(R.id.iv_user_img);
        mTv_circle_qr_circle_name = (TextView) findViewById(R.id.tv_circle_qr_circle_name);
        mTv_circle_qr_circle_intro = (TextView) findViewById(R.id.tv_circle_qr_circle_intro);
        mIv_circle_qr = (ImageView) findViewById(R.id.iv_circle_qr);
        mTv_circle_tip = (TextView) findViewById(R.id.tv_circle_tip);
        mTv_circle_qr_save = (TextView) findViewById(R.id.tv_circle_qr_save);
        mTv_circle_qr_share = (TextView) findViewById(R.id.tv_circle_qr_share);

        lcs_vip_crown = findViewById(R.id.lcs_vip_crown);
        // The crown is hidden unconditionally on this screen.
        lcs_vip_crown.setVisibility(View.GONE);
        //显示数据
        ImageLoader.getInstance().displayImage(mAvatar_url, mIv_user_img, Constants.lcs_circle_options_0c0c0);
        String name = mName;
        // A name ending in "圈子" has that suffix swapped for "直播间", so "投资圈子" shows as "投资直播间". A
        // name of length 2 or less, including "圈子" itself, is left unchanged.
        if (!TextUtils.isEmpty(mName) && mName.length() > 2) {
            String last_name = mName.substring(mName.length() - 2, mName.length());
            if (last_name.equals("圈子")) {
                name = mName.substring(0, mName.length() - 2) + "直播间";
            }
        }

        mTv_circle_qr_circle_name.setText(name);
        mTv_circle_qr_circle_intro.setText(mSummary);
        // The tip resource is formatted with the display name, or "" when it is empty, and then
        // parsed as HTML.
        mTv_circle_tip.setText(Html.fromHtml(getResources().getString(R.string.tv_circle_tip, TextUtils.isEmpty(name) ? "" : name)));
    }

    @Override
    public void reloadData() {

    }

    public static Intent newIntentInstance(Context context, Class<? extends Activity> cls, MBaseCircleListModel mBaseCircleListModel) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_MODEL, mBaseCircleListModel);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS first; the result is whatever the superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CircleQrActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart and resume overrides bracket the superclass call with NBS begin and end
        // calls named by this class.
        NBSAppInstrumentation.activityRestartBeginIns(CircleQrActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CircleQrActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // onStart and onStop report this activity to NBSApplicationStateMonitor before calling the
        // superclass.
        NBSApplicationStateMonitor.getInstance().activityStarted(CircleQrActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CircleQrActivity.class.getName());
        super.onStop();
    }
}
