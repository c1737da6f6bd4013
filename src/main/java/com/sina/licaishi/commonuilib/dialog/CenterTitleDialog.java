package com.sina.licaishi.commonuilib.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * A centred dialog with a title, an optional message and two buttons. A button closes the dialog
 * and then tells the listener.
 */
public class CenterTitleDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String title;
    private final String content;
    private TextView sure;
    private TextView cancel;
    private OnCenterTitleItemCliclListener listener;

    public CenterTitleDialog(@NonNull Context context, String title) {
        this(context, null, title);
    }

    public CenterTitleDialog(@NonNull Context context, String content, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout_title);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 7;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView message = findViewById(R.id.dialog_text);
        if (TextUtils.isEmpty(content)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(content);
        }
        sure = findViewById(R.id.dialog_sure);
        cancel = findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
    }

    /** Fades the host activity to half its brightness (true) or back (false) over 400 ms. */
    public void setWindowAlpa(boolean alpa) {
        fadeActivity(context, alpa);
    }

    static void fadeActivity(Context context, boolean dim) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        ValueAnimator animator = dim ? ValueAnimator.ofFloat(1f, 0.5f) : ValueAnimator.ofFloat(0.5f, 1f);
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

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleDialog dialog, View v);

        void cancel(CenterTitleDialog dialog, View v);
    }
}
