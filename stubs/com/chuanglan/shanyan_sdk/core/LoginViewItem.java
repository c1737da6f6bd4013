// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: a view of the app's
// own on the sign-in page.
package com.chuanglan.shanyan_sdk.core;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class LoginViewItem {
    private final View view;
    private final boolean finishOnClick;
    private final boolean inNavigationBar;
    private final ShanYanCustomInterface listener;

    public LoginViewItem(View view, boolean finishOnClick, boolean inNavigationBar, ShanYanCustomInterface listener) {
        this.view = view;
        this.finishOnClick = finishOnClick;
        this.inNavigationBar = inNavigationBar;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public boolean isFinishOnClick() {
        return finishOnClick;
    }

    public boolean isInNavigationBar() {
        return inNavigationBar;
    }

    public ShanYanCustomInterface getListener() {
        return listener;
    }
}
