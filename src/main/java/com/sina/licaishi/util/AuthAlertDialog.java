/*
 * Shows a modal confirmation dialog that asks the user to complete identity verification before
 * buying, with two agreement checkboxes that must both be ticked. Callers create it with
 * newInstance, attach optional left and right listeners through the chainable setters, and then
 * call show with an activity. onCreateView inflates the layout, and init wires the buttons and
 * agreement links. The right button forwards to its listener only once isAgreed passes, while the
 * left button always forwards and then dismisses. The remaining lifecycle overrides wrap their
 * superclass calls with tracing and analytics hooks.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.R;
import com.pelrezo.framework.util.ToastUtil2;

@NBSInstrumented
public class AuthAlertDialog extends DialogFragment {

    /**
     * Public trace handle for the tracing instrumentation; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    private TextView mTv_org_risk_alert_left, mTv_org_risk_alert_right,
            mTv_org_risk_alert_agreement, mTv_org_register_alert_agreement,
            mTv_org_risk_alert_content;
    private CheckBox mCb_org_risk_alert_agreement, mCb_org_register_alert_agreement;
    /**
     * Both listeners are read when a click happens, not in init, so setting them after show still
     * takes effect. Either may be null, in which case that button only does its own built-in work.
     */
    public View.OnClickListener mLeftOnclickListener;
    public View.OnClickListener mRightOnclickListener;

    /**
     * Looks up every widget in the freshly inflated view and binds its behaviour. It must run
     * before isAgreed is called, because that method reads the checkbox fields assigned here.
     */
    private void init(View view) {
        this.mCb_org_risk_alert_agreement = view.findViewById(R.id.cb_org_risk_alert_agreement);
        this.mCb_org_register_alert_agreement = view.findViewById(R.id.cb_org_register_alert_agreement);
        this.mTv_org_risk_alert_left = view.findViewById(R.id.tv_org_risk_alert_left);
        this.mTv_org_risk_alert_right = view.findViewById(R.id.tv_org_risk_alert_right);
        this.mTv_org_risk_alert_agreement = view.findViewById(R.id.tv_org_risk_alert_agreement);
        this.mTv_org_register_alert_agreement = view.findViewById(R.id.tv_org_register_alert_agreement);
        this.mTv_org_risk_alert_content = view.findViewById(R.id.tv_org_risk_alert_content);
        mTv_org_risk_alert_content.setText("您购买的为券商投顾服务，需要进行身份认证以后才可继续购买！");
        // The left button runs the caller's listener first and then always dismisses, so the
        // listener runs while the dialog is still attached.
        mTv_org_risk_alert_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mLeftOnclickListener != null) {
                    mLeftOnclickListener.onClick(view);
                }
                AuthAlertDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The right button is gated by isAgreed and never dismisses itself, so closing the dialog
        // after a confirm is up to the caller's listener. If either box is unchecked, isAgreed
        // shows a toast and the listener is skipped.
        mTv_org_risk_alert_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (isAgreed()) {
                    if (mRightOnclickListener != null) {
                        mRightOnclickListener.onClick(view);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Both agreement lines share the same leading string resource and differ only in the
        // linked document title and address handed to the helper. The first links the registration
        // agreement and the second the risk disclosure.
        AgreementLinkHelper.setAgreementText(getContext(), mTv_org_register_alert_agreement, R.string.lcs_agreement_before_text_org,
                "《示例证券投资咨询用户注册协议》", "http://cloud.partner.example/service/common/static-page?partner_id=18&type=1");

        AgreementLinkHelper.setAgreementText(getContext(), mTv_org_risk_alert_agreement, R.string.lcs_agreement_before_text_org,
                "《示例证券投资顾问服务或产品风险揭示书》", "http://cloud.partner.example/service/common/static-page?partner_id=18&type=3");
    }

    public static AuthAlertDialog newInstance() {
        return new AuthAlertDialog();
    }

    /**
     * Checks the registration box before the risk box and returns at the first unchecked one, so
     * each call shows at most one toast. For example, with both boxes unchecked only the
     * registration message appears.
     */
    public boolean isAgreed() {
        if (!this.mCb_org_register_alert_agreement.isChecked()) {
            ToastUtil2.showToast("如继续购买须同意《示例证券投资咨询用户注册协议》");
            return false;
        } else if (!this.mCb_org_risk_alert_agreement.isChecked()) {
            ToastUtil2.showToast("如继续购买须同意《示例证券投资顾问服务或产品风险揭示书》");
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog", container);
        // The transparent window background and the missing title let the inflated layout draw its
        // own frame. requestWindowFeature must come before the setContentView call below, or the
        // dialog window rejects it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not cancel it, so the user has to act on the buttons.
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated with a null parent because the view becomes the dialog's own content rather
        // than a child of the fragment container.
        View view = inflater.inflate(R.layout.lcs_dialog_auth_alert, null);
        init(view);
        // the inflated layout is set as the dialog's content, so the fragment view comes from super
        getDialog().setContentView(view);
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog");
        return fragmentView;
    }

    public AuthAlertDialog setLeftClickListener(View.OnClickListener leftOnclickListener) {
        mLeftOnclickListener = leftOnclickListener;
        return this;
    }

    public AuthAlertDialog setRightClickListener(View.OnClickListener rightOnclickListener) {
        mRightOnclickListener = rightOnclickListener;
        return this;
    }

    /**
     * Shows the dialog through the activity's support fragment manager, tagged with the class's
     * simple name. Any other context type throws AssertionError instead of returning, so callers
     * must pass the AppCompatActivity itself, not an application or wrapped context. Returns this
     * for chaining.
     */
    public AuthAlertDialog show(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            show(supportFragmentManager, AuthAlertDialog.class.getSimpleName());
        } else {
            throw new AssertionError(" context must be instance of AppCompatActivity");
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the framework's own creation work falls
        // inside the measured span.
        NBSTraceEngine.startTracingInFragment("com.sina.licaishi.util.AuthAlertDialog");

        super.onCreate(savedInstanceState);

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateEnd("com.sina.licaishi.util.AuthAlertDialog");
    }

    //setUserVisibleHint
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to the tracer before the superclass updates it, and to
        // analytics after.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.sina.licaishi.util.AuthAlertDialog");
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden); // 改变隐藏状态
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The tracer receives the value of isVisible() as it stands just before super.onPause
        // runs.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionPause("com.sina.licaishi.util.AuthAlertDialog", isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this); // fragment暂停
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The begin and end calls surround super.onResume so the tracer can time the resume; the
        // analytics resume event is sent last.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeBegin("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog");
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeEnd("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog");
        FragmentTrackHelper.trackFragmentResume(this); // fragment显示
    }

    @Override
    public void onStart() {
        // The same begin/end bracketing as in onResume, timing super.onStart for the tracer.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog");
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentStartEnd("com.sina.licaishi.util.AuthAlertDialog", "com.sina.licaishi.util.AuthAlertDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Analytics is told about the created view only after the superclass has handled it.
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
