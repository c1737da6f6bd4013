// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a float array that
// renderers fill with the value coordinates of a data set and then map to pixels.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    protected int index = 0;
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        index = 0;
        buffer = new float[size];
    }

    public abstract void feed(T data);

    public void reset() {
        index = 0;
    }

    /** Number of floats filled. */
    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }
}
