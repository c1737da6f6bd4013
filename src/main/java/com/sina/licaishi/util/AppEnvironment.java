/*
 * Static helpers that report facts about the device and app: network type, app name and version,
 * device model, OS version, local IP and MAC address, free system storage, and whether a named
 * service is running. mCurrentNetWorkStatus is updated here only by checkNetWorkStatus, so it
 * holds the result of the last call to that method. The version, model and OS-version getters
 * URL-encode their text as UTF-8. Most getters log failures and return an empty string or 0
 * instead of throwing.
 */
package com.sina.licaishi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * Describes the app environment and checks the network status
 */
public class AppEnvironment {
    /**
     * Network types stored in mCurrentNetWorkStatus.
     */
    public static final int NETWORK_NONE = 0x0;
    public static final int NETWORK_WIFI = 0x1;
    public static final int NETWORK_MOBILE = 0x2;

    /**
     * SD card states; this class only ever assigns SDCARD_UNMOUNDED, as the start value of
     * mCurrentSdcardStatus.
     */
    public static final int SDCARD_UNMOUNDED = 0xa;
    public static final int SDCARD_MOUNDED = 0xb;
    public static final int SDCARD_REMOVED = 0xc;
    public static final int SDCARD_READONLY = 0xd;

    /**
     * Holds NETWORK_NONE until checkNetWorkStatus runs, which sets NETWORK_NONE, NETWORK_WIFI or
     * NETWORK_MOBILE.
     */
    public static int mCurrentNetWorkStatus;
    public static int mCurrentSdcardStatus;
    private static String sTheOnlyIdentity = "";

    static {
        mCurrentSdcardStatus = SDCARD_UNMOUNDED;
    }

    public static void checkNetWorkStatus(Context paramContext) {
        // "connectivity" is the literal value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                .getSystemService("connectivity");
        if ((localConnectivityManager.getActiveNetworkInfo() != null)
                && (localConnectivityManager.getActiveNetworkInfo()
                .isConnected())) {
            // Wi-Fi wins when both are up. If another type is active, the previous value is kept.
            // A device lacking a type gets null here, causing a NullPointerException.
            if (localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState() == NetworkInfo.State.CONNECTED)
                mCurrentNetWorkStatus = NETWORK_WIFI;
            else if (localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                mCurrentNetWorkStatus = NETWORK_MOBILE;
        } else
            mCurrentNetWorkStatus = NETWORK_NONE;
    }


    public static String getAppName(Context paramContext) {
        String appName = "";
        try {
            // GET_CONFIGURATIONS is only the flags argument to getPackageInfo; the label comes
            // from applicationInfo.loadLabel, and any exception leaves the empty string.
            appName = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).applicationInfo.loadLabel(paramContext.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String getAppVersion(Context paramContext) {
        try {
            String versionName = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            // The version name is URL-encoded, so "5.2 beta" becomes "5.2+beta". A missing package
            // or an encoding failure returns an empty string.
            return URLEncoder.encode(versionName, "utf-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceName() {
        String deviceType = "";
        try {
            // Build.MODEL is URL-encoded, with spaces becoming +; any exception returns an empty
            // string.
            deviceType = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceType;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address of the first interface that has one.
            // Depending on enumeration order this may be an IPv6 or an IPv4 address. A
            // SocketException, or finding no such address, returns an empty string.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.toString();
        }
        return "";
    }

    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The MAC is returned exactly as WifiInfo reports it.
        return info.getMacAddress();
    }

    public static String getOsVersion() {
        String osv = "";
        try {
            // Build.VERSION.RELEASE is URL-encoded the same way as the device model.
            osv = URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osv;
    }

    /**
     * Available space of the system partition in KB.
     */
    public static long getSystemAvailCount() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = stat.getBlockSize();
        int totalBlocks = stat.getBlockCount();
        int availBlocks = stat.getAvailableBlocks();
        // availBlocks is an int but is widened to long when multiplied by the long blockSize, so
        // the product does not overflow an int. For example, 250000 blocks of 4096 bytes make
        // 1,024,000,000 bytes, which divided by 1024 is 1,000,000 KB.
        return availBlocks * blockSize / 1024;
    }

    public static int getVersionCode(Context paramContext) {
        int versionCode = 0;
        try {
            // Stays 0 when the package lookup fails.
            versionCode = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isServiceRunning(Context context, String servicename) {
        // An empty or null name returns false without asking the system.
        if (TextUtils.isEmpty(servicename)) {
            return false;
        }
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many running services as the system will report. Each
        // one's fully qualified class name is compared exactly, so a simple class name never
        // matches.
        for (ActivityManager.RunningServiceInfo runser : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (servicename.equals(runser.service.getClassName()))
                isRunning = true;
        }
        return isRunning;
    }

}
