/*
 * Holds one watch-list stock entry: identifiers, prices and rates as strings, counters, score
 * settings, trading-state fields and attached status objects, mostly behind getters and setters.
 * Identity rests on symbol alone, because equals and hashCode ignore every other field. The static
 * convertStatusCode turns a StockStatus into the same two-digit code format that state_code holds,
 * with "00" as both its fallback and state_code's starting value. toString prints a fixed subset
 * of fields.
 */
package com.sina.lcs.quotation.model;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.optional.model.NStockStatus;

import java.io.Serializable;

public class MOptionalModel implements Serializable {
    /**
     * A fixed serialVersionUID of 0 means Java serialization checks this value instead of one
     * computed from the class shape. Changing it makes previously serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = 0;
    private int id;
    private String uid;
    private String type;
    public String symbol;
    private String sort;
    private String read_relation_time;
    private String c_time;
    private String u_time;
    private int ask_count;
    private int view_count;
    private String last_sub_time;
    private String title;
    private long r_count;
    private boolean checkout;
    private String drift_rate;//一个月涨跌幅
    private String drift_date;//时间
    private String all_rate;
    private String drift_price;//当前涨跌
    private String cur_price;//当前价
    private String Pre_cl_pri;//当前涨跌(港美股，自选接口用这个)
    /**
     * score starts at -1, not 0, and reads -1 until setScore runs.
     */
    private int score = -1;//自选评分
    private int scoreType;//自选评分样式，0：数字，1：防封号，2：到底
    private int stockType;//个股类型，0：涨跌，1：现价
    public String exchange;
    public  String market;

    public String instrument;//证券 代码的一部分 如F003 USDHKD
    public int backgroundUpOrDown=0;
    public String weekRate;//周涨情况
    public String monthRate;//月涨情况
    public String yearRate;//年涨情况

    public String code;//证券代码, 如: 601398

    public String name;//证券名称
    /**
     * state_code starts as "00", the same value convertStatusCode returns for null or unlisted
     * statuses. An entry with no status information and one converted from an unmatched status
     * therefore carry the same code.
     */
    private String state_code = "00";//股票自身状态码
    /**
     * state_type starts at 1 rather than the int default of 0.
     */
    private int state_type = 1;//（港美股是否可以卖股1不可以卖 2可以卖）

    /**
     * itemType starts at 1 unless overwritten.
     */
    public int itemType = 1;//itemType 1 成份股股票 2更多

    private boolean isTD;//代表是涨跌的数字
    public long stockBrowseTime;//浏览的时间, long型
    public MCommonStockInfo stockInfo;
    /**
     * socketStockStatus is private and is reached only through its getter and setter. stock_status
     * below is public and also has accessors.
     */
    private StockStatus socketStockStatus;
    public NStockStatus stock_status;//股票详情中的数据 状态

