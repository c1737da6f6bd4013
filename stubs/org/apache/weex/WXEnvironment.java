// Stand-in for Apache Weex (org.apache.weex), which no registry serves: engine-wide settings.
package org.apache.weex;

public final class WXEnvironment {
    /** Address of the remote debugger's proxy. */
    public static volatile String sRemoteDebugProxyUrl = "";
    public static volatile boolean sDebugServerConnectable;

    private WXEnvironment() {
    }
}
