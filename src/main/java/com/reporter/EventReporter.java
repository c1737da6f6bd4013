package com.reporter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Turns events into analytics calls: each event is tracked under its kind, with its properties.
 * The other static names are the ones the callers use; they all report the event the same way.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public static void report(ReportEvent event) {
        if (event != null) {
            INSTANCE.track(event.getKind(), event.getProperties());
        }
    }

    /** Tracks an event given by name and properties (from web pages). */
    public void track(String eventName, Map<String, ?> properties) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                    // Only a NaN or infinite number is refused; such a value is left out.
                }
            }
        }
        SensorsDataAPI.sharedInstance().track(eventName, json);
    }

    public static void track(ReportEvent event) { report(event); }
    public static void trackEvent(ReportEvent event) { report(event); }
    public static void send(ReportEvent event) { report(event); }
    public static void sendClick(ReportEvent event) { report(event); }
    public static void reportAction(ReportEvent event) { report(event); }
    public static void reportClick(ReportEvent event) { report(event); }
    public static void reportClickEvent(ReportEvent event) { report(event); }
    public static void reportCustom(ReportEvent event) { report(event); }
    public static void reportDirect(ReportEvent event) { report(event); }
    public static void reportEvent(ReportEvent event) { report(event); }
    public static void reportExposure(ReportEvent event) { report(event); }
    public static void reportImmediately(ReportEvent event) { report(event); }
    public static void reportLeave(ReportEvent event) { report(event); }
    public static void reportPage(ReportEvent event) { report(event); }
    public static void reportPageEvent(ReportEvent event) { report(event); }
    public static void reportPageLeave(ReportEvent event) { report(event); }
    public static void reportPageView(ReportEvent event) { report(event); }
    public static void reportPageVisit(ReportEvent event) { report(event); }
    public static void reportShare(ReportEvent event) { report(event); }
    public static void reportSurvey(ReportEvent event) { report(event); }
    public static void reportVisit(ReportEvent event) { report(event); }
}
