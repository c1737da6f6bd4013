/*
 * Callbacks that switch an adapter among loading, all-loaded, error and normal states.
 */
package com.sina.lcs.baseui.recycleview.base;

public interface ItemNotifyAdapter {
    void notifyLoading();

    void notifyLoadedAll();

    void notifyError();

    void notifyNormal();
}
