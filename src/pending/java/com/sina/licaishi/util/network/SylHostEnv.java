package com.sina.licaishi.util.network;

import com.pelrezo.framework.network.httpserver.HostEnvConfig;

public class SylHostEnv {
    /**
     * Always points the host config at the non-test environment.
     */
    public static void init() {
        HostEnvConfig.Manager.getInstance().setTestEnv(false);
    }
}
