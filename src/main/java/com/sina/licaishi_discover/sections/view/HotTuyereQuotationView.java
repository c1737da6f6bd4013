/*
 * Renders one hot-sector card: the sector name, a rank icon, the change percent, the count of
 * rising stocks, the main net inflow in 亿, an intraday line chart and up to two constituent
 * stocks. updateData stores the model, then fills the texts and rows through updatePlateInfo and
 * rebuilds the chart through updateLineChart. Each stock row keeps its stock code as the tag of
 * its percent view. That tag drives the quote subscription, the matching of pushed quotes and the
 * click navigation to the stock detail page. The push listener is registered only when stocks are
 * shown. It is removed on detach and rebuilt on attach if a tag is still set.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.QuotationHotTuyereModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 热点风口行情卡片
 */
public class HotTuyereQuotationView extends RelativeLayout {

    /**
     * 热点风口模型
     */
    private QuotationHotTuyereModel hotTuyereModel;

    /**
     * 板块名称
     */
    private TextView plateNameView;

    /**
     * 板块排名
     */
    private ImageView plateRankView;

    /**
     * 涨跌幅度
     */
    private NumberTextView riseFailPercentView;

    /**
     * 涨跌股票数量
     */
    private TextView riseFailStockCountView;

    /**
     * 主力净流入
     */
    private TextView mainInOutView;

    /**
     * 分时线
     */
    private LineChart lineChart;

    /**
     * 板块中的股票1
     */
    private TextView stockNameView1;
    private TextView stockPercentView1;
    private View stockBlock1;

    /**
     * 板块中的股票2
     */
    private TextView stockNameView2;
    private TextView stockPercentView2;
    private View stockBlock2;


    /**
     * Keeps at least one integer digit and exactly two decimals, e.g. 1.5 becomes "1.50"; it is
     * used only for the main inflow text.
     */
    private DecimalFormat df = new DecimalFormat("###0.00");

    /**
     * Both axes are taken from the chart in initLineChart, which must run before updateLineChart
     * or createLimitLine can use them.
     */
    private XAxis xAxis;

    private YAxis leftYAxis;

    /**
     * 推送监听器
     */
    GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener;

    public HotTuyereQuotationView(Context context) {
        this(context, null);
    }

    public HotTuyereQuotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTuyereQuotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the card layout without a parent and then attaches it to fill this view, so the
        // findViewById calls in initView can only find children if they run after this line.
        addView(LayoutInflater.from(context).inflate(R.layout.item_quotation_hot_tuyere_layout, null, false), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView(context);
    }

    /**
     * The dashed line currently on the left axis is kept here so that createLimitLine can remove
     * it before making a new one, which stops lines from piling up after repeated updates.
     */
    private LimitLine limitLine;

    /**
     * Puts the new line at the midpoint of the axis range as it is now, so callers must set the
     * range first and then add the returned line, e.g. a 0..150 range gives 75.
     */
    private LimitLine createLimitLine() {
        if (limitLine != null) {
            leftYAxis.removeLimitLine(limitLine);
        }
        float limitLineDat = (leftYAxis.getAxisMinimum() + leftYAxis.getAxisMaximum()) / 2f;
        limitLine = new LimitLine(limitLineDat, "");
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setEnabled(true);
        limitLine.setLineWidth(0.5f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLineColor(Color.parseColor("#A5A5A5"));
        leftYAxis.setDrawLimitLinesBehindData(false);
        return limitLine;
    }

    /**
     * The colour comes from the first character only: "-1.20%" gives green, "+0.80%" gives red,
     * and any other text, empty string or null gives gray.
     */
    private int getRiseFailColor(String changepercent) {
        int color = Color.parseColor("#B8B8B8");
        if (!TextUtils.isEmpty(changepercent)) {
            if (changepercent.startsWith("-")) {
                color = Color.parseColor("#19BD7A");
            } else if (changepercent.startsWith("+")) {
                color = Color.parseColor("#FF2319");
            } else {
                color = Color.parseColor("#B8B8B8");
            }
        }
        return color;
    }

    /**
     * Numeric form of the same mapping: above zero gives red, exactly zero gives gray, and
     * anything else gives green.
     */
    private int getRiseFailColor(float changepercent) {
        int color = Color.parseColor("#B8B8B8");
        if (0f < changepercent) {
            color = Color.parseColor("#FF2319");
        } else if (0f == changepercent) {
            color = Color.parseColor("#B8B8B8");
        } else {
            color = Color.parseColor("#19BD7A");
        }
        return color;
    }

    /**
     * Any earlier listener is removed before the new one is made, so calling this again never
     * leaves two registered. Pushed quotes are matched to a row by comparing market plus symbol
     * with that row's tag.
     */
    private void initAndRegistListener() {
        //注册推送
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
        onQuoMsgListener = (market, symbol, commonStockInfo) -> {
            // The pushed value becomes a signed percent string with two decimals, and its sign
            // then picks the colour through the string overload.
            double udr = GlobalCommonStockCache.getInstance().getUDRWithoutPercentDouble(commonStockInfo);
            String percentStr = QuoteUtil.formatPercentWithSymbol(udr, 2);
            //设置涨跌幅
            if (stockPercentView1 != null && TextUtils.equals((String) stockPercentView1.getTag(), String.format("%s%s", market, symbol))) {
                stockPercentView1.setText(percentStr);
                stockPercentView1.setTextColor(getRiseFailColor(percentStr));
            }
            if (stockPercentView2 != null && TextUtils.equals((String) stockPercentView2.getTag(), String.format("%s%s", market, symbol))) {
                stockPercentView2.setText(percentStr);
                stockPercentView2.setTextColor(getRiseFailColor(percentStr));
            }

        };
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);
    }

