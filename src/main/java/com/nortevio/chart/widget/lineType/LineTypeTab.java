/*
 * Draws one chart line-type tab as a horizontal LinearLayout and restyles it on selection.
 * initView picks one of three child layouts: a label with optional icon; the same plus a small
 * drop arrow when originalType is negative, marking a tab that opens a popup; or an image pair
 * when the type name equals LineType.getDK1DString(). setSelected then swaps the DK image or the
 * label's font, size and colour, and always replaces the background. A global-layout listener
 * redraws that background whenever the tab's size changes, because the selected indicator is
 * placed from the current width and height.
 */
package com.nortevio.chart.widget.lineType;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.LineType;

import common.android.ui.helper.DisplayHelper;

import java.lang.ref.WeakReference;

public class LineTypeTab extends LinearLayout {

    /**
     * Margins in dp, converted with DisplayHelper.dp2px before use; iconMarginRight is applied to
     * whichever icon side faces the label.
     */
    private final static int dropMarginTop = 4;
    private final static int iconMarginRight = 3;
    /**
     * originalType values of the mm and mp popup tabs; the container compares a tab's originalType
     * with these to pick its popup option list.
     */
    public static final int SPEC_TYPE_MINUTE = LineType.mm.minutesOfAdjacentData;
    public static final int SPEC_TYPE_MORE = LineType.mp.minutesOfAdjacentData;
    /**
     * Keyed by drawable resource id; weak values let unused drawables be collected and reloaded on
     * the next getIcon call.
     */
    private final SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();
    /**
     * Unselected background, created on first use and reused afterwards.
     */
    private Drawable background;
    /**
     * 前面的图标
     */
    private AppCompatImageView icon;
    /**
     * tab名字
     */
    private AppCompatTextView textView;
    /**
     * tab上的类型
     */
    private String lineTypeValue;
    /**
     * type的原始类型 用来显示的名字
     */
    private String typeName;
    /**
     * type的原始类型，小于0表示带弹窗的tab
     * 注意originalType 和 lineTypeValue的区别
     * originalType是原始的类型，lineTypeValue是用来请求的数据的类型，可能会转化
     */
    private int originalType;
    /**
     * icon的id
     */
    private int iconRes;
    /**
     * 图标是不是在左边
     */
    private boolean isIconLeft;
    /**
     * Every constructor sets this field.
     */
    private Context context;
    /**
     * Registered once; later initView calls reuse it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public LineTypeTab(Context context) {
        this(context, null);
    }

    public LineTypeTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute path reads lineType, originalType, iconRes and isIconLeft from XML but neither
     * sets typeName nor builds children; the first setIconRes or setIconResAndIsLeft call runs
     * initView.
     */
    public LineTypeTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs, defStyleAttr);
    }

    /**
     * Copies value, name and minutesOfAdjacentData from the LineType, so a negative
     * minutesOfAdjacentData yields a popup tab, then builds the children at once.
     */
    public LineTypeTab(Context context, LineType lineType, int iconRes, boolean isIconLeft) {
        super(context);
        this.context = context;
        this.lineTypeValue = lineType.value;
        this.typeName = lineType.name;
        this.isIconLeft = isIconLeft;
        this.iconRes = iconRes;
        this.originalType = lineType.minutesOfAdjacentData;
        initView();
    }

    /**
     * 复用图标资源，用弱引用缓存
     */
    private Drawable getIcon(int resourceId) {
        Drawable drawable;
        // Reloads when there is no entry or its referent was collected; otherwise returns the same
        // Drawable instance earlier callers in this tab received.
        if (drawableCache.get(resourceId) == null || drawableCache.get(resourceId).get() == null) {
            drawable = getResources().getDrawable(resourceId);
            drawableCache.put(resourceId, new WeakReference<>(drawable));
        } else {
            drawable = drawableCache.get(resourceId).get();
        }
        return drawable;
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // Absent attributes fall back to originalType 0, iconRes 0 and the icon on the right;
        // recycle in finally releases the TypedArray even if a read throws.
        TypedArray style = getContext().obtainStyledAttributes(attrs, R.styleable.LineTypeTab, defStyleAttr, 0);
        try {
            lineTypeValue = style.getString(R.styleable.LineTypeTab_lineType);
            originalType = style.getInteger(R.styleable.LineTypeTab_originalType, 0);
            iconRes = style.getResourceId(R.styleable.LineTypeTab_iconRes, 0);
            isIconLeft = style.getBoolean(R.styleable.LineTypeTab_isIconLeft, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            style.recycle();
        }
    }

    private void initDk() {
        // Builds a centred 54x14dp image with a 21x14dp badge to its right, 2dp lower; clearing
        // first means a rebuild never stacks children.
        this.removeAllViews();
        RelativeLayout.LayoutParams dkParams = new RelativeLayout.LayoutParams(
                (int) DisplayHelper.dp2px(context, 54),
                (int) DisplayHelper.dp2px(context, 14));
        dkParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        AppCompatImageView dkIV = new AppCompatImageView(context);
        // The id is needed both by the RIGHT_OF rule below and by setSelected's findViewById
        // lookup.
        dkIV.setId(R.id.icon_tab_dk);
        dkIV.setScaleType(ImageView.ScaleType.FIT_XY);
        dkIV.setLayoutParams(dkParams);
        Drawable drawableDK = getIcon(R.drawable.ic_tab_dk_unselected);
        dkIV.setBackgroundDrawable(drawableDK);
        RelativeLayout.LayoutParams dkhHotParams = new RelativeLayout.LayoutParams((int) DisplayHelper.dp2px(context, 21),
                (int) DisplayHelper.dp2px(context, 14));
        dkhHotParams.addRule(RelativeLayout.RIGHT_OF, dkIV.getId());
        dkhHotParams.topMargin = (int) DisplayHelper.dp2px(context, 2);
        AppCompatImageView dkHot = new AppCompatImageView(context);
        dkHot.setScaleType(ImageView.ScaleType.FIT_XY);
        dkHot.setLayoutParams(dkhHotParams);
        dkHot.setBackgroundDrawable(getIcon(R.drawable.ic_tab_dk_hot));
        RelativeLayout rLayout = new RelativeLayout(context);
        rLayout.addView(dkIV);
        rLayout.addView(dkHot);
        this.addView(rLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initNormal() {
        this.removeAllViews();
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0);
        int marginPadding = (int) DisplayHelper.dp2px(context, iconMarginRight);
        // The margin always sits between icon and label: a right margin when the icon is on the
        // left, a left margin otherwise.
        iconLP.setMargins(isIconLeft ? 0 : marginPadding, 0, isIconLeft ? marginPadding : 0, 0);
        iconLP.gravity = Gravity.CENTER;
        icon = new AppCompatImageView(context);
        icon.setLayoutParams(iconLP);
        // iconRes 0 means no icon; the view is still created and added but GONE, so showIcon can
        // reveal it after a resource is set.
        if (iconRes != 0) {
            Drawable iconDrawable = getIcon(iconRes);
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(GONE);
        }
        textView = new AppCompatTextView(context);
        // Starts in the unselected style; switchTextColor changes it when selection changes.
        textView.setTextSize(ThemeConfig.themeConfig.lineType.unselect_text_size);
        textView.setTextColor(Color.parseColor("#8D8F97"));
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
        textLP.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLP);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        // The label is typeName with every 钟 removed; a null typeName leaves it empty.
        String lineTypeShow = "";
        if (typeName != null) {
            lineTypeShow = typeName.replace("钟", "");
        }
        textView.setText(lineTypeShow);
        // Child order follows isIconLeft, matching the margin side chosen above.
        if (isIconLeft) {
            this.addView(icon);
            this.addView(textView);
        } else {
            this.addView(textView);
            this.addView(icon);
        }
    }


    private void initSpecial() {
        // Reuses the normal layout, then appends a 6dp drop arrow with 4dp left and top margins
        // after the label and icon.
        initNormal();
        int size = (int) DisplayHelper.dp2px(context, 6);
        LinearLayout.LayoutParams ivDropParams = new LinearLayout.LayoutParams(size, size);
        int dropTopMargin = (int) DisplayHelper.dp2px(context, dropMarginTop);
        ivDropParams.setMargins(dropTopMargin, dropTopMargin, 0, 0);
        ivDropParams.gravity = Gravity.CENTER;
        AppCompatImageView ivDrop = new AppCompatImageView(context);
        ivDrop.setLayoutParams(ivDropParams);
        Drawable dropIcon = getIcon(R.drawable.popup_more_selector);
        ivDrop.setImageDrawable(dropIcon);
        ivDrop.setVisibility(VISIBLE);
        addView(ivDrop);
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);

        // originalType is tested before the DK name, so a negative-type tab gets the arrow layout
        // even if its name matches.
        if (originalType < 0) {
            initSpecial();
        } else if (TextUtils.equals(typeName, LineType.getDK1DString())) {
            initDk();
        } else {
            initNormal();
        }
        // Registered only on the first call; the listener keeps the last width and height so
        // switchBackground runs only on an actual size change, e.g. from 0x0 to 135x132 on first
        // layout.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                int width;
                int height;

                @Override
                public void onGlobalLayout() {
                    if (getWidth() != width || getHeight() != height) {
                        width = getWidth();
                        height = getHeight();
                        switchBackground();
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void switchBackground() {
        if (isSelected()) {
            // Selected: a bar 20dp wide (cx plus or minus 10dp) and 2dp tall on the bottom edge;
            // e.g. width 300px with 10dp = 30px gives a bar from x=120 to x=180.
            float cx = getWidth() / 2F;
            float cy = DisplayHelper.dp2px(context, 10);
            MyShape myShape = new MyShape(cx - cy, 0, cx + cy, getHeight(), DisplayHelper.dp2px(context, 2));

            // The theme colour is read here, so the selected drawable reflects the theme at the
            // moment of selection or resize.
            myShape.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
            myShape.setSelectBackgroundColor(Color.parseColor("#337efd"));
            setBackground(new ShapeDrawable(myShape));
        } else {
            // Unselected: one cached drawable is reused; its colour is read inside draw, so it
            // follows the current theme on every redraw, filling from the origin to the tab's
            // right and bottom edges.
            if (background == null) {
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.lineType.background);
                        canvas.drawRect(0F, 0F, getRight(), getBottom(), paint);
                    }
                });
            }
            setBackground(background);
        }
    }

    private void switchTextColor() {
        // textView is null until initNormal has run, and the DK layout never creates it, so only
        // the background changes then.
        if (textView != null) {
            if (isSelected()) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(ThemeConfig.themeConfig.lineType.selected_text_size);
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(ThemeConfig.themeConfig.lineType.unselect_text_size);
                textView.setTextColor(Color.parseColor("#8D8F97"));
            }
        }
    }

    /**
     * Returns the value used for data requests; for popup tabs this is the chosen option, not the
     * original type.
     */
    public String getLineType() {
        return lineTypeValue;
    }

    public int getOriginalType() {
        return originalType;
    }

    /**
     * Without a label view the tab shows the DK image layout, so the fixed DK name is returned.
     */
    public String getShowTypeName() {
        if (textView != null) {
            return textView.getText().toString();
        } else {
            return LineType.getDK1DString();
        }
    }

    /**
     * Restores the label derived from typeName, undoing text set by a popup choice; the container
     * calls it on the tab losing selection.
     */
    public void resetText() {
        if (textView != null) {
            String lineTypeShow = "";
            if (typeName != null) {
                lineTypeShow = typeName.replace("钟", "");
            }
            textView.setText(lineTypeShow);
        }
    }

    public void setIconRes(int iconRes) {
        setIconResAndIsLeft(iconRes, false);
    }

    /**
     * Rebuilds all children through initView without re-adding the layout listener, then reveals
     * the icon when iconRes is non-zero.
     */
    public void setIconResAndIsLeft(int iconRes, boolean isIconLeft) {
        this.iconRes = iconRes;
        this.isIconLeft = isIconLeft;
        initView();
        showIcon();
    }

    /**
     * Changes only the request value; the label and originalType stay as they are, so callers set
     * the text separately.
     */
    public void setLineType(String type) {
        this.lineTypeValue = type;
    }

    public void setLineTypeShowText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The DK layout has no label, so selection swaps its image instead, relying on the child
        // with R.id.icon_tab_dk built by initDk.
        if (TextUtils.equals(typeName, LineType.getDK1DString())) {
            ImageView imageView = findViewById(R.id.icon_tab_dk);
            if (selected) {
                imageView.setBackground(getIcon(R.drawable.ic_tab_dk_selected));
            } else {
                imageView.setBackground(getIcon(R.drawable.ic_tab_dk_unselected));
            }
        } else {
            switchTextColor();
        }

        // The background is refreshed for both layouts; the layout listener covers later size
        // changes.
        switchBackground();
    }

    public void showIcon() {
        // Needs both a built icon view and a non-zero resource; otherwise the icon stays as
        // initNormal left it.
        if (icon != null && iconRes != 0) {
            icon.setImageDrawable(getIcon(iconRes));
            icon.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills from the origin to (the shape's width, bottom), then draws a rounded bar selectOffset tall along
     * the bottom between left and right. The corner radius is a fixed 2px.
     */
    static class MyShape extends Shape {
        /**
         * Colours are assigned through the setters after construction and stay 0 until then.
         */
        int backgroundColor;
        int selectBackgroundColor;
        /**
         * left and right bound the indicator bar; bottom is its lower edge and the height of the
         * filled background.
         */
        float left;
        float top;
        float right;
        float bottom;
        float selectOffset;

        public MyShape(float left, float top, float right, float bottom, float selectOffset) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.selectOffset = selectOffset;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            // getWidth is the shape's own width, which ShapeDrawable sets from its bounds.
            canvas.drawRect(0, 0, getWidth(), bottom, paint);

            paint.setColor(selectBackgroundColor);
            // The bar spans bottom - selectOffset to bottom, so selectOffset is its height.
            canvas.drawRoundRect(left, bottom - selectOffset, right, bottom, 2, 2, paint);
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setSelectBackgroundColor(int selectBackgroundColor) {
            this.selectBackgroundColor = selectBackgroundColor;
        }
    }
}
