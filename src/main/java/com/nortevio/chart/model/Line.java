/*
 * Describes one plotted series: its points of type T, a Label, a color, whether its area is
 * filled, and which Y axis it is measured against, using MPAndroidChart's AxisDependency.
 */
package com.nortevio.chart.model;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class Line<T extends DataEntry> {
    private int color;
    private boolean fillPath;
    private Label label;
    /**
     * Defaults to LEFT, so a line whose axis is never set is grouped with the left axis by
     * LineChartData.
     */
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private List<T> points = new ArrayList<>();

    public Line() {}

    /**
     * Null points become an empty list; a given list is stored itself, not copied.
     */
    public Line(List<T> points, Label label) {
        if (points == null) {
            this.points = new ArrayList<>();
        } else {
            this.points = points;
        }
        this.label = label;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public int getColor() {
        return color;
    }

    public Label getLabel() {
        return label;
    }

    public List<T> getPoints() {
        return points;
    }

    public boolean isFillPath() {
        return fillPath;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        mAxisDependency = axisDependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillPath(boolean fillPath) {
        this.fillPath = fillPath;
    }
}
