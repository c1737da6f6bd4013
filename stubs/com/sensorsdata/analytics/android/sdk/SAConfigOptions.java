// Stand-in for Sensors Analytics (com.sensorsdata): the served 6.0.0 AAR lacks 4 hooks the code calls.
// Start-up options, kept in memory.
package com.sensorsdata.analytics.android.sdk;

/** Options read by {@link SensorsDataAPI#startWithConfigOptions}. */
public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean logEnabled;
    boolean dataCollectEnabled = true;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    /** Starts the SDK with collection off, until {@link SensorsDataAPI#enableDataCollect()}. */
    public SAConfigOptions disableDataCollect() {
        this.dataCollectEnabled = false;
        return this;
    }
}
