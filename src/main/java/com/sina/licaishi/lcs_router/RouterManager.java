package com.sina.licaishi.lcs_router;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the providers registered under their names and hands a request to the action that its
 * provider registered under the request's action name.
 */
public class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    private final HashMap<String, RouterProvider> mProviders = new HashMap<>();

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later provider under the same name replaces the earlier one.
     */
    public synchronized void registerProvider(String providerName, RouterProvider provider) {
        mProviders.put(providerName, provider);
    }

    /**
     * Null when no provider is registered under the request's provider name, when that provider
     * has no action under its action name, or when the action answers null.
     */
    public RouterResult router(Context context, RouterRequest request) {
        if (request == null) {
            return null;
        }
        RouterProvider provider;
        synchronized (this) {
            provider = mProviders.get(request.getProvider());
        }
        if (provider == null) {
            return null;
        }
        RouterAction action = provider.findAction(request.getAction());
        if (action == null) {
            return null;
        }
        return action.invoke(context, request.getData());
    }
}
