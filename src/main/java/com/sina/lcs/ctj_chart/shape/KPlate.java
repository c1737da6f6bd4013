/*
 * Draws an annotation marker at the anchor (oX, oY): a radius-7 dot, a vertical twig of
 * twigLength, and a rectangle holding stacked text lines. With no twig, the rectangle is placed at
 * plateRectY. Otherwise it hangs above the twig's end when the length is negative, or below it
 * when positive. The sign of plateWidth puts the rectangle left or right of the anchor. Focus
 * switches the fill to opaqueColor and the text to white. dataKey and time are stored only to
 * identify the plate to callers.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 板块块
 *
 * @see KShape
 */
public class KPlate extends KShape {

    /**
     * 显示的内容
     */
    private String[] texts;

    /**
     * 是否焦点
     */
    private boolean isFocus = false;
    /**
     * 选中的颜色
     */
    private int opaqueColor;
    /**
     * 正常的颜色
     */
    private int alphaColor;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 两排文字的间距
     */
    private float textLineHeight;
    /**
     * Inner spacing in pixels, added above, below and to the left of the text.
     */
    private int padding;

    /**
     * 指的是图形的左上角
     */
    private float plateRectY;
    /**
     * 板块宽度
     */
    private float plateWidth;
    /**
     * 枝干长度 为负数则向上 为正则向下
     */
    private float twigLength;

    /**
     * 是那个数据提供key
     */
    private String dataKey;

    /**
     * 绑定到界面上的时间
     */
    private long time;


    /**
     * @param dataKey 数据的key
     * @param time    K线当前的时间
     */
    public KPlate(String dataKey, long time) {
        // The key and time are fixed at construction and have no setters.
        super();
        this.dataKey = dataKey;
        this.time = time;
    }

    public int getAlphaColor() {
        return alphaColor;
    }

    public String getDataKey() {
        return dataKey;
    }

    public int getOpaqueColor() {
        return opaqueColor;
    }

    public float getPlateRectY() {
        return plateRectY;
    }

    public float getPlateWidth() {
        return plateWidth;
    }

    public String[] getTexts() {
        return texts;
    }

    public long getTime() {
        return time;
    }

    public float getTwigLength() {
        return twigLength;
    }

