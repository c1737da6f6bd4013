/*
 * Fills a stock quote panel whose layout is chosen by subclasses. Construction looks up one
 * TextView per quote field by its tv_base_handicap_* id. Each setter formats one number or Stock
 * value into its view and returns silently when that view is null, so the class serves layouts
 * that contain only some of the ids. Most formatting is delegated to DataHelper, FdStockUtils and
 * QuoteUtil. Price-like setters pass a base value, usually the previous close, plus a highlight
 * flag. Several setters rescale their input first: equities by 10000, inner and outer volume by
 * 1/100, and ratios by 100 for percent display.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.quotevmmodels.IHandicap;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

/**
 * A layout given to this holder decides which setters have any effect, since an id it lacks leaves
 * the matching field null.
 */
public class BaseHandicapViewHolder<T extends IHandicap> extends RecyclerView.ViewHolder {

    protected TextView tvPrice;             //最新价
    protected TextView tvUD;                //涨跌额
    protected TextView tvUDR;               //涨跌幅
    protected TextView tvTodayOpen;         //今开
    protected TextView tvHighest;           //最高
    protected TextView tvLowest;            //最低
    protected TextView tvPreClose;          //昨收
    protected TextView tvVolume;            //成交量
    protected TextView tvVolunit;           //交易单位
    protected TextView tvAmount;            //成交额
    protected TextView tvTotalEquity;       //总股本
    protected TextView tvTotalValue;        //总市值
    protected TextView tvCirculationEquity; //流通股本
    protected TextView tvCirculationValue;  //流通市值
    protected TextView tvNAPS;              //每股净资产
    protected TextView tvPE;                //市盈率

    protected TextView tvUp;                //上涨
    protected TextView tvDown;              //下跌
    protected TextView tvFlatPlate;         //平盘

    protected TextView tvCommittee;         //委比
    protected TextView tvAmountPerShare;    //每手金额
    protected TextView tvWP;                //外盘
    protected TextView tvNP;                //内盘
    protected TextView tvDividendRate;      //股息率
    protected TextView tvHighestIn52Weeks;  //52周最高
    protected TextView tvLowestIn52Weeks;   //52周最低
    protected TextView tvEPS;               //每股收益

    protected TextView tvAverage;           //均价
    protected TextView tvPE_LYR;            //静态市盈率
    protected TextView tvPE_TTM;            //动态市盈率
    protected TextView tvPB;               //市净率
    /**
     * Filled by setQRR through DataHelper.setFormatNum without scaling.
     */
    protected TextView tvQRR;
    protected TextView tvBidPrice;          //买一价
    protected TextView tvBidVolume;         //买一量
    protected TextView tvAskPrice;          //卖一价
    protected TextView tvAskVolume;         //卖一量
    protected TextView tvAmplitude;         //振幅
    protected TextView tvTurnoverRate;      //换手率
    protected TextView tvDividend;          //每股股息(TTM)

    protected TextView tvUpLimit;           //涨停价
    protected TextView tvDownLimit;         //跌停价

    protected  TextView tvPreSettlement;    //昨结算价
    protected TextView tvPosition;  //持仓量


