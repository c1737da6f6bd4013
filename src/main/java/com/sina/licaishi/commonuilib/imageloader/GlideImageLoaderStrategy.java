/*
 * Implements ImageLoaderStrategy on Glide, turning each call into one Glide request bound to the
 * ImageView's context. The shorter overloads fall through to the fullest one of their kind and
 * fill any missing placeholder and error ids with 0. Every request disables animation and uses
 * automatic disk caching. Round and circle requests reuse one transformation object per instance,
 * rebuilt only when the radius or border settings change, so the fields act as a one-entry cache.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoaderStrategy implements ImageLoaderStrategy {

    /**
     * The last round transformation built, together with the radius in rads it was built for.
     */
    private RoundTransformation roundTransformation;
    private float rads;
    /**
     * The last circle transformation built, together with the border colour and width it was built
     * for.
     */
    private CircleTransformation circleTransformation;
    private int borderColor;
    private float borderWidth;


    @Override
    public void loadImage(ImageView imageView, String url) {
        // 0 stands for no placeholder resource; the error id defaults to 0 in the same way one
        // overload down.
        loadImage(imageView, url, 0);
    }

    @Override
    public void loadImage(ImageView imageView, String url, @IdRes int loadingDrawable) {
        loadImage(imageView, url, loadingDrawable, 0);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadImage(ImageView imageView, String url, @IdRes int loadingDrawable, @IdRes int errorDrawable) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(loadingDrawable)
                        .error(errorDrawable)   //加载失败时显示
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
    }

    @Override
    @SuppressLint("ResourceType")
    public void loadImage(ImageView imageView, String url, int loadingDrawable, int errorDrawable, boolean centercrop) {
        RequestOptions options = new RequestOptions();
        // Center-crop is added only when the flag is set; otherwise this method sets no crop
        // option.
        if(centercrop) {
            options.centerCrop();
        }
        options.dontAnimate()
                .placeholder(loadingDrawable)
                .error(errorDrawable)   //加载失败时显示
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(imageView.getContext())
                .load(url).apply(options).into(imageView);
    }

    @Override
    @SuppressLint("ResourceType")
    public void loadImageOriginal(ImageView imageView, String url, @IdRes int loadingDrawable, @IdRes int errorDrawable) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(loadingDrawable)
                        .error(errorDrawable)   //加载失败时显示
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // The parent call runs first so the drawable is shown before the view's
                        // height is changed.
                        super.onResourceReady(drawable, transition);
                        if(drawable != null) {
                            float intrinsicWidth = drawable.getIntrinsicWidth();
                            float intrinsicHeight = drawable.getIntrinsicHeight();

                            float finalWidth = imageView.getWidth();
                            // A view that has not been laid out yet reports width 0, so the screen
                            // width is used instead.
                            if(finalWidth == 0) {
                                DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
                                finalWidth = dm.widthPixels;
                            }
                            // 在这里根据图片资源本身的长度与宽度，计算出伸展到全屏时的长度
                            int finalHeight = (int) ((intrinsicHeight / intrinsicWidth) * finalWidth);
                            // 更改ImageView的长度参数，让它自适应
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // The height keeps the drawable's aspect ratio at the chosen width: a
                            // 400x300 drawable in a view 1080 pixels wide gets 810.
                            params.height = finalHeight;
                            imageView.setLayoutParams(params);
                        }
                    }
                });
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url) {
        loadCircleImage(imageView, url, 0);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, @IdRes int loadingDrawable) {
        loadCircleImage(imageView, url, loadingDrawable, 0);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, @IdRes int loadingDrawable, @IdRes int errorDrawable) {
        // A border width of 0 and colour 0 still build a CircleTransformation with a border paint,
        // but colour 0 is fully transparent, so no ring shows.
        loadCircleImage(imageView, url, loadingDrawable, errorDrawable, 0F, 0);
    }

    @Override
    public void loadRoundImage(ImageView imageView, String url, float rads) {
        loadRoundImage(imageView, url, 0, rads);
    }

    @Override
    public void loadRoundImage(ImageView imageView, String url, @IdRes int loadingDrawable, float rads) {
        loadRoundImage(imageView, url, loadingDrawable,0, rads);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadRoundImage(ImageView imageView, String url, @IdRes int loadingDrawable, @IdRes int errorDrawable, float rads) {
        // Rebuilt only when the radius differs from the cached one, so calls with the same radius
        // reuse one object.
        if(roundTransformation == null || rads != this.rads) {
            roundTransformation = new RoundTransformation(rads);
            this.rads = rads;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(loadingDrawable)
                        .error(errorDrawable)   //加载失败时显示
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(roundTransformation))
                .into(imageView);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, float borderWidth, @ColorInt int borderColor) {
        loadCircleImage(imageView, url, 0, borderWidth, borderColor);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, @IdRes int loadingDrawable, float borderWidth, @ColorInt int borderColor) {
        loadCircleImage(imageView, url,loadingDrawable, 0,borderWidth, borderColor);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadCircleImage(ImageView imageView, String url, @IdRes int loadingDrawable,
                                @IdRes int errorDrawable, float borderWidth, @ColorInt int borderColor) {

        // Any change in colour or width replaces the cached transformation, so calls that
        // alternate between two borders rebuild it every time.
        if(circleTransformation == null || borderColor != this.borderColor || borderWidth != this.borderWidth) {
            circleTransformation = new CircleTransformation(borderWidth, borderColor);
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
        }


        // transform applies the circle crop to the loaded bitmap before it is shown.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(loadingDrawable)
                        .error(errorDrawable)
                        .transform(circleTransformation)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()) //加载失败时显示

                .into(imageView);
    }
}
