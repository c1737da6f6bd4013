/*
 * Starts OpenAccountActivity in a new task, passing a URL, a title and a numeric skin code as
 * Intent extras. Callers obtain an instance from create, which only stores the context and
 * strings, then call open, which always uses the DAY skin.
 */
package cn.com.solrinix.kaihu.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;

public class OpenAccountController {

    public static int closeInAnim, closeOutAnim;
    private final Context context;
    private final String url;
    private final String title;
    private final String extraOne;
    private final String extraTwo;
    public enum Skin {
        DAY,
        NIGHT,
    }

    private OpenAccountController(Context context, String url, String title, String extraOne, String extraTwo) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
    }
//static APIs
public static OpenAccountController create(Context context, String url, String title,String extraOne,String extraTwo) {
    return new OpenAccountController(context, url, title,extraOne,extraTwo);
}
    public void open() {
        launchActivity(context, url, title, Skin.DAY,extraOne,extraTwo);
    }



    private static void launchActivity(Context context, String url, String title, Skin skin,String extraOne,String extraTwo) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity,
        // such as an application context.
        Intent intent = new Intent(context, OpenAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The skin travels as an int: DAY becomes 0 and any other value, here NIGHT, becomes 1.
        if (skin == Skin.DAY) {
            intent.putExtra("skin", 0);
        } else {
            intent.putExtra("skin", 1);
        }
        context.startActivity(intent);
    }
}
