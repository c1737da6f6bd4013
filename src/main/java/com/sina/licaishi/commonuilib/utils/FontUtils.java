/*
 * Loads the number typeface from the app assets once and shares it through a single instance,
 * which on() applies to a TextView.
 */
package com.sina.licaishi.commonuilib.utils;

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
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static FontUtils getInstance(Context context){
        if(ourInstance == null){
            ourInstance = new FontUtils(context);
        }
        return ourInstance;
    }

    public Typeface getNumberTf() {
        return numberTf;
    }

    public void on(TextView tv){
        tv.setTypeface(numberTf);
    }
}
