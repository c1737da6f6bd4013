/*
 * Wraps the common UI library's MaterialDialog so that it tracks whether it is on screen. show
 * sets the flag, and a dismiss listener that the constructor registers once on the parent clears
 * it. The caller's own dismiss listener is kept aside and called from that internal listener. The
 * setters return this subclass, so a chain can end in isShowIng or show.
 */
package com.android.uilib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The UI library's material alert: the common UI library's MaterialDialog (title, message or a
 * view, two buttons, chained setters), which also tells whether it is showing.
 */
public class MaterialDialog extends com.sina.licaishi.commonuilib.dialog.MaterialDialog {

    /**
     * True from show until the next dismiss; it starts false, so a dialog that was never shown
     * reports false.
     */
    private boolean showing;
    /**
     * The caller's listener, or null; it is called after showing has been cleared, so it already
     * sees the dialog as not showing.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialDialog(Context context) {
        super(context);
        // Registered only here, on the parent, because the setOnDismissListener override below
        // never reaches the parent; a caller's listener therefore cannot replace this one and
        // leave showing stuck at true.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    /** Whether the dialog is on screen (shown and not dismissed since). */
    public boolean isShowIng() {
        return showing;
    }

    @Override
    public void show() {
        // The flag is set only after the parent's show returns, so a show that throws leaves it
        // false.
        super.show();
        showing = true;
    }

    @Override
    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Only stored; the internal listener stays in place. Passing null just stops the
        // forwarding.
        onDismissListener = listener;
        return this;
    }

    /**
     * Each setter below calls the parent and returns this with the subclass type, so a chain such
     * as setTitle(...).setMessage(...) keeps access to this class's members.
     */
    @Override
    public MaterialDialog setTitle(int resId) {
        super.setTitle(resId);
        return this;
    }

    @Override
    public MaterialDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MaterialDialog setMessage(int resId) {
        super.setMessage(resId);
        return this;
    }

    @Override
    public MaterialDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public MaterialDialog setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public MaterialDialog setContentView(View view) {
        super.setContentView(view);
        return this;
    }

    @Override
    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        super.setPositiveButton(resId, listener);
        return this;
    }

    @Override
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        super.setNegativeButton(resId, listener);
        return this;
    }

    @Override
    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Named setCancleable as the parent names it; the override has to keep that spelling.
     */
    @Override
    public MaterialDialog setCancleable(boolean cancelable) {
        super.setCancleable(cancelable);
        return this;
    }
}
