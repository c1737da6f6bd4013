/*
 * Shows a centred, untitled dialog with a transparent background, built from the float window
 * permission layout, with negative, positive and close buttons. Clicks are passed to an optional
 * LcsLivePermissionListener, and the close icon reports the same negative callback as the negative
 * button. The message text is replaced only when a non-empty title string was passed to the
 * constructor.
 */
package com.sina.licaishi_discover.sections.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi_discover.R;

public class FloatWindowPermissionDialog extends Dialog {

    /**
     * Kept so onCreate can inflate the layout with the constructor's context.
     */
    private Context mContext;
    private View mContentView;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private ImageView mCloseIV;
    private FloatWindowPermissionDialog.LcsLivePermissionListener listener;
    /**
     * Set only by the two-argument constructor that takes a title, and null for the others.
     */
    private String mTitle;

    protected FloatWindowPermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public FloatWindowPermissionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public FloatWindowPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public FloatWindowPermissionDialog(@NonNull Context context,String title) {
        super(context);
        mContext = context;
        mTitle = title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before setContentView, since Android requires a window feature to
        // be requested before any content is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));//设置dialog背景为透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.float_window_permission_dialog_layout, null);
        setContentView(mContentView);
        mNegativeTv = mContentView.findViewById(R.id.tv_negative);
        mPositiveTv = mContentView.findViewById(R.id.tv_positive);
        mCloseIV = mContentView.findViewById(R.id.lcs_dialog_stock_close);


        // Searches the content view set just above, so this lookup must stay after setContentView.
        TextView mTitleTV = findViewById(R.id.live_permission_mid_content);
        // A null or empty title keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(mTitle)){
            mTitleTV.setText(mTitle);
        }

        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, each button click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onNegetiveClick();
                }
            }
        });
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });

        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as a negative choice, so a listener cannot tell the close icon
                // from the negative button.
                if (listener != null) {
                    listener.onNegetiveClick();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//设置弹出框居中

        dialogWindow.setAttributes(lp);
    }

    /**
     * Can be called before or after show, since each click reads the field when it happens.
     */
    public void setListener(LcsLivePermissionListener listener) {
        this.listener = listener;
    }

    public interface LcsLivePermissionListener {

        void onNegetiveClick();

        void onPositiveClick();
    }
}
