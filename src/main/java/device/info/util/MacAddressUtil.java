package device.info.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff". Android hides it from apps since version 6; then,
 * as without a Wi-Fi interface, the answer is the value the system itself reports in its place,
 * 02:00:00:00:00:00.
 */
public class MacAddressUtil {

    static final String UNKNOWN = "02:00:00:00:00:00";

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return UNKNOWN;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        return UNKNOWN;
    }
}
