/*
 * Holds a static header row for the guide list: the base constructor inflates resId into parent,
 * and renderData draws nothing.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MBaseCircleListModel;

public class GuideTopViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    public GuideTopViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
    }

    /**
     * The model, possibly null, is ignored; the row shows only its layout.
     */
    @Override
    public void renderData(@Nullable MBaseCircleListModel circleListModel) {

    }
}
