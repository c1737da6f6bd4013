/*
 * Loads the numeric typeface from the asset "fonts/number.otf" once and keeps it in a single
 * static instance, which then applies it to TextViews. getInstance creates that instance on the
 * first call, and init can create it earlier.
 */
package com.sina.licaishi_library.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    private static FontUtils ourInstance;
    private Typeface numberTf;

    private FontUtils(Context context) {
        numberTf = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
    }

    /**
     * Passes the application context to init, so the stored instance does not keep a reference to
     * the caller's Activity.
     */
    public static FontUtils getInstance(Context context) {
        if(ourInstance == null) {
            init(context.getApplicationContext());
        }
        return ourInstance;
    }

    /**
     * Does nothing once an instance exists, so later calls with a different context reuse the
     * first typeface.
     */
    public static void init(Context context) {
        if(ourInstance == null) {
            ourInstance = new FontUtils(context);
        }
    }

    public Typeface getNumberTf() {
        return numberTf;
    }

    public void on(TextView textView) {
        textView.setTypeface(numberTf);
    }
}
