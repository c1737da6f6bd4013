/*
 * Holds one process-wide IceNet built from an IceNetConfig. init creates it once and getInstance
 * returns it afterwards, so init must run first. The config's context is used both to create
 * request factories and to cancel tagged requests.
 */
package com.pelrezo.framework.network.volley;

public class IceNet {

    private final IceNetConfig config;

    static IceNet instance;

    public IceNet(IceNetConfig config) {
        this.config = config;
    }


    public static synchronized IceNet init(IceNetConfig config) {
        // Later init calls return the existing instance and ignore the config they pass.
        if (instance == null) {
            instance = new IceNet(config);
        }
        return instance;
    }

    public NetworkRequestFactory getRequestQueue() {
        if (config == null)
            throw new IllegalArgumentException("Config must not be null.");
        else {
            return new NetworkRequestFactory(config.getContext());
        }
    }

    public static synchronized IceNet getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("IceNet not instance yet.");
        } else {
            return instance;
        }
    }

    /**
     * 取消某页面下的所有请求，用tag值来区分
     *
     * @param activityTag activity tag
     */
    public void cancelRequests(String activityTag) {
        VolleyClient.getInstance(config.getContext()).cancelAll(activityTag);
    }

}
