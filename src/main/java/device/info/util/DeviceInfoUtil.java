package device.info.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * The terminal description ("op_station") that brokers ask for with a trade login: system, model
 * and MAC address, URL-encoded so that it can go into a query string.
 */
public class DeviceInfoUtil {

    public static String getOpStation(Context context) {
        String station = "Android;" + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL
                + ";" + MacAddressUtil.getMacAddress(context);
        return Uri.encode(station);
    }
}
