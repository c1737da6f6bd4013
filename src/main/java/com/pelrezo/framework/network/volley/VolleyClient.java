/*
 * Owns the one Volley RequestQueue that every NetworkManager uses. getInstance keeps a single
 * client built with the first context it receives, and the queue is created on first use. Before
 * queueing, addRequest gives each request a tag and a fresh retry policy, so cancelAll can drop
 * requests by tag.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.TimeUnit;

public class VolleyClient {
    private static final String TAG = "e";
    private static volatile VolleyClient INSTANCE;
    private final Context context;
    private RequestQueue requestQueue;

    public VolleyClient(Context context) {
        this.context = context;
    }

    public static VolleyClient getInstance(Context context) {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // client, and later calls return it whatever context they pass.
        if (INSTANCE == null) {
            synchronized (VolleyClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VolleyClient(context);
                }
            }
        }
        return INSTANCE;
    }

    public DefaultRetryPolicy createRetryPolicy() {
        // Converts 20 seconds to a 20000 ms timeout, with 0 retries and a backoff multiplier of 1,
        // so each request gets one attempt. A new policy is built per request because a
        // DefaultRetryPolicy tracks its own retry count.
        return new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f);
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addRequest(Request<T> request,String tag) {
        // Requests without a tag all share the default tag, so cancelAll with that tag drops every
        // one of them.
        if(TextUtils.isEmpty(tag)){
            tag=TAG;
        }
        request.setTag(tag);
        request.setRetryPolicy(createRetryPolicy());
        getRequestQueue().add(request);
    }

    public void cancelAll(Object tag) {
        // If no request was ever added, the queue does not exist yet and there is nothing to
        // cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
