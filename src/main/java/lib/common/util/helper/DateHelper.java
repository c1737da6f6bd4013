package lib.common.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * Epoch milliseconds in the pattern, in the device's time zone, e.g. "HH:mm" gives "09:30".
     */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
