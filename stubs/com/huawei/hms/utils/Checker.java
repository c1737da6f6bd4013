// Stand-in for Huawei HMS (base), which no registry serves: argument checks.
package com.huawei.hms.utils;

public final class Checker {
    private Checker() {
    }

    public static <T> T checkNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("must not refer to a null object");
        }
        return value;
    }
}
