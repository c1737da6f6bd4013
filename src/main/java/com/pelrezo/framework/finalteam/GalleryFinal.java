package com.pelrezo.framework.finalteam;

/**
 * Holds the photo picker's setup (see {@link PhotoPicker} for picking).
 */
public class GalleryFinal {
    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return coreConfig == null ? null : coreConfig.getFunctionConfig();
    }
}
