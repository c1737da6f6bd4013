/*
 * A K-line chart marker that, when a candle is highlighted, shows its high, low, open, close,
 * change amount, change percent, volume and either turnover or amplitude. refreshContent stores
 * the entry's x as index and passes the entry's QuoteData to bind. bind asks the KlineChartAdapter
 * for the reference price and colours each value against it. bindChartView must run before any
 * highlight, because bind and onRtnDyna reach the adapter through chartView. onRtnDyna reuses
 * bindUD to refresh only the change fields from live quotes, and only while the latest candle is
 * highlighted.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.FloatUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KlineMarkView extends MarkerView {

    TextView high;
    TextView low;
    TextView open;
    TextView close;
    TextView updrop;
    TextView updropPercent;
    TextView changed;
    TextView changedPercent;
    TextView changedPercentLabel;

    private RelativeLayout rlVolume;

    private ChartView chartView;

    private QuotationType type = QuotationType.INDIVIDUAL;

    /**
     * Set from the highlighted entry's x; -1 until the first refreshContent, and both bind and
     * onRtnDyna return early while it is negative.
     */
    private int index = -1;

    private List<Amount> amounts;
    /**
     * When true, volume is divided by 100 before it is formatted in bind.
     */
    private boolean isAQuote;

    /**
     * Formats the trading day in onRtnDyna with the same pattern bind uses for tradeDate, so
     * bindUD can match it against the IPO date string.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

    public KlineMarkView(Context context) {
        this(context, null);
    }

    public KlineMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view first because initView and setupStyle find their
     * children by id.
     */
    public KlineMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_stock_kline_mark_view, this);
        initView();
        setupStyle();
    }

    private void initView() {
        high = findViewById(R.id.tv_high_value);
        low = findViewById(R.id.tv_low_value);
        open = findViewById(R.id.tv_open_value);
        close = findViewById(R.id.tv_close_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        changed = findViewById(R.id.tv_changed_value);
        changedPercent = findViewById(R.id.tv_changed_percent_value);
        changedPercentLabel = findViewById(R.id.tv_changed_percent_label);
        rlVolume = findViewById(R.id.rl_volume);
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;

        int labelColor = markerViewConfig.label_color;
        int backgroundColor = markerViewConfig.background;
        int lineColor = markerViewConfig.border_color;
        int eqColor = markerViewConfig.value_eq_color;

        TextView highLabel = findViewById(R.id.tv_high_label);
        highLabel.setTextColor(labelColor);

        TextView lowLabel = findViewById(R.id.tv_low_label);
        lowLabel.setTextColor(labelColor);

        TextView openLabel = findViewById(R.id.tv_open_label);
        openLabel.setTextColor(labelColor);

        TextView closeLabel = findViewById(R.id.tv_close_label);
        closeLabel.setTextColor(labelColor);

        TextView updropLabel = findViewById(R.id.tv_updrop_label);
        updropLabel.setTextColor(labelColor);

        TextView updropPercentLabel = findViewById(R.id.tv_updrop_percent_label);
        updropPercentLabel.setTextColor(labelColor);

        // These locals shadow the fields of the same name but look up the same ids, so the value
        // views start in the "equal" colour.
        TextView changed = findViewById(R.id.tv_changed_value);
        changed.setTextColor(eqColor);

        TextView changedPercent = findViewById(R.id.tv_changed_percent_value);
        changedPercent.setTextColor(eqColor);


        View markView = findViewById(R.id.ll_marker_content);
        // The background shape is drawn around the ll_marker_content child with a 0.2dp border
        // converted to pixels.
        Drawable markViewDrawable = new ShapeDrawable(new MarkerViewShape(markView, backgroundColor, lineColor, DeviceUtil.dp2px(getResources(), 0.2f)));

        this.setBackgroundDrawable(markViewDrawable);
    }

    public void bindChartView(ChartView chartView) {
        this.chartView = chartView;
        // Registering with the chart is what makes the chart call refreshContent on each
        // highlight.
        this.chartView.setMarkerView(this);
    }

    private void bind(QuoteData data) {

        if (index < 0) {
            return;
        }

        KlineChartAdapter adapter = ((KlineChartAdapter) chartView.getAdapter());
        // Every colour in this method is relative to this reference price. For example, with
        // lastClose 10.00, a high of 10.50 gets the up colour, a low of 9.80 the down colour, and
        // an open within FloatUtil.isEqual's tolerance of 10.00 the equal colour.
        float lastClose = adapter.getKLineParamForUpDown(data, index);

        if (crossLineDataListener != null) {
            // The listener is told before this view fills its own fields; it gets the candle, the
            // reference price and this marker.
            crossLineDataListener.onCrossDataOnKline(data, lastClose, this);
        }


        ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;

        int upColor = markerViewConfig.value_up_color;
        int eqColor = markerViewConfig.value_eq_color;
        int downColor = markerViewConfig.value_down_color;

        int highColor = FloatUtil.isEqual(data.high, lastClose) ? eqColor : data.high > lastClose ? upColor : downColor;
        int lowColor = FloatUtil.isEqual(data.low, lastClose) ? eqColor : data.low > lastClose ? upColor : downColor;
        int openColor = FloatUtil.isEqual(data.open, lastClose) ? eqColor : data.open > lastClose ? upColor : downColor;
        int closeColor = FloatUtil.isEqual(data.close, lastClose) ? eqColor : data.close > lastClose ? upColor : downColor;


        int decimalDigits = chartView.getAdapter().getDecimalDigits();
        high.setText(BigDecimalUtil.format(data.high, decimalDigits));
        high.setTextColor(highColor);

        low.setText(BigDecimalUtil.format(data.low, decimalDigits));
        low.setTextColor(lowColor);

        open.setText(BigDecimalUtil.format(data.open, decimalDigits));
        open.setTextColor(openColor);

        close.setText(BigDecimalUtil.format(data.close, decimalDigits));
        close.setTextColor(closeColor);


        double dealValue = data.close;

        // within the current trading period, use the live last price
        boolean inPeriod=data.tradeDate != null && GlobalCommonStockCache.getInstance().isInnerPeriod(data.tradeDate.getMillis()/1000, adapter.getCategoryInfo().getMarketOfInstrument(),adapter.getPeriod());
        if(inPeriod){
            dealValue=GlobalCommonStockCache.getInstance().getLastPrice(adapter.getCategoryInfo().getMarketOfInstrument(),adapter.getCategoryInfo().getInstrument());
        }

        // The colour returned for the change is reused below for the volume text.
        int changeColor = bindUD((float)dealValue,lastClose,decimalDigits,data.tradeDate != null ? data.tradeDate.toString("yyyy-MM-dd") : null);

        // With isAQuote, a volume of 50000 is shown as 500 before formatting to two decimals in
        // the category's volume unit.
        changed.setText(QuoteUtil.formatCommitNumber(isAQuote ? data.volume / 100 : data.volume, 2,
                chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        changed.setTextColor(changeColor);



        // Index quotes show amplitude against the reference price; everything else shows a
        // turnover figure chosen by the category type.
        if (type == QuotationType.INDEX) {
            changedPercent.setText(QuoteUtil.getAmplitude(data, lastClose));
        } else {
            // This local shadows the QuotationType field and holds the category's int type.
            int type = chartView.getAdapter().getCategoryInfo().type;
            if (type == 0){
                // Category type 0 computes turnover from volume times 100 and the flow money
                // matched in amounts; the last argument is true only when volume is zero and
                // status is false.
                changedPercent.setText(QuoteUtil.getTurnoverRate(
                        data.volume * 100, ChartUtil.getFlowMoney(amounts,data), data.volume == 0 ? !data.status : false));
            }else{
                double shareVal=chartView.getAdapter().getCategoryInfo().shareOut;
                // A non-positive share count shows "--" instead of dividing by it.
                if (shareVal<=0){
                    changedPercent.setText("--");
                }else{
                    // For example, volume 2,000,000 over shareOut 100,000,000 gives 2, shown as
                    // "2.00%" after any "+" sign is removed.
                    double turnover=data.volume/shareVal*100;
                    changedPercent.setText(QuoteUtil.formatNumber(turnover, true, 2).replace("+","")+"%");
                }

            }
        }
    }
    /**
     * When its IPO date equals the candle's date string, bindUD measures the change percent
     * against the IPO price.
     */
    private StockIssuePriceInfo issuePriceInfo;
    public void setIssuePriceInfo(StockIssuePriceInfo issuePriceInfo) {
        this.issuePriceInfo = issuePriceInfo;
    }

    /**
     * Fills the change amount and change percent and returns their colour. The sign of the change
     * picks the colour with an exact comparison to 0, unlike the tolerance check in bind.
     */
    private int bindUD(float dealValue, float lastClose, int decimalDigits,String dateStr){
        ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;
        int upColor = markerViewConfig.value_up_color;
        int eqColor = markerViewConfig.value_eq_color;
        int downColor = markerViewConfig.value_down_color;
        float updropValue = QuoteUtil.getUpdrop(dealValue, lastClose);
        int updColor = updropValue > 0 ? upColor : updropValue == 0 ? eqColor : downColor;
        updrop.setText(QuoteUtil.formatNumber(updropValue, true, decimalDigits));
        updrop.setTextColor(updColor);

        // on the IPO day, the change percent is relative to the issue price
        float ipPrice=0;
        // Even on the IPO day the change amount above still uses lastClose; only the percent
        // switches base. A price that fails to parse leaves ipPrice at 0, so the percent falls
        // back to lastClose.
        if (issuePriceInfo!=null && TextUtils.equals(issuePriceInfo.getIpo_date(),dateStr)){
            try {
                ipPrice= Float.parseFloat(issuePriceInfo.getIpo_price());
            }catch (Exception e){
            }
        }
        final String ud;
        if (ipPrice==0) {
            ud = QuoteUtil.getUpdropPercent(dealValue, lastClose);
        }else{
            ud = QuoteUtil.getUpdropPercent(dealValue, ipPrice);
        }
        updropPercent.setText(ud);
        updropPercent.setTextColor(updColor);
        return updColor;
    }

    @Override
    public boolean isOutView() {
        return true;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null || highlight == null) {
            return;
        }

        // The entry's x is truncated to an int and used as the candle index for the adapter calls
        // in bind and onRtnDyna.
        index = (int) e.getX();
        bind((QuoteData) e.getData());
    }


    public void hideVolume() {
        // INVISIBLE keeps the volume row's space in the layout.
        rlVolume.setVisibility(INVISIBLE);
    }

    public QuotationType getType() {
        return type;
    }

    /**
     * Only INDIVIDUAL and INDEX change the label; for other types the previous label stays, while
     * bind shows turnover for every non-INDEX type.
     */
    public void setType(QuotationType type) {
        this.type = type;
        if (type == QuotationType.INDIVIDUAL) {
            changedPercentLabel.setText("换手");
        } else if (this.type == QuotationType.INDEX) {
            changedPercentLabel.setText("振幅");
        }
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public boolean isAQuote() {
        return isAQuote;
    }

    public void setAQuote(boolean AQuote) {
        isAQuote = AQuote;
    }


    /**
     * Applies a live quote to the change fields using the pushed last price against the cached
     * previous price, not the adapter's reference. It skips hidden markers, no highlight, weekly
     * and monthly periods, and any candle that is not the adapter's latest.
     */
    public void onRtnDyna(MCommonStockInfo info){
        if (info==null || info.getDyna()==null){
            return;
        }
        Double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(info);
        if (prePrice==null){
            return;
        }

        if (!MCommonStockInfo.IsValidPrice(prePrice)){
            return;
        }
        if (getVisibility()!=VISIBLE){
            return;
        }
        if (index<0){
            return;
        }

        KlineChartAdapter adapter = ((KlineChartAdapter) chartView.getAdapter());
        if (adapter.getPeriod()==LineType.k1w || adapter.getPeriod()== LineType.k1M){
            return;
        }

        if (!adapter.isLatestIndex(index)){
            return;
        }

        // The trading day is used as epoch milliseconds for the date string compared with the IPO
        // date.
        Date date=new Date(info.getTradingDay());
        bindUD((float) info.getDyna().getLastPrice(), prePrice.floatValue(), adapter.getDecimalDigits(), sdf.format(date));
    }

    private CrossLineDataListener crossLineDataListener;

    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        this.crossLineDataListener = crossLineDataListener;
    }
}
