/*
 * A horizontal scroller that inflates a required layout into itself and collects the IndexTab
 * children of its first child into a map keyed by indexType, keeping one tab selected. Clicks and
 * setCurrentTabIndex both move the selection by clearing the previous tab and selecting the new
 * one, but only a click notifies the OnIndexChangedListener with the old and new types. The first
 * child is selected by default if it is an IndexTab, and the selectedIndex attribute overrides
 * that when it matches a key. The container paints its own theme background with a bottom border.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnIndexChangedListener;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexTabContainer extends HorizontalScrollView {

    /**
     * Null when child 0 is not an IndexTab and selectedIndex matches nothing; getCurrentIndexType
     * guards for this.
     */
    protected IndexTab currentIndexTab;
    /**
     * If several tabs share a type, the last one put wins the key, yet every tab still gets a
     * click listener. A null type is a valid HashMap key.
     */
    protected Map<String, IndexTab> tabs = new HashMap<>();

    /**
     * Starts as a non-null default; the click handler still checks for null because the setter
     * accepts null.
     */
    protected OnIndexChangedListener onIndexChangedListener = OnIndexChangedListener.DEFAULT;

    public IndexTabContainer(Context context) {
        this(context, null);
    }

    public IndexTabContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTabContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray indexTabContainerStyle = context.obtainStyledAttributes(attrs, R.styleable.IndexTabContainer, defStyleAttr, 0);
        // -1 marks a missing indexLayout. The array is recycled before the check, so it is
        // returned even when the constructor throws.
        int layoutId = indexTabContainerStyle.getResourceId(R.styleable.IndexTabContainer_indexLayout, -1);
        String selectedIndex = indexTabContainerStyle.getString(R.styleable.IndexTabContainer_selectedIndex);
        indexTabContainerStyle.recycle();
        if (layoutId == -1) {
            throw new IllegalArgumentException("IndexTabContainer must set indexLayout property");
        }
        // Attaching to this view makes the inflated root its child, and initTabs reads that root
        // as getChildAt(0).
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initTabs();
        // An empty or unknown selectedIndex keeps the first-tab default chosen in initTabs.
        if (!TextUtils.isEmpty(selectedIndex)) {
            if (tabs.get(selectedIndex) != null) {
                currentIndexTab = tabs.get(selectedIndex);
            }
        }
        if (currentIndexTab != null) {
            currentIndexTab.setSelected(true);
        }
        // Here getHeight() is the Shape's height, while getRight() and the outer getBottom() are
        // this view's edges in its parent's coordinates. The border band is half of border_width
        // tall.
        setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ThemeConfig.themeConfig.indexType.background);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                float top = getHeight() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f;
                canvas.drawRect(0, top, getRight(), IndexTabContainer.this.getBottom(), paint);
            }
        }));
    }

    public String getCurrentIndexType() {
        // Returns the fixed string "EMPTY" instead of null when no tab is selected.
        return currentIndexTab != null ? currentIndexTab.getIndexType() : "EMPTY";
    }

    protected void initTabs() {
        if (getChildCount() > 0) {
            // Only direct children of the first child are scanned; IndexTabs nested deeper are not
            // collected, and the cast fails if that child is not a ViewGroup.
            ViewGroup group = (ViewGroup) getChildAt(0);
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = group.getChildAt(i);
                if (view instanceof IndexTab) {
                    IndexTab indexTab = (IndexTab) view;
                    tabs.put(indexTab.getIndexType(), indexTab);
                    // i counts every child, not just IndexTabs, so the default applies only when
                    // position 0 itself is an IndexTab.
                    if (i == 0) {//默认选中第一个
                        currentIndexTab = indexTab;
                    }
                    indexTab.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Tapping the current tab only restores its selected state and sends
                            // no notification.
                            IndexTab last = currentIndexTab;
                            if (last == v) {
                                if (!last.isSelected()) {
                                    currentIndexTab.setSelected(true);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // The new tab is selected before the old one is cleared, and then the
                            // listener gets both types. Example: current "A" and a tap on "B" call
                            // onIndexSwitched(this, "A", "B").
                            currentIndexTab = (IndexTab) v;
                            currentIndexTab.setSelected(true);
                            last.setSelected(false);
                            if (onIndexChangedListener != null) {
                                onIndexChangedListener.onIndexSwitched(IndexTabContainer.this, last.getIndexType(), currentIndexTab.getIndexType());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置默认选择TAB
     *
     * @param indexType
     */
    public void setCurrentTabIndex(String indexType) {
        // Null or empty input is ignored, and an unknown type leaves the selection unchanged; no
        // listener is called here. Passing the current type clears the tab and then selects it
        // again, so it ends up selected.
        if (indexType == null || indexType.isEmpty()) {
            return;
        }
        IndexTab last = currentIndexTab;
        IndexTab current = tabs.get(indexType);
        if (current != null) {
            currentIndexTab = current;
            if (last != null) {
                last.setSelected(false);
            }
            currentIndexTab.setSelected(true);
        }
    }

    /**
     * 设置指标tab的显示状态
     *
     * @param indexType
     */
    public void setIndexTabVisiable(String indexType, int visiable) {
        // Unknown types are ignored. A hidden tab stays in the map and can still be selected
        // through setCurrentTabIndex.
        if (tabs.get(indexType) != null) {
            tabs.get(indexType).setVisibility(visiable);
        }
    }

    /**
     * Passing null stops click notifications, since the click handler checks for null.
     */
    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }
}
