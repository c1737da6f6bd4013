package com.sina.licaishilibrary.libsocket.sdk;

import com.pelrezo.framework.FrameworkApp;
import com.sina.licaishilibrary.libsocket.impl.ConnectionManagerImpl;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the one connection manager of each address; its events go out as the application's
 * local broadcasts.
 */
public class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> MANAGERS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager manager = MANAGERS.get(info);
        if (manager == null) {
            manager = new ConnectionManagerImpl(FrameworkApp.getInstance(), info);
            MANAGERS.put(info, manager);
        }
        return manager;
    }
}
