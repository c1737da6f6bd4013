/*
 * Chooses refresh intervals, in seconds, for each kind of quote data based on the current
 * connection. Static helpers read ConnectivityManager, TelephonyManager (partly through reflection
 * on non-public methods) and WifiManager. They classify the link as unavailable, Wi-Fi or a mobile
 * class, and read the Wi-Fi signal strength. init resets the seven interval fields to a baseline.
 * When autoFit is set, it then overwrites them with a tier chosen from the network class and, for
 * Wi-Fi, the RSSI. Getters and setters expose the fields afterwards, and the protected constructor
 * limits creation to the package and subclasses.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sina.lcs.lcs_quote_service.Logger;

import java.lang.reflect.Method;

public class FrequencySettings {
    private static final String TAG = "FrequencySettings";
    /**
     * The type and class constants share the values -1 and -101, so a Wi-Fi or unavailable type
     * maps to the class with the same value, and getNetworkClassName can match either constant.
     */
    public static final int NETWORK_TYPE_UNAVAILABLE = -0x01;
    public static final int NETWORK_TYPE_WIFI = -101;
    private static final int NETWORK_CLASS_UNAVAILABLE = -0x01;
    private static final int NETWORK_CLASS_WIFI = -101;
    /**
     * Interval values in seconds that init assigns to the fields; Default_VALUE 0 is assigned to
     * several fields in the baseline and the strong-Wi-Fi tier.
     */
    private static final int OnceIn60Second_VALUE = 60;
    private static final int OnceIn30Second_VALUE = 30;
    private static final int OnceIn10Second_VALUE = 10;
    private static final int OnceIn5Second_VALUE = 5;
    private static final int OnceIn3Second_VALUE = 3;
    private static final int OnceIn2Second_VALUE = 2;
    private static final int OnceIn1Second_VALUE = 1;
    private static final int Default_VALUE = 0;

    /**
     * These initial values hold only until init runs, and they differ from init's baseline, which
     * sets Mmp, Broker and PostPre to 1.
     */
    private int frequencyDyna = Default_VALUE;//每X秒更新一次动态数据
    private int frequencyMin = Default_VALUE;//每X秒更新一次分时数据
    private int frequencyMmp = Default_VALUE;//每X秒更新一次五档数据
    private int frequencyTick = Default_VALUE;//每X秒更新一次逐笔数据
    private int frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
    private int frequencyBroker = Default_VALUE;//每X秒更新一次经纪商队列
    private int frequencyPostPre = Default_VALUE;

    protected FrequencySettings(){

    }

    /**
     * Returns the Wi-Fi or unavailable class directly for those types. Any other type, including 0
     * from a failed or non-mobile lookup, goes to TelephonyManager's non-public
     * getNetworkClass(int) through reflection, and the result is 0 if that call fails.
     */
    public static int getNetworkClass(Context context) {

        int networkType = getNetworkType(context);

        int networkClass = NETWORK_CLASS_UNAVAILABLE;
        if (networkType == NETWORK_TYPE_WIFI) {
            networkClass = NETWORK_CLASS_WIFI;
        } else if (networkType != NETWORK_TYPE_UNAVAILABLE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Class<?> Class_TelephonyManager = tm.getClass();
                Class<?>[] parameter = new Class[1];
                parameter[0] = int.class;
                // getDeclaredMethod only finds methods declared on the runtime class itself, and
                // setAccessible is required because the method is not public; any failure here
                // lands in the catch below.
                Method getNetworkClass = Class_TelephonyManager.getDeclaredMethod("getNetworkClass", parameter);
                getNetworkClass.setAccessible(true);
                // The boxed Integer is unboxed; getNetworkClassName and init read 1, 2 and 3 as
                // 2G, 3G and 4G.
                networkClass = (Integer) getNetworkClass.invoke(tm, networkType);

            } catch (Exception e) {
                Logger.i("getNetworkClass" + e.getMessage());
                // getNetworkClassName reports 0 as "UNKNOWN", and init sends it to its slowest
                // tier.
                networkClass = 0;
            }

        }
        return networkClass;
    }

    /**
     * Calls getNetworkClass again, so each call re-queries the system services.
     */
    public static String getNetworkClassName(Context context) {
        int networkClass = getNetworkClass(context);
        switch (networkClass) {
            case NETWORK_CLASS_UNAVAILABLE:
                return "UNAVAILABLE";
            // NETWORK_TYPE_WIFI has the same value as NETWORK_CLASS_WIFI (-101), so this label
            // matches a Wi-Fi class.
            case NETWORK_TYPE_WIFI:
                return "WIFI";
            case 0:
                return "UNKNOWN";
            case 1:
                return "2G";
            case 2:
                return "3G";
            case 3:
                return "4G";
        }
        return "UNKNOWN";
    }

    /**
     * Returns NETWORK_TYPE_UNAVAILABLE when no active network is both available and connected.
     * Wi-Fi gives NETWORK_TYPE_WIFI and mobile gives TelephonyManager's type. Any other connection
     * type, or an exception during lookup, leaves 0.
     */
    public static int getNetworkType(Context context) {

        int networkType = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isAvailable() || !netInfo.isConnected()) {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            } else {
                int type = netInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_TYPE_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = tm.getNetworkType();
                }
            }
        } catch (Exception e) {
            Logger.i("getNetworkClass" + e.getMessage());
            networkType = 0;
        }

        return networkType;
    }

    /**
     * Mirrors getNetworkClass, but for a mobile or other type it reflectively calls
     * TelephonyManager's non-public getNetworkTypeName(int), and returns null if that fails.
     */
    public static String getNetworkTypeName(Context context) {
        String networkTypeName = null;
        int networkType = getNetworkType(context);
        if (networkType == NETWORK_TYPE_WIFI) {
            networkTypeName = "WIFI";
        } else if (networkType == NETWORK_TYPE_UNAVAILABLE) {
            networkTypeName = "UNAVAILABLE";
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Class<?> Class_TelephonyManager = tm.getClass();
                Class<?>[] parameter = new Class[1];
                parameter[0] = int.class;
                Method getNetworkClass = Class_TelephonyManager.getDeclaredMethod("getNetworkTypeName", parameter);
                getNetworkClass.setAccessible(true);
                networkTypeName = (String) getNetworkClass.invoke(tm, networkType);

            } catch (Exception e) {
                Logger.i("getNetworkClass" + e.getMessage());
                networkTypeName = null;
            }

        }

        return networkTypeName;
    }

    /**
     * Returns 85 unless the active network is a connected Wi-Fi link with connection info, in
     * which case it returns WifiInfo.getRssi(). Exceptions are logged and the 85 is kept.
     */
    public static int getWifiRssi(Context context) {
        int rssi = 85;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()
                    && netInfo.isConnected()
                    && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    rssi = wifiInfo.getRssi();
                }
            }
        } catch (Exception e) {
            Logger.i("getWifiRssi "+e.getMessage());
        }
        return rssi;
    }

    /**
     * Appends the unit to the reading, so -62 becomes "-62dBm".
     */
    public static String getWifiRssiString(Context context){
        int rssi = getWifiRssi(context);
        return rssi + "dBm";
    }


    public int getFrequencyBroker() {
        return frequencyBroker;
    }

    public int getFrequencyDyna() {
        return frequencyDyna;
    }

    public int getFrequencyKline() {
        return frequencyKline;
    }

    public int getFrequencyMin() {
        return frequencyMin;
    }

    public int getFrequencyMmp() {
        return frequencyMmp;
    }

    public int getFrequencyPostPre() {
        return frequencyPostPre;
    }

    public int getFrequencyTick() {
        return frequencyTick;
    }

    /**
     * Always resets all seven fields to the baseline first, so a repeated call keeps nothing from
     * an earlier tier. With autoFit false the baseline stays. Otherwise the network class picks a
     * tier, and for Wi-Fi the RSSI picks one of three. Kline is 60 in every branch.
     */
    protected void init(Context context, boolean autoFit) {

        frequencyDyna = Default_VALUE;//每X秒更新一次动态数据
        frequencyMin = Default_VALUE;//每X秒更新一次分时数据
        frequencyMmp = OnceIn1Second_VALUE;//每X秒更新一次五档数据
        frequencyTick = Default_VALUE;//每X秒更新一次逐笔数据
        frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
        frequencyBroker = OnceIn1Second_VALUE;//每X秒更新一次经纪商队列
        frequencyPostPre = OnceIn1Second_VALUE;

        if (!autoFit) {
            Logger.i("autoFit=false,CurSettings=" + toString());
            return;
        }

        // The application context is used for the lookups, and getNetworkClassName queries the
        // class a second time only for this log line.
        int networkClass = getNetworkClass(context.getApplicationContext());
        Logger.i("NetworkClass=" + getNetworkClassName(context.getApplicationContext()));

        if (networkClass == NETWORK_CLASS_WIFI) {
            int rssi = getWifiRssi(context.getApplicationContext());
            Logger.i("Wifi Rssi=" + rssi + "dBm");
            // Thresholds are checked from strongest to weakest. For example, rssi -60 fails > -50
            // but passes > -70, giving Dyna, Min and Tick 1 s and Mmp, Broker and PostPre 2 s. -75
            // falls through to the bad tier, while getWifiRssi's fallback of 85 passes > -50.
            if (rssi > -50) {
                Logger.i("Wifi well");
                frequencyDyna = Default_VALUE;//每X秒更新一次动态数据
                frequencyMin = Default_VALUE;//每X秒更新一次分时数据
                frequencyMmp = OnceIn1Second_VALUE;//每X秒更新一次五档数据
                frequencyTick = Default_VALUE;//每X秒更新一次逐笔数据
                frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
                frequencyBroker = OnceIn1Second_VALUE;//每X秒更新一次经纪商队列
                frequencyPostPre = Default_VALUE;
            } else if (rssi > -70) {
                Logger.i("Wifi weak");
                frequencyDyna = OnceIn1Second_VALUE;//每X秒更新一次动态数据
                frequencyMin = OnceIn1Second_VALUE;//每X秒更新一次分时数据
                frequencyMmp = OnceIn2Second_VALUE;//每X秒更新一次五档数据
                frequencyTick = OnceIn1Second_VALUE;//每X秒更新一次逐笔数据
                frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
                frequencyBroker = OnceIn2Second_VALUE;//每X秒更新一次经纪商队列
                frequencyPostPre = OnceIn2Second_VALUE;

            } else {
                Logger.i("Wifi bad");
                frequencyDyna = OnceIn5Second_VALUE;//每X秒更新一次动态数据
                frequencyMin = OnceIn5Second_VALUE;//每X秒更新一次分时数据
                frequencyMmp = OnceIn5Second_VALUE;//每X秒更新一次五档数据
                frequencyTick = OnceIn5Second_VALUE;//每X秒更新一次逐笔数据
                frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
                frequencyBroker = OnceIn10Second_VALUE;//每X秒更新一次经纪商队列
                frequencyPostPre = OnceIn10Second_VALUE;
            }

        } else if (networkClass == 3) {//4G
            Logger.i("Mobile 4G");
            frequencyDyna = OnceIn1Second_VALUE;//每X秒更新一次动态数据
            frequencyMin = OnceIn1Second_VALUE;//每X秒更新一次分时数据
            frequencyMmp = OnceIn2Second_VALUE;//每X秒更新一次五档数据
            frequencyTick = OnceIn1Second_VALUE;//每X秒更新一次逐笔数据
            frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
            frequencyBroker = OnceIn2Second_VALUE;//每X秒更新一次经纪商队列
            frequencyPostPre = OnceIn2Second_VALUE;
        } else if (networkClass == 2) {//3G
            Logger.i("Mobile 3G");
            frequencyDyna = OnceIn2Second_VALUE;//每X秒更新一次动态数据
            frequencyMin = OnceIn2Second_VALUE;//每X秒更新一次分时数据
            frequencyMmp = OnceIn3Second_VALUE;//每X秒更新一次五档数据
            frequencyTick = OnceIn2Second_VALUE;//每X秒更新一次逐笔数据
            frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
            frequencyBroker = OnceIn3Second_VALUE;//每X秒更新一次经纪商队列
            frequencyPostPre = OnceIn3Second_VALUE;
        } else if (networkClass == 1) {//2G
            Logger.i("Mobile 2G");
            frequencyDyna = OnceIn3Second_VALUE;//每X秒更新一次动态数据
            frequencyMin = OnceIn3Second_VALUE;//每X秒更新一次分时数据
            frequencyMmp = OnceIn5Second_VALUE;//每X秒更新一次五档数据
            frequencyTick = OnceIn3Second_VALUE;//每X秒更新一次逐笔数据
            frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
            frequencyBroker = OnceIn5Second_VALUE;//每X秒更新一次经纪商队列
            frequencyPostPre = OnceIn5Second_VALUE;
        } else {
            Logger.i("NetworkClass UNKNOWN");
            frequencyDyna = OnceIn10Second_VALUE;//每X秒更新一次动态数据
            frequencyMin = OnceIn10Second_VALUE;//每X秒更新一次分时数据
            frequencyMmp = OnceIn10Second_VALUE;//每X秒更新一次五档数据
            frequencyTick = OnceIn10Second_VALUE;//每X秒更新一次逐笔数据
            frequencyKline = OnceIn60Second_VALUE;//每X秒更新一次K线数据
            frequencyBroker = OnceIn10Second_VALUE;//每X秒更新一次经纪商队列
            frequencyPostPre = OnceIn10Second_VALUE;
        }
        Logger.i("CurSettings="+toString());
    }

    /**
     * Setters store values without range checks, and a later init call overwrites them.
     */
    public void setFrequencyBroker(int frequencyBroker) {
        this.frequencyBroker = frequencyBroker;
    }

    public void setFrequencyDyna(int frequencyDyna) {
        this.frequencyDyna = frequencyDyna;
    }

    public void setFrequencyKline(int frequencyKline) {
        this.frequencyKline = frequencyKline;
    }

    public void setFrequencyMin(int frequencyMin) {
        this.frequencyMin = frequencyMin;
    }

    public void setFrequencyMmp(int frequencyMmp) {
        this.frequencyMmp = frequencyMmp;
    }

    public void setFrequencyPostPre(int frequencyPostPre) {
        this.frequencyPostPre = frequencyPostPre;
    }

    public void setFrequencyTick(int frequencyTick) {
        this.frequencyTick = frequencyTick;
    }

    /**
     * init logs this string; PRE stands for frequencyPostPre.
     */
    @Override
    public String toString() {
        return "{" +
                "DYNA=" + frequencyDyna +
                ",MIN=" + frequencyMin +
                ",MMP=" + frequencyMmp +
                ",TICK=" + frequencyTick +
                ",KLINE=" + frequencyKline +
                ",BROKER=" + frequencyBroker +
                ",PRE=" + frequencyPostPre +
                '}';
    }
}
