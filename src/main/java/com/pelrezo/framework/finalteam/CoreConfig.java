/*
 * Immutable bundle of the photo picker's settings, made through Builder. The Builder constructor
 * takes the required context, image loader and theme, optional setters add function and
 * scroll-pause settings, and build copies all five into a CoreConfig. PhotoPicker reads the
 * context from it to start its activity.
 */
package com.pelrezo.framework.finalteam;

import android.content.Context;

/**
 * Setup of the photo picker: the app's context, its picture loader, theme and functions.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final PauseOnScrollListener pauseOnScrollListener;

    /**
     * Values are copied once, so changing the builder after build does not affect this config.
     */
    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public PauseOnScrollListener getPauseOnScrollListener() {
        return pauseOnScrollListener;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        /**
         * Optional and null unless set, so getFunctionConfig and getPauseOnScrollListener may
         * return null.
         */
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // Keeps the application context rather than the given one, so a config held statically
            // does not hold an activity; context must not be null.
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
