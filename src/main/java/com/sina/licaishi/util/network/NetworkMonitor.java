/*
 * Registers one network callback with the platform connectivity service so the app's sockets
 * follow the device's connectivity. When a network becomes available, the two quote sockets are
 * connected only if the app is in the foreground and they report they are down, while the web
 * socket manager is asked to reconnect every time. When a network is lost, any connected quote
 * socket is dropped and the web socket manager is left alone. The remaining callbacks only defer
 * to the base class.
 */
package com.sina.licaishi.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.licaishi.LCSApp;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.pelrezo.framework.FrameworkApp;

public class NetworkMonitor {
    public static void initNetworkMonitor() {
        try {
            // The service comes from the application instance; a null result skips registration,
            // and any exception thrown during setup is only printed, never rethrown.
            ConnectivityManager connectivityManager = (ConnectivityManager) FrameworkApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The request is built with no extra options; each further call of
                // initNetworkMonitor registers another callback, and every registered one reacts
                // to the same events.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // Apps in the background skip the quote reconnects, and connect is called
                        // only for a socket that reports it is not connected.
                        if (LCSApp.getInstance().isAppForeground()) {
                            if (!QuoQasSocketManager.getInstance().isConnected()) {
                                QuoQasSocketManager.getInstance().connect();
                            }

                            if (!QuoTDSocketManager.getInstance().isConnected()) {
                                QuoTDSocketManager.getInstance().connect();
                            }
                        }
                        // This sits outside the foreground check, so it runs on every available
                        // network, with false as its only argument.
                        LcsWebSocketManager.getInstance().reConnect(false);
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        // Only the two quote sockets are torn down here; no reconnect is tried
                        // until a later onAvailable.
                        if(QuoQasSocketManager.getInstance().isConnected()){
                            QuoQasSocketManager.getInstance().disConnected();
                        }
                        if(QuoTDSocketManager.getInstance().isConnected()) {
                            QuoTDSocketManager.getInstance().disConnected();
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
