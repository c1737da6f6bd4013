package com.nortevio.chart.base.buffer;

import java.util.List;

/**
 * Float buffer of the points a renderer transforms to pixels at once, filled from the entries from
 * limitFrom up to limitTo (all when unset).
 */
public abstract class AbstractBuffer<T> {

    protected int index = 0;
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mFrom = 0;
    protected int mTo = 0;

    public AbstractBuffer(int size) {
        index = 0;
        buffer = new float[size];
    }

    public void limitFrom(int from) {
        mFrom = Math.max(from, 0);
    }

    public void limitTo(int to) {
        mTo = Math.max(to, 0);
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** Puts two points (four floats) at the write position. */
    protected void addPoints(float x1, float y1, float x2, float y2) {
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    /** Index of the last entry to put in, reduced by the animation phase. */
    protected int end(List<?> entries) {
        int to = mTo == 0 ? entries.size() : Math.min(mTo, entries.size());
        return (int) Math.ceil((to - mFrom) * phaseX + mFrom);
    }

    public abstract void feed(List<T> entries);
}
