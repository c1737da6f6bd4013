/*
 * Turns message text into a SpannableString in which each expression note from the ExpsFileManager
 * list carries the spans that ExpressionUtil builds for that expression. The note text stays as it
 * is, and the spans sit over it. One lazily made instance serves all callers, and getSpannableText
 * returns buildSpannable's result unchanged.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.text.SpannableString;

import com.pelrezo.framework.model.MExpsModel;

/**
 * Message text with the notes of expressions ("[微笑]") shown as their pictures.
 */
public class SpannableUtils {
    private static SpannableUtils instance;

    public static synchronized SpannableUtils getInstance() {
        if (instance == null) {
            instance = new SpannableUtils();
        }
        return instance;
    }

    public SpannableString buildSpannable(Context context, String text, float size) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return result;
        }
        for (MExpsModel exp : ExpsFileManager.getInstance().expsList) {
            String note = exp.getNote();
            // An empty note has to be skipped: indexOf("") matches at every index and from would
            // not advance, so the while loop would never end.
            if (note == null || note.isEmpty()) {
                continue;
            }
            int from = 0;
            int at;
            // The search restarts just past each match, so every occurrence gets the spans. For
            // "a[微笑]b[微笑]" with a note of length 4, the spans go on 1..5 and 6..10.
            while ((at = text.indexOf(note, from)) >= 0) {
                SpannableString picture = ExpressionUtil.getInstance().getExpressionString(context, exp.getId(), note, size);
                for (Object span : picture.getSpans(0, picture.length(), Object.class)) {
                    result.setSpan(span, at, at + note.length(), picture.getSpanFlags(span));
                }
                from = at + note.length();
            }
        }
        return result;
    }

    public CharSequence getSpannableText(Context context, String text, float size) {
        return buildSpannable(context, text, size);
    }
}
