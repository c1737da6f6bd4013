/*
 * Static helpers for the DKX formulas in the class comment: computeDkx maps each bar to a weighted
 * average of MID, and computeMaDkx smooths that series with a 10-value simple average. They share
 * no state, so computeMaDkx takes computeDkx's output.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.QuoteData;

import java.util.List;

/***
 *     MID:(3*C+O+L+H)/6;
 *     DKX:(20*MID+19*REF(MID,1)+...+2*REF(MID,18)+REF(MID,20))/210;
 *     MADKX:MA(DKX,10);
 */
public class DKX {
    private static final int MA_CYCLE = 10;

    public static float[] computeDkx(List<QuoteData> quotes) {
        int len = quotes.size();
        float[] dkxList = new float[len];
        for (int i = 0; i < len; i++) {
            dkxList[i] = computeDkx(quotes, i);
        }
        return dkxList;
    }

    public static float[] computeMaDkx(float[] dkxList) {
        int len = dkxList.length;
        float[] maDkxList = new float[len];

        int cycle = -1;
        float total = 0;
        for(int i = 0; i < len; i ++){
            if (Float.isNaN(dkxList[i])){
                maDkxList[i] = Float.NaN;
                continue;
            }
            cycle ++;
            total += dkxList[i];
            // cycle counts non-NaN values, so the first average lands on the tenth valid one, e.g.
            // index 29 when DKX starts at 20; the value dropped is at raw index i-10, which for
            // computeDkx output, whose NaNs all lead, is the oldest value in the window.
            if (cycle < MA_CYCLE -1 ){
                maDkxList[i] = Float.NaN;
            } else if (cycle == MA_CYCLE -1){
                maDkxList[i] = total/MA_CYCLE;
            } else {
                total -= dkxList[i-MA_CYCLE];
                maDkxList[i] = total/MA_CYCLE;
            }
        }
        return maDkxList;
    }

    private static float computeMid(QuoteData quote){
        return (3*quote.getClose()+quote.getOpen()+quote.getLow()+quote.getHigh())/6;
    }
    private static float computeDkx(List<QuoteData> quotes, int currentIndex) {
        int start = 20;
        if (currentIndex < start){
            return Float.NaN;
        }
        float total = 0;
        // Index 2*currentIndex-20-i runs from currentIndex down to currentIndex-20 as the weight
        // falls; skipping M==1 drops bar currentIndex-19, so weights 20..2 cover the latest 19
        // bars and 1 the bar 20 back, totalling 210.
        for (int i = currentIndex - start; i <= currentIndex; i++){
            int M= currentIndex-i;
            if (M == 1) continue;
            int Max = Math.max(M, 1);
            total += Max * computeMid(quotes.get(currentIndex + currentIndex - start - i));
        }
        return total/210;
    }
}
