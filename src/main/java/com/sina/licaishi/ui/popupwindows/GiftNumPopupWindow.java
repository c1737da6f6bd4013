/*
 * A gift-count picker popup offering fixed counts of 1, 10, 66, 88 or 99, or a custom amount. Taps
 * on all six rows go to onClick, which stores the choice in selected and closes the popup; the
 * caller then reads getSelected(), where CUSTOM marks the custom row.
 */
package com.sina.licaishi.ui.popupwindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

/**
 * Description :  送礼数量选择
 */
@NBSInstrumented
public class GiftNumPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Returned by getSelected() when the custom row was tapped; being negative, it cannot clash
     * with a real count.
     */
    public static final int CUSTOM = -1;
    /**
     * Starts at 1, so getSelected() returns 1 if the popup closes without a tap, such as a touch
     * outside; a later show keeps the last choice.
     */
    private int selected = 1;

    public GiftNumPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popUpView = inflater.inflate(R.layout.popup_window_gift_num, null, false);
        TextView tv_custom = popUpView.findViewById(R.id.tv_custom);
        RelativeLayout tv_99 = popUpView.findViewById(R.id.tv_99);
        RelativeLayout tv_88 = popUpView.findViewById(R.id.tv_88);
        RelativeLayout tv_66 = popUpView.findViewById(R.id.tv_66);
        RelativeLayout tv_10 = popUpView.findViewById(R.id.tv_10);
        RelativeLayout tv_1 = popUpView.findViewById(R.id.tv_1);
        tv_custom.setOnClickListener(this);
        tv_99.setOnClickListener(this);
        tv_88.setOnClickListener(this);
        tv_66.setOnClickListener(this);
        tv_10.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        float density = popUpView.getResources().getDisplayMetrics().density;
        setContentView(popUpView);
        // The sizes are in dp, scaled by density and truncated: at density 3 the popup is 339 by
        // 735 px.
        setWidth((int) (113 * density));
        setHeight((int) (245 * density));
        // Setting a background drawable together with outside touchability lets a tap outside the
        // popup dismiss it.
        setBackgroundDrawable(popUpView.getResources().getDrawable(R.drawable.bg_gift_num_pop));
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_99:
                selected = 99;
                break;
            case R.id.tv_88:
                selected = 88;
                break;
            case R.id.tv_66:
                selected = 66;
                break;
            case R.id.tv_10:
                selected = 10;
                break;
            case R.id.tv_1:
                selected = 1;
                break;
            case R.id.tv_custom:
                selected = CUSTOM;
                break;
        }
        // Every handled tap closes the popup after selected is updated, so code run on dismissal
        // sees the new value.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public int getSelected() {
        return selected;
    }
}
