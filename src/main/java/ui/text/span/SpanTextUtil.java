package ui.text.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanTextUtil {

    /**
     * text in textSize pixels followed by suffix in suffixSize pixels and suffixColor, e.g. a
     * large "30" and a small grey "天".
     */
    public static SpannableString buildColoredText(String text, String suffix, int suffixColor, int textSize, int suffixSize) {
        String head = text == null ? "" : text;
        String tail = suffix == null ? "" : suffix;
        SpannableString span = new SpannableString(head + tail);
        span.setSpan(new AbsoluteSizeSpan(textSize), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(suffixSize), head.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(suffixColor), head.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
