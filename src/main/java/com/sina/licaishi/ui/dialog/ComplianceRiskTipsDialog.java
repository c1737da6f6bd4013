/*
 * Shows a cancelable risk-tip dialog for one adviser, given by pUid and pName. Tapping accept adds
 * the uid to a comma-separated preference string under SP_COMPLIANCE_RISE_TIPS if it is not
 * already there, reports a click event and closes the dialog. onStart sizes the window to 270dp
 * wide with wrapped height, centers it and dims the background to 0.5 each time the dialog starts.
 */
package com.sina.licaishi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.pelrezo.framework.network.util.PreferenceUtils;
import com.pelrezo.framework.util.ScreenUtil;

/**
 * 合规风险提示弹窗
 */
public class ComplianceRiskTipsDialog extends Dialog {

    /**
     * Public preference key whose value is the comma-separated list of uids.
     */
    public static final String SP_COMPLIANCE_RISE_TIPS = "sp_compliance_rise_tips";
    private String pUid;
    private String pName;

    public ComplianceRiskTipsDialog(@NonNull Context context, String pUid, String pName) {
        super(context);
        this.pUid = pUid;
        this.pName = pName;
        // The content is built in the constructor, so it is in place before the first show().
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_compliance_rise_tips, null);
        view.findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the preferences or from reporting is caught so that dismiss
                // below still runs.
                try {
                    // 记录已确认过提示的 uid，逗号分隔
                    String ppUids = (String) PreferenceUtils.get(SP_COMPLIANCE_RISE_TIPS, "");
                    boolean exists = false;
                    // Each token is compared exactly to the uid, so a uid is matched only as a
                    // whole entry, never as part of another.
                    for (String uid : ppUids.split(",")) {
                        if (TextUtils.equals(uid, pUid)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        // Appends a comma and then the uid; e.g. a stored "x" with uid "y" becomes
                        // "x,y".
                        PreferenceUtils.put(SP_COMPLIANCE_RISE_TIPS, new StringBuffer(ppUids).append(",").append(pUid).toString());
                    }
                    //上报
                    ReportEvent reportEvent = new ClickEvent();
                    reportEvent.setEventName("理财师主页_非投顾风险弹窗");
                    reportEvent.setPlannerUid(pUid);
                    reportEvent.setPlannerName(pName);
                    reportEvent.report();
                } catch (Exception e) {
                }
                // Called outside the try, so the dialog closes even when saving or reporting
                // fails.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 270dp is converted to pixels for the current screen density.
        layoutParams.width = (int) ScreenUtil.dpToPx(getContext(), 270.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }


}
