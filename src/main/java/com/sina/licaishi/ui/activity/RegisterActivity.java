/*
 * Drives one phone-number form that serves three modes, chosen from intent extras: registration,
 * password reset or setting, and binding a phone to a WeChat login. Most network callbacks post a
 * Message whose what code is dispatched by handleMessage on the handler's thread, and that
 * dispatch often starts the next request. Registration runs these steps in order: the register
 * call, a stored phone login, sending visitor stock symbols with an "add" request, fetching user
 * info, and fetching a device token, before the main tab screen opens. Reset stops after the
 * register call, and binding verifies the code and then refreshes user info. A single-thread
 * scheduler ticks a 60-second resend countdown, and text watchers gate the submit button on all
 * three fields and on a code having been sent.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.keyboard.SecurityEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.dialog.LcsLoadingDialog;
import com.sina.licaishi.model.PhoneToken;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
@NBSInstrumented
public class RegisterActivity extends BaseActionBarActivity2 {
	public NBSTraceUnit _nbs_trace;

	/**
	 * Message what codes shared by the callbacks and handleMessage. They must stay distinct from
	 * each other and from 1, the literal what used for countdown ticks, or the switch would run
	 * the wrong branch.
	 */
	private final static int ADD_MY_STOCK_SUCC = 261;
	private final static int ADD_MY_STOCK_FAIL = 262;

	private final static int GET_USER_INFO_SUCC = 257;
	private final static int GET_USER_INFO_FAIL = 258;

	private final static int VERIFY_WECHAT_CAPTCHA_CODE_SUCC = 264;
	private final static int VERIFY_WECHAT_CAPTCHA_CODE_FAIL = 265;
	private final static int GET_TOKEN_SUCC = 259;
	private final static int GET_TOKEN_FAIL = 260;



	private final static int GET_CAPTCHA_CODE_SUCC = 2;
	private final static int GET_CAPTCHA_CODE_FAIL = 3;

	private final static int DEFAULT_TIME = 60;// 默认读秒时间
	/**
	 * Sent as arg1 and arg2 of each countdown tick; handleMessage matches ticks on what == 1 and
	 * decrements time by one itself.
	 */
	private final static int TIME = 1;

	private EditText et_register_phone;
	private ImageView iv_register_clean_phone;
	private EditText et_register_vcode;
	private ImageView iv_register_clean_vcode;
	private TextView tv_register_vcode;
	private SecurityEditText et_register_pwd;
	private ImageView iv_register_clean_pwd;
	private ImageView iv_register_look;
	private Button btn_register_action;
	private TextView tv_regist_agreement;
	/**
	 * Runs the one-second countdown ticks. The end of a countdown shuts it down, so updateTimer
	 * replaces it with a new executor before scheduling again.
	 */
	private ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Seconds left in the resend countdown, set to DEFAULT_TIME by updateTimer and decremented on
	 * the handler's thread at each tick.
	 */
	private int time;
	/**
	 * Screen mode from the "type" extra: FORTET_PWD, REGISTER_PWD or REGISTER_BOUND. It picks the
	 * title, the reset flag of the register call, and whether submit binds instead of registering.
	 */
	private int type;

	private boolean canBtnClick;
	/**
	 * SET_PWD, RESET_PWD and FOGET_PWD are values of type_source, while FORTET_PWD, REGISTER_PWD
	 * and REGISTER_BOUND are values of type; the two sets are compared against different fields.
	 */
	public static final int SET_PWD = 1;
	public static final int RESET_PWD = 2;
	// 忘记密码
	public static final int FOGET_PWD = 0;

	// 忘记密码
	public static final int FORTET_PWD = 17;
	public static final int REGISTER_PWD = 18;
	// 微信绑定手机
	public static final int REGISTER_BOUND = 19;
    private int repeatCount;

	/**
	 * Created in initActivity during onCreate, so sendMessage drops messages posted before then;
	 * it receives every posted callback result and countdown tick.
	 */
	private ActivityHandler handler;

	/**
	 * Set true when the server accepts a code request and false when that request fails;
	 * checkBtnBg enables submit only while this is true.
	 */
	private boolean hasClickGetVeryCode = false;
	/**
	 * Read from the "type_set_reset" extra, defaulting to FOGET_PWD, which getNewIntent never
	 * sets.
	 */
	private int type_source; // 0 忘记密码 1 设置密码 2 重置密码

	/**
	 * Result code set when registration and the token fetch both succeed, so the caller can tell a
	 * completed registration apart.
	 */
	public static final int FINSHTYPE = 0x111;

	/**
	 * Holds the activity weakly so queued messages and pending ticks do not keep a finished
	 * activity from being collected; once it is gone, messages are dropped.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<RegisterActivity> activityWeakReference;

		public ActivityHandler(RegisterActivity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityWeakReference.get() != null) {
				activityWeakReference.get().handleMessage(msg);
			}
		}
	}

	/**
	 * Must run first in onCreate because later setup reads these views. Mode example: type 17 with
	 * type_source 2 gives the reset title and button text, and type 18 gives the register texts.
	 * Any type other than 17, 18 or 19 leaves the layout's default texts.
	 */
	private void initView() {
		et_register_phone = (EditText) findViewById(R.id.et_register_phone);
		iv_register_clean_phone = (ImageView) findViewById(R.id.iv_register_clean_phone);
		et_register_vcode = (EditText) findViewById(R.id.et_register_vcode);
		iv_register_clean_vcode = (ImageView) findViewById(R.id.iv_register_clean_vcode);
		tv_register_vcode = (TextView) findViewById(R.id.tv_register_vcode);
		et_register_pwd = (SecurityEditText) findViewById(R.id.et_register_pwd);
		iv_register_clean_pwd = (ImageView) findViewById(R.id.iv_register_clean_pwd);
		iv_register_look = (ImageView) findViewById(R.id.iv_register_look);
		btn_register_action = (Button) findViewById(R.id.btn_register_action);
		tv_regist_agreement = (TextView) findViewById(R.id.tv_regist_agreement);
		type_source = getIntent().getIntExtra("type_set_reset", FOGET_PWD);
		type = getIntent().getIntExtra("type", FOGET_PWD);

		if (type == FORTET_PWD) {
			if (type_source == FOGET_PWD) {
				btn_register_action.setText("立即设置");
				setTitle("忘记密码");
			} else if (type_source == RESET_PWD) {
				btn_register_action.setText("立即重置");
				setTitle("重置密码");
			} else {
				setTitle("设置密码");
				btn_register_action.setText("立即设置");
			}
		} else if (type == REGISTER_PWD) {
			setTitle("注册");
			btn_register_action.setText("立即注册");
		} else if (type == REGISTER_BOUND) {
			setTitle("绑定手机");
			btn_register_action.setText("立即绑定");
		}

		// Outside forgot-password mode the stored phone number is filled in and the field locked,
		// so the code and password apply to that number; with none stored the user may type one.
		if (type_source != FOGET_PWD) {
			String phonenum = LcsSharedPreferenceUtil.readphonenum(this);
			if (TextUtils.isEmpty(phonenum)) {
				et_register_phone.setEnabled(true);
			} else {
				et_register_phone.setText(phonenum);
				et_register_phone.setEnabled(false);
			}
		}
		setAgreementStyel();
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Only the outcome matters: the returned model is ignored, and either result is forwarded
		// to handleMessage, which moves on to the token step or logs out.
		UserApi.getUserInfo(RegisterActivity.class.getSimpleName(), this, new ResponseCallback<VMLUserModel>() {
			@Override public void onSuccess(VMLUserModel vmlUserModel) {
				Message msg = new Message();
				msg.what = GET_USER_INFO_SUCC;
				sendMessage(msg);
			}

			@Override public void onFailure(int code, String msg) {
				Message msgg = new Message();
				msgg.what = GET_USER_INFO_FAIL;
				sendMessage(msgg);
			}
		});
	}

	/**
	 * 添加自选
	 */
	private void addUserOption() {
		// Shows the loading dialog that stays up through the rest of the login chain until a
		// success or failure branch in handleMessage hides it.
		showLoadingDialog();
		List<MOptionalModel> ls = UserUtil.getVistorStock(RegisterActivity.this);
		// With no visitor stocks the add request is skipped, and the chain goes straight to
		// fetching user info.
		if (ls == null || ls.isEmpty()) {
			getUserInfo();
		} else {
			// Joins symbols with commas and no trailing separator; for example, symbols a, b, c
			// give "a,b,c".
			StringBuilder sb = new StringBuilder();
			int length = ls.size();
			for (int i = 0; i < length; i++) {
				if (i < length - 1) {
					sb.append(ls.get(i).getSymbol());
					sb.append(",");
				} else {
					sb.append(ls.get(i).getSymbol());
				}
			}
			// Success and failure both lead to getUserInfo in handleMessage, so a failed stock
			// sync does not stop the login.
			CommenApi.addMyStock(RegisterActivity.class.getSimpleName(), "add", sb.toString(), new ResponseCallback() {
				@Override public void onSuccess(Object o) {
					Message msgg = new Message();
					msgg.what = ADD_MY_STOCK_SUCC;
					sendMessage(msgg);
				}

				@Override public void onFailure(int i, String s) {
					Message msgg = new Message();
					msgg.what = ADD_MY_STOCK_FAIL;
					sendMessage(msgg);
				}
			});
		}
	}

	/**
	 * Last network step of registration: requests a token for this device's id and attaches the
	 * result object as msg.obj.
	 */
	private void turn2WelcomeActivity() {
		CommenApi.getToken(RegisterActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseCallback() {
			@Override public void onSuccess(Object o) {
				Message msg = new Message();
				msg.what = GET_TOKEN_SUCC;
				msg.obj = o;
				sendMessage(msg);
			}

			@Override public void onFailure(int code, String msg) {
				Message msgg = new Message();
				msgg.what = GET_TOKEN_FAIL;
				sendMessage(msgg);
			}
		});
	}

	/**
	 * Appends a clickable, recoloured, non-underlined agreement title to the existing text. The
	 * span range 0 to 8 covers all eight characters of that string, so changing the text needs new
	 * indexes.
	 */
	private void setAgreementStyel() {

		SpannableString span1 = new SpannableString("《用户注册协议》");
		span1.setSpan(new ClickableSpan() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View widget) {
				NBSActionInstrumentation.onClickEventEnter(widget, this);
				Intent intent = new Intent(RegisterActivity.this, LcsStaticPageActivity.class);
				intent.putExtra("type", 10);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);// 去掉下划线
			};
		}, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_586c95)), 0, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_regist_agreement.append(span1);
		// The whole text view also opens the same agreement page with type 10, so a tap outside
		// the span reaches it as well.
		tv_regist_agreement.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent(RegisterActivity.this, LcsStaticPageActivity.class);
				intent.putExtra("type", 10);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void noticeService(final String aid) {

		CommenApi.noticeServicePushConnected(RegisterActivity.class.getSimpleName(), aid, new ResponseCallback() {
			@Override
			public void onSuccess(Object arg0) {
                String msg = "通知服务器连接成功 == " + arg0.toString();
                repeatCount = 0;
			}

			@Override
			public void onFailure(int code, String msg) {
                String errormsg = "通知服务器连接 == " + code + "   :　　" + msg;
                if (-1001 == code){
                    return;
                }
                if (repeatCount < 3) {
                    repeatCount++;
                    noticeService(aid);
                } else {
                    repeatCount = 0;
                }
            }
		});

	}

	/**
	 * Accepts any 6 to 18 characters, whitespace included. The caller trims first, so "  abc12  "
	 * is checked as "abc12" and fails at length 5.
	 */
	public static final boolean isRightPwd(String pwd){
		Pattern p = Pattern.compile("^[\\s\\S]{6,18}$");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	@Override
	public void reloadData() {

	}

	/**
	 * Built lazily on first use and reused for all later show and hide calls.
	 */
	private LcsLoadingDialog mLoadingDialog = null;

	/**
	 * Must run after initView, since every listener is attached to a view that method found.
	 */
	private void setOnClickListener() {
		iv_register_clean_phone.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				et_register_phone.setText(null);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_register_clean_pwd.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				et_register_pwd.setText(null);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_register_clean_vcode.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				et_register_vcode.setText(null);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_register_look.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				showOrHide(et_register_pwd);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Checks on submit run in this order: password length, then phone format, then the mode
		// decides between binding and the register call. Each failed check hides the loading
		// dialog and shows a toast.
		btn_register_action.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Only the reset screen reports this click and shows the loading dialog here. The
				// register path shows it later in addUserOption, and the bind path in
				// verifyWXCaptchaCode.
				if (type == FORTET_PWD && type_source == RESET_PWD) {// 重置密码页面
					ReportEvent event = new ClickEvent();
					event.setEventName("重置密码页面_立即重置");
					event.report();
					showLoadingDialog();
				}
				// Each early return still calls the instrumentation exit and tracking calls, so
				// every enter call is paired with an exit.
				if (!isRightPwd(et_register_pwd.getText().toString().trim())) {
					hideLoadingDialog();
					ToastUtil2.showText("密码格式错误，请重新输入");
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!isMobileNO(et_register_phone.getText().toString())) {
					hideLoadingDialog();
					ToastUtil2.showText("请输入正确的手机号");
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Binding checks the phone and code with the server instead of registering,
				// although the password must still pass isRightPwd above.
				if (type == REGISTER_BOUND) {
					verifyWXCaptchaCode();
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				registAction();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_register_vcode.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (type == FORTET_PWD && type_source == RESET_PWD) {// 重置密码页面
					ReportEvent event = new ClickEvent();
					event.setEventName("重置密码页面_获取验证码");
					event.report();
				}
				// Disabled before the request so further taps are ignored while it runs.
				// getCaptchaCode re-enables it on invalid input or failure; on success the
				// countdown keeps it disabled.
				disableGetCode();
				getCaptchaCode();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Creates the handler before the listeners are set, so results started from clicks have a
	 * target.
	 */
	private void initActivity(){
		handler = new ActivityHandler(this);
		canBtnClick=true;
	}

	/**
	 * Guarded against a null view so it does nothing if called before initView.
	 */
	private void disableGetCode() {
		if (tv_register_vcode == null) {
			return;
		}
		tv_register_vcode.setClickable(false);
		tv_register_vcode.setEnabled(false);
	}

	private void enableGetCode() {
		if (tv_register_vcode == null) {
			return;
		}
		tv_register_vcode.setClickable(true);
		tv_register_vcode.setEnabled(true);
	}

	/**
	 * Checks the phone here as well because this runs from the get-code link, not from submit.
	 */
	private void getCaptchaCode() {
		String phoneNumber = et_register_phone.getText().toString().trim();
		if (!isMobileNO(phoneNumber)) {
			ToastUtil2.showText("请输入正确的手机号");
			enableGetCode();
			return;
		}
		// The third argument is "1" in bind mode and empty otherwise.
		UserApi.sendIdentifyCode(this,phoneNumber,type == REGISTER_BOUND ? "1" : "",new ResponseCallback<String>() {

			@Override
			public void onSuccess(String t) {
				// Set in the callback itself, so checkBtnBg sees it at the next text change.
				hasClickGetVeryCode=true;
				Message msg = new Message();
				msg.what = GET_CAPTCHA_CODE_SUCC;
				sendMessage(msg);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				hasClickGetVeryCode=false;
				Message msgg = new Message();
				msgg.what = GET_CAPTCHA_CODE_FAIL;
				msgg.obj = msg;
				sendMessage(msgg);
				// Re-enabled directly from the callback so a failed request lets the user retry at
				// once.
				enableGetCode();
			}
		});


	}

	/**
	 * Sends the trimmed code, phone and password, with reset 1 when type is 17 and 0 otherwise. On
	 * reset success it stores an account-password flag and finishes. On registration success it
	 * logs in with the returned token. Any failure shows the server message.
	 */
	private void registAction(){
		int reset = FORTET_PWD == type ? 1 : 0;
		// 0表示注册用户，1表示重置密码
		UserApi.register(RegisterActivity.class.getSimpleName(),this,et_register_vcode.getText().toString().trim()
		,et_register_phone.getText().toString().trim(),et_register_pwd.getText().toString().trim(),reset,new ResponseCallback<PhoneToken>() {

			@Override
			public void onSuccess(PhoneToken token) {

					if (reset == 1){
						LcsSharedPreferenceUtil.writedUserSettingAccountPassword(1,RegisterActivity.this);
						hideLoadingDialog();
						ToastUtil2.showText("重置密码成功");
						finish();

					}else{
						phoneLoginAction(token);
					}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				hideLoadingDialog();
				ToastUtil2.showText(msg);
			}
		});
	}


	/**
	 * Stores the returned tokens with -1L as the last argument and marks the user logged in by
	 * phone. It then starts the stock-sync, user-info and token chain through addUserOption.
	 */
	private void phoneLoginAction(PhoneToken phoneToken) {//登录操作
		UserUtil.saveToken(LCSApp.getInstance(),phoneToken.getAccess_token(),phoneToken.getToken(),-1L);
		final String accessToken = phoneToken.getAccess_token();
		UserUtil.login(this, UserLoginType.PHONE,accessToken );
		addUserOption();
	}


	/**
	 * Starts a 60-second countdown; the first tick arrives after one second, and each tick posts
	 * what 1. Trace: the text shows 60, ticks show 59 down to 0, and the 61st tick restores the
	 * get-code text, re-enables it and shuts the executor down.
	 */
	private void updateTimer() {
		time = DEFAULT_TIME;
		tv_register_vcode.setText(getString(R.string.tv_wait_time1, ""+time));
		disableGetCode();
		// After a previous countdown the executor is shut down and accepts no new tasks, so a
		// fresh one is made here.
		if (service.isTerminated()||service.isShutdown()) {
			service = Executors.newSingleThreadScheduledExecutor();
		}
		service.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				// Runs on the executor thread, so it only posts a message; the text update happens
				// in handleMessage.
				handler.obtainMessage(1, TIME, TIME).sendToTarget();
			}
		}, 1, 1, TimeUnit.SECONDS);

	}

	/**
	 * Drops the message if the handler is not yet created.
	 */
	private void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * True only for exactly 11 digits starting with 1, e.g. a 1 followed by ten digits. Spaces are
	 * not stripped here, so any caller that wants to accept them must trim first.
	 */
	public static boolean isMobileNO(String mobileNums) {
		Pattern p = Pattern.compile("^(1[0-9])[0-9]{9}$");
		Matcher m = p.matcher(mobileNums);
		if (!m.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Order matters: views are found and the mode applied, then the handler is made, then click
	 * and text listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(RegisterActivity.class.getName());
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays while a
		// password is on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_register_layout);
		initView();
		initActivity();
		setOnClickListener();
		setTextChangedListener();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * All three watchers toggle their field's clear icon and re-run checkBtnBg, so the submit
	 * state follows every edit.
	 */
	private void setTextChangedListener() {
		et_register_vcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 清空按钮
				if (editable.length() > 0) {
					iv_register_clean_vcode.setVisibility(View.VISIBLE);
				} else {
					iv_register_clean_vcode.setVisibility(View.GONE);
				}
				checkBtnBg();
			}
		});
		et_register_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 清空按钮
				if (editable.length() > 0) {
					iv_register_clean_pwd.setVisibility(View.VISIBLE);
				} else {
					iv_register_clean_pwd.setVisibility(View.GONE);
				}
				checkBtnBg();
			}
		});
		et_register_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 清空按钮
				if (editable.length() > 0) {
					iv_register_clean_phone.setVisibility(View.VISIBLE);
				} else {
					iv_register_clean_phone.setVisibility(View.GONE);
				}
				checkBtnBg();
			}
		});
	}

	/**
	 * If any field is empty after trimming, submit is greyed and disabled. If all are filled,
	 * submit is enabled only after a code was sent; otherwise the button keeps its previous state.
	 */
	private void checkBtnBg() {
		if (TextUtils.isEmpty(et_register_phone.getText().toString().trim())
				|| TextUtils.isEmpty(et_register_pwd.getText().toString().trim())
				|| TextUtils.isEmpty(et_register_vcode.getText().toString().trim())) {
			btn_register_action.setBackgroundResource(R.drawable.btn_grey_c0c0c0_radius);
			btn_register_action.setEnabled(false);
		} else {
			if (hasClickGetVeryCode){
				btn_register_action.setBackgroundResource(R.drawable.btn_red_radius);
				btn_register_action.setEnabled(true);
			}
		}
	}

	/**
	 * Reports the key press to monitoring, then keeps the default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode ,RegisterActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the handler's thread and carries each async step forward. Most success branches
	 * start the next request, and most failure branches hide the dialog and show a message.
	 */
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case GET_CAPTCHA_CODE_SUCC:// 获取验证码成功
			dismissProgressBar();
			updateTimer();
			canBtnClick=true;
			break;
		case GET_CAPTCHA_CODE_FAIL:// 获取验证码失败
			dismissProgressBar();
			ToastUtil2.showText((String) msg.obj);
			canBtnClick = true;
			break;
		// Countdown tick: time is decremented before it is shown, so 60 is followed by 59. Once 0
		// is shown, the next tick ends the countdown.
		case 1:
			if (time <= 0) {
				tv_register_vcode.setText(R.string.tv_phone_get_code);
				enableGetCode();
				if (!service.isShutdown() || !service.isTerminated()) {
					service.shutdownNow();
				}
				return;
			} else {
				tv_register_vcode.setText(getString(R.string.tv_wait_time1, ""+--time));
			}
			break;
			// Stock sync success and failure both move on to fetching user info.
			case ADD_MY_STOCK_SUCC:{
				getUserInfo();
				break;
			}
			case ADD_MY_STOCK_FAIL:{
				getUserInfo();
				break;
			}
			case GET_USER_INFO_SUCC:{
				turn2WelcomeActivity();
				break;
			}
			// A failure after login undoes it with logout, posts event 7 and closes the screen.
			case GET_USER_INFO_FAIL:{
				UserUtil.logout(RegisterActivity.this);
				hideLoadingDialog();
				ToastUtil2.showRes(R.string.login_toast_login_error);
				EventBus.getDefault().post(new ApiEvent(7,null));
				finish();
				break;
			}
			// Registration is complete: posts event 9001, sets FINSHTYPE as the result and opens
			// tab 4 of the main screen.
			case GET_TOKEN_SUCC:{
				EventBus.getDefault().post(new ApiEvent(9001,null));
				setResult(FINSHTYPE, new Intent());
				hideLoadingDialog();
				ToastUtil2.showText("注册成功");
				startUserActivity();
				break;
			}
			case GET_TOKEN_FAIL:{
				UserUtil.logout(RegisterActivity.this);
				hideLoadingDialog();
				ToastUtil2.showRes(R.string.login_toast_login_error);
				EventBus.getDefault().post(new ApiEvent(9001,null));
				finish();
				break;
			}
			// Bind success sets result code 257, the value of GET_USER_INFO_SUCC, and closes the
			// screen.
			case VERIFY_WECHAT_CAPTCHA_CODE_SUCC:{
				hideLoadingDialog();
				Toast.makeText(this, R.string.wechat_toast_new_bound_phone_success, Toast.LENGTH_SHORT).show();
				setResult(GET_USER_INFO_SUCC);
				finish();
				break;
			}
			// Keeps the screen open and shows the message, so the user can correct the code and
			// submit again.
			case VERIFY_WECHAT_CAPTCHA_CODE_FAIL:{
				hideLoadingDialog();
				ToastUtil2.showText((String) msg.obj);
				canBtnClick=true;
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Bind mode: a reply with code "0" counts as bound and triggers a user-info refresh. Any other
	 * code passes the reply's message to the failure branch.
	 */
	private void verifyWXCaptchaCode() {
		showLoadingDialog();
		UserApi.wxLoginBindPhone(VerifyPhoneNumberActivity.class.getSimpleName(), this, et_register_phone.getText().toString().trim(),
				et_register_vcode.getText().toString().trim(), new ResponseCallback<DataWrapper>() {
					@Override
					public void onSuccess(DataWrapper dataWrapper) {
						if (dataWrapper != null){
							if (isBoundSuccess(dataWrapper.code)){
								updateUserInfo();
							}else {
								Message msg = new Message();
								msg.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL;
								msg.obj = dataWrapper.msg;
								sendMessage(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						Message msgg = new Message();
						msgg.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL;
						msgg.obj = msg;
						sendMessage(msgg);
					}
				});
	}

	/**
	 * Calls equals on the literal, so a null code gives false rather than an exception.
	 */
	private boolean isBoundSuccess(String code){
		return "0".equals(code);
	}

	private void updateUserInfo() {
		UserApi.getUserInfo(RegisterActivity.class.getSimpleName(), RegisterActivity.this, new ResponseCallback<VMLUserModel>() {
			@Override
			public void onSuccess(VMLUserModel vmlUserModel) {
				Message msg = new Message();
				msg.what = VERIFY_WECHAT_CAPTCHA_CODE_SUCC;
				sendMessage(msg);
			}

			@Override
			public void onFailure(int code, String msg) {
				Message msgg = new Message();
				msgg.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL;
				msgg.obj = msg;
				sendMessage(msgg);
			}
		});
	}

	/**
	 * Cancelable with back but not by touching outside; the same instance is shown again on later
	 * calls.
	 */
	private void showLoadingDialog() {
		if (mLoadingDialog == null) {
			LcsLoadingDialog.Builder builder = new LcsLoadingDialog.Builder(this);
			builder.setCancelable(true);
			builder.setCancelOutside(false);
			mLoadingDialog = builder.create();
		}
		mLoadingDialog.show();
	}

	private void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Toggles between hidden and visible password input and switches the eye icon to match. Any
	 * input type other than plain text password is switched to hidden. The cursor index is read
	 * first and restored after the type change.
	 */
	private void showOrHide(EditText editText) {
		int i = editText.getSelectionStart();
		if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
			iv_register_look.setImageResource(R.drawable.lcs_register_look_close);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			iv_register_look.setImageResource(R.drawable.lcs_register_look_open);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		editText.setSelection(i);
	}

	/**
	 * Sets only "type", so type_source falls back to FOGET_PWD and no stored phone is filled in.
	 */
	public static Intent getNewIntent(Context context, int type) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra("type", type);
		return intent;
	}
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainTabActivity in the task
	 * instead of stacking a new one on top.
	 */
	private void startUserActivity() {
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("current_tab_extra",4);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onReceiverMessageEvent(ApiEvent event) {

	}

	/**
	 * These lifecycle overrides only wrap the base calls with monitoring begin and end hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(RegisterActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(RegisterActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(RegisterActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(RegisterActivity.class.getName());
		super.onStop();
	}

}
