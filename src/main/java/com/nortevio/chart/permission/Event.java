package com.nortevio.chart.permission;

/**
 * Events that the permission helper posts on the app's bus.
 */
public class Event {

    /** The cached permissions of the user changed (saved or cleared). */
    public static class PermissionChangeEvent {
    }
}
