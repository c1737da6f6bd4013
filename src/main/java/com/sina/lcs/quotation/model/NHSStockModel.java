/*
 * Plain Serializable data model that groups many independent market sections, such as an overview,
 * a comment, rankings, charts, plate lists, an index list and a strategy list, each typed by a
 * nested bean or another model class. Some fields have setters; the rest can only be written from
 * inside the class or by reflection. Every getter returns the stored reference without copying, so
 * callers share the same lists. ChartsBean and PlateChangesBean, with their inner beans, are also
 * Parcelable, and for each of them the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Any object section may be null when nothing has set it, and no getter substitutes an empty
 * value, so callers must null-check each section and list before use.
 */
public class NHSStockModel implements Serializable{

    /**
     * 是否交易日
     */
    private int is_trade_day;

    private MarketCommentBean market_comment;

    private NWinnerListModel longhu;
    private List<LuckyCalendarBean> lucky_calendar;
    /**
     * Typed by MarketBean, which holds the up, down and flat counts and the limit lists as raw
     * values.
     */
    private MarketBean market;
    /**
     * 个股异动
     */
    private StockChgBean stock_changes;

    /**
     * 排行榜
     */
    private StockRankingBean ranking;

    /**
     * Each entry keeps its own tag, which falls back to a default content type when empty; see
     * MarketChgItemBean.setTag.
     */
    private List<MarketChgItemBean> market_changes;

    private List<NStockModel> strong_stock;

    private NIPOModel ipo;
    /**
     * new_ipo and stock_signal share the element type NMarketChanceModel and have getters but no
     * setters here.
     */
    private List<NMarketChanceModel> new_ipo;
    private List<NMarketChanceModel> stock_signal;

    /**
     * quantity, turnover and turnover_rate all use NPageStockModel and have only getters, so they
     * can be written only from inside the class or by reflection.
     */
    private NPageStockModel quantity;
    private NPageStockModel turnover, turnover_rate;

    /**
     * Typed by NHSAtalasStockModel: a progress list with a title, a total and an update time, all
     * held as strings.
     */
    private NHSAtalasStockModel star_market_atlas;

    private StockSelectorModel stockSelectorModel;

    /**
     * Has the getter just below but no setter in this class.
     */
    private NShapeStock good_shape_stock;

    public NShapeStock getGood_shape_stock() {
        return good_shape_stock;
    }

    /**
     * ChartsBean is also Parcelable, so this section can pass through an Android Parcel on its own
     * as well as be serialized with the rest.
     */
    private ChartsBean charts;
    private PlateBean plate;
    private List<PlateChangesBean> plate_changes;//板块异动
    private List<IndexListBean> index_list;//指数列表
    /**
     * 策略列表
     */
    private List<StrategyModel> strategy_list;

    /**
     * @return 是否开盘
     */
    public boolean isTradeDay() {
        // Any value of at least 1 counts as a trade day. For example, 1 or 2 give true, while 0
        // gives false, and 0 is also the int default when the field was never filled. A negative
        // value gives false too.
        return is_trade_day >= 1;
    }

