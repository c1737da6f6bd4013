/*
 * Holds one addrs string from the server list that WebSocketApi returns.
 */
package com.sina.licaishilibrary.model;

public class WebSocketAddress {
    public String addrs;
}
