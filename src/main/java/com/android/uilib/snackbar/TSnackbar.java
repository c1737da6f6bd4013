/*
 * Builds a top-of-window bar with a title line over a text line of at most two lines, and shows it
 * over the first FrameLayout found walking up from the given view. make() picks that parent and
 * builds the view, show() adds it at the top of the parent and, unless the duration is indefinite,
 * posts dismiss() on the main thread. A click removes the bar first, then calls the listener set
 * with setOnClickListener. dismiss() and isShown() both check that the bar is still a child of its
 * parent, so a late timed dismiss after a click does nothing.
 */
package com.android.uilib.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A snackbar shown at the top of a window (the in-app message bar of pushes): a title line over a
 * text line. It goes away by itself after its duration or when clicked.
 */
public class TSnackbar {

    /**
     * Codes for the duration passed to make(). show() maps LENGTH_SHORT to 1500 ms and any other
     * value except LENGTH_INDEFINITE, including LENGTH_LONG, to 2750 ms.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /**
     * Shared by every instance and bound to the main looper, so the timed dismiss runs on the UI
     * thread whichever thread called show().
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    /**
     * It is read only when the bar is clicked, so it may be set before or after show().
     */
    private View.OnClickListener listener;

    private TSnackbar(ViewGroup parent, CharSequence title, CharSequence content, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#F2333333"));
        // 12dp converted to pixels and truncated; on a density of 2.0 that is 24px, so the top
        // padding is 48px and the other sides 24px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad * 2, pad, pad);
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        TextView contentView = new TextView(parent.getContext());
        contentView.setTextColor(Color.parseColor("#DDDDDD"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setMaxLines(2);
        contentView.setText(content);
        view.addView(titleView);
        view.addView(contentView);
        // Dismisses before calling the listener, so the listener sees a bar that is already
        // removed.
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * A snackbar over the frame that holds view (a window's decor view, or the nearest frame up
     * the tree).
     */
    public static TSnackbar make(View view, CharSequence title, CharSequence content, int duration) {
        return new TSnackbar(findParent(view), title, content, duration);
    }

    /**
     * Returns the first FrameLayout from the view itself upwards, stopping when a parent is not a
     * View. If none is found it falls back to the starting view.
     */
    private static ViewGroup findParent(View view) {
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return (ViewGroup) view;
    }

    public TSnackbar setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(view, lp);
        if (duration != LENGTH_INDEFINITE) {
            // Only dismiss() is posted, and nothing removes that callback; it is harmless after an
            // earlier dismissal because dismiss() checks the parent.
            HANDLER.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    public void dismiss() {
        // Guards against removing twice, whether from a click or the timed dismiss.
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    public boolean isShown() {
        return view.getParent() == parent;
    }
}
