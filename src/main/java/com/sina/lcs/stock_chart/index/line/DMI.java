/*
 * Works in four passes over all bars: per-bar true range and directional moves, n-bar sums into
 * PDI, MDI and DX, an m-bar average of DX into ADX, and ADXR from ADX values m bars apart; each
 * line is cut to the shown range only at the end.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.DMIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Directional movement over n bars with an m-bar average (14, 6): PDI and MDI are the sums of the
 * up and down moves over n bars as percent of the true range summed over n; ADX is the m-bar
 * average of DX = |PDI − MDI| / (PDI + MDI) × 100, and ADXR the mean of ADX and ADX m bars before.
 */
public class DMI extends LineBase<QuoteData> {

    public DMI() {
        super(new DMIConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int[] values = getIndexConfig().getIndexValues();
        int n = values[0];
        int m = values[1];
        int size = quoteData.size();
        float[] tr = new float[size];
        float[] up = new float[size];
        float[] down = new float[size];
        // Bar 0 has no previous bar, so its true range and moves stay 0, and the sums from i = n
        // cover bars 1 to n.
        for (int i = 1; i < size; i++) {
            QuoteData q = quoteData.get(i);
            QuoteData p = quoteData.get(i - 1);
            // True range is the widest of the bar's own span and its gaps to the previous close:
            // high 12, low 10 and previous close 9 give max(2, 3, 1) = 3.
            tr[i] = Math.max(q.high - q.low, Math.max(Math.abs(q.high - p.close), Math.abs(q.low - p.close)));
            float hd = q.high - p.high;
            float ld = p.low - q.low;
            // Only the larger move counts and equal moves count as neither: high up 2 and low down
            // 1 give up 2 and down 0.
            up[i] = hd > 0 && hd > ld ? hd : 0;
            down[i] = ld > 0 && ld > hd ? ld : 0;
        }
        float[] pdi = new float[size];
        float[] mdi = new float[size];
        float[] dx = new float[size];
        for (int i = 0; i < size; i++) {
            if (i < n) {
                pdi[i] = mdi[i] = dx[i] = Float.NaN;
                continue;
            }
            float trSum = 0, upSum = 0, downSum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                trSum += tr[j];
                upSum += up[j];
                downSum += down[j];
            }
            pdi[i] = trSum == 0 ? 0 : upSum / trSum * 100;
            mdi[i] = trSum == 0 ? 0 : downSum / trSum * 100;
            dx[i] = pdi[i] + mdi[i] == 0 ? 0 : Math.abs(pdi[i] - mdi[i]) / (pdi[i] + mdi[i]) * 100;
        }
        float[] adx = new float[size];
        for (int i = 0; i < size; i++) {
            // DX first exists at n, so n + m - 1 is the first bar whose m-bar window holds no NaN;
            // with 14 and 6 that is bar 19.
            if (i < n + m - 1) {
                adx[i] = Float.NaN;
                continue;
            }
            float sum = 0;
            for (int j = i - m + 1; j <= i; j++) {
                sum += dx[j];
            }
            adx[i] = sum / m;
        }
        float[] adxr = new float[size];
        for (int i = 0; i < size; i++) {
            // ADXR also needs ADX at i - m, so it starts at n + 2m - 1, bar 25 with 14 and 6; i <
            // m is tested first to keep i - m in range.
            adxr[i] = i < m || Float.isNaN(adx[i]) || Float.isNaN(adx[i - m]) ? Float.NaN : (adx[i] + adx[i - m]) / 2;
        }
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        lines.add(new IndexLineData(names[0], range(pdi, start, end), colors[0]));
        lines.add(new IndexLineData(names[1], range(mdi, start, end), colors[1]));
        lines.add(new IndexLineData(names[2], range(adx, start, end), colors[2]));
        lines.add(new IndexLineData(names[3], range(adxr, start, end), colors[3]));
        return lines;
    }

    @Override
    public String getName() {
        return "DMI";
    }
}
