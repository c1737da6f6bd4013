/*
 * Builds a loading dialog through the nested Builder. Callers set an optional message and the two
 * cancel flags, then create() inflates the loading layout into a dialog using the MyDialogStyle
 * theme. By default the dialog can be closed neither by the back key nor by an outside touch. The
 * dialog class adds nothing to Dialog beyond its constructors.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi.R;

/**
 * 自定义加载弹层
 */
public class LcsLoadingDialog extends Dialog {
    public LcsLoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LcsLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LcsLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * The setters only record values; nothing is built until create() is called.
     */
    public static class Builder {
        private Context context;
        private String message;
        /**
         * Both flags default to false, so a dialog made without the setters can be closed only
         * from code.
         */
        private boolean isCancelable = false;  //back
        private boolean isCancelOutside = false;  //touch outside

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a fresh view and returns a new dialog, so one builder can produce
         * several dialogs.
         */
        public LcsLoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.dialog_lcsloading, null);
            LcsLoadingDialog dialog = new LcsLoadingDialog(context, R.style.MyDialogStyle);
            // The message view id comes from com.nortevio.chart.R. dialog_lcsloading must contain a
            // view with that id, or tvMsg is null.
            TextView tvMsg = (TextView) view.findViewById(com.nortevio.chart.R.id.tv_content);
            // A null or empty message hides the text view with GONE, so setMessage("") gives the
            // same result as never calling setMessage.
            if(!TextUtils.isEmpty(message)) {
                tvMsg.setText(message);
            } else {
                tvMsg.setVisibility(View.GONE);
            }

            dialog.setContentView(view);
            // The builder's flags are applied to the dialog directly here, after the content view
            // has been set.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }

        /**
         * Each setter returns the builder so that calls can be chained before create().
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
