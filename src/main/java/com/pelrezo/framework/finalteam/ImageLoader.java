package com.pelrezo.framework.finalteam;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.pelrezo.framework.finalteam.widget.GFImageView;

import java.io.Serializable;

/**
 * Loads local pictures into the photo picker's views; the app supplies it in {@link CoreConfig}.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
