package com.nortevio.chart.base.buffer;

import com.nortevio.chart.base.data.CandleEntry;

import java.util.List;

/**
 * For each candle the line from its high to its low: x, high, x, low.
 */
public class CandleShadowBuffer extends AbstractBuffer<CandleEntry> {

    public CandleShadowBuffer(int size) {
        super(size);
    }

    @Override
    public void feed(List<CandleEntry> entries) {
        int size = Math.min(end(entries), mFrom + buffer.length / 4);
        for (int i = mFrom; i < size; i++) {
            CandleEntry e = entries.get(i);
            addPoints(e.getXIndex(), e.getHigh() * phaseY, e.getXIndex(), e.getLow() * phaseY);
        }
        reset();
    }
}
