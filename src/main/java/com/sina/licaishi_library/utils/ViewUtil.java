/*
 * Sets text on a TextView and colours the first regex match in a given colour string. It does
 * nothing when the view is null or the text is empty.
 */
package com.sina.licaishi_library.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {

    /**
     * An empty regex sets the text uncoloured. Color.parseColor throws IllegalArgumentException
     * for a colour string it cannot parse.
     */
    public static void setSpecifiedText(TextView textView, String rawText, String regex, String spanColorStr) {
        if (textView == null || TextUtils.isEmpty(rawText)) {
            return;
        }

        SpannableString spannableString = new SpannableString(rawText);

        if(!TextUtils.isEmpty(regex)) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(spannableString);
            // Only the first match is coloured. For example, regex "\d+" on "ab12cd34" colours
            // "12" only, at indices 2 to 4.
            if(matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(spanColorStr)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);
    }
}
