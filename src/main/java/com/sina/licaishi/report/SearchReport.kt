/*
 * Sends click events for the search screen. Each companion method builds a new ClickEvent, sets
 * one of the private event names, adds zero, one or two string parameters in order, and then calls
 * report.
 */
package com.sina.licaishi.report

import com.reporter.ClickEvent

open class SearchReport {
    companion object {
        private const val SEARCH_HIST_KEY = "搜索_历史搜索_点击关键词"
        private const val SEARCH_HOT_KEY = "搜索_热门搜索"
        private const val SEARCH_RESULT = "搜索_点击搜索结果列表"
        private const val SEARCH_TAB = "搜索_tab类别"
        /**
         * These are public tab labels that callers can pass as tabTitle to onClickSearchResult and
         * onSearchTab. Nothing here checks that a passed title is one of them.
         */
        const val TAB_STOCK = "股票"
        const val TAB_PLANNER = "理财师"
        const val TAB_VIEWPOINT = "观点"

        /**
         * 历史搜索 点击关键词
         */
        fun onClickSearchHist() {
            val clickEvent = ClickEvent()
            clickEvent.eventName(SEARCH_HIST_KEY)
            clickEvent.report()
        }

        /**
         * 热门搜索
         *  keyword 热门搜索
         */
        fun onClickSearchHot(keyword: String) {
            val clickEvent = ClickEvent()
            clickEvent.eventName(SEARCH_HOT_KEY)
            clickEvent.firstParam(keyword)
            clickEvent.report()
        }

        /**
         * 点击搜索结果列表
         * tab名字（股票、理财师、观点）
         * 关键词
         */
        fun onClickSearchResult(tabTitle: String, keyword: String) {
            val clickEvent = ClickEvent()
            clickEvent.eventName(SEARCH_RESULT)
            // The tab name goes in the first parameter slot and the keyword in the second, so
            // swapping the arguments would swap them in the report.
            clickEvent.firstParam(tabTitle)
            clickEvent.secondParam(keyword)
            clickEvent.report()
        }

        /**
         * 搜索tab 选择
         */
        fun onSearchTab(tabTitle: String) {
            val clickEvent = ClickEvent()
            clickEvent.eventName(SEARCH_TAB)
            clickEvent.firstParam(tabTitle)
            clickEvent.report()
        }
    }
}
