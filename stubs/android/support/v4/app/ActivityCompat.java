// Stands in for the old support library's ActivityCompat (com.android.support:support-compat),
// which ARouter 1.5.2 is compiled against and calls to start a route's activity. The app's Gradle
// build had Jetifier point ARouter at androidx instead; this build has androidx only, so these
// two calls go to androidx's ActivityCompat and ContextCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
