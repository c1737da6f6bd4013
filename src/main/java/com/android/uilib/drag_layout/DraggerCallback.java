/*
 * Callback contract for reporting drag progress and open or close events.
 */
package com.android.uilib.drag_layout;

public interface DraggerCallback {
    void onProgress(double progress);
    void notifyOpen();
    void notifyClose();
}
