/*
 * Defines a simple event value that pairs an integer type code with an optional payload. The
 * static codes below are the values this file defines for the type code.
 */
package com.sina.licaishi_discover.event;

public class DiscoverEvent {
    public DiscoverEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static final int LCS_HOME_PLANNER_ATTENTION = 1000;

    /// home页 - 更新未读关注事件
    public static final int LCS_HOME_UNREAD_ATTENTION = 1001;

    public int type;
    public Object data;

    /**
     * Builds an event that carries no payload, so its data field is null.
     */
    public static DiscoverEvent attentionEvent(int type) {
        return new DiscoverEvent(type,null);
    }

}
