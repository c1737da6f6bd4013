package com.nortevio.chart.base.buffer;

import com.nortevio.chart.base.data.CandleEntry;

import java.util.List;

/**
 * For each candle its body: left, close, right, open, the body narrowed by the body space on each
 * side of its slot.
 */
public class CandleBodyBuffer extends AbstractBuffer<CandleEntry> {

    private float mBodySpace = 0f;

    public CandleBodyBuffer(int size) {
        super(size);
    }

    public void setBodySpace(float bodySpace) {
        this.mBodySpace = bodySpace;
    }

    @Override
    public void feed(List<CandleEntry> entries) {
        int size = Math.min(end(entries), mFrom + buffer.length / 4);
        for (int i = mFrom; i < size; i++) {
            CandleEntry e = entries.get(i);
            addPoints(e.getXIndex() - 0.5f + mBodySpace, e.getClose() * phaseY,
                    e.getXIndex() + 0.5f - mBodySpace, e.getOpen() * phaseY);
        }
        reset();
    }
}
