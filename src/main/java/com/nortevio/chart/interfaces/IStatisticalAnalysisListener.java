/*
 * Declares one callback for each chart-page action that goes to analytics, and DEFAULT, whose
 * methods all do nothing, so a page can report actions before its host supplies a real listener.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.LineType;

/**
 * The chart page's user actions, reported to the page's analytics.
 */
public interface IStatisticalAnalysisListener {

    /**
     * Reports the index applied for, with whether the user already held its permission.
     */
    void onApplyPermission(String indexName, boolean hasPermission);

    void onJumpIndexSetting();

    void onJumpTradeDetail();

    void onJumpTradeStatistics();

    void onSwitchContract();

    /**
     * id names the index whose banner was toggled; visible is its new state.
     */
    void onSwitchIndexBannerVisibility(int id, boolean visible);

    /**
     * Same as the banner callback, for the index's chart view.
     */
    void onSwitchIndexViewVisibility(int id, boolean visible);

    void onSwitchLineType(LineType lineType);

    void onSwitchMainIndex(String indexName);

    void onSwitchMoreDetail();

    void onSwitchScreenOrientation();

    void onSwitchSubIndex();

    /**
     * position is the index of the selected trade tab.
     */
    void onSwitchTradeTab(int position);

    /**
     * Reports nothing; the chart pages start with it until their host sets another.
     */
    IStatisticalAnalysisListener DEFAULT = new IStatisticalAnalysisListener() {
        // Every override below is empty, so actions reported before the host sets its own listener
        // are dropped.
        @Override
        public void onApplyPermission(String indexName, boolean hasPermission) {
        }

        @Override
        public void onJumpIndexSetting() {
        }

        @Override
        public void onJumpTradeDetail() {
        }

        @Override
        public void onJumpTradeStatistics() {
        }

        @Override
        public void onSwitchContract() {
        }

        @Override
        public void onSwitchIndexBannerVisibility(int id, boolean visible) {
        }

        @Override
        public void onSwitchIndexViewVisibility(int id, boolean visible) {
        }

        @Override
        public void onSwitchLineType(LineType lineType) {
        }

        @Override
        public void onSwitchMainIndex(String indexName) {
        }

        @Override
        public void onSwitchMoreDetail() {
        }

        @Override
        public void onSwitchScreenOrientation() {
        }

        @Override
        public void onSwitchSubIndex() {
        }

        @Override
        public void onSwitchTradeTab(int position) {
        }
    };
}
