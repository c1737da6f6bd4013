package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.IndexConfig;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An index of the stock chart: it keeps the bars (or open-data rows) of each instrument, line type
 * and adjustment, and the lines it computed from them with its config's periods. The lines are
 * computed again when the bars or the periods change.
 */
public abstract class LineBase<T> implements IndexLine<T> {

    private final IndexConfig indexConfig;
    private final Map<String, List<T>> datas = new HashMap<>();
    private final Map<String, List<IndexLineData>> lines = new HashMap<>();
    private final Map<String, String> linesValues = new HashMap<>();

    protected LineBase(IndexConfig indexConfig) {
        this.indexConfig = indexConfig;
    }

    /**
     * The lines of the bars from start up to end, one value per bar, NaN where the index has no
     * value yet. rid names the bar series, for indexes that carry values from one computation to
     * the next.
     */
    protected abstract List<IndexLineData> computeIndexData(String rid, List<T> chartData, int start, int end);

    @Override
    public IndexConfig getIndexConfig() {
        return indexConfig;
    }

    private static String key(String symbol, LineType lineType, FQType fqType) {
        return symbol + "_" + lineType + "_" + fqType;
    }

    /** Older bars, put before the ones already kept. */
    @Override
    public void preDatas(String symbol, LineType lineType, List<T> older, FQType fqType) {
        String key = key(symbol, lineType, fqType);
        List<T> all = new ArrayList<>();
        if (older != null) {
            all.addAll(older);
        }
        List<T> kept = datas.get(key);
        if (kept != null) {
            all.addAll(kept);
        }
        store(key, all);
    }

    @Override
    public void setDatas(String symbol, LineType lineType, List<T> data, FQType fqType) {
        setDatas(symbol, lineType, data, fqType, true);
    }

    @Override
    public void setDatas(String symbol, LineType lineType, List<T> data, FQType fqType, boolean isFull) {
        store(key(symbol, lineType, fqType), data == null ? new ArrayList<T>() : new ArrayList<>(data));
    }

    /** The latest bars, which replace the kept ones (the last bar of a live day changes). */
    @Override
    public void addOrUpdateLastedDatas(String symbol, LineType lineType, List<T> data, FQType fqType) {
        setDatas(symbol, lineType, data, fqType, true);
    }

    private void store(String key, List<T> data) {
        datas.put(key, data);
        lines.remove(key);
        linesValues.remove(key);
    }

    @Override
    public List<T> getData(String symbol, LineType lineType, FQType fqType) {
        List<T> data = datas.get(key(symbol, lineType, fqType));
        return data == null ? new ArrayList<T>() : data;
    }

    @Override
    public List<IndexLineData> getLines(String symbol, LineType lineType, FQType fqType) {
        String key = key(symbol, lineType, fqType);
        String values = Arrays.toString(indexConfig.getIndexValues());
        List<IndexLineData> computed = lines.get(key);
        if (computed == null || !values.equals(linesValues.get(key))) {
            List<T> data = getData(symbol, lineType, fqType);
            computed = data.isEmpty() ? new ArrayList<IndexLineData>() : computeIndexData(key, data, 0, data.size());
            lines.put(key, computed);
            linesValues.put(key, values);
        }
        return computed;
    }

    @Override
    public void clear() {
        datas.clear();
        lines.clear();
        linesValues.clear();
    }

    /** Simple moving average of n values ending at each index, NaN before the n-th. */
    static float[] movingAverage(float[] src, int n) {
        float[] out = new float[src.length];
        double sum = 0;
        for (int i = 0; i < src.length; i++) {
            sum += src[i];
            if (i >= n) {
                sum -= src[i - n];
            }
            out[i] = n > 0 && i >= n - 1 ? (float) (sum / n) : Float.NaN;
        }
        return out;
    }

    /** Exponential moving average with weight 2 / (n + 1), starting at the first value. */
    static float[] ema(float[] src, int n) {
        float[] out = new float[src.length];
        float alpha = 2f / (n + 1);
        for (int i = 0; i < src.length; i++) {
            out[i] = i == 0 ? src[0] : alpha * src[i] + (1 - alpha) * out[i - 1];
        }
        return out;
    }

    /** The part from start up to end. */
    static float[] range(float[] src, int start, int end) {
        return Arrays.copyOfRange(src, start, end);
    }
}
