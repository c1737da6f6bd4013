/*
 * Collects a phone number as the first step of account opening and sends the user on to code
 * validation. A TextWatcher switches the clear button and the next button's background as the
 * field fills or empties. The next button checks, in order, that the field is non-empty, that the
 * agreement box is ticked and that the number is a mobile number, and shows a centered toast for
 * the first check that fails. A valid number requests a verification code, and a result of 0
 * starts the validation activity with the number in the "phone" extra.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.ui.activity.MyAccountValidateActivity;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;
import com.pelrezo.framework.util.PhoneUtil;

/**
 * 开户流程第一步,输入手机号页面
 * 
 */
public class MyAccountFragment extends BaseFragment {

	public static final String FRAGMENT_TAG = "MyAccountFragment";
	
	private EditText et_phone;
	private ImageButton img_close;
	private Button btn_next;
	private CheckBox ck_have_read;
	private TextView tv_to_read_service;
	private String tUri;
	
	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_account_layout;
	}

	@Override
	public void initData() {
		// initView must run first: it binds the views that viewListener attaches handlers to, so
		// swapping the calls would hit null fields.
		initView();
		initVData();
		viewListener();
	}
	
	@Override
	public void reloadData() {
		

	}

	public void initView() {
		et_phone = (EditText) contentView.findViewById(R.id.et_phone_input);
		// tWacher is a field initializer, so it is already set when the view is bound here.
		et_phone.addTextChangedListener(tWacher);	// 监听输入
		img_close = (ImageButton) contentView.findViewById(R.id.img_close_tip);
		// The hidden clear button and the unfocused background match an empty field, because the
		// watcher only runs after the first edit.
		img_close.setVisibility(View.GONE);
		btn_next = (Button) contentView.findViewById(R.id.btn_next_step);
		btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
		ck_have_read = (CheckBox) contentView.findViewById(R.id.have_read_check_box);
		tv_to_read_service = (TextView) contentView.findViewById(R.id.tv_to_read_service);
	}

	public void initVData() {
		
		
	}

	/**
	 * 控件监听
	 */
	public void viewListener() {
		
		img_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Clearing the text also fires afterTextChanged, which applies the same
				// empty-field state that the next two lines set.
				et_phone.setText("");
				img_close.setVisibility(View.GONE);
				btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The text is trimmed, so input of only spaces takes the empty-field branch even
				// though the watcher showed the enabled style.
				String phone = et_phone.getText().toString().trim();
				// The checks are nested, so only one toast appears: an empty field is reported
				// before an unticked box, and an unticked box before a malformed number.
				if (!TextUtils.isEmpty(phone)) {
					if (ck_have_read.isChecked()) {
						if (PhoneUtil.isMobileNumber(phone)) {
							// Moving to the next page is left to the request callback and happens
							// only after the server replies.
							getValidateCode(phone);
						} else {
							showToast("\u60a8\u586b\u5199\u7684\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
						}
					} else {
						showToast("\u8bf7\u52fe\u9009\u7406\u8d22\u5e08\u670d\u52a1\u534f\u8bae");
					}
				} else {
					showToast("\u8bf7\u586b\u5199\u60a8\u7684\u624b\u673a\u53f7\u7801");
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// 点击理财师服务协议
		tv_to_read_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LogUtils.toast(LCSApp.getInstance(), "\u6253\u5f00\u7406\u8d22\u5e08\u670d\u52a1\u534f\u8bae\u9875\u9762!");
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	
	
	/**
	 * 获取手机验证码
	 */
	private void getValidateCode(final String mobile) {
		showProgressBar();
		BrokerApi.getValidCode(MyAccountFragment.class.getSimpleName(), this, getActivity() , mobile,
				 new VolleyCallback() {

					@Override
					public void onFailure(int reason, String desc) {
						dismissProgressBar();
						LogUtils.toast(LCSApp.getInstance(), "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
					}

					@Override
					public void onSuccess(Object result) {
						dismissProgressBar();
						// The result is cast to String and parsed as an integer. Only 0 moves on
						// to the validation page; any other code just closes the spinner and stays
						// here with no message.
						if (Integer.valueOf((String) result) == 0) {
							toValidateCode(mobile); // 跳到下一步:验证码页面
						}
					}
				});
	}
	
	/**
	 * 监听输入的手机号码,切换清除按钮和下一步按钮的状态
	 */
	private TextWatcher tWacher = new TextWatcher() {

		private int editStart;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_phone.getSelectionStart();	// 得到当前光标
			//注销监听,防止设置光标时二次触发监听事件
			et_phone.removeTextChangedListener(tWacher);
			et_phone.setSelection(editStart); // 恢复光标位置
			et_phone.addTextChangedListener(tWacher);

			// Any non-empty text, spaces included, shows the clear button and the active button
			// background.
			if (s.toString().length() > 0) {
				img_close.setVisibility(View.VISIBLE);
				btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_shape));
			} else {
				img_close.setVisibility(View.GONE);
				btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
			}
		}

	};
	
	/**
	 * 进入下一步:验证码页面
	 */
	private void toValidateCode(String phone){
		
		Intent intent = new Intent(getActivity(), MyAccountValidateActivity.class);
		intent.putExtra("phone", phone);
		startActivity(intent);
		
	}
	
	/**
	 * 显示toast
	 */
	private void showToast(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		// The toast is centered and then moved 30 pixels up from the center.
		toast.setGravity(Gravity.CENTER, 0, -30);
		toast.show();
	}
	
	
	
}
