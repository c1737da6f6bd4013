package com.nortevio.chart.interfaces;

import com.ytx.library.provider.pageConfig.PageDomainType;

/**
 * What the index lists, the index banner and the chip view ask their page for: a permission, a
 * VIP index, its description or detail page, and changes of the main index list.
 */
public interface IIndexListener {

    void onApplyPermission(int id, String indexName, String reportName);

    /**
     * Returns whether the index was switched to.
     */
    boolean onJumpVipIndex(int id, String indexName, String reportName);

    void onJumpVipIndexDescriptionPage(PageDomainType pageDomainType);

    void onJumpVipIndexDetail(int id, String indexName, String reportName);

    void onShowArrowDown();

    void onShowMainKlineIndexList();

    void onSwitchIndexBannerVisibility(int id, boolean visible);

    /**
     * For views whose page has not set a listener yet: every call does nothing.
     */
    IIndexListener DEFAULT = new IIndexListener() {
        @Override
        public void onApplyPermission(int id, String indexName, String reportName) {
        }

        @Override
        public boolean onJumpVipIndex(int id, String indexName, String reportName) {
            return false;
        }

        @Override
        public void onJumpVipIndexDescriptionPage(PageDomainType pageDomainType) {
        }

        @Override
        public void onJumpVipIndexDetail(int id, String indexName, String reportName) {
        }

        @Override
        public void onShowArrowDown() {
        }

        @Override
        public void onShowMainKlineIndexList() {
        }

        @Override
        public void onSwitchIndexBannerVisibility(int id, boolean visible) {
        }
    };
}
