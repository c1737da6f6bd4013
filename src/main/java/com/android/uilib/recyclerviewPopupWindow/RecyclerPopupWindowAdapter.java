/*
 * Turns a list of Items into centred text rows and reports taps by position; the caller owns the
 * list and the selection, and because the colour is set only at bind, changing which Item is
 * active needs the rows rebound before the red row moves.
 */
package com.android.uilib.recyclerviewPopupWindow;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of a RecyclerPopupWindow, 36 dp high; the active row is shown in red. A tap reports the
 * row's position.
 */
public class RecyclerPopupWindowAdapter extends RecyclerView.Adapter<RecyclerPopupWindowAdapter.Holder> {
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private final List<Item> items;
    private OnItemClickListener onItemClickListener;

    public RecyclerPopupWindowAdapter(List<Item> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int height = (int) RecyclerPopupWindow.convertDpToPixels(parent.getContext(), 36);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Item item = items.get(position);
        holder.title.setText(item.getTitle());
        // The colour is set on every bind because a recycled row may still carry the active colour
        // from another item.
        holder.title.setTextColor(item.isActive() ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        holder.title.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Read when tapped, so the position is the row's current one after moves; it can
                // be NO_POSITION (-1) for a row being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
