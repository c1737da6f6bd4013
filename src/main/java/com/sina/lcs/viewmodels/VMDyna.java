/*
 * Holds one quote snapshot for a single instrument as a flat, mutable set of prices, volumes,
 * five-level depth lists and fund, option and futures figures. convert builds a new instance from
 * a protobuf DynaProto.Dyna by copying it field by field, and returns null for null input. It does
 * not fill market or instrument, so those stay null unless setMarket and setInstrument are called.
 * The object can travel by Java serialization or as an Android Parcelable: writeToParcel flattens
 * all 63 fields into a fixed slot order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads that order back.
 */
package com.sina.lcs.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.io.Serializable;
import java.util.List;

/**
 * The class has no synchronisation and does not override equals or hashCode, so two instances
 * holding the same quote still compare unequal. For Java serialization to succeed, the runtime
 * objects held in the seven List fields and in orderDirection must themselves be serializable.
 */
public class VMDyna implements Parcelable, Serializable {
    /**
     * market and instrument start as null, while lstTrdDate and expirDate start as an empty
     * string, so callers reading these Strings must handle both cases.
     */
    private String market;          //!< 合约类
    private String instrument;      //!< 合约
    /**
     * Every numeric field starts at zero, so a value the source never supplied reads back as 0 or
     * 0.00 and cannot be told apart from a real zero.
     */
    private long tradingDay = 0L;   //!< 交易日
    private long time = 0L;         //!< 时间
    private double highestPrice = 0.00;     //!< 最高价
    private double lowestPrice = 0.00;      //!< 最低价
    private double lastPrice = 0.00;        //!< 最新价
    private long volume = 0L;            //!< 交易量
    private double amount = 0.00;           //!< 成交额
    private long tickCount = 0L;         //!< 笔数
    /**
     * The four depth lists start as null and are filled only by their setters, by convert or by
     * the Parcel constructor. Until then, getBuyPrice and the other depth getters return null.
     */
    private List<Double> buyPrice;        //!< 买价，五个
    private List<Long> buyVolume;        //!< 买量，五个
    private List<Double> sellPrice;       //!< 卖价，五个
    private List<Long> sellVolume;       //!< 卖量，五个
    private double averagePrice = 0.00;     //!< 均价
    private double wk52High = 0.00;         //!< 52周最高
    private double wk52Low = 0.00;          //!< 52周最低
    private double pERatio = 0.00;          //!< 市盈率
    /**
     * This is a protobuf-generated enum, which is a Java enum and therefore Serializable;
     * writeToParcel relies on that for writeSerializable. It stays null until set.
     */
    private TickProto.TypeOrderDirection orderDirection; //!< 指示方向
    private double closePrice = 0.00;       //!< 收盘价
    private double bidPrice = 0.00;         //!< 买一价
    private double askPrice = 0.00;         //!< 卖一价
    private double turnoverRate = 0.00;     //!< 换手率
    private double sA = 0.00;               //!< 摆动。基金使用
    private double limitUp = 0.00;          //!< 涨停价
    private double limitDown = 0.00;        //!< 跌停价
    private double cirStock = 0.00;              //!< 流通股本
    private double totStock = 0.00;         //!< 总股本
    private double cirVal = 0.00;                //!< 流通市值
    private double totVal = 0.00;           //!< 总市值
    private double nAV = 0.00;              //!< 基金净值(基金)
    private double ratio = 0.00;            //!< 溢价率(基金)
    private double committee = 0.00;        //!< 委比(股票)
    private double pES = 0.00;              //!< 市盈率ES
    private double wP = 0.00;               //!< 美国公司负债净值比WP
    private double nP = 0.00;               //!< 美国公司负债比总资产NP
    private double z = 0.00;                //!< 美国公司盈利Z
    private double d = 0.00;                //!< 美国公司分配系数D
    private double p = 0.00;                //!< 美国公司派息P
    private long tradeVol = 0L;             //!< 交易条件，港股使用
    private long lastTradeVol = 0L;         //!< 单笔成交量?港股使用，除nasdaq之外其他stock保留
    private double yearUpDown = 0.00;       //!< 年涨跌(f)
    private String lstTrdDate = "";         //!< 最后交易日(f)
    private double strikePrc = 0.00;        //!< 行权价(c、p)
    /**
     * putCall, numWtS and amtIssue are per-contract lists like the depth lists: null by default,
     * and replaced wholesale by their setters rather than merged.
     */
    private List<Integer> putCall;        //!<  (c、p)
    private List<Long> numWtS;           //!< 认购证行权股数(c、p)
    private List<Long> amtIssue;         //!< 认购证数量(c、p)
    private double wntRatio = 0.00;         //!< 行权比例(c、p)
    private double pRotPrc = 0.00;          //!< 剩余溢价(c、p)
    private double delta = 0.00;            //!< 内在价值(c、p)
    private double impVolt = 0.00;          //!< 溢价率(c、p)
    private String expirDate = "";          //!< 到期日(c、p)
    private double openInterest = 0.00;     //!< 未平仓合约数(f、c、p)
    private double settlementPrice = 0.00;  //!< 结算价(f、c、p)
    private double preCloseIOPV = 0.00;     //!< 昨净值(f、c、p)
    private double iOPV = 0.00;             //!< 估算净值(f、c、p)
    private double updown = 0.00;           //!< 涨跌(f、c、p)
    private double nextDayPreClosePrice = 0;  //!< 下一个交易日的昨收
    /**
     * fiveMinsUpdown and threeMinsUpdown are filled by convert only from the nested kindsUpdown
     * message, not from top-level fields of the protobuf.
     */
    private double fiveMinsUpdown = 0.00;
    private double threeMinsUpdown = 0.00;  //!< 三个月涨跌幅
    private long afterTradeVolume = 0;     //!< 盘后成交量
    private double afterTradeAmount = 0.00; //!< 盘后成交额
    private double ttm = 0.00;              //!< 滚动市盈率(股票)

