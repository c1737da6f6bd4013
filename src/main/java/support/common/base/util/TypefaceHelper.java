package support.common.base.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The number font of the quote screens (assets/fonts/number.otf), loaded once; the default
 * typeface when the asset is missing.
 */
public class TypefaceHelper {

    static final String NUMBER_FONT = "fonts/number.otf";
    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
