/*
 * Holds the chart paints as shared static Paint objects and sets them up once in the static
 * initializer when the class loads. The fields are public and mutable, so a change to any paint is
 * seen by every chart that draws with it. Colour constants are ARGB ints; the private ones are
 * used only here, while C_PRICE_BG and C_PRICE_ED are read by Minute for its background gradient.
 */
package cn.com.galvevio.widget;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public class PaintUtil {
	/**
	 * 显示文字的大小
	 */
	public static final int TEXT_SIZE = 15;

	// 价格线
	public static Paint PRICE_LINE = new Paint();

	// 平均线
	public static Paint AVG_LINE = new Paint();
	// 画笔为灰色的prev Line
	public static Paint PREV_LINE = new Paint();

	// 画笔为红色的红涨颜色
	public static Paint RED = new Paint();

	// 画笔为绿色的绿跌颜色
	public static Paint GREEN = new Paint();

	// 画笔为浅红色的红涨柱状图
	public static Paint RED_RECT = new Paint();

	// 画笔为浅绿色的绿跌柱状图
	public static Paint GREEN_RECT = new Paint();

	// 向上箭头颜色
	public static Paint UP_RECT = new Paint();

	// 向下箭头颜色
	public static Paint DOWN_RECT = new Paint();

	// 十字线
	public static Paint IVH_LINE = new Paint();

	// 画笔为灰色的边框线
	public static Paint GRID_DIVIDER = new Paint();

	// 画笔为灰色的，
	public static Paint ZERO_LINE = new Paint();

	// 画笔为灰色的，
	public static Paint VOLUME_RECTANGLE = new Paint();

	// 画笔K数据信息
	public static Paint K_P = new Paint();

	// 画笔分时信息，价格、外盘内盘、成交额，
	public static Paint K_EXT = new Paint();

	// 焦点volum scale
	public static Paint V_F = new Paint();

	// 画笔volum sacale
	public static Paint V_S = new Paint();

	public static Paint FOCUS_POINT_OUTSIDE = new Paint();// 焦点背景

	public static Paint FOCUS_POINT_MIDDLE = new Paint();// 焦点背景

	public static Paint FOCUS_POINT_INSIDE = new Paint();// 焦点背景

	public static Paint F_BG = new Paint();// 焦点背景

	public static Paint TIME_F = new Paint();// 画笔时间， 焦点

	public static Paint TIME_S = new Paint();// 画笔时间

	public static Paint HISNAV_LINE = new Paint();

	static final int C_FRAME_FONT = 0xff565656;// 表格字体
	private static final int C_CHART_BG = 0xffffffff;// 表格背景
	private static final int C_FOCUS_BG = 0xff333333;// 焦点背景
	public static final int C_FOCUS_FONT = 0xfff1f1f1;

	private static final int C_TIMESHARE_PRICE_LINE = 0xff3c94e4;// 分时图价格线
	private static final int C_TIMESHARE_AVG_LINE = 0xffd3c1a3;// 平均线
	private static final int C_RED = 0xffd90000;
	private static final int C_GREEN = 0xff008c00;
	private static final int C_RED_PILLAR = 0xfff15454;
	private static final int C_GREEN_PILLAR = 0xff4ac24d;

	private static final int C_FUND_HISNAV_LINE = 0xffc07c46;// 历史净值折线颜色
	private static final int C_FOCUS_LINE = 0xff333333;
	public static final int C_BG_DIVIDER = 0xffd8dadd;// 表格背景仿线颜色
	public static final int C_BG = 0xffffffff;// 默认背景颜色
	public static final int C_PRICE_BG = 0xffd9eafa;
	/**
	 * Top colour of the fill gradient under the price line; C_PRICE_BG is the bottom colour, and
	 * the gradient mirrors past the frame.
	 */
	public static final int C_PRICE_ED = 0xffbfdbf5;

	static {
		GRID_DIVIDER.setColor(C_BG_DIVIDER);
		GRID_DIVIDER.setStyle(Style.STROKE);
		GRID_DIVIDER.setAntiAlias(true);

		// The zero line is a dashed stroke 2 pixels wide, with dashes 6 long and gaps 10 long,
		// offset by 1.
		ZERO_LINE.setColor(0xff95adc5);
		ZERO_LINE.setStyle(Style.STROKE);
		ZERO_LINE.setStrokeWidth((float) 2.0);

		DashPathEffect defLineStrokeEffect = new DashPathEffect(new float[] { 6,
				10, 6, 10 }, 1);
		ZERO_LINE.setPathEffect(defLineStrokeEffect);
		ZERO_LINE.setAntiAlias(true);
		ZERO_LINE.setSubpixelText(true);

		PRICE_LINE.setColor(C_TIMESHARE_PRICE_LINE);
		PRICE_LINE.setStrokeWidth((float) 2.5);
		PRICE_LINE.setStyle(Style.STROKE);
		PRICE_LINE.setAntiAlias(true);

		AVG_LINE.setColor(C_TIMESHARE_AVG_LINE);
		AVG_LINE.setStrokeWidth((float) 2.5);
		AVG_LINE.setStyle(Style.STROKE);
		AVG_LINE.setAntiAlias(true);

		// Minute's volume bars use the same dark colour as the focus background.
		VOLUME_RECTANGLE.setColor(C_FOCUS_BG);

		FOCUS_POINT_OUTSIDE.setColor(C_FOCUS_BG);

		FOCUS_POINT_INSIDE.setColor(0xff0b7dd5);

		FOCUS_POINT_MIDDLE.setColor(C_CHART_BG);

		PREV_LINE.setAntiAlias(true);
		PREV_LINE.setTextSize(TEXT_SIZE);
		PREV_LINE.setColor(C_FRAME_FONT);

		RED.setAntiAlias(true);
		RED.setTextSize(TEXT_SIZE);
		RED.setColor(C_RED);

		GREEN.setAntiAlias(true);
		GREEN.setTextSize(TEXT_SIZE);
		GREEN.setColor(C_GREEN);

		RED_RECT.setAntiAlias(true);
		RED_RECT.setColor(C_RED_PILLAR);

		GREEN_RECT.setAntiAlias(true);
		GREEN_RECT.setColor(C_GREEN_PILLAR);

		UP_RECT.setAntiAlias(true);
		UP_RECT.setColor(0xffc00000);

		DOWN_RECT.setAntiAlias(true);
		DOWN_RECT.setColor(0xff00c000);

		// The crosshair has a 2-pixel stroke and, unlike most paints here, no antialiasing.
		IVH_LINE.setColor(C_FOCUS_LINE);// 绘制交叉十字交叉线
		IVH_LINE.setStrokeWidth((float) 2.0);

		K_P.setAntiAlias(true);
		K_P.setTextSize(TEXT_SIZE);
		K_P.setColor(C_FRAME_FONT);

		K_EXT.setColor(C_FRAME_FONT);
		K_EXT.setAntiAlias(true);
		K_EXT.setSubpixelText(true);
		K_EXT.setTextSize(TEXT_SIZE);
		// STROKE style on a text paint outlines the glyphs instead of filling them.
		K_EXT.setStyle(Style.STROKE);

		V_F.setAntiAlias(true);
		V_F.setTextSize(TEXT_SIZE);
		V_F.setColor(C_FOCUS_FONT);

		// FILL gives focus labels a solid dark box behind the light V_F and TIME_F text.
		F_BG.setStyle(Style.FILL);
		F_BG.setAntiAlias(true);
		F_BG.setColor(C_FOCUS_BG);

		TIME_F.setAntiAlias(true);
		TIME_F.setTextSize(TEXT_SIZE);
		TIME_F.setColor(C_FOCUS_FONT);

		TIME_S.setAntiAlias(true);
		TIME_S.setTextSize(TEXT_SIZE);
		TIME_S.setColor(C_FRAME_FONT);

		HISNAV_LINE.setColor(C_FUND_HISNAV_LINE);// 历史净值折线颜色
		HISNAV_LINE.setStrokeWidth((float) 2.5);
		HISNAV_LINE.setStyle(Style.STROKE);

		HISNAV_LINE.setAntiAlias(true);
	}

}
