/*
 * Row holder for a circle detail item. If its item view is a RelativeInclude, it points that view
 * at the content frame and the expandable layout. On each bind it picks the expandable layout's
 * bubble background by whether the model reports a manager for mP_uid.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;

public class CircleDetailErrorHolder extends CircleDetailBaseViewHolder {
    public CircleDetailErrorHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.expandable_layout);
        }
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel model) {
        super.renderData(model);
        final ViewGroup contentView = (ViewGroup) getView(R.id.expandable_layout);
        // A null model counts as not a manager, so it gets the white bubble.
        boolean isManager = model != null && model.isManager(mP_uid);
        contentView.setBackgroundResource(isManager?R.drawable.lcs_circle_detail_pop_blue:R.drawable.lcs_circle_detail_pop_white);
    }
}
