/*
 * Carries the context that VolleyManager.init requires; a config can only be made through its
 * Builder.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

/**
 * Settings for {@link VolleyManager#init(VolleyConfig)}.
 */
public class VolleyConfig {
    private final Context context;

    /**
     * Package-private, so code outside the package builds a config through the Builder.
     */
    VolleyConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public VolleyConfig build() {
            return new VolleyConfig(this);
        }
    }
}
