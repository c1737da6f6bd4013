/*
 * Shared SimpleDateFormat patterns fixed to the English locale, so month names such as "Aug" and
 * the AM/PM marker format and parse the same on any device language.
 */
package cn.com.galvevio.parser;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormat {
	public static SimpleDateFormat US_EDT = new SimpleDateFormat("MMM d hh:mma", Locale.ENGLISH);
	public static SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	public static SimpleDateFormat TZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
	public static SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
}
