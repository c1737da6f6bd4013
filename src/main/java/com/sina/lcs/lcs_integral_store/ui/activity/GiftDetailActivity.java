/*
 * Shows one gift from the integral store and lets the user start exchanging it. onCreate inflates
 * the layout and takes the GiftModel passed in the intent under MALL_GIFT. Only then does it call
 * initView, which binds the views, fills them once from that model and wires the exchange and back
 * buttons. Pressing the exchange area checks login through the store service, then opens
 * ExchangeConfirmDialog with the same model under the same MALL_GIFT key. The NBS and Sensors
 * calls around lifecycle methods and click handlers report events to those analytics SDKs.
 */
package com.sina.lcs.lcs_integral_store.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper;
import com.sina.lcs.lcs_integral_store.R;
import com.sina.lcs.lcs_integral_store.dialog.ExchangeConfirmDialog;
import com.sina.lcs.lcs_integral_store.model.GiftModel;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

@Route(path = "/integral/gift/page")
@NBSInstrumented
public class GiftDetailActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private ImageView icBack;
    private ImageView imageGift;
    /**
     * Gift shown by the page; null when the intent carried no MALL_GIFT extra, in which case the
     * views keep their layout defaults.
     */
    private GiftModel dataEntity;
    private ImageView imageIsPlus;
    private TextView textTitle;
    private TextView tvGuige;
    private TextView tvGiftBrief;
    private TextView tvBuy;
    private RelativeLayout reGo;
    private ExchangeConfirmDialog confirmDialog;

    /**
     * Key shared by this activity's intent extra and the confirm dialog's argument bundle.
     */
    public static final String MALL_GIFT = "rich_mall_gift";


    private void initView() {
        icBack = findViewById(R.id.img_back);
        imageGift = findViewById(R.id.img_gift);
        imageIsPlus = findViewById(R.id.img_gift_vip_plus);
        textTitle = findViewById(R.id.tv_gift_name);
        tvGuige = findViewById(R.id.tv_guige);
        tvGiftBrief = findViewById(R.id.tv_jianjie);
        tvBuy = findViewById(R.id.tv_buy);
        reGo = findViewById(R.id.rela_go);
        reGo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When isToLogin returns true the click ends here and no dialog is opened.
                if (LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().isToLogin(GiftDetailActivity.this)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Ignores repeated taps while the dialog is already showing, so only one confirm
                // dialog is shown at a time.
                if (confirmDialog != null && confirmDialog.isVisible()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Reuses a dialog already registered under this tag, such as one the fragment
                // manager restored, before creating a new one.
                confirmDialog = (ExchangeConfirmDialog) getSupportFragmentManager().findFragmentByTag("ExchangeConfirmDialog");
                if (confirmDialog == null)
                    confirmDialog = new ExchangeConfirmDialog();
                Bundle bundle = new Bundle();
                // Passes the current gift, which is null if the intent had none.
                bundle.putSerializable(MALL_GIFT, dataEntity);
                confirmDialog.setArguments(bundle);
                confirmDialog.show(getSupportFragmentManager(), "ExchangeConfirmDialog");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (dataEntity != null) {
            textTitle.setText(dataEntity.gift_title);
            // Builds the button label from fortune: "100" becomes "100积分兑换", "100积分" becomes
            // "100积分兑换", and an empty or null fortune gives "积分兑换".
            String buy = TextUtils.isEmpty(dataEntity.fortune) ? "" : dataEntity.fortune;
            if (!buy.contains("积分")) {
                buy += "积分兑换";
            } else {
                buy += "兑换";
            }
            tvBuy.setText(buy);
            LcsImageLoader.loadImage(imageGift, dataEntity.gift_img);
            // Only "1" shows the plus badge; any other non-empty value hides it, and an empty
            // value leaves the layout's visibility unchanged.
            if (!TextUtils.isEmpty(dataEntity.is_plus))
                imageIsPlus.setVisibility(dataEntity.is_plus.equals("1") ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(dataEntity.gift_type)) {
                // Types 1 and 3 show a usage scope and a validity period, each value greyed by an
                // HTML font tag after its label.
                if (dataEntity.gift_type.equals("1") || dataEntity.gift_type.equals("3")) {
                    tvGuige.setText(Html.fromHtml("使用范围：" +
                            "<font color='#808080'>" + dataEntity.coupon_title + "</font>"));
                    tvGiftBrief.setText(Html.fromHtml("有效期限：" +
                            "<font color='#808080'>" + dataEntity.validity_date + "</font>"));
                } else if (dataEntity.gift_type.equals("2") || dataEntity.gift_type.equals("4")) {
                    // Types 2 and 4 show a spec line, hidden when the spec is empty, and a brief;
                    // any other type leaves both views as the layout has them.
                    if (TextUtils.isEmpty(dataEntity.gift_spec)) {
                        tvGuige.setVisibility(View.GONE);
                    } else {
                        tvGuige.setText(Html.fromHtml("规格：" +
                                "<font color='#808080'>" + dataEntity.gift_spec + "</font>"));
                    }
                    String gift_brief = !TextUtils.isEmpty(dataEntity.gift_brief) ? dataEntity.gift_brief : "";
                    SpannableString  SString = new SpannableString("简介：" + gift_brief);
                    // Colours only the three-character label "简介：", indices 0 to 3, dark grey; the
                    // brief after it keeps the TextView's own colour.
                    SString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "简介：".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvGiftBrief.setText(SString);
                }
            }


        }

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back icon behaves the same as the system back key.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setStatusBar() {
        // The white, light-mode status bar is applied only on KitKat and above; older devices keep
        // the theme's bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setCommonUI(this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GiftDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null without it and
        // reGo.setOnClickListener would then throw.
        setContentView(R.layout.lcs_integral_gift_detail);
        // dataEntity must be read before initView, which fills the views from it once and never
        // refreshes them.
        if (getIntent() != null)
            dataEntity = (GiftModel) getIntent().getSerializableExtra(MALL_GIFT);
        initView();
        setStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GiftDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GiftDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GiftDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GiftDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GiftDetailActivity.class.getName());
        super.onStop();
    }

}
