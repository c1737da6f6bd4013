// Stand-in for Tingyun APM (com.networkbench), which no registry serves: the agent is configured but never starts.
package com.networkbench.agent.impl;

import android.content.Context;

/** Agent set-up chain: setLicenseKey(...).withLocationServiceEnabled(...).start(...). Nothing is started. */
public final class NBSAppAgent {
    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        // No APM back end here: nothing is collected or sent.
    }

    public void startInApplication(Context context) {
        start(context);
    }
}
