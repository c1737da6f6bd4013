/*
 * Shows a small centred, dimmed dialog asking the user to turn on system notifications, with a
 * title that falls back to a fixed default when none is given. The two-argument constructor
 * supplies the context and title that onCreateView and onViewCreated read later; the private
 * no-argument constructor leaves both null. onViewCreated binds the title and wires a cancel and a
 * confirm button, each of which reports a click event, calls the app navigator and dismisses. It
 * then sizes the dialog window. The other lifecycle overrides only wrap the superclass calls with
 * tracing and analytics hooks.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.pelrezo.framework.util.ScreenUtil;

@NBSInstrumented
public class NewPushNoticeDialog extends DialogFragment {

    public NBSTraceUnit _nbs_trace;
    private boolean isClickSure = false;
    /**
     * Set only by the two-argument constructor; used both to inflate the layout and to convert the
     * dp sizes of the window.
     */
    private Context mContext;
    /**
     * Kept across view recreations, so the same inflated layout is returned again instead of a new
     * one being inflated.
     */
    private View rootView;
    private String mNoticeTitle;

    private NewPushNoticeDialog(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(NewPushNoticeDialog.class.getName());
        super.onCreate(savedInstanceState);
        // Frameless full-screen style, so size and placement come only from the window attributes
        // set in onViewCreated.
        setStyle(STYLE_NO_FRAME,R.style.Dialog_FullScreen);
        NBSFragmentSession.fragmentOnCreateEnd(NewPushNoticeDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog", container);
        // The first call inflates with the stored context, not the given inflater. Later calls
        // detach the kept view from its old parent first, because a view can belong to only one
        // parent.
        if(rootView==null)
            rootView = LayoutInflater.from(mContext).inflate(R.layout.new_push_notice_layout,null,false);
        else if(rootView.getParent()!=null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_notice_title = view.findViewById(R.id.notic_title);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_sure = view.findViewById(R.id.tv_sure);
        // A null or empty title is replaced with the default text before it is shown.
        if(TextUtils.isEmpty(mNoticeTitle))
            mNoticeTitle = "打开系统通知，热点机会不错过";
        tv_notice_title.setText(mNoticeTitle);
        tv_cancel.setOnClickListener(v -> {
            // Cancel records that the user wants no more reminders, reports the click, then
            // dismisses. dismissAllowingStateLoss avoids an exception if the host has already
            // saved its state.
            QuotationHelper.getInstance().getNavigator().setNoLongerRemindTrue(getActivity());
            new ClickEvent().setEventName("推送提醒_取消").report();
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_sure.setOnClickListener(v -> {
            new ClickEvent().setEventName("推送提醒_开启推送").report();
            // Opens the push settings through the navigator; the dialog closes straight away and
            // does not wait for the user to return.
            QuotationHelper.getInstance().getNavigator().startPushSetting(getActivity());
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Window changes need a live dialog with a window, so this block is skipped when either is
        // missing. Back and taps outside the dialog both close it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if(lp!=null){
                lp.dimAmount = 0.3f;
                lp.gravity = Gravity.CENTER;
                // Fixed size of 260 by 150 dp, converted to pixels with the stored context; the
                // int cast drops any fraction.
                lp.width = (int) ScreenUtil.dp2px(mContext, 260);
                lp.height = (int) ScreenUtil.dp2px(mContext, 150);
            }
            // The attributes must be written back, because edits to the returned params take
            // effect only once they are set on the window.
            window.setAttributes(lp);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public NewPushNoticeDialog(Context context, String noticeTitle) {
        this.mContext = context;
        this.mNoticeTitle = noticeTitle;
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
        // Each lifecycle override calls the tracing agent around super and the analytics helper
        // last; keep that order when adding code.
        NBSFragmentSession.getInstance().fragmentSessionPause(NewPushNoticeDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NewPushNoticeDialog.class.getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NewPushNoticeDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
