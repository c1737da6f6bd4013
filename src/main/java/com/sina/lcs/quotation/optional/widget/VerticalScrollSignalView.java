/*
 * Cycles a list of signal models through a text switcher on a self-reposting timer: setTextList
 * stores the items, startAutoScroll posts a runnable that shows the next item and reposts itself,
 * and stopAutoScroll or detaching from the window ends that chain. The timer and the click handler
 * share currentIndex, so a click reports whichever item is showing, and -1 means nothing has been
 * shown since the last list change.
 */
package com.sina.lcs.quotation.optional.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.sina.lcs.quotation.optional.model.NSignalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The watchlist's signal bar: shows the signals one at a time (stock name, tag and guidance),
 * each sliding up in turn, and tells the listener which one was clicked.
 */
public class VerticalScrollSignalView extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<NSignalModel> textList = new ArrayList<>();
    private long animTime = 300L;
    private long textStillTime = 3000L;
    private int currentIndex = -1;
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An emptied list ends the chain without a repost, so filling it again needs a new
            // startAutoScroll.
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            // Wraps round the list, and -1 makes the first run show item 0: with three items the
            // index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % textList.size();
            setText(textOf(textList.get(currentIndex)));
            // The next change comes after the still time plus the slide, 3000 + 300 = 3300 ms with
            // the defaults.
            postDelayed(this, textStillTime + animTime);
        }
    };

    public VerticalScrollSignalView(Context context) {
        this(context, null);
    }

    public VerticalScrollSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher calls this factory for both of its children, so each one is single-line and
        // ends with an ellipsis.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        setOnClickListener(v -> {
            if (onItemClickListener != null && currentIndex >= 0) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
    }

    private static String textOf(NSignalModel model) {
        // Joins the non-empty parts with two spaces, so name "A", an empty tag and guidance "B"
        // give "A  B".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{model.getName(), model.getTag(), model.getOptional_guidance()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        // The new text slides in from one own height below and the old one out to one height
        // above; no other code here sets these animations.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    public void setTextList(List<NSignalModel> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        // Does not restart the timer; a running chain picks up at item 0 on its next tick, and the
        // reset keeps the index inside a shorter list.
        currentIndex = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void startAutoScroll() {
        // Removing first keeps a second call from running two chains at once.
        removeCallbacks(next);
        scrolling = true;
        post(next);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
