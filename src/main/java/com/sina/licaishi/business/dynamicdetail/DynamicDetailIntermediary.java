/*
 * Feeds a list of related stocks to a RecyclerView through IRecyclerViewIntermediary, using one
 * view type and drawing each row with RelatedStocksHolder. The list passed to the constructor is
 * kept by reference, so the clear and append in refreshData also change the caller's list. Until
 * setAdapter is called, refreshData and refreshItemData do nothing.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    private RecyclerView.Adapter adapter;
    private List<DynamicDetailLauchModel.RelatedStocksBean> list;

    public DynamicDetailIntermediary(Context context, List<DynamicDetailLauchModel.RelatedStocksBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_detail, viewGroup, false);
        // The context is cast to Activity, so this intermediary must be built with an Activity or
        // inflating a row throws ClassCastException.
        RelatedStocksHolder relatedStocksHolder = new RelatedStocksHolder((Activity) context, view);
        return relatedStocksHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DynamicDetailLauchModel.RelatedStocksBean relatedStocksBean = list.get(i);
        RelatedStocksHolder mRelatedStocksHolder = (RelatedStocksHolder) viewHolder;
        mRelatedStocksHolder.rendView(relatedStocksBean, i);
    }

    /**
     * With no adapter the call returns and the data is dropped. Null data replaces the rows with
     * an empty list, whatever needClearBeforeAdd says. When the current list is null, data itself
     * becomes the list rather than a copy. Otherwise data is appended, after a clear if the flag
     * is true: two rows plus three new ones give five, or three when the flag is set.
     */
    public void refreshData(List<DynamicDetailLauchModel.RelatedStocksBean> data, boolean needClearBeforeAdd) {
        if (adapter == null) return;
        if (list == null || data == null) {
            if (data != null) {
                list = data;
            } else {
                list = new ArrayList<>();
            }
        } else {
            if (needClearBeforeAdd) {
                list.clear();
            }
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws one row, for instance after its bean has changed in place; it does nothing before
     * setAdapter.
     */
    public void refreshItemData(int position) {
        if (adapter == null) return;
        adapter.notifyItemChanged(position);
    }

    public void setAdapter(RecyclerView.Adapter mRecyclerAdapter) {
        this.adapter = mRecyclerAdapter;
    }

    @Override
    public DynamicDetailLauchModel.RelatedStocksBean getItem(int position) {
        return list.get(position);
    }
}
