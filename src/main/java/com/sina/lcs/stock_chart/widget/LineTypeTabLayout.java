/*
 * A horizontal tab bar for picking the chart period (intraday average, five-day average, day and
 * its variants, week, month, and a minute group), with an animated underline under the chosen tab.
 * A tab click goes through onClick into switchSelected, which marks the matching tabs selected and
 * calls updateCurrentTab to move currentTab and slide the underline; the listener then gets the
 * new and previous line types. The minute tab is a group: clicking it opens a drop-down popup, and
 * item picks come back through onItemClick, which rewrites that tab's type and text. currentTab is
 * shared state that onLayout, the popup highlight and the callbacks all read, so the constructor
 * sets it through setupCurrentTab.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.anim.UnderlineAnim;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.view.ChartTabLayout;

/**
 * K线周期选择tab的一个容器
 */
@NBSInstrumented
public class LineTypeTabLayout extends LinearLayout implements LineTypePopWindow.OnItemClickListener, View.OnClickListener, ChartTabLayout {

    /**
     * The tab whose type drives the underline, the popup highlight and the listener callbacks. It
     * is set to the day tab during construction, so later readers such as onLayout can dereference
     * it.
     */
    protected LineTypeTab currentTab;

    private LineTypeTab lineTypeTabAvg;
    private LineTypeTab lineTypeTabAvg2;
    private LineTypeTab lineTypeTab1d;
    private LineTypeTab lineTypeTabKp;
    private LineTypeTab lineTypeTabDk;
    private LineTypeTab lineTypeTab1w;
    private LineTypeTab lineTypeTab1M;
    private LineTypeTab lineTypeTab5m;
    /**
     * Wrapper around the day tab. A click on it is forwarded to the day tab, and for k1d the
     * underline is centred on its bounds instead of a tab's.
     */
    private RelativeLayout rl_day;
    /**
     * Signal badge. Only showSignalMsg makes it visible, and only for a positive count.
     */
    private ImageView iv_signal;
    /**
     * Created lazily, on the first group-tab click or when a minute period is selected through
     * updateCurrentTab or performClick.
     */
    private LineTypePopWindow lineTypePopWindow;

    /**
     * Value stored by setMinite and pushed to the popup each time it is shown.
     */
    private boolean isHKUS;
    /**
     * Starts as the EMPTY constant rather than null, but setOnLineTypeChangeListener can still
     * store null, which is why each use checks for it.
     */
    protected OnChartTabListener listener = OnChartTabListener.EMPTY;
    private UnderlineAnim underlineAnim;
    /**
     * 信号个数
     */
    private int signalNum =0;

    public LineTypeTabLayout(Context context) {
        this(context, null);
    }

