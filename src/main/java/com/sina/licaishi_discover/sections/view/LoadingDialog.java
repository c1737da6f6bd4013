/*
 * A Dialog that shows the discover_dialog_loading layout; its constructors pass the context, theme
 * or cancel settings straight to Dialog.
 */
package com.sina.licaishi_discover.sections.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi_discover.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so it is inflated when the dialog is first created, not
        // in the constructor.
        setContentView(R.layout.discover_dialog_loading);

    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable,
                            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }
}
