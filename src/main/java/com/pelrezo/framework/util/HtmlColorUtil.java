package com.pelrezo.framework.util;

/**
 * Wraps text in an HTML font tag of the given colour, for Html.fromHtml.
 */
public class HtmlColorUtil {

    public static String colorize(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String wrapColor(String text, String color) {
        return colorize(text, color);
    }
}
