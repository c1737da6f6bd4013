/*
 * Shows a centred confirmation dialog that can't be cancelled, with a positive and a negative
 * button whose clicks go to a listener passed to show. onCreate inflates the layout, finds both
 * buttons, centres the window and turns off both back-press and outside-touch cancelling, so the
 * user can leave only through the buttons. show(listener) displays the dialog first and stores the
 * listener afterwards. The click handlers read the field at click time, so the listener from the
 * latest call is the one notified. Each button notifies the listener when one is set and then
 * dismisses.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class LcsComplDialog extends Dialog {

    private View mContentView;
    private Context mContext;
    private TextView mPositiveBtn, mNegetiveBtn;
    /**
     * Null until show(listener) sets it; if it is still null when a button is clicked, the click
     * only dismisses.
     */
    private lcsComplDialogClickListner mCLickListner;

    public interface lcsComplDialogClickListner{
        void onPositiveClick();
        void onNegetiveClick();
    }

    /**
     * Each constructor keeps the context because onCreate inflates the layout with it.
     */
    public LcsComplDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsComplDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public LcsComplDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_compl_dialog_layout,null);
        setContentView(mContentView);
        mPositiveBtn = mContentView.findViewById(R.id.lcs_compl_positive_negetive);
        mNegetiveBtn = mContentView.findViewById(R.id.lcs_compl_dialog_negetive);

        // The centre gravity takes effect only because the changed attributes are written back
        // through setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // With both flags off, the back key and outside touches do nothing, so a button press is
        // the only way out for the user.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCLickListner != null) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    mCLickListner.onPositiveClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mNegetiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCLickListner != null) {
                    mCLickListner.onNegetiveClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * On first use super.show runs onCreate before the listener is stored; a later call with
     * another listener replaces the earlier one.
     */
    public void show(lcsComplDialogClickListner listner) {
        super.show();
        mCLickListner = listner;
    }
}
