/*
 * Receives highlight show and hide events, with a MotionEvent passed when showing.
 */
package com.nortevio.chart.interfaces;

import android.view.MotionEvent;

public interface IGestureObserver {
  void showHighlight(MotionEvent e);

  void hideHighlight();
}
