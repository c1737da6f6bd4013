/*
 * Implements the framework's ImageLoader by passing local file paths to the shared
 * ImageLoader.getInstance() loader, with both caches off and a configurable bitmap config.
 */
package com.sina.licaishilibrary.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.pelrezo.framework.finalteam.ImageLoader;
import com.pelrezo.framework.finalteam.widget.GFImageView;

/**
 * Adapts ImageLoader to the ImageLoader.getInstance() loader for local file paths.
 */
public class UILImageLoader implements ImageLoader {
    private Bitmap.Config mImageConfig;

    public UILImageLoader() {
        // RGB_565 stores two bytes per pixel and no alpha channel.
        this(Bitmap.Config.RGB_565);
    }

    public UILImageLoader(Bitmap.Config imageConfig) {
        mImageConfig = imageConfig;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(mImageConfig)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://"+path, new ImageViewAware(imageView), options);
    }

    @Override
    public void clearMemoryCache() {
    }
}