    /**
     * Binds every view immediately; the two-argument constructor at the end lets a subclass skip
     * this and bind its own views instead.
     */
    public BaseHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Public and overridable; because a constructor calls it, an override runs before the
     * subclass's own field initializers. findViewById returns null for ids missing from the
     * layout, and those nulls are what the setters' early returns rely on.
     */
    public void initView() {
        tvPrice = (TextView) itemView.findViewById(R.id.tv_base_handicap_price);
        tvUD = (TextView) itemView.findViewById(R.id.tv_base_handicap_ud);
        tvUDR = (TextView) itemView.findViewById(R.id.tv_base_handicap_udr);
        tvTodayOpen = (TextView) itemView.findViewById(R.id.tv_base_handicap_today_open);
        tvHighest = (TextView) itemView.findViewById(R.id.tv_base_handicap_highest);
        tvLowest = (TextView) itemView.findViewById(R.id.tv_base_handicap_lowest);
        tvPreClose = (TextView) itemView.findViewById(R.id.tv_base_handicap_previous_close);
        tvVolume = (TextView) itemView.findViewById(R.id.tv_base_handicap_volume);
        tvAmount = (TextView) itemView.findViewById(R.id.tv_base_handicap_amount);
        tvUp = (TextView) itemView.findViewById(R.id.tv_base_handicap_up);
        tvDown = (TextView) itemView.findViewById(R.id.tv_base_handicap_down);
        tvFlatPlate = (TextView) itemView.findViewById(R.id.tv_base_handicap_flat_plate);
        tvAmplitude = (TextView) itemView.findViewById(R.id.tv_base_handicap_amplitude);
        tvQRR = (TextView) itemView.findViewById(R.id.tv_base_handicap_qrr);
        tvTotalValue = (TextView) itemView.findViewById(R.id.tv_base_handicap_total_value);
        tvTotalEquity = (TextView) itemView.findViewById(R.id.tv_base_handicap_total_equity);
        tvPB = (TextView) itemView.findViewById(R.id.tv_base_handicap_pb);
        tvCirculationValue = (TextView) itemView.findViewById(R.id.tv_base_handicap_circulation_value);
        tvCirculationEquity = (TextView) itemView.findViewById(R.id.tv_base_handicap_circulation_equity);
        tvTurnoverRate = (TextView) itemView.findViewById(R.id.tv_base_handicap_turnover_rate);
        tvNAPS = (TextView) itemView.findViewById(R.id.tv_base_handicap_naps);
        tvPE = (TextView) itemView.findViewById(R.id.tv_base_handicap_pe);
        tvPE_LYR = (TextView) itemView.findViewById(R.id.tv_base_handicap_pe_lyr);
        tvPE_TTM = (TextView) itemView.findViewById(R.id.tv_base_handicap_pe_ttm);
        tvEPS = (TextView) itemView.findViewById(R.id.tv_base_handicap_eps);
        tvNP = (TextView) itemView.findViewById(R.id.tv_base_handicap_np);
        tvWP = (TextView) itemView.findViewById(R.id.tv_base_handicap_wp);
        tvUpLimit= (TextView) itemView.findViewById(R.id.tv_base_handicap_up_limit);
        tvDownLimit = (TextView) itemView.findViewById(R.id.tv_base_handicap_down_limit);
        tvAverage = (TextView) itemView.findViewById(R.id.tv_base_handicap_average);
        tvDividend = (TextView) itemView.findViewById(R.id.tv_base_handicap_dividend);
        tvDividendRate = (TextView) itemView.findViewById(R.id.tv_base_handicap_dividend_rate);
        tvHighestIn52Weeks = (TextView) itemView.findViewById(R.id.tv_base_handicap_highest_in_52_weeks);
        tvLowestIn52Weeks = (TextView) itemView.findViewById(R.id.tv_base_handicap_lowest_in_52_weeks);
        tvCommittee = (TextView) itemView.findViewById(R.id.tv_base_handicap_committee);
        tvVolunit = (TextView) itemView.findViewById(R.id.tv_base_handicap_volunit);
        tvAmountPerShare = (TextView) itemView.findViewById(R.id.tv_base_handicap_amount_per_share);
        tvBidPrice = (TextView) itemView.findViewById(R.id.tv_base_handicap_bid_price);
        tvBidVolume = (TextView) itemView.findViewById(R.id.tv_base_handicap_bid_volume);
        tvAskPrice = (TextView) itemView.findViewById(R.id.tv_base_handicap_sell_price);
        tvAskVolume = (TextView) itemView.findViewById(R.id.tv_base_handicap_sell_volume);
        tvPreSettlement = (TextView) itemView.findViewById(R.id.tv_base_handicap_pre_settlement);
        tvPosition = (TextView) itemView.findViewById(R.id.tv_base_handicap_position);
    }


