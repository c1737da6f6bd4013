// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: keeps the views of
// the open sign-in page that the SDK works on later.
package com.chuanglan.shanyan_sdk.binding;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;

public class ViewBinder {
    private static final ViewBinder INSTANCE = new ViewBinder();

    private WeakReference<CheckBox> checkBox = new WeakReference<>(null);
    private WeakReference<Button> loginButton = new WeakReference<>(null);
    private WeakReference<ViewGroup> loadingView = new WeakReference<>(null);

    public static ViewBinder getInstance() {
        return INSTANCE;
    }

    public void bindCheckBox(CheckBox view) {
        checkBox = new WeakReference<>(view);
    }

    public void bindLoginButton(Button view) {
        loginButton = new WeakReference<>(view);
    }

    public void bindLoadingView(ViewGroup view) {
        loadingView = new WeakReference<>(view);
    }

    public void setChecked(boolean checked) {
        CheckBox view = checkBox.get();
        if (view != null) {
            view.setChecked(checked);
        }
    }
}
