/*
 * Builds and rescales a list of candlestick bars (open, high, low, close, volume), filled by one
 * of three constructors. The first clones stored bars and rescales their prices with per-date
 * factors from a JSON reply. The second parses a JSON array of quotes for a market area, and the
 * third normalises an existing list of bars. Each constructor may call addLastItem, which appends
 * the caller's latest item when its date is later than the last bar. Bars parsed or added go
 * through formatKLineItem, so zero prices are filled and close_yesterday chains from the previous
 * close.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.data.KLineParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONTokener;

public class KLineParser {
    
    /**
     * State shared by every path. It starts with capacity 32 and getList hands it out directly, so
     * callers see later changes.
     */
    private List<KLineItem> list = new ArrayList<KLineItem>(32);

    /**
     * Because parse(String) ignores trailing text, CNFormat also reads the date part of an ISO
     * value such as 2015-02-18T00:00:00.000Z.
     */
    SimpleDateFormat CNFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat USFormat = new SimpleDateFormat("MMM d hh:mma", Locale.ENGLISH);
    /**
     * The 'Z' here is a literal character, so times are written in the default time zone rather
     * than converted.
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    
    /**
     * Parser creation time; only its year is used, to overwrite the year of dates parsed with
     * DateFormat.US_EDT.
     */
    Date date = new Date();
    
    /**
     * Clones localDbKList into the list and may append lastItem. It then reads a "data" map whose
     * keys look like _2015_02_10. A null result does nothing, and any exception stops the work
     * with the list as built so far.
     */
    public KLineParser(String result, List<KLineItem> localDbKList, KLineItem lastItem,
            double aFactor, double mFactor, KLineParams.RehabilitationType rehabilitationType){
       
        if(result == null){
            return;
        }
        
        mLastItem = lastItem;
        
        try {
            
            if(localDbKList != null){
                for(int i=0; i < localDbKList.size(); i++){
                    KLineItem newKLineItem = localDbKList.get(i).clone();
                    this.list.add(newKLineItem);
                }
            }
            if (this.list.size() > 0) 
            {
                // This path always uses the CN date handling, so lastItem.date is rewritten to the
                // ISO form when it parses.
                addLastItem(StockArea.AREA_CN);
            }
            
            JSONTokener jsonParser = new JSONTokener(result);
            Object kFactorObject=jsonParser.nextValue();
            org.json.JSONObject kFactorResult = null;
            int total=0;
            org.json.JSONObject kFactorJSON = null;
            
            // Only an array reply is read, and only its first object.
            if(kFactorObject instanceof org.json.JSONArray){
                org.json.JSONArray kFactorArray = (org.json.JSONArray) kFactorObject;
                if(kFactorArray != null && kFactorArray.length()>0){
                    kFactorResult = kFactorArray.getJSONObject(0);
                }
            }
            
            if(kFactorResult != null) {
                total = kFactorResult.optInt("total");
                kFactorJSON = kFactorResult.optJSONObject("data");
            }
            
            // A total of 0 or absent, or no data map, leaves all prices unadjusted.
            if (total > 0 && kFactorJSON != null) {
                
                Boolean ifLastItemKFactorOK = true;
                // lastItem.date may already be ISO after addLastItem; CNFormat still reads its
                // leading yyyy-MM-dd part.
                Date lastItemDate = CNFormat.parse(lastItem.date);
                Calendar translateCalendar = Calendar.getInstance();
                translateCalendar.setTime(lastItemDate);
                // If that day has no factor, the loop below steps back one day at a time until the
                // year reaches 1984. It marks ifLastItemKFactorOK false, so mFactor instead of
                // aFactor becomes the numerator.
                Double lastItemKFactor = kFactorJSON.optDouble(dateObj2dateStr(lastItemDate));
                
                // 向前逐日查找有复权因子的日期
                while (Double.isNaN(lastItemKFactor)
                        && translateCalendar.get(Calendar.YEAR) > 1984) {
                    
                    ifLastItemKFactorOK = false;
                    translateCalendar.add(Calendar.DATE, -1);
                    lastItemKFactor = kFactorJSON.optDouble(dateObj2dateStr(translateCalendar.getTime()));
                }
                
                Double latestKFactor = Double.NaN;
                // Only forward adjustment needs a scale: aFactor 10.0 over a last-day factor 2.0
                // gives latestKFactor 5.0. A missing or non-positive factor or ratio aborts
                // without adjusting; other types pass NaN, which their branch never reads.
                if(rehabilitationType == KLineParams.RehabilitationType.EBeforeRehabilitation) {
                    if (!Double.isNaN(lastItemKFactor) && lastItemKFactor > 0) {
                        Double factorData = 
                                ((ifLastItemKFactorOK)?aFactor:mFactor) / lastItemKFactor;
                        if (!Double.isNaN(factorData) && factorData > 0) {
                            latestKFactor = factorData;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                
                // realLatestClose is always aFactor, even when mFactor gave the ratio.
                gotKFactor(lastItemKFactor, latestKFactor, (float)aFactor, kFactorJSON, rehabilitationType);
            }
            
        } catch (Exception e) {
        }
        
    }
    
    
    /**
     * Skips non-object entries and passes each bar the previous bar's close as its yesterday
     * close. An exception on any entry ends the loop and also skips addLastItem, since both share
     * the try.
     */
    public KLineParser(StockArea area, String result, KLineItem lastItem) {
        
        if(result == null){
            return;
        }
        
        mLastItem = lastItem;
        
        float latest = 0;
        
        try {
            
            Object parsed = JSONValue.parse(result);
            JSONArray kArray = null;
            if (parsed instanceof JSONArray) {
                kArray = (JSONArray) parsed;
            }
            
            if(kArray !=null){
                for(int i = 0; i < kArray.size(); i++){
                    Object objItem = kArray.get(i);
                    if(objItem instanceof JSONObject){
                        JSONObject kItem = (JSONObject)objItem;
                        KLineItem kLineItem = getKLineItem(area,kItem,latest);
                        this.list.add(kLineItem);
                        latest = kLineItem.close;
                    }
                }
            }
            addLastItem(area);
            
        } catch (Exception e) {
        }
        
    }
    
    /**
     * Changes the given items in place (CN volume divided by 100, zero prices filled) and adds
     * those same objects, so the caller's list and this one share them. Null entries are skipped.
     */
    public KLineParser(StockArea area, List<KLineItem> result, KLineItem lastItem) {
        
        if(result == null){
            return;
        }
        
        mLastItem = lastItem;
        
        float latest = 0;
        
        try {
            
            for(int i = 0; i < result.size(); i++){
                Object objItem = result.get(i);
                if(objItem instanceof KLineItem){
                    KLineItem kLineItem = (KLineItem)result.get(i);
                    if (kLineItem != null) {
                        kLineItem = getKLineItem(area,kLineItem,latest);
                        this.list.add(kLineItem);
                        latest = kLineItem.close;
                    }
                }
            }
            addLastItem(area);
            
        } catch (Exception e) {
        }
        
    }
    
    /**
     * Latest item from the caller; addLastItem rewrites its date and may append this very object.
     */
    private KLineItem mLastItem = null;

    /**
     * Returns at once for an empty date or an empty list. The date is rewritten before the
     * comparison, so mLastItem.date changes even when nothing is appended.
     */
    private void addLastItem(StockArea area) 
            throws ParseException {
        
        if (TextUtils.isEmpty(mLastItem.date) || this.list.size() == 0) {
            return;
        }
        
        // 获得最后一根K线，如果最后一根不是待补充的K线数据，则需要补充此日期的数据
        KLineItem lastKlineItem = this.list.get(this.list.size() - 1);
        
        Date latestChartDate=null ;
        Date lastDate=null ;
        
        try {
            
            switch (area) {
                case AREA_US :
                    // Stored back as yyyy-MM-dd and re-parsed, so both sides compare at day
                    // precision.
                    latestChartDate = DateFormat.US_EDT.parse(mLastItem.date);
                    latestChartDate.setYear(date.getYear());
                    mLastItem.date = CNFormat.format(latestChartDate);
                    
                    latestChartDate = CNFormat.parse(mLastItem.date);
                    lastDate = CNFormat.parse(lastKlineItem.date);
                    break;
                // CN falls through to HK. Both rewrite mLastItem.date to ISO, and read the last
                // bar's date as yyyy-MM-dd when it is 10 characters long, otherwise as ISO.
                case AREA_CN :
                    //截取最后的字符串，尾部只有，例如：2012-05-26
                case AREA_HK :
                    
                    latestChartDate = CNFormat.parse(mLastItem.date);
                    mLastItem.date = isoFormat.format(latestChartDate);
                    
                    if (lastKlineItem.date != null) {
                        if (lastKlineItem.date.length() == 10) {
                            lastDate = CNFormat.parse(lastKlineItem.date);
                        }else{
                            lastDate = isoFormat.parse(lastKlineItem.date);  //2015-02-18T00:00:00.000Z
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            
        }
        
        //最后一根分时的日期晚于最后一根K线时，追加该K线并设置其昨收
        if (latestChartDate != null && lastDate != null && latestChartDate.after(lastDate)) {
            // A parse failure above leaves a date null and skips the append. The appended item
            // gets the last bar's close as close_yesterday but does not pass through
            // formatKLineItem.
            this.list.add(mLastItem);
            mLastItem.close_yesterday = lastKlineItem.close ;
        }
        
    }
    
    /**
     * Builds factor-map keys with the default-locale dateFormat, so 2015-02-10 becomes
     * _2015_02_10.
     */
    private String dateObj2dateStr(Date dateObj) {
        return dateFormat.format(dateObj);
    }
    
    public SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyy_MM_dd");
    
    /**
     * Sets each bar's close from the factor map and scales open, high and low by new close / old
     * close. It rebuilds close_yesterday from the previous adjusted close, or uses the bar's own
     * open for the first bar.
     */
    private void gotKFactor(final Double LatestItemKFactor,
            Double KFactor,final float realLatestClose,
            org.json.JSONObject KFactorJSON,KLineParams.RehabilitationType rehabilitationType) 
            throws ParseException {
        
        if (rehabilitationType == KLineParams.RehabilitationType.EBeforeRehabilitation) {

            // kFactor is latestKFactor: with 5.0, a bar factor 1.8 gives close 9.0, and an old
            // close of 9.5 makes percent about 0.947 for open, high and low.
            float kFactor = KFactor.floatValue();
            float percent = 0;
            float latestInnerClose = 0;
            
            KLineItem currItem;
            for (int i = 0; i < this.list.size(); i++) {
                currItem = this.list.get(i);
                
                float curKFactor = (float)KFactorJSON.optDouble(currItem.getRehabilitationDate());
                //没有对应复权因子时，用最新收盘价推算
                if(Float.isNaN(curKFactor)) {
                    // A bar without a factor closes at realLatestClose: with 10 and kFactor 5,
                    // curKFactor 2 gives close 10.
                    curKFactor = realLatestClose / kFactor;
                }
                
                //除权配股复权
                float latestClose = curKFactor * kFactor;
                
                // A non-positive old close keeps the previous bar's percent (0 before any bar),
                // and its open, high and low are scaled by that.
                if (currItem.close > 0) {
                    percent = latestClose / currItem.close;
                }

                currItem.close = latestClose;
                
                // 处理 最高/最低/开盘  使用 收盘价 复权之后的百分比
                // 附权前的价格乘以此百分比，是 附权后与 收盘价 相同的价格
                currItem.high = currItem.high * percent;
                currItem.low = currItem.low * percent;
                currItem.open = currItem.open * percent;
                
                if (latestInnerClose < DataUtil.EPSILON) {
                    currItem.close_yesterday = currItem.open;
                }
                else {
                    currItem.close_yesterday = latestInnerClose;
                }
                latestInnerClose = currItem.close;
            }
            
            
        }else{
            // Other types take each map value directly as the new close.
            float percent = 0;
            
            float latestClose = 0;
            float latestInnerClose = 0;
            
            KLineItem currItem;
            for (int i = 0; i < this.list.size(); i++) {
                currItem = this.list.get(i);
                
                float curKFactor = (float)KFactorJSON.optDouble(currItem.getRehabilitationDate());
                //对于停牌日期，k线记录将没有对应的rehabilitation_n值
                if(Float.isNaN(curKFactor)) {
                    // A missing factor on the first bar leaves it unchanged. A later bar takes the
                    // previous adjusted close times its raw close / close_yesterday, e.g. 20 ×
                    // 10.5 / 10 = 21.
                    if (i > 0) {
                        KLineItem prevItem = this.list.get(i-1);
                        
                        float prevItemPercent = 1;
                        //处理分红日期问题
                        if (currItem.close_yesterday > 0) {
                            prevItemPercent = currItem.close / currItem.close_yesterday;
                        }
                        curKFactor = prevItem.close * prevItemPercent;
                    }
                    else {
                        continue;
                    }
                }
                
                //除权配股复权
                latestInnerClose = latestClose;
                // latestInnerClose now holds the last processed bar's new close. A skipped first
                // bar leaves it 0, so the next bar's close_yesterday becomes its own open.
                latestClose = curKFactor;
                
                if (currItem.close > 0) {
                    percent = latestClose / currItem.close;
                }
                
                currItem.close = latestClose;
                
                // 处理 最高/最低/开盘  使用 收盘价 复权之后的百分比
                // 附权前的价格乘以此百分比，是 附权后与 收盘价 相同的价格
                currItem.high = currItem.high * percent;
                currItem.low = currItem.low * percent;
                currItem.open = currItem.open * percent;
                
                if (latestInnerClose < DataUtil.EPSILON) {
                    currItem.close_yesterday = currItem.open;
                }
                else {
                    currItem.close_yesterday = latestInnerClose;
                }

            }
        }
    }
    
    private KLineItem getKLineItem(StockArea area, KLineItem kItem, float latest) {
        switch (area) {
            case AREA_CN:
                // The long volume is divided as an integer, e.g. 12345 becomes 123; the item
                // passed in is changed and returned.
                kItem.volume = (long) kItem.volume / 100;
                break;
            default:
                break;
        }
        return formatKLineItem(kItem, latest);
    }
    
    /**
     * CN and HK read day/open/high/low/close/volume as numbers, and only CN divides volume by 100.
     * US parses the d/o/h/l/c/v strings, and other areas leave the new item empty. Missing fields
     * stay 0 for formatKLineItem to fill.
     */
    private KLineItem getKLineItem(StockArea area, JSONObject kItem, float latest){
        KLineItem mKLineItem = new KLineItem();
        switch(area){
        case AREA_CN:
            mKLineItem.date = kItem.getAsString("day");
            
            Number open = (Number) kItem.getAsNumber("open");
            if(open != null){
                mKLineItem.open = open.floatValue();
            }
            
            Number high = (Number) kItem.getAsNumber("high");
            if(high != null){
                mKLineItem.high = high.floatValue();
            }
            
            Number low = (Number) kItem.getAsNumber("low");
            if(low != null){
                mKLineItem.low = low.floatValue();
            }
            
            Number close = (Number) kItem.getAsNumber("close");
            if(close != null){
                mKLineItem.close = close.floatValue();
            }
            
            Number vol = (Number) kItem.getAsNumber("volume");
            if(vol != null){
                mKLineItem.volume = vol.longValue();
            }

            mKLineItem.volume = (long)(mKLineItem.volume/100);
            
            break;
        case AREA_HK:
            /**
             *   {
                        "day": "2015-02-10",
                        "open": "8.13300",
                        "high": "8.22100",
                        "low": "8.07200",
                        "close": "8.19200",
                        "volume": "33485703"
                   }
             */
            mKLineItem.date = kItem.getAsString("day");
            
            Number open_hk = (Number) kItem.getAsNumber("open");
            if(open_hk != null){
                mKLineItem.open = open_hk.floatValue();
            }
            
            Number high_hk = (Number) kItem.getAsNumber("high");
            if(high_hk != null){
                mKLineItem.high = high_hk.floatValue();
            }
            
            Number low_hk = (Number) kItem.getAsNumber("low");
            if(low_hk != null){
                mKLineItem.low = low_hk.floatValue();
            }
            
            Number close_hk = (Number) kItem.getAsNumber("close");
            if(close_hk != null){
                mKLineItem.close = close_hk.floatValue();
            }
            
            Number vol_hk = (Number) kItem.getAsNumber("volume");
            if(vol_hk != null){
                mKLineItem.volume = vol_hk.longValue();
            }
            
            break;
        case AREA_US:
            /**
             *  {
                    "d":"2014-07-29",//日期
                    "o":"67.70000000",//开盘价
                    "h":"67.82999200",//最高价
                    "l":"65.11000000",//最低价
                    "c":"65.30000000",//收盘价
                    "v":"1302847"//成交量
                }
             */
            mKLineItem.date = kItem.getAsString("d");
            String open_us = kItem.getAsString("o") ;
            if(open_us != null) {
                // Float.parseFloat throws on non-numeric text, and the exception reaches the
                // calling constructor's catch.
                mKLineItem.open = Float.parseFloat(open_us) ;
            }
            String high_us = kItem.getAsString("h");
            if(high_us != null){
                mKLineItem.high = Float.parseFloat(high_us);
            }
            
            String low_us = kItem.getAsString("l");
            if (low_us != null) {
                mKLineItem.low = Float.parseFloat(low_us);
            }
            
            String close_us = kItem.getAsString("c");
            if (close_us != null) {
                mKLineItem.close = Float.parseFloat(close_us);
            }
            
            String volume_us = kItem.getAsString("v");
            if (volume_us != null) {
                mKLineItem.volume = Long.parseLong(volume_us);
            }
            
            break;
        default:
            break;
        }
        return formatKLineItem(mKLineItem, latest);
    }
    
    /* 
     * 格式化 KLineItem，保证 open/high/low/close 这几个属性中,
     * 如果出现 0 或负数的错误数据， 可以用合理的值来填充
     */
    private KLineItem formatKLineItem(KLineItem kItem, float latestClose) {
        // Values below DataUtil.EPSILON count as missing. Open takes the previous close when the
        // list has bars, else the bar's close; close falls back to open, high to the larger and
        // low to the smaller of the two. Example: first bar open 0, close 10, high 0 gives open
        // 10, high 10.
        if (kItem.open < DataUtil.EPSILON) {
            if (this.list.size() > 0) {
                kItem.open = latestClose;
            }
            else {
                kItem.open = kItem.close;
            }
        }
        
        if (kItem.close < DataUtil.EPSILON) {
            kItem.close = kItem.open;
        }
        
        if (kItem.high < DataUtil.EPSILON) {
            kItem.high = kItem.open;
            if (kItem.high < kItem.close) {
                kItem.high = kItem.close;
            }
        }
        
        if (kItem.low < DataUtil.EPSILON) {
            kItem.low = kItem.open;
            if (kItem.low > kItem.close) {
                kItem.low = kItem.close;
            }
        }
        
        // 格式化前一天收盘价
        if (latestClose < DataUtil.EPSILON) {
            // A latestClose of 0, as on the first bar, makes close_yesterday equal the bar's open.
            kItem.close_yesterday = kItem.open;
        }
        else {
            kItem.close_yesterday = latestClose;
        }
        
        return kItem;
    }

    /**
     * Ignores empty dates. US dates get the current year as yyyy-MM-dd, while CN and HK become
     * ISO; on a parse failure the original date is kept and the bar is still added. Existing dates
     * are not checked, so a repeated date adds a second bar.
     */
    public void addItem(StockArea area, KLineItem kItem) {

        try{
            if(TextUtils.isEmpty(kItem.date)){
                return;
            }
            switch(area){
                case AREA_US :
                    
                    Date mDataDate = DateFormat.US_EDT.parse(kItem.date);
                    mDataDate.setYear(date.getYear());
                    kItem.date = CNFormat.format(mDataDate);
                    
                    break;
                case AREA_CN :
                case AREA_HK :
                    Date latestChartDate = CNFormat.parse(kItem.date);
                    kItem.date = isoFormat.format(latestChartDate);
                    //截取最后的字符串，尾部只有，例如：2012-05-26
                    break;
            }
        }catch (Exception e) {
        }
        
        float latest = 0;
        if (this.list.size() > 0) {
            latest = this.list.get(this.list.size() - 1).close;
        }
        KLineItem mKLineItem = formatKLineItem(kItem , latest) ;
        this.list.add(mKLineItem);
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<KLineItem> getList() {
        return this.list;
    }
    
    /**
     * Replaces the list reference, so later addItem calls append to the given list.
     */
    public void setList(List<KLineItem> list) {
        this.list = list;
    }
}
