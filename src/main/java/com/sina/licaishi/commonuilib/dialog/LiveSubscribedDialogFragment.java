/*
 * Shows a full-screen dialog that displays the account string passed under KEY_ACCOUNT and offers
 * two actions. The cancel icon only closes the dialog. The open button reports a click event,
 * hands the account to the registered DialogFragmentListener and then closes. Each of the three
 * show overrides reports a page-visit event before delegating to the framework, and onStart
 * stretches the dialog window once the framework has created it. The remaining lifecycle overrides
 * wrap each framework callback in begin and end calls of a tracing session.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

/**
 * 介绍：直播预约成功弹窗
 */
@NBSInstrumented
public class LiveSubscribedDialogFragment extends AppCompatDialogFragment {
    
    /**
     * Arguments key read in onViewCreated; callers put the account string in the fragment's Bundle
     * under this key before showing.
     */
    public static final String KEY_ACCOUNT = "key_account";
    
    public NBSTraceUnit _nbs_trace;
    
    /**
     * Stays null when there are no arguments or no value under KEY_ACCOUNT, and the open button
     * then passes null to the listener.
     */
    private String account = null;
    
    /**
     * Held only in this field, not in the arguments, so an instance the framework recreates has no
     * listener until one is set again.
     */
    private LiveSubscribedDialogFragment.DialogFragmentListener dialogFragmentListener;
    
    /**
     * Builds a page-visit event with a fixed name and reports it. All three show overrides call
     * it, so a visit is counted when showing is requested, not when the view is built.
     */
    private void reportVisitEvent() {
        ReportEvent event = new PageVisitEvent();
        event.setName("直播预约成功弹窗");
        EventReporter.report(event);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(LiveSubscribedDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the framework builds the Dialog in onCreateDialog, which
        // comes after onCreate.
        setStyle(STYLE_NORMAL, R.style.full_dialog_fragment_style);
        NBSFragmentSession.fragmentOnCreateEnd(LiveSubscribedDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment", container);
        // attachToRoot is false because the DialogFragment attaches the returned view to its own
        // dialog.
        View view = inflater.inflate(R.layout.dialog_fragment_live_subscribed, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
        return view;
    }
    
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
        super.onStart();
        final Dialog dialog = getDialog();
        // Each early return still ends the start span, so every tracing begin stays paired with an
        // end.
        if (dialog == null) {
            NBSFragmentSession.fragmentStartEnd(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            NBSFragmentSession.fragmentStartEnd(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
            return;
        }
        // This runs after super.onStart, when the dialog and its window exist. Setting both
        // dimensions to MATCH_PARENT makes the dialog cover the screen instead of wrapping its
        // content.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_wx_account = view.findViewById(R.id.tv_wx_account);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView tv_open_wx = view.findViewById(R.id.tv_open_wx);
        
        // The account is read again on every view creation, so the value comes back from the
        // arguments after the fragment is recreated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            account = arguments.getString(KEY_ACCOUNT);
        }
        // A null or empty account leaves the layout's own text in the view.
        if (!TextUtils.isEmpty(account)) {
            tv_wx_account.setText(account);
        }
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // dismissAllowingStateLoss lets a tap that arrives after the host saved its state
                // close the dialog without the exception a plain dismiss would throw.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        tv_open_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setName("直播预约成功弹窗_去微信");
                EventReporter.report(event);
    
                // The click event is reported before the listener runs. With no listener set, the
                // tap still reports and closes.
                if (dialogFragmentListener != null) {
                    dialogFragmentListener.onOpenWX(account);
                }
                // Dismissing after the callback means the listener runs while the fragment is
                // still attached.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    
    /**
     * Set this before the user can tap the open button; the callback is the only route by which
     * the account reaches the caller.
     */
    public void setDialogFragmentListener(LiveSubscribedDialogFragment.DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }
    
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        reportVisitEvent();
        return super.show(transaction, tag);
    }
    
    @Override
    public void showNow(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        reportVisitEvent();
        super.showNow(fragmentManager, tag);
    }
    
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        reportVisitEvent();
        super.show(fragmentManager, tag);
    }
    
    /**
     * 介绍：回调
     */
    public interface DialogFragmentListener {
        /**
         * Receives the account read from the arguments, which may be null.
         */
        void onOpenWX(String account);
    }
    
	@Override
	public void onPause() {
			// Passes the current visibility to the pause tracing call before the framework pause
			// runs.
			NBSFragmentSession.getInstance().fragmentSessionPause(LiveSubscribedDialogFragment.class.getName(), this.isVisible());
			super.onPause();
	}
	
	@Override
	public void onResume() {
		  NBSFragmentSession.fragmentSessionResumeBegin(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
		  super.onResume();
		  NBSFragmentSession.fragmentSessionResumeEnd(LiveSubscribedDialogFragment.class.getName(), "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
	}
	
    /**
     * Visibility changes go to tracing before the superclass records the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //标记Fragment可见性发生变化
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LiveSubscribedDialogFragment.class.getName());
    	super.setUserVisibleHint(isVisibleToUser);
    }

}
