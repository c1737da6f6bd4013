/*
 * Shows a list of HSQuoteItem entries, one inflated row per item. The adapter keeps the list it is
 * given and does not copy it, so the caller's later changes to that list show up on the next
 * notify. A null or empty list gives zero rows.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;

public class HSQuoteRecycleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<HSQuoteItem> homeRecycleItems;


    public HSQuoteRecycleAdapter(Context context, ArrayList<HSQuoteItem> realTimeQuerateDatas) {
        this.mContext = context;
        this.homeRecycleItems = realTimeQuerateDatas;

    }

    @Override
    public int getItemCount() {
        // Checking for emptiness first keeps a null list from being read.
        return isEmpty() ? 0 : homeRecycleItems.size();
    }

    public boolean isEmpty() {
        if (homeRecycleItems == null || homeRecycleItems.isEmpty() || homeRecycleItems.size() == 0) {
            return true;
        } else return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The holder is cast without a check, which relies on onCreateViewHolder producing only
        // HomeRecycleHolder.
        HSQuoteItem homeRecycleItem = homeRecycleItems.get(i);
        HomeRecycleHolder homeRecycleHolder = (HomeRecycleHolder) holder;

        // Both text views are filled from the item's title.
        homeRecycleHolder.stockName.setText(homeRecycleItem.getTitle());
        homeRecycleHolder.stockQuote.setText(homeRecycleItem.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View recycleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_hs_quote_recycle_item, parent, false);
        return new HomeRecycleHolder(recycleItemView);
    }


    class HomeRecycleHolder extends RecyclerView.ViewHolder {
        TextView stockName;
        TextView stockQuote;

        public HomeRecycleHolder(@NonNull View itemView) {
            super(itemView);
            stockName = itemView.findViewById(R.id.tv_stock_name);
            stockQuote = itemView.findViewById(R.id.tv_stock_quote);
        }
    }
}
