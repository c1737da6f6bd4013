/*
 * Binds a mobile number to the signed-in account with an SMS code on one screen. The user enters a
 * number, requests a code, waits out a resend countdown, then submits the code. The account kind
 * read at start (type) picks the request sent at each step, and for the submit step it also picks
 * how the result goes back to the caller. Each network callback and each countdown tick becomes a
 * Message that handleMessage processes on the handler's thread, where views are updated, errors
 * are toasted and the screen finishes. The canBtnClick flag lets only one request run at a time;
 * local validation failures and the handled replies clear it again.
 */
package com.sina.licaishi.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.BindHwResp;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.huawei.HuaweiToken;
import com.sina.licaishi_library.wechat.MWXToken;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PhoneUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VerifyPhoneNumberActivity extends BaseActionBarActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Length of the resend countdown in seconds. updateTimer starts from this value and each TIME
     * tick takes one off.
     */
    private final int DEFAULT_TIME = 60;
    /**
     * Message what codes handled in handleMessage's switch. TIME is the per-second countdown tick
     * and the others report request outcomes, so every value must stay distinct.
     */
    private final int TIME = 1;
    private final int GET_CAPTCHA_CODE_SUCC = 2;
    private final int GET_CAPTCHA_CODE_FAIL = 3;
    private final int VERIFY_CAPTCHA_CODE_SUCC = 4;
    private final int VERIFY_CAPTCHA_CODE_FAIL = 5;
    private final int CHECK_IS_VERIFY_SUCC = 6;
    private final int CHECK_IS_VERIFY_FAIL = 7;
    /**
     * getHWVerifyCode also posts these two send-code codes, so the TYPE_WECHAT and TYPE_HUAWEI
     * send-code steps share one handler case each for success and failure.
     */
    private final int GET_WECHAT_VERIFY_CODE_SUCC = 257;
    private final int GET_WECHAT_VERIFY_CODE_FAIL = 258;
    private final int VERIFY_WECHAT_CAPTCHA_CODE_SUCC = 259;
    private final int VERIFY_WECHAT_CAPTCHA_CODE_FAIL = 260;
    private final int GET_HUAWEI_VERIFY_CODE_SUCC = 261;
    private final int GET_HUAWEI_VERIFY_CODE_FAIL = 262;
    private final int VERIFY_HUAWEI_CAPTCHA_CODE_SUCC = 263;
    private final int VERIFY_HUAWEI_CAPTCHA_CODE_FAIL = 264;

    /**
     * Account kinds set by initIntent. TYPE_NORMAL is kept when the stored token source is empty
     * or matches neither of the other two kinds.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_WECHAT = 1;
    private static final int TYPE_HUAWEI = 2;

    private int type;

    private EditText et_phone;
    private EditText et_captcha_code;
    private TextView tv_get_captcha_code;
    private TextView tv_get_captcha_time;
    private Button btn_commit;
    /**
     * Filled by checkPhone and checkCaptchaCode. Each request method reads them right after
     * calling those checks, so the check must run first or a stale value is sent.
     */
    private String phone;
    private String captchaCode;
    private ActivityHandler handler;
    /**
     * Seconds left in the countdown. updateTimer and the TIME case in handleMessage both run on
     * the handler's thread, so no locking is needed.
     */
    private int time;
    /**
     * Single-thread scheduler whose only job is posting TIME ticks. It is shut down when the
     * countdown ends, after a successful bind and on destroy. A shut-down executor rejects new
     * tasks, so updateTimer replaces it before scheduling again.
     */
    private ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    private Toolbar mToolbar;
    private TextView tv_protocol;
    private ImageView bind_back;
    /**
     * Gate against overlapping requests. onClick clears it before dispatching, and it stays
     * cleared until validation fails or handleMessage processes the reply.
     */
    private boolean canBtnClick;
    private TextView bind_title, Wb_Username;
    private ImageView Wb_UserPhoto;

    /**
     * Optional Serializable passed in the intent under "extraData". Depending on type it is cast
     * to MWXToken or HuaweiToken, both when showing the header and when submitting for
     * TYPE_HUAWEI.
     */
    private Serializable extraData;

    /**
     * Handler that holds the activity only weakly, so queued messages do not keep a finished
     * screen reachable. Messages that arrive after the activity is collected are dropped. The
     * no-argument Handler constructor binds to the creating thread's Looper, which here is
     * onCreate's main thread.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<VerifyPhoneNumberActivity> activityWeakReference;

        public ActivityHandler(VerifyPhoneNumberActivity activity) {
            this.activityWeakReference  = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityWeakReference.get() != null) {
                this.activityWeakReference.get().handleMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(VerifyPhoneNumberActivity.class.getName());
        super.onCreate(savedInstanceState);
		// FLAG_SECURE stops screenshots and screen recording of this window while the phone number
		// and code are on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_verify_phone_number,R.drawable.bg_white,true);
        // The order matters. The handler must exist before any request can post to it. initIntent
        // sets type and extraData, which setWB_UserInfo branches on. initView must run before
        // setSupportActionBar and setWB_UserInfo because both use the views it looks up.
        initActivity();
        initIntent();
        initView();
        // The base class's toolbar is hidden, and the layout's own bind_toolbar becomes the action
        // bar with its title display turned off.
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setWB_UserInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initActivity() {
        handler = new ActivityHandler(this);
        canBtnClick = true;
    }
    private void initView() {
        mToolbar = findViewById(R.id.bind_toolbar);
        et_phone = (EditText) findViewById(cn.com.syl.client.fast.R.id.et_phone);
        // LengthFilter truncates typed or pasted input: the number is capped at 11 characters and,
        // below, the code at 6.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_captcha_code = (EditText) findViewById(R.id.et_captcha_code);
        et_captcha_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        tv_get_captcha_code = (TextView) findViewById(cn.com.syl.client.fast.R.id.tv_get_captcha_code);
        tv_get_captcha_time = (TextView) findViewById(cn.com.syl.client.fast.R.id.tv_get_captcha_time);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol0);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        bind_back = findViewById(R.id.bind_back);
        bind_title = findViewById(R.id.bind_title);
        Wb_Username = findViewById(R.id.wb_user_name);
        Wb_UserPhoto = findViewById(R.id.wb_user_photo);
        tv_get_captcha_code.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // The back icon goes through onBackPressed, so it sets the same result codes as the system
        // back key.
        bind_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * type comes from the stored access-token source, not from the intent. The intent supplies
     * only extraData, and a null intent leaves it null.
     */
    private void initIntent(){
        type = TYPE_NORMAL;
        extraData = null;
        Intent intent = getIntent();
        if(intent != null){
            extraData = intent.getSerializableExtra("extraData");
        }
        String api_Access_type = UserUtil.getApiAccessTokenFrom(getContext());
        if(!TextUtils.isEmpty(api_Access_type)){
            if(api_Access_type.equals(UserLoginType.WECHAT.value)){ //微信登陆
                type = TYPE_WECHAT;
            }else if(api_Access_type.equals(UserLoginType.HUAWEI.value)){ //华为登陆
                type = TYPE_HUAWEI;
            }
        }
    }
    /**
     * Prefers the stored user model for the name and avatar. Only when no model is stored does it
     * use extraData, cast to the token class that matches type. For TYPE_NORMAL with no stored
     * user the header stays empty. This method also attaches both text watchers, so it must run
     * after initView.
     */
    private void setWB_UserInfo() {
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(getContext());
        if(vmlUserModel != null){
            WbUserModel wbUserModel = vmlUserModel.getUser();
            ImageLoader imageLoader = ImageLoader.getInstance();
            Wb_Username.setText(wbUserModel.getWb_name());
            String imgUrl = wbUserModel.getWb_image();
            if (!TextUtils.isEmpty(imgUrl)) {
                // replaceAll takes the pattern as a regular expression. For example,
                // ".../p.30/a.jpg" becomes ".../p.180/a.jpg" before the image is loaded with the
                // round options.
                imgUrl = imgUrl.replaceAll(".30/", ".180/");
                imageLoader.displayImage(imgUrl, Wb_UserPhoto, AppConstants.radiu_90_options);
            }
        }else if(extraData != null){
            if(type == TYPE_WECHAT){ //微信登陆
                MWXToken mwxToken = (MWXToken) extraData;
                // String concatenation turns a null name into the text "null" instead of throwing.
                Wb_Username.setText(""+mwxToken.name);
                imageLoader.displayImage(mwxToken.image, Wb_UserPhoto, AppConstants.radiu_90_options);
            }else if(type == TYPE_HUAWEI){ //华为登陆
                HuaweiToken huaweiToken = (HuaweiToken) extraData;
                Wb_Username.setText(""+huaweiToken.name);
                imageLoader.displayImage(huaweiToken.image, Wb_UserPhoto, AppConstants.radiu_90_options);
            }
        }
        // This watcher only restyles the get-code button (larger text and red background when the
        // field has text). It never disables the button; onClick's own empty check gates the tap.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    et_phone.setTextSize(18f);
                    tv_get_captcha_code.setTextColor(getResources().getColor(R.color.white));
                    tv_get_captcha_code.setBackgroundResource(R.drawable.get_phone_code_redbg);
                } else {
                    et_phone.setTextSize(14f);
                    tv_get_captcha_code.setTextColor(getResources().getColor(R.color.color_666666));
                    tv_get_captcha_code.setBackgroundResource(R.drawable.get_phone_code_btn);
                }
            }
        });
        // The commit button is enabled only when both fields are non-empty. The check reruns only
        // on code edits, but onClick rechecks the number, so a stale enabled state still cannot
        // submit with an empty number.
        et_captcha_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {//et_captcha_code
                String etPhone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etPhone)) {
                    btn_commit.setBackgroundResource(R.drawable.login_btn_gray_new_bg);
                    btn_commit.setTextColor(getResources().getColor(R.color.white));
                    btn_commit.setEnabled(false);
                    et_captcha_code.setTextSize(14f);
                } else {
                    btn_commit.setBackgroundResource(R.drawable.login_btn_bg_riao);
                    btn_commit.setTextColor(getResources().getColor(R.color.white));
                    btn_commit.setEnabled(true);
                    et_captcha_code.setTextSize(18f);
                }
            }
        });
    }
    /**
     * Trims and stores the number, then rejects it with one toast if empty and another if
     * PhoneUtil says it is not a mobile number. The format rule lives in PhoneUtil.
     */
    private boolean checkPhone() {
        phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return false;
        } else if (!PhoneUtil.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Only checks that the trimmed code is non-empty. Its length is bounded by the input filter,
     * and its content is left to the server.
     */
    private boolean checkCaptchaCode() {
        captchaCode = et_captcha_code.getText().toString().trim();
        if (captchaCode.isEmpty()) {
            showToast("请输入验证码");
            return false;
        }
        return true;
    }

    private boolean checkAgree(){
        return true;
    }

    /**
     * Toasts are shown with the application context. One overload takes literal text and the other
     * a string resource id.
     */
    private void showToast(String message) {
        ToastUtil2.showText(getApplicationContext(), message);
    }

    private void showToast(int messageId) {
        ToastUtil2.showResToast(getApplicationContext(), messageId);
    }

    /**
     * Both action buttons require a non-empty trimmed number and a free canBtnClick. When the
     * number is empty nothing happens and no toast appears, because the request methods with their
     * checkPhone toast are never reached.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == cn.com.syl.client.fast.R.id.tv_get_captcha_code) {//点击获取验证码
            if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                if (canBtnClick) {
                    canBtnClick = false;
                    if(TYPE_WECHAT == type){
                        getWXVerifyCode();
                    }else if(TYPE_HUAWEI == type){
                        getHWVerifyCode();
                    }else {
                        getCaptchaCode();
                    }
                }
            }
        } else if (id == R.id.btn_commit) {
            if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                if (canBtnClick) {
                    canBtnClick = false;
                    if(TYPE_WECHAT == type){
                        verifyWXCaptchaCode();
                    }else if(TYPE_HUAWEI == type){
                        verifyHuaweiCaptchaCode();
                    }else{
                        verifyCaptchaCode();
                    }

                }
            }
        } else if (id == R.id.tv_protocol0) {
            // Opens the static page screen with type 2 for the protocol text. No request is
            // involved, so canBtnClick is not touched.
            Intent intent = new Intent(VerifyPhoneNumberActivity.this, LcsStaticPageActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取验证码
     */
    private void getCaptchaCode() {
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        showProgressBar();
        // The tag is the class's simple name, "VerifyPhoneNumberActivity", which is the same tag
        // destroyActivity cancels. The null and 2 arguments are passed unchanged.
        UserApi.verifyPhone(VerifyPhoneNumberActivity.class.getSimpleName(), this, phone, null, 2, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = new Message();
                message.what = GET_CAPTCHA_CODE_SUCC;
                sendMessage(message);
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = GET_CAPTCHA_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }

    /**
     * 获取微信验证码
     */
    private void getWXVerifyCode() {
        // Unlike getCaptchaCode, no progress bar is shown here, yet the handler case still calls
        // dismissProgressBar.
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        UserApi.sendIdentifyCode(this, phone, "", new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Message message = new Message();
                message.what = GET_WECHAT_VERIFY_CODE_SUCC;
                sendMessage(message);
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = GET_WECHAT_VERIFY_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }

    /**
     * Sends the same request as getWXVerifyCode and posts the same GET_WECHAT_* codes, so for the
     * send step TYPE_HUAWEI behaves exactly like TYPE_WECHAT.
     */
    private void getHWVerifyCode() {
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        UserApi.sendIdentifyCode(this, phone, "", new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Message message = new Message();
                message.what = GET_WECHAT_VERIFY_CODE_SUCC;
                sendMessage(message);
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = GET_WECHAT_VERIFY_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyCaptchaCode() {
        // Validation runs in order: number, then code, then checkAgree. Any failure clears
        // canBtnClick and returns before the progress bar or the request.
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        if (!checkCaptchaCode()) {
            canBtnClick = true;
            return;
        }
        if(!checkAgree()){
            canBtnClick = true;
            return;
        }
        showProgressBar();
        // The literal tag equals the class's simple name, so destroyActivity's cancellation covers
        // this request too.
        UserApi.bindPhone("VerifyPhoneNumberActivity", this, phone, captchaCode, 3, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The progress bar is dismissed in the callback itself. The
                // VERIFY_CAPTCHA_CODE_SUCC case dismisses it a second time later.
                dismissProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric is_reward counts as 0. Only 1 shows the reward
                    // dialog, and success is posted only when that dialog closes.
                    int is_reward = jsonObject.optInt("is_reward", 0);
                    if (1 == is_reward){
                        // The positive button and an outside tap both dismiss the dialog, and
                        // every dismissal runs onDismiss. The screen therefore finishes however
                        // the dialog is closed.
                        final MaterialDialog materialDialog = new MaterialDialog(VerifyPhoneNumberActivity.this);
                        materialDialog.setPositiveButton(R.string.go_check, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                materialDialog.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })   .setTitle(R.string.tip)
                                .setMessage(R.string.is_verify_phone_success)
                                .setCanceledOnTouchOutside(true)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        handler.obtainMessage(VERIFY_CAPTCHA_CODE_SUCC).sendToTarget();
                                    }
                                }).show();
                    }else{
                        handler.obtainMessage(VERIFY_CAPTCHA_CODE_SUCC).sendToTarget();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is still treated as a successful bind, without
                    // the reward dialog.
                    e.printStackTrace();
                    handler.obtainMessage(VERIFY_CAPTCHA_CODE_SUCC).sendToTarget();
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = VERIFY_CAPTCHA_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }


    /**
     * 微信登录绑定手机号
     */
    private void verifyWXCaptchaCode() {
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        if (!checkCaptchaCode()) {
            canBtnClick = true;
            return;
        }
        if(!checkAgree()){
            canBtnClick = true;
            return;
        }
        showProgressBar();

        // Success needs a non-null reply whose code is exactly "0" (isBoundSuccess). Any other
        // code sends the server's msg to the failure case to be toasted.
        UserApi.wxLoginBindPhone(VerifyPhoneNumberActivity.class.getSimpleName(), this, phone, captchaCode, new ResponseCallback<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper response) {
                if (response != null) {
                    if (isBoundSuccess(response.code)) {
                        Message message = new Message();
                        message.what = VERIFY_WECHAT_CAPTCHA_CODE_SUCC;
                        // The reply code rides in obj and is read back as status in the
                        // VERIFY_WECHAT_CAPTCHA_CODE_SUCC case.
                        message.obj = response.code;
                        sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL;
                        message.obj = response.msg;
                        sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }


    /**
     * Exact string match on "0". A null code is not a success, because "0".equals(null) is false.
     */
    private boolean isBoundSuccess(String code) {
        if ("0".equals(code)) {
            return true;
        }
        return false;
    }


    /**
     * 华为登录绑定手机号
     */
    private void verifyHuaweiCaptchaCode() {
        if (!checkPhone()) {
            canBtnClick = true;
            return;
        }
        if (!checkCaptchaCode()) {
            canBtnClick = true;
            return;
        }
        if(!checkAgree()){
            canBtnClick = true;
            return;
        }
        // extraData must hold the HuaweiToken sent with the bind. Without it the method returns
        // quietly, only freeing canBtnClick, with no toast.
        if(extraData == null){
            canBtnClick = true;
            return;
        }
        showProgressBar();
        HuaweiToken huaweiToken = (HuaweiToken) extraData;
        UserApi.huaweiLoginBindPhone("VerifyPhoneNumberActivity", this, phone, captchaCode, huaweiToken, new ResponseCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel response) {
                if (response != null) {
                    if (!"0".equals(response.getCode())) {
                        Message message = new Message();
                        message.what = VERIFY_HUAWEI_CAPTCHA_CODE_FAIL;
                        message.obj = response.getMsg();
                        sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = VERIFY_HUAWEI_CAPTCHA_CODE_SUCC;
                        // The whole LoginModel is posted so the handler can read both its code and
                        // its access token.
                        message.obj = response;
                        sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                Message message = new Message();
                message.what = VERIFY_HUAWEI_CAPTCHA_CODE_FAIL;
                message.obj = msg;
                sendMessage(message);
            }
        });
    }

    /**
     * Runs on the handler's thread and is the only place views change after a request. Each
     * failure case toasts the String in obj (a server message or an error string) and frees
     * canBtnClick. Each bind success stops the countdown and finishes the screen.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_IS_VERIFY_SUCC:
                // Chains straight into the normal send-code request, which runs its own validation
                // again.
                getCaptchaCode();
                break;
            case CHECK_IS_VERIFY_FAIL:
                dismissProgressBar();
                String content = (String) msg.obj;
                showToast(content);
                canBtnClick = true;
                break;
            case GET_CAPTCHA_CODE_SUCC:
                dismissProgressBar();
                // Starting the countdown hides the get-code button, so freeing canBtnClick here
                // lets the user submit the code but not request another until the countdown ends.
                updateTimer();
                canBtnClick = true;
                break;
            case GET_CAPTCHA_CODE_FAIL:
                dismissProgressBar();
                String msgFail = (String) msg.obj;
                showToast(msgFail);
                canBtnClick = true;
                break;
            case GET_WECHAT_VERIFY_CODE_SUCC:
                dismissProgressBar();
                updateTimer();
                canBtnClick = true;
                break;
            case GET_WECHAT_VERIFY_CODE_FAIL:
                dismissProgressBar();
                String msgWechatFail = (String) msg.obj;
                showToast(msgWechatFail);
                canBtnClick = true;
                break;
            // Trace: updateTimer sets time to 60 and shows 60. Ticks 1 to 60 pre-decrement,
            // showing 59 down to 0. Tick 61 finds time at 0, restores the get-code button and
            // stops the scheduler.
            case TIME:
                if (time <= 0) {
                    tv_get_captcha_code.setVisibility(View.VISIBLE);
                    tv_get_captcha_code.setText("获取验证码");
                    tv_get_captcha_time.setVisibility(View.GONE);
                    // If the scheduler has already stopped, nothing is left to shut down.
                    if (service.isShutdown() && service.isTerminated()) {
                        return;
                    }
                    service.shutdownNow();
                    return;
                }

                tv_get_captcha_time.setText("重新获取(" + --time + ")");
                break;
            case VERIFY_CAPTCHA_CODE_SUCC:
                dismissProgressBar();
                showToast(R.string.verify_succ);
                // Stops the scheduler so no TIME tick reaches the handler after finish.
                service.shutdownNow();
                canBtnClick = true;
                finish();
                break;
            case VERIFY_CAPTCHA_CODE_FAIL:
                dismissProgressBar();
                String code = (String) msg.obj;
                showToast(code);
                canBtnClick = true;
                break;
            case VERIFY_WECHAT_CAPTCHA_CODE_SUCC:
                // Defaults to "0". If obj is not a String the cast throws before assignment, so
                // status stays "0".
                String status = "0";
                try {
                    status = (String) msg.obj;
                } catch (Throwable t) {
                }
                service.shutdownNow();
                canBtnClick = true;
                // Requests fresh user info with a null callback, so its outcome is not awaited
                // before the screen closes.
                UserApi.getUserInfo(VerifyPhoneNumberActivity.class.getSimpleName(), this, null);

                dismissProgressBar();
                //跳转到手机号绑定成功页面
                if ("0".equals(status)) {
                    ActivityUtils.turn2VerifyPhoneNumberSuccActivity(this,0);
                } else if ("1".equals(status)) {
                    showToast(R.string.wechat_toast_new_bound_phone_success);
                } else {
                    showToast(R.string.wechat_toast_new_bound_phone_success);
                }
                // 257 is the result code the caller receives for a TYPE_WECHAT bind. It matches a
                // message constant's value, but the two are separate: back and home return 258.
                setResult(257);
                finish();
                break;
            case VERIFY_WECHAT_CAPTCHA_CODE_FAIL:
                dismissProgressBar();
                String codeContent = (String) msg.obj;
                showToast(codeContent);
                canBtnClick = true;
                break;

            case VERIFY_HUAWEI_CAPTCHA_CODE_SUCC:
                // obj is the LoginModel posted by verifyHuaweiCaptchaCode, which posts this case
                // only when the code is "0".
                LoginModel bindHwResp = (LoginModel) msg.obj;
                String hwCode = bindHwResp.getCode();
                service.shutdownNow();
                canBtnClick = true;
                dismissProgressBar();
                //跳转到手机号绑定成功页面
                if ("0".equals(hwCode)) {
                    ActivityUtils.turn2VerifyPhoneNumberSuccActivity(VerifyPhoneNumberActivity.this,1);
                } else if ("1".equals(hwCode)) {
                    showToast(R.string.wechat_toast_new_bound_phone_success);
                } else {
                    showToast(R.string.wechat_toast_new_bound_phone_success);
                }

                Intent intent = new Intent();
                intent.putExtra("access_token", bindHwResp.getAccess_token());
                // Returns result 0x1101 (4353) with the access token from the bind reply under
                // "access_token", for the caller to read from the result intent.
                setResult(0x1101, intent);
                finish();
                break;
            case VERIFY_HUAWEI_CAPTCHA_CODE_FAIL:
                dismissProgressBar();
                String hwCodeContent = (String) msg.obj;
                showToast(hwCodeContent);
                canBtnClick = true;
                break;
        }
    }

    /**
     * Called from handleMessage on the handler's thread. The scheduled runnable runs on the
     * executor thread and only posts TIME through the handler, so views are touched only on the
     * handler's thread. The first tick comes after one second and then one each second. arg1 and
     * arg2 are set, but handleMessage reads only what.
     */
    private void updateTimer() {
        time = DEFAULT_TIME;
        tv_get_captcha_code.setVisibility(View.GONE);
        tv_get_captcha_time.setVisibility(View.VISIBLE);
        tv_get_captcha_time.setText("重新获取(" + time + ")");
        if(service.isTerminated() || service.isShutdown()){
            service = Executors.newSingleThreadScheduledExecutor();
        }
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(TIME, TIME, TIME).sendToTarget();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * The handler is created in onCreate, so this guard only matters for a message sent before
     * that.
     */
    private void sendMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Does nothing for this screen.
     */
    @Override
    public void reloadData() {

    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Same results as onBackPressed, plus hiding the keyboard. TYPE_NORMAL sets no result, so
        // the caller receives the default canceled result.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            if (TYPE_WECHAT == type) {
                setResult(258);
            } else if(TYPE_HUAWEI == type){
                setResult(258);
            }
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }
    @Override
    public void onBackPressed() {
        if (TYPE_WECHAT == type) {
            setResult(258);
        } else if(TYPE_HUAWEI == type){
            setResult(258);
        }
        finish();
    }



    /**
     * Teardown order: cancel tagged requests so no callback posts for a dead screen, stop the tick
     * scheduler, then drop whatever is already queued.
     */
    private void destroyActivity() {
        VolleyManager requestManager = VolleyManager.getInstance();
        if (requestManager != null) {
            requestManager.cancelRequests("VerifyPhoneNumberActivity");
        }
        if (service != null) {
            service.shutdownNow();
        }
        if (handler != null) {
            // A null token removes every pending callback and message for this handler, including
            // TIME ticks posted just before shutdown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy while the handler and executor are still referenced.
        destroyActivity();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key press to instrumentation, then keeps the default key handling, including
		// back.
		NBSActionInstrumentation.onKeyDownAction(keyCode, VerifyPhoneNumberActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onRestart() {
		// Restart, resume and start are wrapped in begin and end instrumentation calls around
		// super, with no other behavior added.
		NBSAppInstrumentation.activityRestartBeginIns(VerifyPhoneNumberActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(VerifyPhoneNumberActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(VerifyPhoneNumberActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// The stop is reported to the state monitor before super.onStop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped(VerifyPhoneNumberActivity.class.getName());
		super.onStop();
		}

}
