/*
 * Forwards to HtmlColorUtil.colorize, which builds the font tag.
 */
package com.pelrezo.framework.util;

/**
 * Coloured text for Html.fromHtml.
 */
public class HtmlUtil {

    public static String getColorText(String text, String color) {
        return HtmlColorUtil.colorize(text, color);
    }
}
