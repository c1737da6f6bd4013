// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: decodes the page's
// background picture and shows it behind a view.
package com.chuanglan.shanyan_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.InputStream;

public class BackgroundImageLoader {
    private static final BackgroundImageLoader INSTANCE = new BackgroundImageLoader();

    private Bitmap bitmap;

    public static BackgroundImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void load(InputStream stream) {
        release();
        bitmap = BitmapFactory.decodeStream(stream);
    }

    public synchronized void display(View view) {
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public synchronized void release() {
        bitmap = null;
    }
}
