// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: finds the page's
// resources by name in the app's resources.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class ResourceFinder {
    private final Context context;

    private ResourceFinder(Context context) {
        this.context = context;
    }

    public static ResourceFinder getInstance(Context context) {
        return new ResourceFinder(context);
    }

    public int getId(String name) {
        return find(name, "id");
    }

    public int getAnimId(String name) {
        return name == null ? 0 : find(name, "anim");
    }

    /** The named layout, its root keeping the size the layout gives it. */
    public View inflateLayout(String name) {
        return LayoutInflater.from(context).inflate(find(name, "layout"), new FrameLayout(context), false);
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
