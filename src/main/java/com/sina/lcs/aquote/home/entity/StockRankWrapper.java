/*
 * Pairs a list of StockRankBean rows with the HSRankType they belong to, so one object carries
 * both the ranking and which kind of ranking it is.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.model.BaseBean;
import com.sina.lcs.quotation.model.StockRankBean;

import java.util.List;

public class StockRankWrapper extends BaseBean {
    private List<StockRankBean> rankBeanList;
    private HSRankType rankType;

    public List<StockRankBean> getRankBeanList() {
        return rankBeanList;
    }

    public HSRankType getRankType() {
        return rankType;
    }

    /**
     * Keeps the given list reference; no copy is made here, so later changes to that list show
     * through.
     */
    public void setRankBeanList(List<StockRankBean> rankBeanList) {
        this.rankBeanList = rankBeanList;
    }

    public void setRankType(HSRankType rankType) {
        this.rankType = rankType;
    }
}