    /**
     * Binds the child views, sets up the chart and installs three click handlers. The card opens
     * its route URL, and each stock row opens the detail page for the code in its tag.
     */
    private void initView(Context context) {
        plateNameView = (TextView) findViewById(R.id.tv_plate_name);
        plateRankView = (ImageView) findViewById(R.id.tv_plate_rank);
        riseFailPercentView = (NumberTextView) findViewById(R.id.nbt_rise_fail_percent);
        riseFailStockCountView = (TextView) findViewById(R.id.tv_rise_fail_count);
        mainInOutView = (TextView) findViewById(R.id.tv_main_inout);

        lineChart = (LineChart) findViewById(R.id.line_chart);
        stockBlock1 = findViewById(R.id.ll_stock_block1);
        stockNameView1 = (TextView) findViewById(R.id.tv_stock_name1);
        stockPercentView1 = (TextView) findViewById(R.id.tv_stock_percent1);

        stockBlock2 = findViewById(R.id.ll_stock_block2);
        stockNameView2 = (TextView) findViewById(R.id.tv_stock_name2);
        stockPercentView2 = (TextView) findViewById(R.id.tv_stock_percent2);
        initLineChart();

        //点击选股跳转
        setOnClickListener(v -> {
            // When there is no model or route, the click does nothing but the tracking call below.
            if (null != hotTuyereModel && null != hotTuyereModel.route) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turn2LinkDetailActivity(context,
                        hotTuyereModel.route.getUrl(), "爱选股", "", false);
                new ClickEvent().event("首页_风口热点_板块点击").title(hotTuyereModel.name).report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        stockBlock1.setOnClickListener(v -> {
            //股票详情页
            if (stockPercentView1.getTag() != null) {
                StockDetailNavHelper.startStockDetailActivity(context,
                        (String) stockPercentView1.getTag());
                new ClickEvent().event("首页_风口热点").title(hotTuyereModel.name).report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        stockBlock2.setOnClickListener(v -> {
            //股票详情页
            if (stockPercentView2.getTag() != null) {
                StockDetailNavHelper.startStockDetailActivity(context,
                        (String) stockPercentView2.getTag());
                new ClickEvent().event("首页_风口热点").title(hotTuyereModel.name).report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sets the chart to display only, with no touch, drag or scale and no description, legend, x
     * axis or right axis. The left axis stays enabled, with its line, labels and grid hidden, so
     * it can carry the dashed midpoint line, which starts at 75 in the 0..150 range.
     */
    private void initLineChart() {
        // Zero offsets let the curve fill the whole chart area with no margins.
        lineChart.setViewPortOffsets(0, 0, 0, 0);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);

        leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        leftYAxis.setDrawLabels(false);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(150f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        leftYAxis.addLimitLine(createLimitLine());

        Legend l = lineChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * A null model is ignored and the previous content stays on screen; plate texts are filled
     * before the chart.
     */
    public void updateData(QuotationHotTuyereModel hotTuyereModel) {
        if (hotTuyereModel == null) {
            return;
        }
        this.hotTuyereModel = hotTuyereModel;
        updatePlateInfo();
        updateLineChart();
    }

    /**
     * Shifts every point so the smallest becomes 0 and scales the y axis to the spread. For
     * example, values 10, 14, 12 become 0, 4, 2 on a 0..4 axis, with the dashed line at 2.
     */
    private void updateLineChart() {
        try {
            ArrayList<Entry> values = new ArrayList<Entry>();
            float minValue = 0f, maxValue = 0f;
            if (hotTuyereModel.min != null) {
                for (int i = 0; i < hotTuyereModel.min.size(); i++) {
                    // intValue drops any fractional part before the value is plotted.
                    float val = hotTuyereModel.min.get(i).intValue();
                    if (i == 0) {
                        maxValue = val;
                        minValue = maxValue;
                    } else {
                        maxValue = Math.max(maxValue, val);
                        minValue = Math.min(minValue, val);
                    }
                }
                for (int i = 0; i < hotTuyereModel.min.size(); i++) {
                    float val = hotTuyereModel.min.get(i).intValue();
                    values.add(new Entry(i, val - minValue));
                }
            }
            // If there are no points or all points are equal, the span is 0 and is replaced by
            // 100, so the axis keeps a real range and the curve lies flat at the bottom.
            float maxY = maxValue - minValue;
            if (maxY <= 0f) {
                maxY = 100f;
            }
            leftYAxis.setAxisMinimum(0f);
            leftYAxis.setAxisMaximum(maxY);

            // The x range comes from point_num and not from the number of values, so partial-day
            // data fills only the left part. For example, point_num 241 gives 0..240, and a
            // point_num of 1 or less falls back to 0..199.
            float maxX = hotTuyereModel.point_num - 1;
            if (maxX <= 0) {
                maxX = 199;
            }
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(maxX);
            // Runs after the new y range is set, so the dashed line lands at half the new spread.
            leftYAxis.addLimitLine(createLimitLine());

            // The fill starts as the fail drawable, and that choice stays when changepercent is
            // empty; the sign then picks the fail, rise or equal background.
            Drawable equalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_fail);

            if (!TextUtils.isEmpty(hotTuyereModel.changepercent)) {
                if (hotTuyereModel.changepercent.startsWith("-")) {
                    equalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_fail);
                } else if (hotTuyereModel.changepercent.startsWith("+")) {
                    equalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_rise);
                } else {
                    equalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_equal);
                }
            }
            int color = getRiseFailColor(hotTuyereModel.changepercent);

            // After the first load the existing data set is updated in place. Both notify calls
            // are needed so the chart recomputes its data bounds before it redraws.
            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                LineDataSet curDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
                curDataSet.setValues(values);
                curDataSet.setColor(color);
                curDataSet.setFillDrawable(equalDrawable);
                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            } else {
                // Built only on the first update: a smoothed cubic curve with no circles or value
                // labels, and a filled area under the line.
                LineDataSet set1 = new LineDataSet(values, "DataSet 1");
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawCircles(false);
                set1.setDrawHorizontalHighlightIndicator(false);
                set1.setCubicIntensity(0.2f);
                set1.setDrawFilled(true);
                set1.setLineWidth(1.5f);
                set1.setColor(color);
                set1.setFillDrawable(equalDrawable);
                set1.setDrawValues(false);

                LineData data = new LineData(set1);
                lineChart.setData(data);
            }
            // postInvalidate schedules the redraw and also works off the UI thread.
            lineChart.postInvalidate();
        } catch (Exception e) {

        }
    }

    /**
     * Fills the texts and stock rows from hotTuyereModel, so it must only be called after the
     * model has been set.
     */
    private void updatePlateInfo() {
        //title
        plateNameView.setText(hotTuyereModel.name);

        //rank
        int rankIcon = R.drawable.ic_hot_tuyere_rank1;
        // Rank 1 and rank 2 get their own icons, and every other value, including 0 or above 3,
        // gets the third icon.
        if (hotTuyereModel.rankIndex == 1) {
            rankIcon = R.drawable.ic_hot_tuyere_rank1;
        } else if (hotTuyereModel.rankIndex == 2) {
            rankIcon = R.drawable.ic_hot_tuyere_rank2;
        } else {
            rankIcon = R.drawable.ic_hot_tuyere_rank3;
        }
        plateRankView.setImageResource(rankIcon);

        riseFailPercentView.setTextColor(getRiseFailColor(hotTuyereModel.changepercent));
        riseFailPercentView.setText(hotTuyereModel.changepercent);
        riseFailStockCountView.setText(String.valueOf(hotTuyereModel.up_symbol_num));
        // Multiplying by 1d makes the division floating point, then the result is shown in 亿
        // units, e.g. 123456789 gives "1.23亿".
        mainInOutView.setText(String.format("%s亿", df.format(hotTuyereModel.main_in * 1d / 100000000)));
        //文案位置股票分析
        if (hotTuyereModel.symbols == null || hotTuyereModel.symbols.size() == 0) {
            stockBlock1.setVisibility(GONE);
            stockBlock2.setVisibility(GONE);
        } else {

            // The listener is created on first need, before any subscribeDyna call, because
            // subscribeDyna receives it.
            if (onQuoMsgListener == null) {
                initAndRegistListener();
            }

            if (0 < hotTuyereModel.symbols.size()) {
                QuotationHotTuyereModel.StockInfo stock1 = hotTuyereModel.symbols.get(0);
                if (stock1 != null) {
                    stockNameView1.setText(stock1.name);
                    stockPercentView1.setText(stock1.changepercent);
                    stockPercentView1.setTextColor(getRiseFailColor(stock1.changepercent));
                    stockBlock1.setVisibility(VISIBLE);
                    // The subscription changes only when the code changes: the old tag is
                    // unsubscribed, the new code is stored and then subscribed. A null old tag is
                    // skipped inside subOrUnscribeDyna, and binding the same code again leaves the
                    // subscription as it is.
                    if (!TextUtils.equals((String) stockPercentView1.getTag(), stock1.code)) {
                        subOrUnscribeDyna((String) stockPercentView1.getTag(), false);
                        stockPercentView1.setTag(stock1.code);
                        subOrUnscribeDyna(stock1.code, true);
                    }
                } else {
                    // A null entry hides the row but leaves its old tag in place.
                    stockBlock1.setVisibility(GONE);
                }
            }
            if (1 < hotTuyereModel.symbols.size()) {
                QuotationHotTuyereModel.StockInfo stock2 = hotTuyereModel.symbols.get(1);
                if (stock2 != null) {
                    stockNameView2.setText(stock2.name);
                    stockPercentView2.setText(stock2.changepercent);
                    stockPercentView2.setTextColor(getRiseFailColor(stock2.changepercent));
                    stockBlock2.setVisibility(VISIBLE);
                    if (!TextUtils.equals((String) stockPercentView2.getTag(), stock2.code)) {
                        subOrUnscribeDyna((String) stockPercentView2.getTag(), false);
                        stockPercentView2.setTag(stock2.code);
                        subOrUnscribeDyna(stock2.code, true);
                    }
                } else {
                    stockBlock2.setVisibility(GONE);
                }
            } else {
                // With fewer than two stocks, the second row is hidden.
                stockBlock2.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs when the view is attached again after a detach has cleared the listener. It rebuilds
     * the listener and resubscribes the stored codes, and skips all of this when neither row has a
     * code.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String code1 = stockPercentView1 != null ? (String) stockPercentView1.getTag() : null;
        String code2 = stockPercentView2 != null ? (String) stockPercentView2.getTag() : null;
        if (onQuoMsgListener == null && (!TextUtils.isEmpty(code1) || !TextUtils.isEmpty(code2))) {
            initAndRegistListener();
            subOrUnscribeDyna(code1, true);
            subOrUnscribeDyna(code2, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the listener is what lets onAttachedToWindow know it must register again. The
        // tags are kept so the same codes can be resubscribed later.
        super.onDetachedFromWindow();
        if (onQuoMsgListener != null) {
            GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
            onQuoMsgListener = null;
        }

        if (stockPercentView1 != null && !TextUtils.isEmpty((String) stockPercentView1.getTag())) {
            subOrUnscribeDyna((String) stockPercentView1.getTag(), false);
        }

        if (stockPercentView2 != null && !TextUtils.isEmpty((String) stockPercentView2.getTag())) {
            subOrUnscribeDyna((String) stockPercentView2.getTag(), false);
        }
    }

    /**
     * 提取出str中的数字或字母<br>
     * 如ff80808130ee95fb0130efc227450007->ff80808130ee95fb0130efc227450007<br>
     * 上证指数[000001]->000001
     */
    private String keepDigitalOrChar(String regex, String str) {
        // Null or empty input gives "", and subOrUnscribeDyna then treats that as nothing to do.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // Every match is appended in order, so a one-character class gathers all letters or all
        // digits, e.g. "[0-9]" on "ab[001]" gives "001".
        while (matcher.find()) {
            sb.append(matcher.group());
        }
        return sb.toString();
    }

    /**
     * 订阅或取消订阅数据
     */
    private void subOrUnscribeDyna(String code, boolean isSub) {
        String market = keepDigitalOrChar("[a-zA-Z]", code);
        String symbol = keepDigitalOrChar("[0-9]", code);
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(symbol)) {
            return;
        }
        if (isSub) {
            // The current listener is passed in, so it must already exist before a subscribe.
            QuotationApi.getInstance().subscribeDyna(market, symbol, onQuoMsgListener);
        } else {
            QuotationApi.getInstance().unsubscribeDyna(market, symbol);
        }
    }
}
