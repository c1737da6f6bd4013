package com.sina.licaishi.commonuilib.view.swipecard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A card of a swipe stack. While the top card is dragged it tilts with the drag, and the cards
 * below it move up a layer in step; SwipeCallback tells the holder when its card was swiped away.
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder {

    /** How far the drag has gone towards the swipe threshold, 0 to 1. */
    private float dragFraction;

    public SwipeViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The top card is being dragged by xOffset; canSwipeValue is the distance that swipes it away
     * and maxRotation the tilt in degrees at that distance.
     */
    public void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder itemView, float xOffset, float yOffset,
                            float canSwipeValue, CardConfig cardConfig, int maxRotation) {
        dragFraction = canSwipeValue <= 0 ? 0f : Math.min(1f, Math.abs(xOffset) / canSwipeValue);
        float tilt = canSwipeValue <= 0 ? 0f : Math.max(-1f, Math.min(1f, xOffset / canSwipeValue));
        itemView.itemView.setRotation(tilt * maxRotation);
        int count = recyclerView.getChildCount();
        // Children are added from the back layer to the top card, so child i is at stack position i.
        for (int position = 0; position < count - 1; position++) {
            onDrawChild(cardConfig, recyclerView.getChildAt(position), xOffset, yOffset, position, count);
        }
    }

    /**
     * A card below the top one: it moves from its layer towards the one above as the drag goes on.
     */
    public void onDrawChild(CardConfig cardConfig, View child, float xOffset, float yOffset, int position, int maxShowCount) {
        int layer = maxShowCount - position - 1;
        float scale = 1 - cardConfig.scale * layer + cardConfig.scale * dragFraction;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationY(cardConfig.transY * layer - cardConfig.transY * dragFraction);
    }

    /** The card went off to this side (ItemTouchHelper.LEFT or RIGHT). */
    public void onSwiped(int direction) {
    }

    /** Puts the card back upright before it is reused. */
    public void reset() {
        dragFraction = 0f;
        itemView.setRotation(0f);
    }
}
