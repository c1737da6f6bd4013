// Stand-in for Tingyun APM (com.networkbench), which no registry serves: builds the client unchanged.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/** Replaces builder.build(); adds no interceptor. */
public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
