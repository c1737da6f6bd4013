package com.pelrezo.framework.network.net.core;

/**
 * Ends a request as failed: its error is set, its listeners and callback are told.
 */
public final class NetRequestHelper {

    public static void deliverError(NetError error, BaseNetRequest<?> request) {
        request.fail(error);
    }

    private NetRequestHelper() {
    }
}
