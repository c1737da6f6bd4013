// Stands in for the old support library's Fragment (com.android.support:support-fragment), which
// ARouter 1.5.2 is compiled against: navigating to a FRAGMENT route makes the fragment and tests it
// against this class (after android.app.Fragment) to hand it the route's extras. The app's Gradle
// build had Jetifier point that test at androidx's Fragment; this build has androidx only, so the
// route's fragment is made and returned as it is, and its callers give it its arguments (each
// caller of a fragment route in the code sets them itself).
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }
}
