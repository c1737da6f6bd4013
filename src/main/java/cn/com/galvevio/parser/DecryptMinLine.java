/*
 * Decodes a packed character string into per-minute quote records. Each character maps to a 6-bit
 * value through the base64 alphabet, unpackBits concatenates those bits into 32-bit ints, and
 * TUtil_fB reads the ints three at a time (average price, price, volume), pairing each triple with
 * the next trading-minute label for the market. The list field is created once and reused, so
 * records from successive calls on one instance accumulate.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DecryptMinLine {

	private final String BASE64Str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private List<MinuteItem> list = null;
	
	public DecryptMinLine() {
	}

	private int charToValue(char c) {
		// A space decodes to the same value as '+'; characters outside the alphabet decode to 0.
		if (c == ' ') {
			return 62;
		} else {
			int i = BASE64Str.indexOf(c);
			return i >= 0 ? i : 0;
		}
	}

	// 将编码字符串按位拼接还原为整数数组
	private int[] unpackBits(String s) {
		if (!TextUtils.isEmpty(s)) {
			int len = s.length();
			// Sized to the character count, which exceeds the number of ints produced; unused
			// trailing slots stay 0.
			int out[] = new int[len];
			int i = 0;
			int j = 0;
			int n = 0;
			for (int k = 0; k < len; k++) {
				int l = charToValue(s.charAt(k));
				int j1;
				if ((i & 6) != 0) {
					j1 = i & 7 ^ 7;
				} else {
					j1 = 5;
				}
				int i2 = 5 - j1;
				int bits = j | l >> i2 << (i ^ 7) - j1;
				// Once the bit offset passes 25 the current 32-bit word is complete, so it is
				// stored and the offset wraps back by 32.
				if (i > 25) {
					i -= 32;
					out[n] = bits;
					n++;
					bits = 0;
				}
				// Bits of the character that did not fit are carried into the start of the next
				// word.
				j = bits | (l & (1 << i2) - 1) << (i | 7) + 4 + j1;
				i += 6;
			}
			return out;
		} else {
			return null;
		}
	}

	private List<String> getMinuteTimes(StockType type){
		switch (type) {
		case HK:
			return getHkMinutes();
		case US:
			return getUsMinutes();
		default:
			return getCnMinutes();
		}
	}

	private List<String> getCnMinutes(){
		// Both ends are inclusive, giving 121 morning plus 121 afternoon labels, 242 in all.
		MinuteParser.Timer start = new MinuteParser.Timer(9,30);	//上午开盘
		MinuteParser.Timer end = new MinuteParser.Timer(11,30);		//上午收盘
		List<String> list = new ArrayList<String>(64);
		addMinutesInRange(start, end, list);

		//下午开盘
		start.hour = 13;
		start.minute = 0;
		end.hour = 15;	//下午收盘 15:00
		end.minute = 0;
		addMinutesInRange(start, end, list);

		return list;
	}

	private List<String> getHkMinutes(){
		MinuteParser.Timer start = new MinuteParser.Timer(9,30);	//上午开盘
		MinuteParser.Timer end = new MinuteParser.Timer(12,0);		//上午收盘
		List<String> list = new ArrayList<String>(64);
		// HK yields 151 morning (9:30–12:00) plus 181 afternoon (13:00–16:00) labels, 332 in all.
		addMinutesInRange(start, end, list);

		//下午开盘
		start.hour = 13;
		start.minute = 0;
		end.hour = 16;
		end.minute = 0;
		addMinutesInRange(start, end, list);

		return list;
	}

	private List<String> getUsMinutes(){
		MinuteParser.Timer start = new MinuteParser.Timer(9,30);
		MinuteParser.Timer end = new MinuteParser.Timer(16,0);
		int size = 100;
		List<String> list = new ArrayList<String>(size);
		// A single session from 9:30 to 16:00 inclusive gives 391 labels.
		addMinutesInRange(start, end, list);
		return list;
	}

	private void addMinutesInRange(final MinuteParser.Timer start, final MinuteParser.Timer end, final List<String> list) {
		MinuteParser.Timer tempstart = start;
		while (tempstart.compareTo(end) <= 0) {
			list.add(tempstart.getTime());

			tempstart = tempstart.addOneMinute();
		}
	}
	
	public List<MinuteItem> TUtil_fB(String s, Boolean priceOnly,StockType type) {
		if (!TextUtils.isEmpty(s)) {
			if (list == null)
				list = new ArrayList<MinuteItem>(32);
			MinuteItem minuteItem = null;
			int i = 0;
			int la[] = unpackBits(s);
			List<String> minstrarr = getMinuteTimes(type);	//获取时间列表
			int len_min = minstrarr.size();
			// Three ints per minute, e.g. 242 CN minutes need 726 ints; shorter data returns the
			// list as it stands.
			int htmp = (1 * len_min) * 3;

			// 对获取的有效数据的合法性进行检验
			if (la == null || la.length < htmp) {
				return list;
			}
			for (int j = 0; j < htmp;) {

				// 过滤为0和较小的无效值
				if (la[j+1] > 0) {
					float f1 =  (float)la[j+1] / (float)1000.0;
					if (f1 > DataUtil.EPSILON) {
						minuteItem = new MinuteItem();
						minuteItem.mintime = minstrarr.get(i);
						minuteItem.price = f1;
						if (!priceOnly) {
							minuteItem.avg_price = (float) la[j]/(float)1000.0;
							// Integer division, so a raw volume of 250 becomes 2.
							minuteItem.volume = (int) la[j+2] / 100;
						}
						list.add(minuteItem);
					}
				}
				j += 1 * 3;
				i++;
			}

		}
		return list;
	}

	/**
	 * Returns null only when the input is empty and no earlier call created the list.
	 */
	public String min(String s,StockType type) {
		List<MinuteItem> mlist = TUtil_fB(s, false, type);
		if (mlist != null) {
			return mlist.toString();
		}
		return null;

	}

}