    public void setAmount(double dynaVol) {
        if (tvAmount == null) return;
        // The value goes to DataHelper.setFormatBigNum unscaled, unlike the equity setters, which
        // multiply by 10000.
        DataHelper.setFormatBigNum(tvAmount, dynaVol);
    }

    public void setAmountPerShare(Stock stock) {
        if (tvAmountPerShare == null) return;
        // stock itself must be non-null; only a missing dynaQuotation falls back to "--".
        if (stock.dynaQuotation != null) {
            // Trading unit times last price, truncated toward zero by the int cast: a unit of 100
            // at price 12.345 gives 1234.5, shown as "1234".
            String per_share = String.valueOf((int) (stock.getTradingUnit() * stock.dynaQuotation.lastPrice));
            tvAmountPerShare.setText(per_share);
        } else {
            tvAmountPerShare.setText("--");
        }
    }

    /**
     * 振幅
     * @param safID
     */
    public void setAmplitude(double safID) {
        if (tvAmplitude == null) return;
        // The ratio is scaled to percent first, for example 0.0523 becomes 5.23. setFormatNum is
        // called with a null view so only its returned text is used, and "%" is appended to it.
        DataHelper.setText(tvAmplitude,DataHelper.setFormatNum(null, Double.valueOf(safID*100))+"%");
    }

    public void setAskPrice(double price, double base,boolean needHighlight) {
        if (tvAskPrice == null) return;
        DataHelper.setNum(tvAskPrice, price, base, needHighlight);
    }

    public void setAskVolume(int volume) {
        if (tvAskVolume == null) return;
        // Plain digits with no grouping or unit; the long overload below does the same for larger
        // counts.
        tvAskVolume.setText(Integer.toString(volume));
    }

    public void setAskVolume(long volume) {
        if (tvAskVolume == null) return;
        tvAskVolume.setText(Long.toString(volume));
    }

    /**
     * 均价
     * @param safID
     */
    public void setAverage(double safID) {
        if (tvAverage == null) return;
        // Formats without colouring; use the three-argument overload when the average should be
        // compared with a base and highlighted.
        DataHelper.setFormatNum(tvAverage,safID);
    }


    public void setAverage(double safID,double base,boolean needHighlight) {
        if (tvAverage == null) return;
        DataHelper.setNum(tvAverage,safID,base,needHighlight);
    }

    public void setBidPrice(double price, double base, boolean needHighlight) {
        if (tvBidPrice == null) return;
         // Price and base go to DataHelper.setNum, the same path used for the ask price and the
         // latest price.
         DataHelper.setNum(tvBidPrice, price, base, needHighlight);
    }

    public void setBidVolume(int volume) {
        if (tvBidVolume == null) return;
        tvBidVolume.setText(Integer.toString(volume));
    }

    public void setBidVolume(long volume) {
        if (tvBidVolume == null) return;
        tvBidVolume.setText(Long.toString(volume));
    }

    /**
     * 流通股本
     */
    public void setCirculationEquity(double circulation_equity) {
        if (tvCirculationEquity == null) return;
        // The input is multiplied by 10000 before big-number formatting, so 1.5 is formatted as
        // 15000.
        DataHelper.setFormatBigNum(tvCirculationEquity, circulation_equity*10000);
    }

    /**
     * 流通市值
     */
    public void setCirculationValue(double circulation_value) {
        if (tvCirculationValue == null) return;
        // Passed unscaled, unlike setCirculationEquity above.
        DataHelper.setFormatBigNum(tvCirculationValue, circulation_value);
    }


    /**
     * 委比
     * @param safID
     */
    public void setCommittee(double safID) {
        if (tvCommittee == null) return;
         // Same scaling as setAmplitude: 0.25 is shown as 25 formatted followed by "%".
         DataHelper.setText(tvCommittee,  DataHelper.setFormatNum(null , Double.valueOf(safID*100) ) + "%" );
    }

    public void setDividend(Stock stock) {
        if (tvDividend == null) return;
        // All parsing and formatting of the Stock is left to FdStockUtils; this method only writes
        // the returned text.
        tvDividend.setText(FdStockUtils.formatTtmdivshr(stock));
    }

