package helper.android.view.binding;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text formatting for quotes. The set* methods write the formatted text into the view and return
 * it; a null view only gets the text computed. Quote colours follow the local convention: red
 * above the reference price, green below, grey when equal. Missing values show as "--".
 */
public class TextHelper {

    public static final String EMPTY = "--";
    static final int COLOR_UP = 0xFFE93030;
    static final int COLOR_DOWN = 0xFF0BA360;
    static final int COLOR_EVEN = 0xFF333333;

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setText(TextView view, long number) {
        setText(view, String.valueOf(number));
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /**
     * Size in sp.
     */
    public static void setTextSize(TextView view, float sp) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public static String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

    /**
     * At least minDigits and at most maxDigits decimals, e.g. (1.5, 2, 3) gives "1.50" and
     * (1.23456, 2, 3) gives "1.235".
     */
    public static String formatDecimal(double value, int minDigits, int maxDigits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return EMPTY;
        }
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMaximumFractionDigits(Math.max(0, maxDigits));
        format.setMinimumFractionDigits(Math.max(0, Math.min(minDigits, maxDigits)));
        return format.format(value);
    }

    public static String formatFloat(TextView view, double value, int digits) {
        return put(view, fixed(value, digits));
    }

    public static String formatLong(TextView view, long value) {
        return put(view, String.valueOf(value));
    }

    public static String formatNumber(TextView view, double value) {
        return formatNumber(view, value, 2, true);
    }

    /**
     * With units, values from 10,000 on are shown in 万 and from 100,000,000 on in 亿, with two
     * decimals; otherwise the number has at most digits decimals, e.g. 1234 or 12.5.
     */
    public static String formatNumber(TextView view, double value, int digits, boolean withUnit) {
        String text;
        double abs = Math.abs(value);
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            text = EMPTY;
        } else if (withUnit && abs >= 1e8) {
            text = fixed(value / 1e8, 2) + "亿";
        } else if (withUnit && abs >= 1e4) {
            text = fixed(value / 1e4, 2) + "万";
        } else {
            text = BigDecimal.valueOf(value).setScale(Math.max(0, digits), RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        }
        return put(view, text);
    }

    /**
     * value is already a percentage: 12.5 gives "12.50%" (digits 2), or "+12.50%" with the sign.
     */
    public static String formatPercent(TextView view, double value, int digits, boolean withSign) {
        return put(view, (withSign ? signed(value, digits) : fixed(value, digits)) + "%");
    }

    public static String setNumberText(TextView view, double value) {
        return formatNumber(view, value, 2, true);
    }

    public static String setVolumeText(TextView view, long volume) {
        return setVolumeText(view, volume, true);
    }

    public static String setVolumeText(TextView view, long volume, boolean withUnit) {
        return formatNumber(view, volume, 2, withUnit);
    }

    public static String setPrice(TextView view, double price) {
        return put(view, fixed(price, 2));
    }

    /**
     * A null percentage shows "--".
     */
    public static String setPercent(TextView view, Number percent) {
        return put(view, percent == null ? EMPTY : fixed(percent.doubleValue(), 2) + "%");
    }

    public static String setPercentText(TextView view, double percent) {
        return put(view, fixed(percent, 2) + "%");
    }

    /**
     * The price with digits decimals, coloured against prePrice when colored is set.
     */
    public static String setPriceText(TextView view, double price, int digits, double prePrice, boolean colored) {
        String text = put(view, fixed(price, digits));
        if (colored) {
            setTextColor(view, colorOf(price, prePrice));
        }
        return text;
    }

    public static String setPriceValue(TextView view, double price, int digits, double prePrice, boolean colored) {
        return setPriceText(view, price, digits, prePrice, colored);
    }

    public static String setQuoteText(TextView view, double value, double base, boolean colored) {
        return setPriceText(view, value, 2, base, colored);
    }

    /**
     * Signed change of value against base, e.g. "+0.35"; with a base of 0 the change is
     * defaultChange.
     */
    public static String setChangeText(TextView view, double value, double base, double defaultChange, boolean colored) {
        double change = base == 0 ? defaultChange : value - base;
        String text = put(view, signed(change, 2));
        if (colored) {
            setTextColor(view, colorOf(change, 0));
        }
        return text;
    }

    /**
     * Signed change of value against base in percent, e.g. "+1.25%"; with a base of 0 it is
     * defaultPercent.
     */
    public static String setPercentText(TextView view, double value, double base, double defaultPercent, boolean colored) {
        double percent = base == 0 ? defaultPercent : (value - base) / base * 100;
        String text = put(view, signed(percent, 2) + "%");
        if (colored) {
            setTextColor(view, colorOf(percent, 0));
        }
        return text;
    }

    public static String setProfitLossValue(TextView view, double value, double base, double defaultChange, boolean colored) {
        return setChangeText(view, value, base, defaultChange, colored);
    }

    public static String setProfitLossPercent(TextView view, double value, double base, double defaultPercent, boolean colored) {
        return setPercentText(view, value, base, defaultPercent, colored);
    }

    /**
     * A null time shows "--".
     */
    public static String setDateText(TextView view, DateTime time, String pattern) {
        return put(view, time == null ? EMPTY : time.toString(pattern));
    }

    public static String setDate(TextView view, DateTime time, String pattern) {
        return setDateText(view, time, pattern);
    }

    static int colorOf(double value, double base) {
        return value > base ? COLOR_UP : value < base ? COLOR_DOWN : COLOR_EVEN;
    }

    private static String fixed(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return EMPTY;
        }
        return String.format(Locale.US, "%." + Math.max(0, digits) + "f", value);
    }

    private static String signed(double value, int digits) {
        String text = fixed(value, digits);
        return value > 0 && !EMPTY.equals(text) ? "+" + text : text;
    }

    private static String put(TextView view, String text) {
        setText(view, text);
        return text;
    }
}
