/*
 * Forwards every image load request to one ImageLoaderStrategy delegate, which the constructor
 * fills with a GlideImageLoaderStrategy; LcsImageLoader reaches the loading library through this
 * class. It implements the same interface as its delegate, so each overload maps one to one onto
 * the delegate method with the same parameters. Except for loadImageOriginal, each overload first
 * routes the url through convertUrl, which returns it unchanged.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

class ImageLoaderManager implements ImageLoaderStrategy {

    /**
     * Shared instance that getInstance returns and LcsImageLoader uses; it is built eagerly when
     * the class loads.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    /**
     * Set once in the constructor and never reassigned, so every call on an instance goes to the
     * same delegate.
     */
    private ImageLoaderStrategy mImageLoaderStrategy;

    /**
     * The constructor is public, so code may also create separate instances, each with its own
     * delegate; getInstance only ever returns INSTANCE.
     */
    public ImageLoaderManager() {
        mImageLoaderStrategy = new GlideImageLoaderStrategy();
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }


    @Override
    public void loadCircleImage(ImageView view, String url) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url));
    }

    @Override
    public void loadImage(ImageView view, String url) {
        mImageLoaderStrategy.loadImage(view, convertUrl(url));
    }

    @Override
    public void loadImageOriginal(final ImageView view, String url, int placeorderImgId, int errorImgId) {
        // The url goes to the delegate as given, without the convertUrl step that the other
        // overloads apply.
        mImageLoaderStrategy.loadImageOriginal(view, url, placeorderImgId, errorImgId);
    }

    @Override
    public void loadRoundImage(ImageView view, String url, float radius) {
        mImageLoaderStrategy.loadRoundImage(view, convertUrl(url), radius);
    }

    @Override
    public void loadCircleImage(ImageView view, String url, @IdRes int placeholdId) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url), placeholdId);
    }

    @Override
    public void loadImage(ImageView view, String url, @IdRes int placeholdId) {
        mImageLoaderStrategy.loadImage(view, convertUrl(url), placeholdId);
    }

    @Override
    public void loadRoundImage(ImageView view, String url, @IdRes int placeholdId, float radius) {
        mImageLoaderStrategy.loadRoundImage(view, convertUrl(url), placeholdId, radius);
    }

    @Override
    public void loadCircleImage(ImageView view, String url, @IdRes int placeholdId, @IdRes int errorId) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url), placeholdId, errorId);
    }

    @Override
    public void loadImage(ImageView view, String url, @IdRes int placeholdId, @IdRes int errorId) {
        mImageLoaderStrategy.loadImage(view, convertUrl(url),  placeholdId, errorId);
    }

    @Override
    public void loadRoundImage(ImageView view, String url, @IdRes int placeholdId, @IdRes int errorId, float radius) {
        mImageLoaderStrategy.loadRoundImage(view, convertUrl(url), placeholdId, errorId,radius);
    }

    @Override
    public void loadCircleImage(ImageView view, String url, float borderSize, @ColorInt int borderColor) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url), borderSize, borderColor);
    }

    @Override
    public void loadImage(ImageView view, String url, int placeholdId, int errorId, boolean needHide) {
        // needHide is passed on as the last argument; the interface documents that flag as marking
        // a load made for a blurred background.
        mImageLoaderStrategy.loadImage(view, convertUrl(url), placeholdId, errorId, needHide);
    }

    @Override
    public void loadCircleImage(ImageView view, String url, @IdRes int placeholdId, float borderSize, @ColorInt int borderColor) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url), placeholdId, borderSize, borderColor);
    }

    @Override
    public void loadCircleImage(ImageView view, String url, @IdRes int placeholdId, @IdRes int errorId, float borderSize, @ColorInt int borderColor) {
        mImageLoaderStrategy.loadCircleImage(view, convertUrl(url), placeholdId, errorId, borderSize, borderColor);
    }

    /**
     * Returns originUrl as is, including null or an empty string, so the delegate receives exactly
     * what the caller passed.
     */
    private String convertUrl(String originUrl) {
        return originUrl;
    }

}
