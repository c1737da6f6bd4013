/*
 * Shows a centred, title-less dialog with a submit button and a close icon. The submit button
 * reports a click event, opens SearchHomeActivity with an init_search_type extra, and dismisses.
 * The close icon reports a click event with the same event name but different content, then
 * dismisses. onCreate sets a transparent window background and requests no title before
 * super.onCreate, because window features must be set before content.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;

public class LcsStockDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private TextView mSubmitTv;
    private ImageView mStockDialogImageView;

    /**
     * Each constructor keeps the context, which is used for inflation and for starting the
     * activity.
     */
    public LcsStockDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsStockDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected LcsStockDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must run before super.onCreate and setContentView; requesting a window feature
        // after content is added throws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_stock_dialog_layout, null);
        setContentView(mContentView);
        mSubmitTv = mContentView.findViewById(R.id.lcs_dialog_add_stock_tv);
        mStockDialogImageView = mContentView.findViewById(R.id.lcs_dialog_stock_close);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centre gravity takes effect through the setAttributes call that follows.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent in = new Intent(mContext, SearchHomeActivity.class);
                // The extra key and its value are plain strings that the receiving activity has to
                // match exactly.
                in.putExtra("init_search_type", "STOCK");
                ReportEvent event = new ClickEvent();
                event.setEventName("自选tab_自选早8点_加自选弹窗");
                event.setContent("加自选");
                // The event is reported before the activity starts and the dialog closes, so the
                // click is recorded first.
                EventReporter.report(event);
                mContext.startActivity(in);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mStockDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Uses the same event name as the submit button; only the content value
                // distinguishes the two clicks in reports.
                ReportEvent event = new ClickEvent();
                event.setEventName("自选tab_自选早8点_加自选弹窗");
                event.setContent("关闭");
                EventReporter.report(event);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
