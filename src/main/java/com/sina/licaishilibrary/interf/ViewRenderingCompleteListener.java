/*
 * Callback with a single method that signals a view has finished rendering.
 */
package com.sina.licaishilibrary.interf;

/**
 * 界面渲染完成监听
 **/
public interface ViewRenderingCompleteListener {
    void renderingComplete();
}
