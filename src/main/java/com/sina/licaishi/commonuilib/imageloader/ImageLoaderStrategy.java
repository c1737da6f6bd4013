package com.sina.licaishi.commonuilib.imageloader;

import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

/**
 * 图片加载
 */

public interface ImageLoaderStrategy {

    /**
     * 使用默认错误图和默认占位图，加载一个普通图片
     *
     * @param view    显示图片的控件
     * @param fileUrl 文件url
     */
    void loadImage(ImageView view, String fileUrl);

    /**
     * 加载一个原始尺寸图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     */
    void loadImageOriginal(ImageView view, String fileUrl, @IdRes int placeholderId, @IdRes int errorId);

    /**
     * 使用默认错误图和默认占位图，加载一个圆角图片
     *
     * @param view      显示图片的控件
     * @param fileUrl   文件url
     * @param roundSize 圆角尺寸
     */
    void loadRoundImage(ImageView view, String fileUrl, float roundSize);

    /**
     * 使用默认错误图和默认占位图，加载一个圆形图片
     *
     * @param view    显示图片的控件
     * @param fileUrl 文件url
     */
    void loadCircleImage(ImageView view, String fileUrl);

    /**
     * 使用默认错误图，加载一个圆形图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     */
    void loadCircleImage(ImageView view, String fileUrl, @IdRes
            int placeholderId);

    /**
     * 使用默认错误图，加载一个普通图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     */
    void loadImage(ImageView view, String fileUrl, @IdRes
            int placeholderId);

    /**
     * 使用默认错误图，加载一个圆角图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param radius        圆角尺寸
     * @param placeholderId 占位图id
     */
    void loadRoundImage(ImageView view, String fileUrl, @IdRes
                        int placeholderId, float radius);

    /**
     * 加载一个圆形图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     */
    void loadCircleImage(ImageView view, String fileUrl, @IdRes
            int placeholderId, @IdRes
                                 int errorId);

    /**
     * 加载一个普通图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     */
    void loadImage(ImageView view, String fileUrl, @IdRes
            int placeholderId, @IdRes
                           int errorId);

    /**
     * 加载一个圆角图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     * @param radius        图片圆角大小
     */
    void loadRoundImage(ImageView view, String fileUrl, @IdRes
            int placeholderId, @IdRes
                                int errorId, float radius);

    /**
     * 加载一个圆并且描边的图片
     *
     * @param view        显示图片的控件
     * @param fileUrl     文件url
     * @param borderSize  描边尺寸
     * @param borderColor 描边颜色
     */
    void loadCircleImage(ImageView view, String fileUrl, float borderSize, @ColorInt int borderColor);

    /**
     * @param view          显示图片的控件
     * @param relativePath  文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     * @param isBackGround  是否是为了模糊背景而加载正常的图片
     */
    void loadImage(ImageView view, String relativePath, @IdRes int placeholderId, @IdRes int errorId, boolean isBackGround);

    /**
     * 加载一个圆并且描边的图片
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param borderSize    描边尺寸
     * @param borderColor   描边颜色
     */
    void loadCircleImage(ImageView view, String fileUrl, @IdRes int placeholderId, float borderSize, @ColorInt int borderColor);

    /**
     * 加载一个圆；有占位图和错误图,并且描边
     *
     * @param view          显示图片的控件
     * @param fileUrl       文件url
     * @param placeholderId 占位图id
     * @param errorId       错误图id
     * @param borderSize    描边尺寸
     * @param borderColor   描边颜色
     */
    void loadCircleImage(ImageView view, String fileUrl, @IdRes int placeholderId, @IdRes int errorId, float borderSize, @ColorInt int borderColor);
}
