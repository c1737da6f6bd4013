/*
 * A live-message holder that only passes its arguments to the base holder, adding no layout setup,
 * binding or listeners of its own.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

public class CircleDetailLiveViewHolder extends CircleDetailBaseViewHolder {

  public CircleDetailLiveViewHolder(Context context, int viewType, ViewGroup parent) {
    super(context, viewType, parent);
  }
}
