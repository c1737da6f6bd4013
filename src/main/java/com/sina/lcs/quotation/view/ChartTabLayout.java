/*
 * Builds a row of K-line period tabs for a stock chart and reports period changes to an
 * OnChartTabListener. init turns the period list into direct tabs. In portrait it moves each
 * period whose ordinal is past k1M behind one trailing "分钟" tab, which opens a dropdown of those
 * periods. A tab selection listener and the popup item listener both keep currentPeriod, the bold
 * and selected tab text, and the minute tab label in step. performSelect drives the same paths
 * from code, and two signal methods put a marker on the tab for k1d.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChartTabLayout extends IndicatorLineTabLayout {

    /**
     * Period the chart shows. It is null until the first tab selection or popup choice, and it is
     * written only by the tab listener and onPopItemClickListener.
     */
    private LineType currentPeriod;

    /**
     * Last count passed to showSignalMsg, returned unchanged by curSignalMsg.
     */
    private int signalNum;

    /**
     * Full period list from init, in the order given; tab indices are looked up in it with
     * indexOf.
     */
    private List<LineType> periods;

    /**
     * Periods reached only through the minute tab's popup; empty in landscape, where every period
     * gets its own tab.
     */
    private List<LineType> popPeriods;

    /**
     * Built in init and shared by the minute tab's popup and performSelect, so a tapped row and a
     * programmatic choice update state the same way.
     */
    private View.OnClickListener onPopItemClickListener;

    /**
     * Position of the minute tab, equal to the number of direct tabs; -1 when init adds no minute
     * tab, a value no tab position matches.
     */
    private int minPopTabPosition = -1;

    /**
     * Receives the new and the previous period on each change; may stay null, and every call site
     * checks for that.
     */
    private OnChartTabListener onChartTabListener;

    public ChartTabLayout(Context context) {
        this(context, null);
    }

    public ChartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideNativeIndicator();
        setTabRippleColorResource(android.R.color.transparent);
    }

    /**
     * Clears the selected state of the text on currentPeriod's tab before another period is
     * chosen. It returns quietly when no period or list is set, or when the index has no tab, as
     * with -1 or an index at or past the tab count, since getTabAt yields null there.
     */
    private void setLastSelectedTabToFalse() {
        if (currentPeriod == null) {
            return;
        }
        if (periods == null) {
            return;
        }
        int tabIndex = periods.indexOf(currentPeriod);

        TabLayout.Tab tabAt = getTabAt(tabIndex);
        if (tabAt == null) {
            return;
        }
        View customView = tabAt.getCustomView();
        if (customView == null) {
            return;
        }
        customView.findViewById(R.id.tv_tab).setSelected(false);
    }

    /**
     * Dropdown listing the popup periods as 30dp rows, 70dp wide. The row for currentPeriod,
     * matched by identity, is red and the rest are grey. Each row carries its LineType as tag, and
     * a tap passes the row to onItemClickListener and then dismisses. With isAutoClick the
     * matching row is clicked inside the constructor, so the caller's listener runs at once even
     * though the popup is never shown.
     */
    private static class PopPeriodChoosePop extends PopupWindow {

        public PopPeriodChoosePop(Context context,
                                  View.OnClickListener onItemClickListener,
                                  LineType currentPeriod,
                                  boolean isAutoClick,
                                  List<LineType> popPeriods) {
            super(context);

            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundResource(R.drawable.lcs_quotation_rectangle_top_arrow);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(0,
                    (int) (10 * density),
                    0,
                    (int) (6 * density)
            );
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams((int) (70 * density), ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView autoClickedItem = null;
            for (LineType period : popPeriods) {
                boolean isCurPeriod = period == currentPeriod;
                TextView item = addItem(linearLayout,
                        density,
                        period,
                        isCurPeriod,
                        v -> {
                            onItemClickListener.onClick(v);
                            dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                if (isCurPeriod) {
                    autoClickedItem = item;
                }
            }


            // performClick runs the row's listener synchronously; if no row matches currentPeriod,
            // nothing is clicked.
            if (autoClickedItem != null && isAutoClick) {
                autoClickedItem.performClick();
            }

            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    70,
                    context.getResources().getDisplayMetrics());
            setWidth(width);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(linearLayout);
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        /**
         * Appends one row and its 1px divider to parent, the last row included, and returns the
         * row so the constructor can auto-click it.
         */
        private TextView addItem(LinearLayout parent,
                                 float density,
                                 LineType period,
                                 boolean isCurrentPeriod,
                                 View.OnClickListener onItemClickListener) {
            TextView textView = new TextView(parent.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (30 * density));
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setText(period.name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(isCurrentPeriod ? parent.getResources().getColor(R.color.red_f74143)
                    : Color.parseColor("#808080"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTag(period);
            textView.setOnClickListener(onItemClickListener);
            parent.addView(textView);

            View line = new View(parent.getContext());
            line.setBackgroundColor(Color.parseColor("#e6e6e6"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1
            );
            line.setLayoutParams(lp);
            parent.addView(line);

            return textView;
        }

    }

    /**
     * 获取当前的K线周期
     *
     * @return 当前的K线周期
     */
    public LineType getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * In portrait a period becomes a direct tab only when its ordinal is at most k1M's; the others
     * go to popPeriods. Tabs map back to periods through periods.get(position), and
     * minPopTabPosition is counted the same way. Both hold only when all direct periods come
     * before the popup ones in the list. The selection listener is registered before defPeriod's
     * tab is selected, so that first selection runs through it.
     */
    public void init(final LineType defPeriod,
                     final boolean isLandscape,
                     List<LineType> periods) {

        reinitIndicator(null, 10, 5);

        this.periods = periods;
        // 清除所有tab
        removeAllTabs();
        // Reset so that a repeated init starts with no popup periods and no minute tab.
        popPeriods = new ArrayList<>();
        minPopTabPosition = -1;

        for (LineType p : periods) {
            if (isLandscape || p.ordinal() <= LineType.k1M.ordinal()) {
                RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.tab_chart,
                                this,
                                false);
                TextView tvTab = customView.findViewById(R.id.tv_tab);
                tvTab.setText(p.name);
                TabLayout.Tab t = newTab().setCustomView(customView);
                addTab(t);
            } else {
                popPeriods.add(p);
            }
        }

        // Runs when a popup row is picked. It unmarks the old period's tab, then relabels the
        // minute tab with the chosen period's name and marks it. Next it calls the parent's
        // onSelectTab for that position, which this class's own override would ignore. Last, it
        // reports the new and the previous period.
        onPopItemClickListener = view -> {
            setLastSelectedTabToFalse();
            LineType tmpLastPeriod = currentPeriod;
            currentPeriod = (LineType) view.getTag();

            // This listener is only handed to a popup when popPeriods is non-empty, so
            // minPopTabPosition points at an existing minute tab here.
            TextView textView = getTabAt(minPopTabPosition).getCustomView().findViewById(R.id.tv_tab);
            textView.setText(currentPeriod.name);
            textView.setSelected(true);
            super.onSelectTab(minPopTabPosition);

            if (onChartTabListener != null) {
                onChartTabListener.onLineTypeChanged(currentPeriod, tmpLastPeriod, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        if (!popPeriods.isEmpty()) {
            // Example: with eight periods of which three are past k1M, five direct tabs take
            // positions 0 to 4 and the minute tab lands at 5.
            minPopTabPosition = periods.size() - popPeriods.size();
            RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.tab_chart,
                            this,
                            false);
            TextView tvTab = customView.findViewById(R.id.tv_tab);
            tvTab.setText("分钟");
            ImageView ivRightBottom = customView.findViewById(R.id.iv_right_bottom);
            ivRightBottom.setImageResource(R.drawable.lcs_quotation_arrow_default);
            ivRightBottom.setVisibility(VISIBLE);
            TabLayout.Tab t = newTab();
            TabLayout.Tab finalT = t;
            // Tapping the minute tab opens the popup, which is given the period shown before the
            // tap so that period's row is red. When that period has a direct tab, its text is set
            // selected again while the popup is open.
            View.OnClickListener _onClickListener = view -> {

                LineType tmpLastPeriod = currentPeriod;
                if (currentPeriod.ordinal() <= LineType.k1M.ordinal()) {
                    //周期大于1m的都是普通tab切换，只将选中的设为true。当前周期是1m以下才需要主动设置上一个tab的状态。
                    View customViewTmp = getTabAt(periods.indexOf(currentPeriod)).getCustomView();
                    TextView tvTabTmp = customViewTmp.findViewById(R.id.tv_tab);
                    tvTabTmp.setSelected(true);
                }

                PopPeriodChoosePop popPeriodChoosePop = new PopPeriodChoosePop(getContext(),
                        onPopItemClickListener,
                        tmpLastPeriod,
                        false,
                        popPeriods);
                // Anchored below the whole tab row and aligned to its right edge.
                popPeriodChoosePop.showAsDropDown(ChartTabLayout.this,
                        0,
                        0,
                        Gravity.RIGHT
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            };
            // The tab's inner view is reached by reflection, trying the field "view" first and
            // "mView" second. If both fail, the minute tab keeps only the default tab selection
            // handling.
            if (!setTabClickListener(finalT, _onClickListener)) {
                setTabClickListenerV2(finalT, _onClickListener);
            }

            t.setCustomView(customView);
            addTab(t);
        }

        addOnTabSelectedListener(new OnTabSelectedListener() {
            // For a direct tab it bolds and selects the tab, records its period and reports the
            // change. If a popup period was current in portrait, the minute tab is first reset to
            // "分钟", normal weight and unselected. For the minute tab the period never changes. If
            // a popup period is already current, the call only tracks. Otherwise the current
            // period's own tab is re-marked bold and selected, and the minute tab's view is
            // unmarked.
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                LineType lastLineType = currentPeriod;

                // On the first selection after init currentPeriod is null, so defPeriod stands in
                // as current while lastLineType stays null and is reported as the previous period.
                if (currentPeriod == null) {
                    currentPeriod = defPeriod;
                }

                if (tab.getPosition() == minPopTabPosition) {
                    if (!isLandscape && currentPeriod.ordinal() > LineType.k1M.ordinal()) {
                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab); // 统计
                        return;
                    }
                    int index = periods.indexOf(currentPeriod);
                    TextView textView = getTabAt(index).getCustomView().findViewById(R.id.tv_tab);
                    textView.setSelected(true);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tab.getCustomView().setSelected(false);
                } else {

                    // 从分钟tab点入分钟线，到别的tab点回去
                    if (!isLandscape && currentPeriod.ordinal() > LineType.k1M.ordinal()) {
                        TabLayout.Tab minuteTab = getTabAt(minPopTabPosition);
                        if (minuteTab != null && minuteTab.getCustomView() != null) {
                            minuteTab.getCustomView().setSelected(false);
                            TextView tvTab = minuteTab.getCustomView().findViewById(R.id.tv_tab);
                            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvTab.setText("分钟");
                            tvTab.setSelected(false);
                        }
                    }
                    tab.getCustomView().setSelected(true);
                    TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
                    tvTab.setSelected(true);
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    currentPeriod = periods.get(tab.getPosition());

                    if (onChartTabListener != null) {
                        onChartTabListener.onLineTypeChanged(currentPeriod, lastLineType, null);
                    }
                }

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab); // 统计
            }

            // Only the text is reset; the custom view's own selected flag is left as onTabSelected
            // set it.
            @Override
            public void onTabUnselected(Tab tab) {
                TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
                tvTab.setSelected(false);

                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // A repeated tap reruns onTabSelected. The parent's onSelectTab is then called
            // directly, bypassing this class's skip of the minute tab position.
            @Override
            public void onTabReselected(Tab tab) {
                onTabSelected(tab);
                ChartTabLayout.super.onSelectTab(tab);
            }
        });

        // Example: five direct and three popup periods give six tabs, so index 5 selects the
        // minute tab and indices 6 and 7 select nothing.
        int index = periods.indexOf(defPeriod);
        if (index < getTabCount()) {
            getTabAt(index).select();
        }
    }

    /**
     * 通过反射字段mView设置tab的点击监听
     */
    private boolean setTabClickListenerV2(TabLayout.Tab tab, View.OnClickListener onClickListener) {
        // Returns false when the tab is null, the tab's runtime class itself declares no "mView"
        // field (superclasses are not searched), the field can't be read, or it holds null; true
        // once the listener is attached.
        if (tab == null) {
            return false;
        }
        Class<? extends TabLayout.Tab> tabClass = tab.getClass();
        try {
            Field tabView = tabClass.getDeclaredField("mView");
            tabView.setAccessible(true);
            View view = (View) tabView.get(tab);
            if (view == null) {
                return false;
            }
            view.setOnClickListener(onClickListener);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same lookup under the field name "view", tried first by init. The listener replaces any
     * click listener the view already had.
     */
    private boolean setTabClickListener(TabLayout.Tab tab, View.OnClickListener onClickListener) {
        if (tab == null) {
            return false;
        }
        Class<? extends TabLayout.Tab> tabClass = tab.getClass();
        try {
            Field tabView = tabClass.getDeclaredField("view");
            tabView.setAccessible(true);
            View view = (View) tabView.get(tab);
            if (view == null) {
                return false;
            }
            view.setOnClickListener(onClickListener);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSelectTab(int pos) {
        // Keeps the minute tab position out of the parent's handling. Callers that need it call
        // super directly, as the popup listener and onTabReselected do.
        if (pos == minPopTabPosition) {
            return;
        }
        super.onSelectTab(pos);
    }

    @Override
    public void onSelectTab(TabLayout.Tab tab) {
        // Tab-based overload with the same rule as the position overload.
        if (tab.getPosition() == minPopTabPosition) {
            return;
        }
        super.onSelectTab(tab);
    }

    /**
     * Clears the old period's tab text, then selects lineType's tab when its index is below the
     * last tab position. Otherwise, if popup periods exist, it builds an auto-clicking popup whose
     * constructor clicks the matching row, running onPopItemClickListener without showing
     * anything. Example: with five direct tabs plus the minute tab, index 3 selects tab 3 and
     * index 6 goes through the popup. A lineType not in popPeriods matches no row, so nothing
     * changes.
     */
    public void performSelect(LineType lineType) {
        setLastSelectedTabToFalse();
        if (periods != null) {
            int index = periods.indexOf(lineType);
            // The last tab is never selected here. Popup periods, whose indices are at or past the
            // popup tab, go through the popup instead.
            if (index < getTabCount() - 1) {
                getTabAt(index).select();
            } else if (popPeriods != null && !popPeriods.isEmpty()) {
                PopPeriodChoosePop popPeriodChoosePop = new PopPeriodChoosePop(getContext(),
                        onPopItemClickListener,
                        lineType,
                        true,
                        popPeriods);
            }
        }
    }

    /**
     * 响应是否有交易信号
     */
    public void rspTradeSignal(DayKSignalModel.SignalBean signalBean) {
        if (signalBean == null) {
            return;
        }
        List<DayKSignalModel.SignalBean.DataBean> payload = signalBean.getData();
        if (payload == null || payload.isEmpty()) {
            return;
        }

        // Tabs are matched by label text, not by index, and the loop stops at the first match.
        // Only the image is set here; unlike showSignalMsg, the icon's visibility is left as it
        // is.
        for (int i = 0; i < getTabCount(); ++i) {
            Tab tab = getTabAt(i);
            View customView = tab.getCustomView();
            if(customView == null){
                continue;
            }
            //根据控件id
            TextView textView = customView.findViewById(R.id.tv_tab);
            if(textView == null){
                continue;
            }

            String menu = textView.getText().toString();
            if (LineType.k1d.name.equals(menu)) {
                ((ImageView) customView.findViewById(R.id.iv_right_top)).setImageResource(R.drawable.icon_line_type_signal);
                return;
            }
        }
    }

    public int curSignalMsg() {
        return signalNum;
    }

    /**
     * 记录交易信号数量，有信号时显示信号标记
     */
    public void showSignalMsg(int signalNum) {
        // The count is stored first, so curSignalMsg reflects it even when no icon can be drawn.
        // k1d's tab is found by its index in periods; an absent k1d gives -1, and getTabAt returns
        // null for it. A count of zero or less leaves any icon already shown in place.
        this.signalNum = signalNum;
        if (signalNum > 0) {
            TabLayout.Tab tab = getTabAt(periods.indexOf(LineType.k1d));
            if (tab == null) {
                return;
            }
            View tabItemView = tab.getCustomView();
            if(tabItemView == null){
                return;
            }
            ImageView signal = tabItemView.findViewById(R.id.iv_right_top);

            signal.setImageResource(R.drawable.icon_line_type_signal);
            signal.setVisibility(VISIBLE);
        }
    }

    public void setOnChartTabListener(OnChartTabListener onChartTabListener) {
        this.onChartTabListener = onChartTabListener;
    }
}