    /**
     * The null check must come before the switch, because switching on a null enum reference
     * throws NullPointerException. The listed constants map to "05", "01", "02", "03", "04" and
     * "07"; for example, TypeInst_Trade_Halted_OneDay gives "02". Every other constant falls
     * through to default and yields "00".
     */
    public static String convertStatusCode(StockStatus stockStatus){
        if(stockStatus == null){
            return "00";
        }else {
            switch (stockStatus){
                case TypeInst_Trade_Halted_HalfDay:return "05";
                case TypeInst_Trade_Halted_OneHour:return "01";
                case TypeInst_Trade_Halted_OneDay:return "02";
                case TypeInst_Trade_Halted_Continuity:return "03";
                case TypeInst_Trade_Halted_Middle:return "04";
                case TypeInst_Trade_Pause:
                    return "07";
                default:
                    return "00";
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Class equality is exact, so a subclass instance never equals a plain MOptionalModel.
        if (obj == null)
            return false;
        if (MOptionalModel.class != obj.getClass())
            return false;
        MOptionalModel other = (MOptionalModel) obj;
        // Only symbol is compared, and two null symbols count as equal. For example, two entries
        // for the same symbol with different cur_price values are equal, so a HashSet keeps only
        // the first one added, and List.contains or indexOf will find either one.
        return symbol == null ? other.symbol == null : symbol.equals(other.symbol);
    }

    @Override
    public int hashCode() {
        // Hashes symbol alone to stay consistent with equals. A null symbol gives 31*1+0 = 31, and
        // symbol "a" gives 31+97 = 128. Changing symbol after the entry is placed in a hash-based
        // collection leaves it filed under the old hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
        return result;
    }

    public String getAll_rate() {
        return all_rate;
    }

    public int getAsk_count() {
        return ask_count;
    }

    public String getC_time() {
        return c_time;
    }

    public String getCur_price() {
        return cur_price;
    }

    public String getDrift_date() {
        return drift_date;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public int getId() {
        return id;
    }

    public String getLast_sub_time() {
        return last_sub_time;
    }

    public String getName() {
        return name;
    }

    public String getPre_cl_pri() {
        return Pre_cl_pri;
    }

    public long getR_count() {
        return r_count;
    }

    public String getRead_relation_time() {
        return read_relation_time;
    }

    public int getScore() {
        return score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public int getStockType() {
        return stockType;
    }

    public String getSort() {
        return sort;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUid() {
        return uid;
    }

    public int getView_count() {
        return view_count;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public void setAll_rate(String all_rate) {
        this.all_rate = all_rate;
    }

    public void setAsk_count(int ask_count) {
        this.ask_count = ask_count;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public void setDrift_date(String drift_date) {
        this.drift_date = drift_date;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_sub_time(String last_sub_time) {
        this.last_sub_time = last_sub_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No "this." is needed here because the field Pre_cl_pri and the parameter pre_cl_pri differ
     * in case.
     */
    public void setPre_cl_pri(String pre_cl_pri) {
        Pre_cl_pri = pre_cl_pri;
    }

    public void setR_count(long r_count) {
        this.r_count = r_count;
    }

    public void setRead_relation_time(String read_relation_time) {
        this.read_relation_time = read_relation_time;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
    /**
     * backgroundUpOrDown is also a public field, so these accessors and direct field access reach
     * the same value.
     */
    public void setBackgroundUpOrDown(int backgroundUpOrDown){
        this.backgroundUpOrDown = backgroundUpOrDown;
    }
    public int getBackgroundUpOrDown(){
        return backgroundUpOrDown;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getState_code() {
        return state_code;
    }

    public int getState_type() {
        return state_type;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public void setState_type(int state_type) {
        this.state_type = state_type;
    }

    public boolean isTD() {
        return isTD;
    }

    /**
     * The parameter TD differs from the field isTD, so the plain assignment targets the field.
     */
    public void setTD(boolean TD) {
        isTD = TD;
    }

    public StockStatus getSocketStockStatus() {
        return socketStockStatus;
    }

    public void setSocketStockStatus(StockStatus socketStockStatus) {
        this.socketStockStatus = socketStockStatus;
    }

    public NStockStatus getStock_status() {
        return stock_status;
    }

    public void setStock_status(NStockStatus stock_status) {
        this.stock_status = stock_status;
    }

    /**
     * Prints ids, counters, time strings, rates, prices, score settings, exchange and market. It
     * leaves out code, name, instrument, the week, month and year rates, the state fields,
     * itemType, isTD, backgroundUpOrDown, stockBrowseTime and the status and info objects.
     */
    @Override
    public String toString() {
        return "MOptionalModel{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", symbol='" + symbol + '\'' +
                ", sort='" + sort + '\'' +
                ", read_relation_time='" + read_relation_time + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", ask_count=" + ask_count +
                ", view_count=" + view_count +
                ", last_sub_time='" + last_sub_time + '\'' +
                ", title='" + title + '\'' +
                ", r_count=" + r_count +
                ", checkout=" + checkout +
                ", drift_rate='" + drift_rate + '\'' +
                ", drift_date='" + drift_date + '\'' +
                ", all_rate='" + all_rate + '\'' +
                ", drift_price='" + drift_price + '\'' +
                ", cur_price='" + cur_price + '\'' +
                ", Pre_cl_pri='" + Pre_cl_pri + '\'' +
                ", score=" + score +
                ", scoreType=" + scoreType +
                ", stockType=" + stockType +
                ", exchange='" + exchange + '\'' +
                ", market='" + market + '\''+
                '}';
    }
}
