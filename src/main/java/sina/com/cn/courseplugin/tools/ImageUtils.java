/*
 * Loads a picture with Glide as a full-size bitmap and, once it arrives, blurs it with Blurry
 * straight into the given view.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.blurry.Blurry;

/**
 * Cover backgrounds: the picture blurred with the given radius; the rounded image view it goes
 * into gives the corners.
 */
public class ImageUtils {

    /**
     * Returns before the image is set; no failure callback is overridden here, so a failed load
     * leaves the view as it was.
     */
    public static void loadBlurredRoundedImage(final Context context, String url, final ImageView imageView, final int radius) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Blurry.with(context).radius(radius).from(resource).into(imageView);
            }

            // This target keeps no reference to the bitmap, so nothing needs dropping when Glide
            // clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
