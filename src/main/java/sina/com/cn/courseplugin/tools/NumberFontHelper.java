/*
 * Lazily created singleton that loads fonts/number.otf from assets once and applies it to
 * TextViews. Only the context passed on the first call is used for loading; later contexts are
 * ignored.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class NumberFontHelper {
    private Typeface typeface;
    private static NumberFontHelper instance;

    private NumberFontHelper(Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
    }

    /**
     * getInstance and init both create the instance only while it is null, so repeated calls
     * return the first one.
     */
    public static NumberFontHelper getInstance(Context context){
        if(instance == null){
            init(context);
        }
        return instance;
    }

    public static void init(Context context){
        if(instance == null){
            instance = new NumberFontHelper(context);
        }
    }

    public void applyNumberFont(TextView textView){
        textView.setTypeface(typeface);
    }
}