    /**
     * 股息率
     * @param stock
     */
    public void setDividendRate(Stock stock) {
        if (tvDividendRate == null) return;
        // Text comes entirely from FdStockUtils.formatGuxiProfit for the given Stock.
        tvDividendRate.setText(FdStockUtils.formatGuxiProfit(stock));
    }

    /**
     * 下跌
     * @param dynaVol
     */
    public void setDown(double dynaVol) {
        if (tvDown == null) return;
        // The count goes to DataHelper.setText as is; setUp and setFlatPlate follow the same path
        // for their counts.
        DataHelper.setText(tvDown, dynaVol);
    }

    /**
     * 跌停价
     * @param prop
     */
    public void setDownLimit(double prop) {
        if (tvDownLimit == null) return;
        // A negative limit counts as absent: -1 passes null with the neutral colour, while 9.5
        // passes 9.5 with the falling colour.
        Double lowLimit=prop < 0 ? null : prop;
        int color = prop < 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_FALL;
        DataHelper.setNumColor(tvDownLimit, lowLimit, color);
    }

    /**
     * 每股收益
     * @param safID
     */
    public void setEPS(double safID) {
        if (tvEPS == null) return;
        // Per-share values go through DataHelper.setMoney rather than setFormatNum; setNAPS uses
        // the same call.
        DataHelper.setMoney(tvEPS,safID);
    }


    /**
     * 平盘
     * @param dynaVol
     */
    public void setFlatPlate(double dynaVol) {
        if (tvFlatPlate == null) return;
        DataHelper.setText(tvFlatPlate, dynaVol);
    }

    /**
     * 最高
     */
   public void setHighest(double safID,double base,boolean needHighlight) {
        if (tvHighest == null) return;
        DataHelper.setNum(tvHighest, safID, base, needHighlight);
    }


    /**
     *  52周最高
     */
    public void setHighestIn52Weeks(Stock stock) {
        if (tvHighestIn52Weeks == null) return;
        tvHighestIn52Weeks.setText(FdStockUtils.format52Hightest(stock));
    }

    //昨结算价
   public  void setPreSettlement(double preSettlement, double prevCloseDouble, boolean  needHighlight) {
        if (tvPreSettlement == null) return;
        // The previous close is the comparison base for the settlement price, as it is for the
        // latest price.
        DataHelper.setNum(tvPreSettlement, preSettlement, prevCloseDouble, needHighlight);
    }

    /**
     * 最低
     */
    public void setLowest(double safID,double base,boolean needHighlight) {
        if (tvLowest == null) return;
        DataHelper.setNum(tvLowest, safID, base, needHighlight);
    }

    /**
     * 52周最低
     */
    public void setLowestIn52Weeks(Stock stock) {
        if (tvLowestIn52Weeks == null) return;
        tvLowestIn52Weeks.setText(FdStockUtils.format52Lowest(stock));
    }

    /**
     * 每股净资产
     * @param sty
     */
    public void setNAPS(double sty) {
        if (tvNAPS == null) return;
        DataHelper.setMoney(tvNAPS,sty);
    }


    /**
     * 内盘
     * @param dynaVol
     */
    public void setNP(double dynaVol) {
        if (tvNP == null) return;
        // The volume is divided by 100 before formatting, so 250000 is formatted as 2500; setWP
        // scales the same way.
        DataHelper.setFormatBigNum(tvNP, dynaVol/100);
    }

    /**
     * 市净率
     */
    public void setPB(double safID) {
        if (tvPB == null) return;
        DataHelper.setFormatNum(tvPB,safID);
    }

    /**
     *  市盈率
     */
    public void setPE(double pe) {
        if (tvPE == null) return;
        DataHelper.setFormatNum(tvPE,pe);
    }

    /**
     *  静态市盈率
     */
    public void setPE_LYR(double pe) {
        if (tvPE_LYR == null) return;
        DataHelper.setFormatNum(tvPE_LYR,pe);
    }

