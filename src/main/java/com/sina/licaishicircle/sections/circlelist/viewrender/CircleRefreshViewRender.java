/*
 * Implements IViewRender for MBaseCircleListModel with empty bodies; render and setViewHolder
 * leave the context and holder untouched.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleRefreshViewRender implements IViewRender<MBaseCircleListModel> {
    @Override
    public void render(Context context) {

    }

    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, MBaseCircleListModel model) {
    }
}
