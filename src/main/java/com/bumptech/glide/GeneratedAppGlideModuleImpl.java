package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.imageloader.LcsAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written in the form of Glide's annotation processor output for LcsAppGlideModule: Glide loads
 * this class by name and builds its request managers through GeneratedRequestManagerFactory, so
 * that GlideApp's casts to GlideRequests hold.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final LcsAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new LcsAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
