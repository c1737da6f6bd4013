/*
 * Supplies row holders for a notice list and binds notice models to them. Before each bind it
 * writes the single planner model held here onto the item, so every row renders the same planner
 * avatar and name.
 */
package com.sina.licaishicircle.sections.notice.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.notice.viewholder.CircleNoticeListViewHolder;

public class CircleNoticeIntermediary extends BaseIntermediary<MBaseNoticeModel> {

    private MPlannerInfoModel mPlannerInfoModel;
    public CircleNoticeIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleNoticeListViewHolder(mContext,R.layout.lcs_circle_notice_item_layout,parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleNoticeListViewHolder noticeListViewHolder = (CircleNoticeListViewHolder) holder;
        MBaseNoticeModel  baseNoticeMode = getItem(position);
        // Overwrites the item's planner reference on every bind. Until the setter below is called
        // this writes null, and renderData then skips the avatar and name.
        baseNoticeMode.mPlannerInfoModel=mPlannerInfoModel;
        noticeListViewHolder.renderData(baseNoticeMode);
    }

    public void setmPlannerInfoModel(MPlannerInfoModel mPlannerInfoModel) {
        this.mPlannerInfoModel = mPlannerInfoModel;
    }
}
