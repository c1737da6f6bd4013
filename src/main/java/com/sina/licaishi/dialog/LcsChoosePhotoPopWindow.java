/*
 * Shows a dialog pinned to the bottom of the screen with three options: take a photo, pick one
 * from the album, or cancel. The first two are passed on to the callback given at construction.
 * The constructor only stores the context and callback. The layout is inflated and the listeners
 * are wired in init, which onCreate calls, so the views exist only once the dialog is first
 * created. Each option calls its callback method when a callback is set and then dismisses, so the
 * callback runs while the dialog is still showing; cancel only dismisses.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class LcsChoosePhotoPopWindow extends Dialog {
    private View view;
    private Context context;

    /**
     * Implemented by the caller: the camera row calls TakePhoto and the album row calls
     * choosePhotoFromAlbum; cancel calls neither.
     */
    public interface LcsChoosePhotoPopWindowCallBack{
        void TakePhoto();
        void choosePhotoFromAlbum();
    }

    /**
     * May be null, in which case both option rows only dismiss the dialog.
     */
    private LcsChoosePhotoPopWindowCallBack callBack;

    public LcsChoosePhotoPopWindow(Context context,LcsChoosePhotoPopWindowCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * If the context is null or the inflater service is unavailable, nothing is inflated and the
     * dialog is left with no content view and no listeners.
     */
    private void init(){
        if (null != context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (null != inflater) {
                // Inflated with a null parent, so the root view's layout params come from the
                // dialog window, not from a container.
                view = inflater.inflate(R.layout.lcs_choose_photo_dialog_layout, null);
                setContentView(view);
                TextView takePhotoTv = (TextView)view.findViewById(R.id.lcs_take_photo_tv);
                TextView choosePhotoTv = (TextView) view.findViewById(R.id.lcs_choose_photo_tv);
                TextView cancelTv = (TextView) view.findViewById(R.id.lcs_cancle_tv);

                takePhotoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The callback is called before dismiss, so code in it still runs while
                        // the dialog is on screen.
                        if (callBack != null){
                            callBack.TakePhoto();
                        }
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                choosePhotoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Same order as the camera row: the callback first, then dismiss.
                        if (callBack != null){
                            callBack.choosePhotoFromAlbum();
                        }
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Cancel only closes the dialog; the caller gets no notification through
                        // the callback interface.
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The window is set up after setContentView: bottom gravity pins the dialog to the
                // lower edge, and the transparent background means only the inflated layout draws.
                Window window = getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog calls onCreate once, on first show or create, so init and its listener wiring run
        // once even if the dialog is shown again.
        init();
    }
}
