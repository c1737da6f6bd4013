/*
 * Switches HostEnvManager away from the test environment by passing false to setTestEnv.
 */
package com.sina.licaishi.util.network;

import hostenv.HostEnvManager;

public class SylHostEnv {
    public static void init() {
        HostEnvManager.getInstance().setTestEnv(false);
    }
}
