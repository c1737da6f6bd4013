/*
 * Contract for renderers that draw with a Context and bind a model of type T into a RecyclerView
 * holder.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface IViewRender<T> {
    void render(Context context);

    //设置view中的数据
    void setViewHolder(RecyclerView.ViewHolder holder, T model);

}