    public LineTypeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTypeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // invalidate is passed as the redraw callback, so each animation step repaints this layout
        // and dispatchDraw draws the new underline position.
        underlineAnim = new UnderlineAnim(ColorValue.COLOR_RISE, 66, 6, 200L, this::invalidate);
        underlineAnim.setPaddingBottom(8);
        // Inflation must come before initView, because findViewById only finds the inflated
        // children; setupCurrentTab then needs lineTypeTab1d from initView.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_line_type_tab_container, this);
        initView();
        setupCurrentTab();
    }

    private void initView() {
        lineTypeTabAvg = findViewById(R.id.tv_AVG);
        lineTypeTabAvg2 = findViewById(R.id.tv_AVG2);
        lineTypeTab1d = findViewById(R.id.tv_1d);
        lineTypeTabKp = findViewById(R.id.tv_kp);
        lineTypeTabDk = findViewById(R.id.tv_dk);
        lineTypeTab1w = findViewById(R.id.tv_1w);
        lineTypeTab1M = findViewById(R.id.tv_1M);
        lineTypeTab5m = findViewById(R.id.tv_5m);
        rl_day = findViewById(R.id.rl_day);
        iv_signal = findViewById(R.id.iv_signal);
        lineTypeTabAvg.setOnClickListener(this);
        lineTypeTabAvg2.setOnClickListener(this);
        lineTypeTab1d.setOnClickListener(this);
        lineTypeTabKp.setOnClickListener(this);
        lineTypeTabDk.setOnClickListener(this);
        lineTypeTab1w.setOnClickListener(this);
        lineTypeTab1M.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
        // Re-dispatches the click to the day tab, so clicks on either view take the same onClick
        // path.
        rl_day.setOnClickListener(v -> {
            lineTypeTab1d.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    /***
     * 信号个数
     * <p>
     * showSignalMsg() 中被赋值
     */
    @Override
    public int curSignalMsg() {
        return signalNum;
    }

    private void showLineTypePopWindow(View v) {
        if (lineTypePopWindow == null) {
            lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
            lineTypePopWindow.setListener(this);
        }
        // The width is synced on every show because the minute tab's width is 0 until layout has
        // run, and that zero may be what was passed at construction.
        lineTypePopWindow.resetWidth(lineTypeTab5m.getWidth());
        lineTypePopWindow.showAsDropDown(v);
        // The flag and the highlight are pushed on every show, so the list reflects the latest
        // setMinite call and the current period.
        lineTypePopWindow.setMinite(isHKUS);
        lineTypePopWindow.setCurrentHighLightItem(currentTab.getLineType());
    }

    protected void setupCurrentTab() {
        // During construction all widths are still 0, so the underline offset computed here is
        // provisional; onLayout recomputes it from real bounds.
        currentTab = lineTypeTab1d;
        switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The underline is drawn after the children so it paints on top of the tabs.
        super.dispatchDraw(canvas);
        underlineAnim.draw(this, canvas);
    }

    @Override
    public void setMinite(boolean isHKUS) {
        this.isHKUS = isHKUS;
    }

    @Override
    public void switchSelected(LineType lineType, String typeText) {
        // A tab is selected only when both its line type and its current index string match. For
        // example, switchSelected(k1d, "DK") selects only the tabs of type k1d whose index is
        // "DK".
        lineTypeTabAvg.setSelected(lineTypeTabAvg.getLineType() == lineType && lineTypeTabAvg.getCurrentIndex().equals(typeText));
        lineTypeTabAvg2.setSelected(lineTypeTabAvg2.getLineType() == lineType && lineTypeTabAvg2.getCurrentIndex().equals(typeText));
        lineTypeTab1d.setSelected(lineTypeTab1d.getLineType() == lineType && lineTypeTab1d.getCurrentIndex().equals(typeText));
        lineTypeTabKp.setSelected(lineTypeTabKp.getLineType() == lineType && lineTypeTabKp.getCurrentIndex().equals(typeText));
        lineTypeTabDk.setSelected(lineTypeTabDk.getLineType() == lineType && lineTypeTabDk.getCurrentIndex().equals(typeText));
        lineTypeTab1w.setSelected(lineTypeTab1w.getLineType() == lineType && lineTypeTab1w.getCurrentIndex().equals(typeText));
        lineTypeTab1M.setSelected(lineTypeTab1M.getLineType() == lineType && lineTypeTab1M.getCurrentIndex().equals(typeText));
        // The minute tab also matches any of the five minute types, because the popup rewrites its
        // type. It still needs its index to equal typeText.
        lineTypeTab5m.setSelected(
                (lineTypeTab5m.getLineType() == lineType ||
                        LineType.k1m == lineType || LineType.k5m == lineType ||
                        LineType.k15m == lineType || LineType.k30m == lineType ||
                        LineType.k60m == lineType
                )
                        && lineTypeTab5m.getCurrentIndex().equals(typeText));

        updateCurrentTab(lineType, typeText);
    }

    private void updateCurrentTab(LineType lineType, String typeText) {
        // Enum values not listed here leave currentTab unchanged, and the underline then
        // re-centres on that unchanged tab.
        switch (lineType) {
            case avg:
                currentTab = lineTypeTabAvg;
                break;
            case avg5d:
                currentTab = lineTypeTabAvg2;
                break;
            case k1d:
                // Three tabs share the day type, so typeText picks one: "DK" goes to the Dk tab,
                // "MA", "CBX", "TDX" and "多空" go to the day tab, and any other string goes to the
                // Kp tab. A null typeText throws NullPointerException in a String switch.
                switch (typeText) {
                    case "DK":
                        currentTab = lineTypeTabDk;
                        break;
                    default:
                        currentTab = lineTypeTabKp;
                        break;
                    case "MA":
                    case "CBX":
                    case "TDX":
                    case "多空":
                        currentTab = lineTypeTab1d;
                        break;
                }
                break;
            case k1w:
                currentTab = lineTypeTab1w;
                break;
            case k1M:
                currentTab = lineTypeTab1M;
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                currentTab = lineTypeTab5m;
                // The popup is created here so its highlight can be set before the user ever opens
                // it.
                if (lineTypePopWindow == null) {
                    lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
                    lineTypePopWindow.setListener(this);
                }
                lineTypePopWindow.setCurrentHighLightItem(currentTab.getLineType());
                break;
        }
        // The offset centres the line: (container width − line width) / 2 + container left. For
        // example, with rl_day at left 200 and width 150 and a line width of 60, the offset is 45
        // + 200 = 245. Every k1d selection, including the Dk and Kp tabs, centres on rl_day.
        if (lineType == LineType.k1d) {
            underlineAnim.animChangeOffset((rl_day.getWidth() - underlineAnim.getLineWidth()) / 2 + rl_day.getLeft());
        } else {
            underlineAnim.animChangeOffset((currentTab.getWidth() - underlineAnim.getLineWidth()) / 2 + currentTab.getLeft());
        }
    }

    @Override
    public void set5mVisiable(boolean visiable) {
        // Hiding uses GONE so the remaining tabs close the gap, and clickability is switched
        // together with visibility.
        if (lineTypeTab5m != null) {
            if (visiable) {
                lineTypeTab5m.setVisibility(VISIBLE);
                lineTypeTab5m.setClickable(true);
            } else {
                lineTypeTab5m.setVisibility(GONE);
                lineTypeTab5m.setClickable(false);
            }
        }
    }

    @Override
    public void set5AVGVisiable(boolean visiable) {
        // Same visibility and clickability pairing as set5mVisiable.
        if (lineTypeTabAvg2 != null) {
            if (visiable) {
                lineTypeTabAvg2.setVisibility(VISIBLE);
                lineTypeTabAvg2.setClickable(true);
            } else {
                lineTypeTabAvg2.setVisibility(GONE);
                lineTypeTabAvg2.setClickable(false);
            }
        }
    }

    @Override
    public void setKPVisiable(boolean visiable) {
        // Same visibility and clickability pairing as set5mVisiable.
        if (lineTypeTabKp != null) {
            if (visiable) {
                lineTypeTabKp.setVisibility(VISIBLE);
                lineTypeTabKp.setClickable(true);
            } else {
                lineTypeTabKp.setVisibility(GONE);
                lineTypeTabKp.setClickable(false);
            }
        }
    }

    @Override
    public void setDKVisiable(boolean visiable) {
        // Same visibility and clickability pairing as set5mVisiable.
        if (lineTypeTabDk != null) {
            if (visiable) {
                lineTypeTabDk.setVisibility(VISIBLE);
                lineTypeTabDk.setClickable(true);
            } else {
                lineTypeTabDk.setVisibility(GONE);
                lineTypeTabDk.setClickable(false);
            }
        }
    }

    @Override
    public LineTypeTab getLineTypeTab1d() {
        return lineTypeTab1d;
    }

    @Override
    public void setOnLineTypeChangeListener(OnChartTabListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the whole body, and with no early return the exit and
        // tracking calls run on every path.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v instanceof LineTypeTab) {
            LineTypeTab tabView = (LineTypeTab) v;
            // A group tab only opens the popup; selection, reporting and the listener callback
            // happen later in onItemClick.
            if (tabView.isGroup()) {
                showLineTypePopWindow(v);
            } else {
                // The previous tab is kept so the listener can receive the old line type after
                // currentTab is replaced.
                LineTypeTab prve = currentTab;
                currentTab = tabView;
                if (listener != null&&listener.displaySignalInfo()) {
                    // When signal info is shown, the day tab gets the "多空" index, which
                    // updateCurrentTab then maps to lineTypeTab1d.
                    if (currentTab == lineTypeTab1d) {
                        currentTab.setIndex("多空");
                    }
                }
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_竖屏_tab点击");
                event.setContent(currentTab.getLineTypeText());
                // The status text depends only on whether the last count from showSignalMsg was
                // positive.
                event.setStatus(signalNum>0?"有信号提示":"无信号提示");
                EventReporter.report(event);
                switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
                if (listener != null) {
                    listener.onLineTypeChanged(currentTab.getLineType(), prve.getLineType(), currentTab.getCurrentIndex());
                }
                // Runs after every non-group selection, and does nothing if the popup was never
                // created.
                initPopItemDefaultColor();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重置弹窗选项的默认颜色
     */
    public void initPopItemDefaultColor() {
        if (lineTypePopWindow == null) {
            return;
        }
        lineTypePopWindow.initItemDefaultColor();
    }

    /**
     * 有信号时显示信号提示
     */
    @Override
    public void showSignalMsg(int signalNum) {
        // The count is stored either way, so a later zero changes the reported status but leaves
        // the badge visible.
        if (signalNum >0){
            iv_signal.setVisibility(VISIBLE);
        }
        this.signalNum =signalNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        underlineAnim.draw(this, canvas);
    }

    @Override
    public void onItemClick(String title, LineType type) {
        // Picking the period that is already current does nothing: no event, no re-selection and
        // no callback.
        if (type != currentTab.getLineType()) {
            LineType type_pre = currentTab.getLineType();
            currentTab = lineTypeTab5m;
            // Only the minute tab's type and text are rewritten; its index is left as it was and
            // is passed unchanged to switchSelected.
            currentTab.setLineType(type.value);
            currentTab.setLineTypeText(title);
            ReportEvent event = new ClickEvent();
            event.setEventName("个股详情页_竖屏_tab点击");
            event.setContent(title);
            EventReporter.report(event);
            switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
            if (listener != null) {
                listener.onLineTypeChanged(currentTab.getLineType(), type_pre, currentTab.getCurrentIndex());
            }
        }
    }

    @Override
    public void performClick(LineType lineType, String type) {
        // Non-minute types are routed through view clicks, so a selection made in code gets the
        // same reporting and listener callback as a user tap.
        switch (lineType) {
            case avg:
                lineTypeTabAvg.performClick();
                break;
            case avg5d:
                lineTypeTabAvg2.performClick();
                break;
            case k1d:
                // Same mapping as updateCurrentTab, except type.equals throws if type is null.
                if (type.equals("MA") || type.equals("CBX") || type.equals("TDX") || type.equals("多空")) {
                    lineTypeTab1d.performClick();
                } else if (type.equals("DK")) {
                    lineTypeTabDk.performClick();
                } else {
                    lineTypeTabKp.performClick();
                }
                break;
            case k1w:
                lineTypeTab1w.performClick();
                break;
            case k1M:
                lineTypeTab1M.performClick();
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                // The underline and currentTab are updated first; the popup's own performClick
                // then handles the item.
                updateCurrentTab(lineType, type);
                if (lineTypePopWindow == null) {
                    lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
                    lineTypePopWindow.setListener(this);
                }
                lineTypePopWindow.performClick(lineType);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-centres without animation using the laid-out bounds, which corrects offsets computed
        // earlier while widths were still 0. The same k1d rule applies, so day types centre on
        // rl_day.
        if (currentTab.getLineType() == LineType.k1d) {
            underlineAnim.changeOffset((rl_day.getWidth() - underlineAnim.getLineWidth()) / 2 + rl_day.getLeft());
        } else {
            underlineAnim.changeOffset((currentTab.getWidth() - underlineAnim.getLineWidth()) / 2 + currentTab.getLeft());
        }
    }
}
