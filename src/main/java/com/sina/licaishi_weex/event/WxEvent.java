package com.sina.licaishi_weex.event;

/**
 * EventBus events between the Weex pages and their hosts.
 */
public class WxEvent {
    /** The debug tools ask the page host to show or hide its bottom tab bar. */
    public static class ToggleBottomTabBar {
    }

    /** The tab that holds a Weex page was tapped again: the page is to refresh. */
    public static class TabRefreshClickEvent {
    }
}
