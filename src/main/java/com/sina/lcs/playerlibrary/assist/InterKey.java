/*
 * Holds a key string shared for network state values.
 */
package com.sina.lcs.playerlibrary.assist;

public interface InterKey {
    String KEY_NETWORK_STATE = "network_state";
}
