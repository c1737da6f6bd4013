// Stand-in for the carrier SDK's request core (com.sdk), which no registry serves: its build flags.
package com.sdk.util;

public final class BuildFlags {
    public static final boolean DEBUG = false;

    private BuildFlags() {
    }
}
