/*
 * Verifies the phone number passed in the "phone" argument with a received code. initView finds
 * the views and starts a 60-second resend countdown driven by mHandler messages with what 1.
 * Tapping the tip once the countdown ends calls getValidateCode, which restarts the countdown from
 * 60 when the response is 0. Next step sends the entered code with the number and finishes the
 * host activity on success. onDestroy drops pending ticks so the handler stops updating views.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

public class MyAccountValidateFragment extends BaseFragment {

    private Button btn_next_step;
    private EditText et_phone_input;
    private TextView phone;
    private String phone_no;
    private TextView second_tip;
    /**
     * Seconds left before the tip becomes tappable again. Each handler tick decrements it, and a
     * successful resend resets it to 60.
     */
    private int countDown = 60;
    /**
     * Created in initView and null before then, which onDestroy checks.
     */
    private Handler mHandler = null;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_account_validate_layout;
    }

    @Override
    public void initData() {
        // initView must run first: initVData writes into the phone view and initVListener attaches
        // to the buttons, and both are found there.
        initView();
        initVData();
        initVListener();
    }

    private void initVData() {
        // Requires arguments with a "phone" entry. The same number is sent with both the resend
        // and the validation requests.
        this.phone_no = getArguments().getString("phone");
        this.phone.setText(this.phone_no);
    }

    private void initVListener() {
        this.btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toValidateCode();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each tick turns clicks off again, so this only takes effect after the countdown reaches
        // zero and the tip is made clickable.
        this.second_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getValidateCode(phone_no);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void getValidateCode(String phone) {
        showProgressBar();
        BrokerApi.getValidCode(MyAccountValidateFragment.class.getSimpleName(), this, getActivity(), phone, new VolleyCallback() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgressBar();
                // The success payload is cast to String and parsed. Only a result of 0 restarts
                // the countdown; any other value leaves the tip unchanged.
                int mCode = Integer.valueOf((String) obj);

                if (mCode == 0) {
                    countDown = 60;
                    // Padding is saved before the background change because setting a background
                    // drawable can replace the view's padding with the drawable's own.
                    // viewReLayout puts the saved padding back.
                    int paddingLeft = second_tip.getPaddingLeft();
                    int paddingTop = second_tip.getPaddingTop();
                    int paddingRight = second_tip.getPaddingRight();
                    int paddingBottom = second_tip.getPaddingBottom();
                    second_tip.setBackgroundResource(R.drawable.btn_open_account_unfocused_shape);
                    viewReLayout(second_tip, paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // Without this removal, a tick still pending from an earlier chain would run
                    // alongside the new one and decrement countDown twice per second.
                    mHandler.removeMessages(1);
                    Message message = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(message, 1000L);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                dismissProgressBar();
                LogUtils.showToast(LCSApp.getInstance(), "请求失败，请稍后再试！");
            }
        });
    }

    private void toMyAccountOpenStatus() {
        getActivity().finish();
    }

    private void toValidateCode() {
        // The input is trimmed. Blank input shows a toast and sends no request. On success the
        // host activity finishes; on failure the server's reason is shown as a toast.
        String code = et_phone_input.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            //网络请求验证
            BrokerApi.toValidateCode(MyAccountValidateFragment.class.getSimpleName(), this, getActivity(), code, phone_no, new VolleyCallback() {
                @Override
                public void onSuccess(Object obj) {
                    toMyAccountOpenStatus();
                }

                @Override
                public void onFailure(int errorCode, String reason) {
                    LogUtils.showToast(LCSApp.getInstance(), reason);
                }
            });
        } else {
            LogUtils.showToast(LCSApp.getInstance(), "请填写您收到的验证码");
        }
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        this.btn_next_step = (Button) contentView.findViewById(R.id.btn_next_step);
        this.phone = (TextView) contentView.findViewById(R.id.phone);
        this.et_phone_input = (EditText) contentView.findViewById(R.id.et_phone_input);
        this.second_tip = (TextView) contentView.findViewById(R.id.second_tip);
        // Counts down once per second. Any pending tick is removed before a new chain starts, so only one
        // message chain runs at a time. Example: starting from 60, the ticks show "59s" down to
        // "1s", then "重新发送" replaces "0s" and the tip becomes clickable.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    countDown--;
                    second_tip.setText(countDown + "s");
                    second_tip.setClickable(false);
                    if (countDown > 0) {
                        Message msg = mHandler.obtainMessage(1);
                        mHandler.sendMessageDelayed(msg, 1000L);
                    } else {
                        second_tip.setText("重新发送");
                        int paddingLeft = second_tip.getPaddingLeft();
                        int paddingTop = second_tip.getPaddingTop();
                        int paddingRight = second_tip.getPaddingRight();
                        int paddingBottom = second_tip.getPaddingBottom();
                        viewReLayout(second_tip, paddingLeft, paddingTop, paddingRight, paddingBottom);
                        second_tip.setClickable(true);
                    }
                }
                super.handleMessage(message);
            }
        };
        // The first tick is posted as soon as the views exist. The countdown therefore starts from
        // 60 when the screen opens, before any resend request from this fragment.
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 1000L);
    }

    private void viewReLayout(TextView textView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // setTextSize(float) uses sp units, so the tip is reset to 14sp and centered before the
        // saved padding is restored.
        textView.setTextSize(14.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Clearing all messages and callbacks ends the countdown chain. Otherwise pending
            // ticks would keep updating the tip after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
