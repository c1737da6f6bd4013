// Stand-in for Apache Weex (org.apache.weex), which no registry serves: checks that the engine supports this device's
// processor. The engine itself cannot run here (see WXSDKInstance), so the check only says the processor is not the
// reason.
package org.apache.weex.utils;

public final class WXSoInstallMgrSdk {
    private WXSoInstallMgrSdk() {
    }

    public static boolean isCPUSupport() {
        return true;
    }
}
