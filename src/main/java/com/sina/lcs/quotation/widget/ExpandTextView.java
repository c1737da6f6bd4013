/*
 * Draws a block of plain text that collapses to a line limit and expands on click, painting each
 * line itself. onMeasure derives a layout width, and measureHeightState uses a StaticLayout to
 * split the text into LineText entries. It also works out the collapsed and expanded heights, the
 * shortened last line, and whether to show an ellipsis or a tip image. onDraw then paints the
 * first targetLine lines. Height changes go through an ObjectAnimator on the "viewHeight"
 * property, whose setter requests layout, so each frame re-enters onMeasure with needMeasure
 * already false. Clicks flip targetLine between maxLines and the full line count and animate
 * between the two heights.
 */
package com.sina.lcs.quotation.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandTextView
 */
@NBSInstrumented
public class ExpandTextView extends View implements View.OnClickListener {

    private int textColor;//文本颜色
    private int textSize;//文本字号
    private int animDuration;//动画时长
    private int maxLines; //最大显示行数
    /**
     * Attribute value kept unchanged, -1 when unset meaning no limit; maxLines is recomputed from
     * it for each new text.
     */
    private int configMaxLines; //配置的最大显示行数
    /**
     * Height onMeasure reports once measuring is done; the animator drives it through
     * setViewHeight, so it passes through values between maxLinesHeight and expandHeight.
     */
    private int viewHeight;  //当前最新的View高 根据targetline来计算
    /**
     * After measureHeightState, the sum of all line heights plus top and bottom padding.
     */
    private int expandHeight;//展开时过个文本高
    /**
     * Sum of the heights of the first maxLines lines plus top and bottom padding.
     */
    private int maxLinesHeight;//收缩时状态文本高

    /**
     * Three quarters of the width from the measure spec; onDraw multiplies it by 4/3 to place the
     * tip near the right edge.
     */
    private int viewWidth;//组件宽

    private String text; //文本信息
    private List<LineText> lineTexts = new ArrayList<>(); //测量后的多行文本
    private String ellipsizText = "...";//省略号
    private TextPaint textPaint; //文字的画笔
    private TextPaint expandPaint;//展开文字的画笔
    /**
     * Collapsed last line: the whole line when it fits beside the tip, otherwise a prefix that
     * leaves room for ellipsis and tip, or empty when no prefix fits.
     */
    private String shrinkLineText = "";//保留不绘制的文本

    private float ellipsizWidth;//省略号宽度
    /**
     * Left padding plus the measured width of shrinkLineText, so the ellipsis follows the
     * shortened prefix.
     */
    private float ellipsizStartX;//省略号绘制的起点

    private boolean showEllipsizText = false;//是否显示省略号

    /**
     * Number of lines onDraw paints: maxLines when collapsed, lineTexts.size() when expanded.
     */
    private int targetLine;//可变目标行数

    private Drawable expandDrawable; //展开按钮Drawable
    private Drawable shrinkDrawable;//收起按钮Drawable
    /**
     * Width reserved for the tip: eDrawableWidth (40 px default) when an expand drawable is set,
     * otherwise 0, plus the measured width of the "展开" label.
     */
    private int drawableTextWidth;//显示展开或收起的宽
    private int drawableHeight;//显示文本的高
    /**
     * True only when both drawables exist and the text is cut; otherwise the tips are drawn as
     * text with expandPaint.
     */
    private boolean showTipDrawalbe = false;//是否显示提示的Drawable

