/*
 * Popup menu with three text options: clear, small window and a third that only closes the menu.
 * initData inflates the layout and wires the clicks. Clear and small-window clicks are forwarded
 * to the registered listener without closing the popup, while every dismissal goes through the
 * overridden dismiss so the listener also hears onDismiss.
 */
package com.sina.licaishicircle.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;

public class AlivcOptionPop extends PopupWindow {
    private View    popview;
    /**
     * Used only for inflating the layout; a null context leaves the popup without content.
     */
    private Context context;


    public AlivcOptionPop(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    private void initData() {
        if(context!=null){
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(layoutInflater!=null){
                popview = layoutInflater.inflate(R.layout.alivc_option_layout, null);
                TextView clearTv = (TextView) popview.findViewById(R.id.alivc_option_clear);
                TextView smallWindowTv = (TextView) popview.findViewById(R.id.alivc_small_window);
                TextView interruptTv = (TextView) popview.findViewById(R.id.interapt);
                //设置View
                setContentView(popview);

                // The third option just closes the popup; closing runs the overridden dismiss, so
                // onDismiss still reaches the listener.
                interruptTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Each handler brackets its work between the instrumentation enter and
                        // exit calls, then records the click with the analytics helper.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                clearTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Clear does not dismiss; hiding the popup after this action is left to
                        // the listener.
                        if(mAlivcOptionClick!=null) {
                            mAlivcOptionClick.onClearClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                smallWindowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if(mAlivcOptionClick!=null){
                            mAlivcOptionClick.onSmallClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                setOutsideTouchable(true);// 设置PopupWindow可触摸区域外部
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                setBackgroundDrawable(null);
            }
        }
    }


    /**
     * Every call to dismiss, from the third option or elsewhere, notifies the listener after the
     * window has been closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mAlivcOptionClick!=null){
            mAlivcOptionClick.onDismiss();
        }
    }

    /**
     * Null until setListener is called. Each use checks for null, so without a listener the clicks
     * do nothing beyond tracking, and the third option still dismisses.
     */
    private onAlivcOptionClick mAlivcOptionClick;

    public void setListener(onAlivcOptionClick listener) {
        mAlivcOptionClick = listener;
    }

    public interface onAlivcOptionClick {
        void onClearClick();
        void onSmallClick();
        void onDismiss();
    }
}
