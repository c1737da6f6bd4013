// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: small helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    /** A new unique id for a message object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
