/*
 * Holds one intraday minute point with price, average price, volume and prevclose. It is filled
 * from an org.json object or by hand, and setDate formats a millisecond time through
 * DataUtil.dateFormat.
 */
package cn.com.galvevio.parser;

import java.util.Date;

import org.json.JSONObject;

public class MinuteItem {
    
    public String mintime = null;

    public float price = 0;
    
    public float avg_price = 0;
    
    public long volume = 0;
    
    /*** 时间格式的字符串 ***/
    public String date = null;
    
    public float prevclose = 0 ;
    
    public String strVolume = null ;
    
    public String percentage = null ;

    public boolean isFall = false;
    
    public MinuteItem() {
        
    }
    
    /**
     * A null item leaves the defaults; missing keys give empty strings, NaN prices and 0 volume.
     */
    public MinuteItem(JSONObject item) {
        
        if(item == null){
            return;
        }
        
        mintime = item.optString("mintime");
        price = (float) item.optDouble("price");
        avg_price = (float) item.optDouble("avg_price");
        volume = item.optLong("volume");
        date = item.optString("date");
        prevclose = (float)item.optDouble("prevclose");
    }
    
    public void setDate(long minuteTime) {
        Date minuteDate = new Date(minuteTime);
        date = DataUtil.dateFormat.format(minuteDate);
    }
    
    @Override
    public String toString() {
        // Fields are joined with no separator between values.
        return "time:" + mintime +
                "price:" + price + 
                "avg_price:" + avg_price +
                "volume:" + volume;
    }
}
