/*
 * Card for one hot sector: its name, rank badge, change percent, number of rising stocks, main net
 * inflow in units of 亿, a minute-line chart, and up to two lead stocks whose percent updates live.
 * updateData stores the model and refreshes the text first, then the chart. The stock code for
 * each lead stock sits in the tag of its percent view. That tag drives the click navigation, the
 * quote subscriptions, and which view an incoming quote update lands in. The quote listener is
 * created lazily when stocks first appear, removed with its subscriptions on detach, and restored
 * on reattach while tags remain.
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotTuyereQuotationChanceView extends RelativeLayout {

    private TextView plateNameView;
    private ImageView plateRankView;
    private NumberTextView riseFailPercentView;
    private TextView riseFailStockCountView;
    private TextView mainInOutView;
    private LineChart lineChart;

    private View stockBlock1;
    private TextView stockNameView1;
    private TextView stockPercentView1;

    private View stockBlock2;
    private TextView stockNameView2;
    private TextView stockPercentView2;

    private XAxis xAxis;
    private YAxis leftYAxis;
    private LimitLine limitLine;

    /**
     * Two decimal places with at least one integer digit and no grouping, so 1.5 becomes "1.50".
     */
    private DecimalFormat df = new DecimalFormat("###0.00");
    /**
     * Latest model passed to updateData; it stays null until then, which is why the card click
     * checks it.
     */
    private QuotationHotTuyereModel hotTuyereModel;

    public HotTuyereQuotationChanceView(Context context) {
        this(context, null);
    }

    public HotTuyereQuotationChanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTuyereQuotationChanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout is added filling this view, so the lookups in initView find its
        // children.
        addView(LayoutInflater.from(context).inflate(R.layout.item_quotation_hot_tuyere_layout, null, false),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initView(context);
    }

    private void initView(Context context) {
        plateNameView = findViewById(R.id.tv_plate_name);
        plateRankView = findViewById(R.id.tv_plate_rank);
        riseFailPercentView = findViewById(R.id.nbt_rise_fail_percent);
        riseFailStockCountView = findViewById(R.id.tv_rise_fail_count);
        mainInOutView = findViewById(R.id.tv_main_inout);
        lineChart = findViewById(R.id.line_chart);

        stockBlock1 = findViewById(R.id.ll_stock_block1);
        stockNameView1 = findViewById(R.id.tv_stock_name1);
        stockPercentView1 = findViewById(R.id.tv_stock_percent1);

        stockBlock2 = findViewById(R.id.ll_stock_block2);
        stockNameView2 = findViewById(R.id.tv_stock_name2);
        stockPercentView2 = findViewById(R.id.tv_stock_percent2);

        initLineChart();

        // Opens the sector's route URL and reports the sector name only once a model with a route
        // is bound; otherwise the click is only tracked.
        setOnClickListener(view -> {
            if (hotTuyereModel != null && hotTuyereModel.route != null) {
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .turn2LinkDetailActivity(context, hotTuyereModel.route.getUrl(),
                                "爱选股", "", false);
                new ClickEvent().setEventName("机会_风口热点_板块点击")
                        .setContent(hotTuyereModel.name)
                        .report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Stock clicks navigate with the code that updatePlateInfo stored as the percent view's
        // tag; a missing tag means no stock is bound yet.
        stockBlock1.setOnClickListener((view) -> {
            if (stockPercentView1.getTag() != null) {
                StockDetailNavHelper.startStockDetailActivity(context, (String) stockPercentView1.getTag());
                new ClickEvent().setEventName("机会_风口热点").report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        stockBlock2.setOnClickListener((view) -> {
            if (stockPercentView2.getTag() != null) {
                StockDetailNavHelper.startStockDetailActivity(context, (String) stockPercentView2.getTag());
                new ClickEvent().setEventName("机会_风口热点").report();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    private void initLineChart() {
        // Zero offsets let the curve fill the whole view with no margins around the plot.
        lineChart.setViewPortOffsets(0, 0, 0, 0);
        // no description text
        lineChart.getDescription().setEnabled(false);

        // disable touch gestures
        lineChart.setTouchEnabled(false);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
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
        // Initial 0–150 range puts the first midline at 75; updateLineChart replaces this range
        // with one based on the data.
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setAxisMaximum(150);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        leftYAxis.addLimitLine(createLimitLine());
        lineChart.getLegend().setEnabled(false);
    }

    private LimitLine createLimitLine() {
        // Removes the previous midline so that repeated updates leave exactly one limit line on
        // the axis.
        if (limitLine != null) leftYAxis.removeLimitLine(limitLine);

        // Placed at the middle of the current Y range; updateLineChart sets the new range before
        // calling this, so a 0–40 range puts the line at 20.
        limitLine = new LimitLine((leftYAxis.getAxisMinimum() + leftYAxis.getAxisMaximum()) / 2, "");
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setEnabled(true);
        limitLine.setLineWidth(0.5f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLineColor(Color.parseColor("#A5A5A5"));
        leftYAxis.setDrawLimitLinesBehindData(false);
        return limitLine;
    }

    private void updateLineChart() {
        try {
            ArrayList<Entry> values = new ArrayList<>();

            // The first pass finds the lowest and highest values, seeded from the first element,
            // so an empty list leaves both at 0.
            float minValue = 0;
            float maxValue = 0;
            if (hotTuyereModel.min != null) {
                for (int i = 0; i < hotTuyereModel.min.size(); i++) {
                    // intValue drops the fraction, so 12.7 is plotted as 12.
                    float value = hotTuyereModel.min.get(i).intValue();
                    if (i == 0) {
                        minValue = value;
                        maxValue = value;
                    } else {
                        maxValue = Math.max(maxValue, value);
                        minValue = Math.min(minValue, value);
                    }
                }

                for (int i = 0; i < hotTuyereModel.min.size(); i++) {
                    float value = hotTuyereModel.min.get(i).intValue();
                    // Values are shifted so the lowest point sits at 0: inputs 30, 45, 38 become
                    // 0, 15, 8 with a 0–15 range and a midline at 7.5.
                    values.add(new Entry(i, value - minValue));
                }
            }

            float diffValue = maxValue - minValue;
            // A flat or empty series gives no spread, so a 0–100 range is used and all entries
            // rest on the bottom.
            if (diffValue <= 0) {
                diffValue = 100;
            }

            leftYAxis.setAxisMinimum(0);
            leftYAxis.setAxisMaximum(diffValue);

            // The X range covers point_num - 1, so a partial session leaves room on the right;
            // point_num 241 gives 0–240, and 199 is used when point_num is 1 or less.
            float size = hotTuyereModel.point_num - 1;
            if (size <= 0) {
                size = 199;
            }

            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(size);

            leftYAxis.addLimitLine(createLimitLine());

            // The fill matches the sign prefix of changepercent the same way getRiseFailColor
            // does; an empty value keeps the falling fill.
            Drawable fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_fail);
            if (!TextUtils.isEmpty(hotTuyereModel.changepercent)) {
                if (hotTuyereModel.changepercent.startsWith("-")) {
                    fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_fail);
                } else if (hotTuyereModel.changepercent.startsWith("+")) {
                    fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_rise);
                } else {
                    fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_quotation_hot_tuyere_equal);
                }
            }

            int riseFailColor = getRiseFailColor(hotTuyereModel.changepercent);

            LineDataSet set1;
            // When a data set already exists, its values, color and fill are swapped in place and
            // both notify calls make the chart recompute its bounds before redrawing.
            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setColor(riseFailColor);
                set1.setFillDrawable(fillDrawable);

                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            } else {
                // First-time setup: a smoothed cubic line with a filled area, no point circles and
                // no value labels.
                set1 = new LineDataSet(values, "DataSet 1");

                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawCircles(false);
                set1.setDrawHorizontalHighlightIndicator(false);

                set1.setCubicIntensity(0.2f);
                set1.setDrawFilled(true);
                set1.setLineWidth(1.5f);

                set1.setColor(riseFailColor);
                set1.setFillDrawable(fillDrawable);
                set1.setDrawValues(false);

                LineData data = new LineData(set1);
                lineChart.setData(data);
            }

            // postInvalidate only queues a redraw, so the chart repaints on the next frame.
            lineChart.postInvalidate();
        } catch (Exception e) {
        }
    }

    private void updatePlateInfo() {
        plateNameView.setText(hotTuyereModel.name);

        // rankIndex 1 and 2 get their own badges; any other value, including 0, gets the third
        // badge.
        int plateRankIconId = hotTuyereModel.rankIndex == 1 ? R.drawable.ic_hot_tuyere_rank1 : (hotTuyereModel.rankIndex == 2 ? R.drawable.ic_hot_tuyere_rank2 : R.drawable.ic_hot_tuyere_rank3);
        plateRankView.setImageResource(plateRankIconId);

        riseFailPercentView.setTextColor(getRiseFailColor(hotTuyereModel.changepercent));
        riseFailPercentView.setText(hotTuyereModel.changepercent);
        riseFailStockCountView.setText(hotTuyereModel.up_symbol_num + "");

        // main_in is divided by 100,000,000 for the 亿 unit, so 123456789 is shown as "1.23亿".
        mainInOutView.setText(String.format("%s亿", df.format(hotTuyereModel.main_in * 1.00 / 100_000_000)));

        // With no symbols, both blocks are hidden but the tags and live subscriptions are left as
        // they were.
        if (hotTuyereModel.symbols == null || hotTuyereModel.symbols.size() == 0) {
            stockBlock1.setVisibility(GONE);
            stockBlock2.setVisibility(GONE);
        } else {
            // The listener has to exist before subOrUnscribeDyna hands it to subscribeDyna below.
            if (onQuoMsgListener == null) initAndRegistListener();

            if (hotTuyereModel.symbols.size() > 0) {
                QuotationHotTuyereModel.StockInfo stockInfo1 = hotTuyereModel.symbols.get(0);
                if (stockInfo1 != null) {
                    stockNameView1.setText(stockInfo1.name);
                    stockBlock1.setVisibility(VISIBLE);

                    // Resubscribes only when the code changes: the old code is unsubscribed, the
                    // new code stored, then subscribed. On first binding the old tag is null, so
                    // the unsubscribe returns early.
                    if (!TextUtils.equals((String) stockPercentView1.getTag(), stockInfo1.code)) {
                        subOrUnscribeDyna((String) stockPercentView1.getTag(), false);
                        stockPercentView1.setTag(stockInfo1.code);
                        subOrUnscribeDyna(stockInfo1.code, true);
                    }
                } else {
                    stockBlock1.setVisibility(GONE);
                }

            }
            if (hotTuyereModel.symbols.size() > 1) {
                QuotationHotTuyereModel.StockInfo stockInfo2 = hotTuyereModel.symbols.get(1);
                if (stockInfo2 != null) {
                    stockNameView2.setText(stockInfo2.name);
                    stockBlock2.setVisibility(VISIBLE);

                    if (!TextUtils.equals((String) stockPercentView2.getTag(), stockInfo2.code)) {
                        subOrUnscribeDyna((String) stockPercentView2.getTag(), false);
                        stockPercentView2.setTag(stockInfo2.code);
                        subOrUnscribeDyna(stockInfo2.code, true);
                    }
                } else {
                    stockBlock2.setVisibility(GONE);
                }
            } else {
                stockBlock2.setVisibility(GONE);
            }
        }
    }

    /**
     * Non-null only while registered with the stock cache; the attach and detach callbacks and
     * updatePlateInfo use it as the registered flag.
     */
    GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener;

    private void initAndRegistListener() {
        // Removes any earlier instance before replacing it, so the cache holds at most one
        // listener from this view.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
        // Matches each update against the tags by joining gid and symbol, so gid "sh" with symbol
        // "600000" updates the block tagged "sh600000". The percent is signed and given two
        // decimals.
        onQuoMsgListener = (gid, symbol, stockInfo) -> {
            String percent = QuoteUtil.formatPercentWithSymbol(GlobalCommonStockCache.getInstance().getUDRWithoutPercentDouble(stockInfo), 2);
            if (stockPercentView1 != null && TextUtils.equals((String) stockPercentView1.getTag(), String.format("%s%s", gid, symbol))) {
                stockPercentView1.setText(percent);
                // The color comes from the sign prefix of the formatted percent string.
                stockPercentView1.setTextColor(getRiseFailColor(percent));
            }
            if (stockPercentView2 != null && TextUtils.equals((String) stockPercentView2.getTag(), String.format("%s%s", gid, symbol))) {
                stockPercentView2.setText(percent);
                stockPercentView2.setTextColor(getRiseFailColor(percent));
            }
        };
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached after a detach registers its listener again and resubscribes the codes
        // still held in the tags.
        if (onQuoMsgListener == null && (!TextUtils.isEmpty((String) stockPercentView1.getTag())
                || !TextUtils.isEmpty((String) stockPercentView2.getTag()))) {
            // The listener is registered before resubscribing so that subscribeDyna receives a
            // non-null listener.
            initAndRegistListener();
            subOrUnscribeDyna((String) stockPercentView1.getTag(), true);
            subOrUnscribeDyna((String) stockPercentView2.getTag(), true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the listener lets onAttachedToWindow detect the detach; the tags are kept so
        // reattaching can resubscribe the same codes.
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

    private void subOrUnscribeDyna(String code, boolean isSub) {
        // Splits a code into its letters and its digits, so "sh600000" gives gid "sh" and symbol
        // "600000". A null code, or one missing either part, is ignored.
        String gid = keepDigitalOrChar("[a-zA-Z]", code);
        String symbol = keepDigitalOrChar("[0-9]", code);
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(symbol)) return;
        if (isSub) {
            // Passes the current listener, so initAndRegistListener has to run before any
            // subscribe call.
            QuotationApi.getInstance().subscribeDyna(gid, symbol, onQuoMsgListener);
        } else {
            QuotationApi.getInstance().unsubscribeDyna(gid, symbol);
        }
    }

    /**
     * A leading "-" gives the falling color, a leading "+" the rising color, and anything else,
     * including empty or null, the neutral color.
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
     * A positive number gives the rising color, zero the neutral color, and a negative number the
     * falling color.
     */
    private int getRiseFailColor(float changepercent) {
        int color = 0;
        if (0 < changepercent) {
            color = Color.parseColor("#FF2319");
        } else if (0 == changepercent) {
            color = Color.parseColor("#B8B8B8");
        } else {
            color = Color.parseColor("#19BD7A");
        }
        return color;
    }

    public void updateData(QuotationHotTuyereModel hotTuyereModel) {
        // A null model is ignored, so the previous content stays on screen; otherwise the text is
        // filled in before the chart.
        if (hotTuyereModel == null) return;
        this.hotTuyereModel = hotTuyereModel;
        updatePlateInfo();
        updateLineChart();
    }


    /**
     * Joins every regex match in order, so "[0-9]" on "sh600000" returns "600000"; a null or empty
     * value returns "".
     */
    private String keepDigitalOrChar(String text, String value) {
        if (TextUtils.isEmpty(value)) return "";
        StringBuffer buffer = new StringBuffer();
        Pattern pt = Pattern.compile(text);
        Matcher mc = pt.matcher(value);
        while (mc.find()) {
            buffer.append(mc.group());
        }
        return buffer.toString();
    }

}
