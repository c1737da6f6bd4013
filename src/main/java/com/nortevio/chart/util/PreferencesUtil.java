/*
 * Stores chart settings in two private SharedPreferences files. One holds strings, longs, booleans
 * and string arrays joined with a separator. The other holds index settings serialized to JSON by
 * Gson under keys with a version suffix. Every write goes through apply, so it is queued
 * asynchronously rather than committed before the call returns. updateTradingDay compares the
 * stored trading day with a new one, and when a real day was stored before, it clears the quote
 * and extra provider and data-center caches before saving the new day.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.index.IndexSetting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import lib.common.util.helper.CollectionUtils;

@NBSInstrumented
public class PreferencesUtil {
    /**
     * General preferences file used by the typed save and get helpers; index settings live in a
     * separate file.
     */
    private static final String NAME_OF_PREFERENCE = "chart_module";
    private static final String SEPARATOR = "##";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string, which getStringArray treats as no array at all.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * 存储String数组，以 SEPARATOR 符号分隔。
     *
     * @param context context
     * @param key     key
     * @param array   array
     */
    public static void saveStringArray(Context context, String key, String[] array) {
        // An empty array stores the empty string, which getStringArray reads back as null rather
        // than as a zero-length array.
        StringBuilder value = new StringBuilder();
        if (!CollectionUtils.isArrayEmpty(array)) {
            for (String itemValue : array) {
                value.append(itemValue);
                // The separator follows every element, including the last, so the array [a, b] is
                // stored as a##b##.
                value.append(SEPARATOR);
            }
        }
        saveString(context, key, value.toString());
    }

    @Nullable
    public static String[] getStringArray(Context context, String key) {
        String value = getString(context, key);
        if (!TextUtils.isEmpty(value)) {
            // String.split drops trailing empty strings, so the final separator leaves no extra
            // element: a##b## gives [a, b].
            return value.split(SEPARATOR);
        }
        return null;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static final String KEY_MAIN_KLINE_INDEX_LIST = "key_main_kline_index_list";
    public static final String KEY_SUB_KLINE1_INDEX_DEFVALUE = "key_sub_kline1_index_defvalue";
    public static final String KEY_SUB_KLINE2_INDEX_DEFVALUE = "key_sub_kline2_index_defvalue";
    public static final String KEY_MAIN_KLINE_INDEX_DEFVALUE = "key_main_kline_index_defvalue";
    public static final String KEY_SUB_KLINE_INDEX_LIST = "key_sub_kline_index_list";
    public static final String KEY_CLOSE_KLINE_INDEX_LIST = "key_close_kline_index_list";
    public static final String KEY_TRADING_DAY = "key_trading_day";

    /**
     * Appended to every key in the index file, so key_main_kline_index_list is stored as
     * key_main_kline_index_listV2 and values under the bare key are never read.
     */
    private static final String INDEX_SP_VERSION = "V2";
    private static final String INDEX_SETTING_PREFERENCE = "index_setting";

    private static SharedPreferences getIndexSettingPreferences(Context context) {
        return context.getSharedPreferences(INDEX_SETTING_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * 存储指标设置信息
     *
     * @param context  context
     * @param key      存储key
     * @param settings 设置信息
     */
    public static void saveKlineIndexSetting(Context context, String key, IndexSetting[] settings) {
        // The whole array becomes one JSON string, built with a fresh Gson instance on each call.
        SharedPreferences sp = getIndexSettingPreferences(context);
        String valueStr = NBSGsonInstrumentation.toJson(new Gson(), settings);
        sp.edit().putString(key + INDEX_SP_VERSION, valueStr).apply();
    }

    /**
     * 加载存储的指标设置信息
     *
     * @param context context
     * @param key     key
     * @return 设置信息
     */
    @Nullable
    public static IndexSetting[] getKlineIndexSetting(Context context, String key) {
        SharedPreferences sp = getIndexSettingPreferences(context);
        String valueStr = sp.getString(key + INDEX_SP_VERSION, null);
        // With no value under the versioned key the method returns null, so callers supply their
        // own defaults.
        if (valueStr == null) {
            return null;
        }
        return (IndexSetting[]) NBSGsonInstrumentation.fromJson(new Gson(),valueStr, new TypeToken<IndexSetting[]>() {
        }.getType());
    }

    /**
     * Returns true when the stored day differed and was replaced, and false when it already
     * matched.
     */
    public static boolean updateTradingDay(Context context, long newTradingDay) {
        long tradingDay = getLong(context, KEY_TRADING_DAY, 0L);
        if (tradingDay != newTradingDay) {
            // Caches are cleared only when a real day was stored before; on first use the default
            // 0 is read and the day is only saved. Example: stored 5 and new 6 clears all four
            // caches and saves 6, while stored 0 and new 6 only saves 6.
            if (tradingDay > 0) {
                QuoteDataProviderFactory.clear();
                ExtraDataProviderFactory.clear();
                QuoteDataCenterFactory.clearCache();
                ExtraDataCenterFactory.clearCache();
            }
            saveLong(context, KEY_TRADING_DAY, newTradingDay);
            return true;
        }
        return false;
    }
}
