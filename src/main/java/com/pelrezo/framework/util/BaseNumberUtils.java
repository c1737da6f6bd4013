package com.pelrezo.framework.util;

/**
 * Base of the number helpers of the app's parts; they add their own formats.
 */
public class BaseNumberUtils {
}
