/*
 * Supplies drag ranges to the drag callback and receives its progress and finish events.
 */
package com.android.uilib.drag_layout;

public interface DraggerHelperListener {
    void onViewPositionChanged(float progress);

    void finishActivity();

    float dragHorizontalDragRange();

    float dragVerticalDragRange();

}
