package com.sina.licaishi.commonuilib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the intermediary's items, then footer views, which take a whole row in grids.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;

    private final IRecyclerViewIntermediary intermediary;
    private final List<View> footers = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        this.intermediary = intermediary;
        this.layoutManager = layoutManager;
        spanHeadersAndFooters(layoutManager);
    }

    public RecyclerViewHeaderFooterAdapter(Context context, IRecyclerViewIntermediary intermediary) {
        this.intermediary = intermediary;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
            spanHeadersAndFooters(layoutManager);
        }
    }

    private void spanHeadersAndFooters(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) || isHeader(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addFooter(View footer) {
        if (footer != null && !footers.contains(footer)) {
            detach(footer);
            footers.add(footer);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Adds a row above the items (such as a list's "load earlier" line). */
    public void addHeader(View header) {
        if (header != null && !headers.contains(header)) {
            detach(header);
            headers.add(header);
            notifyItemInserted(headers.size() - 1);
        }
    }

    public void removeHeader(View header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Takes the view out of the layout that holds it (a header may be a view of the screen's own
     * layout, such as the chat's "load earlier" line) now, on the caller's turn. Left to
     * onCreateViewHolder, the removal would run inside the RecyclerView's layout, while the old
     * parent, the RecyclerView's sibling, is still laying out its children by index: it would
     * then read past its shortened list and get a null child.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    private int itemCount() {
        return intermediary == null ? 0 : intermediary.getItemCount();
    }

    private boolean isFooter(int position) {
        return position >= headers.size() + itemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + itemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER + position - headers.size() - itemCount();
        }
        return intermediary.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new StaticHolder(parent, footers.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new StaticHolder(parent, headers.get(viewType - TYPE_HEADER));
        }
        return intermediary.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StaticHolder) {
            ((StaticHolder) holder).hold(isHeader(position) ? headers.get(position)
                    : footers.get(position - headers.size() - itemCount()));
            return;
        }
        intermediary.onBindViewHolder(holder, position - headers.size());
    }

    public void removeFooter(View footer) {
        int index = footers.indexOf(footer);
        if (index >= 0) {
            int position = getItemCount() - footers.size() + index;
            footers.remove(index);
            notifyItemRemoved(position);
        }
    }

    /** The footer added last, or null when there is none. */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(footers.size() - 1);
    }

    /** Holds a footer in a row of its own. */
    private static final class StaticHolder extends RecyclerView.ViewHolder {
        StaticHolder(ViewGroup parent, View view) {
            super(wrap(parent, view));
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }

        void hold(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (view.getParent() != frame) {
                frame.removeAllViews();
                detach(view);
                frame.addView(view);
            }
        }

        private static View wrap(ViewGroup parent, View view) {
            // By now only an earlier row's frame can hold the view: addHeader and addFooter took
            // it out of its own layout.
            detach(view);
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(view);
            return frame;
        }
    }
}
