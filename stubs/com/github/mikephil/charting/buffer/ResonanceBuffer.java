// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's buffer of
// one resonance band, the points of one run of the same direction.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.ResonanceEntry;

import java.util.ArrayList;
import java.util.List;

public class ResonanceBuffer {

    private final List<ResonanceEntry> mBuffers;

    public ResonanceBuffer(int size) {
        mBuffers = new ArrayList<>(size);
    }

    public void feed(List<ResonanceEntry> entries) {
        mBuffers.clear();
        mBuffers.addAll(entries);
    }

    public List<ResonanceEntry> getBuffers() {
        return mBuffers;
    }
}
