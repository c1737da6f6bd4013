/*
 * Binds AdvanceLiveModel items to rows built from the lcs_circle_advance_layout layout. Each row
 * gets a CircleAdvanceHV holder. On bind, the holder renders the item at that position with the
 * flag set to true.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;

public class AdvanceIntermediary extends BaseIntermediary<AdvanceLiveModel> {
    private LayoutInflater inflater;
    public AdvanceIntermediary(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params and
        // leaves adding it to the RecyclerView.
        View view = inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false);
        return new CircleAdvanceHV(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hodler, int position) {
        CircleAdvanceHV circleAdvanceHV = (CircleAdvanceHV) hodler;
        // The position indexes mDatas directly. The second argument is always true here.
        circleAdvanceHV.renderView(mDatas.get(position),true);

    }
}
