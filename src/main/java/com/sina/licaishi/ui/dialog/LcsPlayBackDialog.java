/*
 * Shows one dialog in two modes: playback, where the content area and the icon are visible, or
 * back-to-live, where only the text view is visible. The mode sits in the static LCS_TYPE, which
 * showPlayBack and showBackToLiveDialog set before calling show(). show() applies the matching
 * visibility after the window is shown. Since the field is static, every instance shares the mode,
 * and a plain show() uses whichever mode was set last, with playback as the starting value.
 */
package com.sina.licaishi.ui.dialog;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi.R;

public class LcsPlayBackDialog extends Dialog {
    private Context mContext;
    private View mContentView;
    private TextView mBackRl;
    private ImageView mIcon;
    private RelativeLayout mContentRl;
    private static final int LCS_TO_PLAY_BACK = 1;
    private static final int LCS_TO_LIVE= 2;
    /**
     * Static, so it is shared by every instance of this dialog.
     */
    private static int LCS_TYPE = LCS_TO_PLAY_BACK;

    public LcsPlayBackDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LcsPlayBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected LcsPlayBackDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent background and the no-title feature are set before the content, because
        // requestWindowFeature must run before setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the dialog window supplies the layout.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_playback_dialog_bg, null);
        setContentView(mContentView);
        mContentRl = (RelativeLayout) mContentView.findViewById(R.id.lcs_play_back_dialog_content_bg);
        mIcon = (ImageView) mContentView.findViewById(R.id.lcs_play_back_dialog_icon);
        mBackRl = (TextView) mContentView.findViewById(R.id.lcs_play_back_to_live);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
    }

    @Override
    public void show() {
        // super.show() runs first because Dialog.show() calls onCreate on the first show, so the
        // views found there exist before their visibility is set.
        super.show();
        if (LCS_TYPE == LCS_TO_PLAY_BACK) {
            mContentRl.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            mBackRl.setVisibility(View.GONE);
        } else {
            mContentRl.setVisibility(View.GONE);
            mIcon.setVisibility(View.GONE);
            mBackRl.setVisibility(View.VISIBLE);
        }
    }

    public void showBackToLiveDialog(){
        LCS_TYPE = LCS_TO_LIVE;
        this.show();
    }
    public void showPlayBack() {
        LCS_TYPE = LCS_TO_PLAY_BACK;
        this.show();
    }
}
