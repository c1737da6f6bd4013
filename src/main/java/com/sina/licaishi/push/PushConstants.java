/*
 * String constants for push setup; OLDWM and WM are both "lcs_" plus APP_ID, and all but APP_ID
 * are non-final.
 */
package com.sina.licaishi.push;

public class PushConstants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static String OLDWM = "lcs_" + APP_ID;
    public static String WM = "lcs_" + APP_ID;
    public static String FROM = "6041095011";
    public static String ACTION_PUSH_SERVICE = "sina.licaishi.action.push_service";
    public static String ACTION_MSG_SERVICE = "sina.licaishi.action.msg_service";
}
