/*
 * Shows a message's c_time as a timestamp row, formatted by TimeUtils.formatTime. It extends
 * BaseViewHolder directly rather than the circle detail base. It casts the item view itself to
 * TextView, so the layout's root must be a TextView. Formatting errors are only printed.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.util.TimeUtils;

public class CircleDetailTimeViewHolder extends BaseViewHolder<MCircleMSGModel> {


    public CircleDetailTimeViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel model) {
        if (model == null) {
            return;
        }
        try {
            ((TextView)itemView).setText(TimeUtils.formatTime(model.getC_time()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
