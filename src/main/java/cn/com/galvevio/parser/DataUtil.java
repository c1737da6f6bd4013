/*
 * Converts compact dates for display and folds a date-ordered list of daily bars into monthly or
 * weekly bars. Both aggregations walk the days once, open a new bar whenever the period key (month
 * number, or Calendar week of year) differs from the previous day's, and otherwise extend that
 * bar's close, high, low, volume and date. A second pass then sets each bar's close_yesterday from
 * the previous bar's close. The dateFormat arguments are only null-checked; the period keys come
 * from KLineItem parsing its own date string.
 */
package cn.com.galvevio.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工具类
 * 
 */
public class DataUtil {
	/**
	 * Default format passed by the one-argument getMonthList and getWeekList overloads.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static SimpleDateFormat dateFormat_US = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Threshold below which a price is treated as zero, shared with DecryptMinLine and KLineItem.
	 */
	public static float EPSILON = 0.0000001f;

	/**
	 * 将 20110808 之类的日期，转换为 2011/08/08
	 * @param dt
	 * @return
	 */
	public static String getDisplayDate(String dt) {
		// Only 8-character input is reformatted; null and other lengths come back unchanged.
		if (dt != null && dt.length() == 8) {
			StringBuffer buf = new StringBuffer(dt);
			// Inserting at the later index first keeps index 4 valid: "20110808" becomes
			// "201108/08", then "2011/08/08".
			buf.insert(6, '/');
			buf.insert(4, '/');
			dt = buf.toString();
		}
		return dt;
	}

	public static List<KLineItem> getMonthList(List<KLineItem> daylist) throws ParseException {
		return getMonthList(daylist, dateFormat);
	}

	public static List<KLineItem> getWeekList(List<KLineItem> daylist) throws ParseException {
		return getWeekList(daylist, dateFormat);
	}

	/**
	 * 获取月K线
	 * 
	 * @param daylist
	 * @param dateFormat
	 *            日期解析器SimpleDateFormat，如果为null，返回空列表
	 * @return 月K线
	 * @throws ParseException
	 */
	public static List<KLineItem> getMonthList(List<KLineItem> daylist, SimpleDateFormat dateFormat) throws ParseException {
		List<KLineItem> monthList = new ArrayList<KLineItem>(36);

		// Empty, null or formatter-less input yields an empty list, never null.
		if (dateFormat == null || daylist == null || daylist.size() <= 0)
			return monthList;

		KLineItem dayitem, monthitem = null;
		int curmonth = -1;
		int i, count = daylist.size();
		for (i = 0; i < count; ++i) {
			dayitem = daylist.get(i);
			int month = dayitem.getMonth();
			// Only the previous day's month is compared, so the input must be in date order; e.g.
			// 2011-08-30, 2011-08-31, 2011-09-01 gives two bars, the second opening at the 09-01
			// open.
			if (curmonth != month) {
				monthitem = new KLineItem();
				monthitem.date = dayitem.date;
				monthitem.open = dayitem.open;
				monthitem.high = dayitem.high;
				monthitem.low = dayitem.low;
				monthitem.close = dayitem.close;
				monthitem.volume = dayitem.volume;
				monthList.add(monthitem);
				curmonth = month;
			} else {
				// After the loop each bar's date is the last trading day seen in its period.
				monthitem.date = dayitem.date;// 只修改日期
				monthitem.close = dayitem.close;// 只修改收盘价
				if (dayitem.high > monthitem.high)
					monthitem.high = dayitem.high;
				if (dayitem.low < monthitem.low)
					monthitem.low = dayitem.low;
				monthitem.volume += dayitem.volume;
			}
		}

		// 重新设置昨收价
		count = monthList.size();
		if (count > 0) {
			// The first bar has no predecessor, so its own open stands in.
			monthList.get(0).close_yesterday = monthList.get(0).open; // 假设历史第一个月的昨收价为开盘价
		}
		for (i = 1; i < count; ++i) {
			monthList.get(i).close_yesterday = monthList.get(i - 1).close;
		}

		return monthList;
	}

	/**
	 * 获取周K线
	 * 
	 * @param daylist
	 * @param dateFormat
	 *            日期解析器SimpleDateFormat，如果为null，返回空列表
	 * @return 周K线
	 * @throws ParseException
	 */
	public static List<KLineItem> getWeekList(List<KLineItem> daylist, SimpleDateFormat dateFormat) throws ParseException {
		List<KLineItem> weekList = new ArrayList<KLineItem>(52 * 3);

		if (dateFormat == null || daylist == null || daylist.size() <= 0)
			return weekList;

		// Despite its name, this variable holds the current week bar.
		KLineItem dayitem, monthitem = null;
		int curweek = -1;
		int i, count = daylist.size();
		// One Calendar is reused for every day; getWeek overwrites its date each call.
		Calendar c = Calendar.getInstance();
		for (i = 0; i < count; ++i) {
			dayitem = daylist.get(i);
			int week = dayitem.getWeek(c);
			if (curweek != week) {
				monthitem = new KLineItem();
				monthitem.date = dayitem.date;
				monthitem.open = dayitem.open;
				monthitem.high = dayitem.high;
				monthitem.low = dayitem.low;
				monthitem.close = dayitem.close;
				monthitem.volume = dayitem.volume;
				weekList.add(monthitem);
				curweek = week;
			} else {
				monthitem.date = dayitem.date;// 只修改日期
				monthitem.close = dayitem.close;// 只修改收盘价
				if (dayitem.high > monthitem.high)
					monthitem.high = dayitem.high;
				if (dayitem.low < monthitem.low)
					monthitem.low = dayitem.low;
				monthitem.volume += dayitem.volume;
			}
		}

		// 重新设置昨收价
		count = weekList.size();
		if (count > 0) {
			weekList.get(0).close_yesterday = weekList.get(0).open; // 假设历史第一周的昨收价为开盘价
		}
		for (i = 1; i < count; ++i) {
			weekList.get(i).close_yesterday = weekList.get(i - 1).close;
		}

		return weekList;
	}
}
