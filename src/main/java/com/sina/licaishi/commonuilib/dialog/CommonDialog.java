/*
 * Shows a centered dialog fragment with an optional title, content, scrolling content, second
 * title, second content, mark and up to four buttons, all configured through a nested Builder. The
 * Builder writes texts and colors into an arguments Bundle and hands click listeners straight to
 * the fragment instance it holds, so create() returns that same instance with the Bundle attached.
 * onViewCreated reads the Bundle, hides each section whose text is empty, and wires every button
 * to call its listener and then dismiss. onStart sizes the window to a fixed 246 dp width with a
 * transparent background. The remaining lifecycle overrides only surround the super calls with
 * performance and analytics tracking.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.R;

@NBSInstrumented

public class CommonDialog extends DialogFragment {
    /**
     * Kept only in fields, not in the arguments, so they exist only on the instance the Builder
     * configured.
     */
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener otherListener;
    private OnClickListener anotherListener;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog;
     * configuration goes through the Builder.
     */
    public CommonDialog() {
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 246 dp at density 3.0 gives 738 + 0.5
     * = 738.5, truncated to 738, and at density 2.75 gives 676.5 + 0.5 = 677.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Private, but still reachable from the nested Builder, which is the caller shown.
     */
    private void setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    private void setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog", container);
        // Inflated without attaching to the container, because the DialogFragment places the
        // returned view into its own dialog.
        View view = inflater.inflate(R.layout.dialog_custom, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog");
        super.onStart();
        // Runs after super.onStart so the dialog window exists. A transparent drawable lets the
        // layout's own background show instead of the theme's window background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));//自定义背景
        DisplayMetrics dm = new DisplayMetrics();//屏幕
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wpl = window.getAttributes();
        wpl.gravity = Gravity.CENTER;
        // Fixed width regardless of screen size, with the height following the content.
        wpl.width = dp2px(getContext(), 246);
        wpl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wpl);
        NBSFragmentSession.fragmentStartEnd(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ScrollView scrollview = view.findViewById(R.id.scrollview);
        TextView tv_scroll_content = view.findViewById(R.id.tv_scroll_content);
        TextView tv_secondtitle = view.findViewById(R.id.tv_secondtitle);
        TextView tv_secondcontent = view.findViewById(R.id.tv_secondcontent);
        TextView tv_mark = view.findViewById(R.id.tv_mark);
        TextView tv_positive = view.findViewById(R.id.tv_positive);
        TextView tv_negative = view.findViewById(R.id.tv_negative);
        TextView tv_other = view.findViewById(R.id.tv_other);
        TextView tv_another = view.findViewById(R.id.tv_another);
        View divider = view.findViewById(R.id.divider);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2 = view.findViewById(R.id.divider2);
        // Arguments must be present, so the dialog is expected to come from Builder.create(). The
        // keys read here must match those written by the Builder setters, including the secont
        // spellings.
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String content = arguments.getString("content");
        String scrollContent = arguments.getString("scrollContent");
        String secondTitle = arguments.getString("secontTitle");
        String secontContent = arguments.getString("secontContent");
        String mark = arguments.getString("mark");
        String positiveStr = arguments.getString("positiveStr");
        String negativeStr = arguments.getString("negativeStr");
        String tV_other = arguments.getString("other");
        String tV_another = arguments.getString("another");
        // -1 marks an unset color, so opaque white, whose int value is -1, cannot be chosen
        // through either color setter.
        int pos_color = arguments.getInt("pos_color", -1);
        int content_color = arguments.getInt("content_color", -1);
        //对dialog的控件进行初始化处理
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // The content color is applied even when the content view is hidden.
        if (content_color != -1) {
            tv_content.setTextColor(content_color);
        }
        if (!TextUtils.isEmpty(scrollContent)) {
            scrollview.setVisibility(View.VISIBLE);
            tv_scroll_content.setText(scrollContent);
        } else {
            scrollview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secondTitle)) {
            tv_secondtitle.setVisibility(View.VISIBLE);
            tv_secondtitle.setText(secondTitle);
        } else {
            tv_secondtitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secontContent)) {
            tv_secondcontent.setVisibility(View.VISIBLE);
            tv_secondcontent.setText(secontContent);
        } else {
            tv_secondcontent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mark)) {
            tv_mark.setVisibility(View.VISIBLE);
            tv_mark.setText(mark);
        } else {
            tv_mark.setVisibility(View.GONE);
        }
        // The positive button is never hidden; without text it keeps the layout's label.
        if (!TextUtils.isEmpty(positiveStr)) {
            tv_positive.setText(positiveStr);
        }
        if (pos_color != -1) {
            tv_positive.setTextColor(pos_color);
        }
        // Each optional button is shown or hidden together with its divider, so the button row has
        // no stray separators.
        if (!TextUtils.isEmpty(negativeStr)) {
            tv_negative.setText(negativeStr);
            tv_negative.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            tv_negative.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tV_other)) {
            tv_other.setText(tV_other);
            tv_other.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else {
            tv_other.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tV_another)) {
            tv_another.setText(tV_another);
            tv_another.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            tv_another.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        // The positive button is always visible, so a positive listener should be set. Each handler
        // calls its listener when one is set (fields are empty after recreation), then dismisses.
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (otherListener != null) {
                    otherListener.onClick(view);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_another.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (anotherListener != null) {
                    anotherListener.onClick(view);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Reports the finished view to the analytics fragment tracker after every button has been
        // wired.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Public, unlike the positive and negative setters. Each click handler reads its field at tap
     * time, so a change takes effect on the next tap.
     */
    public void setAnotherListener(OnClickListener anotherListener) {
        this.anotherListener = anotherListener;
    }

    public void setOtherListener(OnClickListener otherListener) {
        this.otherListener = otherListener;
    }

    /**
     * Each Builder owns one CommonDialog from the moment it is built, so the listener setters
     * configure that instance at once. Calling create() twice returns the same instance.
     */
    public static class Builder {
        Bundle bundle;
        CommonDialog dialog = new CommonDialog();

        public Builder() {
            bundle = new Bundle();
        }

        /**
         * Attaches the collected Bundle; this must happen before the dialog is shown, since the
         * view setup reads these arguments.
         */
        public CommonDialog create() {
            dialog.setArguments(bundle);
            return dialog;
        }

        /**
         * The label is stored under the key read in onViewCreated. A null or empty label hides the
         * button, but the listener is still stored.
         */
        public Builder setAnother(String s, OnClickListener anotherListener) {
            bundle.putString("another", s);
            dialog.setAnotherListener(anotherListener);
            return this;
        }

        public Builder setContent(String s) {
            bundle.putString("content", s);
            return this;
        }

        /**
         * A value of -1 is treated as unset.
         */
        public Builder setContentColor(int color) {
            bundle.putInt("content_color", color);
            return this;
        }

        public Builder setMark(String s) {
            bundle.putString("mark", s);
            return this;
        }

        /**
         * An empty label hides both the negative button and its divider.
         */
        public Builder setNegative(String s, OnClickListener negativeListener) {
            bundle.putString("negativeStr", s);
            dialog.setNegativeListener(negativeListener);
            return this;
        }

        public Builder setOther(String s, OnClickListener otherListener) {
            bundle.putString("other", s);
            dialog.setOtherListener(otherListener);
            return this;
        }

        /**
         * The label only replaces the layout text; the button stays visible even without one.
         */
        public Builder setPositive(String s, OnClickListener positiveListener) {
            bundle.putString("positiveStr", s);
            dialog.setPositiveListener(positiveListener);
            return this;
        }

        public Builder setPositiveColor(int color) {
            bundle.putInt("pos_color", color);
            return this;
        }

        public Builder setScrollContent(String s) {
            bundle.putString("scrollContent", s);
            return this;
        }

        public Builder setSecontContent(String s) {
            bundle.putString("secontContent", s);
            return this;
        }

        public Builder setSecontTitle(String s) {
            bundle.putString("secontTitle", s);
            return this;
        }

        public Builder setTitle(String s) {
            bundle.putString("title", s);
            return this;
        }
    }
    /**
     * Public trace handle for the performance instrumentation.
     */
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CommonDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CommonDialog.class.getName());
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
    	// The pause record includes whether the fragment is visible at that moment.
    	NBSFragmentSession.getInstance().fragmentSessionPause(CommonDialog.class.getName(), this.isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
    	NBSFragmentSession.fragmentSessionResumeBegin(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CommonDialog.class.getName(),"com.sina.licaishi.commonuilib.dialog.CommonDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	// The visibility hint is reported to the performance tracker before the framework call and
    	// to the analytics tracker after it.
    	NBSFragmentSession.setUserVisibleHint(isVisibleToUser,CommonDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
