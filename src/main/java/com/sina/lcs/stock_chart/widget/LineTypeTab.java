/*
 * A tab for choosing a chart line type: a RelativeLayout that inflates a label, a down-arrow icon
 * and a "new" badge, all configured from XML attributes. Selection drives both text colour and
 * label. setSelected recolours the label from ThemeConfig and, when a group tab is unselected,
 * restores the XML label. setContentText swaps in a mapped name only while a group tab is
 * selected. The background is a StateListDrawable rebuilt on each size change from two lazily
 * cached drawables, so background work waits until the view is first sized.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class LineTypeTab extends RelativeLayout {

    /**
     * Both drawables are built on first use and then reused by every initBackground call.
     */
    private Drawable drawable;
    private Drawable selectedDrawable;

    private String lineType;
    private String lineTypeText;
    /**
     * Keeps the XML label so a group tab can revert after setContentText overwrites lineTypeText.
     */
    private String lineAttrTypeText;

    private float lineWidth;
    /**
     * The "MA" default is overwritten in initAttrs with null when the index attribute is absent;
     * getCurrentIndex supplies "MA" again in that case.
     */
    private String index = "MA";

    private boolean isGroup;
    private boolean isNew;

    private TextView textView;
    private ImageView downView;
    private TextView isNewTextView;

    /**
     * Filled the same way by every constructor; setContentText falls back to "分钟" for any LineType
     * missing here.
     */
    Map<LineType, String> lineTypeNameMapping = new HashMap<>();

    /**
     * With null attrs, obtainStyledAttributes yields no values, so the label is null and isGroup
     * and isNew are false.
     */
    public LineTypeTab(Context context) {
        super(context);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日K");
        lineTypeNameMapping.put(LineType.k1w, "周K");
        lineTypeNameMapping.put(LineType.k1M, "月K");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
        init(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日K");
        lineTypeNameMapping.put(LineType.k1w, "周K");
        lineTypeNameMapping.put(LineType.k1M, "月K");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
        init(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日K");
        lineTypeNameMapping.put(LineType.k1w, "周K");
        lineTypeNameMapping.put(LineType.k1M, "月K");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");

        init(attrs, defStyleAttr);
    }

    /**
     * initAttrs must run before initView, because initView reads lineTypeText, isGroup and isNew.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        lineWidth = DeviceUtil.dp2px(getResources(), 18);
        initAttrs(attrs, defStyleAttr);
        initView();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally, so it is released even if a read throws.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineTypeTab, defStyleAttr, 0);
        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            lineTypeText = a.getString(R.styleable.LineTypeTab_lineTypeText);
            lineAttrTypeText = lineTypeText;
            isGroup = a.getBoolean(R.styleable.LineTypeTab_isGroup, false);
            isNew = a.getBoolean(R.styleable.LineTypeTab_isNew, false);
            index = a.getString(R.styleable.LineTypeTab_index);
        } finally {
            a.recycle();
        }
    }

    /**
     * The layout is inflated straight into this tab. The icon and badge are only ever made visible
     * here, never hidden again.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_line_type, this);

        textView = findViewById(R.id.tv_text);
        downView = findViewById(R.id.iv_down);

        isNewTextView = findViewById(R.id.tv_new);

        textView.setText(lineTypeText);
        if (isGroup) {
            downView.setVisibility(View.VISIBLE);
        }
        if (isNew) {
            isNewTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() in both helpers sees the new state.
        super.setSelected(selected);
        switchTextColor();
        updateTextContent();
    }

    private void setTextColor(int color) {
        textView.setTextColor(color);
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Built only once: the portrait flag is captured at first build, so a later orientation change
     * does not reach the cached drawable.
     */
    private Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            final boolean isPortrait = isPortrait();
            ShapeDrawable selectedShapeDrawable = new ShapeDrawable(new MyShape() {{
                //背景色
                setBackgroundColor(Color.TRANSPARENT);
                //边框
                setBorderColor(ThemeConfig.themeConfig.lineType.border_color);
                setBorderWidth(DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.lineType.border_width));
                //选中边框
                setSelectedBorderColor(ThemeConfig.themeConfig.lineType.selected_border_color);
                // Converts 28 dp to pixels by screen density; for example, density 3 gives 84 px.
                setSelectedBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));
                setIsPortrait(isPortrait);
            }});

            selectedDrawable = selectedShapeDrawable;
        }
        return selectedDrawable;
    }

    /**
     * Holds styling values set from the instance initializer in getSelectedDrawable.
     */
    class MyShape extends Shape {

        int backgroundColor;
        int borderColor;
        float borderWidth;
        int selectedBorderColor;
        float selectedBorderWidth;

        boolean isPortrait;

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(Color.TRANSPARENT);
            // width comes from the shape, bottom from the enclosing tab
            canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setSelectedBorderColor(int selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
        }

        public void setSelectedBorderWidth(float selectedBorderWidth) {
            this.selectedBorderWidth = selectedBorderWidth;
        }

        public void setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

    }

    /**
     * The unselected-state drawable draws the same transparent rectangle as the selected one.
     */
    private Drawable getDrawable() {
        if (drawable == null) {
            drawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    paint.setColor(Color.TRANSPARENT);
                    // The anonymous Shape has no getBottom, so the call resolves to the enclosing
                    // tab's bottom edge.
                    canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                }
            });
        }
        return drawable;
    }

    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    /**
     * Each resize builds a new StateListDrawable, but it wraps the same cached child drawables.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initBackground();
    }

    private void initBackground() {
        StateListDrawable selector = new StateListDrawable();
        // Order matters: StateListDrawable uses the first matching entry, and the empty state set
        // matches every state, so it must be added last or the selected entry would never show.
        selector.addState(new int[]{android.R.attr.state_selected}, getSelectedDrawable());
        selector.addState(new int[]{}, getDrawable());
        setBackgroundDrawable(selector);
    }

    // an unselected group tab falls back to the text from the layout attributes
    private void updateTextContent() {
        // Only group tabs revert, so a plain tab keeps whatever label setLineTypeText last set.
        if (isGroup && !isSelected() && textView != null && lineAttrTypeText != null) {
            textView.setText(lineAttrTypeText);
        }
    }

    /**
     * Acts only on a selected group tab, so call it after setSelected(true). For example, k5m
     * shows "5分", while a type outside the map (including null) shows "分钟".
     */
    public void setContentText(LineType lineType) {
        if (isGroup && isSelected()) {
            String s = lineTypeNameMapping.get(lineType);
            if (s == null) {
                s = "分钟";
            }
            // lineAttrTypeText is untouched here, so deselecting later restores the XML label.
            setLineTypeText(s);
        }
    }

    /**
     * Both a null index (attribute absent or setIndex(null)) and an empty one read as "MA".
     */
    public String getCurrentIndex() {
        String result =  index;
        if(TextUtils.isEmpty(result)) return "MA";
        return result;
    }

    public LineType getLineType() {
        // Converts the raw attribute or setter string on each call; nothing is cached.
        return LineType.fromValue(lineType);
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLineType(String type) {
        // Changes only the value reported by getLineType; the label is not updated.
        this.lineType = type;
    }

    public void setLineTypeText(String lineTypeText) {
        this.lineTypeText = lineTypeText;
        // textView is assigned in initView during construction, so this guard matters only if the
        // layout lacks that id.
        if (textView != null) {
            textView.setText(lineTypeText);
        }
    }

    /**
     * For a selected group tab this may be the mapped name from setContentText rather than the XML
     * text.
     */
    public String getLineTypeText() {
        return lineTypeText;
    }

    public boolean isGroup() {
        return isGroup;
    }
}
