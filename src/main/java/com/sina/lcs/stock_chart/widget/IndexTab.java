/*
 * A text tab for one indicator that carries an indexType string and an enableSetting flag, both
 * read from XML attributes, and paints itself from the theme according to its selected state. Each
 * dispatchDraw pass sets the text color and swaps the background between two ShapeDrawables that
 * are built lazily, so selection changes appear through redraws with no listener. Both backgrounds
 * draw a bottom border band, and the selected one adds a centered underline at most 18dp wide.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

public class IndexTab extends TextView {

    /**
     * Each drawable is built once, on first use, and then reused. Their draw code reads the theme
     * on every draw, so theme changes appear without rebuilding them.
     */
    private Drawable background, selectedBackground;

    private String indexType;
    /**
     * Defaults to true, both here and as the fallback when the XML attribute is absent.
     */
    private boolean enableSetting = true;
    /**
     * The maximum underline length in pixels (18dp). init sets it for every constructor.
     */
    private float lineWidth;


    public IndexTab(Context context) {
        super(context);
        init(null, 0);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        lineWidth = DeviceUtil.dp2px(getResources(), 18f);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute. The finally block recycles the array
        // even if a read throws. indexType stays null when the attribute is absent.
        final TypedArray indexTabStyle = getContext().obtainStyledAttributes(attrs, R.styleable.IndexTab, defStyle, 0);
        try {
            indexType = indexTabStyle.getString(R.styleable.IndexTab_indexType);
            enableSetting = indexTabStyle.getBoolean(R.styleable.IndexTab_enableSetting, true);
        } finally {
            indexTabStyle.recycle();
        }
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    private void switchBackground() {
        if (isSelected()) {
            if (selectedBackground == null) {
                selectedBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.selected_background);
                        // In this Shape, getWidth() is the Shape's width from the drawable bounds,
                        // while getBottom() is the tab's bottom edge in its parent's coordinates.
                        canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                        // The border band is half of border_width (in dp, converted to px) tall
                        // and sits against the bottom. Example: 1dp at density 3 is 3px, so the
                        // band runs from bottom-1.5 to bottom.
                        float top = getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f;
                        canvas.drawRect(0, top, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.selected_border_color);
                        // The underline uses the full selected_border_width, unlike the halved
                        // border band above.
                        top = getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.selected_border_width);
                        // Centers the underline when the tab is wider than lineWidth. Example:
                        // width 60 with lineWidth 54 gives diff 3, so the line spans 3 to 57;
                        // narrower or equal tabs get a full-width line.
                        if (lineWidth < getWidth()) {
                            float diff = (getWidth() - lineWidth) / 2f;
                            canvas.drawRect(diff, top, getWidth() - diff, getBottom(), paint);
                        } else {
                            canvas.drawRect(0, top, getWidth(), getBottom(), paint);
                        }
                    }
                });
            }
            setBackgroundDrawable(selectedBackground);
        } else {
            if (background == null) {
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.background);
                        canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                        float top = getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f;
                        canvas.drawRect(0, top, getWidth(), getBottom(), paint);
                    }
                });
            }
            setBackgroundDrawable(background);
        }
    }

    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.indexType.text_selected_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.indexType.text_color);
        }
    }

    /**
     * View.draw paints the background before dispatchDraw, so a background swapped here shows on a
     * following draw pass and not in the current one.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        switchTextColor();
        switchBackground();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
