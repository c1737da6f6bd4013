/*
 * Holds a calendar day parsed from a date string and derives earlier start dates from it. The
 * constructor fills year, month and day. Each getDay...Before method builds a yyyy/MM/dd string
 * from them and also sets jumpMax to a count tied to that span, so jumpMax should be read after
 * the getter call. While no date is parsed, year stays -1, so every getter returns null and leaves
 * jumpMax unchanged.
 */
package cn.com.galvevio.parser;

public class MyDay {
    private String  date = null;
    public short    year = -1;
    public short    month = -1;
    public short    day = -1;
    /**
     * Stays 250 until a getter overwrites it.
     */
    public int      jumpMax = 250;

    public MyDay(String strDay) {
        date = strDay;
        setDayByString(strDay);
    }

    /**
     * Arguments come in the order month, year, day, and month and day are zero-padded, e.g. (5,
     * 2013, 9) gives 2013/05/09.
     */
    private String getDateString(short month, short year, short day) {
        StringBuffer sb = new StringBuffer(10);
        sb.append(year);
        sb.append('/');
        if (month < 10) {
            sb.append('0');
        }
        sb.append(month);
        sb.append('/');
        if (day < 10) {
            sb.append('0');
        }
        sb.append(day);
        return sb.toString();
    }

    /**
     * 获得一个月前这一天。考虑到没有交易日的情况,这里返回的日期是这个日期前的1个月中加一天。
     * @return
     */
    public String getDayOneMthBefore() {
        String str = null;
        if (year >= 1900) {
            int tmpDay = day;
            short tmpMonth = month;
            short tmpYear = year;
            
            // Example: 2013-05-29 gives 2013/04/30; January wraps to December of the previous
            // year.
            tmpMonth -= 1;
            if (tmpMonth <= 0) {
                tmpMonth += 12;
                tmpYear -= 1;
            }
            tmpDay += 1;
            
            str = getDateString((short)tmpMonth, (short)tmpYear, (short)tmpDay);
            
            jumpMax = 23;
        }
        return str;
    }
    
    /**
     * 获得一年前这一天。考虑到没有交易日的情况,这里返回的日期是这个日期前的1年中加一天。
     * @return
     */
    public String getDayOneYearBefore() {
        String str = null;
        if (year >= 1900) {
            short tmpDay = day;
            short tmpMonth = month;
            short tmpYear = year;
            
            // Example: 2013-05-29 gives 2012/05/30.
            tmpYear -= 1;
            tmpDay += 1;
            
            str = getDateString((short)tmpMonth, (short)tmpYear, (short)tmpDay);
            
            jumpMax = 262;
        }
        return str;
    }
    
    /**
     * 获得三年前这一天，日期中加一天。
     * @return
     */
    public String getDayThrYearBefore() {
        String str = null;
        if (year >= 1900) {
            short tmpDay = day;
            short tmpMonth = month;
            int tmpYear = year;
            
            // Example: 2013-05-29 gives 2010/05/30.
            tmpYear -= 3;
            tmpDay += 1;
            
            str = getDateString(tmpMonth, (short)tmpYear, (short)tmpDay);
            
            jumpMax = 782;
        }
        return str;
    }
    
    
    /**
     * 获得三个月前这一天。考虑到没有交易日的情况,这里返回的日期是这个日期前的3个月中加一天。
     * @return
     */
    public String getDayThrMthBefore() {
        String str = null;
        if (year >= 1900) {
            int tmpDay = day;
            short tmpMonth = month;
            short tmpYear = year;
            
            // Example: 2013-02-10 takes month to -1, which wraps to 11 with year 2012, giving
            // 2012/11/11.
            tmpMonth -= 3;
            if (tmpMonth <= 0) {
                tmpMonth += 12;
                tmpYear -= 1;
            }
            tmpDay += 1;
            
            str = getDateString((short)tmpMonth, (short)tmpYear, (short)tmpDay);
            
            jumpMax = 66;
        }
        return str;
    }
    
    /**
     * 本年第一天。
     * @return
     */
    public String getDayThisYearBefore() {
        String str = null;
        if (year >= 1900) {
            // Always January 1 of the parsed year.
            short tmpDay = 1;
            short tmpMonth = 1;
            int tmpYear = year;
            
            str = getDateString((short)tmpMonth, (short)tmpYear, (short)tmpDay);
            
            // jumpMax grows by 23 per month, so May gives 115 and December's 276 is capped at 262.
            jumpMax = 23 * month;
            if (jumpMax > 262) {
                jumpMax = 262;
            }
        }
        return str;
    }
    
    
    

    /**
     * 从字符串中分析出日期，并设定本类的三个成员变量：year, month, day。
     * @param strDay
     */
    public void setDayByString(String strDay) {
        // Reads digits at fixed offsets 0-3, 5-6 and 8-9 and ignores the separator characters.
        // Null or shorter input leaves the fields unchanged, and non-digits throw
        // NumberFormatException.
        if (strDay != null && strDay.length() >= 10) {
            StringBuffer tmp = new StringBuffer(strDay);
            year = Short.parseShort(tmp.substring(0, 4));
            month = Short.parseShort(tmp.substring(5, 7));
            day = Short.parseShort(tmp.substring(8, 10));
        }
    }
}
