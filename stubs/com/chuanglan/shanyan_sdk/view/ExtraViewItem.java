// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: an extra view on
// the sign-in page; the builder here has no call that adds one, so the page never gets any.
package com.chuanglan.shanyan_sdk.view;

import android.view.View;

public class ExtraViewItem {
    public View view;
    public boolean inNavigationBar;
}
