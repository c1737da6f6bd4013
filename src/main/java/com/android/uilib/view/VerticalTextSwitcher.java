/*
 * Scrolls a one-line text through a list of strings. setContents copies the list, shows the first
 * entry at once and, when there are at least two entries, starts a self-reposting runnable that
 * moves to the next entry every INTERVAL ms with a slide-up animation. The same runnable is
 * removed before every new post and when the view leaves the window, so at most one timer is
 * pending.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text that scrolls through its contents upwards: setContents shows the first line and,
 * while there is more than one, the next one slides in every few seconds, back to the first after
 * the last.
 */
public class VerticalTextSwitcher extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private final List<String> contents = new ArrayList<>();
    private int index;
    /**
     * Reposts itself only while there is more than one entry, so clearing the list down to one
     * entry ends the cycle at the next tick.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (contents.size() > 1) {
                // Wraps round the list: with three entries the index goes 0, 1, 2, 0.
                index = (index + 1) % contents.size();
                setText(contents.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public VerticalTextSwitcher(Context context) {
        this(context, null);
    }

    public VerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the two single-line TextViews that the switcher alternates between.
        setFactory(() -> {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            return text;
        });
        // The new line starts one of its own heights below and slides up into place over 300 ms,
        // while the old one slides up by its height.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setContents(List<String> list) {
        // Removes any pending tick so that a reset never leaves two timers running.
        removeCallbacks(next);
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
        index = 0;
        // setCurrentText shows the first entry without animation; an empty list shows an empty
        // line.
        setCurrentText(contents.isEmpty() ? "" : contents.get(0));
        if (contents.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattachment without duplicating it, which also resumes the cycle
        // stopped in onDetachedFromWindow.
        removeCallbacks(next);
        if (contents.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
