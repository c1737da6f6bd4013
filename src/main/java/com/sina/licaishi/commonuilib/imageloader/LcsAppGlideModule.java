package com.sina.licaishi.commonuilib.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 应用模块，用于生成 GlideApp
 */
@GlideModule
public class LcsAppGlideModule extends AppGlideModule{
}
