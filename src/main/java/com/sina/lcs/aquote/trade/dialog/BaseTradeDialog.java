/*
 * Base for trade dialogs with confirm and cancel buttons: it builds the window and wires both
 * buttons, and leaves the layout, the per-show setup and the request to subclasses. By default the
 * subclass layout is inflated into a shared template; with overrideLayout it replaces the
 * template. Confirm shows a blocking progress dialog and calls sendRequest. Cancel dismisses the
 * dialog and reports false to the listener along with dialogCode.
 */
package com.sina.lcs.aquote.trade.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public abstract class BaseTradeDialog extends Dialog implements View.OnClickListener {

    protected TradeDialogListener tradeDialogListener;
    /**
     * Passed back unchanged to onTradeOk, so one listener can tell several dialogs apart; it stays
     * -1 unless set through the two-argument setter.
     */
    protected int dialogCode = -1;
    protected ProgressDialog progressDialog;

    protected TextView titleView;
    protected TextView leftView;
    protected TextView rightView;
    private boolean overrideLayout = false;

    public BaseTradeDialog(@NonNull Context context) {
        this(context, R.style.quote_trade_dialog);
    }

    public BaseTradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // A host that implements the listener is used by default, and either setter replaces it.
        if (context instanceof TradeDialogListener) {
            tradeDialogListener = (TradeDialogListener) context;
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.quote_committing));
        // The user cannot cancel it; dismiss below closes it together with this dialog.
        progressDialog.setCancelable(false);
    }

    public BaseTradeDialog(@NonNull Context context, boolean overrideLayout) {
        this(context, R.style.quote_trade_dialog);
        // Set after the delegated constructor returns but before onCreate, which first runs when
        // the dialog is shown.
        this.overrideLayout = overrideLayout;
    }

    public void setTradeDialogListener(TradeDialogListener tradeDialogListener) {
        this.tradeDialogListener = tradeDialogListener;
    }

    public void setTradeDialogListener(int dialogCode, TradeDialogListener tradeDialogListener) {
        this.dialogCode = dialogCode;
        this.tradeDialogListener = tradeDialogListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!overrideLayout) {
            setContentView(R.layout.quote_dialog_trade_template);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.rl_container);
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), frameLayout);
        } else {
            setContentView(getLayoutResource());
        }

        // With overrideLayout these ids may be absent from the subclass layout, so the views can
        // be null.
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_confirm);
        leftView = findViewById(R.id.tv_cancel);

        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so onCreate has already built the views; it runs on every show,
        // not just the first.
        initDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks on other views are only passed to the tracking hooks.
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick();

        } else if (v.getId() == R.id.tv_confirm) {
            onConfirmClick();

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onConfirmClick() {
        // The listener is not called here; what follows sendRequest is up to the subclass.
        progressDialog.show();
        sendRequest();
    }

    public void onCancelClick() {
        dismiss();
        if (tradeDialogListener != null) {
            // Reports the cancel with false as the second argument.
            tradeDialogListener.onTradeOk(dialogCode,false);
        }
    }

    protected abstract int getLayoutResource();

    protected abstract void initDialog();

    protected abstract void sendRequest();

    public interface TradeDialogListener {
        void onTradeOk(int internalCode,boolean liveBroadcast);
    }
}
