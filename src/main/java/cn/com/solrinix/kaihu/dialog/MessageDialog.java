/*
 * Builds a plain titled dialog from a fixed layout and forwards its two button clicks to listeners
 * the caller sets. The click handlers are fixed in the constructor and read the listener fields at
 * click time, so listeners can be set or replaced any time after construction. The cancel button
 * starts hidden.
 */
package cn.com.solrinix.kaihu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.solrinix.sdk.kaihu.R;

/**
 * A message box with a title, a message, a confirm button and an optional cancel button; each
 * button tells its listener, and the dialog stays open until a listener dismisses it.
 */
public class MessageDialog extends Dialog {

    public interface OnMessageDialogCancelClickListener {
        void onMessageDialogCancel(View v);
    }

    public interface OnMessageDialogConfirmClickListener {
        void onMessageDialogConfirmClick(View v);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    private OnMessageDialogCancelClickListener cancelListener;
    private OnMessageDialogConfirmClickListener confirmListener;

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView; asking for a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kaihu_message_dialog);
        titleView = (TextView) findViewById(R.id.kaihu_dialog_title);
        messageView = (TextView) findViewById(R.id.kaihu_dialog_message);
        cancelView = (TextView) findViewById(R.id.kaihu_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.kaihu_dialog_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (cancelListener != null) {
                    cancelListener.onMessageDialogCancel(v);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onMessageDialogConfirmClick(v);
                }
            }
        });
        // Cancel starts hidden; callers call setShowCancelButton(true) to show it.
        setShowCancelButton(false);
    }

    public void setShowCancelButton(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setMessageText(CharSequence text) {
        messageView.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    /**
     * null stops forwarding clicks; a new listener takes effect on the next click.
     */
    public void setOnCancelClickListener(OnMessageDialogCancelClickListener listener) {
        cancelListener = listener;
    }

    public void setOnConfirmClickListener(OnMessageDialogConfirmClickListener listener) {
        confirmListener = listener;
    }
}
