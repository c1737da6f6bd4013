/*
 * Loads the number font from the app assets once and applies it to a TextView or a Paint.
 * getInstance builds the single shared instance on its first call; the null check is not
 * synchronized.
 */
package com.sina.lcs.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    private Typeface numberTf;

    private FontUtils(Context context) {
        numberTf = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
    }

    private static FontUtils ourInstance;

    public static FontUtils getInstance(Context applicationContext) {
        if (ourInstance == null) {
            // The application context is passed in, so the instance is never built from an
            // Activity or other short-lived context.
            ourInstance = new FontUtils(applicationContext.getApplicationContext());
        }

        return ourInstance;
    }

    public Typeface getNumberTf() {
        return numberTf;
    }

    public void on(TextView textView){
        textView.setTypeface(numberTf);
    }

    public void on(Paint paint){
        paint.setTypeface(numberTf);
    }

}
