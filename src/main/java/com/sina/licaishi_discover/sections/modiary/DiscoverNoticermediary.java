/*
 * Binds DiscoverNoticeModel.DataBean items to RecyclerView rows. It inflates
 * lcs_discover_notice_item into a DiscoverNoticeViewHolder and, on each bind, passes the item at
 * that position to the holder's rendView.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.DiscoverNoticeModel;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverNoticeViewHolder;

public class DiscoverNoticermediary extends BaseIntermediary<DiscoverNoticeModel.DataBean> {
    private Context context;
    private RecyclerView.Adapter adapter;

    public DiscoverNoticermediary(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only provides
        // the layout params.
        return new DiscoverNoticeViewHolder(mInflater.inflate(R.layout.lcs_discover_notice_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder passed here coming from getViewHolder above.
        DiscoverNoticeViewHolder discoverNoticeViewHolder = (DiscoverNoticeViewHolder) holder;
        DiscoverNoticeModel.DataBean dataBean = getItem(position);
        discoverNoticeViewHolder.rendView(dataBean);
    }

    public void setAdapter(RecyclerView.Adapter mAdapter) {
        this.adapter=mAdapter;
    }
}
