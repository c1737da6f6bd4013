package com.nortevio.tools;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The quote subscriptions of a list: the rows on screen are subscribed. The listener is told the
 * positions newly subscribed (open) and unsubscribed (close) as the list scrolls.
 */
public class RecyclerViewQuoteProxy extends RecyclerItemVisibilityHelper {

    public interface OnSubscribeChangedListener {
        void onSubscribeChanged(List<Integer> open, List<Integer> close);
    }

    public RecyclerViewQuoteProxy(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setOnSubscribeChangedListener(OnSubscribeChangedListener listener) {
        setOnItemVisibilityChangedListener(listener == null ? null : listener::onSubscribeChanged);
    }

    /**
     * The positions subscribed now, in screen order, or in ascending order when sorted.
     */
    public List<Integer> getSubscribedItems(boolean sorted) {
        List<Integer> items = new ArrayList<>(getVisiblePositions());
        if (sorted) {
            Collections.sort(items);
        }
        return items;
    }
}
