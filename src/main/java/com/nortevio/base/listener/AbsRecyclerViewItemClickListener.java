/*
 * Feeds each touch the list passes to its item touch listeners into a GestureDetector. On a single
 * tap the row under the tap point is looked up and its holder goes to onItemClick. The detector is
 * fed from both hooks, and intercepting is always declined, so the list goes on scrolling and
 * handling touches itself.
 */
package com.nortevio.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns single taps on the rows of a list into onItemClick with the tapped row's holder; the
 * touches still reach the list, so it scrolls as usual.
 */
public abstract class AbsRecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public AbsRecyclerViewItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps between rows or below the last row find no child and give no click.
                View child = AbsRecyclerViewItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = AbsRecyclerViewItemClickListener.this.recyclerView.getChildViewHolder(child);
                    if (holder != null) {
                        onItemClick(holder);
                    }
                }
                // The return value does not change what onInterceptTouchEvent returns.
                return true;
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // False leaves the gesture with the list, which keeps receiving it while the detector
        // watches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * The listener keeps no state that such a request would have to reset.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
