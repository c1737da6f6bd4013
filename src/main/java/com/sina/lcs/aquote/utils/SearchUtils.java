/*
 * Colours the first match of a regex inside a text with a given colour string and puts the result
 * into a TextView.
 */
package com.sina.lcs.aquote.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchUtils {

    /**
     * 将textview里的特定的字符串修改颜色
     *
     * @param content_tv 要修改的textview
     * @param test       textview的文本
     * @param regex      需要变色的文本
     */
    public static void setSpecifiedText(TextView content_tv, String test, String regex, String colors) {
        SpannableString spannableString = new SpannableString(test);
        try {
            // With an empty or null regex, the text is set without any styling.
            if (!TextUtils.isEmpty(regex)) {
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(spannableString);
                // Only the first match is coloured; later matches stay plain.
                if (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    // An invalid colour string makes Color.parseColor throw
                    // IllegalArgumentException, which the catch below does not handle.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colors));
                    spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (PatternSyntaxException e) {
            // An invalid regex is logged, and the text is still set unstyled.
            e.printStackTrace();
        }

        content_tv.setText(spannableString);
    }
}
