package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.sinaimageloader.core.b.b_2;
import com.nostra13.sinaimageloader.core.d.c_2;
import com.nostra13.sinaimageloader.core.d_2;
import com.nostra13.sinaimageloader.core.e_2;
import com.pelrezo.framework.util.ImageDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片带缓存控件。
 */

public class CacheImageView extends ImageView {

    protected e_2 imageLoader;
    protected d_2 options;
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

    /**
     * Runs from every constructor; default options cache in memory and on disk.
     */
    protected void initCache() {
        this.imageLoader = e_2.a();
        this.options = new d_2.a_2().displayer(new ImageDisplayer()).cacheInMemory(true).cacheOnDisk(true).build();
        this.firstListener = new DisplayedImageListener();
    }

    public void load(String uri, d_2 options, DisplayedImageListener listener) {
        // A null options or listener falls back to the view's defaults.
        if (options == null) {
            options = this.options;
        }
        if (listener == null) {
            listener = this.firstListener;
        }
        this.imageLoader.a(uri, this, options, listener);
    }

    public void setFirstListener(DisplayedImageListener firstListener) {
        this.firstListener = firstListener;
    }

    public void setOptions(d_2 options) {
        // Null is ignored, so the default options are never cleared.
        if (options != null) {
            this.options = options;
        }
    }

    public void load(String url, long delayMills) {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one.
        new Handler().postDelayed(new DelayedImageLoad(this, url), delayMills);
    }

    public void load(String url) {
        this.imageLoader.a(url, this, this.options, this.firstListener);
    }

    public static class DisplayedImageListener extends c_2 {

        /**
         * Shared by all views, so each URI counts as first shown only once per process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful load of a URI makes the call below.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    b_2.a(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
