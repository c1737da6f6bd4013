package com.pelrezo.framework.util;

/**
 * Text checks and coloured text for Html.fromHtml.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return StringUtil.isEmpty(text);
    }

    public static String colorText(String text, String color) {
        return HtmlColorUtil.colorize(text, color);
    }
}
