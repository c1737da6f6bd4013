package com.sina.lcs.playerlibrary.receiver;

import android.content.Context;
import android.view.View;

/**
 * A receiver with a view that the video view lays over the picture.
 */
public abstract class BaseCover extends BaseReceiver {

    private final View coverView;

    public BaseCover(Context context) {
        super(context);
        coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    /**
     * Called from the constructor, before the subclass's own fields are set.
     */
    public abstract View onCreateCoverView(Context context);

    public final View getView() {
        return coverView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) coverView.findViewById(id);
    }

    /**
     * Covers with a higher level lie above those with a lower one.
     */
    public int getCoverLevel() {
        return levelLow(0);
    }

    /**
     * A level among the covers that lie directly over the picture.
     */
    protected final int levelLow(int level) {
        return level;
    }

    /** The cover's view went on screen, with the group already set. */
    protected void onCoverAttachedToWindow() {
    }

    /** The cover's view left the screen. */
    protected void onCoverDetachedToWindow() {
    }
}
