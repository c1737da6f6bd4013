/*
 * Looks up indicator configuration by name, id or period type in ChartConstants.VIP_INDEX_LIST,
 * and for ids also in ChartConstants.COMMON_INDEX_LIST. Each lookup is a linear scan returning the
 * first match, compared with the null-safe TextUtils.equals, so a null name matches an entry whose
 * name is null. On a miss, the value lookups log through ErrorLogger and return null or 0, while
 * the boolean checks return false without logging.
 */
package com.nortevio.chart.util;

import android.text.TextUtils;

import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.entity.VipStrategyEntity;
import com.ytx.library.provider.UserPermissionApi;
import com.ytx.library.provider.pageConfig.PageDomainType;

import library.common.base.util.ErrorLogger;

import java.util.List;

public class IndexHelper {

    /**
     * Returns the flag of the first entry with this name, so a later entry with the same name is
     * never consulted.
     */
    public static boolean hasMarketingImage(String indexName) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity.hasMarketingImage;
            }
        }
        return false;
    }

    public static boolean isHjbsPageDomainType(PageDomainType pageDomainType) {
        // Compares by identity, so a null type gives false.
        return PageDomainType.HJBS_INFO == pageDomainType;
    }

    public static boolean isVipIndex(String indexName) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return true;
            }
        }
        return false;
    }

    public static String getFuncNameByIndexName(String indexName) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity.funcName;
            }
        }
        ErrorLogger.log(indexName + " getFuncNameByIndexName not find funcName !!!");
        return null;
    }

    public static String getFuncNameByIndexId(int indexId) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (entity.indexId == indexId) {
                return entity.funcName;
            }
        }
        ErrorLogger.log(" getFuncNameByIndexId not find funcName !!!");
        return null;
    }

    /**
     * VIP entries are searched first, so they take precedence over common entries with the same
     * name. Returns 0 when neither list has the name.
     */
    public static int getAllIndexIdByIndexName(String indexName) {
        //vip策略的指标
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity.indexId;
            }
        }
        //普通指标
        List<VipStrategyEntity> commonIndexList = ChartConstants.COMMON_INDEX_LIST;
        for (VipStrategyEntity entity : commonIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity.indexId;
            }
        }
        ErrorLogger.log(indexName + " getAllIndexIdByIndexName index config error !!!");
        return 0;
    }

    public static PageDomainType getPageDomainTypeByIndexName(String indexName) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity.pageDomainType;
            }
        }
        ErrorLogger.log(indexName + " getPageDomainTypeByIndexName not find PageDomainType !!!");
        return null;
    }

    /**
     * Reverse lookup on periodType; the first VIP entry with that period wins.
     */
    public static String getIndexNameByPeriodType(String periodType) {
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.periodType, periodType)) {
                return entity.indexName;
            }
        }
        ErrorLogger.log(periodType + " getIndexNameByPeriodType not find indexName !!!");
        return null;
    }

    /**
     * 是否vip指标且其funcName不在用户权限列表中（需显示对应的vip指标icon）
     */
    public static boolean isVipIndexAndShowIcon(String indexName) {
        // Unlike the other scans, this one continues past a matching entry whose funcName the user
        // holds, so a later entry with the same name can still return true.
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName) && !UserPermissionApi.permissionFuncNames.contains(entity.funcName)) {
                return true;
            }
        }
        return false;
    }

    public static VipStrategyEntity getVipStrategyEntityByIndexName(String indexName) {
        // This literal name gets a freshly built entry on each call instead of a list lookup. It
        // is never logged as missing, and the returned object differs from call to call.
        if (TextUtils.equals("VIP策略", indexName)) {
            return new VipStrategyEntity("VIP策略", 0, "", "", null, false, "", "", "stock_viptactics", false);
        }
        List<VipStrategyEntity> vipIndexList = ChartConstants.VIP_INDEX_LIST;
        for (VipStrategyEntity entity : vipIndexList) {
            if (TextUtils.equals(entity.indexName, indexName)) {
                return entity;
            }
        }
        ErrorLogger.log(indexName + " getVipStrategyEntityByIndexName not find VipStrategyEntity !!!");
        return null;
    }
}
