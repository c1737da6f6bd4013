/*
 * Holds a horizontally scrollable row of LineTypeTab views built from ChartConstants
 * configurations, tracks the selected tab and reports changes to an OnLineTypeChangeListener.
 * initView picks a configuration from orientation and flags and, when it differs from the cached
 * one, rebuilds the row: each pair's first type becomes a tab, and for mm and mp the second array
 * fills avgPopTabs or morePopTabs. A click on a negative-type tab opens a LineTypeListPopup, whose
 * choice comes back through onItemSelected and then refreshTabs, like a plain tab click. show
 * selects by type and reads the tab map, so it must follow initView.
 */
package com.nortevio.chart.widget.lineType;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.widget.popup.LineTypeListPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineTypeTabContainer extends HorizontalScrollView implements LineTypeListPopup.TypeIndexPopuplistener {
    static final String TAG = LineTypeTabContainer.class.getSimpleName();

    private final LinearLayout llTabContainer;


    /**
     * Keyed by each config pair's first type; show and handlePopupSelect look tabs up here.
     */
    private final Map<LineType, LineTypeTab> tabs = new HashMap<>();
    /**
     * Popup options for the mm tab and the mp tab respectively: the key is the type's value, the
     * popup tab holds its name.
     */
    private final List<KeyLineValueCombine> avgPopTabs = new ArrayList<>();
    private final List<KeyLineValueCombine> morePopTabs = new ArrayList<>();
    /**
     * Non-null by default, so refreshTabs can notify without a check.
     */
    private OnLineTypeChangeListener listener = OnLineTypeChangeListener.EMPTY;

    /**
     * Last configuration built; compared with Arrays.equals to skip a rebuild.
     */
    private Pair<LineType, LineType[]>[] cacheTabConfig;

    private final Context context;
    private LineTypeTab currentTab;
    /**
     * Limits fixPadding to one run per reset; cleared by a rebuild, by refreshTabs and by
     * initView.
     */
    private boolean alreadyReLayout;
    private boolean isPortrait;
    private LineTypeListPopup tw;
    /**
     * Runs fixPadding on the first global layout after a reset and then does nothing until
     * alreadyReLayout is cleared again.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        if (alreadyReLayout) {
            return;
        }
        alreadyReLayout = true;
        fixPadding();
    };

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflated without attaching and added explicitly so it fills the scroll view.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_line_type_tab_container, this, false);
        this.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        llTabContainer = view.findViewById(R.id.ll_tab_container);
    }

    /**
     * 竖屏时tab总宽度小于屏幕宽度，平均分配间距居中
     */
    private void fixPadding() {
        // Only portrait rows are spread; landscape widths are already screen-width shares.
        if (!isPortrait) {
            return;
        }
        int viewsWidth = 0;
        for (int i = 0, size = llTabContainer.getChildCount(); i < size; i++) {
            viewsWidth += llTabContainer.getChildAt(i).getWidth();
        }
        float paddingSize = 0;
        if (viewsWidth < DisplayHelper.getScreenWidth(context)) {
            // Leftover width is split into childCount + 1 gaps: e.g. a 1080px screen and three
            // 300px tabs leave 180px, so each gap is 45px.
            paddingSize = (DisplayHelper.getScreenWidth(context) - viewsWidth) * 1F / (llTabContainer.getChildCount() + 1);
        }
        if (0 < paddingSize) {
            for (int i = 0, size = llTabContainer.getChildCount(); i < size; i++) {
                View itemView = llTabContainer.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Every tab gets the gap on its left and the last also on its right, giving
                // childCount + 1 gaps; the int cast drops any fractional remainder.
                if (i == llTabContainer.getChildCount() - 1) {
                    layoutParams.leftMargin = layoutParams.rightMargin = (int) paddingSize;
                } else {
                    layoutParams.leftMargin = (int) paddingSize;
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Selects the popup tab, then follows the same path as a choice made in the popup.
     */
    private void handlePopupSelect(LineTypeTab tab, KeyLineValueCombine type) {
        tab.setSelected(true);
        onItemSelected(tab, type);
    }

    private void initPopupTabs(LineTypeTab tab) {

        List<KeyLineValueCombine> tabs = null;

        int originalType = tab.getOriginalType();
        // The tab's originalType picks its list; any other negative type has no list and opens
        // nothing.
        if (originalType == LineTypeTab.SPEC_TYPE_MINUTE) {
            tabs = avgPopTabs;
        } else if (originalType == LineTypeTab.SPEC_TYPE_MORE) {
            tabs = morePopTabs;
        }
        if (tabs != null && !tabs.isEmpty()) {
            showPopupWindow(tabs, tab);
            // Activated marks the tab while its popup is open; the popup's dismiss listener clears
            // it.
            tab.setActivated(true);
        }
    }

    /**
     * 根据类型选择tab配置，创建tab和弹窗选项
     */
    private void initTabsAndPopup(boolean isFromCN, boolean isLineTypeAll, boolean isLineTypeTradeDays, boolean isLineTypeVolTrend, boolean isLineTypeAVG) {
        // Orientation is read on every call, so a rotation forces a rebuild.
        boolean wasPortrait = isPortrait;
        isPortrait = DisplayHelper.isPortrait(context);

        // TABS_CN is the default when no flag is set; flags are checked in the order All,
        // TradeDays, then VolTrend or AVG, and the first true one decides, e.g. portrait with
        // isLineTypeAll and not isFromCN gives TABS_TD_CN.
        Pair<LineType, LineType[]>[] configTabs = ChartConstants.TABS_CN;
        if (isPortrait) {
            if (isLineTypeAll) {
                if (!isFromCN) {
                    configTabs = ChartConstants.TABS_TD_CN;
                }
            } else if (isLineTypeTradeDays) {
                configTabs = ChartConstants.TABS_TD_PORT;
            } else if (isLineTypeVolTrend || isLineTypeAVG) {
                if (isFromCN) {
                    configTabs = ChartConstants.TABS_HKUS_INDEX;
                } else {
                    configTabs = ChartConstants.TABS_CN;
                }
            }
        } else {
            if (isLineTypeAll) {
                if (isFromCN) {
                    configTabs = ChartConstants.TABS_AVG5_LAND;
                } else {
                    configTabs = ChartConstants.TABS_AVG5_DK_LAND;
                }
            } else if (isLineTypeTradeDays) {
                configTabs = ChartConstants.TABS_LAND;
            } else if (isLineTypeVolTrend || isLineTypeAVG) {
                if (isFromCN) {
                    configTabs = ChartConstants.TABS_HKUS_INDEX;
                } else {
                    configTabs = ChartConstants.TABS_AVG5_LAND;
                }
            }
        }

        // An equal config in the same orientation keeps the existing tabs, selection and popup lists untouched.
        if (wasPortrait == isPortrait && Arrays.equals(cacheTabConfig, configTabs)) {
            return;
        }
        // A rebuild clears the row, the tab map and both popup lists, and re-arms fixPadding.
        llTabContainer.removeAllViews();
        alreadyReLayout = false;
        tabs.clear();
        avgPopTabs.clear();
        morePopTabs.clear();

        cacheTabConfig = configTabs;

        int configTabsSize = configTabs.length;
        for (int i = 0; i < configTabsSize; i++) {
            Pair<LineType, LineType[]> it = configTabs[i];
            LineType lineTypeSingle = it.first;
            LineType[] types = it.second;
            if (types != null) {
                // Only the mm and mp pairs contribute popup options; arrays attached to other
                // types are not read.
                for (LineType type : types) {
                    switch (lineTypeSingle) {
                        case mm: {
                            avgPopTabs.add(new KeyLineValueCombine(type.value, new PopupLineTypeTab(type.name)));
                            break;
                        }
                        case mp: {
                            morePopTabs.add(new KeyLineValueCombine(type.value, new PopupLineTypeTab(type.name)));
                            break;
                        }
                    }

                }
            }
            LineTypeTab tab = new LineTypeTab(context, lineTypeSingle, 0, false);
            int itemWidth;
            // Landscape gives each tab an equal screen share, e.g. 2400px over 6 tabs is 400px,
            // with dkk1d fixed at 96dp; portrait uses 60dp for mp, 96dp for dkk1d and 45dp
            // otherwise.
            if (!isPortrait) {
                itemWidth = DisplayHelper.getScreenWidth(context) / configTabs.length;
                if (lineTypeSingle == LineType.dkk1d) {
                    itemWidth = (int) DisplayHelper.dp2px(context, 96);
                }
            } else {
                if (lineTypeSingle == LineType.mp) {
                    itemWidth = (int) DisplayHelper.dp2px(context, 60);
                } else if (lineTypeSingle == LineType.dkk1d) {
                    itemWidth = (int) DisplayHelper.dp2px(context, 96);
                } else {
                    itemWidth = (int) DisplayHelper.dp2px(context, 45);
                }
            }
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            tabs.put(lineTypeSingle, tab);
            llTabContainer.addView(tab);
        }
        // Listeners are attached once the map is complete; their order does not matter.
        for (LineTypeTab tab : tabs.values()) {
            setTabClickListener(tab);
        }
    }

    private void refreshTabState(LineTypeTab tab) {
        // A negative originalType marks a popup tab, which opens its option list instead of being
        // selected directly.
        if (tab.getOriginalType() < 0) {
            initPopupTabs(tab);
        } else {
            refreshTabs(tab);
        }
    }

    private void refreshTabs(LineTypeTab tab) {
        LineTypeTab lastTab = this.currentTab;
        // currentTab is replaced before the value is checked; an unknown value returns without
        // deselecting the previous tab or notifying.
        this.currentTab = tab;
        LineType currentType = LineType.getByValue(tab.getLineType());
        if (currentType == null) {
            return;
        }
        // The previous tab gets its original label back, undoing a popup choice's text.
        if (lastTab != null) {
            lastTab.setSelected(false);
            lastTab.resetText();
        }
        currentTab.setSelected(true);
        // For the mm and mp tabs the label shows the chosen type's name with 钟 removed.
        if (currentTab.getOriginalType() == LineTypeTab.SPEC_TYPE_MINUTE ||
                currentTab.getOriginalType() == LineTypeTab.SPEC_TYPE_MORE) {
            LineType showType = LineType.getByValue(currentTab.getLineType());
            String lineTypeShow = "";
            if (showType != null) {
                lineTypeShow = showType.name.replace("钟", "");
            }
            currentTab.setLineTypeShowText(lineTypeShow);
        }
        listener.onLineTypeChanged(currentType);
        // Re-arms fixPadding for the next global layout.
        alreadyReLayout = false;
    }

    private void setTabClickListener(final LineTypeTab tab) {
        tab.setOnClickListener(view -> {
            // A repeat click on the selected plain tab is only tracked; a repeat click on a popup
            // tab still reopens its list.
            if (currentTab != null && TextUtils.equals(((LineTypeTab) view).getLineType(), currentTab.getLineType())) {
                //重复点击同一个非弹窗的tab 不需要走全部的流程
                if (tab.getOriginalType() >= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            refreshTabState(tab);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void showPopupWindow(List<KeyLineValueCombine> list, LineTypeTab tab) {
        // Only one popup exists at a time; the previous one is dismissed first.
        if (tw != null) {
            tw.dismiss();
        }
        tw = new LineTypeListPopup(context, tab, list, isPortrait);
        tw.setTypeIndexlistener(this);
        tw.showAtLocation(tab, isPortrait);
        // Dims the window to 60% alpha, which requires context to be an Activity; the dismiss
        // listener restores full alpha and clears the tab's activated state.
        DisplayHelper.setBackgroundAlpha((Activity) context, 0.6f);
        tw.setOnDismissListener(() -> {
            DisplayHelper.setBackgroundAlpha((Activity) context, 1.0f);
            tab.setActivated(false);
        });
    }

    public void initView(String lineType, String originLineTypeCode, boolean isFromCN, boolean isLineTypeAll, boolean isLineTypeTradeDays, boolean isLineTypeVolTrend, boolean isLineTypeAVG) {
        // Does nothing if either code is empty; beyond this check the two strings are not used
        // here.
        if (TextUtils.isEmpty(lineType) || TextUtils.isEmpty(originLineTypeCode)) {
            return;
        }
        //根据传的各个类型 设置tab配置
        initTabsAndPopup(isFromCN, isLineTypeAll, isLineTypeTradeDays, isLineTypeVolTrend, isLineTypeAVG);
        alreadyReLayout = false;
        // Removing before adding keeps exactly one registration across repeated calls.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onItemSelected(LineTypeTab lineTypeTab, KeyLineValueCombine combineItem) {
        // The tab's request value becomes the option key and its label the option's name before
        // the normal selection path runs.
        lineTypeTab.setLineType(combineItem.getKey());
        lineTypeTab.setLineTypeShowText(combineItem.getValue().getLineTypeShow());
        refreshTabs(lineTypeTab);
    }

    public void setOnLineTypeChangeListener(OnLineTypeChangeListener listener) {
        this.listener = listener;
    }

    public void show(LineType lineType) {
        // A type without a visible tab of its own is searched in the mm list, then the mp list,
        // and selected through that popup tab.
        LineTypeTab tab = tabs.get(lineType);
        if (tab == null || tab.getVisibility() == View.GONE) {
            for (KeyLineValueCombine type : avgPopTabs) {
                String key = type.getKey();
                PopupLineTypeTab value = type.getValue();
                if (lineType.value.equals(key)) {
                    handlePopupSelect(tabs.get(LineType.mm), new KeyLineValueCombine(key, value));
                    return;
                }
            }

            for (KeyLineValueCombine type : morePopTabs) {
                String key = type.getKey();
                PopupLineTypeTab value = type.getValue();
                if (lineType.value.equals(key)) {
                    handlePopupSelect(tabs.get(LineType.mp), new KeyLineValueCombine(key, value));
                    return;
                }
            }
            // Unmatched types fall back to avg once; the guard stops recursion when avg itself has
            // no tab.
            if (lineType != LineType.avg) {
                show(LineType.avg);
            }
        } else {
            // A visible tab is refreshed only if it is not already current, except popup tabs,
            // which always reopen their list.
            if (currentTab != tab || tab.getOriginalType() < 0) {
                refreshTabState(tab);
            }
        }
    }

    public interface OnLineTypeChangeListener {
        void onLineTypeChanged(LineType lineType);

        /**
         * The default listener forwards each change to LineTypeChangeLogger.logLineType.
         */
        OnLineTypeChangeListener EMPTY = LineTypeChangeLogger::logLineType;
    }

}
