/*
 * Shows a modal alert with a jump text and a close icon, and reports taps to a ClickListener as
 * the strings "CLOSE" or "H5". The caller supplies the listener through setmListener. The
 * lifecycle overrides only wrap the superclass calls with tracing and tracking hooks.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public class GKPMainFragment extends DialogFragment {

    public NBSTraceUnit _nbs_trace;
    private TextView tvMainKJump;
    private ImageView imgMainKJumpClose;
    private ClickListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment", container);

        // The title feature is requested before the view is attached, and the window gets a
        // transparent background so only the inflated layout's own drawing is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Inflated with a null root, so the layout_ attributes on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_gkp_main_alert, null);
        // Touches outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        tvMainKJump = view.findViewById(R.id.tv_main_k_jump);
        imgMainKJumpClose = view.findViewById(R.id.img_main_alert_close);

        // Close always dismisses, and it reports "CLOSE" first when a listener is set; the
        // analytics click is recorded after the handler's own work.
        imgMainKJumpClose.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick("CLOSE");
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Here dismiss sits inside the null check, so with no listener a tap on the jump text
        // leaves the dialog open.
        tvMainKJump.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick("H5");
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        return view;
    }

    /**
     * Receives the tapped action as one of the two strings passed by the click handlers above.
     */
    public interface ClickListener {
        void onClick(String value);
    }

    /**
     * Held only in a field; set it before the dialog is shown so that taps are reported.
     */
    public void setmListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(GKPMainFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GKPMainFragment.class.getName());
    }

    /**
     * Each SensorsDataInstrumented override forwards its lifecycle change to the tracking helper
     * after the superclass call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GKPMainFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GKPMainFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GKPMainFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
