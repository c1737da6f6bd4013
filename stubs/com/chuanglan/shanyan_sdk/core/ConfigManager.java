// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: holds the page
// looks the app set.
package com.chuanglan.shanyan_sdk.core;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile LoginConfig portraitConfig;
    private volatile LoginConfig landscapeConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The portrait look; a default one until the app sets its own. */
    public LoginConfig getPortraitConfig() {
        LoginConfig config = portraitConfig;
        return config != null ? config : (portraitConfig = new LoginConfig());
    }

    public void setPortraitConfig(LoginConfig config) {
        portraitConfig = config;
    }

    /** Null when the app set none; the portrait look then serves both orientations. */
    public LoginConfig getLandscapeConfig() {
        return landscapeConfig;
    }
}
