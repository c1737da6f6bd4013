/*
 * Holds a day-K signal payload as a tree of nested beans. The root holds a sub bean and a trend
 * bean with daily high/low/close points. It also holds a range bean with dated beats, signal
 * groups that each list data entries, learning entries that carry routes, and wave entries, along
 * with three public banner-style beans. Every Parcelable bean writes its fields in a fixed order
 * in writeToParcel, its protected Parcel constructor reads them back in that same order, and its
 * CREATOR links the two; the root reaches the children through writeParcelable and writeTypedList.
 * The three public fields and every JSONObject route are never written to a parcel, so they come
 * back null after a parcel round trip.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Root bean, usable both as an Android Parcelable and through Java serialization. The two paths
 * cover different fields, because only the Parcel path leaves out the three public fields below.
 */
public class DayKSignalModel implements Parcelable, Serializable {

    /**
     * These three public fields are absent from writeToParcel and the Parcel constructor, so an
     * instance built by CREATOR always has them null.
     */
    public SourceBannerModel source_banner;
    public BluePinkRibbon blue_pink_ribbon;
    public GoldenChannel golden_channel;

    /**
     * Parcelled first with writeParcelable, so a null sub is written as a null marker and read
     * back as null rather than failing.
     */
    private SubBean sub;
    private StockTrendBean stock_trend;
    private String h5_url;
    /**
     * Written last in writeToParcel and read last in the Parcel constructor; that position must
     * stay the same on both sides.
     */
    private MagicalRangeBean magical_range;
    private String optional_guidance;
    /**
     * A null list is written by writeTypedList as a negative length and comes back null from
     * createTypedArrayList; an empty list comes back empty, so callers must handle both cases.
     */
    private List<SignalBean> signal;
    private List<AdvancedLearningBean> advanced_learning;
    private List<StockWaveBean> stock_wave;

    /**
     * Five String fields, parcelled in the order date, time, zl, zc, trade.
     */
    public static class SubBean implements Parcelable, Serializable {

        private String date;
        private String time;
        private String zl;
        private String zc;
        private String trade;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        /**
         * A Parcel is a flat stream with no field names, so this read order must match
         * writeToParcel exactly; a field added or moved on one side only shifts every later read.
         */
        protected SubBean(Parcel in) {
            date = in.readString();
            time = in.readString();
            zl = in.readString();
            zc = in.readString();
            trade = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero flags that the parcel holds no file descriptors; the same holds for every bean
            // in this model.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(time);
            dest.writeString(zl);
            dest.writeString(zc);
            dest.writeString(trade);
        }

        /**
         * Android looks up this exact public static field by name when a SubBean is read with
         * readParcelable; newArray supplies typed arrays of the given size.
         */
        public static final Creator<SubBean> CREATOR = new Creator<SubBean>() {
            @Override
            public SubBean createFromParcel(Parcel in) {
                return new SubBean(in);
            }

            @Override
            public SubBean[] newArray(int size) {
                return new SubBean[size];
            }
        };
    }

    /**
     * Mixes one int with Strings and a list, so if the write and read orders drift apart, the int
     * is read from String bytes and every following field is misread.
     */
    public static class StockTrendBean implements Parcelable, Serializable {

        private int type;
        private String type_dsc;
        private String zl;
        private String zc;
        private String title;
        private String is_show;
        private String update_time;
        /**
         * Read and written last, after update_time, even though its accessors come before
         * update_time's.
         */
        private List<DayLinesBean> day_lines;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_dsc() {
            return type_dsc;
        }

