/*
 * Loads one Typeface from the asset "fonts/number.otf" and applies it to TextViews. init must run
 * before getInstance, which returns null until then. Later init calls keep the first instance and
 * its Context.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    private static FontUtils ourInstance;
    private Typeface numberTf;

    public static FontUtils getInstance() {
        return ourInstance;
    }

    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new FontUtils(context);
        }
    }

    private FontUtils(Context context) {
        numberTf = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
    }

    public Typeface getNumberTf() {
        return numberTf;
    }

    public void on(TextView text) {
        text.setTypeface(numberTf);
    }

}
