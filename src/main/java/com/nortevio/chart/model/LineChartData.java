/*
 * Chart data made of several Line series plus a decimal-digit count and a start position, with the
 * axes inherited from ChartData. Its lookups walk the line list, either by label or split by the Y
 * axis each line depends on.
 */
package com.nortevio.chart.model;

import com.github.mikephil.charting.components.YAxis;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartData<T extends DataEntry> extends ChartData {
    private int decimalDigits;
    private List<Line<T>> lines;
    private int startPosition;

    public LineChartData(List<Line<T>> lines, int decimalDigits) {
        this.lines = lines;
        this.decimalDigits = decimalDigits;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    /**
     * Labels are compared with ==, so only the same Label instance matches; the first match wins
     * and null comes back when none does.
     */
    public Line<T> getLineByLabel(Label label) {
        for (Line<T> line : getLines()) {
            if (line.getLabel() == label) {
                return line;
            }
        }
        return null;
    }

    /**
     * When lines is null a new empty list is returned on each call, so items added to it are not
     * kept.
     */
    public List<Line<T>> getLines() {
        if (lines == null) {
            return new ArrayList<>();
        }
        return lines;
    }

    /**
     * Builds a fresh list on every call and keeps the lines' original order; with the default LEFT
     * dependency, new lines land here.
     */
    public List<Line<T>> getLinesOfLeftAxis() {
        List<Line<T>> linesOfLeftAxis = new ArrayList<>();
        if (CollectionUtils.isEmpty(lines)) {
            return linesOfLeftAxis;
        }
        for (Line<T> line : lines) {
            if (line.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                linesOfLeftAxis.add(line);
            }
        }
        return linesOfLeftAxis;
    }

    public List<Line<T>> getLinesOfRightAxis() {
        List<Line<T>> linesOfRightAxis = new ArrayList<>();
        if (CollectionUtils.isEmpty(lines)) {
            return linesOfRightAxis;
        }
        for (Line<T> line : lines) {
            if (line.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                linesOfRightAxis.add(line);
            }
        }
        return linesOfRightAxis;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
