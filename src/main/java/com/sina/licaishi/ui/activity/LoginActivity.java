/*
 * Runs a sign-in screen that takes a phone number and a password. onCreate binds the views and the
 * text watchers and fills in the last saved phone number. The watchers keep the login button
 * enabled only while both fields hold non-blank text, and onClick routes taps on the registered
 * views by id. A login tap goes through phoneLoginAction, which requires the agreement checkbox
 * (v_radio) to be selected and checks the password and number locally. It then calls
 * UserApi.phoneLogin and, on success, hands the result to LoginHandler before finishing with a
 * result code. The request carries the class's simple name as its tag so onDestroy can cancel it
 * if it is still pending, and the login call, its callbacks and teardown share one lazily built
 * loading dialog.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syl.client.fast.R;

import com.gs.keyboard.SecurityEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.dialog.LcsLoadingDialog;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.model.LoginModel2;
import com.sina.licaishi.util.LCSLoginComplDialogUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the login-dialog completion listener through lcsLoginClickSucc. The NBS calls in
 * the lifecycle methods report to the performance agent and wrap the super calls rather than
 * replace them.
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements View.OnClickListener, LCSLoginComplDialogUtil.LcsLoginComplDialogListner {
    public static final int BEHIND_WAVE_COLOR = Color.parseColor("#28FFFFFF");
    public static final int FRONT_WAVE_COLOR = Color.parseColor("#ffffff");
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in initActivity to the simple class name. phoneLoginAction tags its request with the
     * same string, which lets destroyActivity cancel that request by tag.
     */
    private String TAG;
    private ImageView iv_toolbar;
    private EditText et_login_phone;
    private SecurityEditText et_login_pwd;
    private ImageView iv_clean_phone;
    private ImageView iv_clean_pwd;
    private ImageView iv_lcs_lookpwd;
    private Button btn_login_action;
    private TextView tv_forgetpwd_action;
    private boolean isFirstClickPsdLogin = true;
    private String codePhoneString = "";
    private String pwdPhoneString = "";
    private View v_radio;
    TextView tv_protocol_disclaimer, tv_protocol_privacy, tv_protocol_service;
    private TextView tv_protocol_login;
    private RelativeLayout mTipsRela;
    private TextView mTipsTv;
    RelativeLayout login_bottom_layout;
    LinearLayout ll_login_pwd;
    /**
     * Created lazily by showLoadingDialog on the first login attempt that passes local checks, and
     * reused afterwards. It stays null if no request was ever sent, which is why hideLoadingDialog
     * checks it.
     */
    private LcsLoadingDialog mLoadingDialog = null;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginActivity.class.getName());
        super.onResume();
        // If a user is already signed in when the screen resumes, the page closes itself. The
        // visit event below is still reported on that pass, because finish() does not stop the
        // rest of this method.
        if (UserUtil.isLogin()) {
            finish();
        }
        ReportEvent reportEvent = new PageVisitEvent();
        reportEvent.setEventName("密码登录页访问");
        reportEvent.report();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LoginActivity.class.getName());
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's content, including the typed credentials, out of
        // screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.hideStatusBar();

        setContentView(com.sina.licaishi.R.layout.activity_login);

        initArguments();
        initActivity();
        // Order matters here. Views must be bound before watchers attach to them, and the watchers
        // must be attached before setPhonenum writes the saved number. That way afterTextChanged
        // runs for the prefilled number: it enlarges the text, shows the clear icon and updates
        // the button.
        initViewAndSetListener();
        setEditTextChange();
        setPhonenum();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with TAG first, then dismisses the progress dialogs and the
        // loading dialog, which belong to this activity's window, before super tears it down.
        destroyActivity();
        if (ProgressDialogUtil.getDialog() != null && ProgressDialogUtil.getDialog().size() > 0) {
            ProgressDialogUtil.dismissAll();
        }
        hideLoadingDialog();
        super.onDestroy();
    }

    /******************** init start ********************************/

    private void initArguments() {

    }

    private void initActivity() {
        TAG = LoginActivity.class.getSimpleName();
    }

    // 取消本页发出的网络请求
    private void destroyActivity() {
        VolleyManager netWork = VolleyManager.getInstance();
        if (netWork != null) {
            netWork.cancelRequests(TAG);
        }
    }

    private void initViewAndSetListener() {
        iv_toolbar = (ImageView) findViewById(R.id.iv_toolbar);
        v_radio = (View) findViewById(R.id.v_radio);
        tv_protocol_login = (TextView) findViewById(R.id.tv_protocol_login);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        iv_clean_phone = (ImageView) findViewById(R.id.iv_clean_phone);
        et_login_pwd = (SecurityEditText) findViewById(com.sina.licaishi.R.id.et_login_pwd);
        iv_clean_pwd = (ImageView) findViewById(com.sina.licaishi.R.id.iv_clean_pwd);
        iv_lcs_lookpwd = (ImageView) findViewById(com.sina.licaishi.R.id.iv_lcs_lookpwd);
        btn_login_action = (Button) findViewById(R.id.btn_login_action);
        tv_forgetpwd_action = (TextView) findViewById(com.sina.licaishi.R.id.tv_forgetpwd_action);
        tv_protocol_service = (TextView) findViewById(R.id.tv_protocol_service);
        tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);
        tv_protocol_disclaimer = (TextView) findViewById(R.id.tv_protocol_disclaimer);
        mTipsRela = findViewById(R.id.protocol_tips);
        mTipsTv = findViewById(R.id.protocol_tips_text);
        login_bottom_layout = (RelativeLayout) findViewById(com.sina.licaishi.R.id.login_bottom_layout);
        ll_login_pwd = (LinearLayout) findViewById(com.sina.licaishi.R.id.ll_login_pwd);

        v_radio.setOnClickListener(this);
        tv_protocol_login.setOnClickListener(this);
        iv_toolbar.setOnClickListener(this);
        iv_clean_phone.setOnClickListener(this);
        iv_clean_pwd.setOnClickListener(this);
        iv_lcs_lookpwd.setOnClickListener(this);
        tv_forgetpwd_action.setOnClickListener(this);
        btn_login_action.setOnClickListener(this);
        tv_protocol_service.setOnClickListener(this);
        tv_protocol_privacy.setOnClickListener(this);
        tv_protocol_disclaimer.setOnClickListener(this);
        findViewById(R.id.protocol_tips).setOnClickListener(this);
        // The agreement always starts unchecked, so on each new screen the user must check it
        // before phoneLoginAction will send a request.
        setProtocolCheckFalse();
    }

    /******************** init end ********************************/
    /******************** listener start ********************************/
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Handles a tap in two passes. The if-chain covers navigation, clearing fields, login,
        // password visibility and the agreement checkbox. The switch afterwards opens the three
        // agreement documents, whose ids appear only in the switch, so a single tap triggers at
        // most one branch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_toolbar) {
            onBackPressed();
        } else if (id == R.id.iv_clean_phone) {
            et_login_phone.setText(null);
        } else if (id == com.sina.licaishi.R.id.iv_clean_pwd) {
            et_login_pwd.setText(null);
        } else if (id == R.id.btn_login_action) {
            hiddenKeyboard();
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("密码登录页_登录");
            reportEvent.report();
            phoneLoginAction();
        } else if (id == com.sina.licaishi.R.id.iv_lcs_lookpwd) {
            showOrHide(et_login_pwd);
        } else if (id == com.sina.licaishi.R.id.tv_forgetpwd_action) {
            startActivityForResult(RegisterActivity.getNewIntent(this, 17), 273);
        } else if (id == com.nortevio.chart.R.id.iv_close) {
            ReportEvent reportevent = new ClickEvent();
            reportevent.setEventName("手机号登录页面_关闭登录页面");
            reportevent.report();
            onBackPressed();
        } else if (id == R.id.v_radio || id == R.id.tv_protocol_login) {
            if (v_radio.isSelected()) {
                mTipsRela.setVisibility(View.VISIBLE);
            } else {
                mTipsRela.setVisibility(View.INVISIBLE);
            }
            v_radio.setSelected(!v_radio.isSelected());
        } else if (id == R.id.protocol_tips) {
            v_radio.setSelected(true);
            mTipsRela.setVisibility(View.INVISIBLE);
        }
        // Each document URL is the configured PDF base plus a fixed path, opened in the in-app H5
        // page under the given title.
        switch (view.getId()) {
            case R.id.tv_protocol_disclaimer:
                ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this, Constants.getBasePdfUrl() + "https://docs.example/js/statement0519.pdf",
                        false, false, "免责声明", true);
                break;
            case R.id.tv_protocol_privacy:
                ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this, Constants.getBasePdfUrl() + "https://docs.example/js/privacyProtocol0519.pdf",
                        false, false, "个人隐私保护指引", true);
                break;
            case R.id.tv_protocol_service:
                ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this, Constants.getBasePdfUrl() + "https://docs.example/js/userProtocol0519.pdf",
                        false, false, "用户协议", true);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setProtocolCheckTrue() {
        v_radio.setSelected(true);
    }

    private void setProtocolCheckFalse() {
        v_radio.setSelected(false);
    }

    /******************** listener end ********************************/
    /******************** 其他方法 start ********************************/
    // 输入手机号检测
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits starting with 1. For example, "12345678901" matches, while a
        // 10-digit string or one with an inner space fails. The pattern is compiled again on each
        // call.
        Pattern p = Pattern.compile("^(1[0-9])[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    // 输入密码检测
    public static final boolean isRightPwd(String pwd) {
        // Accepts any 6 to 18 characters, whitespace included, since matches() must cover the
        // whole string. "abc12" (5 characters) fails, "abc123" passes, and 19 characters fail. The
        // caller trims first, so outer spaces never count.
        String repString = "[\\s\\S]{6,18}";
        if (pwd.matches(repString)) {
            return true;
        }
        return false;
    }

    // 手机密码登录
    private void phoneLoginAction() {
        // Checks run in a fixed order, and each failure returns before the network call: the
        // agreement checkbox, then an empty password, then the password length, then the phone
        // format.
        if (!v_radio.isSelected()) {
            mTipsTv.setVisibility(View.GONE);
            // Without agreement, the tip text blinks: hidden now, shown after 300 ms, hidden at
            // 600 ms and shown again at 900 ms, so it ends visible. All the posts run on the tip
            // row's message queue.
            mTipsRela.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTipsTv.setVisibility(View.VISIBLE);
                    mTipsRela.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTipsTv.setVisibility(View.GONE);
                            mTipsRela.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTipsTv.setVisibility(View.VISIBLE);
                                }
                            }, 300);
                        }
                    }, 300);
                }
            }, 300);
            return;
        }
        final String mobilenumString = et_login_phone.getText().toString().trim();
        String pwdString = et_login_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwdString)) {
            ToastUtil2.showText("密码不能为空");
            return;
        }
        if (!isRightPwd(pwdString)) {
            ToastUtil2.showText("密码格式不正确");
            return;
        }
        // The button is disabled before the request so that repeated taps cannot send a second
        // login. onFailure re-enables it, while on success the activity finishes.
        btn_login_action.setEnabled(false);

        if (isMobileNO(mobilenumString)) {
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("手机号登录页面_密码登录_立即登录");
            reportEvent.report();
            // The request below is tagged with the class's simple name, the same string as TAG, so
            // destroyActivity cancels it if the page closes first.
            showLoadingDialog();
            // 调用登录接口
            UserApi.phoneLogin(LoginActivity.class.getSimpleName(), this, mobilenumString, pwdString,
                    new ResponseCallback<LoginModel2>() {

                        @Override
                        public void onFailure(int code, String message) {
                            // Shows the server message, removes the dialog and re-enables the
                            // button so the user can retry.
                            showToast(message);
                            hideLoadingDialog();
                            btn_login_action.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(LoginModel2 model) {
                            // The response is converted to LoginModel and handed to LoginHandler.
                            // Only when that flow reports completion does the page hide the
                            // dialog, show the success toast, call finishOkLoginActivity and
                            // finish with result 66.
                            LoginHandler.onPhoneCodeLoginSuccess(new LoginModel().from(model), new LoginHandler.OnLoginFlowCompleteListener() {
                                @Override
                                public void onLoginFlowCompleted() {
                                    hideLoadingDialog();
                                    showLoginSucToast();
                                    LoginHandler.finishOkLoginActivity();
                                    LoginActivity.this.setResult(66);
                                    LoginActivity.this.finish();
                                }
                            });
                        }


                    });

        } else {
            showToast("请输入正确手机号");
        }

    }

    private void setEditTextChange() {
        // Both watchers work the same way. After each edit the field grows to 18 sp while it has
        // text and drops back to 14 sp when empty, its clear icon shows only while there is text,
        // and setLoginBtnBg recomputes the button state.
        et_login_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            // 设置按钮状态，文字大小
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    et_login_phone.setTextSize(18.0f);
                    iv_clean_phone.setVisibility(View.VISIBLE);
                } else {
                    et_login_phone.setTextSize(14.0f);
                    iv_clean_phone.setVisibility(View.GONE);
                }
                setLoginBtnBg();
            }
        });

        et_login_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            // 设置按钮状态，文字大小
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    et_login_pwd.setTextSize(18.0f);
                    iv_clean_pwd.setVisibility(View.VISIBLE);
                } else {
                    et_login_pwd.setTextSize(14.0f);
                    iv_clean_pwd.setVisibility(View.GONE);
                }
                setLoginBtnBg();
            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty after trimming, so a phone field of
     * only spaces keeps it disabled. This checks that text is present, not its format;
     * phoneLoginAction checks the format on tap.
     */
    private void setLoginBtnBg() {
        String pwdString = et_login_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())
                || TextUtils.isEmpty(pwdString)) {
            btn_login_action.setEnabled(false);
        } else {
            btn_login_action.setEnabled(true);
        }
    }

    // 设置手机号显示
    private void setPhonenum() {
        // Fills in the last saved number and puts the cursor at its end. With no saved number the
        // field stays empty but still takes focus.
        String phoneNumber = LcsSharedPreferenceUtil.readphonenum(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            et_login_phone.setText(phoneNumber);
            et_login_phone.setSelection(phoneNumber.length());
        }
        et_login_phone.requestFocus();
    }

    // 切换到密码登录
    private void doPwdLogin() {
        codePhoneString = TextUtils.isEmpty(et_login_phone.getText().toString().trim()) ? ""
                : et_login_phone.getText().toString().trim();
        showPswLogin();
        et_login_phone.setText(pwdPhoneString);
        et_login_phone.requestFocus();
        et_login_phone.setSelection(pwdPhoneString.length());
        if (isFirstClickPsdLogin) {
            String read = LcsSharedPreferenceUtil.readphonenum(this);
            String s = LcsSharedPreferenceUtil.readLoginType(this);
            if ("1".equals(s) && !TextUtils.isEmpty(read)) {
                et_login_phone.setText(read);
                et_login_phone.setSelection(read.length());
            }
            et_login_phone.requestFocus();
            isFirstClickPsdLogin = false;
        }
    }


    // 弹出toast
    private void showToast(String string) {
        ToastUtil2.showText(string);
    }

    // 弹出toast
    private void showToast(int string) {
        ToastUtil2.showTextRes(string);
    }

    private void showPswLogin() {
        et_login_phone.setText(null);
        ll_login_pwd.setVisibility(View.VISIBLE);
        login_bottom_layout.setVisibility(View.VISIBLE);

    }


    @Override
    public void hiddenKeyboard() {
        super.hiddenKeyboard();
        et_login_pwd.clearFocus();
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            LcsLoadingDialog.Builder builder = new LcsLoadingDialog.Builder(LoginActivity.this);
            builder.setMessage("正在登录");
            // The dialog can be cancelled with back but not by touching outside it. Building it
            // only once keeps later attempts from stacking dialogs.
            builder.setCancelable(true);
            builder.setCancelOutside(false);
            mLoadingDialog = builder.create();// 创建
        }
        mLoadingDialog.show();
    }

    private void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showLoginSucToast() {
        ToastUtil2.showText("登录成功");
    }

    // 切换密码明文/密文显示
    private void showOrHide(EditText editText) {
        // Toggles between input types 129 and 145 and swaps the eye icon to match. The cursor
        // position is read first and restored afterwards, because changing the input type can move
        // it.
        int tmpInt = editText.getSelectionStart();
        if (editText.getInputType() != 129) {
            iv_lcs_lookpwd.setImageResource(com.sina.licaishi.R.drawable.lcs_not_look_pwd);
            editText.setInputType(129);
        } else {
            iv_lcs_lookpwd.setImageResource(com.sina.licaishi.R.drawable.lcs_look_pwd);
            editText.setInputType(145);
        }
        editText.setSelection(tmpInt);
    }

    private void hideLoadingDialog() {
        // Null when no login was attempted, for example when onDestroy runs first.
        if (mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.dismiss();
    }

    /******************** 其他方法 end ********************************/

    /**
     * 登录弹窗回调：非游客时关闭本页
     */
    @Override
    public void lcsLoginClickSucc() {
        // Login-dialog callback: closes the page with result 999 only when the current user is not
        // a visitor; otherwise it does nothing.
        if (!UserUtil.isVisitor()) {
            hideLoadingDialog();
            setResult(999);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From here down, the key and lifecycle overrides only notify the performance agent around
        // the super calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, LoginActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginActivity.class.getName());
        super.onStop();
    }
}
