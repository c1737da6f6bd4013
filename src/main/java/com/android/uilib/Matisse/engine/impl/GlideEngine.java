/*
 * Loads a uri into an image view with Glide, decoding the image at resizeX by resizeY pixels
 * through override.
 */
package com.android.uilib.Matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.android.uilib.Matisse.engine.ImageEngine;
import com.bumptech.glide.Glide;

/** The picker's picture loading with Glide. */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
