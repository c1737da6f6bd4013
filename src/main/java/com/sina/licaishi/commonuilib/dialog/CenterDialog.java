package com.sina.licaishi.commonuilib.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * The frame of the centred dialogs: their style, a layout centred at 5/7 of the screen's width,
 * and the fade of the host activity behind them.
 */
abstract class CenterDialog extends Dialog {

    final Context context;

    CenterDialog(@NonNull Context context) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
    }

    /** Shows the layout centred, 5/7 of the screen wide. */
    void setCenteredContent(int layoutId) {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 7;
        getWindow().setAttributes(params);
    }

    /** Fades the host activity to half its brightness (true) or back (false) over 400 ms. */
    public void setWindowAlpa(boolean alpa) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        ValueAnimator animator = alpa ? ValueAnimator.ofFloat(1f, 0.5f) : ValueAnimator.ofFloat(0.5f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animator.start();
    }
}
