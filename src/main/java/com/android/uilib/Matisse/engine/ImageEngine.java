package com.android.uilib.Matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's pictures into image views. */
public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
