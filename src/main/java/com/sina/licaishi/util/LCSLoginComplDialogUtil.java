/*
 * Shows a disclaimer dialog and keeps the user in it until they agree. Agreeing reports a click
 * event and notifies the listener. Disagreeing reports an event and opens a notice that cannot be
 * cancelled. The notice's only button reports, closes it and shows the disclaimer again.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.dialog.LcsComplDialog;

public class LCSLoginComplDialogUtil {

    /**
     * Static, so one listener is shared by every dialog shown: the context that showed the last
     * one, when that context is a listener (the login screens are). It is null-checked before use.
     */
    private static LcsLoginComplDialogListner listner;


    public interface LcsLoginComplDialogListner {
        void lcsLoginClickSucc();
    }


    private static void showDialog(final Context context) {
        // Assigned on every call, so a context that is not a listener clears the one kept from an
        // earlier dialog.
        listner = context instanceof LcsLoginComplDialogListner ? (LcsLoginComplDialogListner) context : null;
        new LcsComplDialog(context).show(new LcsComplDialog.lcsComplDialogClickListner() {
            @Override
            public void onPositiveClick() {
                // Both buttons report the same event name, and only the value tells agree and
                // disagree apart.
                ReportEvent event = new ClickEvent();
                event.setName("免责声明弹窗");
                event.setValue("我已阅读并同意");
                EventReporter.report(event);
                if(listner != null){
                    listner.lcsLoginClickSucc();
                }
            }

            @Override
            public void onNegetiveClick() {
                ReportEvent event = new ClickEvent();
                event.setName("免责声明弹窗");
                event.setValue("不同意");
                EventReporter.report(event);
                showLCSLoginNotAllowDialog(context);
            }
        });
    }

    private static void showLCSLoginNotAllowDialog(final Context context){

        View view = View.inflate(context, R.layout.common_tip_notitle_dialog_layout, null);
        TextView ti = (TextView) view.findViewById(com.nortevio.chart.R.id.tv_content);
        TextView confirm = (TextView) view.findViewById(R.id.tv_know);
        ti.setText("不同意将无法使用我们的产品");
        // LinkMovementMethod makes any link spans in the message text clickable.
        ti.setMovementMethod(LinkMovementMethod.getInstance());
        confirm.setText("我知道了");

        // Turning off both outside-touch and back-key cancelling leaves the confirm button as the
        // only way to close the notice.
        final MaterialDialog materialDialog = new MaterialDialog(context).setView(view).setCanceledOnTouchOutside(false).setCancleable(false);
        materialDialog.show();


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body for the click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setName("免责声明确认弹窗_我知道了");
                EventReporter.report(event);
                materialDialog.dismiss();
                // Opening the disclaimer again after closing the notice is what makes the loop
                // last until the user agrees.
                showDialog(context);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
