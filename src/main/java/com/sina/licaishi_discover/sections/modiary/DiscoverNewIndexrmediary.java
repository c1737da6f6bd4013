/*
 * Adapts UserStocksNewBean.DataBean items to RecyclerView rows. getViewHolder inflates the
 * lcs_discover_new_index_item layout into a DiscoverNewIndexViewHolder, and onBindViewHolder
 * fetches the item at the bound position and hands it to that holder's rendView.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.UserStocksNewBean;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverNewIndexViewHolder;

public class DiscoverNewIndexrmediary extends BaseIntermediary<UserStocksNewBean.DataBean> {
    private Context context;
    private RecyclerView.Adapter adapter;

    public DiscoverNewIndexrmediary(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, while parent
        // still supplies the layout params for the inflated root.
        return new DiscoverNewIndexViewHolder(mInflater.inflate(R.layout.lcs_discover_new_index_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders created by getViewHolder above.
        DiscoverNewIndexViewHolder discoverNewIndexViewHolder = (DiscoverNewIndexViewHolder) holder;
        UserStocksNewBean.DataBean dataItem = getItem(position);
        discoverNewIndexViewHolder.rendView(dataItem);
    }


    public void setAdapter(RecyclerView.Adapter mAdapter) {
        this.adapter=mAdapter;
    }
}
