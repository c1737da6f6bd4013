/*
 * Immutable networking settings built through ConfigBuilder, holding only the Android Context that
 * IceNet reads.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

/**
 * Networking configurations
 */
public class IceNetConfig {
	private final Context context;

	IceNetConfig(ConfigBuilder builder) {

        this.context = builder.context;
    }

	public Context getContext() {
		return context;
	}

	/**
	 * Builder for {@link IceNetConfig}.
	 */
    public static class ConfigBuilder {
        private Context context;

		/**
		 * No field is checked, so a builder without setContext yields a config whose context is
		 * null.
		 */
		public IceNetConfig build() {
            return new IceNetConfig(this);
        }

        public ConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
