package com.sina.licaishi.commonuilib.indicator.impl;

/**
 * Where a title sits in its navigator, in pixels: the whole title and the part its content takes.
 */
public class PositionData {
    public int left;
    public int right;
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int contentWidth() {
        return contentRight - contentLeft;
    }
}
