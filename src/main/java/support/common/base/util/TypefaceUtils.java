/*
 * Delegates to TypefaceHelper, so both return the same cached typeface.
 */
package support.common.base.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    public static Typeface getTypeface(Context context) {
        return TypefaceHelper.getTypeface(context);
    }
}
