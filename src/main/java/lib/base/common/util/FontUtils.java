/*
 * Hands the context to TypefaceHelper.getTypeface and returns that typeface unchanged to callers.
 */
package lib.base.common.util;

import android.content.Context;
import android.graphics.Typeface;

import support.common.base.util.TypefaceHelper;

public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return TypefaceHelper.getTypeface(context);
    }
}
