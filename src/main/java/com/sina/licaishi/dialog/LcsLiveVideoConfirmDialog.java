/*
 * Shows a centred confirmation dialog with a round avatar, a title, a body text and two buttons,
 * all supplied through the seven-argument constructor. The constructor only stores these values.
 * onCreate inflates the layout, loads the avatar with Glide, fills in the texts and wires the
 * buttons. Each button notifies the callback when one was given and then dismisses. Outside
 * touches don't close it, but the back key still can, since cancelable is never turned off here.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.uilib.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class LcsLiveVideoConfirmDialog extends Dialog {
    private View mContentView;
    private CircleImageView mCircleImageView;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private Context mContext;
    /**
     * All null when one of the first three constructors is used, so the dialog then shows empty
     * texts and gets no image.
     */
    private String image,title,content,positiveText,negetiveText;
    /**
     * Set only by the seven-argument constructor; with any other constructor both buttons just
     * dismiss.
     */
    private LcsLiveVideoClickCallBack lcsLiveVideoClickCallBack;


    public interface LcsLiveVideoClickCallBack{
        void onPositiveClick();
        void onNegetiveClick();
    }

    /**
     * Each constructor keeps the context, which is used for inflation and for Glide in onCreate.
     */
    public LcsLiveVideoConfirmDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsLiveVideoConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected LcsLiveVideoConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext =context;
    }

    /**
     * Stores the arguments unchecked; null texts are replaced with empty strings later, in
     * onCreate.
     */
    public LcsLiveVideoConfirmDialog(@NonNull Context context,String image,String title,String content,String positivText,String negativeText,final LcsLiveVideoClickCallBack callBack){
        super(context);
        mContext =context;
        this.image = image;
        this.title = title;
        this.content = content;
        this.positiveText = positivText;
        this.negetiveText = negativeText;
        this.lcsLiveVideoClickCallBack =callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background and no-title request must come before super.onCreate and
        // setContentView, because window features can't be requested after content is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_live_video_confirm_dialog, null);
        setContentView(mContentView);
        mTitleTv = mContentView.findViewById(R.id.lcs_live_confirm_title);
        mContentTv = mContentView.findViewById(R.id.lcs_live_confirm_content_tv);
        mPositiveTv = mContentView.findViewById(R.id.lcs_live_confirm_positive_tv);
        mNegativeTv = mContentView.findViewById(R.id.lcs_live_confirm_negitive_tv);
        mCircleImageView =(CircleImageView)mContentView.findViewById(R.id.lcs_live_confirm_cl_head);
        // Glide loads asynchronously, so the avatar can appear after the dialog is already
        // showing.
        Glide.with(mContext).load(image).into(mCircleImageView);
        // Each null text is replaced with an empty string, so a missing value leaves that view
        // blank.
        mTitleTv.setText(title==null?"":title);
        mContentTv.setText(content==null?"":content);
        mPositiveTv.setText(positiveText==null?"":positiveText);
        mNegativeTv.setText(negetiveText==null?"":negetiveText);
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The negative callback runs before dismiss, matching the order used by the
                // positive button.
                if (lcsLiveVideoClickCallBack != null){
                    lcsLiveVideoClickCallBack.onNegetiveClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (lcsLiveVideoClickCallBack != null){
                    lcsLiveVideoClickCallBack.onPositiveClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only outside touches are blocked; a back-key cancel closes the dialog without calling
        // either callback.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The centre gravity is applied through setAttributes on the next line.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }



}
