/*
 * Holds event payload types; QuoteTabSelectedEvent carries the index of the selected quote tab,
 * fixed when the event is constructed.
 */
package com.sina.lcs.aquote.quote;

/**
 * 事件
 */
public class Event {

    /**
     * 行情标签页选中事件
     */
    public static class QuoteTabSelectedEvent{
        private int currentTabIndex = -1;

        public QuoteTabSelectedEvent (int currentTabIndex){
            this.currentTabIndex = currentTabIndex;
        }

        public int getCurrentTabIndex() {
            return currentTabIndex;
        }
    }
}
