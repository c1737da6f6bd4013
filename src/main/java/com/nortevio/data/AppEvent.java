package com.nortevio.data;

/**
 * App-wide events of the bus that the chart pages listen to.
 */
public class AppEvent {

    /** The user signed in or out. */
    public static class LoginEvent {
    }

    /** The K-line index tabs are to be built again (after the index settings changed). */
    public static class RefreshKlineIndexContainerEvent {
    }
}
