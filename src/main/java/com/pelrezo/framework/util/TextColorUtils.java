/*
 * Wraps text in colour markup by handing it unchanged to HtmlColorUtil.colorize.
 */
package com.pelrezo.framework.util;

/**
 * Coloured text for Html.fromHtml.
 */
public class TextColorUtils {

    public static String colorText(String text, String color) {
        return HtmlColorUtil.colorize(text, color);
    }
}
