/*
 * Bottom-sheet dialog that verifies a phone number before a course purchase. The user types a
 * phone number and taps the request button, which sends a code and starts a countdown that locks
 * the button. Typing a fourth character into the code box submits the code for validation. When
 * validation succeeds, the phone number is passed back to the host CoursePayActivity and the sheet
 * closes. onCreateDialog wires the views, listeners and timer in that order, so every field is set
 * before any click can use it.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.CoursePayActivity;
import com.sina.licaishi.ui.view.BoxInputView;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

@NBSInstrumented
public class CoursePhoneFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private ImageView mBackIv;
    private EditText mPhoneInputEt;
    private Button mReqCodeBtn;
    private CountDownTimer mCountDownTimer;
    private String mPhoneNums;
    /**
     * The countdown below runs DEFAULT_TIME * 1500 = 90000 ms, not DEFAULT_TIME seconds.
     */
    private final int DEFAULT_TIME = 60; // 60s
    private String mCodeNums;
    private BoxInputView mCodeInputBox;
    private final String TAG = "CoursePhoneFragment";

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.android.uilib.R.id.iv_back:
                dismiss();
                break;
            case R.id.btn_req_code:
                getCaptchaCode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getCaptchaCode() {
        // The only check is an 11-character non-empty string; the characters themselves are not
        // checked.
        if (TextUtils.isEmpty(mPhoneNums) || mPhoneNums.length() != 11) {
            LogUtils.showMessage("请输入正确的手机号");
            return;
        }
        UserApi.sendIdentifyCode(getActivity(), mPhoneNums, "1",
                new VolleyCallback<String>() {

                    @Override
                    public void onFailure(int errorCode, String message) {
                        LogUtils.showMessage(message);
                        // Clearing the code box lets the user retype a full four characters and
                        // trigger validation again.
                        mCodeInputBox.setText("");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The timer is created in initData, so it exists by the time this callback
                        // can run after a button click.
                        mCountDownTimer.start();
                        mReqCodeBtn.setVisibility(View.VISIBLE);
                        mCodeInputBox.setVisibility(View.VISIBLE);
                        mCodeInputBox.setText("");
                        mCodeInputBox.requestFocus();
                    }
                });
    }

    private void initData() {
        mPhoneNums = "";
        mCodeNums = "";

        // The timer ticks every 1000 ms for 90000 ms, so the button reads "重新获取" with the whole
        // seconds left (89, 88, …) and stays disabled until onFinish restores it.
        mCountDownTimer = new CountDownTimer(DEFAULT_TIME * 1500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mReqCodeBtn.setClickable(false);
                mReqCodeBtn.setEnabled(false);
                mReqCodeBtn.setText("重新获取" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mReqCodeBtn.setClickable(true);
                mReqCodeBtn.setEnabled(true);
                mReqCodeBtn.setText(R.string.tv_retrieve);
            }
        };
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mReqCodeBtn.setOnClickListener(this);

        mPhoneInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone number is kept in a field on every edit, so the request and validation
                // always use the current input.
                mPhoneNums = s.toString();
            }
        });

        mCodeInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation fires automatically when the box holds exactly four characters. A
                // fifth character does not fire it again, but deleting back to four does.
                if (s.length() == 4) {
                    mCodeNums = s.toString();
                    toBindPhone();
                }
            }
        });

    }

    private void initView(View contentView) {
        mBackIv = (ImageView) contentView.findViewById(com.android.uilib.R.id.iv_back);
        mPhoneInputEt = (EditText) contentView.findViewById(R.id.et_phone_input);
        mReqCodeBtn = (Button) contentView.findViewById(R.id.btn_req_code);
        mCodeInputBox = (BoxInputView) contentView.findViewById(R.id.biv_code);
    }

    private boolean isValidCode(String code) {

        return !TextUtils.isEmpty(code) && code.length() == 4;
    }

    private void toBindPhone() {
        if (isValidCode(mCodeNums)) {
            BrokerApi.toValidateCode(TAG, this, getActivity(), mCodeNums, mPhoneNums, new VolleyCallback() {
                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.showMessage(message);
                    mCodeInputBox.setText("");
                }

                @Override
                public void onSuccess(Object response) {
                    // 绑定成功
                    if (getActivity() != null) {
                        ((CoursePayActivity) getActivity()).setPhoneNum(mPhoneNums);
                    }

                    // The state-loss variant lets the dismiss succeed even if the response arrives
                    // after the activity saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.lcs_course_fragment_phone, null);
        bottomSheetDialog.setContentView(contentView);
        // Makes the bottom-sheet container transparent so the content layout's own background
        // shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Fixes the sheet content to 549 dp, converted to pixels for the current density.
        params.height = DimensionUtil.dp2px(getContext(), 549.0F);
        contentView.setLayoutParams(params);

        initView(contentView);
        initListener();
        initData();

        return bottomSheetDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPhoneInputEt.requestFocus();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from touching the button after its view is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
