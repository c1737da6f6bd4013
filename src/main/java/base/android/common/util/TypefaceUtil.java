/*
 * Gives callers the app's typeface for a context by handing the call to TypefaceHelper.
 */
package base.android.common.util;

import android.content.Context;
import android.graphics.Typeface;

import support.common.base.util.TypefaceHelper;

public class TypefaceUtil {

    public static Typeface getTypeface(Context context) {
        return TypefaceHelper.getTypeface(context);
    }
}