    public ChartsBean getCharts() {
        return charts;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public NIPOModel getIpo() {
        return ipo;
    }

    /**
     * Raw value behind isTradeDay, which reduces it to true for every value of at least 1.
     */
    public int getIs_trade_day() {
        return is_trade_day;
    }

    public NWinnerListModel getLonghu() {
        return longhu;
    }

    public List<LuckyCalendarBean> getLucky_calendar() {
        return lucky_calendar;
    }

    public MarketBean getMarket() {
        return market;
    }

    public List<MarketChgItemBean> getMarket_changes() {
        return market_changes;
    }

    public MarketCommentBean getMarket_comment() {
        return market_comment;
    }

    public List<NMarketChanceModel> getNew_ipo() {
        return new_ipo;
    }

    /**
     * 板块异动
     */
    public List<PlateChangesBean> getPlate_changes() {
        return plate_changes;
    }
    /**
     * 板块详情
     */
    public PlateBean getPlate() {
        return plate;
    }

    public NPageStockModel getQuantity() {
        return quantity;
    }

    public StockRankingBean getRanking() {
        return ranking;
    }

    public NHSAtalasStockModel getStar_market_atlas() {
        return star_market_atlas;
    }

    public StockSelectorModel getStockSelectorModel() {
        return stockSelectorModel;
    }

    public StockChgBean getStock_changes() {
        return stock_changes;
    }

    public List<NMarketChanceModel> getStock_signal() {
        return stock_signal;
    }

    public List<StrategyModel> getStrategy_list() {
        return strategy_list;
    }

    public List<NStockModel> getStrong_stock() {
        return strong_stock;
    }

    public NPageStockModel getTurnover() {
        return turnover;
    }

    public NPageStockModel getTurnover_rate() {
        return turnover_rate;
    }

    public void setCharts(ChartsBean charts) {
        this.charts = charts;
    }

    public void setIndex_list(List<IndexListBean> index_list) {
        this.index_list = index_list;
    }

    public void setLonghu(NWinnerListModel longhu) {
        this.longhu = longhu;
    }

    public void setLucky_calendar(List<LuckyCalendarBean> lucky_calendar) {
        this.lucky_calendar = lucky_calendar;
    }

    public void setMarket(MarketBean market) {
        this.market = market;
    }

    public void setMarket_changes(List<MarketChgItemBean> market_changes) {
        this.market_changes = market_changes;
    }

    public void setMarket_comment(MarketCommentBean market_comment) {
        this.market_comment = market_comment;
    }

    public void setPlate(PlateBean plate) {
        this.plate = plate;
    }

    public void setPlate_changes(List<PlateChangesBean> plate_changes) {
        this.plate_changes = plate_changes;
    }

    public void setRanking(StockRankingBean ranking) {
        this.ranking = ranking;
    }

    public void setStar_market_atlas(NHSAtalasStockModel star_market_atlas) {
        this.star_market_atlas = star_market_atlas;
    }

    public void setStockSelectorModel(StockSelectorModel stockSelectorModel) {
        this.stockSelectorModel = stockSelectorModel;
    }


    public void setStock_changes(StockChgBean stock_changes) {
        this.stock_changes = stock_changes;
    }

    public void setStrong_stock(List<NStockModel> strong_stock) {
        this.strong_stock = strong_stock;
    }

    /**
     * Commented text with its author in planner_info, a RouterBean and a free tag. Every field may
     * be null, and none is checked.
     */
    public static class MarketCommentBean implements Serializable {

        private String content;
        private PlannerBean planner_info;

        private RouterBean router;

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public RouterBean getRouter() {
            return router;
        }

        public void setRouter(RouterBean router) {
            this.router = router;
        }

        public PlannerBean getPlanner_info() {
            return planner_info;
        }

        public void setPlanner_info(PlannerBean planner_info) {
            this.planner_info = planner_info;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Author details, all held as Strings. planner_id is text too, so compare it with equals
     * rather than ==.
     */
    public static class PlannerBean implements Serializable{

        private String image;
        private String planner_id;
        private String name;
        private String short_summary;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPlanner_id() {
            return planner_id;
        }

        public void setPlanner_id(String planner_id) {
            this.planner_id = planner_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public void setShort_summary(String short_summary) {
            this.short_summary = short_summary;
        }
    }

    /**
     * Four string fields with no checks or defaults. Which combination is present is not enforced
     * here; readers decide based on type.
     */
    public static class RouterBean implements Serializable{

        private String type;
        private String area_code;
        private String relation_id;

        private String video_id;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }


    }

    /**
     * The counts and inflow values are Strings that callers must parse. limit_down and limit_up
     * hold boxed Integer values, so unboxing a null element throws a NullPointerException.
     */
    public static class MarketBean implements Serializable{//市场概况

        private String down_num;
        private String flat_num;
        private List<Integer> limit_down;
        private List<Integer> limit_up;
        private String limit_up_down_compare;
        private String net_inflow;
        private String net_inflow_symbol;
        private String up_num;
        private String yesterday_limit_down;
        private String yesterday_symbol;

        public String getDown_num() {
            return down_num;
        }

        public void setDown_num(String down_num) {
            this.down_num = down_num;
        }

        public String getFlat_num() {
            return flat_num;
        }

        public void setFlat_num(String flat_num) {
            this.flat_num = flat_num;
        }

        public List<Integer> getLimit_down() {
            return limit_down;
        }

        public void setLimit_down(List<Integer> limit_down) {
            this.limit_down = limit_down;
        }

        public List<Integer> getLimit_up() {
            return limit_up;
        }

        public void setLimit_up(List<Integer> limit_up) {
            this.limit_up = limit_up;
        }

        public String getLimit_up_down_compare() {
            return limit_up_down_compare;
        }

        public void setLimit_up_down_compare(String limit_up_down_compare) {
            this.limit_up_down_compare = limit_up_down_compare;
        }

        public String getNet_inflow() {
            return net_inflow;
        }

        public void setNet_inflow(String net_inflow) {
            this.net_inflow = net_inflow;
        }

        public String getNet_inflow_symbol() {
            return net_inflow_symbol;
        }

        public void setNet_inflow_symbol(String net_inflow_symbol) {
            this.net_inflow_symbol = net_inflow_symbol;
        }

        public String getUp_num() {
            return up_num;
        }

        public void setUp_num(String up_num) {
            this.up_num = up_num;
        }

        public String getYesterday_limit_down() {
            return yesterday_limit_down;
        }

        public void setYesterday_limit_down(String yesterday_limit_down) {
            this.yesterday_limit_down = yesterday_limit_down;
        }

        public String getYesterday_symbol() {
            return yesterday_symbol;
        }

        public void setYesterday_symbol(String yesterday_symbol) {
            this.yesterday_symbol = yesterday_symbol;
        }
    }

    /**
     * Groups ranking pages in public fields that are read and written directly, with no accessors.
     * Some categories are split further into several NPageStockModel pages by the nested beans
     * below.
     */
    public static class RankingBean implements Serializable{
        public NPageStockModel turnover_rate;
        //量比
        public NPageStockModel quantity;

        public NPageStockModel limit_up;

        public NPageStockModel speed_up;

        public StockHighBean new_high;
        public StockHighBean new_low;
        public StockSwingBean swing;
        public StockRiseBean rise;
        public StockRiseBean fall;
        public StockUpDownBean up_down;
        public StockMarketBean star_market;
    }

    /**
     * Four public NPageStockModel pages without accessors. RankingBean uses this one type for both
     * rise and fall.
     */
    public static class StockRiseBean implements Serializable{
        public NPageStockModel rise_today;
        public NPageStockModel fall_today;
        public NPageStockModel rise_five;
        public NPageStockModel fall_five;
    }

    /**
     * Two public pages, used as the type of RankingBean.swing.
     */
    public static class StockSwingBean implements Serializable{
        public NPageStockModel swing_five;
        public NPageStockModel swing_today;
    }

    /**
     * Two public pages, used as the type of RankingBean.up_down.
     */
    public static class StockUpDownBean implements Serializable{
        public NPageStockModel up_three;
        public NPageStockModel down_three;
    }

    /**
     * Four public pages. RankingBean uses this type for both new_high and new_low.
     */
    public static class StockHighBean implements Serializable{
        public NPageStockModel week;
        public NPageStockModel month;
        public NPageStockModel season;
        public NPageStockModel year;
    }

    /**
     * Type of RankingBean.star_market. Unlike the other ranking beans, it puts rise, fall, swing
     * and turnover_rate pages in one object.
     */
    public static class StockMarketBean implements Serializable{
        public NPageStockModel rise;
        public NPageStockModel fall;
        public NPageStockModel swing;
        public NPageStockModel turnover_rate;
    }

    /**
     * Type of the ranking section of NHSStockModel. Its five page fields are public and also have
     * getters and setters, so both access paths reach the same value.
     */
    public static class StockRankingBean implements Serializable{

        public NPageStockModel down_ten;
        public NPageStockModel limit_up;
        public NPageStockModel down_five;
        public NPageStockModel up_five;
        public NPageStockModel up_ten;

        public NPageStockModel getDown_ten() {
            return down_ten;
        }

        public void setDown_ten(NPageStockModel down_ten) {
            this.down_ten = down_ten;
        }

        public NPageStockModel getLimit_up() {
            return limit_up;
        }

        public void setLimit_up(NPageStockModel limit_up) {
            this.limit_up = limit_up;
        }

        public NPageStockModel getDown_five() {
            return down_five;
        }

        public void setDown_five(NPageStockModel down_five) {
            this.down_five = down_five;
        }

        public NPageStockModel getUp_five() {
            return up_five;
        }

        public void setUp_five(NPageStockModel up_five) {
            this.up_five = up_five;
        }

        public NPageStockModel getUp_ten() {
            return up_ten;
        }

        public void setUp_ten(NPageStockModel up_ten) {
            this.up_ten = up_ten;
        }

    }

    /**
     * Chart data that is both Serializable and Parcelable, and the two paths are independent. A
     * new field must be written in writeToParcel and read at the same position in the Parcel
     * constructor, or every field after it is read from the wrong place.
     */
    public static class ChartsBean implements Parcelable, Serializable{

        private String code;
        private double price;
        private String rate;
        private double pre_close_price;
        private String rate_max;
        private String rate_min;
        private double price_max;
        private double price_min;
        private int trade_vol_max;
        private List<DataBean> data;

        /**
         * Needed because the Parcel constructor is protected. Code outside the package and its
         * subclasses builds instances here and fills them with setters.
         */
        public ChartsBean() {
        }

        /**
         * Must mirror writeToParcel field for field. Parcel data carries no field names, so
         * swapping two reads, such as price and rate, would misread them and every field after
         * them.
         */
        protected ChartsBean(Parcel in) {
            code = in.readString();
            price = in.readDouble();
            rate = in.readString();
            pre_close_price = in.readDouble();
            rate_max = in.readString();
            rate_min = in.readString();
            price_max = in.readDouble();
            price_min = in.readDouble();
            trade_vol_max = in.readInt();
            // Rebuilds the point list with DataBean.CREATOR. A list written as null by
            // writeTypedList comes back as null, not as an empty list.
            data = in.createTypedArrayList(DataBean.CREATOR);
        }

        /**
         * Android finds this public static field by the name CREATOR when rebuilding a ChartsBean
         * from a Parcel, including when it is nested in another Parcelable.
         */
        public static final Creator<ChartsBean> CREATOR = new Creator<ChartsBean>() {
            @Override
            public ChartsBean createFromParcel(Parcel in) {
                return new ChartsBean(in);
            }

            @Override
            public ChartsBean[] newArray(int size) {
                return new ChartsBean[size];
            }
        };

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public double getPre_close_price() {
            return pre_close_price;
        }

        public void setPre_close_price(double pre_close_price) {
            this.pre_close_price = pre_close_price;
        }

        public String getRate_max() {
            return rate_max;
        }

        public void setRate_max(String rate_max) {
            this.rate_max = rate_max;
        }

        public String getRate_min() {
            return rate_min;
        }

        public void setRate_min(String rate_min) {
            this.rate_min = rate_min;
        }

        public double getPrice_max() {
            return price_max;
        }

        public void setPrice_max(double price_max) {
            this.price_max = price_max;
        }

        public double getPrice_min() {
            return price_min;
        }

        public void setPrice_min(double price_min) {
            this.price_min = price_min;
        }

        public int getTrade_vol_max() {
            return trade_vol_max;
        }

        public void setTrade_vol_max(int trade_vol_max) {
            this.trade_vol_max = trade_vol_max;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 0 means no field holds a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the scalars first and the point list last. This order is the contract with the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeDouble(price);
            dest.writeString(rate);
            dest.writeDouble(pre_close_price);
            dest.writeString(rate_max);
            dest.writeString(rate_min);
            dest.writeDouble(price_max);
            dest.writeDouble(price_min);
            dest.writeInt(trade_vol_max);
            // Each DataBean writes itself through its own writeToParcel. A null list is stored as
            // a marker that the reader turns back into null.
            dest.writeTypedList(data);
        }

        /**
         * One chart point: a price, a volume and a time. trade_vol and c_time are longs, so they
         * hold values beyond the int range, such as a volume above 2147483647.
         */
        public static class DataBean implements Parcelable, Serializable{

            private double price;
            private long trade_vol;
            private long c_time;

            public DataBean() {
            }

            /**
             * Reads price, trade_vol and c_time in the order writeToParcel writes them. Each
             * readLong must pair with a writeLong; a narrower read would shift every value that
             * follows.
             */
            protected DataBean(Parcel in) {
                price = in.readDouble();
                trade_vol = in.readLong();
                c_time = in.readLong();
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public long getTrade_vol() {
                return trade_vol;
            }


            public void setTrade_vol(long trade_vol) {
                this.trade_vol = trade_vol;
            }


            public long getC_time() {
                return c_time;
            }

            public void setC_time(long c_time) {
                this.c_time = c_time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write side of the Parcel constructor above. The double and the two longs must keep
             * this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(price);
                dest.writeLong(trade_vol);
                dest.writeLong(c_time);
            }
        }
    }

    /**
     * Pairs an index name with its symbol. The no-argument constructor leaves both null, and the
     * two-argument one stores whatever it is given, including null.
     */
    public static class IndexListBean implements Serializable {

        public IndexListBean(){

        }

        public IndexListBean(String symbol,String name){
            this.symbol = symbol;
            this.name = name;
        }
        private String name;
        private String symbol;

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Plate change record that is both Serializable and Parcelable. Its only constructor takes a
     * Parcel and is protected. Outside the package and subclasses, instances come from CREATOR or
     * from Java deserialization, which does not call it.
     */
    public static class PlateChangesBean implements Parcelable, Serializable {

        private String plate_id;
        private String plate_name;
        private String theme_desc;
        private long c_time;
        private String plate_rate;
        private String net_inflow;
        private String similear;

        /**
         * Builds an identity key by joining c_time and plate_id as text with no separator. For
         * example, c_time 93000 and plate_id "A1" give "93000A1". A null plate_id appends the text
         * "null".
         */
        public String getKey(){
            return Long.toString(c_time) + plate_id;
        }
        /**
         * Stocks belonging to this plate change, each a StockInfoBean that is also Parcelable.
         */
        private List<StockInfoBean> stock_info;

        /**
         * Reads in the same order as writeToParcel. c_time is the only long and sits between
         * theme_desc and plate_rate. stock_info is read last through StockInfoBean.CREATOR.
         */
        protected PlateChangesBean(Parcel in) {
            plate_id = in.readString();
            plate_name = in.readString();
            theme_desc = in.readString();
            c_time = in.readLong();
            plate_rate = in.readString();
            net_inflow = in.readString();
            similear = in.readString();
            stock_info = in.createTypedArrayList(StockInfoBean.CREATOR);
        }

        /**
         * The field Android looks up by name to rebuild PlateChangesBean instances from a Parcel.
         */
        public static final Creator<PlateChangesBean> CREATOR = new Creator<PlateChangesBean>() {
            @Override
            public PlateChangesBean createFromParcel(Parcel in) {
                return new PlateChangesBean(in);
            }

            @Override
            public PlateChangesBean[] newArray(int size) {
                return new PlateChangesBean[size];
            }
        };

        public String getPlate_id() {
            return plate_id;
        }

        public void setPlate_id(String plate_id) {
            this.plate_id = plate_id;
        }

        public String getPlate_name() {
            return plate_name;
        }

        public void setPlate_name(String plate_name) {
            this.plate_name = plate_name;
        }

        public String getTheme_desc() {
            return theme_desc;
        }

        public void setTheme_desc(String theme_desc) {
            this.theme_desc = theme_desc;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public String getPlate_rate() {
            return plate_rate;
        }

        public void setPlate_rate(String plate_rate) {
            this.plate_rate = plate_rate;
        }

        public String getNet_inflow() {
            return net_inflow;
        }

        public void setNet_inflow(String net_inflow) {
            this.net_inflow = net_inflow;
        }

        public String getSimilear() {
            return similear;
        }

        public void setSimilear(String similear) {
            this.similear = similear;
        }

        public List<StockInfoBean> getStock_info() {
            return stock_info;
        }

        public void setStock_info(List<StockInfoBean> stock_info) {
            this.stock_info = stock_info;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor. The six strings and the long go first,
         * and the typed list goes last so that it can be any length.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(plate_id);
            dest.writeString(plate_name);
            dest.writeString(theme_desc);
            dest.writeLong(c_time);
            dest.writeString(plate_rate);
            dest.writeString(net_inflow);
            dest.writeString(similear);
            dest.writeTypedList(stock_info);
        }

        /**
         * One stock inside a plate change, with name, code and rate all held as strings. Like its
         * outer class, its only constructor is the protected Parcel one.
         */
        public static class StockInfoBean implements Parcelable, Serializable {


            private String stock_name;
            private String stock_code;
            private String stock_rate;

            /**
             * Reads stock_name, stock_code and stock_rate in the same order writeToParcel writes
             * them.
             */
            protected StockInfoBean(Parcel in) {
                stock_name = in.readString();
                stock_code = in.readString();
                stock_rate = in.readString();
            }

            public static final Creator<StockInfoBean> CREATOR = new Creator<StockInfoBean>() {
                @Override
                public StockInfoBean createFromParcel(Parcel in) {
                    return new StockInfoBean(in);
                }

                @Override
                public StockInfoBean[] newArray(int size) {
                    return new StockInfoBean[size];
                }
            };

            public String getStock_name() {
                return stock_name;
            }

            public void setStock_name(String stock_name) {
                this.stock_name = stock_name;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getStock_rate() {
                return stock_rate;
            }

            public void setStock_rate(String stock_rate) {
                this.stock_rate = stock_rate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order matches the Parcel constructor above. Reordering either side swaps name,
             * code and rate without any error.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(stock_name);
                dest.writeString(stock_code);
                dest.writeString(stock_rate);
            }
        }
    }

    /**
     * One stock change entry. code and symbol are separate strings, and neither is derived from
     * the other. chg is kept as text.
     */
    public static class StockChgBean implements Serializable {
        /**
         * 名称
         */
        private String name;

        /**
         * 证券代码
         */
        private String code;

        private String symbol;

        private String chg;

        /**
         * 标签
         */
        private String tag;

        /**
         * 0 when never set, the long default, since nothing here fills it.
         */
        private long c_time;

        /**
         * 颜色
         */
        private int color;

        public long getC_time() {
            return c_time;
        }

        public String getChg() {
            return chg;
        }

        public String getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getSymbol () {
            return symbol;
        }

        public String getTag() {
            return tag;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSymbol (String symbol) {
            this.symbol = symbol;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Change list item whose tag starts as TYPE_ITEM_TYPE_CONTENT through both the field
     * initializer and the constructor. setTag keeps it from becoming empty.
     */
    public static class MarketChgItemBean implements Serializable {
        /**
         * Returns this, so calls can be chained onto new MarketChgItemBean(). A null tag is
         * treated like an empty one: setTag(null) stores TYPE_ITEM_TYPE_CONTENT, while
         * setTag("HEAD") stores "HEAD".
         */
        public MarketChgItemBean setTag(String tag) {
            // 空标签回退为默认内容类型
            if (TextUtils.isEmpty(tag)) {
                this.tag = "TYPE_ITEM_TYPE_CONTENT";
            } else {
                this.tag = tag;
            }
            return this;
        }


        public MarketChgItemBean() {
            tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        /**
         * The stock this change refers to, using the same StockChgBean type as the stock_changes
         * section.
         */
        private StockChgBean symbols;

        /**
         * type is an int code and type_text its text. Nothing here checks that the two agree.
         */
        private int type;
        private String type_text;

        /**
         * 展示内容
         */
        private String content;

        /**
         * Protected, so subclasses and code in the same package can assign it directly and bypass
         * the empty check in setTag. Reflection can also write it.
         */
        protected String tag = "TYPE_ITEM_TYPE_CONTENT";

        private long c_time;

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public StockChgBean getSymbols() {
            return symbols;
        }

        public void setSymbols(StockChgBean symbols) {
            this.symbols = symbols;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Never empty when set only through this class's constructor and setTag. A direct write to
         * the protected field can still leave it null.
         */
        public String getTag() {
            return tag;
        }


    }

    /**
     * The hot plates: each plate with its change and its leading stock.
     */
    public static class PlateBean implements Serializable {
        /**
         * No setter exists, so data is written only from inside the class or by reflection. The
         * getter returns the stored list itself.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A different type from ChartsBean.DataBean despite the shared simple name, so qualify it
         * as PlateBean.DataBean where both are in scope. All seven fields are Strings with getters
         * only, so callers must parse plate_rate and top_stock_rate before comparing them as
         * numbers.
         */
        public static class DataBean implements Serializable {
            private String plate_code;
            private String plate_name;
            private String plate_rate;
            private String theme_desc;
            private String top_stock_code;
            private String top_stock_name;
            private String top_stock_rate;

            public String getPlate_code() {
                return plate_code;
            }

            public String getPlate_name() {
                return plate_name;
            }

            public String getPlate_rate() {
                return plate_rate;
            }

            public String getTheme_desc() {
                return theme_desc;
            }

            public String getTop_stock_code() {
                return top_stock_code;
            }

            public String getTop_stock_name() {
                return top_stock_name;
            }

            public String getTop_stock_rate() {
                return top_stock_rate;
            }
        }
    }
}
