/*
 * Draws numbered count badges on a price chart: a bitmap with the count printed on it, set below a
 * bar's low or above its high and joined to it by a short dashed line, with a long dashed
 * horizontal line added when the count is 9. drawMagicTdData and drawMiniMagicTdData take a slice
 * of the quotes and run MagicTdCaculator over it. They turn each result's bar index, low and high
 * into pixels through the shared Transformer, then pass them to drawKlineMagicTag or
 * drawMiniKlineMagicTag. drawAvgMagicTdData places a badge at a pixel point it is given. Every
 * draw call shares both Paints, so each method sets their color and path effect again before
 * drawing.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.entity.MagicTdData;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.MagicTdCaculator;
import com.github.mikephil.charting.utils.Utils;

import lib.common.util.helper.CollectionUtils;
import support.common.base.util.TypefaceHelper;
import common.android.ui.helper.DisplayHelper;

import java.util.List;

public class MagicTdRenderer {

	private Context context;
	private Transformer transformer;
	/**
	 * Pixel gap between a bar's low or high and its badge, and also the length of the dashed line
	 * joining them.
	 */
	private final float klineOffset = 20.0f;
	/**
	 * Zero, so a badge on an average line touches the given point with no gap.
	 */
	private final float avgOffset = 0;

	private ThemeConfig.MagicTdSetting magicTdSetting;

	private Paint linePaint = new Paint();
	private Paint textPaint = new Paint();

	/**
	 * A bitmaps are drawn above their anchor point and B bitmaps below it; red marks an up count
	 * of 9, green a down count of 9, and orange every other count.
	 */
	private Bitmap redBitmapA;
	private Bitmap redBitmapB;
	private Bitmap greenBitmapA;
	private Bitmap greenBitmapB;
	private Bitmap orangeBitmapA;
	private Bitmap orangeBitmapB;


	/**
	 * Measured from redBitmapA only but used to place every bitmap, so all six must have the same
	 * size.
	 */
	private float halfWidth;
	private float halfHeight;
	private float bitmapHeight;
	private float halfTextHeight;
	/**
	 * Stays zero because textPaint is center-aligned, so the text x needs no shift.
	 */
	private float halfTextWidth;


	public MagicTdRenderer(Context context, Transformer transformer) {
		this.context = context;
		this.transformer = transformer;

		magicTdSetting = ThemeConfig.themeConfig.magicTdSetting;
		setPaintDefaultStyle();
		redBitmapA = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_red_a)).getBitmap();
		redBitmapB = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_red_b)).getBitmap();
		greenBitmapA = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_green_a)).getBitmap();
		greenBitmapB = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_green_b)).getBitmap();
		orangeBitmapA = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_orange_a)).getBitmap();
		orangeBitmapB = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_magic_td_orange_b)).getBitmap();
		halfWidth = redBitmapA.getWidth() / 2f;
		bitmapHeight = redBitmapA.getHeight();
		halfHeight = bitmapHeight / 2f;

		halfTextWidth = 0;
		// Half the height of one digit, used with halfHeight to center the count number on the
		// badge.
		halfTextHeight = Utils.calcTextHeight(textPaint, "8") / 2f;
	}

	private void setPaintDefaultStyle() {
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(2f);

		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DisplayHelper.dpToPx(context, 10f));
		textPaint.setTypeface(TypefaceHelper.getTypeface(context));
	}

	/**
	 * 绘制均线上得神奇九转标志
	 */
	public void drawAvgMagicTdData(Canvas canvas, boolean isUp, int positionTag, float pixelX, float pixelY) {
		// offsetY is the badge top when it sits below the point, and upOffsetY is the badge top
		// when it sits above the point.
		float offsetY = pixelY + avgOffset;
		float upOffsetY = pixelY - avgOffset - bitmapHeight;
		boolean isUpView = false;

		Bitmap bitmap;
		if (isUp) {
			// Up badges go below the point unless the badge bottom would pass the canvas bottom;
			// in that case the badge flips above the point and uses the A bitmap.
			if (offsetY + bitmapHeight > canvas.getHeight()) {
				bitmap = positionTag == 9 ? redBitmapA : orangeBitmapA;
				offsetY = upOffsetY;
				isUpView = true;
			} else if (positionTag == 9) {
				bitmap = redBitmapB;
			} else {
				bitmap = orangeBitmapB;
			}
		} else {
			// Down badges go above the point unless the top would be negative; for example, pixelY
			// 10 with bitmapHeight 30 gives upOffsetY -20, so the B bitmap is drawn below with its
			// top at 10.
			if (upOffsetY < 0) {
				bitmap = positionTag == 9 ? greenBitmapB : orangeBitmapB;
			} else {
				bitmap = positionTag == 9 ? greenBitmapA : orangeBitmapA;
				offsetY = upOffsetY;
				isUpView = true;
			}
		}
		// Pulls the badge left so its right edge stays on the canvas; the left edge is not
		// clamped.
		if (pixelX + halfWidth > canvas.getWidth()) {
			pixelX = canvas.getWidth() - halfWidth;
		}
		canvas.drawBitmap(bitmap, pixelX - halfWidth, offsetY, linePaint);
		textPaint.setColor(positionTag == 9 ? magicTdSetting.lastTagColor : magicTdSetting.commonTagColor);
		// The baseline offsetY + halfHeight + halfTextHeight centers the digits on the badge; it
		// is nudged up 5 px for badges drawn above and down 3 px for badges drawn below.
		int textOffset = isUpView ? -5 : 3;
		canvas.drawText(positionTag + "", pixelX - halfTextWidth, offsetY + halfHeight + halfTextHeight + textOffset, textPaint);
	}

	/**
	 * 绘制K线上的神奇九转标志
	 */
	public void drawKlineMagicTag(Canvas canvas, boolean isUp, int positionTag, float[] values) {

		// values holds pixels after transformation: [0] bar x, [1] low y, [2] end x of the count-9
		// line, [3] high y.
		float pixelX = values[0];
		float offsetY;
		float endOffset;
		float stratY;

		boolean isLast = positionTag == 9;
		boolean isUpView = false;

		Bitmap bitmap;
		// In screen coordinates a lower price has a larger y, so low y + 20 places up badges below
		// the bar.
		offsetY = values[1] + klineOffset;
		endOffset = klineOffset;

		if (isUp) {
			bitmap = isLast ? redBitmapB : orangeBitmapB;
		} else {
			bitmap = isLast ? greenBitmapA : orangeBitmapA;
			offsetY = values[3] - klineOffset - bitmapHeight;
			endOffset = -endOffset;
			isUpView = true;
		}

		// The dashed line (2 px on, 2 px off) runs klineOffset pixels down from the low, or up
		// from the high when endOffset is negated.
		linePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
		linePaint.setColor(isLast ? (isUp ? magicTdSetting.upColor : magicTdSetting.downColor) : magicTdSetting.commonColor);
		stratY = isUpView ? values[3] : values[1];
		canvas.drawLine(values[0], stratY, values[0], stratY + endOffset, linePaint);

		if (isLast) {
			// A count of 9 adds a horizontal dashed line at the same start y, reaching from the
			// bar to values[2].
			linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
			linePaint.setColor(isUp ? magicTdSetting.limitUpLineColor : magicTdSetting.limitDownLineColor);
			canvas.drawLine(values[0], stratY, values[2], stratY, linePaint);
		}

		// The path effect is cleared because the same linePaint draws the bitmap and later tags.
		linePaint.setPathEffect(null);
		canvas.drawBitmap(bitmap, pixelX - halfWidth, offsetY, linePaint);
		textPaint.setColor(isLast ? magicTdSetting.lastTagColor : magicTdSetting.commonTagColor);
		int textOffset = isUpView ? -5 : 3;
		canvas.drawText(positionTag + "", pixelX - halfTextWidth, offsetY + halfHeight + halfTextHeight + textOffset, textPaint);
	}


	public void drawMagicTdData(Canvas canvas, List<QuoteData> quotes, int firstVisibleIndex, int lastVisibleIndex) {
		if (CollectionUtils.isEmpty(quotes)) {
			return;
		}
		int size;
		MagicTdData magicTdData;
		float[] values = new float[4];

		// For example, firstVisibleIndex 30 gives drawFromIndex 14 and a slice starting at quote
		// 16, so result index 14 maps to x 0, the first visible bar.
		int drawFromIndex = Math.min(firstVisibleIndex, 14);
		List<QuoteData> tempQuotes = quotes.subList(Math.max(0, firstVisibleIndex - drawFromIndex), Math.min(lastVisibleIndex + 14, quotes.size()));
		MagicTdCaculator magicTdCaculator = new MagicTdCaculator();
		// Results are read by position, so entry i must describe tempQuotes.get(i); null entries
		// are skipped.
		List<MagicTdData> magicTdList = magicTdCaculator.caculateKline(tempQuotes);
		size = CollectionUtils.size(magicTdList);
		for (int index = 0; index < size; index++) {
			magicTdData = magicTdList.get(index);
			if (magicTdData == null) {
				continue;
			}
			values[0] = index - drawFromIndex;
			values[1] = magicTdData.low;
			// The count-9 line ends 20 bars to the right, capped at quotes.size().
			values[2] = Math.min(quotes.size(), values[0] + 20f);
			values[3] = magicTdData.high;
			// Converts all four values to pixels in place; the array is reused and fully
			// overwritten on each pass.
			transformer.pointValuesToPixel(values);
			drawKlineMagicTag(canvas, magicTdData.isUp, magicTdData.positionTag, values);
		}
	}


	/**
	 * Works like drawKlineMagicTag but never draws the count-9 horizontal line, so values[2] is
	 * not read.
	 */
	public void drawMiniKlineMagicTag(Canvas canvas, boolean isUp, int positionTag, float[] values) {

		float pixelX = values[0];
		float offsetY;
		float endOffset;
		float stratY;

		boolean isLast = positionTag == 9;
		boolean isUpView = false;

		Bitmap bitmap;
		offsetY = values[1] + klineOffset;
		endOffset = klineOffset;

		if (isUp) {
			bitmap = isLast ? redBitmapB : orangeBitmapB;

		} else {
			bitmap = isLast ? greenBitmapA : orangeBitmapA;
			offsetY = values[3] - klineOffset - bitmapHeight;
			endOffset = -endOffset;
			isUpView = true;
		}

		linePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
		linePaint.setColor(isLast ? (isUp ? magicTdSetting.upColor : magicTdSetting.downColor) : magicTdSetting.commonColor);
		stratY = isUpView ? values[3] : values[1];
		canvas.drawLine(values[0], stratY, values[0], stratY + endOffset, linePaint);

		linePaint.setPathEffect(null);
		canvas.drawBitmap(bitmap, pixelX - halfWidth, offsetY, linePaint);
		textPaint.setColor(isLast ? magicTdSetting.lastTagColor : magicTdSetting.commonTagColor);
		int textOffset = isUpView ? -5 : 3;
		canvas.drawText(positionTag + "", pixelX - halfTextWidth, offsetY + halfHeight + halfTextHeight + textOffset, textPaint);
	}

	public void drawMiniMagicTdData(Canvas canvas, List<QuoteData> quotes, int firstVisibleIndex) {
		if (CollectionUtils.isEmpty(quotes)) {
			return;
		}
		int size;
		MagicTdData magicTdData;
		float[] values = new float[4];

		int drawFromIndex = Math.min(firstVisibleIndex, 14);
		// The calculation always uses the last 59 quotes (or fewer), whatever the visible range
		// is.
		List<QuoteData> tempQuotes = quotes.subList(Math.max(0, quotes.size() - 59), quotes.size());
		MagicTdCaculator magicTdCaculator = new MagicTdCaculator();
		List<MagicTdData> magicTdList = magicTdCaculator.caculateKline(tempQuotes);
		size = CollectionUtils.size(magicTdList);
		for (int index = 0; index < size; index++) {
			magicTdData = magicTdList.get(index);
			if (magicTdData == null) {
				continue;
			}
			values[0] = index - drawFromIndex;
			values[1] = magicTdData.low;
			// NaN, since drawMiniKlineMagicTag never reads an end x.
			values[2] = Float.NaN;
			values[3] = magicTdData.high;
			transformer.pointValuesToPixel(values);
			drawMiniKlineMagicTag(canvas, magicTdData.isUp, magicTdData.positionTag, values);
		}
	}

}
