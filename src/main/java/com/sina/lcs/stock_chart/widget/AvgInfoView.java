/*
 * Marker popup for an AvgChartView that shows the time, price and change of the highlighted
 * intraday point. The constructor inflates the layout, caches the three value views and applies
 * theme colours once. After that, the chart library calls refreshContent on each highlight. It
 * reads the point's QuoteData payload and takes the previous close and decimal digits from the
 * chart's adapter.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;

import org.joda.time.base.AbstractDateTime;

public class AvgInfoView extends MarkerView {
	private static final String TAG = "AvgInfoView";

	private AvgChartView chartView;
    private float marginTop;

	TextView updrop, price, time;

	public AvgInfoView(AvgChartView chartView, float dp) {
		// chartView must be non-null, since its context is needed to inflate the layout.
		super(chartView.getContext(), R.layout.widget_stock_avg_info);
		this.chartView = chartView;
		marginTop = dp;
		String msg = "===marginTop: " + marginTop;
		price = (TextView) findViewById(R.id.tv_price_value);
		updrop = (TextView) findViewById(R.id.tv_updrop_value);
		time = (TextView) findViewById(R.id.tv_time);

		setupStyle();
	}

	/**
	 * Label colours and the bordered background come from the global theme's markerView section;
	 * the border is 0.2dp wide.
	 */
	private void setupStyle() {
		ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
		TextView tvTime = (TextView) findViewById(R.id.tv_time);
		tvTime.setTextColor(markerView.title_color);
		TextView tvPriceLabel = (TextView) findViewById(R.id.tv_price_label);
		tvPriceLabel.setTextColor(markerView.label_color);

		TextView tvUpdropLabel = (TextView) findViewById(R.id.tv_updrop_label);
		tvUpdropLabel.setTextColor(markerView.label_color);

		View rlContent = findViewById(R.id.rl_content);
		ShapeDrawable shapeDrawable = new ShapeDrawable(
				new MarkerViewShape(rlContent, markerView.background,
						markerView.border_color,
						DeviceUtil.dp2px(getResources(), 0.2f)));
		setBackgroundDrawable(shapeDrawable);
	}


	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// A null entry returns early and leaves the previous content displayed.
		if (e == null)
			return;

		// Assumes every chart entry carries a QuoteData as its data payload.
		QuoteData quoteData = (QuoteData) e.getData();
		final float preClose = chartView.getAdapter().getPreClose();
		final float close = quoteData.close;
		AbstractDateTime tradeDate = quoteData.tradeDate;

		ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
		// A close equal to the previous close counts as up; this marker has no separate equal
		// colour.
		final int valueColor = close >= preClose ? markerView.value_up_color
				: markerView.value_down_color;

		time.setText(tradeDate.toString("HH:mm"));

		price.setText(BigDecimalUtil.format(close, chartView.getAdapter().getDecimalDigits()));
		price.setTextColor(valueColor);

		updrop.setText(BigDecimalUtil.format(QuoteUtil.getUpdrop(close, preClose), chartView.getAdapter().getDecimalDigits()));
		updrop.setTextColor(valueColor);

		// The superclass measures and lays out the marker, so it runs last, after the texts have
		// changed size.
		super.refreshContent(e, highlight);
	}
}
