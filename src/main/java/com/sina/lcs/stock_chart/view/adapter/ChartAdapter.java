package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * The data side of a chart view: it builds the chart's data for the current instrument, line
 * type and index, and tells the views that observe it when that data changed, as a list adapter
 * does.
 */
public abstract class ChartAdapter {

    /**
     * Told when the adapter's data changed, so that the chart rebuilds and redraws it.
     */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    private final List<AdapterDataObserver> observers = new ArrayList<>();

    public abstract String getCurrentCategoryId();

    public abstract String getCurrentIndex();

    public abstract LineType getCurrentLineType();

    public abstract TimerAxis getCurrentTimerAxis();

    public abstract int getDecimalDigits();

    /** The chart's data of the whole range the adapter holds. */
    public abstract CombinedData buildChartData();

    /** The chart's data of the entries from startIndex up to endIndex. */
    public abstract CombinedData buildChartData(int startIndex, int endIndex);

    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        for (AdapterDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
