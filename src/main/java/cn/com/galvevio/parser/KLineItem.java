/*
 * Holds one price bar, built from JSON, from a binary stream, or empty and filled by the caller.
 * Year, month and day are parsed lazily from a "yyyy-MM-dd" date and cached, and DataUtil groups
 * bars by them through getMonth and getWeek.
 */
package cn.com.galvevio.parser;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 日线数据类
 * 
 */
public class KLineItem {

	public String date = null; // 时间
	public float open = 0; // 开盘价
	public float high = 0; // 最高价
	public float low = 0; // 最低价
	public float close = 0; // 收盘价
	public long volume = 0; // 成交量
	public float close_yesterday = 0;//昨日收盘价

	//均线
	public float[] ma = null;
	public String strVolume = null;

	/**
	 * 周阴阳线、同时记录日线是阳线，还是阴线
	 */
	public boolean isFall = true;

	/**
	 * -1 marks the cached date parts as not yet parsed.
	 */
	private short year = -1;
	private short month = -1;
	private short day = -1;

	private Boolean cacluateDate() {
		// A year of 1900 or later means the parts are cached; changing date afterwards does not
		// refresh them.
		if (year >= 1900)
			return true;

		// Reads fixed positions, so "2011-08-08" gives 2011, 8 and 8; non-digits there throw
		// NumberFormatException.
		if (date == null || date.length() < 10)
			return false;
		StringBuffer sb = new StringBuffer(date);
		year = Short.parseShort(sb.substring(0, 4));
		month = Short.parseShort(sb.substring(5, 7));
		day = Short.parseShort(sb.substring(8, 10));
		return true;
	}

	public int getMonth() {
		return cacluateDate() ? month : -1;
	}

	public String getRehabilitationDate() {
		String str = null;
		if (cacluateDate()) {
			StringBuilder sb = new StringBuilder(11);
			// Produces a form such as "_2011_08_08".
			sb.append('_').append(year).append('_');
			if (month < 10)
				sb.append('0');
			sb.append(month).append('_');
			if (day < 10)
				sb.append('0');
			sb.append(day);
			str = sb.toString();
		}
		return str;
	}

	public int getWeek(Calendar c) {
		int weeknum = -1;
		if (cacluateDate()) {
			// Calendar months are zero-based; the week number follows the Calendar's
			// first-day-of-week setting.
			c.set(year, month - 1, day);
			weeknum = c.get(Calendar.WEEK_OF_YEAR);
		}
		return weeknum;
	}

	public int getYear() {
		return cacluateDate() ? year : -1;
	}

	/**
	 * Fills the cache and the date string from epoch milliseconds in the default time zone, e.g.
	 * "2011-08-08".
	 */
	public void setDate(long dayTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dayTime);
		year = (short) cal.get(Calendar.YEAR);
		month = (short) (cal.get(Calendar.MONTH) + 1);
		day = (short) cal.get(Calendar.DAY_OF_MONTH);
		StringBuilder sb = new StringBuilder(11);
		sb.append(year).append('-');
		if (month < 10)
			sb.append('0');
		sb.append(month).append('-');
		if (day < 10)
			sb.append('0');
		sb.append(day);
		this.date = sb.toString();
	}

	/**
	 * Copies prices, volume and cached date parts, but not ma, strVolume or isFall.
	 */
	@Override
	public KLineItem clone() {
		KLineItem kLineItem = new KLineItem();
		kLineItem.date = date;
		kLineItem.open = open;
		kLineItem.high = high;
		kLineItem.low = low;
		kLineItem.close = close;
		kLineItem.volume = volume;
		kLineItem.close_yesterday = close_yesterday;
		kLineItem.year = year;
		kLineItem.month = month;
		kLineItem.day = day;
		return kLineItem;
	}

	/**
	 * 
	 * @param kLineItem
	 *            当天数据
	 * @param close_yesterday
	 *            昨日收盘价，如果小于0.0000001，就假设昨日收盘价=今日开盘价
	 */
	public KLineItem(JSONObject kLineItem, float close_yesterday) {
		if (null == kLineItem) {
			return;
		}
		date = kLineItem.optString("date");
		open = (float) kLineItem.optDouble("open", 0.0f);
		high = (float) kLineItem.optDouble("high", 0.0f);
		low = (float) kLineItem.optDouble("low", 0.0f);
		close = (float) kLineItem.optDouble("close", 0.0f);
		volume = kLineItem.optLong("volume");

		// A missing, zero or negative previous close falls back to this bar's open.
		if (close_yesterday < DataUtil.EPSILON) {
			this.close_yesterday = open;
		} else {
			this.close_yesterday = close_yesterday;
		}
	}

	public KLineItem() {
	}

	/**
	 * 解析 K线数据
	 * 
	 * @param dstr
	 *            数据流
	 * @param datelen
	 *            日期的长度：如yyyy-MM-dd为10，yyMMdd为6
	 * @throws IOException
	 */
	public KLineItem(DataInputStream dstr, int datelen) throws IOException {
		// Layout is datelen two-byte chars, then open, high, low and close as floats, then volume
		// as a long; datelen of zero or less reads nothing.
		if (datelen <= 0)
			return;
		StringBuffer sb = new StringBuffer(datelen);
		while (datelen > 0) {
			sb.append(dstr.readChar());
			datelen--;
		}
		date = sb.toString();

		open = dstr.readFloat();
		high = dstr.readFloat();
		low = dstr.readFloat();
		close = dstr.readFloat();
		volume = dstr.readLong();
	}
}
