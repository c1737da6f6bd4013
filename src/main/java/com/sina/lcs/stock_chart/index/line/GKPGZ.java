/*
 * Turns the server's daily open-data rows into two chart lines, day strength and week strength,
 * with no local computation. column copies the dayK or weekK value of each row in the span, and
 * computeIndexData labels the two arrays with the config's first two names and colours, in that
 * order.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPGZConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * An open-data index whose values the server computes: the day and week strength lines, one line per value of
 * each day's row.
 */
public class GKPGZ extends LineBase<GkpResponse.DataBean> {

    public GKPGZ() {
        super(GKPGZConfig.getInstance());
    }

    /**
     * Fills out[0] from row start, so the array length is end − start. which 0 takes dayK and 1
     * takes weekK; any other number gives NaN, which the renderer leaves undrawn.
     */
    private static float[] column(List<GkpResponse.DataBean> data, int start, int end, int which) {
        float[] out = new float[end - start];
        for (int i = start; i < end; i++) {
            GkpResponse.DataBean bean = data.get(i);
            double value;
            switch (which) {
                case 0:
                    value = bean.getDayK();
                    break;
                case 1:
                    value = bean.getWeekK();
                    break;
                default:
                    value = Double.NaN;
            }
            // Narrowed to float for IndexLineData.
            out[i - start] = (float) value;
        }
        return out;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<GkpResponse.DataBean> data, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        // Nothing to show for null or empty rows, so the list stays empty.
        if (data == null || data.isEmpty()) {
            return lines;
        }
        // The config must hold at least two names and two colours, matched to the lines by index.
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        lines.add(new IndexLineData(names[0], column(data, start, end, 0), colors[0]));
        lines.add(new IndexLineData(names[1], column(data, start, end, 1), colors[1]));
        return lines;
    }

    @Override
    public String getName() {
        return "GKPGZ";
    }
}
