/*
 * Wraps Android SharedPreferences for the chart module, using two separate files: "chart_module"
 * for single primitive values and "##"-joined string arrays, and "index_setting" for indicator
 * parameters stored as JSON int arrays. Typed reads and writes choose the SharedPreferences
 * accessor from the runtime class of the value or default passed in. Indicator settings are keyed
 * only by line type and indicator name, so setIndexSetting and getIndexSetting build the same key
 * whatever symbol is given. Arrays written by saveStringArray are read back by getStringArray or
 * getStringArrayV2, which differ only when the key is missing.
 */
package com.sina.lcs.stock_chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.stock_chart.model.LineType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * preference数据保存操作
 */
@NBSInstrumented
public class PreferencesUtil {

    public static final String KLINE_MAIN_SORT = "kline_main_sort_";
    public static final String KLINE_SUB_SORT = "kline_sub_sort_";

    private static final String NAME_OF_PREFERENCE = "chart_module";
    private static final String INDEX_SETTING_PREFERENCE = "index_setting";
    private static final String INDEX_SETTING_KEY_PATTERN = "%s:%s:%s"; // 空:k线类型:指标名
    private static final String SEPARATOR = "##";

    /**
     * The default's runtime class picks the accessor, so get(ctx, key, 0) reads an int and
     * get(ctx, key, "") reads a string. A null context, a null default or any other type returns
     * the default without reading anything. If the stored value has a different type than the
     * default, the SharedPreferences getter throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);

            if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            }
        }
        return defaultObject;
    }

    /**
     * 根据k线类型和指标名获取指标的参数设置
     *
     * @param context   context
     * @param symbol    symbol（未参与key的生成）
     * @param lineType  k线类型
     * @param indexName 指标名
     * @return 参数设置数组
     */
    public static int[] getIndexSetting(Context context, String symbol, LineType lineType, String indexName) {
        if (context == null) {
            return null;
        }

        // The symbol is not passed on, so the key is ":" + lineType.value + ":" + indexName, which
        // is the same key setIndexSetting builds.
        String indexSettingKey = getIndexSettingKey("", lineType, indexName);
        SharedPreferences preferences = getIndexSettingPreferences(context);
        String indexSetting = preferences.getString(indexSettingKey, null);
        if (indexSetting == null) {
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<int[]>(){}.getType();

        // Parses the stored JSON array text, such as "[5,10]", back into an int[] through Gson,
        // routed through the NBS wrapper in place of gson.fromJson.
        return (int[]) NBSGsonInstrumentation.fromJson(gson, indexSetting, type);
    }

    /**
     * 生成k线类型和指标名的key，symbol部分固定为空
     *
     * @param symbol    symbol（未使用）
     * @param type      k线类型
     * @param indexName 指标名
     * @return key
     */
    private static String getIndexSettingKey(String symbol, LineType type, String indexName) {
        // The symbol argument is never used and the first segment is always empty. The type must
        // be non-null because its value field is read.
        return String.format(INDEX_SETTING_KEY_PATTERN, "", type.value, indexName);
    }

    /**
     * 获取指标参数设置对应的preference
     *
     * @param context context
     * @return SharedPreferences
     */
    private static SharedPreferences getIndexSettingPreferences(Context context) {
        return context.getSharedPreferences(INDEX_SETTING_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static String[] getStringArray(Context mActivity, String key) {
        if (mActivity == null) {
            return new String[0];
        }

        SharedPreferences sp = getSharedPreferences(mActivity);
        // A missing key reads as "", which splits into a one-element array holding an empty
        // string, not an empty array. split drops trailing empty strings, so the "a##b##" written
        // by saveStringArray comes back as {"a","b"}.
        return sp.getString(key, "").split(SEPARATOR);
    }

    /**
     * Behaves like getStringArray except that a missing key returns null instead of {""}. A null
     * context still returns an empty array.
     */
    public static String[] getStringArrayV2(Context mActivity, String key) {
        if (mActivity == null) {
            return new String[0];
        }

        SharedPreferences sp = getSharedPreferences(mActivity);
        String str = sp.getString(key, null);
        String[] strArr = null;
        if (str != null) {
            strArr = str.split(SEPARATOR);
        }
        return strArr;
    }

    /**
     * Values of any other type, or null, fall through to apply() with no change made. apply()
     * writes asynchronously.
     */
    public static void put(Context context, String key, Object object) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE).edit();

            if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            }

            editor.apply();
        }
    }

    /**
     * Each element is followed by the separator, so {"a","b"} is stored as "a##b##". An element
     * that itself contains "##" splits into separate elements when read back. A null or empty
     * array writes nothing and leaves any earlier value in place. The context is used before that
     * check, so it must be non-null.
     */
    public static void saveStringArray(Context mActivity, String key, String[] strArr) {
        StringBuffer sb = new StringBuffer();
        SharedPreferences sp = getSharedPreferences(mActivity);
        if (strArr != null && strArr.length > 0) {
            for (String s : strArr) {
                sb.append(s).append(SEPARATOR);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, sb.toString());
            editor.apply();
        }
    }

    /**
     * 存储指标的参数设置
     */
    public static void setIndexSetting(Context context, String symbol, LineType lineType,
                                       String indexName, int[] params) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = getIndexSettingPreferences(context);
        String indexSettingKey = getIndexSettingKey(symbol, lineType, indexName);

        Gson gson = new Gson();
        // commit() writes synchronously, unlike the apply() used by the other writers. params is
        // serialized to a JSON array string.
        preferences.edit().putString(indexSettingKey, NBSGsonInstrumentation.toJson(gson, params)).commit();
    }

    /**
     * Copies the list into an array and delegates to the array overload. A null or empty list
     * returns before the context is touched.
     */
    public static void saveStringArray(Context mActivity, String key, List<String> strList) {
        if (strList != null && !strList.isEmpty()) {
            String[] strArr = new String[strList.size()];
            for (int i = 0; i < strList.size(); i++) {
                strArr[i] = strList.get(i);
            }
            saveStringArray(mActivity, key, strArr);
        }

    }
}