    /**
     * Leaves every field at its initial value. convert uses this constructor and then overwrites
     * nearly all fields through the setters.
     */
    public VMDyna() {
    }

    /**
     * Copies each value through its public setter, so a setter that gains logic would also affect
     * conversion. The result is a fresh object on every call, and nothing is cached.
     */
    public static VMDyna convert(DynaProto.Dyna pbDyna) {
        // A null protobuf message gives a null view model rather than an empty one, so callers
        // must check the result.
        if (pbDyna == null)
            return null;
        VMDyna dyna = new VMDyna();
        dyna.setTradingDay(pbDyna.getTradingDay());
        dyna.setTime(pbDyna.getTime());
        dyna.setHighestPrice(pbDyna.getHighestPrice());
        dyna.setLowestPrice(pbDyna.getLowestPrice());
        dyna.setLastPrice(pbDyna.getLastPrice());
        dyna.setVolume(pbDyna.getVolume());
        dyna.setAmount(pbDyna.getAmount());
        dyna.setTickCount(pbDyna.getTickCount());
        // The list setters keep the reference returned by the protobuf getter and do not copy it.
        // The view model therefore shares the list object the protobuf message hands back.
        dyna.setBuyPrice(pbDyna.getBuyPriceList());
        dyna.setBuyVolume(pbDyna.getBuyVolumeList());
        dyna.setSellPrice(pbDyna.getSellPriceList());
        dyna.setSellVolume(pbDyna.getSellVolumeList());
        dyna.setAveragePrice(pbDyna.getAveragePrice());
        dyna.setWk52High(pbDyna.getWk52High());
        dyna.setWk52Low(pbDyna.getWk52Low());
        dyna.setpERatio(pbDyna.getPERatio());
        // orderDirection is carried over here and is also written to a Parcel.
        dyna.setOrderDirection(pbDyna.getOrderDirection());
        dyna.setClosePrice(pbDyna.getClosePrice());
        dyna.setBidPrice(pbDyna.getBidPrice());
        dyna.setAskPrice(pbDyna.getAskPrice());
        dyna.setTurnoverRate(pbDyna.getTurnoverRate());
        dyna.setsA(pbDyna.getSA());
        dyna.setLimitUp(pbDyna.getLimitUp());
        dyna.setLimitDown(pbDyna.getLimitDown());
        dyna.setCirStock(pbDyna.getCirStock());
        dyna.setTotStock(pbDyna.getTotStock());
        dyna.setCirVal(pbDyna.getCirVal());
        dyna.setTotVal(pbDyna.getTotVal());
        dyna.setnAV(pbDyna.getNAV());
        dyna.setRatio(pbDyna.getRatio());
        dyna.setCommittee(pbDyna.getCommittee());
        dyna.setpES(pbDyna.getPES());
        dyna.setwP(pbDyna.getWP());
        dyna.setnP(pbDyna.getNP());
        dyna.setZ(pbDyna.getZ());
        dyna.setD(pbDyna.getD());
        dyna.setP(pbDyna.getP());
        dyna.setTradeVol(pbDyna.getTradeVol());
        dyna.setLastTradeVol(pbDyna.getLastTradeVol());
        dyna.setYearUpDown(pbDyna.getYearUpDown());
        dyna.setLstTrdDate(pbDyna.getLstTrdDate());
        dyna.setStrikePrc(pbDyna.getStrikePrc());
        dyna.setPutCall(pbDyna.getPutCallList());
        dyna.setNumWtS(pbDyna.getNumWtSList());
        dyna.setAmtIssue(pbDyna.getAmtIssueList());
        dyna.setWntRatio(pbDyna.getWntRatio());
        dyna.setpRotPrc(pbDyna.getPRotPrc());
        dyna.setDelta(pbDyna.getDelta());
        dyna.setImpVolt(pbDyna.getImpVolt());
        dyna.setExpirDate(pbDyna.getExpirDate());
        dyna.setOpenInterest(pbDyna.getOpenInterest());
        dyna.setSettlementPrice(pbDyna.getSettlementPrice());
        dyna.setPreCloseIOPV(pbDyna.getPreCloseIOPV());
        dyna.setiOPV(pbDyna.getIOPV());
        dyna.setUpdown(pbDyna.getUpdown());
        dyna.setNextDayPreClosePrice(pbDyna.getNextDayPreClosePrice());
        // When kindsUpdown is null, both minute-change fields keep their 0.00 initial values. For
        // example, a message without it yields getFiveMinsUpdown() == 0.0.
        if (pbDyna.getKindsUpdown() != null) {
            dyna.setFiveMinsUpdown(pbDyna.getKindsUpdown().getFiveMinsUpdown());
            dyna.setThreeMinsUpdown(pbDyna.getKindsUpdown().getThreeMinsUpdown());
        }
        dyna.setAfterTradeVolume(pbDyna.getAfterTradeVolume());
        dyna.setAfterTradeAmount(pbDyna.getAfterTradeAmount());
        dyna.setTtm(pbDyna.getTTM());
        // market and instrument are still null here, because no line above sets them.
        return dyna;
    }

