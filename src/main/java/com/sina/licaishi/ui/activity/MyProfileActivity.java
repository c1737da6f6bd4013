/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, bound phone and WeChat
 * name, identity verification, risk assessment, password setting, logout and account cancellation.
 * onCreate binds the views and reads a cached profile JSON from preferences to work out the avatar
 * review state. onResume then fills the rows from cached user info through updateUserInfo, unless
 * the resume follows an avatar pick. Tapping the avatar row asks for storage and camera
 * permissions, opens a choose-photo popup and runs the picture selector with compression and
 * cropping; the cropped file is uploaded, shown as under review and submitted as the new head
 * image. The isProgressing, mProgressingImage and isFromUpLoadImage fields carry that state
 * between the upload callback, click handling and resumes.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.api.UserInterfaceApi;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.dialog.LcsChoosePhotoPopWindow;
import com.sina.licaishi.ui.GlideEngine;
import com.sina.licaishi.ui.ImageCompressEngine;
import com.sina.licaishi.ui.ImageCropEngine;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishi.util.kotlin.RequestPermissionsUtil;
import com.sina.licaishicircle.model.UserAdvertisingModel;
import com.sina.licaishilibrary.model.RiskAssessResultModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.DialogUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.MultipartUploader;
import com.pelrezo.framework.util.PrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MyProfileActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Public trace handle declared for the performance instrumentation that wraps the lifecycle
     * methods below.
     */
    public NBSTraceUnit _nbs_trace;
    private ImageView mAvatarImageView;
    private TextView mNickNameTextView;
    private TextView mGenderTextView;
    private TextView mHeaderTipsTv;
    private TextView mBoundPhoneTextView;
    private TextView mBoundWeChatTextView;
    private TextView mAuthTextView;
    private TextView mAssessTextView;
    private LinearLayout mGenderLinearLayout;
    private LinearLayout mAuthLinearLayout;
    private LinearLayout mAssessLinearLayout;
    private LinearLayout mNickNameLinearLayout;
    private LinearLayout nHeadLinearLayout;
    /**
     * True when the cached header status is "1" or after an upload succeeds; while set, avatar
     * taps are ignored and updateUserInfo shows mProgressingImage instead of the account image.
     */
    private boolean isProgressing = false;
    /**
     * URL of the avatar awaiting review, taken from the cached profile JSON or from the upload
     * response Data field.
     */
    private String mProgressingImage;
    /**
     * Refreshed on every updateUserInfo call; the nickname row only opens its editor when this
     * holds a user.
     */
    private VMLUserModel vmlUserModel;
    /**
     * Built lazily on the first granted avatar tap and reused for later taps.
     */
    private LcsChoosePhotoPopWindow mLcsChoosePhotoPopWindow;
    /**
     * Passed to the nickname editor as the "score" extra; nothing shown here assigns it, so it
     * stays 0.
     */
    private int mUserScore = 0;

    private void initStatusBar(){
        // The status bar height is only applied on KitKat or later, and only when a context is
        // available.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && getContext() != null) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setCommonUI(this, true);
            // status_layout is a placeholder whose height is set to the status bar height, so the
            // page content starts below the translucent bar; this must run after status_layout is
            // looked up in onCreate.
            int statusBarHeight = DimensionUtils.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            layoutParams.height = statusBarHeight;
            status_layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 注销账户
     */
    private void logoffAccount(){
        String phone= "021-00000000";
        String msg="请联系客服：" + phone;
        String subMsg="注销后，你的所有记录和权限将被清除\n *工作日9:00-18:00，法定假日除外";
        // On confirm, the dialog dials the support number directly if CALL_PHONE is already
        // granted; otherwise it requests the permission and dials only from onSuccess.
        DialogUtil.showDialDailog(this, msg,subMsg, new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View view) {

                if (RequestPermissionsUtil.isHavePermission(getContext(), Manifest.permission.CALL_PHONE)) {
                    callPhone(phone);
                } else {
                    requestRunTimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                        @Override
                        public void onGranted(@NotNull List<String> grantedPermission) {

                        }

                        @Override
                        public void onDenied(@NotNull List<String> deniedPermission) {
                            // A denial only shows a toast, and no call is placed.
                            ToastUtil2.showToast("App申请的权限已被拒绝");
                        }

                        @Override
                        public void onSuccess() {
                            callPhone(phone);
                        }

                        @Override
                        public void onDeniedNoRemind(@NotNull List<String> deniedPermission) {

                        }
                    });
                }

            }

            @Override
            public void onCancel(View view) {

            }
        });
    }
    //退出登录
    private void logout(){
        // Clears the local login, then tells other listeners: an ApiEvent with code 9000 on the
        // default EventBus, and a "loginOrout" event with an empty map to the Flutter side, before
        // closing the page.
        UserUtil.logout(this);
        EventBus.getDefault().post(new ApiEvent(9000, null));
        //通知flutter退出登录
        FlutterBoost.instance().sendEventToFlutter("loginOrout", new HashMap<>());
        finish();
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials without showing the dialer, which is why logoffAccount checks
        // CALL_PHONE before reaching here.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * String forms of the cached header audit status and check values set in onCreate; headStatu
     * is the label derived from them and stays empty when there is no cached profile, so avatar
     * clicks are not reported.
     */
    private String tempHeadStatu, tempHeadCheck, headStatu = "";

    /**
     * Filled by setUserInfo from the account's default_head flag; setHeadImage leaves headStatu
     * unchanged while it is empty.
     */
    private String isDefaultHead;//用于判断是否为默认头像
    private ImageView iv_back;
    /**
     * Maps the audit values to a label. For example, status "-1" with check "0" gives 未通过, status
     * "1" gives 审核中, and status "2" gives 待上传 when isDefaultHead is "1" and 正常显示 otherwise. Status
     * "-1" with any other check falls through to that same default-head test.
     */
    private void setHeadImage() {
        if (!TextUtils.isEmpty(isDefaultHead) && !TextUtils.isEmpty("tempHeadCheck")) {
            if ("-1".equals(tempHeadStatu) && "0".equals(tempHeadCheck)) {
                headStatu = "未通过";
            } else if ("1".equals(tempHeadStatu)) {
                headStatu = "审核中";
            } else if ("2".equals(tempHeadStatu)) {
                if ("1".equals(isDefaultHead))
                    headStatu = "待上传";
                else
                    headStatu = "正常显示";
            } else {
                headStatu = "待上传";
                if ("1".equals(isDefaultHead))
                    headStatu = "待上传";
                else
                    headStatu = "正常显示";
            }
        }
    }

    private void setUserInfo() {
        // Must run before setHeadImage, which is why onCreate calls it first; for a visitor with a
        // model, isDefaultHead keeps its earlier value.
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(MyProfileActivity.this);
        if (vmlUserModel != null) {
            WbUserModel userInfo = vmlUserModel.getUser();
            if (!UserUtil.isVisitor()) {
                if(userInfo!= null){
                    isDefaultHead = userInfo.getDefault_head();
                }

            }
        } else {
            isDefaultHead = null;

        }

    }

    private int size = 0;
    /**
     * Set by updateUserInfo from the stored password preference, and used to pick the setting mode
     * when opening the password page.
     */
    boolean hasSetPassword = false;

    /**
     * Packs the review flags, pending image, header label and score into extras keyed
     * "isWrongPicCheck", "isProgressing", "progressImage", "headStatu" and "score".
     */
    public static void startMyPorfileActivity(Context context,
                                              boolean isWrongPicCheck,
                                              boolean isProgressing,
                                              String progressingImage,
                                              String headStatu,
                                              int user_score
                                              ) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("isWrongPicCheck", isWrongPicCheck);
        intent.putExtra("isProgressing", isProgressing);
        intent.putExtra("progressImage", progressingImage);
        intent.putExtra("headStatu", headStatu);
        intent.putExtra("score", user_score);
        context.startActivity(intent);
    }

    private LinearLayout ll_account_password_setting;

    private TextView tv_setting_password;

    private void turn2AccountPasswordSettingActivity(Context _this) {
        if (null == _this) return;
        Intent intent = new Intent(_this, RegisterActivity.class);
        // Opens RegisterActivity with type 17, and with type_set_reset 2 when a password is
        // already set or 1 when it is not.
        intent.putExtra("type", 17);
        intent.putExtra("type_set_reset", hasSetPassword ? 2 : 1);
        startActivity(intent);
    }

    private void updateUserInfo() {
        vmlUserModel = UserUtil.getUserInfo(MyProfileActivity.this);
        String kImage = null;
        String name = null;
        String gender = null;
        String phone = null;
        String wx_name = null;

        // Without a user model, the editable rows lose their click listeners; the head row
        // listener is only ever attached in the branch below.
        if (vmlUserModel == null || vmlUserModel.getUser() == null) {
            mNickNameLinearLayout.setOnClickListener(null);
            mGenderLinearLayout.setOnClickListener(null);
            mAssessLinearLayout.setOnClickListener(null);
            mAuthLinearLayout.setOnClickListener(null);
            ll_account_password_setting.setOnClickListener(null);

        } else {
            WbUserModel userInfo = vmlUserModel.getUser();
            // A pending upload takes priority over the account's stored image, so the reviewed
            // avatar stays visible until the review ends.
            if (isProgressing
                    && mProgressingImage != null) {
                kImage = mProgressingImage;
            } else {
                kImage = userInfo.getImage();
            }
            name = userInfo.getName();
            gender = userInfo.getGender();
            phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // A non-empty phone is also written to shared preferences every time the profile
                // refreshes.
                LcsSharedPreferenceUtil.writephonenum(phone, MyProfileActivity.this);
            }
            wx_name = userInfo.getWx_name();
            cert_id = userInfo.getCert_id();
            riskAssessResultModel = userInfo.getRisk_test_info();
            //设置点击事件
            mNickNameLinearLayout.setOnClickListener(this);
            mGenderLinearLayout.setOnClickListener(this);
            mAssessLinearLayout.setOnClickListener(this);
            mAuthLinearLayout.setOnClickListener(this);
            ll_account_password_setting.setOnClickListener(this);
            nHeadLinearLayout.setOnClickListener(this);
        }
        // A stored value of 1 means a password exists and shows 已设置 in dark grey; any other value
        // shows 未设置 in red.
        if (LcsSharedPreferenceUtil.readUserSettingAccountPassword(MyProfileActivity.this) == 1) {
            hasSetPassword = true;
            tv_setting_password.setText("已设置");
            tv_setting_password.setTextColor(Color.parseColor("#333333"));
        } else {
            hasSetPassword = false;
            tv_setting_password.setText("未设置");
            tv_setting_password.setTextColor(Color.parseColor("#F22323"));
        }
        if (!TextUtils.isEmpty(kImage)) {
            // Rewrites the size segment in the URL, e.g. ".../30/a.jpg" becomes ".../180/a.jpg";
            // replaceAll treats the pattern as a regex, though these characters match literally.
            String image = kImage.replaceAll("/30/", "/180/");
            if (imageLoader == null) {
                imageLoader = ImageLoader.getInstance();
            }
            imageLoader.displayImage(image, mAvatarImageView, AppConstants.radiu_90_options);
        } else {
            mAvatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
        }
        mNickNameTextView.setText(UserUtil.getWeNeedName(name));
        if ("m".equals(gender)) {
            mGenderTextView.setText(getString(R.string.tv_gender_man));
        } else if ("f".equals(gender)) {
            mGenderTextView.setText(getString(R.string.tv_gender_women));
        } else {
            mGenderTextView.setText(null);
        }

        // With no phone, the row invites binding, hides the password row and shows the bind arrow;
        // tapping tv_phone then starts binding because the account is not bound.
        if (TextUtils.isEmpty(phone)) {
            mBoundPhoneTextView.setText(getString(R.string.tv_go_bound_phone));
            mBoundPhoneTextView.setTextColor(Color.parseColor("#7888AA"));
            ll_account_password_setting.setVisibility(View.GONE);
            findViewById(R.id.ig_go_bond).setVisibility(View.VISIBLE);
        } else {
            // Keeps the first three and last four characters, e.g. 13812345678 becomes "138 ****
            // 5678".
            String subStr_head = phone.substring(0, 3);
            String subStr_foot = phone.substring(phone.length() - 4);
            String subPhone = subStr_head + " **** " + subStr_foot;
            mBoundPhoneTextView.setText(subPhone);
            mBoundPhoneTextView.setTextColor(getResources().getColor(R.color.light_grey));
            ll_account_password_setting.setVisibility(View.VISIBLE);
            findViewById(R.id.ig_go_bond).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(wx_name)) {
            mBoundWeChatTextView.setText("--");
        } else {
            mBoundWeChatTextView.setText(wx_name);
        }
        // A cert_id of 0 shows the go-verify prompt; any other value, including the default 1,
        // shows verification as finished.
        mAuthTextView.setText(cert_id == 0 ? R.string.tv_go_to_verify : R.string.tv_already_finish_verify);
        // A missing risk result shows the go-assess prompt; otherwise the label is the result's
        // classification.
        mAssessTextView.setText(riskAssessResultModel != null ? riskAssessResultModel.getClassification() : getString(R.string.tv_go_to_assess));
    }

    private LinearLayout status_layout;

    RiskAssessResultModel riskAssessResultModel = null;
    /**
     * Starts at 1 and is overwritten from the user info whenever a user is present.
     */
    int cert_id = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyProfileActivity.class.getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myprofile);

        // The base action bar is hidden because the layout supplies its own back button and status
        // bar spacer.
        toolbar.setVisibility(View.GONE);
        nHeadLinearLayout = (LinearLayout) findViewById(R.id.ll_head);
        mAvatarImageView = (ImageView) findViewById(com.android.uilib.R.id.iv_avatar);
        mNickNameLinearLayout = (LinearLayout) findViewById(R.id.ll_nickname);
        mNickNameTextView = (TextView) findViewById(R.id.tv_nickname);
        mGenderLinearLayout = (LinearLayout) findViewById(R.id.ll_gender);
        mGenderTextView = (TextView) findViewById(R.id.tv_gender);
        mBoundPhoneTextView = (TextView) findViewById(R.id.tv_phone);
        mBoundWeChatTextView = (TextView) findViewById(R.id.tv_wechat);
        mHeaderTipsTv = (TextView) findViewById(R.id.tv_lcs_my_profile_statu_tv);
        mAuthLinearLayout = (LinearLayout) findViewById(R.id.ll_identification_verify);
        mAssessLinearLayout = (LinearLayout) findViewById(R.id.ll_risk_assess);
        mAuthTextView = (TextView) findViewById(R.id.tv_identification_verify);
        mAssessTextView = (TextView) findViewById(R.id.tv_risk_assess);
        ll_account_password_setting = findViewById(R.id.ll_account_password_setting);
        tv_setting_password = findViewById(R.id.tv_setting_password);

        status_layout = findViewById(R.id.status_layout);
        iv_back = findViewById(com.nortevio.chart.R.id.iv_back);
        iv_back.setOnClickListener(this);

        mBoundPhoneTextView.setOnClickListener(this);

        // The cached profile JSON, stored under "my_profile_json", is the only source of the
        // avatar review state; when it is empty, the header tip keeps its layout text and
        // headStatu stays empty.
        String myProfileJson = (String) PrefUtil.get(MyProfileActivity.this, "my_profile_json", "");
        setUserInfo();

        if (!TextUtils.isEmpty(myProfileJson)) {
            UserAdvertisingModel advertisingModel = NBSGsonInstrumentation.fromJson(new Gson(), myProfileJson, UserAdvertisingModel.class);
            tempHeadStatu = String.valueOf(advertisingModel.getUser_modify_header().getIs_audit_status());
            tempHeadCheck = String.valueOf(advertisingModel.getUser_modify_header().getCheck_user_centre()); //用于 判断 头像是否通过审核
            // A failed review is status "-1" with check "0"; the app then shows the re-upload tip
            // and reports that the failure was seen.
            boolean isWrongPicCheck = "-1".equals(tempHeadStatu) && "0".equals(tempHeadCheck);
            isProgressing = "1".equals(tempHeadStatu);//用于 判断 头像在审核
            mProgressingImage = String.valueOf(advertisingModel.getUser_modify_header().getImage());
            setHeadImage();//设置头像状态
            if (isWrongPicCheck) {
                mHeaderTipsTv.setText("（审核未通过，请重新上传）");
                UserApi.reportWrongIsRead("MyProfileActivity",MyProfileActivity.this, "2");
            } else if (isProgressing) {
                mHeaderTipsTv.setText("（审核中）");
            } else {
                mHeaderTipsTv.setText("");
            }
        }
        findViewById(R.id.ll_logout).setOnClickListener(this);
        findViewById(R.id.ll_logoff).setOnClickListener(this);
        // Called last so that status_layout has already been found.
        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Both picker callbacks set this before the picker opens, so the resume on return skips
     * updateUserInfo.
     */
    private boolean isFromUpLoadImage = false;//是否是触发了图片上传操作

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyProfileActivity.class.getName());
        super.onResume();
        // The resume that follows the return from the avatar picker does not reload the profile
        // from cached user info. The flag is cleared here, so later resumes refresh again, also
        // after a cancelled pick or a failed upload or merge.
        if(!isFromUpLoadImage){
            updateUserInfo();
        }
        isFromUpLoadImage = false;

        ReportEvent event = new ReportEvent();
        event.setEventName("个人中心页面访问");
        // A page view is reported on every resume, whether or not the profile was refreshed.
        EventReporter.reportPageView(event);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for this exact request code and result code pair; other results are
        // ignored here.
        if(requestCode == 2304 && resultCode == 257){
            updateUserInfo();
        }
    }

    @Override
    public void reloadData() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path out of onClick must call onClickEventExit and trackViewOnClick, including the
        // early return below, so the instrumentation enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
    switch (v.getId()) {
            case com.nortevio.chart.R.id.iv_back:
                finish();
                break;

            case R.id.ll_head:
                // The avatar tap is reported with the review label only when setHeadImage produced
                // one.
                if (!TextUtils.isEmpty(headStatu)) {
                ReportEvent event = new ReportEvent();
                event.setEventName("个人中心_头像点击");
                event.setEventValue(headStatu);
                EventReporter.reportClick(event);
            }
                // 防止 头像在审核时 能点击
                if(isProgressing) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            requestCameraPermission();

                break;
            case R.id.ll_nickname:
                // The nickname editor only opens once updateUserInfo has loaded a user.
                if(vmlUserModel != null && vmlUserModel.getUser() != null){
                    Intent intent = new Intent(MyProfileActivity.this,MyProfileEditUserNameActivity.class);
                    intent.putExtra("score", mUserScore);
                    startActivity(intent);
                }
                break;

            case R.id.ll_gender:

                startActivity(
                        new Intent(MyProfileActivity.this, MyProfileEditGenderActivity.class));

                break;

            case R.id.ll_risk_assess:
                // Nothing further is done for the risk row with the shown code.
                if (cert_id != 0) {
                    if (riskAssessResultModel != null) {
                    }
                }
                break;

            case R.id.ll_account_password_setting:
                turn2AccountPasswordSettingActivity(MyProfileActivity.this);
                break;
            case R.id.ll_logout:
                logout();
                break;
            case R.id.ll_logoff:
                logoffAccount();
                break;
            case R.id.tv_phone:
                // The bind flow starts only when no phone is bound; a bound phone row does nothing
                // on tap.
                if (!UserUtil.isBoundPhone(MyProfileActivity.this)) {
                    BindHandler.startBindActivity(this);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void requestCameraPermission() {
        // All three permissions must already be held to skip the request; otherwise the runtime
        // request decides through onSuccess or onDenied.
        if (RequestPermissionsUtil.isHavePermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}
        )) {
            requestPermissonResult(true);
        } else {
            requestRunTimePermission(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA}, new PermissionListener() {
                @Override
                public void onGranted(@NotNull List<String> grantedPermission) {

                }

                @Override
                public void onDenied(@NotNull List<String> deniedPermission) {
                    // A denial routes to the toast branch of requestPermissonResult rather than
                    // opening the popup.
                    requestPermissonResult(false);
                }

                @Override
                public void onSuccess() {
                    requestPermissonResult(true);
                }

                @Override
                public void onDeniedNoRemind(@NotNull List<String> deniedPermission) {

                }
            });
        }
    }

    public void requestPermissonResult(boolean grant) {
        if (grant) {
            if (mLcsChoosePhotoPopWindow == null) {
                mLcsChoosePhotoPopWindow = new LcsChoosePhotoPopWindow(this,
                        new LcsChoosePhotoPopWindow.LcsChoosePhotoPopWindowCallBack() {
                            @Override
                            public void TakePhoto() {
                                // Set before opening the camera, so the resume after the picker
                                // does not reload the avatar from cached user info.
                                isFromUpLoadImage = true;
                                PictureSelectionCameraModel builder = PictureSelector.create(MyProfileActivity.this)
                                        .openCamera(SelectMimeType.ofImage());
                                builder.setCompressEngine(new ImageCompressEngine());
                                builder.setCropEngine(new ImageCropEngine(MyProfileActivity.this));
                                // Compression and crop engines run first, so getCutPath returns
                                // the cropped file; an empty or null result list uploads nothing.
                                builder.forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0 && result.get(0) != null) {
                                            takeSuccess(result.get(0).getCutPath());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                            @Override
                            public void choosePhotoFromAlbum() {
                                // Same guard as the camera path, set before the gallery opens.
                                isFromUpLoadImage = true;
                                PictureSelectionModel builder = PictureSelector.create(MyProfileActivity.this)
                                        .openGallery(SelectMimeType.ofImage());
                                // Exactly one image must be picked, with no camera tile, GIFs or
                                // preview, and it then goes through the same compress-and-crop
                                // path as the camera.
                                builder.setMaxSelectNum(1);
                                builder.setMinSelectNum(1);
                                builder.setImageEngine(GlideEngine.createGlideEngine());
                                builder.setCompressEngine(new ImageCompressEngine());
                                builder.setCropEngine(new ImageCropEngine(MyProfileActivity.this));
                                builder.isDisplayCamera(false);
                                builder.isGif(false);
                                builder.isPreviewImage(false);
                                builder.forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0 && result.get(0) != null) {
                                            takeSuccess(result.get(0).getCutPath());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });


                            }
                        });
            }
            // The popup is shown on every granted tap, including reuse of the instance built
            // earlier.
            mLcsChoosePhotoPopWindow.show();
        } else {
            Toast.makeText(MyProfileActivity.this,
                    "App申请的权限已被拒绝,为了更好的APP体验，请进入设置--权限管理打开相关权限"
                    , Toast.LENGTH_SHORT).show();
        }
    }

    public void takeSuccess(String picPath) {
        // No file means no upload.
        if(TextUtils.isEmpty(picPath)){
            // An empty path, for example when cropping produced no file, shows 图片不存在 and stops
            // before any network call.
            ToastUtil2.showToast("图片不存在");
            return;
        }
        File file = new File(picPath);
        // The common module headers are sent with the multipart upload, and the file goes under
        // the form field "filename".
        HashMap<String, String> headerMap = ModuleProtocolUtils.getCommonModuleProtocol(this).getCommenHeader().toMap();

        String serviceUrl = "https://upload.example/";
        MultipartUploader uploadManager = new MultipartUploader(MyProfileActivity.this, serviceUrl + "upload",
                headerMap);
        uploadManager.addFile("filename", file);
        // 文件上传完成的回调
        uploadManager.uploadAsync(new MultipartUploader.UploadCallback(){

            @Override
            public void uploadFinish(Map<String, Object> map) {
                // The response body is read from the "data" entry of the callback map and parsed
                // as JSON.
                Object data = map.get("data");
                String json = data.toString();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // opt(...).toString() accepts either a string or a number, so Code 0 and
                        // Code "0" both give "0"; success also needs a non-empty Data, which is
                        // the uploaded image URL.
                        String status = obj.opt("Code").toString();
                        //服务端成功返回
                        final String finalResult = obj.opt("Data").toString();
                        if ("0".equals(status) && !TextUtils.isEmpty(finalResult)) {
                            // post queues the avatar and tip changes on the view's UI thread
                            // whatever thread the callback arrives on, while mergeHead below
                            // starts right away without waiting for them.
                            mAvatarImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    isProgressing = true;
                                    mProgressingImage = finalResult;
                                    // The avatar is hidden while the new image is handed to the
                                    // loader and shown again afterwards, with the 审核中 tip matching
                                    // the isProgressing state set here.
                                    mAvatarImageView.setVisibility(View.GONE);
                                    if (imageLoader == null) {
                                        imageLoader = ImageLoader.getInstance();
                                    }
                                    imageLoader.displayImage(mProgressingImage,
                                            mAvatarImageView, AppConstants.radiu_90_options);
                                    mAvatarImageView.setVisibility(View.VISIBLE);
                                    mHeaderTipsTv.setText("（审核中）");
                                }
                            });
                            mergeHead(finalResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void mergeHead(String url) {
        // Submits the uploaded URL as the new header image together with the common request
        // parameters and the fixed "0" argument.
        DataViewModel viewModel = DataViewModel.build(this);
        HashMap<String, String> para = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(this).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APP).getModifyUserInfo(url, "0", para),
                new DataCallback<JsonObject, DataWrapper<JsonObject>>(){
                    @Override
                    public void onSuccess(DataWrapper<JsonObject> jsonObjectDataWrapper) {
                        // Clears the pick flag after a successful merge, so the next resume
                        // refreshes from user info; errors are ignored and leave the flag to
                        // onResume.
                        isFromUpLoadImage = false;
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then defers to the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyProfileActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        // The restart, start and stop overrides only bracket the super calls with the monitoring
        // agent's lifecycle hooks.
        NBSAppInstrumentation.activityRestartBeginIns(MyProfileActivity.class.getName());
       super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyProfileActivity.class.getName());
       super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyProfileActivity.class.getName());
        super.onStop();
    }
}