    /**
     * 外部定义此图形的画法
     *
     * @param canvas
     * @param paint
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {

        // The total height includes the twig. For example, padding 4, three lines of 20 and twig
        // -30 give 8 + 60 + 30 = 98.
        float shapeHeight = padding * 2 + textLineHeight * (texts == null ? 0 : texts.length) + Math.abs(twigLength);

        // +1 or -1, used to pick which side the rectangle and text go on. A length of exactly 0
        // counts as positive.
        int twigRevise = twigLength < 0 ? -1 : 1;
        int plateRevise = plateWidth < 0 ? -1 : 1;

        //到达坐标系右边界时向内收2像素
        float ox = oX;
        // An anchor at or past the coordinate system's right edge is moved 2 px inward, so the
        // dot, twig and rectangle stay visible.
        if (oX >= coordinateWidth) {
            ox -= 2;
        }

        paint.reset();
        paint.setAntiAlias(true);

        int plateColor = isFocus ? opaqueColor : alphaColor;
        int tCor = isFocus ? Color.WHITE : textColor;

        float rectY, rectX2, rectY2;
        float rectY3, rectY4;//rec2,rect3共用
        rectY3 = 0;
        rectY4 = 0;

        paint.setColor(plateColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With no twig, the rectangle spans from plateRectY to plateRectY + shapeHeight. The x
        // edges are ordered left to right, so ox 500 with width -100 gives 400..500.
        if (twigLength == 0) {
            //枝干长度为0的情况下才判断
            float rectX1 = plateRevise < 0 ? ox + plateWidth : ox;
            float rectX2_3 = plateRevise < 0 ? ox : ox + plateWidth;
            canvas.drawRect(rectX1, plateRectY, rectX2_3, plateRectY + shapeHeight, paint);
        } else {
            float rectX1 = plateRevise < 0 ? ox + plateWidth : ox;//起点x
            // Upward twig: with oY 300, twig -30 and shapeHeight 98, the rectangle spans 202..270.
            // Downward twig 30: it spans 330..398. Either way the rectangle's height leaves out
            // the twig.
            rectY = twigRevise < 0 ? this.oY - shapeHeight : this.oY + twigLength;//起点y
            rectX2 = plateRevise < 0 ? ox : ox + plateWidth;
            rectY2 = twigRevise < 0 ? this.oY + twigLength : this.oY + shapeHeight;
            canvas.drawRect(rectX1, rectY, rectX2, rectY2, paint);
        }
        //原点圆
        paint.setColor(opaqueColor);
        // The anchor dot always uses opaqueColor, whether or not the plate has focus.
        canvas.drawCircle(ox, this.oY, 7, paint);
        //枝干直线
        paint.setColor(opaqueColor);
        // Switching to STROKE draws the twig as a 1 px line, and also turns the second rectangle
        // below into an outline.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawLine(ox, this.oY, ox, this.oY + twigLength, paint);

        // Repeats the same rectangle in stroke mode with opaqueColor to outline the fill. It also
        // records its top (rectY3) and bottom (rectY4), which position the text.
        if (twigLength == 0) {
            //枝干长度为0的情况下才判断
            float rectX1 = plateRevise < 0 ? ox + plateWidth : ox;//起点X
            float rectX2_3 = plateRevise < 0 ? ox : ox + plateWidth;
            rectY3 = this.plateRectY;
            rectY4 = rectY3 + shapeHeight;
            canvas.drawRect(rectX1, rectY3, rectX2_3, rectY4, paint);
        } else {
            float rectX1 = plateRevise < 0 ? ox + plateWidth : ox;//起点X
            rectY3 = twigRevise < 0 ? this.oY - shapeHeight : this.oY + twigLength;
            rectX2 = plateRevise < 0 ? ox : ox + plateWidth;//终点X
            rectY4 = twigRevise < 0 ? this.oY + twigLength : this.oY + shapeHeight;
            canvas.drawRect(rectX1, rectY3, rectX2, rectY4, paint);
        }
        // Resetting removes the stroke style so the text is drawn filled.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(tCor);

        // With no texts, only the rectangle, dot and twig appear.
        if (texts == null || texts.length == 0) {
            return;
        }

        // index starts at 1 so each baseline sits a full line height below the line above it. Text
        // starts padding px inside the rectangle's left edge.
        int index = 1;
        //文字绘制到X方向的oX
        float textX = plateRevise < 0 ? ox + plateWidth + padding : ox + padding;
        float textY;
        for (String text : texts) {
            // With no twig, baselines start one padding below plateRectY. For example, plateRectY
            // 100, padding 4 and line height 20 give 124, 144 and so on.
            if (twigLength == 0) {
                //枝干长度为0的情况下，切为正序
                textY = this.plateRectY + padding + index * textLineHeight;
            } else {
                if (twigRevise < 0) {
                    // Upward plates lay lines out from the bottom. With rectY4 270, padding 4,
                    // three lines of 20, the baselines are 222, 242 and 262.
                    textY = rectY4 - padding * 2 - textLineHeight * (texts.length - index);
                } else {
                    // Downward plates add no padding. With rectY3 330 and line height 20, the
                    // baselines are 350, 370 and 390.
                    textY = rectY3 + index * textLineHeight;
                }
            }
            canvas.drawText(text, textX, textY, paint);
            index += 1;
        }
    }

    /**
     * 不激活状态的颜色
     *
     * @param alphaColor
     */
    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
    }

    /**
     * 设置是否焦点
     *
     * @param isFocus
     */
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * 激活状态的颜色
     *
     * @param opaqueColor
     */
    public void setOpaqueColor(int opaqueColor) {
        this.opaqueColor = opaqueColor;
    }

    /**
     * 内容相对于边距的距离
     *
     * @param padding
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Y轴定位
     *
     * @param plateRectY
     */
    public void setPlateRectY(float plateRectY) {
        this.plateRectY = plateRectY;
    }

    /**
     * 板块宽度
     *
     * @param plateWidth
     */
    public void setPlateWidth(float plateWidth) {
        this.plateWidth = plateWidth;
    }

    /**
     * 显示内容颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 上下两行文字的间距
     *
     * @param textLineHeight
     */
    public void setTextLineHeight(float textLineHeight) {
        this.textLineHeight = textLineHeight;
    }

    /**
     * 文字大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 内容数组
     *
     * @param texts
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    /**
     * 枝干的长度
     *
     * @param twigLength
     */
    public void setTwigLength(float twigLength) {
        this.twigLength = twigLength;
    }
}
