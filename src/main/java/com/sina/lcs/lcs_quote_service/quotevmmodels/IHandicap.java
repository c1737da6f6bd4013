package com.sina.lcs.lcs_quote_service.quotevmmodels;

import com.sina.lcs.lcs_quote_service.quotemodels.UniqueKeyStock;

/**
 * Quote snapshot of one stock, keyed by getStockKey. Volume comes in two units: getVolume counts
 * shares and getVolunit counts lots, so pick the one the display expects. Equity figures are in
 * ten-thousand shares. By the documented formulas, a price of 10.5 against a preClose of 10 gives
 * getUD 0.5 and getUDR 0.05.
 */
public interface IHandicap extends UniqueKeyStock{
    /**
     * 获得当前价
     *
     * @return 当前价
     */
    public double getPrice();
    /**
     * 获得现手
     *
     * @return 现手
     */
    public long getPosition();
    /**
     * 获得成交量（股数）
     *
     * @return 成交量
     */
    public long getVolume();
    /**
     * 获得成交量（手数)
     *
     * @return 成交量
     */
    public long getVolunit();
    /**
     * 获得昨收, 在回测时为回测数据中的最新收盘（停牌需填写记录中最新有效收盘）
     *
     * @return 昨收
     */
    public double getPreClose();
    /**
     * 获得最高
     *
     * @return 最高
     */
    public double getHighest();
    /**
     * 获得最低
     *
     * @return 最低
     */
    public double getLowest();
    /**
     * 获得今日开
     *
     * @return 今日开
     */
    public double getTodayOpen();

    /**
     * 获得成交额（元）
     *
     * @return 成交额
     */
    public double getAmount();
    /**
     * 获得振幅
     *
     * @return 振幅
     */
    public double getAmplitude();


    /***以下为五档盘口***/
    /**
     * 获得五档委买中最大价格
     * <br/>委买为从高到低的报价
     * @return 委买价
     */

    public double getBidPrice();
    /**
     * 获得五档委卖中最大价格
     *
     * @return 委卖价
     */
    public double getSellPrice();
    /**
     * 获得买量
     *
     * @return 买量
     */
    public long getBidVolume();

    /**
     * 获得卖量
     *
     * @return 卖量
     */
    public long getSellVolume();

    /**
     * 获得周52高
     *
     * @return 周52高
     */
    public double getHighestIn52Weeks();

    /**
     * 获得周52低
     *
     * @return 周52低
     */
    public double getLowestIn52Weeks();


    /**均价(当前时刻成交额/当前时刻成交量)**/
    public double getAverage();

    /***以下为交易****************/
    /**
     * 获取涨停价
     *
     * @return 涨停价
     */
    public double getUpLimit();

    /**
     * 获取跌停价
     *
     * @return 跌停价
     */
    public double getDownLimit();

    /**
     * 获取结算价(昨)--仅期货
     *
     * @return 结算价(昨)
     */
    public double getPreSettlement();

    /**获取换手率*/
    public double getTurnoverRate();

    /**量比**/
    public double getQRR();

    /**委比**/
    public double getWP();

    /**内盘**/
    public double getNP();

    /**
     * 市盈率
     */
    public double getPE();

    /**
     * 市盈率TTM
     */
    public double getPE_TTM();

    /**
     * 市盈率 LYR
     */
    public double getPE_LYR();

    /**
     * 市净率
     */
    public double getPB();

    /**
     * 每股收益
     */
    public double getEPS();

    /**
     * 每股净资产
     */
    public double getNAPS();

    /**
     * 涨(=当前价格-昨收盘价)
     */
    public double getUp();

    /**
     * 跌(=当前价格-昨收盘价)
     */
    public double getDown();



    /**涨跌幅(=(当前价格-昨收盘价)/昨收盘价)**/
    public double getUDR();

    /**涨跌(=当前价格-昨收盘价)**/
    public double getUD();

    /**每股收益**/
    public double getAmountPerShare();

    /**平板**/
    public double getFlatPlate();


    /**
     * Dividend value as a double, like the other quote fields; getDividendRate below holds the
     * dividend yield.
     */
    public double getDividend();

    /**股息率**/
    public double getDividendRate();

    /**委差**/
    public double getCommittee();

    /**总股本(万股)**/
    public double getTotalEquity();

    /**流通s本(万股)**/
    public double getCirculationEquity();

    /**总市值**/
    public double getTotalValue();

    /**流通市值**/
    public double getCirculationValue();


}
