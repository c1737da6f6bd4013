/*
 * Stacks value axes vertically above one shared time axis and turns data values into shape
 * coordinates on them. addAxis gives each axis an id from a static counter and keeps it both in a
 * list, whose order drives layout and drawing, and in an id map used for lookups. Callers widen
 * axis ranges through updateAxisValue, order the axes with sortAxises, assign origins with
 * updateAxisesYCoordinate and then call drawAxises. drawAxises, updateAxisesYCoordinate and
 * setShapeAttributeValues use the time axis without a null check, so createTimeAxis or setTimeAxis
 * must run first.
 */
package com.sina.lcs.ctj_chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sina.lcs.ctj_chart.axis.KAxis;
import com.sina.lcs.ctj_chart.axis.KTimeAxis;
import com.sina.lcs.ctj_chart.shape.KShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChartCoordinateManager {

    private ArrayList<KAxis> axises = new ArrayList<>();
    /**
     * Height of the value-axis stack without margins; updateAxisesYCoordinate recomputes it and
     * drawAxises uses it to place the time axis.
     */
    private float totalAxisHeight;
    private HashMap<Integer, KAxis> idMapAxis = new HashMap<>();
    private KTimeAxis timeAxis;
    /**
     * Static, so ids keep counting across every manager instance, and addAxis does not reissue an
     * id freed by destroyAxis.
     */
    private static int AxisId = 0;
    // 设置上下Margin
    private float marginTop, marginBottom;

    public void addAxis(KAxis axis) {
        axis.setAxisId(AxisId++);
        idMapAxis.put(axis.getAxisId(), axis);
        axises.add(axis);
    }

    public KTimeAxis createTimeAxis(float length, int unitTotalNumber, ArrayList<KTimeAxis.KTimeLabel> timeLabels) {
        timeAxis = new KTimeAxis(length, unitTotalNumber, timeLabels);
        return timeAxis;
    }

    /**
     * Removes the axis from both collections. An unknown id leaves both unchanged, because addAxis
     * cannot add null to the list.
     */
    public void destroyAxis(int axisId) {
        KAxis axis = idMapAxis.get(axisId);
        axises.remove(axis);
        idMapAxis.remove(axisId);
    }

    public void drawAxises(Canvas canvas, Paint paint) {
        // The time axis is drawn first, so value-axis text lands on top of its background;
        // marginBottom is passed as the height of that band.
        timeAxis.draw(canvas, paint, marginTop + totalAxisHeight, marginTop, marginBottom);
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            axis.draw(canvas, paint);
        }
    }

    public KTimeAxis getTimeAxis() {
        return timeAxis;
    }

    public void initAxisValue(int axisId) {
        if (!idMapAxis.containsKey(axisId)) {
            return;
        }
        KAxis oldAxis = idMapAxis.get(axisId);
        if (oldAxis == null) {
            return;
        }
        oldAxis.initAxisValue();
    }

    public void initAxisesValue() {
        for (KAxis axis  : idMapAxis.values()) {
            axis.initAxisValue();
        }
    }

    public void setAxisLength(int axisId, float length) {
        KAxis orignAxis = idMapAxis.get(axisId);
        if (orignAxis != null) {
            orignAxis.getBuilder().setLength(length);
        }
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Leaves the shape untouched when the axis id is unknown or its unit is zero, which happens at
     * zero length or when the range holds one value. Example: length 300, base 10, unit 0.1 and
     * value 25 give y = 300 - 15 / 0.1 = 150, so larger values sit higher; with timeAxis.axisUnit
     * 2.5, data index 4 gives x = 10.
     */
    public void setShapeAttributeValues(int axisId, double value, int dataIndex, KShape shape) {
        double axisUnit = 0.0d;
        KAxis axis = idMapAxis.get(axisId);
        if (axis != null) {
            axisUnit = axis.getAxisUnit();
        }
        // This also catches an unknown id, because axisUnit then stays zero, and it guards the
        // division by axisUnit below.
        if (axisUnit == 0) {
            return;
        }
        double baseValue = axis.getBaseValue();
        float shapeX = dataIndex * timeAxis.axisUnit;
        float shapeY = (float) (axis.getBuilder().getLength() - (value - baseValue) / axisUnit);
        shape.setX(shapeX);
        shape.setY(shapeY);
        shape.setOX(shapeX + timeAxis.getOX());
        shape.setOY(shapeY + axis.getOY());
        shape.setCoordinateHeight(axis.getBuilder().getLength());
        shape.setCoordinateWidth(timeAxis.getLength());
    }


    /**
     * Adds one length per run of consecutive axes with equal level, the same total that
     * updateAxisesYCoordinate computes.
     */
    private void countTotalAxisHeight() {
        // Sentinel start value, so the first axis opens a run unless its level is exactly
        // -Integer.MAX_VALUE.
        int prevLevel = -Integer.MAX_VALUE;
        totalAxisHeight = 0;
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            if (axis.getBuilder().getLevel() != prevLevel) {
                totalAxisHeight += axis.getBuilder().getLength();
                prevLevel = axis.getBuilder().getLevel();
            }
        }
    }

    public void setTimeAxis(KTimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    /**
     * Orders the axes by level through KAxis.compareTo. The sort is stable, so equal levels keep
     * their insertion order. Run it before updateAxisesYCoordinate, which groups only adjacent
     * equal levels.
     */
    public void sortAxises() {
        Collections.sort(axises);
    }

    public void updateAxisValue(int axisId, double value) {
        if (!idMapAxis.containsKey(axisId)) {
            return;
        }
        KAxis oldAxis = idMapAxis.get(axisId);
        if (oldAxis == null) {
            return;
        }
        oldAxis.updateAxis(value);
    }

    /**
     * Axes with the same level share one top, and the group takes the length of its first member.
     * Example: marginTop 10 and levels 0, 0, 1 with lengths 200, 200, 100 give origins 10, 10 and
     * 210, a total of 300 and a time axis at 310.
     */
    public void updateAxisesYCoordinate() {
        int prevLevel = -Integer.MAX_VALUE;
        float currHeight = marginTop;
        float addHeight = 0;
        totalAxisHeight = 0;
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            if (axis.getBuilder().getLevel() != prevLevel) {
                currHeight += addHeight;
                totalAxisHeight += axis.getBuilder().getLength();
                prevLevel = axis.getBuilder().getLevel();
                addHeight = axis.getBuilder().getLength();
            }
            axis.setOY(currHeight);
        }
        timeAxis.setOY(marginTop + totalAxisHeight);
    }

    /**
     * Same lookup as the single-value overload, but the range widens symmetrically around
     * centerValue.
     */
    public void updateAxisValue(int axisId, double value, double centerValue) {
        if (!idMapAxis.containsKey(axisId)) {
            return;
        }
        KAxis oldAxis = idMapAxis.get(axisId);
        if (oldAxis == null) {
            return;
        }
        oldAxis.updateAxis(value, centerValue);
    }
}
