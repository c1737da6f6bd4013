/*
 * Holds the title, message, content view, buttons and flags in fields and builds the whole view
 * tree in code, with no layout file. show creates the platform Dialog once, copies the stored
 * flags and dismiss listener into it, sets a freshly built tree and then sizes the window. Each
 * content setter calls refresh, which rebuilds only while the dialog is showing; each flag setter
 * passes its value straight to a dialog that already exists. Before the first show the setters
 * only store values, so their order does not matter.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * A simple alert in the material look: a title, a message or a view of the caller's, and up to
 * two buttons at the bottom right. The setters can be chained and also apply to a dialog that is
 * showing; a button's listener decides itself whether the dialog closes.
 */
public class MaterialDialog {

    private final Context context;
    /**
     * Null until the first show. It is kept after dismiss, so a later show reuses the same dialog
     * and its flags.
     */
    private Dialog dialog;
    private CharSequence title;
    private CharSequence message;
    private View contentView;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * These two flags are copied into the dialog when show first creates it.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        refresh();
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        refresh();
        return this;
    }

    /** The caller's view in place of the message. */
    public MaterialDialog setView(View view) {
        // While a view is set, build shows it in place of the message. The message is kept and
        // shows again if the view is set back to null.
        this.contentView = view;
        refresh();
        return this;
    }

    public MaterialDialog setContentView(View view) {
        return setView(view);
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(context.getString(resId), listener);
    }

    /**
     * A null or empty text leaves this button out of build. The listener receives the tapped view,
     * and the dialog stays open unless the listener calls dismiss.
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        refresh();
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resId), listener);
    }

    /**
     * build adds the negative button first, so it sits to the left of the positive one in the
     * end-aligned row.
     */
    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        refresh();
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /** Whether the back key closes the dialog. */
    public MaterialDialog setCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

    public void show() {
        // The platform requires requestWindowFeature to run before any setContentView, which is
        // why it is done here, once, at creation.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(onDismissListener);
        }
        // The tree is rebuilt on every show, so changes made while the dialog was hidden appear.
        dialog.setContentView(build());
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the width to 85% of the screen after show. For example, a screen 1080 px wide
            // gives (int)(1080 × 0.85) = 918 px; the height wraps the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void refresh() {
        // While the dialog is hidden, nothing is rebuilt. The next show builds the tree anyway.
        if (dialog != null && dialog.isShowing()) {
            dialog.setContentView(build());
        }
    }

    private View build() {
        // Sides and top get 24 dp of padding, the bottom only 8 dp, because each button adds 10 dp
        // of its own vertical padding.
        int pad = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, dp(8));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 18, Color.parseColor("#333333"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (contentView != null) {
            // A view can have only one parent. On a rebuild the caller's view still sits in the
            // previous holder, and adding it to a new one without this removal would throw
            // IllegalStateException.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            FrameLayout holder = new FrameLayout(context);
            holder.setPadding(0, dp(12), 0, 0);
            holder.addView(contentView);
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (!TextUtils.isEmpty(message)) {
            TextView messageView = text(message, 15, Color.parseColor("#666666"));
            messageView.setPadding(0, dp(12), 0, 0);
            root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        if (!TextUtils.isEmpty(negativeText)) {
            buttons.addView(button(negativeText, Color.parseColor("#999999"), negativeListener));
        }
        if (!TextUtils.isEmpty(positiveText)) {
            buttons.addView(button(positiveText, Color.parseColor("#FF484A"), positiveListener));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(CharSequence label, int color, View.OnClickListener listener) {
        TextView button = text(label, 15, color);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        // With a null listener, a tap on the button does nothing and the dialog stays open.
        button.setOnClickListener(listener);
        return button;
    }

    private TextView text(CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
