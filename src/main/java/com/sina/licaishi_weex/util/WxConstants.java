package com.sina.licaishi_weex.util;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the Weex pages.
 */
public class WxConstants {
    /**
     * Render errors that come from the bundle itself (it could not be fetched, its length or type
     * was wrong, or the engine gave up on it): the page falls back to the bundle's standby version.
     */
    public static final List<String> DEGRADE_ERROR_CODES = Arrays.asList("-1002", "-1003", "-1004", "-1005");
}