    /**
     动态市盈率
     */
    public void setPE_TTM(double pe) {
        if (tvPE_TTM == null) return;
        DataHelper.setFormatNum(tvPE_TTM,pe);
    }

    public void setPosition(int volume) {
        if (tvPosition == null) return;
        // The int is boxed and compared with a base of 0.0 with highlighting off, so the value is
        // shown without rise or fall colour.
        DataHelper.setNum(tvPosition, Integer.valueOf(volume),0.0,false);
    }

    public void setPosition(double volume) {
        if (tvPosition == null) return;
        DataHelper.setNum(tvPosition, volume, 0.0,false);

    }

    /**
     * 昨收
     * @param safID
     */
    public void setPreClose(double safID) {
        if (tvPreClose == null) return;
        DataHelper.setFormatNum(tvPreClose,safID);
    }

    /**
     * 最新
     * @param price
     * @param prevCloseDouble
     */
    public void setPrice(double price, double prevCloseDouble,boolean needHighlight) {
        if (tvPrice == null) return;
        // prevCloseDouble is the base handed to DataHelper.setNum; setUD and setUDR derive their
        // change from the same pair of values.
        DataHelper.setNum(tvPrice, price, prevCloseDouble, needHighlight);
    }



    public void setQRR(double qrr) {
        if (tvQRR == null) return;
        DataHelper.setFormatNum(tvQRR,qrr);
    }

    /**
     * 今开
     * @param todayOpen
     * @param prevCloseDouble
     * @param needHighlight
     */
    public void setTodayOpen(double todayOpen, double prevCloseDouble, boolean needHighlight) {
        if (tvTodayOpen == null) return;
        // Only a positive open is formatted against the previous close; zero or a negative value
        // is shown with the neutral colour instead.
        if (todayOpen > 0) {
            DataHelper.setNum(tvTodayOpen, todayOpen, prevCloseDouble,needHighlight);
        } else {
            DataHelper.setNumColor(tvTodayOpen, todayOpen, ColorValue.COLOR_EQUAL);
        }
    }

    /**
     * 总股本
     */
    public void setTotalEquity(double total_equity) {
        if (tvTotalEquity == null) return;
        // Scaled by 10000 like setCirculationEquity, so 2.0 is formatted as 20000.
        DataHelper.setFormatBigNum(tvTotalEquity, total_equity*10000);
    }

    /**
     * 总市值
     */
    public void setTotalValue(double total_value) {
        if (tvTotalValue == null) return;
        DataHelper.setFormatBigNum(tvTotalValue, total_value);
    }


    /**
     * 换手率
     */
    public void setTurnoverRateInHsExchange(Stock stock) {
            if (tvTurnoverRate == null) return;
            // The turnover text is computed by FdStockUtils from the whole Stock rather than
            // passed in as a number.
            tvTurnoverRate.setText(FdStockUtils.formatTurnoverRate(stock));

    }

    /**
     *
     * @param price
     * @param prevCloseDouble
     * @param needHighlight
     */
    public void setUD(double price, double prevCloseDouble, boolean needHighlight) {
        if (tvUD == null) return;
        // An invalid price shows "--"; the grey colour is applied only when highlighting,
        // otherwise the view keeps its previous colour.
        if (!MCommonStockInfo.IsValidPrice(price)){
            tvUD.setText("--");
            if (needHighlight){
                tvUD.setTextColor(tvUD.getResources().getColor(R.color.equal_gray));
            }
            return;
        }
        // For example, 10.5 against a previous close of 10.0 gives 0.5, which DataHelper.setNum
        // then compares with the base 0.0.
        double change = price - prevCloseDouble;
        DataHelper.setNum(tvUD, change ,0.0, needHighlight);
    }

