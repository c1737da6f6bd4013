/*
 * ImageView that loads images through the shared ImageLoader with memory and disk caching. It
 * fades an image in only the first time its URI is shown in the process. Every constructor runs
 * initCache to set the default options and listener. The load overloads take explicit ones, fall
 * back to these defaults, or defer loading through a posted DelayedImageLoad.
 */
package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.util.ImageDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片带缓存控件。
 */

public class CacheImageView extends ImageView {

    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;
    protected DisplayedImageListener firstListener;

    public CacheImageView(Context context) {
        super(context);
        this.initCache();
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initCache();
    }

    public CacheImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initCache();
    }

    public DisplayedImageListener getFirstListener() {
        return this.firstListener;
    }

    protected void initCache() {
        // displayImage needs this shared ImageLoader to have been set up with init beforehand.
        this.imageLoader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder().displayer(new ImageDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
        this.firstListener = new DisplayedImageListener();
    }

    public void load(String uri, DisplayImageOptions options, DisplayedImageListener listener) {
        // Null arguments fall back to the view's defaults, so a caller may override just one of
        // them.
        if (options == null) {
            options = this.options;
        }
        if (listener == null) {
            listener = this.firstListener;
        }
        this.imageLoader.displayImage(uri, this, options, listener);
    }

    public void setFirstListener(DisplayedImageListener firstListener) {
        this.firstListener = firstListener;
    }

    public void setOptions(DisplayImageOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public void load(String url, long delayMills) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The runnable reads options and listener when it fires, not when posted.
        new Handler().postDelayed(new DelayedImageLoad(this, url), delayMills);
    }

    public void load(String url) {
        this.imageLoader.displayImage(url, this, this.options, this.firstListener);
    }

    public static class DisplayedImageListener extends SimpleImageLoadingListener {

        /**
         * Static, so one list covers all CacheImageView instances; each distinct URI is added
         * once.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // For example, the first completed load of a URI animates with a duration of 0 ms
                // and records the URI; a later load of that URI, in any view, skips the animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
