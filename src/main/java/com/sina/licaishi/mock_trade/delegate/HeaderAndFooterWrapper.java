/*
 * Wraps an inner adapter so that positions run headers first, then the inner rows, then footers.
 * Header i gets type BASE_HEADER_TYPE + i and footer j gets BASE_FOOTER_TYPE + j, and
 * onCreateViewHolder decodes those types back into the stored views. All other types and the
 * binding of inner rows go to the inner adapter, with positions shifted by the header count.
 * Header and footer views are fixed, so they are never bound.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above and footer views below the rows of another adapter. Each header and
 * footer gets a view type of its own, below those of the inner adapter's rows. A change of the
 * inner adapter's data is passed on.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types must stay outside -100000.. and -200000.. up to the header and footer
     * counts, or they would be read as headers or footers.
     */
    private static final int BASE_HEADER_TYPE = -100000;
    private static final int BASE_FOOTER_TYPE = -200000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Only onChanged is overridden, so the wrapper follows the inner adapter's
        // notifyDataSetChanged. The range notifications reach AdapterDataObserver's empty
        // defaults.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    /** Shows the footer view (adding it once) or takes it away. */
    public void setFooterVisibility(View view, boolean visible) {
        // Adding checks contains, so a view shown twice appears once. Hiding a view that isn't
        // there changes nothing but still refreshes.
        if (visible && !footers.contains(view)) {
            footers.add(view);
        } else if (!visible) {
            footers.remove(view);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Each header has its own type, so its holder is created from exactly that view.
            return BASE_HEADER_TYPE + position;
        }
        int row = position - headers.size();
        if (row < inner.getItemCount()) {
            return inner.getItemViewType(row);
        }
        // For example, with 1 header and 10 inner rows, position 11 gives row 10, which is footer
        // 0 with type -200000.
        return BASE_FOOTER_TYPE + row - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are checked against the current list sizes, so a header index always lies within
        // headers.
        if (viewType >= BASE_HEADER_TYPE && viewType < BASE_HEADER_TYPE + headers.size()) {
            return holderOf(headers.get(viewType - BASE_HEADER_TYPE));
        }
        if (viewType >= BASE_FOOTER_TYPE && viewType < BASE_FOOTER_TYPE + footers.size()) {
            return holderOf(footers.get(viewType - BASE_FOOTER_TYPE));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - headers.size();
        // Header and footer positions fall outside this range and are left as created.
        if (row >= 0 && row < inner.getItemCount()) {
            inner.onBindViewHolder(holder, row);
        }
    }

    private static RecyclerView.ViewHolder holderOf(View view) {
        // A view can have only one parent, so it is detached from any earlier parent before the
        // new holder takes it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Without layout params it would get RecyclerView defaults; here it gets full width and
        // wraps its height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
