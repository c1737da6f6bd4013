/*
 * Static shortcuts that pass navigation and permission calls to the navigator held by the
 * QuotationHelper singleton, so callers need no reference to it. It also reads the is_td_enable
 * preference to decide whether a feature is shown.
 */
package com.sina.lcs.aquote.utils;

import android.app.Activity;
import android.content.Context;

import com.sina.lcs.quotation.util.QuotationHelper;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.PrefUtil;

public class AppUtil {

    public static void turnToStockSearchHomeActivity(Context context) {
        QuotationHelper.getInstance().getNavigator().addStock(context);
    }

    public static void turnToUserActivity(Activity activity) {
        QuotationHelper.getInstance().getNavigator().turnToUserActivity(activity);
    }

    public static void buriedPoint(Context context, String eventName) {
    }

    public static void turnToSearchHomeActivity(Context context) {
        // The search screen always opens with the fixed type STOCK.
        QuotationHelper.getInstance().getNavigator().turnToSearchHomeActivity(context, "STOCK");
    }

    public static void turnToTrendForceastActivity(Activity context, int code) {
        // Makes the same navigator call as turnToAiTrendActivity below.
        QuotationHelper.getInstance().getNavigator().turnToAiTrendActivity(context, code);
    }

    public static void turnToAiTrendActivity(Activity context, int code) {
        QuotationHelper.getInstance().getNavigator().turnToAiTrendActivity(context, code);
    }

    public static boolean isTdShow() {
        // True unless the stored value is exactly 1; a missing value defaults to 0, so the feature
        // shows by default.
        return 1 != ((Integer) PrefUtil.get(FrameworkApp.getInstance(),"is_td_enable", Integer.valueOf(0))).intValue();
    }

    public static boolean isTdHide() {
        // The exact negation of isTdShow, read from the same preference.
        return 1 == ((Integer) PrefUtil.get(FrameworkApp.getInstance(),"is_td_enable", Integer.valueOf(0))).intValue();
    }

    public static String getUserImageUrl(Context context) {
        return QuotationHelper.getInstance().getNavigator().getUserImageUrl(context);
    }

    public static boolean hasChooseStockAndHotStockPermission(String type) {
        return QuotationHelper.getInstance().getNavigator().hasChooseStockAndHotStockPermission(type);
    }

    public static void setChooseStockAndHotStockPermission(String server, boolean b) {
        QuotationHelper.getInstance().getNavigator().setChooseStockAndHotStockPermission(server);
    }

    public static void turnToLinkDetailActivity(Context context, String url) {
        // Always passes true as the third navigator argument.
        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, url, true);
    }

    public static void turnToAiTrendNewActivity(Activity context) {
        QuotationHelper.getInstance().getNavigator().turnToAiTrendNewActivity(context);
    }
}
