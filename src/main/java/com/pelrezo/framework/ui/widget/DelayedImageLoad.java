/*
 * Runnable that loads a URL into a CacheImageView, using the view's options and default listener
 * as they are when it runs.
 */
package com.pelrezo.framework.ui.widget;

class DelayedImageLoad implements Runnable {

    final CacheImageView cacheImageView;
    final String url;

    DelayedImageLoad(CacheImageView cacheImageView, String url) {
        this.cacheImageView = cacheImageView;
        this.url = url;
    }

    @Override
    public void run() {
        this.cacheImageView.imageLoader.displayImage(
                this.url,
                this.cacheImageView,
                this.cacheImageView.options,
                this.cacheImageView.firstListener);
    }
}