    /**
     * Set by updateText and cleared by the first measure that finds text, so animation frames do
     * not split the text again.
     */
    private boolean needMeasure = true;//是否需要测量

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_ExpandTextView);
        maxLines = a.getInt(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eMaxLines, -1);
        configMaxLines = maxLines;
        animDuration = a.getInt(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eAnimDuration, 300);
        // The default 14 is raw pixels, not scaled units.
        textSize = a.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eTextSize, 14);
        textColor = a.getColor(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eTextColor, 0xFF000000);

        expandDrawable = a.getDrawable(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eExpandDrawable);
        if (expandDrawable != null) {
            drawableTextWidth = a.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eDrawableWidth, 40);
            drawableHeight = a.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eDrawableHeight, 14);
            shrinkDrawable = a.getDrawable(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eShrinkDrawable);
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);


        expandPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        expandPaint.density = context.getResources().getDisplayMetrics().density;
        expandPaint.setColor(0xFF517EAF);
        expandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        expandPaint.setTextSize(textSize);
        // Right alignment makes the x passed to drawText the label's right edge.
        expandPaint.setTextAlign(Paint.Align.RIGHT);

        // Added on top of the drawable width, so the reserved width covers the label even when no
        // drawable is configured.
        drawableTextWidth += expandPaint.measureText("展开");
        a.recycle();
    }


    /**
     * Renders the drawable at its intrinsic size into a new bitmap: RGB_565 when the drawable
     * reports itself opaque, ARGB_8888 otherwise so alpha survives. Bitmap.createBitmap rejects a
     * width or height of zero or less, so the drawable needs a positive intrinsic size. setBounds
     * changes the drawable's own bounds as a side effect.
     */
    public static Bitmap drawabletoBitmap(Drawable drawable) {

        //  取 drawable 的长宽

        int w = drawable.getIntrinsicWidth();

        int h = drawable.getIntrinsicHeight();

        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立空白bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        //  建立对应 bitmap 的画布

        Canvas canvas = new Canvas(bitmap);

        // 把 drawable 内容画到画布中

        drawable.setBounds(0, 0, w, h);

        // 给 drawable 指定要绘制的画布
        drawable.draw(canvas);

        return bitmap;

    }

    /**
     * Scales the intrinsic-size bitmap to w by h with a filtered matrix. Example: an intrinsic
     * size of 20x10 scaled to 80x14 gives sx 4 and sy 1.4.
     */
    public static Bitmap drawabletoZoomBitmap(Drawable drawable, int w, int h) {

        int width = drawable.getIntrinsicWidth();

        int height = drawable.getIntrinsicHeight();

        // drawable转换成bitmap

        Bitmap oldbmp = drawabletoBitmap(drawable);

        // 创建操作图片是用的matrix对象

        Matrix matrix = new Matrix();

        // 计算缩放比例

        float sx = ((float) w / width);

        float sy = ((float) h / height);

        // 设置缩放比例

        matrix.postScale(sx, sy);

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);

        return newbmp;

    }

    /**
     * Lays the text out in viewWidth minus horizontal padding and rebuilds all layout state:
     * maxLines, both heights, truncation and ellipsis, targetLine and clickability. targetLine is
     * reset to maxLines, so a newly measured text starts collapsed. Lines are collected in a local
     * list that replaces the field only at the end.
     */
    private synchronized void measureHeightState(String text, int viewWidth) {

        List<LineText> lineTexts = new ArrayList<>();

        //重新测量时清空上次累计的高度
        maxLinesHeight = 0;
        expandHeight = 0;

        // Clamped at 0 so a narrow view never hands StaticLayout a negative width.
        int realTextWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        realTextWidth = Math.max(0, realTextWidth);

        StaticLayout layout = new StaticLayout(text, textPaint,
                realTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        int measureLineCount = layout.getLineCount();
        // From here on maxLines is at most this text's line count. A later text starts again from
        // the configured value.
        if (configMaxLines == -1 || configMaxLines > measureLineCount) {
            this.maxLines = measureLineCount;
        } else {
            this.maxLines = configMaxLines;
        }

        int height = 0; //总高

        //初始化每一行文本的信息
        for (int i = 0; i < measureLineCount; i++) {
            int startIndex = layout.getLineStart(i);
            int endIndex = layout.getLineEnd(i);
            LineText lineText = new LineText();
            lineText.setStartIndex(startIndex);
            // The stored end index is inclusive, while substring below uses the exclusive end, so
            // the line text keeps any trailing space or newline.
            lineText.setEndIndex(endIndex - 1);
            lineText.setText(text.substring(startIndex, endIndex));
            lineText.setTopOffset(layout.getLineTop(i));
            lineText.setBottomOffset(layout.getLineBottom(i));
            // Shifted by the top padding here, so onDraw can use the baseline directly as the y
            // coordinate.
            lineText.setBaseLine(layout.getLineBaseline(i) + getPaddingTop());
            lineText.setWidth(layout.getLineWidth(i));
            lineText.setHeight(lineText.getBottomOffset() - lineText.getTopOffset());
            lineTexts.add(lineText);

            if (i < maxLines) {
                maxLinesHeight += lineText.getHeight();
            }
            height += lineText.getHeight();
        }

        //收缩状态的顶部和底部padding
        maxLinesHeight += getPaddingTop() + getPaddingBottom();
        // At this point expandHeight holds only the padding; the full line height is added to it
        // further down.
        expandHeight += getPaddingTop() + getPaddingBottom();

        ellipsizWidth = textPaint.measureText(ellipsizText);
        // The text is cut only when it has more lines than the limit; the last visible line must
        // then leave room for both the ellipsis and the tip.
        if (maxLines < measureLineCount) {//如果最大限制行数小于总行数 即需要显示省略号
            showTipDrawalbe = (expandDrawable != null && shrinkDrawable != null);
            //要显示展开 在控件宽度为定值情况下 需要根据最大限制的最后一行的宽度 和当前控件可用区域宽度和drawalbe的宽度综合来进行
            //是否绘制省略号 在控件宽度为定值情况下 需要根据最大限制的最后一行的宽度 和当前控件可用区域宽度和省略号的宽度综合来进行
            float lastLineWidth = lineTexts.get(maxLines - 1).getWidth();
            float avaViewWidth = viewWidth - getPaddingLeft() - getPaddingRight();//当前控件
            float needWidth = ellipsizWidth + drawableTextWidth;
            String lastLineTextStr = lineTexts.get(maxLines - 1).getText();
            if ((avaViewWidth - lastLineWidth) < needWidth) {//可用宽度小于省略号的宽度需要用"..."代替最后一些文字

                showEllipsizText = true;
                shrinkLineText = "";
                ellipsizStartX = getPaddingLeft();

                //如果最后一行不够显示文本要被用"..."代替 则从后向前遍历 找到当最后一行文本小于当前可测剩余区域的时候 然后截取最后一行文本
                for (int n = lastLineTextStr.length() - 1; n > 0; n--) {
                    String lastLastLIneSub = lastLineTextStr.substring(0, n);
                    float lineRemWidth = textPaint.measureText(lastLastLIneSub);//长标题可能会被截取一部分显示而截取的宽度
                    if ((avaViewWidth - lineRemWidth) >= needWidth) {//找到截取部分后 与省略号的宽度相加小于maxTextWidth 找到剩余文本的开始下标
                        ellipsizStartX = getPaddingLeft() + lineRemWidth;
                        shrinkLineText = lastLastLIneSub;
                        break;
                    }
                }

            } else {
                shrinkLineText = lastLineTextStr;
                showEllipsizText = false;
            }
        } else {
            showTipDrawalbe = false;
            showEllipsizText = false;
        }
        height += expandHeight;
        this.expandHeight = height;
        // Collapsed height when lines were cut, full height otherwise.
        this.viewHeight = maxLines != measureLineCount ? maxLinesHeight : height;
        this.targetLine = maxLines;
        this.lineTexts = lineTexts;


        // Clickable only while the collapsed height hides lines; the listener toggles between the
        // two heights.
        if (viewHeight < expandHeight) {//需要有点击事件
            setClickable(true);
            setOnClickListener(this);
        } else {
            setClickable(false);
        }
    }


    /**
     * Paired with setViewHeight so ObjectAnimator can animate the "viewHeight" property by name.
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * 以动画方式将View高度从lastHeight变为targetHeight
     *
     * @param lastHeight
     * @param targetHeight
     */
    private void startDrawAnim(int lastHeight, int targetHeight) {
        // ObjectAnimator calls setViewHeight on each frame, and that setter requests layout, so
        // the view's height follows the animation.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "viewHeight", lastHeight, targetHeight);
        animator.setDuration(animDuration);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw before the first measure that found text.
        if (lineTexts.size() == 0) {
            return;
        }
        for (int i = 0; i < targetLine; i++) {
            LineText lineText = lineTexts.get(i);
            if (i < targetLine - 1) { //不是最后一行直接使用默认样式

                canvas.drawText(lineText.getText(),  //绘制文本
                        getPaddingLeft(),
                        lineText.getBaseLine(),
                        textPaint);
            } else {//如果是最后一行且有大于最大限制行
                // Collapsed branch: the last visible line is replaced by shrinkLineText, the
                // optional ellipsis and the expand tip.
                if (targetLine == maxLines && maxLines < lineTexts.size()) {//文本需要收缩

                    if (showEllipsizText) {//需要显示"..."
                        canvas.drawText(ellipsizText,
                                ellipsizStartX,
                                lineText.getBaseLine(),
                                textPaint);
                    }

                    canvas.drawText(shrinkLineText,  //如果需要显示"..."则显示上一个文本 否则最后的文本也正常显示
                            getPaddingLeft(),
                            lineText.getBaseLine(),
                            textPaint);

                    //绘制提示"展开"
                    int startX = viewWidth * 4 / 3 - getPaddingRight(); //计算提示绘制的位置

                    // "展开" text is right-aligned and ends at startX, and the bitmap's right edge
                    // also ends at startX.
                    if (showTipDrawalbe) {
                        // Scaled to the reserved tip size, so the image fills the area ending at
                        // startX.
                        Bitmap zoomBitmap = drawabletoZoomBitmap(expandDrawable, drawableTextWidth, drawableHeight);
                        canvas.drawBitmap(zoomBitmap, startX - drawableTextWidth, lineText.getBaseLine() - drawableHeight + 5, null);//图片下移几像素防止显示不全
                    } else {
                        // Without both drawables, the tip is the label text, drawn one
                        // drawableHeight above the line's baseline.
                        canvas.drawText("展开",
                                startX,
                                lineText.getBaseLine() - drawableHeight,
                                expandPaint);
                    }
                } else if (targetLine == lineTexts.size()) {//文本是展开状态 直接绘制默认
                    // Expanded branch: the last line is drawn whole, followed by the collapse tip
                    // at the same right edge.
                    canvas.drawText(lineText.getText(),
                            getPaddingLeft(),
                            lineText.getBaseLine(),
                            textPaint);

                    int startX = viewWidth * 4 / 3 - getPaddingRight(); //计算提示绘制的位置
                    if (showTipDrawalbe) {
                        Bitmap zoomBitmap = drawabletoZoomBitmap(shrinkDrawable, drawableTextWidth, drawableHeight);
                        canvas.drawBitmap(zoomBitmap, startX - drawableTextWidth, lineText.getBaseLine() - drawableHeight + 5, null);//图片下移几像素防止显示不全
                    } else {
                        //绘制提示"收起"
                        canvas.drawText("收起",
                                startX,
                                lineText.getBaseLine() - drawableHeight,
                                expandPaint);
                    }
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only three quarters of the given width is used as the text layout width.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec) * 3 / 4;
        // After the first measure, and whenever the text is empty, the height comes straight from
        // viewHeight; each animation frame takes this path.
        if (!needMeasure || TextUtils.isEmpty(text)) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
            return;
        }
        needMeasure = false;

        measureHeightState(text, viewWidth);

        // The view grows from 0 to its collapsed or full height when a text is first measured.
        startDrawAnim(0, viewHeight);
    }

    public String getText() {
        return text;
    }

    /**
     * Only stores the text; it is laid out on the next measure only if needMeasure is still set,
     * as it is before the first measure.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null or empty text is ignored and the current text stays. Otherwise the text is split again
     * and the grow-in animation runs on the next layout.
     */
    public void updateText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            needMeasure = true;
            requestLayout();
        }
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        this.requestLayout();
    }

    /**
     * 控制是展开还是收起
     *
     * @param v
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // When nothing was cut there is nothing to toggle; the instrumentation exit calls still
        // run before returning.
        if (maxLines == lineTexts.size()) { //不需要处理 点击时不会执行
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // targetLine changes before the animation starts, so all lines are painted while the
        // height grows and only maxLines lines while it shrinks.
        if (targetLine == maxLines) {//从收缩到展开状态

            this.targetLine = lineTexts.size();//目标显示行数
            startDrawAnim(maxLinesHeight, expandHeight);

        } else if (targetLine == lineTexts.size()) {//从展开到收缩状态

            this.targetLine = maxLines;//目标显示行数
            startDrawAnim(expandHeight, maxLinesHeight);

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * One measured line of the text: where it starts and ends in the text, its bounds and
     * baseline in the view, and its width.
     */
    public static class LineText {
        private int startIndex;
        /**
         * Inclusive index of the line's last character in the full text.
         */
        private int endIndex;
        private String text;
        /**
         * Top and bottom are StaticLayout coordinates without padding; height is their difference.
         */
        private int topOffset;
        private int bottomOffset;
        private int baseLine;
        private float width;
        private int height;

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTopOffset() {
            return topOffset;
        }

        public void setTopOffset(int topOffset) {
            this.topOffset = topOffset;
        }

        public int getBottomOffset() {
            return bottomOffset;
        }

        public void setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }

        public int getBaseLine() {
            return baseLine;
        }

        public void setBaseLine(int baseLine) {
            this.baseLine = baseLine;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
