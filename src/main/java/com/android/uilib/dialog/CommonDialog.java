/*
 * Shows a centered, fixed-width confirmation dialog whose title, body and two button labels come
 * from fragment arguments. Each of the two buttons runs its optional listener and then dismisses
 * the dialog. The nested Builder fills one argument Bundle and stores the listeners directly on a
 * dialog instance it creates up front; create() then attaches that Bundle. onViewCreated reads the
 * same four keys back, so the dialog must be built through the Builder, or given equivalent
 * arguments, before it is shown. onStart sizes the window, and the other lifecycle overrides wrap
 * each framework call with tracing hooks.
 */
package com.android.uilib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;

@NBSInstrumented
public class CommonDialog extends DialogFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only through the Builder, and either one may stay null, in which case its button just
     * dismisses. They live on the instance itself, not in the argument Bundle.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog", container);
        // attachToRoot is false because the dialog host adds the returned view itself.
        View inflate = inflater.inflate(R.layout.dialog_common, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog");
        return inflate;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog");
        super.onStart();
        // Sizing runs after super.onStart, so the dialog window already exists when its attributes
        // are changed.
        Window window = getDialog().getWindow();
        // A zero-ARGB (fully transparent) drawable removes the default window background, so only
        // the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is whatever DimensionUtils.dp2px returns for 270, so it does not follow screen
        // size; the height wraps the content.
        params.width = DimensionUtils.dp2px(getContext(), 270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The modified params take effect only once they are written back with setAttributes.
        window.setAttributes(params);
        NBSFragmentSession.fragmentStartEnd(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog");
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvPositive = view.findViewById(R.id.tv_positive);
        TextView tvNegative = view.findViewById(R.id.tv_negative);
        // Arguments come from Builder.create(); if none were set, this is null and the getString
        // calls below throw.
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String content = arguments.getString("content");
        String positive = arguments.getString("positiveStr");
        String negative = arguments.getString("negativeStr");
        // Null or empty values skip setText, so the layout's own text stays; for example, a
        // Builder with no setTitle call leaves tv_title unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(positive)) {
            tvPositive.setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setText(negative);
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener runs before dismiss(), so it sees the dialog still attached; the
                // dialog is dismissed whether or not a listener was given.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same order as the positive button: the optional listener runs first, then
                // dismiss.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the framework's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracingInFragment(CommonDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CommonDialog.class.getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CommonDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CommonDialog.class.getName(), "com.android.uilib.dialog.CommonDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CommonDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Collects text into one Bundle and listeners onto one dialog instance. Each setter returns
     * the Builder for chaining, and a repeated call overwrites the earlier value. Calling create()
     * more than once returns the same instance.
     */
    public static class Builder {
        CommonDialog dialog;
        Bundle bundle;

        public Builder() {
            bundle = new Bundle();
            dialog = new CommonDialog();
        }

        public Builder setTitle(String title) {
            bundle.putString("title", title);
            return this;
        }

        public Builder setContent(String content) {
            bundle.putString("content", content);
            return this;
        }

        public Builder setPositive(String content, View.OnClickListener listener) {
            // The key strings here must match those read in onViewCreated, or the label is
            // silently left at the layout default.
            bundle.putString("positiveStr", content);
            dialog.setPositiveListener(listener);
            return this;
        }

        public Builder setNegative(String content, View.OnClickListener listener) {
            bundle.putString("negativeStr", content);
            dialog.setNegativeListener(listener);
            return this;
        }

        public CommonDialog create() {
            // Arguments are attached only here, and the keys written by the setters are exactly
            // the four that onViewCreated reads.
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Private, so only code inside CommonDialog, including its Builder, can set the listeners.
     */
    private void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    private void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
