package com.sina.lcs.playerlibrary.config;

/**
 * Switches of the player library that the application sets once at start-up.
 */
public class PlayerConfig {

    private static boolean useDefaultNetworkEventProducer;

    /**
     * When on, every video view tells its receivers the network state (group value
     * {@code InterKey.KEY_NETWORK_STATE}) and updates it as connectivity changes.
     */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return useDefaultNetworkEventProducer;
    }
}
