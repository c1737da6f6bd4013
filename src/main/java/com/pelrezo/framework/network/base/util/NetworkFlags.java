package com.pelrezo.framework.network.base.util;

/**
 * Whether failures of network and file work are told to the user: they are.
 */
public class NetworkFlags {

    public static boolean isEnabled() {
        return true;
    }
}
