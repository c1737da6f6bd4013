/*
 * Builds the web view fragment registered under a fixed ARouter path and passes it the page
 * address and an optional load flag as arguments.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewFragmentCreator {

    public static Fragment create(String url) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        // navigation gives null when nothing is registered for the path; an empty Fragment is used
        // instead so callers always get a non-null fragment.
        if (fragment == null)
            fragment = new Fragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment create(String url, boolean immediatelyLoadUrl) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        if (fragment == null) fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Same as create(url), but also stores the flag under its own key.
        bundle.putBoolean("immediatelyLoadUrl", immediatelyLoadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The returned fragment gets no arguments at all.
     */
    public static Fragment create() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/lcs/base/webViewFragment").navigation();
        if (fragment == null) fragment = new Fragment();
        return fragment;
    }
}
