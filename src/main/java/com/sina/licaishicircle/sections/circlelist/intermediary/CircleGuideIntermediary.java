/*
 * Serves a mixed list of MBaseCircleListModel items, using each item's type field as its view
 * type. Type 153 gets a GuideTopViewHolder, and any other type gets a GuideRecommendViewHolder.
 * Each recommend holder is wired to the CircleChangeListener at the moment it is created. Both
 * kinds are bound the same way, by passing the item to renderData.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideRecommendViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideTopViewHolder;

public class CircleGuideIntermediary extends BaseIntermediary<MBaseCircleListModel> {
    private Context mContext;
    private  CircleChangeListener circleChangeListener;
    public CircleGuideIntermediary(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the model, so positions must stay within mDatas.
        return   mDatas.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Only the value 153 selects the top layout; every other type falls through to the
        // recommend row.
        if(viewType==153){
            return new GuideTopViewHolder(mContext,R.layout.lcs_circle_activity_guide_toplayout,parent);
        }
        GuideRecommendViewHolder holder = new GuideRecommendViewHolder(mContext, R.layout.lcs_circle_guide_recommend_item_layout, parent);
        // The listener is captured when the holder is created. Call setCircleChangeListener before
        // rows are created, or holders made earlier keep the previous value.
        holder.setCheckChangeListener(circleChangeListener);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int position) {
        // Both holder kinds are bound through BaseViewHolder.renderData with the item at this
        // position.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        holder.renderData(mDatas.get(position));
    }
    public void setCircleChangeListener(CircleChangeListener changeListener){
        this.circleChangeListener=changeListener;
    }
    /**
     * Reports a circle id together with its new checked state.
     */
    public interface CircleChangeListener{
        void checkChange(String circle_id,boolean isChecked);
    }
}
