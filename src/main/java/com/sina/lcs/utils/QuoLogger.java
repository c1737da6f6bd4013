package com.sina.lcs.utils;

import com.orhanobut.logger.a_2;
import com.orhanobut.logger.f_2;

/**
 * This class has no members. Using it once runs the registration below.
 */
public class QuoLogger {

    // registers a log adapter when the class is loaded
    static {
        f_2.a(new a_2());
    }
}
