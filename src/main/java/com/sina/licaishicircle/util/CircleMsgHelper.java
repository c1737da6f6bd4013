/*
 * Whitelist deciding which circle message type strings are displayable. isCanShow returns true
 * only for an exact, case-sensitive match with one of the listed type names, and false for
 * everything else.
 */
package com.sina.licaishicircle.util;

/**
 * 圈子消息助手
 */

public class CircleMsgHelper {

    /**
     * 判断该类型的消息是否可以显示
     */
    public static boolean isCanShow(String messageType) {
        // A null messageType throws NullPointerException from the string switch, so callers must
        // check for null first.
        switch (messageType) {
            case "LCSG:IM:TIME"://时间
            case "LCSG:IM:TXT":
            case "LCSG:IM:REWARD":
            case "LCSG:IM:PLAN"://行动计划
            case "LCSG:IM:IMG":
            case "LCSG:IM:VOICE":
            case "LCSG:IM:VIEW":
            case "LCSG:IM:PKG":
            case "LCSG:IM:ASK"://咨询
            case "LCSG:IM:PLANNER"://理财师
            case "LCSG:IM:TOPIC":
            case "LCSG:IM:VIDEO":
            case "LCSG:IM:COURSE":
            case "LCSG:IM:SILK":
            case "LCSG:IM:SILK_DETAIL":
            case "LCSG:IM:DYNAMIC":
            case "RC:ShortcutNotifyTxtMsg":
            case "LCSG:IM:TIPS"://tips
            case "LCSG:IM:LIVE_START"://直播开启
            case "LCSG:IM:LIVE_END"://直播结束
                return true;
            default:
                break;
        }
        return false;
    }
}
