// Stand-in for Huawei HMS (JOS apps), which no registry serves: SDK start-up for an app; HMS Core is not on this
// device, so there is nothing to start.
package com.huawei.hms.jos;

public class JosAppsClient {
    JosAppsClient() {
    }

    public void init() {
    }
}
