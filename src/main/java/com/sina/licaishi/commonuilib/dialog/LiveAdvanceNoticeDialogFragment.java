/*
 * Full-screen dialog fragment that shows two caller-supplied text lines, a subscribe button and a
 * close icon. Callers put CharSequence values under KEY_LINE1 and KEY_LINE2 in the arguments and
 * may register a DialogFragmentListener with setDialogFragmentListener. The close icon notifies
 * the listener and then dismisses, while subscribe only notifies and leaves the dialog open. Each
 * lifecycle override wraps its super call in instrumentation begin and end calls.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.os.Bundle;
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
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

@NBSInstrumented
public class LiveAdvanceNoticeDialogFragment extends AppCompatDialogFragment {


    /**
     * Argument keys read with getCharSequence in onViewCreated, so their values may be styled
     * text.
     */
    public static final String KEY_LINE1 = "key_line1";
    public static final String KEY_LINE2 = "key_line2";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(LiveAdvanceNoticeDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, for
        // full_dialog_fragment_style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_dialog_fragment_style);
        NBSFragmentSession.fragmentOnCreateEnd(LiveAdvanceNoticeDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment", container);
        View view = inflater.inflate(R.layout.dialog_fragment_live_advance_notice, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        super.onStart();
        // getDialog() can be null, for example when the fragment is not shown as a dialog; both
        // early returns still call fragmentStartEnd, so every started trace is ended.
        Dialog dialog = getDialog();
        if (dialog == null) {
            NBSFragmentSession.fragmentStartEnd(LiveAdvanceNoticeDialogFragment.class.getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            NBSFragmentSession.fragmentStartEnd(LiveAdvanceNoticeDialogFragment.class.getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
            return;
        }
        // The size is set after super.onStart(), once the dialog window exists, so the window
        // fills the screen in both directions.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        NBSFragmentSession.fragmentStartEnd(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvSubscribe = view.findViewById(R.id.tv_subscribe);
        TextView tvLine1 = view.findViewById(R.id.tv_line1);
        TextView tvLine2 = view.findViewById(R.id.tv_line2);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);

        Bundle arguments = getArguments();
        // Without arguments, both lines keep whatever text the layout defines.
        if (arguments != null) {
            tvLine1.setText(arguments.getCharSequence(KEY_LINE1));
            tvLine2.setText(arguments.getCharSequence(KEY_LINE2));
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is optional; with none set, the close icon still dismisses.
                if (dialogFragmentListener != null) {
                    dialogFragmentListener.onClickCancel();
                }
                // dismissAllowingStateLoss avoids an IllegalStateException if the click arrives
                // after the host's state has been saved.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Subscribe does not dismiss, so the listener decides whether and when the dialog
                // closes.
                if (dialogFragmentListener != null) {
                    dialogFragmentListener.onSubscribe();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface DialogFragmentListener {

        void onClickCancel();

        void onSubscribe();
    }

    /**
     * A plain field that is not saved in the bundle, so after the fragment is recreated it stays
     * null until setDialogFragmentListener is called again.
     */
    private DialogFragmentListener dialogFragmentListener;

    public void setDialogFragmentListener(DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    @Override
    public void onPause() {
        // The pause is recorded before super.onPause(), passing whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(LiveAdvanceNoticeDialogFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LiveAdvanceNoticeDialogFragment.class.getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is recorded before the super call, matching the other lifecycle
        // hooks.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LiveAdvanceNoticeDialogFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
