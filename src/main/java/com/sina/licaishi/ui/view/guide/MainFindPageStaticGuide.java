/*
 * Shows a full-screen translucent dialog built from a fixed layout as the second guide page. A tap
 * anywhere on it, or the back key, dismisses it, clears the dialog reference and notifies the
 * listener. show() builds a fresh dialog each time it is called.
 */
package com.sina.licaishi.ui.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class MainFindPageStaticGuide {
    // 父Activity引用
    private Activity activity;
    private Dialog guideDialog;

    private PageGuideListener pageGuideListener;

    public MainFindPageStaticGuide(Activity activity, PageGuideListener pageGuideListener) {
        this.activity = activity;
        this.pageGuideListener = pageGuideListener;
    }

    public void show() {
        // 显示静态指引页
        guideDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(activity).inflate(R.layout.lay_new_main_find_guideview, null);

        // Back does not cancel the dialog by itself; the key listener below handles it so the
        // listener is also notified.
        guideDialog.setCancelable(false);
        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 响应 back 按键事件
                if (event != null  && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if (guideDialog != null) {
                        guideDialog.dismiss();
                        // Clearing the reference means a second event skips the dismiss, but the
                        // listener is still called again.
                        guideDialog = null;
                    }

                    if (pageGuideListener != null){
                        pageGuideListener.onGuidePageFinish();
                    }
                }

                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (guideDialog != null) {
                    guideDialog.dismiss();
                    guideDialog = null;
                }

                if (pageGuideListener != null){
                    pageGuideListener.onGuidePageFinish();
                }

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setContentView(view);

        guideDialog.show();
    }

    public interface PageGuideListener{
        void onGuidePageFinish();
    }
}
