/*
 * Builds the account settings screen. onCreate inflates the layout, then initView fills in the
 * user name, masked phone, app version and cache size and wires the click listeners, then
 * initStatusBar sizes a spacer under the translucent status bar. A single onClick tells the rows
 * apart by view id and hands each one to a helper: checking for updates, clearing the cache,
 * opening a policy document page, logging out, or starting the account-deletion call. Logout
 * clears local session state in a fixed order before closing the screen. The lifecycle and key
 * overrides only wrap the superclass calls with performance-monitoring hooks.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.idlefish.flutterboost.FlutterBoost;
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
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.VersionModel;
import com.sina.licaishi.service.NotificationService;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.CacheDataManager;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishi.util.kotlin.RequestPermissionsUtil;
import com.sina.licaishi.util.kotlin.UpdateDialog;
import com.sina.licaishi.util.kotlin.UserAttributeHelper;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.DialogUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@NBSInstrumented
/**
 * 个人设置界面
 */
public class SettingActivity extends BaseActionBarActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Kept as a field because onClick resets this label after clearing the cache; it is assigned
     * in initView.
     */
    private TextView tvClear;
    private ImageView iv_back;
    /**
     * Spacer whose height initStatusBar sets to the status bar height; it is null until initView
     * has run.
     */
    private LinearLayout status_layout;

    /**
     * Asks the server for the latest version of the app. A response with a non-empty download URL
     * is treated as an available update and opens UpdateDialog. An empty URL means nothing newer
     * exists and only a toast is shown. A failed request also only shows a toast.
     */
    private void checkUpdate() {
        CommenApi.getAppVersion(SettingActivity.class.getSimpleName(), this, "licaishi", new ResponseCallback<VersionModel>() {
            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil2.showToast(SettingActivity.this, "检测版本失败");
            }

            @Override
            public void onSuccess(VersionModel versionModel) {
                if (!TextUtils.isEmpty(versionModel.getUrl())) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    Bundle b = new Bundle();
                    // The whole model goes to the dialog as a Serializable fragment argument, so
                    // it survives when the fragment is re-created.
                    b.putSerializable("versionmodel", versionModel);
                    updateDialog.setArguments(b);
                    updateDialog.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
                    updateDialog.show(getSupportFragmentManager(), "updateDialog");
                } else {
                    ToastUtil2.showToast(SettingActivity.this, "当前已经是最新版本");
                }
            }
        });
    }

    private void bindPhone() {

    }

    /**
     * On API 19 and above, makes the status bar translucent so the layout extends beneath it, then
     * grows status_layout to exactly the status bar height so the content below is not covered. It
     * needs status_layout, so it must run after initView. Below API 19 the spacer keeps the height
     * the layout gives it.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19 && getContext() != null) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setCommonUI(this, true);
            int statusBarHeight = com.sina.licaishi.lcs_share.utils.DimensionUtils.getStatusBarHeight(getContext());
            // The cast requires status_layout to sit inside a LinearLayout, because
            // getLayoutParams returns the parent's params type.
            LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            statusParams.height = statusBarHeight;
            status_layout.setLayoutParams(statusParams);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Only tvClear and status_layout are needed by later methods; the other views are looked
        // up and set once here.
        TextView tv_user_name = findViewById(R.id.tv_user_name);
        tvClear = findViewById(R.id.tv_clear);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, AppEnvironment.getAppVersion(this)));
        TextView tv_phone = findViewById(R.id.tv_phone);
        // This id comes from the chart module's R class, so the inflated layout must contain a
        // view with that id.
        iv_back = findViewById(com.nortevio.chart.R.id.iv_back);
        status_layout = findViewById(R.id.status_layout);
        tv_user_name.setText(UserUtil.getWbName(this));
        String phone = UserUtil.getUserPhone(this);
        // With no bound phone the label reads 未绑定 and becomes clickable. A bound number is masked
        // instead and gets no listener.
        if (TextUtils.isEmpty(phone)) {
            tv_phone.setText("未绑定");
            tv_phone.setOnClickListener(this);
        } else {
            // Keeps the first three and last four characters around ***, e.g. 12345678901 becomes
            // 123***8901. The stored number must have at least four characters.
            String old = phone.substring(0, 3);
            old = old + "***";
            old = old + phone.substring(phone.length() - 4);
            tv_phone.setText(old);
        }
        // The back arrow only finishes the screen, wrapped in the same monitoring and analytics
        // calls as onClick.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SettingActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        String totalCache;
        // If the cache size cannot be computed, the exception is only printed and the label keeps
        // the text from the layout.
        try {
            totalCache = CacheDataManager.getTotalCacheSize(this);
            tvClear.setText(totalCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setViewListener();
    }

    /**
     * 注销账户
     */
    private void logoffAccount() {
        // Account deletion is not done in the app. The dialog shows the support number and what
        // deletion removes, and confirming places a call to that number. Cancel does nothing.
        DialogUtil.showDialDailog(this, "请联系客服：010-00000000", "注销后，你的所有记录和权限将被清除\n *工作日9:00-18:00，法定假日除外", new DialogUtil.DialogCallBack() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onConfirm(View v) {

                // 有就直接拨打
                if (RequestPermissionsUtil.isHavePermission(getContext(), Manifest.permission.CALL_PHONE)) {
                    callPhone("010-00000000");
                } else {
                    // 没有就申请
                    requestRunTimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                        @Override
                        public void onGranted(@NotNull List<String> grantedPermission) {

                        }

                        @Override
                        public void onDenied(@NotNull List<String> deniedPermission) {
                            ToastUtil2.showGlobalToast("App申请的权限已被拒绝");
                        }

                        @Override
                        public void onDeniedNoRemind(@NotNull List<String> alwaysRefusePermission) {
                        }

                        @Override
                        public void onSuccess() {
                            callPhone("010-00000000");
                        }
                    });
                }
            }
        });

    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so the CALL_PHONE
     * permission must be held first; in this class only logoffAccount calls it, after checking or
     * requesting the permission.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The local database is stopped and the stored user cleared before the EventBus ApiEvent and
     * the Flutter loginOrout event are sent, so both notifications go out after local session data
     * is gone.
     */
    private void logout() {
        DBManager.getInstance().stopDb();
        UserAttributeHelper.INSTANCE.getUserAttribute(LCSApp.getInstance(), "SettingActivity");
        UserUtil.logout(getApplicationContext());
        NotificationService.cancelNotify();
        EventBus.getDefault().post(new ApiEvent(9000, null));
        HashMap<String, Object> params = new HashMap<>();
        FlutterBoost.instance().sendEventToFlutter("loginOrout",  params);
        finish();
        // Only builds from the huawei market channel also sign out of the Huawei ID. This runs
        // after finish(), which only schedules the close, so the activity is still a usable
        // context here.
        if("huawei".equals(SylMarketChannel.getMarketChannel())) {
            // 退出华为账号
            HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
            HuaweiIdAuthService mAuthService = HuaweiIdAuthManager.getService(this, authParams);
            mAuthService.signOut();
        }
    }

    /**
     * Every row uses the shared onClick, which tells them apart by id. Visitor sessions get no
     * logout or account-deletion button. Otherwise both are set visible explicitly, overriding
     * whatever the layout declares.
     */
    private void setViewListener() {
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.lay_checkversion).setOnClickListener(this);
        findViewById(R.id.lay_plan).setOnClickListener(this);
        findViewById(R.id.lay_userfeedback).setOnClickListener(this);
        findViewById(R.id.rl_user_protocol).setOnClickListener(this);
        findViewById(R.id.rl_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.rl_duty_statement).setOnClickListener(this);
        findViewById(R.id.rl_permission_statement).setOnClickListener(this);
        findViewById(R.id.btn_logoff_setting_lay).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_clear).setOnClickListener(this);
        findViewById(R.id.rl_user_info_permission_statement).setOnClickListener(this);
        findViewById(R.id.rl_parties_permission_statement).setOnClickListener(this);
        if (UserUtil.isVisitor()) {
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
            findViewById(R.id.btn_logoff_setting_lay).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logoff_setting_lay).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overridden as a no-op; the screen's content is built once in initView.
     */
    @Override
    public void reloadData() {
    }

    /**
     * Ids with no matching case reach default and do nothing. The monitoring enter and exit calls
     * bracket the handling, and the click is still reported to analytics afterwards, even when the
     * handler has finished the activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){

            case R.id.btn_logout:
                logout();
                break;

            case R.id.lay_checkversion:
                checkUpdate();
                break;

            case R.id.layout_about:
                ModuleProtocolUtils.getCommonModuleProtocol(this).turn2AboutActivity(this);
                break;

            case R.id.lay_phone:
                bindPhone();
                break;

            // Writes 0.0M straight into the label rather than asking CacheDataManager for the size
            // again.
            case R.id.layout_clear:
                CacheDataManager.clearAllCache(SettingActivity.this);
                tvClear.setText("0.0M");
                break;

            case R.id.rl_user_protocol:
                startProtocol0Activity();
                break;
            case R.id.rl_privacy_protocol:
                startProtocol1Activity();
                break;
            case R.id.rl_duty_statement:
                startProtocol2Activity();
                break;

            case R.id.rl_permission_statement:
                startPermissionActivity();
                break;

            case R.id.btn_logoff_setting_lay:
                logoffAccount();
                break;
            case R.id.rl_user_info_permission_statement:
                startPesronInfoStatement();
                break;
            case R.id.rl_parties_permission_statement:
                startPartiesSdkStatement();
                break;
            default:

                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 个人信息收集清单
     */
    private void startPesronInfoStatement() {
        // Each document row opens the same H5 page with a PDF path appended to the base PDF URL
        // and a fixed title. The helpers below differ only in that path and title.
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/personInfoCollectList0519.pdf", false, false, "个人信息收集清单", true);
    }

    /**
     * 用户协议
     */
    private void startProtocol0Activity() {

        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/userProtocol0519.pdf", false, false, "用户协议", true);
    }

    /**
     * 隐私政策
     */
    private void startProtocol1Activity() {
        // The privacy-policy row opens a page titled as a personal-information protection guide.
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/privacyProtocol0519.pdf", false, false, "个人信息保护指引", true);
    }

    /**
     * 免责申明
     */
    private void startProtocol2Activity() {
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/statement0519.pdf", false, false, "免责声明", true);
    }

    /**
     * 权限申明
     */
    private void startPermissionActivity() {
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/permissionOpen0519.pdf", false, false, "权限开启说明", true);
    }

    /**
     * 第三方sdk说明
     */
    private void startPartiesSdkStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl() + "https://files.example/js/thirdCollectUserInfo0519.pdf", false, false, "第三方收集个人信息情况", true);
    }

    private void turn2GuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("isSetting", true);
        startActivity(intent);
    }

    /**
     * The layout must be set before initView looks up views, and initView must come before
     * initStatusBar, which uses status_layout. The base class toolbar is hidden; the layout's own
     * back arrow handles going back.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it at the end, so
        // the monitored span covers the whole creation.
        NBSTraceEngine.startTracing(SettingActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.lay_setting);
        toolbar.setVisibility(View.GONE);
        initView();

        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Records the key for monitoring and otherwise keeps the default behaviour, so back still
     * finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SettingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The state monitor is told before super.onStart and the end hook runs after it, the same
     * bracketing the other lifecycle overrides use.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingActivity.class.getName());
        super.onStop();
    }

}
