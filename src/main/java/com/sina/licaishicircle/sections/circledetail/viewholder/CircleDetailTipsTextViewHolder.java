/*
 * Construction and rendering come wholly from CircleDetailBaseViewHolder; this subclass adds no
 * fields, setup or rendering of its own.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class CircleDetailTipsTextViewHolder extends CircleDetailBaseViewHolder {


    public CircleDetailTipsTextViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
    }
}