    public double getAfterTradeAmount() {
        return afterTradeAmount;
    }

    /**
     * The field is a long, but this getter returns it widened to double. For example, a stored
     * 1500 comes back as 1500.0, while getVolume returns its long unchanged.
     */
    public double getAfterTradeVolume() {
        return afterTradeVolume;
    }

    public double getAmount() {
        return amount;
    }

    public List<Long> getAmtIssue() {
        return amtIssue;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object and
     * the next parcel written from it.
     */
    public List<Double> getBuyPrice() {
        return buyPrice;
    }

    public List<Long> getBuyVolume() {
        return buyVolume;
    }

    public double getCirStock() {
        return cirStock;
    }

    public double getCirVal() {
        return cirVal;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public double getCommittee() {
        return committee;
    }

    public double getD() {
        return d;
    }

    public double getDelta() {
        return delta;
    }

    /**
     * Returns whatever String was last set or read. This may be the initial empty string, a value
     * from convert, or null after a parcel round trip of a null.
     */
    public String getExpirDate() {
        return expirDate;
    }

    public double getFiveMinsUpdown() {
        return fiveMinsUpdown;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public double getImpVolt() {
        return impVolt;
    }

    public String getInstrument() {
        return instrument;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public long getLastTradeVol() {
        return lastTradeVol;
    }

    public double getLimitDown() {
        return limitDown;
    }

    public double getLimitUp() {
        return limitUp;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public String getLstTrdDate() {
        return lstTrdDate;
    }

    public String getMarket() {
        return market;
    }

    public double getNextDayPreClosePrice() {
        return nextDayPreClosePrice;
    }

    public List<Long> getNumWtS() {
        return numWtS;
    }

    public double getOpenInterest() {
        return openInterest;
    }

    /**
     * Null for an instance built with the no-arg constructor unless setOrderDirection was called.
     * Callers switching on the result must handle null first.
     */
    public TickProto.TypeOrderDirection getOrderDirection() {
        return orderDirection;
    }

    public double getP() {
        return p;
    }

    public double getPreCloseIOPV() {
        return preCloseIOPV;
    }

    public List<Integer> getPutCall() {
        return putCall;
    }

    public double getRatio() {
        return ratio;
    }

    public List<Double> getSellPrice() {
        return sellPrice;
    }

    public List<Long> getSellVolume() {
        return sellVolume;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public double getStrikePrc() {
        return strikePrc;
    }

    public double getThreeMinsUpdown() {
        return threeMinsUpdown;
    }

    public long getTickCount() {
        return tickCount;
    }

    public long getTime() {
        return time;
    }

    public double getTotStock() {
        return totStock;
    }

    public double getTotVal() {
        return totVal;
    }

    public long getTradeVol() {
        return tradeVol;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public double getTtm() {
        return ttm;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public double getUpdown() {
        return updown;
    }

    public long getVolume() {
        return volume;
    }

    public double getWk52High() {
        return wk52High;
    }

    public double getWk52Low() {
        return wk52Low;
    }

    public double getWntRatio() {
        return wntRatio;
    }

    public double getYearUpDown() {
        return yearUpDown;
    }

    public double getZ() {
        return z;
    }

    public double getiOPV() {
        return iOPV;
    }

    public double getnAV() {
        return nAV;
    }

    public double getnP() {
        return nP;
    }

    public double getpERatio() {
        return pERatio;
    }

    public double getpES() {
        return pES;
    }

    public double getpRotPrc() {
        return pRotPrc;
    }

    public double getsA() {
        return sA;
    }

    public double getwP() {
        return wP;
    }

    /**
     * Plain field setters like this one do no validation: negative, NaN or infinite values are
     * stored as given and later written to the parcel unchanged.
     */
    public void setAfterTradeAmount(double afterTradeAmount) {
        this.afterTradeAmount = afterTradeAmount;
    }

    public void setAfterTradeVolume(long afterTradeVolume) {
        this.afterTradeVolume = afterTradeVolume;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getAmtIssue. Passing null clears it.
     */
    public void setAmtIssue(List<Long> amtIssue) {
        this.amtIssue = amtIssue;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    /**
     * Same reference-sharing rule as the other list setters. The list is expected to hold Double
     * elements, because writeToParcel writes whatever elements it finds.
     */
    public void setBuyPrice(List<Double> buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyVolume(List<Long> buyVolume) {
        this.buyVolume = buyVolume;
    }

    public void setCirStock(double cirStock) {
        this.cirStock = cirStock;
    }

    public void setCirVal(double cirVal) {
        this.cirVal = cirVal;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setCommittee(double committee) {
        this.committee = committee;
    }

    public void setD(double d) {
        this.d = d;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public void setExpirDate(String expirDate) {
        this.expirDate = expirDate;
    }

    public void setFiveMinsUpdown(double fiveMinsUpdown) {
        this.fiveMinsUpdown = fiveMinsUpdown;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setImpVolt(double impVolt) {
        this.impVolt = impVolt;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLastTradeVol(long lastTradeVol) {
        this.lastTradeVol = lastTradeVol;
    }

    public void setLimitDown(double limitDown) {
        this.limitDown = limitDown;
    }

    public void setLimitUp(double limitUp) {
        this.limitUp = limitUp;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setLstTrdDate(String lstTrdDate) {
        this.lstTrdDate = lstTrdDate;
    }

    /**
     * market is set only through this setter or the Parcel constructor, never by convert.
     */
    public void setMarket(String market) {
        this.market = market;
    }

    public void setNextDayPreClosePrice(double nextDayPreClosePrice) {
        this.nextDayPreClosePrice = nextDayPreClosePrice;
    }

    public void setNumWtS(List<Long> numWtS) {
        this.numWtS = numWtS;
    }

    public void setOpenInterest(double openInterest) {
        this.openInterest = openInterest;
    }

    /**
     * Accepts null. writeToParcel then writes a null Serializable, which the Parcel constructor
     * reads back as null.
     */
    public void setOrderDirection(TickProto.TypeOrderDirection orderDirection) {
        this.orderDirection = orderDirection;
    }

    public void setP(double p) {
        this.p = p;
    }

    public void setPreCloseIOPV(double preCloseIOPV) {
        this.preCloseIOPV = preCloseIOPV;
    }

    public void setPutCall(List<Integer> putCall) {
        this.putCall = putCall;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSellPrice(List<Double> sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellVolume(List<Long> sellVolume) {
        this.sellVolume = sellVolume;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setStrikePrc(double strikePrc) {
        this.strikePrc = strikePrc;
    }

    public void setThreeMinsUpdown(double threeMinsUpdown) {
        this.threeMinsUpdown = threeMinsUpdown;
    }

    public void setTickCount(long tickCount) {
        this.tickCount = tickCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotStock(double totStock) {
        this.totStock = totStock;
    }

    public void setTotVal(double totVal) {
        this.totVal = totVal;
    }

    public void setTradeVol(long tradeVol) {
        this.tradeVol = tradeVol;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setTtm(double ttm) {
        this.ttm = ttm;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setUpdown(double updown) {
        this.updown = updown;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setWk52High(double wk52High) {
        this.wk52High = wk52High;
    }

    public void setWk52Low(double wk52Low) {
        this.wk52Low = wk52Low;
    }

    public void setWntRatio(double wntRatio) {
        this.wntRatio = wntRatio;
    }

    public void setYearUpDown(double yearUpDown) {
        this.yearUpDown = yearUpDown;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void setiOPV(double iOPV) {
        this.iOPV = iOPV;
    }

    public void setnAV(double nAV) {
        this.nAV = nAV;
    }

    public void setnP(double nP) {
        this.nP = nP;
    }

    public void setpERatio(double pERatio) {
        this.pERatio = pERatio;
    }

    public void setpES(double pES) {
        this.pES = pES;
    }

    public void setpRotPrc(double pRotPrc) {
        this.pRotPrc = pRotPrc;
    }

    public void setsA(double sA) {
        this.sA = sA;
    }

    public void setwP(double wP) {
        this.wP = wP;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors. None of the written slots carries one.
        return 0;
    }

    /**
     * Fields are written in a fixed order. The VMDyna(Parcel) constructor must read them back in
     * exactly that order and with the same kind of read per slot. Adding, removing or moving a
     * field means changing both places together. A String slot read as a number, or the reverse,
     * misaligns every later field. buyPrice, buyVolume, sellPrice, sellVolume, orderDirection,
     * putCall, numWtS and amtIssue are written last. Any of them that is null comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slots 1 and 2 are Strings, slots 3 and 4 are longs, and the run continues in
        // field-declaration order except for the lists and orderDirection, which are moved to the
        // end.
        dest.writeString(this.market);
        dest.writeString(this.instrument);
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.time);
        dest.writeDouble(this.highestPrice);
        dest.writeDouble(this.lowestPrice);
        dest.writeDouble(this.lastPrice);
        dest.writeLong(this.volume);
        dest.writeDouble(this.amount);
        dest.writeLong(this.tickCount);
        dest.writeDouble(this.averagePrice);
        dest.writeDouble(this.wk52High);
        dest.writeDouble(this.wk52Low);
        dest.writeDouble(this.pERatio);
        dest.writeDouble(this.closePrice);
        dest.writeDouble(this.bidPrice);
        dest.writeDouble(this.askPrice);
        dest.writeDouble(this.turnoverRate);
        dest.writeDouble(this.sA);
        dest.writeDouble(this.limitUp);
        dest.writeDouble(this.limitDown);
        dest.writeDouble(this.cirStock);
        dest.writeDouble(this.totStock);
        dest.writeDouble(this.cirVal);
        dest.writeDouble(this.totVal);
        dest.writeDouble(this.nAV);
        dest.writeDouble(this.ratio);
        dest.writeDouble(this.committee);
        dest.writeDouble(this.pES);
        dest.writeDouble(this.wP);
        dest.writeDouble(this.nP);
        dest.writeDouble(this.z);
        dest.writeDouble(this.d);
        dest.writeDouble(this.p);
        dest.writeLong(this.tradeVol);
        dest.writeLong(this.lastTradeVol);
        dest.writeDouble(this.yearUpDown);
        // lstTrdDate at slot 38 and expirDate at slot 44 are the only String slots after the first
        // two. The constructor's readString calls must sit at exactly these positions.
        dest.writeString(this.lstTrdDate);
        dest.writeDouble(this.strikePrc);
        dest.writeDouble(this.wntRatio);
        dest.writeDouble(this.pRotPrc);
        dest.writeDouble(this.delta);
        dest.writeDouble(this.impVolt);
        dest.writeString(this.expirDate);
        dest.writeDouble(this.openInterest);
        dest.writeDouble(this.settlementPrice);
        dest.writeDouble(this.preCloseIOPV);
        dest.writeDouble(this.iOPV);
        dest.writeDouble(this.updown);
        dest.writeDouble(this.nextDayPreClosePrice);
        dest.writeDouble(this.fiveMinsUpdown);
        dest.writeDouble(this.threeMinsUpdown);
        // afterTradeVolume is written as a long at slot 53 even though its getter returns double.
        // The reader must use readLong here.
        dest.writeLong(this.afterTradeVolume);
        dest.writeDouble(this.afterTradeAmount);
        dest.writeDouble(this.ttm);
        // writeList tags each element with its type, so boxed Double, Long and Integer values are
        // restored as the same boxed types on the other side.
        dest.writeList(this.buyPrice);
        dest.writeList(this.buyVolume);
        dest.writeList(this.sellPrice);
        dest.writeList(this.sellVolume);
        // The enum goes through Java serialization inside the parcel rather than being written as
        // an int or a name. The reader must use readSerializable and cast it back.
        dest.writeSerializable(this.orderDirection);
        dest.writeList(this.putCall);
        dest.writeList(this.numWtS);
        // This is slot 63, the last one. A new field must be added here and at the matching point
        // in the constructor, or every read after the insertion point shifts.
        dest.writeList(this.amtIssue);
    }

    /**
     * Reads the slots in the same order and kind that writeToParcel writes them. Field
     * initialisers run before this body. A list or orderDirection written as null is read back as
     * null.
     */
    protected VMDyna(Parcel in) {
        // Initial values such as the empty lstTrdDate are overwritten here. A null String written
        // by writeToParcel replaces "" with null.
        this.market = in.readString();
        this.instrument = in.readString();
        this.tradingDay = in.readLong();
        this.time = in.readLong();
        this.highestPrice = in.readDouble();
        this.lowestPrice = in.readDouble();
        this.lastPrice = in.readDouble();
        this.volume = in.readLong();
        this.amount = in.readDouble();
        this.tickCount = in.readLong();
        this.averagePrice = in.readDouble();
        this.wk52High = in.readDouble();
        this.wk52Low = in.readDouble();
        this.pERatio = in.readDouble();
        this.closePrice = in.readDouble();
        this.bidPrice = in.readDouble();
        this.askPrice = in.readDouble();
        this.turnoverRate = in.readDouble();
        this.sA = in.readDouble();
        this.limitUp = in.readDouble();
        this.limitDown = in.readDouble();
        this.cirStock = in.readDouble();
        this.totStock = in.readDouble();
        this.cirVal = in.readDouble();
        this.totVal = in.readDouble();
        this.nAV = in.readDouble();
        this.ratio = in.readDouble();
        this.committee = in.readDouble();
        this.pES = in.readDouble();
        this.wP = in.readDouble();
        this.nP = in.readDouble();
        this.z = in.readDouble();
        this.d = in.readDouble();
        this.p = in.readDouble();
        this.tradeVol = in.readLong();
        this.lastTradeVol = in.readLong();
        this.yearUpDown = in.readDouble();
        // Matches slot 38 as a String. If this were readDouble, expirDate and all later slots
        // would be read from the wrong bytes.
        this.lstTrdDate = in.readString();
        this.strikePrc = in.readDouble();
        this.wntRatio = in.readDouble();
        this.pRotPrc = in.readDouble();
        this.delta = in.readDouble();
        this.impVolt = in.readDouble();
        this.expirDate = in.readString();
        this.openInterest = in.readDouble();
        this.settlementPrice = in.readDouble();
        this.preCloseIOPV = in.readDouble();
        this.iOPV = in.readDouble();
        this.updown = in.readDouble();
        this.nextDayPreClosePrice = in.readDouble();
        this.fiveMinsUpdown = in.readDouble();
        this.threeMinsUpdown = in.readDouble();
        // Slot 53 is read as a long to match writeLong. Reading it as a double would reinterpret
        // the same eight bytes and shift nothing, but it would give a wrong value.
        this.afterTradeVolume = in.readLong();
        this.afterTradeAmount = in.readDouble();
        this.ttm = in.readDouble();
        // The class loader resolves element classes written into the list. readArrayList returns a
        // raw ArrayList, so the element types are not checked when assigned to List<Double>.
        this.buyPrice = in.readArrayList(VMDyna.class.getClassLoader());
        this.buyVolume = in.readArrayList(VMDyna.class.getClassLoader());
        this.sellPrice = in.readArrayList(VMDyna.class.getClassLoader());
        this.sellVolume = in.readArrayList(VMDyna.class.getClassLoader());
        // The cast assumes slot 59 holds the serialized enum or null. Any other object there would
        // throw ClassCastException.
        this.orderDirection = (TickProto.TypeOrderDirection) in.readSerializable();
        this.putCall = in.readArrayList(VMDyna.class.getClassLoader());
        this.numWtS = in.readArrayList(VMDyna.class.getClassLoader());
        this.amtIssue = in.readArrayList(VMDyna.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR through reflection when unparceling, so
     * it must stay public, static and named this way.
     */
    public static final Creator<VMDyna> CREATOR = new Creator<VMDyna>() {
        @Override
        public VMDyna createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly the 63 slots this object
            // wrote and leaves the parcel positioned after them.
            return new VMDyna(source);
        }

        @Override
        public VMDyna[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null. It is used by
            // Parcel when reading arrays of this type.
            return new VMDyna[size];
        }
    };

}