        public void setType_dsc(String type_dsc) {
            this.type_dsc = type_dsc;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public List<DayLinesBean> getDay_lines() {
            return day_lines;
        }

        public void setDay_lines(List<DayLinesBean> day_lines) {
            this.day_lines = day_lines;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Reads type first with readInt, matching writeInt in writeToParcel.
         */
        protected StockTrendBean(Parcel in) {
            type = in.readInt();
            type_dsc = in.readString();
            zl = in.readString();
            zc = in.readString();
            title = in.readString();
            is_show = in.readString();
            update_time = in.readString();
            // createTypedArrayList builds each element through DayLinesBean.CREATOR without any
            // class name in the stream, so every element is rebuilt as a plain DayLinesBean.
            day_lines = in.createTypedArrayList(DayLinesBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(type_dsc);
            dest.writeString(zl);
            dest.writeString(zc);
            dest.writeString(title);
            dest.writeString(is_show);
            dest.writeString(update_time);
            dest.writeTypedList(day_lines);
        }

        public static final Creator<StockTrendBean> CREATOR = new Creator<StockTrendBean>() {
            @Override
            public StockTrendBean createFromParcel(Parcel in) {
                return new StockTrendBean(in);
            }

            @Override
            public StockTrendBean[] newArray(int size) {
                return new StockTrendBean[size];
            }
        };

        /**
         * One daily point: a date string plus three double prices; a price that is never set stays
         * at Java's default of 0.0.
         */
        public static class DayLinesBean implements Parcelable, Serializable {

            private String date;
            private double high;
            private double low;
            private double close;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public double getHigh() {
                return high;
            }

            public void setHigh(double high) {
                this.high = high;
            }

            public double getLow() {
                return low;
            }

            public void setLow(double low) {
                this.low = low;
            }

            public double getClose() {
                return close;
            }

            public void setClose(double close) {
                this.close = close;
            }

            /**
             * The three doubles are read in the order high, low, close, matching the writeDouble
             * calls.
             */
            protected DayLinesBean(Parcel in) {
                date = in.readString();
                high = in.readDouble();
                low = in.readDouble();
                close = in.readDouble();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(date);
                dest.writeDouble(high);
                dest.writeDouble(low);
                dest.writeDouble(close);
            }

            public static final Creator<DayLinesBean> CREATOR = new Creator<DayLinesBean>() {
                @Override
                public DayLinesBean createFromParcel(Parcel in) {
                    return new DayLinesBean(in);
                }

                @Override
                public DayLinesBean[] newArray(int size) {
                    return new DayLinesBean[size];
                }
            };
        }
    }

    /**
     * Only is_subscription, beat_date and explain go into the parcel; route lives only in memory
     * and in Java serialization.
     */
    public static class MagicalRangeBean implements Parcelable, Serializable {

        private int is_subscription;
        private String explain;
        /**
         * Because the Parcel constructor never assigns it, this field is null on any instance
         * produced by CREATOR, even if the sender had one.
         */
        private JSONObject route;
        private List<BeatDateBean> beat_date;

        public int getIs_subscription() {
            return is_subscription;
        }

        public void setIs_subscription(int is_subscription) {
            this.is_subscription = is_subscription;
        }

        public String getExplain() {
            return explain;
        }

        public JSONObject getRoute() {
            return route;
        }

        public void setRoute(JSONObject route) {
            this.route = route;
        }

        public List<BeatDateBean> getBeat_date() {
            return beat_date;
        }

        public void setBeat_date(List<BeatDateBean> beat_date) {
            this.beat_date = beat_date;
        }

        // route is not written to the parcel
        protected MagicalRangeBean(Parcel in) {
            // The parcel order here is is_subscription, beat_date, explain, which differs from the
            // field declaration order; writeToParcel follows the same sequence.
            is_subscription = in.readInt();
            beat_date = in.createTypedArrayList(BeatDateBean.CREATOR);
            explain = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(is_subscription);
            dest.writeTypedList(beat_date);
            dest.writeString(explain);
        }

        public static final Creator<MagicalRangeBean> CREATOR = new Creator<MagicalRangeBean>() {
            @Override
            public MagicalRangeBean createFromParcel(Parcel in) {
                return new MagicalRangeBean(in);
            }

            @Override
            public MagicalRangeBean[] newArray(int size) {
                return new MagicalRangeBean[size];
            }
        };

        /**
         * One dated beat whose type is a String, not an int.
         */
        public static class BeatDateBean implements Parcelable, Serializable {
            /**
             * Because these are Strings, compare type against them with equals; a null type
             * matches neither.
             */
            public static final String TYPE_UP = "1";
            public static final String TYPE_DOWN = "-1";

            private String date;
            private String type;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            protected BeatDateBean(Parcel in) {
                date = in.readString();
                type = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(date);
                dest.writeString(type);
            }

            public static final Creator<BeatDateBean> CREATOR = new Creator<BeatDateBean>() {
                @Override
                public BeatDateBean createFromParcel(Parcel in) {
                    return new BeatDateBean(in);
                }

                @Override
                public BeatDateBean[] newArray(int size) {
                    return new BeatDateBean[size];
                }
            };
        }
    }

    /**
     * count is a separate int field; nothing here ties it to data.size(), so the two can differ.
     */
    public static class SignalBean implements Parcelable, Serializable {

        private String date;
        private String time;
        private int count;
        private String title;
        private String show_date;
        private List<DataBean> data;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShow_date() {
            return show_date;
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The order is date, time, count (int), title, show_date, then the nested data list,
         * mirroring writeToParcel.
         */
        protected SignalBean(Parcel in) {
            date = in.readString();
            time = in.readString();
            count = in.readInt();
            title = in.readString();
            show_date = in.readString();
            // Each DataBean is rebuilt through its own CREATOR, and a null list written by
            // writeTypedList comes back null.
            data = in.createTypedArrayList(DataBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(time);
            dest.writeInt(count);
            dest.writeString(title);
            dest.writeString(show_date);
            dest.writeTypedList(data);
        }

        public static final Creator<SignalBean> CREATOR = new Creator<SignalBean>() {
            @Override
            public SignalBean createFromParcel(Parcel in) {
                return new SignalBean(in);
            }

            @Override
            public SignalBean[] newArray(int size) {
                return new SignalBean[size];
            }
        };

        /**
         * All twelve fields are Strings, written and read in declaration order, so any numeric
         * handling happens in the caller.
         */
        public static class DataBean implements Parcelable, Serializable {

            private String title;
            private String content;
            private String type;
            private String up_rate;
            private String dw_rate;
            private String exist_num;
            private String next_up;
            private String next_dw;
            private String avg_chg;
            private String max_up_chg;
            private String max_dw_chg;
            private String describe;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUp_rate() {
                return up_rate;
            }

            public void setUp_rate(String up_rate) {
                this.up_rate = up_rate;
            }

            public String getDw_rate() {
                return dw_rate;
            }

            public void setDw_rate(String dw_rate) {
                this.dw_rate = dw_rate;
            }

            public String getExist_num() {
                return exist_num;
            }

            public void setExist_num(String exist_num) {
                this.exist_num = exist_num;
            }

            public String getNext_up() {
                return next_up;
            }

            public void setNext_up(String next_up) {
                this.next_up = next_up;
            }

            public String getNext_dw() {
                return next_dw;
            }

            public void setNext_dw(String next_dw) {
                this.next_dw = next_dw;
            }

            public String getAvg_chg() {
                return avg_chg;
            }

            public void setAvg_chg(String avg_chg) {
                this.avg_chg = avg_chg;
            }

            public String getMax_up_chg() {
                return max_up_chg;
            }

            public void setMax_up_chg(String max_up_chg) {
                this.max_up_chg = max_up_chg;
            }

            public String getMax_dw_chg() {
                return max_dw_chg;
            }

            public void setMax_dw_chg(String max_dw_chg) {
                this.max_dw_chg = max_dw_chg;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            /**
             * Twelve readString calls in the same order as the twelve writeString calls; a new
             * field must go into the same slot in both places.
             */
            protected DataBean(Parcel in) {
                title = in.readString();
                content = in.readString();
                type = in.readString();
                up_rate = in.readString();
                dw_rate = in.readString();
                exist_num = in.readString();
                next_up = in.readString();
                next_dw = in.readString();
                avg_chg = in.readString();
                max_up_chg = in.readString();
                max_dw_chg = in.readString();
                describe = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(type);
                dest.writeString(up_rate);
                dest.writeString(dw_rate);
                dest.writeString(exist_num);
                dest.writeString(next_up);
                dest.writeString(next_dw);
                dest.writeString(avg_chg);
                dest.writeString(max_up_chg);
                dest.writeString(max_dw_chg);
                dest.writeString(describe);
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
        }
    }

    /**
     * Holds a title and content plus a nested RouteBean, which, unlike the JSONObject routes
     * elsewhere, does travel through the parcel.
     */
    public static class AdvancedLearningBean implements Parcelable, Serializable {

        private String title;
        private String content;
        private RouteBean route;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RouteBean getRoute() {
            return route;
        }

        public void setRoute(RouteBean route) {
            this.route = route;
        }

        protected AdvancedLearningBean(Parcel in) {
            title = in.readString();
            content = in.readString();
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored; a null route comes back as null.
            route = in.readParcelable(RouteBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            // Unlike writeTypedList, writeParcelable stores the class name before the contents,
            // and it passes flags on to RouteBean.
            dest.writeParcelable(route, flags);
        }

        public static final Creator<AdvancedLearningBean> CREATOR = new Creator<AdvancedLearningBean>() {
            @Override
            public AdvancedLearningBean createFromParcel(Parcel in) {
                return new AdvancedLearningBean(in);
            }

            @Override
            public AdvancedLearningBean[] newArray(int size) {
                return new AdvancedLearningBean[size];
            }
        };

        /**
         * type is a String that callers can compare with the three TYPE_ constants using equals; a
         * value outside them is stored unchanged.
         */
        public static class RouteBean implements Parcelable, Serializable {
            public static final String TYPE_TREND = "trend";
            public static final String TYPE_COURSE = "course";
            public static final String TYPE_PLANNER = "planner";

            private String type;
            private String relation_id;
            private String index;
            private List<String> speechList;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public List<String> getSpeechList() {
                return speechList;
            }

            public void setSpeechList(List<String> speechList) {
                this.speechList = speechList;
            }

            /**
             * Copies speechList into a new array in iteration order, so later changes to the array
             * do not touch the list; for ["a", "b"] it returns a two-element array {"a", "b"}.
             */
            public String[] getSpeechArray() {
                // Null and empty lists both give null rather than a zero-length array, so callers
                // must null-check the result.
                if (speechList == null || speechList.isEmpty()) {
                    return null;
                }
                String[] array = new String[speechList.size()];
                int idx = 0;
                for (String item : speechList) {
                    // Null items in the list are copied as null entries; nothing here filters
                    // them.
                    array[idx++] = item;
                }
                return array;
            }

            protected RouteBean(Parcel in) {
                type = in.readString();
                relation_id = in.readString();
                index = in.readString();
                // createStringArrayList returns null when writeStringList was given null, so
                // speechList keeps its nullness across the parcel.
                speechList = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(relation_id);
                dest.writeString(index);
                dest.writeStringList(speechList);
            }

            public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
                @Override
                public RouteBean createFromParcel(Parcel in) {
                    return new RouteBean(in);
                }

                @Override
                public RouteBean[] newArray(int size) {
                    return new RouteBean[size];
                }
            };
        }
    }

    /**
     * Three int fields sit between the Strings, so the read order must keep each readInt aligned
     * with its writeInt.
     */
    public static class StockWaveBean implements Parcelable, Serializable {

        private String date;
        private String code;
        private int weight;
        private String article;
        private String app_article;
        private String tag;
        private int colour_type;
        private String url_type;
        /**
         * Stored and parcelled independently of weight; nothing here derives one from the other.
         */
        private int weight_abs;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getApp_article() {
            return app_article;
        }

        public void setApp_article(String app_article) {
            this.app_article = app_article;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getColour_type() {
            return colour_type;
        }

        public void setColour_type(int colour_type) {
            this.colour_type = colour_type;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public int getWeight_abs() {
            return weight_abs;
        }

        public void setWeight_abs(int weight_abs) {
            this.weight_abs = weight_abs;
        }

        /**
         * The order is date, code, weight, article, app_article, tag, colour_type, url_type,
         * weight_abs, which is the same as writeToParcel.
         */
        protected StockWaveBean(Parcel in) {
            date = in.readString();
            code = in.readString();
            weight = in.readInt();
            article = in.readString();
            app_article = in.readString();
            tag = in.readString();
            colour_type = in.readInt();
            url_type = in.readString();
            weight_abs = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(code);
            dest.writeInt(weight);
            dest.writeString(article);
            dest.writeString(app_article);
            dest.writeString(tag);
            dest.writeInt(colour_type);
            dest.writeString(url_type);
            dest.writeInt(weight_abs);
        }

        public static final Creator<StockWaveBean> CREATOR = new Creator<StockWaveBean>() {
            @Override
            public StockWaveBean createFromParcel(Parcel in) {
                return new StockWaveBean(in);
            }

            @Override
            public StockWaveBean[] newArray(int size) {
                return new StockWaveBean[size];
            }
        };
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public SubBean getSub() {
        return sub;
    }

    public void setSub(SubBean sub) {
        this.sub = sub;
    }

    public StockTrendBean getStock_trend() {
        return stock_trend;
    }

    public void setStock_trend(StockTrendBean stock_trend) {
        this.stock_trend = stock_trend;
    }

    public MagicalRangeBean getMagical_range() {
        return magical_range;
    }

    public void setMagical_range(MagicalRangeBean magical_range) {
        this.magical_range = magical_range;
    }

    public List<SignalBean> getSignal() {
        return signal;
    }

    public void setSignal(List<SignalBean> signal) {
        this.signal = signal;
    }

    public List<AdvancedLearningBean> getAdvanced_learning() {
        return advanced_learning;
    }

    public void setAdvanced_learning(List<AdvancedLearningBean> advanced_learning) {
        this.advanced_learning = advanced_learning;
    }

    public String getOptional_guidance() {
        return optional_guidance;
    }

    public void setOptional_guidance(String optional_guidance) {
        this.optional_guidance = optional_guidance;
    }

    public List<StockWaveBean> getStock_wave() {
        return stock_wave;
    }

    public void setStock_wave(List<StockWaveBean> stock_wave) {
        this.stock_wave = stock_wave;
    }

    /*--------------------------Parcelable接口实现--------------------------------*/

    protected DayKSignalModel(Parcel in) {
        // The root read order is sub, stock_trend, h5_url, optional_guidance, signal, stock_wave,
        // advanced_learning, magical_range, which differs from the field declaration order;
        // writeToParcel must keep exactly this sequence.
        sub = in.readParcelable(SubBean.class.getClassLoader());
        stock_trend = in.readParcelable(StockTrendBean.class.getClassLoader());
        h5_url = in.readString();
        optional_guidance = in.readString();

        // The three lists are read through each element type's CREATOR, in the same order
        // writeToParcel uses: signal, stock_wave, advanced_learning.
        signal = in.createTypedArrayList(SignalBean.CREATOR);
        stock_wave = in.createTypedArrayList(StockWaveBean.CREATOR);
        advanced_learning = in.createTypedArrayList(AdvancedLearningBean.CREATOR);

        magical_range = in.readParcelable(MagicalRangeBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the child's class name and then calls its writeToParcel, passing
        // the flags down the tree.
        dest.writeParcelable(sub, flags);
        dest.writeParcelable(stock_trend, flags);
        dest.writeString(h5_url);
        dest.writeString(optional_guidance);

        // writeTypedList stores only a length and each element's contents, with no class names,
        // which is why the reader must name each element's CREATOR.
        dest.writeTypedList(signal);
        dest.writeTypedList(stock_wave);
        dest.writeTypedList(advanced_learning);

        dest.writeParcelable(magical_range, flags);
    }

    /**
     * Entry point for rebuilding the whole tree, which the protected Parcel constructor does
     * recursively.
     */
    public static final Creator<DayKSignalModel> CREATOR = new Creator<DayKSignalModel>() {
        @Override
        public DayKSignalModel createFromParcel(Parcel in) {
            return new DayKSignalModel(in);
        }

        @Override
        public DayKSignalModel[] newArray(int size) {
            return new DayKSignalModel[size];
        }
    };

    /**
     * Only Serializable and not Parcelable, which is why the root cannot put source_banner into a
     * parcel.
     */
    public static class SourceBannerModel implements Serializable {
        public String title;
        public String text;
        public String img;
        public String img2;
        public String content_type;

        /**
         * Kept as a raw fastjson JSONObject rather than a typed bean.
         */
        public JSONObject route;
    }

    /*--------------------------黄金通道模型定义--------------------------------*/
    public static class GoldenChannel implements Serializable {
        /**
         * is_open is held as a String, so callers compare text rather than a boolean.
         */
        public String is_open;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * DayKSignalModel and can only be created through an existing outer instance.
     */
    public class BluePinkRibbon implements Serializable {
        public String is_open;
        public JSONObject route;
    }
}
