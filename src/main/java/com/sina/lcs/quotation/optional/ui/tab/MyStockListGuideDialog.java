/*
 * Shows one full-window text on a tinted dialog window and closes the dialog when that text is
 * tapped: onCreateView builds the text, and onStart sizes the window and sets its background,
 * since the window exists only by then.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The guide layer over an empty watchlist: a dimmed screen that points the user at adding stocks,
 * closed by a touch.
 */
public class MyStockListGuideDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView guide = new TextView(inflater.getContext());
        guide.setText("点击“+”添加自选股，随时关注行情");
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(16);
        guide.setGravity(Gravity.CENTER);
        // The text view is the whole content and onStart stretches the window to full size, so a
        // tap anywhere on it reaches this listener.
        guide.setOnClickListener(v -> dismiss());
        return guide;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
