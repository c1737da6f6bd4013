/*
 * Turns one day's intraday price data into a list of per-minute MinuteItem records, and the
 * constructor picks the parse path from the StockArea. For AREA_CN, parsed JSON records are
 * appended to list in input order, with no gap filling. For AREA_HK and AREA_US, records are first
 * parsed into a map keyed by HH:MM time, and the last parsed time is kept in mLastItemTime.
 * fullUSData then walks a Timer from 09:30 and builds one list entry per minute, filling gaps with
 * the previous price. Axis positions from the getPosition helpers set how many minutes that walk
 * covers, so parsing must finish before filling starts.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class MinuteParser {
    
    private StockArea       mStockArea = null;
    /**
     * Price given to the first slot of a filled HK or US list when no record exists for 09:30.
     */
    private float           mOpenPrice = 0.0f;
    /**
     * Raw closing-time text, read only by getMaxPosition: HK expects HH:MM or HH:MM:00, and US is
     * scanned only when it ends in EDT or EST.
     */
    private String          mCloseTime = null;
    /**
     * Time of the last record kept by parseHK or parseUS, and it stays null for CN. fullUSData
     * reads it, so the parse must run first.
     */
    private String          mLastItemTime = null;
    
    /**全部分时数据*/
    List<MinuteItem> list = new ArrayList<MinuteItem>(64);    // 用数组存储每分钟的数据，和不缺时间
    
    /**
     * All parsing happens here, so the list is complete once construction returns, and any other
     * area leaves it empty. parseUS catches nothing, so a malformed US number throws
     * NumberFormatException out of this constructor.
     */
    public MinuteParser(StockArea area, float openPrice, String closeTime, String strParseMe) {
        mStockArea = area;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;
        
        switch (mStockArea) {
            case AREA_CN:
                parseCN(strParseMe);
                break;
            case AREA_HK:
                // HK records are keyed by HH:MM so fullUSData can look them up with
                // Timer.getTime().
                Map<String, MinuteItem> mapHK = parseHK(strParseMe);
                fullUSData(mapHK);
                break;
            case AREA_US:
                Map<String, MinuteItem> mapUS = parseUS(strParseMe);
                fullUSData(mapUS);
                break;
            default:
                break;
        }
    }

    /**
     * Builds list as a dense minute axis from 09:30. Slot i takes the record stored under the
     * timer's HH:MM, or else a filler based on slot i-1. The list must be empty on entry so that
     * list.get(i - 1) is the previous slot. The slot count is max + 1, where max is the axis
     * position of the last minute shown.
     */
    private void fullUSData(Map<String, MinuteItem> map) {
        // 生成list
        Timer timer = new Timer(9, 30);
        int max = 0;
        int maxClose = getMaxPosition(mCloseTime);
        int maxLast = getPosition(trim(mLastItemTime));
        // maxClose comes from the quote's closing time and maxLast from the last parsed record,
        // and both are positions on the same axis.
        max = Math.max(maxClose, maxLast);
        int maxDefault = getPosition("16:00");
        
        // 可能会获得的错误的时间和数据，以报价的最后时间为准。
        if (map == null || map.size() >= 30) { // 如果有超过半个小时的数据，以报价的最后时间为准。
            // Example for HK: with close time 16:00, max(331, maxLast) is 331, and min(331, 331)
            // keeps 331, giving 332 slots. With 10 records ending at 10:00, maxLast is 30, so 31
            // slots cover 09:30 to 10:00.
            max = Math.min(max, maxDefault);
        } else { // 否则以分时数据的最后时间为准。
            max = Math.min(maxLast, maxDefault);
        }

        MinuteItem item = null;

        int maxCount = max;

        // A null last-item time gives position 0, as does an unparsable close time. So 0 or below
        // leaves list empty, and not even a lone 09:30 slot is built.
        if (maxCount <= 0) {
            return;
        }
        
        for (int i = 0; i <= maxCount; i++) {
            item = map.get(timer.getTime());
            
            if (item == null) {
                item = new MinuteItem();
                // Missing first slot: only the price is set, taken from mOpenPrice.
                if (i == 0) {
                    item.mintime = timer.getTime();
                    item.price = mOpenPrice;
                    // 开头为0时，不设定均价和成交量
                } else {
                    // Later gaps carry the previous slot's price and average forward; volume is
                    // not copied.
                    MinuteItem itemLast = list.get(i - 1);
                    item.mintime = timer.getTime();
                    item.price = itemLast.price;
                    item.avg_price = itemLast.avg_price;
                }
            }
            list.add(item);

            // Advanced by hand rather than with addOneMinute, and the hour rolls over at 60
            // minutes.
            timer.minute++;
            if (timer.minute == 60) {
                timer.hour++;
                timer.minute = 0;
            }
            
            // HK skips the midday break: once 12:00 is added the timer reads 12:01 and jumps to
            // 13:00. This matches getPositionHK, where 12:00 is 150 and 13:00 is 151.
            if (mStockArea == StockArea.AREA_HK) {
                if (timer.hour == 12 && timer.minute != 0) {
                    timer.hour = 13;
                    timer.minute = 0;
                }
            }
        }
        
    }

    /**
     * Converts the close time to an axis position. CN and unlisted areas give 0, HK gives the
     * trimmed HH:MM position, and US uses getUSHHMMTime, where a ParseException leaves 0.
     */
    private int getMaxPosition(String strLong) {
        int max = 0;
        switch (mStockArea) {
        case AREA_CN:
            break;
        case AREA_HK:
            max = getPosition(trim(strLong));
            break;
        case AREA_US:
            try {
                max = getUSHHMMTime(strLong);
            } catch (ParseException e) {
            }
            break;
        default:
            break;
        }
        return max;
    }

    /**
     * 返回 这个时间在一天中的轴的位置。
     * @param str
     * HH:MM的时间
     * @return
     * -1 位置没有找到。
     * 正数 这个位置。
     */
    private int getPosition(String str) {
        // Hour comes from characters 0-1 and minute from 3-4, so input must be zero-padded HH:MM,
        // and a non-numeric field throws NumberFormatException. Null or shorter than 5 characters
        // returns 0, not -1; an unlisted area returns -1.
        int position = 0;
        
        if (str != null && str.length() >= 5) {
            int hour = Integer.valueOf(str.substring(0, 2));
            int minute = Integer.valueOf(str.substring(3, 5));
            
            position = -1;
            switch (mStockArea) {
            case AREA_CN:
                position = getPositionCN(hour, minute);
                break;
            case AREA_HK:
                position = getPositionHK(hour, minute);
                break;
            case AREA_US:
                position = getPositionUS(hour, minute);
                break;
            default:
                break;
            }
            
        }
        
        return position;
    }
    

    /**
     * Keeps a record only if its price exceeds DataUtil.EPSILON, copying time, average and volume
     * when present. A null return makes parseCN drop the record.
     */
    private MinuteItem getTimeSharingItemCN(JSONObject jo) {
        MinuteItem item = null;
        Number price = (Number) jo.getAsNumber("price");
        if (price != null) {
            float fPrice = price.floatValue();
            if (fPrice > DataUtil.EPSILON) {
                item = new MinuteItem();
                item.price = fPrice;
                item.mintime = (String) jo.getAsString("time");
                Number avg_price = (Number) jo.getAsNumber("avg_price");
                if (avg_price != null) {
                    item.avg_price = avg_price.floatValue();
                }
                Number volume = jo.getAsNumber("volume");
                if (volume != null) {
                    item.volume = (long) volume.longValue();
                }
            }
        }
        return item;
    }
    
    /**
     * Same price rule as the CN reader, but keys p, m and v hold text and there is no average.
     * Unparsable text throws NumberFormatException, and parseHK's catch turns that into an early
     * end of parsing.
     */
    private MinuteItem getTimeSharingItemHK(JSONObject jo) {
        MinuteItem item = null;
        String price = (String) jo.getAsString("p");
        if (price != null) {
            float fPrice = Float.parseFloat(price);
            if (fPrice > DataUtil.EPSILON) {
                item = new MinuteItem();
                item.price = fPrice;
                item.mintime = (String) jo.getAsString("m");
                String volume = (String) jo.getAsString("v");
                if (volume != null) {
                    item.volume = Long.parseLong(volume);
                }
            }
        }
        return item;
    }
    
    /**
     * 返回美股时间在一天中的轴的位置。
     * @param str
     * @return
     * @throws ParseException 
     */
    private int getUSHHMMTime(String str) throws ParseException {
        // Only strings ending in EDT or EST are scanned. The first hh:mmAM, or failing that
        // hh:mmPM, is converted to 24-hour time and then to an axis position.
        int result = -1;

        if (str != null) {
            Boolean isTimeZoneUS = str.endsWith("EDT") || str.endsWith("EST");
            
            if (isTimeZoneUS) {
                Pattern AM = Pattern.compile("\\d{2}:\\d{2}AM"); // 上午
                Matcher mAM = AM.matcher(str);
                Pattern PM = Pattern.compile("\\d{2}:\\d{2}PM"); // 下午
                Matcher mPM = PM.matcher(str);
                
                int hour = -1;
                int minute = -1;
                
                if (mAM.find()) {
                    str = mAM.group();
                    if (str.length() >= 5) {
                        hour = Integer.valueOf(str.substring(0, 2));
                        if (hour == 12) { // 12:XXAM 属于0点
                            hour -= 12;
                        }
                        minute = Integer.valueOf(str.substring(3, 5));
                    }
                } else if (mPM.find()) {
                    str = mPM.group();
                    if (str.length() >= 5) {
                        // Example: 03:15PM becomes 15:15, which is position 15*60 + 15 - 570 =
                        // 345.
                        hour = Integer.valueOf(str.substring(0, 2));
                        if (hour != 12) { // 12:XXPM 属于12点
                            hour += 12;
                        }
                        minute = Integer.valueOf(str.substring(3, 5));
                    }
                }
                
                // With no AM/PM match, hour and minute stay -1, giving -631, which triggers the
                // fallback below.
                result = getPositionUS(hour, minute);
            }
        }
        
        // A negative position, meaning no match or a time before 09:30, falls back to
        // DateFormat.US_EDT and DateFormat.HM before getPosition. The string fed in may already be
        // narrowed to the matched text; a null string throws ParseException instead.
        if (result < 0) {
            if (str == null) {
                throw new ParseException("null", 0);
            }
            Date date = DateFormat.US_EDT.parse(str);
            str = DateFormat.HM.format(date);
            result = getPosition(str);
        }
        return result;
    }

    /**
     * <pre>
     * [
     *   {
     *     "price": "18.250",
     *     "time": "09:30",
     *     "volume": "983",
     *     "avg_price": "18.250"
     *   },
     *   {
     *     "price": "18.200",
     *     "time": "09:31",
     *     "volume": "600",
     *     "avg_price": "18.219"
     *   },
     *   ......
     *   {
     *     "price": "18.190",
     *     "time": "09:32",
     *     "volume": "4122",
     *     "avg_price": "18.196"
     *   }
     * ]
     * </pre>
     * @param strParseMe
     *            A股数据的JSON格式的字符串。
     */
    private void parseCN(String strParseMe) {
        // Any exception ends parsing silently and keeps the items added so far; a non-array top
        // level adds nothing.
        try {
            Object obj = JSONValue.parse(strParseMe);
            JSONArray array = null;
            if (obj instanceof JSONArray) {
                array = (JSONArray) obj;
            }
            if (array != null && array.size() > 0) {
                JSONObject jo;
                MinuteItem ti;
                for (int i = 0; i < array.size(); i++) {
                    obj = array.get(i);
                    if (obj instanceof JSONObject) {
                        jo = (JSONObject) obj;
                        // Dropped records leave no gap, so list holds only kept records in input
                        // order.
                        ti = getTimeSharingItemCN(jo);
                        if (ti != null) {
                            list.add(ti);
                        }
                    }
                }
            }
        } catch (Exception err) {
        }
    }
    
    
    /**
     * 分析港股数据。
     * @param strParseMe
     * @return
     * 返回数据，以及取到数据的最后时间。
     */
    private Map<String, MinuteItem> parseHK(String strParseMe) {
        // Expects an object whose result object holds a data array; any other shape yields an
        // empty map.
        Map<String, MinuteItem> map = new HashMap<String, MinuteItem>();
        // Empty text or the literal string null skips parsing, returns an empty map and leaves
        // mLastItemTime null.
        if (!TextUtils.isEmpty(strParseMe) && !strParseMe.equals("null")) {
            MinuteItem ti = null;
            try {
                Object obj = JSONValue.parse(strParseMe);
                JSONArray array = null;
                if (obj instanceof JSONObject) {
                    obj = ((JSONObject) obj).get("result");
                    if (obj instanceof JSONObject) {
                        obj = ((JSONObject) obj).get("data");
                        if (obj instanceof JSONArray) {
                            array = (JSONArray) obj;
                        }
                    }
                }
                
                if (array != null && array.size() > 0) {
                    JSONObject jo;
                    for (int i = 0; i < array.size(); i++) {
                        obj = array.get(i);
                        if (obj instanceof JSONObject) {
                            jo = (JSONObject) obj;
                            ti = getTimeSharingItemHK(jo);
                            if (ti != null) {
                                // Trimmed so that 09:30:00 becomes 09:30 and matches
                                // Timer.getTime(); a repeated time replaces the earlier record.
                                ti.mintime = trim(ti.mintime);
                                map.put(ti.mintime, ti);
                            }
                        }
                    }
                }
            } catch (Exception err) {
            }
            // ti holds the outcome of the last object handled, so if that record was dropped,
            // mLastItemTime stays unset.
            if (ti != null) {
                mLastItemTime = ti.mintime;
            }
        }
        return map;
    }
    

    /**
     * Records are separated by semicolons and fields by commas: field 0 is the time, 1 the volume
     * and 3 the price. Records with fewer than 4 fields, or a price not above DataUtil.EPSILON,
     * are skipped.
     */
    private Map<String, MinuteItem> parseUS(String strParseMe) {
        Map<String, MinuteItem> map = new HashMap<String, MinuteItem>();
        if (!TextUtils.isEmpty(strParseMe) && !strParseMe.equals("null")) {
            // 生成map
            String[] itmList = strParseMe.split(";");
            String[] vals;
            MinuteItem item = null;
            float price;
            if (itmList != null && itmList.length != 0) {
                for (String itmListItem : itmList) {
                    vals = itmListItem.split(",");
                    if (vals != null && vals.length >= 4) {
                        /*
                         * 0 2013-05-29 09:49:00 1 57331 2 12131019 3 140.0000 4 39910794.2500 5 140.0000 6 PM
                         * 
                        　0 时间2013-05-29 09:49:00 
                        　1 成交量357331 
                        　2 ？？成交额 
                        　3 成交价格140.0000 
                        　4 均价？？39910794.2500 
                        　5 ？？？140.0000
                        　6 ？？？PM
                         */
                        float fPrice = Float.parseFloat(vals[3]);
                        if (fPrice > DataUtil.EPSILON) {
                            item = new MinuteItem();
                            item.mintime = trim(vals[0]);
                            item.price = fPrice;
                            item.volume = Long.parseLong(vals[1]);
                            // A repeated time overwrites the earlier map entry.
                            map.put(item.mintime, item);
                        }
                    }
                }
                
                // item is reassigned only for kept records, so this takes the last kept record's
                // time.
                if (item != null) {
                    mLastItemTime = item.mintime;
                }
            }
        }
        return map;
    }
    
    /**
     * 修整 HK K线的时间。输入 18:07:00 或者 18:07 这样的时间，
     * 去掉末尾的秒。也就是18:07:00转为18:07。对于从前端拿来的是18:07:00样式。
     * 
     * @param str 标准输入时间串
     * @return
     * 标准输出时间串
     */
    private String trim(String str) {
        // Drops seconds only when the last :00 starts at index 5, so 18:07:00 and 18:00:00 become
        // 18:07 and 18:00. 18:07:30 and 18:00 come back unchanged.
        String result = str;
        if (str != null) {
            StringBuilder sb = new StringBuilder(str);
            int pos = sb.lastIndexOf(":00");
            if (pos == 5) {
                result = sb.substring(0, 5);
            }
        }
        return result;
    }
    
    public List<MinuteItem> getList() {
        // Returns the live list, not a copy.
        return list;
    }
    
    public void setList(List<MinuteItem> list) {
        // Replaces the reference, so later appends go into the caller's list.
        this.list = list;
    }
    
    public MinuteParser(StockArea area, float openPrice, String closeTime, List<MinuteItem> list) {
        mStockArea = area;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;
        // The caller's list becomes this parser's list by reference, and mLastItemTime stays null
        // here.
        setList(list);
        
        switch (mStockArea) {
            case AREA_HK:
            case AREA_US:
                // getList() is a List, so this resolves to the List overload of fullUSData, not
                // the Map one that builds minute slots.
                fullUSData(getList());
                break;
            default:
                break;
        }
    }
    
    private void fullUSData(List<MinuteItem> list) {
    }
    
    private int getPositionUS(int hour, int minute) {
        // Minutes since 09:30 with no break: 09:30 is 0 and 16:00 is 390.
        return hour * 60 + minute - 630 +60;
    }
    
    private int getPositionHK(int hour, int minute) {
        // 开始时间是09:30
        // 最后一分钟是 16:00
        if (hour <= 12) {
            // Morning counts from 09:30, so 12:00 is 150.
            return hour * 60 + minute - (9 * 60 + 30);
        } else {
            // Subtracting 10:29 puts 13:00 at 151, right after 12:00, and 16:00 at 331.
            return hour * 60 + minute - (10 * 60 + 29);
        }
    }
    
    private int getPositionCN(int hour, int minute) {
        // Morning counts from 09:30, so 11:30 is 120; later hours subtract 10:59, making 13:00
        // position 121 and 15:00 position 241.
        if (hour <= 11) {
            return hour * 60 + minute - (9 * 60 + 30);
        } else {
            return hour * 60 + minute - (10 * 60 + 59);
        }
    }

    /**
     * Mutable hour and minute counter; fullUSData also changes its fields directly.
     */
    static public class Timer {
        public int hour;
        public int minute;

        public Timer(int h, int m) {
            hour = h;
            minute = m;
        }

        /**
         * 把时间往后推一分钟
         * 
         * @return
         */
        public Timer addOneMinute() {
            // 23:59 wraps to 00:00.
            if (minute < 59) {
                minute++;
            } else {
                minute = 0;
                if (hour < 23) {
                    hour++;
                } else {
                    hour = 0;
                }
            }
            return this;
        }
        
        /**
         * Compares hour, then minute; a null argument counts as smaller, so the result is 1.
         */
        public int compareTo(Timer t) {
            if (t == null) {
                return 1;
            } else {
                if (hour < t.hour) {
                    return -1;
                } else if (hour > t.hour) {
                    return 1;
                } else {
                    if (minute < t.minute) {
                        return -1;
                    } else if (minute > t.minute) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }

        /**
         * Zero-pads both parts, e.g. Timer(9, 5) gives 09:05, the key format used by the parse
         * maps.
         */
        public String getTime() {
            final StringBuilder result = new StringBuilder();

            if (hour < 10) {
                result.append('0');
            }
            result.append(hour);

            result.append(':');

            if (minute < 10) {
                result.append('0');
            }

            result.append(minute);

            return result.toString();
        }
    }
}
