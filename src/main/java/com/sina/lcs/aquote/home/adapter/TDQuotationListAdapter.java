/*
 * Lists TDStock rows followed by a single notice row. The notice row appears only when there is at
 * least one stock. Stock rows use TDQuotationListViewHolder, which gets the lifecycle owner and
 * the item click listener. refresh replaces the whole list and redraws it.
 */
package com.sina.lcs.aquote.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.viewholder.QuotePlateNoticeViewHolder;
import com.sina.lcs.aquote.viewholder.TDQuotationListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TDQuotationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_STOCK = 0;
    private final int TYPE_NOTICE = 1;

    private LifecycleOwner lifecycleOwner;

    private ArrayList<TDStock> data;

    private OnTdItemClickListener onClickItemListener;

    public TDQuotationListAdapter(LifecycleOwner lifecycleOwner, OnTdItemClickListener onClickItemListener) {
        this.lifecycleOwner = lifecycleOwner;
        data = new ArrayList<>();
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Returns null for negative indexes and for indexes past the last stock, including the notice
     * row's index.
     */
    public TDStock getData(int position) {
        if (position < 0 || (data != null && position >= data.size())) return null;
        return data != null ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // For example, 5 stocks give 6 items with the notice at index 5. An empty list gives 0
        // items, so the notice is never shown alone.
        return data == null || data.size() == 0 ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the stock count is the extra notice row.
        return data != null && position == data.size() ? TYPE_NOTICE : TYPE_STOCK;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The notice row has no data to bind.
        if (viewHolder instanceof QuotePlateNoticeViewHolder) {
            return;
        } else if (viewHolder instanceof TDQuotationListViewHolder) {
            TDStock resultBeen = data.get(position);
            ((TDQuotationListViewHolder) viewHolder).onBind(resultBeen);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Despite its name, the second argument is the view type from getItemViewType.
        if (position == TYPE_NOTICE) {
            return new QuotePlateNoticeViewHolder(viewGroup);
        }
        return new TDQuotationListViewHolder(lifecycleOwner, viewGroup, onClickItemListener);
    }

    /**
     * Copies the given stocks into the adapter's own list and redraws.
     */
    public void refresh(List<TDStock> list_stocks) {
        data.clear();
        data.addAll(list_stocks);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it do not trigger a redraw.
     */
    public ArrayList<TDStock> getData() {
        return data;
    }

    public interface OnTdItemClickListener {
        void onItemClick(TDStock stockData);
    }


}
