/*
 * Wraps a ViewHolderProvider and appends footer views after its items, with no offset, so item
 * positions pass to the provider unchanged. Footers get view types counted up from
 * Integer.MIN_VALUE, and onCreateViewHolder maps such a type back to the footer at that index. For
 * a GridLayoutManager, a span lookup built on this adapter is installed in the constructor.
 * getGridSpan gives a footer the full span count, and FooterHolder marks it full-span for
 * staggered grids.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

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
 * Shows the provider's items followed by footer views; in a grid a footer takes a whole row.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final ViewHolderProvider provider;
    private final RecyclerView.LayoutManager layoutManager;
    private final List<View> footers = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, ViewHolderProvider provider) {
        this.layoutManager = layoutManager;
        this.provider = provider;
        // Only a grid layout gets a span lookup; other layout managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this));
        }
    }

    public void addFooter(View footer) {
        // A null or already added footer is ignored, so each view is shown at most once.
        if (footer != null && !footers.contains(footer)) {
            footers.add(footer);
            // The new footer is the last position, so only that one row is inserted.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Span of a position in a grid: one cell for an item, the whole row for a footer. */
    public int getGridSpan(int position) {
        if (isFooter(position) && layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private int itemCount() {
        return provider == null ? 0 : provider.getItemCount();
    }

    private boolean isFooter(int position) {
        return position >= itemCount();
    }

    @Override
    public int getItemCount() {
        return itemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // Footer index as an offset from TYPE_FOOTER: with 10 items and 2 footers, position 11
            // gives MIN_VALUE + 1. The sum cannot overflow because position is never below
            // itemCount().
            return TYPE_FOOTER + position - itemCount();
        }
        return provider.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types inside the footer range are footers; provider types such as 0 fall through to
        // the provider.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FooterHolder(parent, footers.get(viewType - TYPE_FOOTER));
        }
        return provider.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // A footer's view is fixed, so there is nothing to bind.
            return;
        }
        provider.onBindViewHolder(holder, position);
    }

    /** Holds a footer view in a frame of its own. */
    private static final class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(ViewGroup parent, View view) {
            // The footer view goes inside a fresh frame, whose staggered-grid params make the cast
            // below valid.
            super(wrap(parent, view));
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }

        private static View wrap(ViewGroup parent, View view) {
            // A view can have only one parent, so it is detached from any earlier frame before
            // being added again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(view);
            return frame;
        }
    }
}
