/*
 * Lays out and labels the vertical axis of a line chart around a reference prePrice taken from the
 * chart data, so that the price range is symmetric about it. setMinMaxValue finds whichever of the
 * lowest positive point and the highest point lies farther from prePrice, and sets min and max
 * that far on each side. generateAxisValues splits that range into evenly spaced left-axis values,
 * coloured by their side of the middle line. drawRightLabels prints those same values as percent
 * change from prePrice, and drawBottomLabels draws time labels at the edges and, optionally, in
 * between.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.interfaces.ILineChartDataProvider;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisValue;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.XAxisValue;
import com.nortevio.chart.model.YAxisValue;

import lib.common.util.helper.CollectionUtils;

import java.util.List;

import org.joda.time.DateTime;

public class AvgAxisRenderer extends AxisRenderer<ILineChartDataProvider<AvgLineChartData<DataEntry>>> {
  private float prePrice;

  public AvgAxisRenderer(Context context, int layerId,
                         ILineChartDataProvider<AvgLineChartData<DataEntry>> chartView,
                         Integer extraBarMargin) {
    super(context, layerId, chartView, extraBarMargin);
    paddingValue = 0;
  }

  @Override
  public void calculate() {
    // prePrice is read before delegating, so this class's overrides see the current value if the
    // base calculation calls them.
    prePrice = chartView.getData().getPrePrice();
    super.calculate();
  }

  @Override
  public void drawRightLabels(Canvas canvas) {
    if (!drawRightLabel) return;
    AxisY rightAxis = chartView.getData().getAxisYLeft();
    if (CollectionUtils.isEmpty(rightAxis.getValues())) return;
    // The top value's baseline is shifted by the ascent and the bottom value's by the descent.
    // Inner values are shifted by half the sum of the two, which centres them on their grid lines.
    AxisValue maxValue = rightAxis.getValues().get(0);
    drawRightAxisLabel((Float) maxValue.getValue(), (Float) maxValue.getPosition() - axisLabelAscent, maxValue.getLabelColor(), canvas);
    int size = rightAxis.getValues().size();
    for (int i = 1; i < size - 1; i++) {
      // Index (size - 1) / 2 is the centre line, drawn only when drawRightCenterLabel is set; the
      // other inner lines need drawRightOtherCenterLabel. With 5 values, i runs from 1 to 3 and
      // index 2 is the centre.
      if ((drawRightCenterLabel || i != (size - 1) / 2) && (drawRightOtherCenterLabel || i == (size - 1) / 2)) {
        AxisValue axisValue = rightAxis.getValues().get(i);
        float y = (Float) axisValue.getPosition() - (axisLabelAscent + axisLabelDecent) / 2;
        drawRightAxisLabel((Float) axisValue.getValue(), y, axisValue.getLabelColor(), canvas);
      }
    }
    AxisValue minValue = rightAxis.getValues().get(rightAxis.getValues().size() - 1);
    drawRightAxisLabel((Float) minValue.getValue(), (Float) minValue.getPosition() - axisLabelDecent, minValue.getLabelColor(), canvas);
  }

  private void drawRightAxisLabel(float value, float y, int labelColor, Canvas canvas) {
    Paint paint = labelPaints[RIGHT];
    paint.setColor(labelColor);
    paint.setTextAlign(Paint.Align.RIGHT);

    String label = formatRightLabel(value);
    canvas.drawText(label, chartView.getContentWidth(), y, paint);
  }

  private String formatRightLabel(float value) {
    float increase = 0f;
    // Percent change from prePrice: value 10.4 with prePrice 10 gives 4.0. A zero prePrice yields
    // 0 instead of dividing by zero.
    if (prePrice != 0) {
      increase = (value - prePrice) / prePrice * 100;
    }
    return chartView.getData().getAxisYRight().format(increase);
  }

  @Override
  public void generateAxisValues() {
    if (Float.isInfinite(min)|| Float.isInfinite(max)) return;
    AxisY axisY = chartView.getData().getAxisYLeft();
    List<YAxisValue> value = axisY.getValues();
    value.clear();
    float average = max - min;
    float sliceHeight = chartView.getCellHeight();
    float valueSpaceValue = average / (horizontalLinesNumber - 1);
    int midPosition = horizontalLinesNumber / 2;
    int normalLabelColor = axisY.getLabelColor();
    int riseLabelColor = axisY.getLabelColorUp();
    int fallLabelColor = axisY.getLabelColorBelow();

    // Example: a range of 9.2 to 10.8 with 5 lines gives a step of 0.4 and the values 10.8, 10.4,
    // 10.0, 9.6 and 9.2. Index 2 takes the normal colour, the lines above it the rise colour and
    // the lines below it the fall colour.
    for (int i = 0; i < horizontalLinesNumber; i++) {
      int spannableLabelColor = normalLabelColor;
      if (i != midPosition) {
        spannableLabelColor = i < midPosition ? riseLabelColor : fallLabelColor;
      }
      float yVal = max - valueSpaceValue * i;
      YAxisValue maValue = new YAxisValue(yVal, spannableLabelColor, Float.valueOf(i * sliceHeight));
      value.add(maValue);
    }
  }

  @Override
  public void setMinMaxValue() {
    float min = Float.MAX_VALUE;
    float max = Float.MIN_VALUE;
    for (Line line : chartView.getData().getLines()) {
      List<DataEntry> entries = line.getPoints();
      for (DataEntry entry : entries) {
        // Only positive values can lower min, so a zero or negative point never sets the bottom of
        // the range.
        if (entry.yValue < min && entry.yValue > 0) {
          min = entry.yValue;
        }
        if (entry.yValue > max) {
          max = entry.yValue;
        }
      }
    }
    // With no usable points, both bounds become 0, so the offsets below reduce to the distance
    // from 0 to prePrice.
    if (min == Float.MAX_VALUE || max == Float.MIN_VALUE) {
      min = max = 0;
    }
    float offsetTop = Math.abs(min - prePrice);
    float offsetBottom = Math.abs(max - prePrice);
    // Example: prePrice 10, min 9.5 and max 10.8 give offsets of 0.5 and 0.8, so with paddingValue
    // 0 the range becomes 9.2 to 10.8.
    max = Math.max(offsetTop, offsetBottom);

    this.min = prePrice - max * (paddingValue + 1);
    this.max = prePrice + max * (paddingValue + 1);
    // A zero spread, such as every point equal to prePrice, is widened to 1% of prePrice on each
    // side.
    if (this.min == this.max) {
      this.min = prePrice * 0.99f;
      this.max = prePrice * 1.01f;
    }
  }

  @Override
  protected void drawBottomLabels(Canvas canvas) {
    if (!drawBottomLabels) return;
    AxisX axisX = chartView.getData().getAxisXBottom();
    if (axisX == null || CollectionUtils.isEmpty(axisX.getValues())) {
      return;
    }
    Paint paint = labelPaints[BOTTOM];
    paint.setColor(axisX.getLabelColor());
    float contentWidth = chartView.getContentWidth();
    float height = chartView.getHeight();

    for (XAxisValue xAxisValue : axisX.getValues()) {
      String value = xAxisValue.getValue();
      DateTime position = xAxisValue.getPosition();
      if (position == null) {
        continue;
      }
      // Positions before the start of the chart are clamped to 0. A label at 0 is left-aligned and
      // one exactly at contentWidth is right-aligned; any other label is drawn, centred, only when
      // drawBottomCenterLabel is set.
      float x = Math.max(0, computeXPositionOfDateTime(position));
      if (x == 0) {
        paint.setTextAlign(Paint.Align.LEFT);
      } else if (x == contentWidth) {
        paint.setTextAlign(Paint.Align.RIGHT);
      } else if (drawBottomCenterLabel) {
        paint.setTextAlign(Paint.Align.CENTER);
      } else {
        continue;
      }
      canvas.drawText(value, x, height - 8, paint);
    }
  }
}
