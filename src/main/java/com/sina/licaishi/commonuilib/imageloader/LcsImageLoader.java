/*
 * Static entry point that turns a file id or url into a full image address and picks default
 * placeholder and error drawables before handing each load to ImageLoaderManager. setBaseUrl must
 * run before any load with a relative id, because getUrl prefixes such ids with mBaseUrl and a
 * size segment from ImageSizeType. Default drawables are registered per DefaultImageType through
 * addDefaultImage into two static maps and looked up on each call, giving 0 for unregistered
 * types. The int-radius loadRoundImage overloads instead load straight through GlideApp with a
 * round center-crop transform and take the url as given.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import com.sina.licaishi.lcs_imageloader.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:  图片加载类 保存app 基层url地址
 */
public class LcsImageLoader {
    /**
     * Size segment used by the one-argument getUrl, and so by the loadImage and loadImageOriginal
     * overloads that take no size; nothing shown changes it, so those URLs carry 200.
     */
    private static int imageSizeType = ImageSizeType.SIZE_TYPE_200;

    /**
     * Prefix for relative ids in getUrl; it stays null until setBaseUrl is called.
     */
    private static String mBaseUrl;

    /**
     * Keyed by DefaultImageType value and shared by all callers, so a later addDefaultImage for
     * the same type replaces the earlier entry.
     */
    private static Map<Integer, Integer> defaultPlaceholderMap = new HashMap<>();
    private static Map<Integer, Integer> defaultErrorMap = new HashMap<>();

    /**
     * The view argument is not read; this helper and getPlaceholderImage(view, type) just delegate
     * to the public lookups by type.
     */
    private static int getErrorImage(ImageView view, @DefaultImageType int type) {
        return getErrorImage(type);
    }

    private static int getPlaceholderImage(ImageView view, @DefaultImageType int type) {
        return getPlaceholderImage(type);
    }

    private static String getUrl(String faceUid) {
        // Uses the class-wide imageSizeType as the size segment.
        return getUrl(faceUid, imageSizeType);
    }

    public static void addDefaultImage(@DefaultImageType int type, int placeholder, int error) {
        defaultPlaceholderMap.put(type, placeholder);
        // An error id of 0 falls back to the placeholder: addDefaultImage(DEFAULT_USER_TYPE, p, 0)
        // stores p in both maps, so a failed load still shows p.
        defaultErrorMap.put(type, error == 0 ? placeholder : error);
    }

    public static String getBaseUrl() {
        return mBaseUrl;
    }

