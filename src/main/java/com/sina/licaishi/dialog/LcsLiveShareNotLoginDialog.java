/*
 * Shows a centred, title-less dialog for a user who isn't logged in, with a points figure, a login
 * action and a close icon. onCreate sets a transparent window background and requests no title
 * before super.onCreate, because window features must be requested before content is added.
 * setInteger fills in the points text and registers the login callback. If it is called before
 * onCreate, the text view is still null, so only the callback is stored. Login forwards to the
 * callback without dismissing; the close icon dismisses.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class LcsLiveShareNotLoginDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private TextView mToLoginTv;
    private TextView mIntegerTv;
    private ImageView mClose;
    /**
     * Set only through setInteger; passing null there keeps whatever callback was stored before.
     */
    private LcsShareGoLoginCallBack callBack;

    public interface LcsShareGoLoginCallBack{
        void goLogin();
    }

    /**
     * Each constructor keeps the context for inflating the layout in onCreate.
     */
    public LcsLiveShareNotLoginDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsLiveShareNotLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected LcsLiveShareNotLoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate and setContentView; requestWindowFeature
        // fails once content has been added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_live_share_not_login_layout,null);
        setContentView(mContentView);
        mIntegerTv = mContentView.findViewById(R.id.lcs_live_share_coins);
        mToLoginTv = mContentView.findViewById(R.id.to_login);
        mClose = mContentView.findViewById(R.id.lcs_dialog_stock_close);

        mToLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The login click doesn't dismiss, so the dialog stays up until something calls
                // dismiss or the user taps close.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callBack != null){
                    callBack.goLogin();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The centre gravity is applied by writing the modified attributes back with
        // setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * For example, setInteger(20, cb) shows "获得 +20积分" and stores cb, provided onCreate has
     * already found the text view.
     */
    public void setInteger(int integer,LcsShareGoLoginCallBack callBack){
        if (mIntegerTv != null){
            mIntegerTv.setText("获得 +" + integer + "积分");
        }
        // A null callback is ignored rather than clearing an earlier one.
        if (callBack != null){
            this.callBack = callBack;
        }
    }
}
