/*
 * Static registry that maps index names to shared config objects, line calculators and display
 * aliases, built once at class load as Guava ImmutableMaps. It also reads and writes the user's
 * saved index lists and default selections through PreferencesUtil. getDefaultIndexName depends on
 * the static curLineType, so setLineType must be called first for the main-chart default list to
 * match the current line type.
 */
package com.nortevio.chart.index;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.PreferencesUtil;
import com.google.common.collect.ImmutableMap;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class IndexFactory {

    public static final String INDEX_BFQ = "不复权";
    public static final String INDEX_FQ = "复权";
    public static final String INDEX_PRICE_RANGE = "蓝粉彩带";
    public static final String INDEX_MA = "MA";
    public static final String INDEX_BOLL = "BOLL";
    public static final String INDEX_ENE = "ENE";
    public static final String INDEX_VOLUME = "成交量";
    public static final String INDEX_MACD = "MACD";
    public static final String INDEX_KDJ = "KDJ";
    public static final String INDEX_RSI = "RSI";
    public static final String INDEX_WR = "WR";
    public static final String INDEX_BIAS = "BIAS";
    public static final String INDEX_CCI = "CCI";
    public static final String INDEX_OBV = "OBV";
    public static final String INDEX_EMPTY = "EMPTY";
    public static final String INDEX_CMFB = "筹码分布";
    public static final String INDEX_VIP_STRATEGY = "VIP策略";
    public static final String INDEX_QFQ = "前复权";
    public static final String INDEX_BDW = "波段王";
    public static final String INDEX_SQJZ = "神奇九转";
    public static final String INDEX_HJBS = "黄金BS点";
    public static final String INDEX_HJTD = "黄金通道";
    public static final String INDEX_HJTD_TREND = "黄金通道-趋势版";
    public static final String INDEX_HJTD_SPEED = "黄金通道-加速版";
    public static final String INDEX_DKQS = "多空";
    /**
     * Shared by every caller; it is read only by getDefaultIndexName.
     */
    private static LineType curLineType;

    /**
     * Only names listed here have a config; isValidIndexConfig is false for, among others,
     * INDEX_DKQS, INDEX_EMPTY and INDEX_BFQ.
     */
    private static final ImmutableMap<String, IndexConfig> indexConfigs = new ImmutableMap.Builder<String, IndexConfig>()
            .put(INDEX_FQ, FqConfig.getInstance())
            .put(INDEX_PRICE_RANGE, PriceChangeConfig.getInstance())
            .put(INDEX_MA, MaConfig.getInstance())
            .put(INDEX_BOLL, BollConfig.getInstance())
            .put(INDEX_ENE, EneConfig.getInstance())
            .put(INDEX_VOLUME, VolumeConfig.getInstance())
            .put(INDEX_MACD, MacdConfig.getInstance())
            .put(INDEX_KDJ, KdjConfig.getInstance())
            .put(INDEX_RSI, RsiConfig.getInstance())
            .put(INDEX_BIAS, BiasConfig.getInstance())
            .put(INDEX_CCI, CciConfig.getInstance())
            .put(INDEX_WR, WrConfig.getInstance())
            .put(INDEX_OBV, ObvConfig.getInstance())
            .put(INDEX_HJTD_TREND, HjtdQsConfig.getInstance())
            .put(INDEX_HJTD_SPEED, HjtdJsConfig.getInstance())
            .build();

    /**
     * One instance per name is created at class load and shared by all charts, so per-series state
     * inside a line is reused across callers. A duplicate key would make build() throw during
     * class initialisation.
     */
    public static final ImmutableMap<String, IndexLine> indexLines = new ImmutableMap.Builder<String, IndexLine>()
            .put(INDEX_PRICE_RANGE, new PriceRange())
            .put(INDEX_MA, new MA())
            .put(INDEX_DKQS, new MA2())
            .put(INDEX_BOLL, new BOLL())
            .put(INDEX_ENE, new ENE())
            .put(INDEX_VOLUME, new VOLUME())
            .put(INDEX_MACD, new MACD())
            .put(INDEX_KDJ, new KDJ())
            .put(INDEX_RSI, new RSI())
            .put(INDEX_BIAS, new BIAS())
            .put(INDEX_CCI, new CCI())
            .put(INDEX_WR, new WR())
            .put(INDEX_OBV, new OBV())
            .put(INDEX_EMPTY, new EmptyIndexLine())
            .put(INDEX_HJTD_TREND, new HJTDQS())
            .put(INDEX_HJTD_SPEED, new HJTDJS())
            .build();

    /**
     * Only these two names have an alias.
     */
    private static final ImmutableMap<String, String> indexAlias = new ImmutableMap.Builder<String, String>()
            .put(INDEX_MA, "均线")
            .put(INDEX_FQ, "复权类型")
            .build();

    /**
     * Iterates in the order the entries were put into indexLines.
     */
    public static Set<String> getLineIndexNames() {
        return indexLines.keySet();
    }

    public static boolean isValidIndexConfig(String indexName) {
        return indexConfigs.containsKey(indexName);
    }

    public static boolean isValidIndexLine(String indexName) {
        return indexLines.containsKey(indexName);
    }

    /**
     * Returns null for an unregistered name.
     */
    public static IndexConfig getIndexConfig(String name) {
        return indexConfigs.get(name);
    }

    /**
     * Returns null for an unregistered name.
     */
    public static IndexLine getIndexLine(String name) {
        return indexLines.get(name);
    }

    /**
     * Falls back to the name itself, so callers never receive null for a non-null name.
     */
    public static String getIndexAlias(String name) {
        return indexAlias.containsKey(name) ? indexAlias.get(name) : name;
    }

    public static List<String> getMainKlineIndex(Context context) {
        return getKlineIndex(context, "key_main_kline_index_list",
                ChartConstants.ALL_MAIN_KLINE_INDEX);
    }

    public static List<String> getSubKlineIndex(Context context) {
        return getKlineIndex(context, "key_sub_kline_index_list", ChartConstants.ALL_SUB_KLINE_INDEX);
    }

    /**
     * Merges the saved order with the current default list. Example: defaults [A, B, C] and saved
     * [C, X, A] give [C, A, B]: X is dropped because it is not a default, and B is appended in
     * default order because it was never saved.
     */
    private static List<String> getKlineIndex(Context context, String key, List<String> defaultIndexs) {
        if (context == null || TextUtils.isEmpty(key)) {
            // A missing context or key gives a fresh copy of the defaults, so the caller can
            // change the result without touching the constant list.
            return defaultIndexs == null ? new ArrayList<String>() : new ArrayList<>(defaultIndexs);
        }
        String[] saveList = PreferencesUtil.getStringArray(context, key);
        if (CollectionUtils.isArrayEmpty(saveList)) {
            return defaultIndexs == null ? new ArrayList<String>() : new ArrayList<>(defaultIndexs);
        } else {
            // Saved entries come first in their saved order, and a name saved twice is added
            // twice.
            List<String> result = new ArrayList<>();
            for (String index : saveList) {
                if (defaultIndexs.contains(index)) {
                    result.add(index);
                }
            }
            List<String> list = Arrays.asList(saveList);
            for (String index : defaultIndexs) {
                if (!list.contains(index)) {
                    result.add(index);
                }
            }
            return result;
        }
    }

    /**
     * type 1 picks from the main-chart list and types 2 and 3 from the sub-chart list, after
     * removing the names the user has closed; any other type returns defaultName unchanged.
     */
    public static String getDefaultIndexName(Context context, int subKlineViewIndex, String defaultName, int type) {
        List<String> notIncludeIndex = getCloseKlineIndex(context);
        if (type == 1) {
            // The dkk1d line type uses its own main-chart default list.
            List<String> allIndex = curLineType == LineType.dkk1d ? new ArrayList<>(ChartConstants.ALL_MAIN_KLINE_DEFAULT_DK_INDEX) : new ArrayList<>(ChartConstants.ALL_MAIN_KLINE_DEFAULT_INDEX);
            allIndex.removeAll(notIncludeIndex);
            // Clamps to the last entry: with three remaining names, an index of 5 becomes 2.
            if (subKlineViewIndex >= CollectionUtils.size(allIndex)) {
                subKlineViewIndex = CollectionUtils.size(allIndex) - 1;
            }
            // A non-empty defaultName always wins; the list lookup is only used when it is empty.
            return TextUtils.isEmpty(defaultName) ? CollectionUtils.get(allIndex, subKlineViewIndex) : defaultName;
        } else if (type == 2 || type == 3) {
            List<String> allIndex = new ArrayList<>(ChartConstants.ALL_SUB_KLINE_INDEX);
            allIndex.removeAll(notIncludeIndex);
            if (subKlineViewIndex >= CollectionUtils.size(allIndex)) {
                subKlineViewIndex = CollectionUtils.size(allIndex) - 1;
            }
            return TextUtils.isEmpty(defaultName) ? CollectionUtils.get(allIndex, subKlineViewIndex) : defaultName;
        }
        return defaultName;
    }

    /**
     * Returns a new list, empty when nothing is saved, which the caller may change freely.
     */
    public static List<String> getCloseKlineIndex(Context context) {
        List<String> closeIndex = new ArrayList<>();
        String[] saveList = PreferencesUtil.getStringArray(context, "key_close_kline_index_list");
        if (!CollectionUtils.isArrayEmpty(saveList)) {
            Collections.addAll(closeIndex, saveList);
        }
        return closeIndex;
    }

    /**
     * Each chart slot has its own preference key; a type other than 1, 2 or 3 saves nothing.
     */
    public static void saveDefaultIndexName(Context context, String newSelectIndexName, int type) {
        if (type == 1) {
            PreferencesUtil.saveString(context, "key_main_kline_index_defvalue", newSelectIndexName);
        } else if (type == 2) {
            PreferencesUtil.saveString(context, "key_sub_kline1_index_defvalue", newSelectIndexName);
        } else if (type == 3) {
            PreferencesUtil.saveString(context, "key_sub_kline2_index_defvalue", newSelectIndexName);
        }

    }

    /**
     * Sets the static line type that later getDefaultIndexName calls read.
     */
    public static void setLineType(LineType lineType) {
        curLineType = lineType;
    }
}