    /**
     *
     * @param price
     * @param prevCloseDouble
     * @param needHighlight
     */
    public void setUDR(double price, double prevCloseDouble, boolean needHighlight) {
        if (tvUDR == null) return;
        // Both values are checked before prevCloseDouble is used as the divisor below.
        if (!MCommonStockInfo.IsValidPrice(prevCloseDouble,price)){
            tvUDR.setText("--%");
            // Unlike setUD and setUDRWithChar, the grey is applied here even when needHighlight is
            // false.
            tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
        }else {
            double change = price - prevCloseDouble;
            // For example, 10.5 against 10.0 gives 0.5 / 10.0 * 100 = 5.0, which
            // DataHelper.setRate formats against a base of 0.0.
            double changeRate = change / prevCloseDouble * 100.0d;
            DataHelper.setRate(tvUDR, changeRate, 0.0, needHighlight);
        }

    }


    /**
     * 涨跌幅带%
     * @param price
     * @param prevCloseDouble
     * @param needHighlight
     */
    public void setUDRWithChar(double price, double prevCloseDouble, boolean needHighlight) {
        if (tvUDR == null) return;
        if (!MCommonStockInfo.IsValidPrice(prevCloseDouble,price)){
            tvUDR.setText("--%");
            if (needHighlight){
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
            }
        }else {
            double change = price - prevCloseDouble;
            double changeRate = change / prevCloseDouble * 100.0d;
            // Formatted with two decimals by QuoteUtil.formatPercentWithSymbol.
            tvUDR.setText(QuoteUtil.formatPercentWithSymbol(changeRate,2));
            // The if/else chain below belongs to this unbraced if, so all three colours are
            // applied only when highlighting. Red is used when the price is above the previous
            // close, green when below, and grey when equal.
            if (needHighlight)
                if (price > prevCloseDouble){
                    tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.red_rise));
                }else if (price < prevCloseDouble){
                    tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.green_fall));
                }else{
                    tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
                }

        }

    }

    /**
     * 上涨
     * @param dynaVol
     */
    public void setUp(double dynaVol) {

        if (tvUp == null) return;
        DataHelper.setText(tvUp, dynaVol);
    }

    /**
     * 涨停价
     * @param prop
     */
    public void setUpLimit(double prop) {
        if (tvUpLimit == null) return;
        // Mirrors setDownLimit: a negative value passes null with the neutral colour, otherwise
        // the value is shown with the rising colour.
        Double highLimit=prop < 0 ? null : prop;
        int color = prop < 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_RISE;
        DataHelper.setNumColor(tvUpLimit, highLimit, color);
    }

    /**
     * 成交量(手)
     */
    public void setVolume( String market,int dynaVol, String volunit) {
        if (tvVolume == null) return;
       // The QuoteUtil here is fully qualified because another QuoteUtil is imported. For the
       // exchange that isHsExchange matches, the volume is divided by 100, so 123456 becomes
       // 1234.56. Other markets keep the raw count, and formatCommitNumber uses two decimals and
       // the given unit.
       String volume= com.sina.lcs.stock_chart.util.QuoteUtil.formatCommitNumber(com.sina.lcs.stock_chart.util.QuoteUtil.isHsExchange(market)?dynaVol/100d:dynaVol, 2, volunit);
        tvVolume.setText(volume);
    }


    public void setVolunit(Stock stock) {
        if (tvVolunit == null) return;
        // The unit text is taken from FdStockUtils for the given Stock.
        tvVolunit.setText(FdStockUtils.formatTradingUnit(stock));
    }

    /**
    外盘
     */
    public void setWP(double safID) {
        if (tvWP == null) return;
        // Divided by 100 like setNP, so 250000 is formatted as 2500.
        DataHelper.setFormatBigNum(tvWP, safID/100d);
    }

    public void setVolume(long volume) {
        if (tvVolume == null) return;
        // Plain digits with no market scaling or unit, unlike the three-argument setVolume.
        tvVolume.setText(Long.toString(volume));
    }

    public BaseHandicapViewHolder(@NonNull View itemView, boolean isInitAllViews){
        super(itemView);
        // With false, every view field stays null and each setter does nothing until a subclass
        // assigns the field.
        if (isInitAllViews){
            initView();
        }
    }
}