    public static void loadCircleImage(ImageView view, String fileUrl) {
        // Always requests the 200 size and the DEFAULT_COMMON_TYPE defaults, whatever
        // imageSizeType holds.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(fileUrl, ImageSizeType
                .SIZE_TYPE_200), getPlaceholderImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), getErrorImage
                (view, DefaultImageType.DEFAULT_COMMON_TYPE));
    }

    public static void loadImage(ImageView view, String fileUrl) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(fileUrl), getPlaceholderImage
                        (view, DefaultImageType.DEFAULT_COMMON_TYPE),
                getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE));
    }

    public static void loadImageOriginal(ImageView view, String fileUrl, @DefaultImageType int
            defaultImage) {
        ImageLoaderManager.getInstance().loadImageOriginal(view, getUrl(fileUrl), getPlaceholderImage
                (view, defaultImage), getErrorImage(view, defaultImage));
    }

    public static void loadRoundImage(ImageView view, String fileUrl, float radius) {
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(fileUrl, ImageSizeType
                .SIZE_TYPE_200), getPlaceholderImage
                (view, DefaultImageType.DEFAULT_COMMON_TYPE),
                getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), radius);
    }

    public static void loadUserCircleImage(ImageView view, String fileUrl) {
        // User avatars use the smaller 140 size and the DEFAULT_USER_TYPE drawables.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(fileUrl, ImageSizeType
                .SIZE_TYPE_140), getPlaceholderImage(view, DefaultImageType.DEFAULT_USER_TYPE),
                getErrorImage(view, DefaultImageType.DEFAULT_USER_TYPE));
    }

    public static void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    private static String getUrl(String faceUid, @ImageSizeType int size) {
        // A null or empty id gives "" without touching mBaseUrl. Any id containing "http", which
        // covers every "https" value too, is returned unchanged as a full url. Otherwise the
        // result is base + size + "/" + id: with base "img/", size 140 and id "abc.png" it is
        // "img/140/abc.png".
        if (!TextUtils.isEmpty(faceUid)) {
            return faceUid.contains("http") || faceUid.contains("https") ? faceUid : mBaseUrl + size + "/" + faceUid;
        } else {
            return "";
        }
    }

    public static int getErrorImage(@DefaultImageType int type) {
        // The null check avoids unboxing a missing entry; an unregistered type yields 0, which is
        // then passed on as the error id.
        if (defaultErrorMap.get(type) != null) {
            return defaultErrorMap.get(type);
        } else {
            return 0;
        }
    }

    public static int getPlaceholderImage(@DefaultImageType int type) {
        if (defaultPlaceholderMap.get(type) != null) {
            return defaultPlaceholderMap.get(type);
        } else {
            return 0;
        }
    }

    public static void loadCircleImage(ImageView view, String faceUid, @DefaultImageType int defaultImage) {
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(faceUid, ImageSizeType
                        .SIZE_TYPE_200), getPlaceholderImage(view, defaultImage),
                getErrorImage(view, defaultImage));
    }

    public static void loadImage(ImageView view, String fileUrl, boolean isRecognize) {
        // isRecognize becomes the strategy's last boolean, which the interface documents as
        // loading for a blurred background.
        ImageLoaderManager.getInstance().loadImage(view, getUrl(fileUrl), getPlaceholderImage
                        (view, DefaultImageType.DEFAULT_COMMON_TYPE),
                getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), isRecognize);
    }

    public static void loadRoundImage(ImageView view, String faceUid, @DefaultImageType int defaultImage,
                                      float radius) {
        // With a float radius this overload is chosen over loadRoundImage(view, url, placeholder,
        // roundDp); passing an int fourth argument, such as 8 rather than 8f, selects the direct
        // GlideApp path instead.
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(faceUid, ImageSizeType
                        .SIZE_TYPE_200), getPlaceholderImage(view, defaultImage),
                getErrorImage(view, defaultImage),
                radius);
    }

    /**
     * 加载带描边的用户圆形头像
     *
     * @param view       图片控件
     * @param url        url
     * @param borderSize 大小
     * @param color      颜色
     */
    public static void loadUserCircleImage(ImageView view, String url, float borderSize, @ColorInt int color) {
        // Same 140 size and user defaults as the two-argument loadUserCircleImage, with a border
        // of borderSize in color added.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_140),
                getPlaceholderImage(view, DefaultImageType.DEFAULT_USER_TYPE),
                getErrorImage(view, DefaultImageType.DEFAULT_USER_TYPE),
                borderSize,
                color);
    }

    public static void loadCircleImage(ImageView view, String faceUid, @ImageSizeType int imageSize,
                                       @DefaultImageType int defaultImage) {
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(faceUid, imageSize),
                getPlaceholderImage(view, defaultImage), getErrorImage(view, defaultImage));
    }

    public static void loadImage(ImageView view, String fileUrl, @DefaultImageType int defaultImage) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(fileUrl), getPlaceholderImage(view,
                defaultImage), getErrorImage(view, defaultImage));
    }

    public static void loadRoundImage(ImageView view, String faceUid, @ImageSizeType int imageSize,
                                      @DefaultImageType int defaultImage, float radius) {
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(faceUid, imageSize),
                getPlaceholderImage(view, defaultImage), getErrorImage(view,
                        defaultImage), radius);
    }

    public static void loadImage(ImageView view, String faceUid, @ImageSizeType int imageSize,
                                 @DefaultImageType int defaultImage) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(faceUid, imageSize),
                getPlaceholderImage(view, defaultImage), getErrorImage(view, defaultImage));
    }

    // ---- 加载圆角图片 start ----
    public static void loadRoundImage(ImageView view, String url, int roundDp) {
        // Uses the library's default drawable as both the placeholder and the error image.
        loadRoundImage(view, url, R.drawable.lcs_imageloader_drawable_glide_default,
                R.drawable.lcs_imageloader_drawable_glide_default, roundDp);
    }

    public static void loadRoundImage(ImageView view, String url,
                                      @DrawableRes int placeholder, int roundDp) {
        // The placeholder doubles as the error image.
        loadRoundImage(view, url, placeholder, placeholder, roundDp);
    }

    public static void loadRoundImage(ImageView view, String url,
                                      @DrawableRes int placeholder, @DrawableRes int errorImg, int roundDp) {
        // Bypasses ImageLoaderManager, getUrl and the default maps, so the url is loaded exactly
        // as given and a relative id gets no base prefix. view must be non-null, since its Context
        // is what the Glide request is started from.
        GlideApp.with(view.getContext()).load(url)
                .transform(new GlideRoundCenterCropTransform(roundDp))
                .placeholder(placeholder)
                .error(errorImg)
                .into(view);
    }

    /**
     * 设置图片尺寸
     */
    @IntDef({ImageSizeType.SIZE_TYPE_720, ImageSizeType.SIZE_TYPE_200, ImageSizeType.SIZE_TYPE_140})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSizeType {
        // getUrl writes these values into the URL path, so choosing 720 yields an address of the
        // form base + "720/" + id.
        int SIZE_TYPE_720 = 720;
        int SIZE_TYPE_200 = 200;
        int SIZE_TYPE_140 = 140;
    }

    /**
     * 默认图片
     */
    @IntDef({DefaultImageType.DEFAULT_COMMON_TYPE,
            DefaultImageType.DEFAULT_USER_TYPE,
            DefaultImageType.LCS_DEFAULT_CIRCLE_IMAGE_TYPE,
            DefaultImageType.LCS_BANNER_DEFAULT_IMAGE_TYPE,
            DefaultImageType.LCS_DEFAULT_IMAGE_TYPE,
            DefaultImageType.LCS_HOT_POINT_IMAGE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultImageType {
        //默认加载图片
        int LCS_DEFAULT_IMAGE_TYPE = 4;
        //默认圆形加载图片
        int LCS_DEFAULT_CIRCLE_IMAGE_TYPE = 2;
        //默认广告banner
        int LCS_BANNER_DEFAULT_IMAGE_TYPE = 3;
        //默认一般图片
        int DEFAULT_COMMON_TYPE = -1;
        //默认一般圆形图片，用户类型
        int DEFAULT_USER_TYPE = 1;
        //默认热点图片
        int LCS_HOT_POINT_IMAGE_TYPE = 5;
    }
    // ---- 加载圆角图片 end ----

}
