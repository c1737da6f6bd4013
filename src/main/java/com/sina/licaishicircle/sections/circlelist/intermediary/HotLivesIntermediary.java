/*
 * Supplies the rows of a hot-live list. Each row is inflated from the hot item layout into a
 * CircleHotViewHolder and filled from the HotLiveModel at the same position in the inherited
 * mDatas list.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;

public class HotLivesIntermediary extends BaseIntermediary<HotLiveModel> {
    private LayoutInflater inflater;

    public HotLivesIntermediary(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row the parent's layout parameters and
        // leaves attaching the row to the RecyclerView.
        return new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CircleHotViewHolder) holder).renderView(mDatas.get(position));
    }
}
