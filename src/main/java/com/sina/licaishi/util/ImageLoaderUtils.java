/*
 * Tells image requests whether their Context can still be used. It returns false when the Context
 * is an Activity, or directly wraps one, that is finishing or destroyed, and true for everything
 * else, including application contexts. Only one wrapper level is unwrapped, so an Activity nested
 * more deeply counts as usable.
 */
package com.sina.licaishi.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {

        if (context instanceof Activity) {

            return !isDestroy((Activity) context);

        } else if (context instanceof ContextWrapper) {

            ContextWrapper contextWrapper = (ContextWrapper) context;

            if (contextWrapper.getBaseContext() instanceof Activity) {

                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }

        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {


        if (null == activity) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
