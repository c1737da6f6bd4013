/*
 * Holds the window type, start position and size that a FloatWindow copies into its window layout
 * params when it is built. Each setter returns this, so a caller chains them, as in new
 * FloatWindowParams().setX(10).setY(20).setWidth(300).setHeight(200).
 */
package com.sina.lcs.playerlibrary.window;

/**
 * Where a {@link FloatWindow} first shows and how big it is, in pixels, and its window type.
 */
public class FloatWindowParams {

    /**
     * Every field stays zero until its setter runs. A later change does not move a window already
     * built, since FloatWindow reads these values only in its constructor.
     */
    private int windowType;
    private int x;
    private int y;
    private int width;
    private int height;

    public FloatWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    public FloatWindowParams setX(int x) {
        this.x = x;
        return this;
    }

    public FloatWindowParams setY(int y) {
        this.y = y;
        return this;
    }

    public FloatWindowParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public FloatWindowParams setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWindowType() {
        return windowType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
