/*
 * Renders the landscape row of chart-period tabs and keeps one tab marked selected with an
 * animated underline beneath it. Each tab's click, or performClick, goes through onClick. onClick
 * records the tab in currentTab, reports a click event, and calls switchSelected. switchSelected
 * updates every tab's selected state, then updateCurrentTab resolves currentTab and slides the
 * underline. onLayout snaps the underline to currentTab without animation. currentTab and
 * signalNum are shared by these paths. currentTab must be set during construction, because
 * onLayout and onClick dereference it.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.anim.UnderlineAnim;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

@NBSInstrumented
public class ChartLandscapeTabLayout extends LinearLayout implements View.OnClickListener, ChartTabLayout {
    /**
     * Starts as OnChartTabListener.EMPTY, so clicks before a listener is set still have a target.
     * The null checks in onClick cover a null passed to setOnLineTypeChangeListener.
     */
    protected OnChartTabListener listener = OnChartTabListener.EMPTY;

    private LineTypeTab tabAvg;
    private LineTypeTab tabAvg5;
    private LineTypeTab tabDay;
    private LineTypeTab tabKP;
    private LineTypeTab tabDK;
    private LineTypeTab tabWeek;
    private LineTypeTab tabMonth;
    private LineTypeTab tabMinute;
    private LineTypeTab tabMinutes5;
    private LineTypeTab tabMinutes15;
    private LineTypeTab tabMinutes30;
    private LineTypeTab tabMinutes60;
    /**
     * Set to tabDay during construction and replaced on every selection. onClick reads it as the
     * previous tab before overwriting it.
     */
    protected LineTypeTab currentTab;
    private UnderlineAnim underlineAnim;

    private RelativeLayout rl_day;
    private ImageView iv_signal;
    /**
     * Last value given to showSignalMsg. It is used for the click report's signal status and
     * returned by curSignalMsg.
     */
    private int signalNum = 0;

    public ChartLandscapeTabLayout(Context context) {
        this(context, null);
    }

    public ChartLandscapeTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLandscapeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // The invalidate callback lets the animation ask this layout to redraw while the underline
        // moves.
        underlineAnim = new UnderlineAnim(ColorValue.COLOR_RISE, 66, 6, 200L, this::invalidate);
        underlineAnim.setPaddingBottom(8);

        // Inflating with this as root attaches the tab views, which initView must find next.
        LayoutInflater.from(context).inflate(R.layout.landscape_chart_tablayout, this);

        initView();

        // Runs after initView because it needs tabDay. No tab has a width yet, so updateCurrentTab
        // returns before animating and onLayout places the underline later.
        setupCurrentTab();
    }

    private void initView() {
        tabAvg = findViewById(R.id.tv_avg);
        tabAvg5 = findViewById(R.id.tv_avg5);
        tabDay = findViewById(R.id.tv_day);
        tabKP = findViewById(R.id.tv_kp);
        tabDK = findViewById(R.id.tv_dk);
        tabWeek = findViewById(R.id.tv_week);
        tabMonth = findViewById(R.id.tv_month);
        tabMinute = findViewById(R.id.tv_minute);
        tabMinutes5 = findViewById(R.id.tv_minutes5);
        tabMinutes15 = findViewById(R.id.tv_minutes15);
        tabMinutes30 = findViewById(R.id.tv_minutes30);
        tabMinutes60 = findViewById(R.id.tv_minutes60);
        rl_day = findViewById(R.id.rl_day);
        iv_signal = findViewById(R.id.iv_signal);

        tabAvg.setOnClickListener(this);
        tabAvg5.setOnClickListener(this);
        tabDay.setOnClickListener(this);
        tabKP.setOnClickListener(this);
        tabDK.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        tabMonth.setOnClickListener(this);
        tabMinute.setOnClickListener(this);
        tabMinutes5.setOnClickListener(this);
        tabMinutes15.setOnClickListener(this);
        tabMinutes30.setOnClickListener(this);
        tabMinutes60.setOnClickListener(this);
        // The day container forwards its click to tabDay, so taps on its padding or signal icon
        // take the same onClick path as the tab itself.
        rl_day.setOnClickListener(v -> {
            tabDay.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void setKPVisiable(boolean isShow){
        // Clickability changes together with visibility, so a hidden tab cannot be triggered.
        if(isShow){
            tabKP.setVisibility(VISIBLE);
            tabKP.setClickable(true);
        }else {
            tabKP.setVisibility(GONE);
            tabKP.setClickable(false);
        }
    }

    @Override
    public void setDKVisiable(boolean isShow){
        if(isShow){
            tabDK.setVisibility(VISIBLE);
            tabDK.setClickable(true);
        }else {
            tabDK.setVisibility(GONE);
            tabDK.setClickable(false);
        }
    }

    @Override
    public void showSignalMsg(int signal) {
        // Only a positive count shows the icon. Zero or a negative value is stored but never hides
        // an icon that is already visible.
        if (signal > 0) {
            iv_signal.setVisibility(VISIBLE);
        }
        signalNum = signal;
    }

    @Override
    public int curSignalMsg() {
        return signalNum;
    }

    @Override
    public void setMinite(boolean is5mBln) {
        // True hides the 1-minute tab and false hides the 30-minute tab. Neither branch shows a
        // tab, so set5mVisiable is what can bring it back.
        if (is5mBln) {
            tabMinute.setVisibility(GONE);

        } else {
            tabMinutes30.setVisibility(GONE);
        }
    }

    @Override
    public void set5AVGVisiable(boolean isSupport) {
        tabAvg5.setVisibility(isSupport ? VISIBLE : GONE);
    }

    @Override
    public void set5mVisiable(boolean isSupport) {
        // All five minute tabs switch together, which also re-shows whichever tab setMinite hid.
        tabMinute.setVisibility(isSupport ? VISIBLE : GONE);
        tabMinutes5.setVisibility(isSupport ? VISIBLE : GONE);
        tabMinutes15.setVisibility(isSupport ? VISIBLE : GONE);
        tabMinutes30.setVisibility(isSupport ? VISIBLE : GONE);
        tabMinutes60.setVisibility(isSupport ? VISIBLE : GONE);
    }

    @Override
    public LineTypeTab getLineTypeTab1d() {
        return tabDay;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the underline sits on top of the tabs.
        underlineAnim.draw(this, canvas);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only tabs are handled here. A tap on rl_day arrives here through tabDay.performClick.
        if (v instanceof LineTypeTab) {
            // Captured before reassignment so the listener receives the previous line type.
            LineTypeTab lastTab = currentTab;

            currentTab = (LineTypeTab) v;

            // When the listener wants signal info, the day tab's index is set to "多空" before the
            // report and selection. This way switchSelected and the callback both use that index.
            if (null != listener && listener.displaySignalInfo() && currentTab == tabDay) {
                currentTab.setIndex("多空");
            }
            ReportEvent event = new ClickEvent();
            event.setName("个股详情页_横屏_tab点击");
            event.setTabText(currentTab.getLineTypeText());
            event.setSignalStatus(signalNum>0?"有信号提示":"无信号提示");
            EventReporter.report(event);

            // Passing the tab's own type and index marks it selected and moves the underline
            // before the listener is told.
            switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());

            if (null != listener) {
                listener.onLineTypeChanged(currentTab.getLineType(), lastTab.getLineType(), currentTab.getCurrentIndex());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void performClick(LineType lineType, String index) {
        // Converts a line type and index into a simulated tab click, so the report and listener
        // fire just as for a tap. For k1d, "多空", "TDX", "MA" and "CBX" go to tabDay, "DK" goes to
        // tabDK, and any other index goes to tabKP. For example, (k1d, "DK") clicks tabDK. A null
        // index with k1d throws NullPointerException from the string switch.
        switch (lineType) {
            case avg:
                tabAvg.performClick();
                break;

            case avg5d:
                tabAvg5.performClick();
                break;

            case k1d:
                switch (index) {
                    case "多空":
                    case "TDX":
                    case "MA":
                    case "CBX":
                        tabDay.performClick();
                        break;
                    case "DK":
                        tabDK.performClick();
                        break;
                    default:
                        tabKP.performClick();
                        break;
                }
                break;

            case k1w:
                tabWeek.performClick();
                break;

            case k1M:
                tabMonth.performClick();
                break;

            case k1m:
                tabMinute.performClick();
                break;

            case k5m:
                tabMinutes5.performClick();
                break;

            case k15m:
                tabMinutes15.performClick();
                break;

            case k30m:
                tabMinutes30.performClick();
                break;

            case k60m:
                tabMinutes60.performClick();
                break;
        }
    }

    protected void setupCurrentTab() {
        currentTab = tabDay;
        switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
    }

    @Override
    public void switchSelected(LineType lineType, String index) {
        // A tab is selected only when both its line type and its current index match. This is what
        // tells the three k1d tabs apart: (k1d, "DK") selects tabDK and deselects tabDay and
        // tabKP.
        tabAvg.setSelected(tabAvg.getLineType() == lineType && tabAvg.getCurrentIndex().equals(index));
        tabAvg5.setSelected(tabAvg5.getLineType() == lineType && tabAvg5.getCurrentIndex().equals(index));
        tabDay.setSelected(tabDay.getLineType() == lineType && tabDay.getCurrentIndex().equals(index));
        tabKP.setSelected(tabKP.getLineType() == lineType && tabKP.getCurrentIndex().equals(index));
        tabDK.setSelected(tabDK.getLineType() == lineType && tabDK.getCurrentIndex().equals(index));
        tabWeek.setSelected(tabWeek.getLineType() == lineType && tabWeek.getCurrentIndex().equals(index));
        tabMonth.setSelected(tabMonth.getLineType() == lineType && tabMonth.getCurrentIndex().equals(index));
        tabMinute.setSelected(tabMinute.getLineType() == lineType && tabMinute.getCurrentIndex().equals(index));
        tabMinutes5.setSelected(tabMinutes5.getLineType() == lineType && tabMinutes5.getCurrentIndex().equals(index));
        tabMinutes15.setSelected(tabMinutes15.getLineType() == lineType && tabMinutes15.getCurrentIndex().equals(index));
        tabMinutes30.setSelected(tabMinutes30.getLineType() == lineType && tabMinutes30.getCurrentIndex().equals(index));
        tabMinutes60.setSelected(tabMinutes60.getLineType() == lineType && tabMinutes60.getCurrentIndex().equals(index));

        // Selection flags are set first. Then currentTab and the underline follow the same type
        // and index.
        updateCurrentTab(lineType, index);
    }

    private void updateCurrentTab(LineType lineType, String index) {
        // Mirrors the mapping in performClick. A line type with no case here leaves currentTab
        // unchanged.
        switch (lineType) {
            case avg:
                currentTab = tabAvg;
                break;

            case avg5d:
                currentTab = tabAvg5;
                break;

            case k1d:
                switch (index) {
                    case "MA":
                    case "CBX":
                    case "TDX":
                    case "多空":
                        currentTab = tabDay;
                        break;
                    case "DK":
                        currentTab = tabDK;
                        break;
                    default:
                        currentTab = tabKP;
                        break;
                }
                break;

            case k1w:
                currentTab = tabWeek;
                break;

            case k1M:
                currentTab = tabMonth;
                break;

            case k1m:
                currentTab = tabMinute;
                break;

            case k5m:
                currentTab = tabMinutes5;
                break;

            case k15m:
                currentTab = tabMinutes15;
                break;

            case k30m:
                currentTab = tabMinutes30;
                break;

            case k60m:
                currentTab = tabMinutes60;
                break;
        }

        // A zero width means the tab has not been laid out yet, so no offset can be computed.
        // onLayout positions the underline once layout happens.
        if (currentTab.getWidth() == 0) {
            return;
        }

        // Every k1d tab centres the underline on rl_day rather than on itself. For example, with
        // rl_day at left 100 and width 120, and a line width of 60, the offset is 100 + (120 − 60)
        // / 2 = 130. An odd difference is truncated by integer division.
        if (lineType == LineType.k1d) {
            underlineAnim.animChangeOffset(rl_day.getLeft() + (rl_day.getWidth() - this.underlineAnim.getLineWidth()) / 2);
        } else {
            underlineAnim.animChangeOffset(currentTab.getLeft() + (currentTab.getWidth() - this.underlineAnim.getLineWidth()) / 2);
        }
    }

    @Override
    public void setOnLineTypeChangeListener(OnChartTabListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the underline without calling super, so LinearLayout's own onDraw work, such as
        // dividers, is skipped.
        underlineAnim.draw(this, canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after super has positioned the children, so their left and width are current.
        // changeOffset moves the underline at once instead of animating, using the same centring
        // rule as updateCurrentTab.
        super.onLayout(changed, l, t, r, b);
        if (currentTab.getLineType() == LineType.k1d) {
            underlineAnim.changeOffset(rl_day.getLeft() + (rl_day.getWidth() - this.underlineAnim.getLineWidth()) / 2);
        } else {
            underlineAnim.changeOffset(currentTab.getLeft() + (currentTab.getWidth() - this.underlineAnim.getLineWidth()) / 2);
        }
    }
}
