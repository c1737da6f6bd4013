// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's resonance
// point, two indicator values (W and D) and a direction at an x index. Its y is the D value.
package com.github.mikephil.charting.data;

public class ResonanceEntry extends Entry {

    private int mDirRes;
    private final double mDataW;
    private final double mDataD;
    private final int mXIndex;

    public ResonanceEntry(int dirRes, double dataW, double dataD, int xIndex) {
        super(xIndex, (float) dataD);
        this.mDirRes = dirRes;
        this.mDataW = dataW;
        this.mDataD = dataD;
        this.mXIndex = xIndex;
    }

    /** Above 0 when rising. */
    public int getDirRes() {
        return mDirRes;
    }

    public void setDirRes(int dirRes) {
        mDirRes = dirRes;
    }

    public double getDataW() {
        return mDataW;
    }

    public double getDataD() {
        return mDataD;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
