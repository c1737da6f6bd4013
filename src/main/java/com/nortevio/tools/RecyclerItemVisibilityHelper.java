package com.nortevio.tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows which rows of a list are on screen: after each scroll and layout it tells the listener
 * the positions that came into view and those that left it (null when none), so quotes can be
 * subscribed for visible rows only.
 */
public class RecyclerItemVisibilityHelper {

    public interface OnItemVisibilityChangedListener {
        void onItemVisibilityChanged(List<Integer> visiblePositions, List<Integer> invisiblePositions);
    }

    protected final RecyclerView recyclerView;
    private final Set<Integer> visible = new LinkedHashSet<>();
    private OnItemVisibilityChangedListener listener;

    public RecyclerItemVisibilityHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                update();
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> update());
    }

    public void setOnItemVisibilityChangedListener(OnItemVisibilityChangedListener listener) {
        this.listener = listener;
        update();
    }

    /** The positions now on screen, in order. */
    protected List<Integer> getVisiblePositions() {
        return new ArrayList<>(visible);
    }

    /** Compares the rows on screen with those last seen and reports the difference. */
    protected void update() {
        Set<Integer> now = new LinkedHashSet<>();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager && recyclerView.getAdapter() != null) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION) {
                for (int i = first; i <= last; i++) {
                    now.add(i);
                }
            }
        }
        List<Integer> shown = new ArrayList<>();
        for (Integer p : now) {
            if (!visible.contains(p)) {
                shown.add(p);
            }
        }
        List<Integer> hidden = new ArrayList<>();
        for (Integer p : visible) {
            if (!now.contains(p)) {
                hidden.add(p);
            }
        }
        visible.clear();
        visible.addAll(now);
        if ((!shown.isEmpty() || !hidden.isEmpty()) && listener != null) {
            listener.onItemVisibilityChanged(shown.isEmpty() ? null : shown, hidden.isEmpty() ? null : hidden);
        }
    }
}
