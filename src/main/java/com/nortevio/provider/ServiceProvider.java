/*
 * Lazily creates and caches one Retrofit implementation per service interface, each built for the
 * CHART_VALUED_QUOTE domain; get and clear share the map under the class lock.
 */
package com.nortevio.provider;

import com.ytx.library.provider.serverConfig.ServerDomainHelper;
import com.ytx.library.provider.serverConfig.ServerDomainType;

import java.util.HashMap;
import java.util.Map;

/**
 * Services of the value-added quote server, one instance per service interface.
 */
public class ServiceProvider {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = RetrofitProvider.createRetrofit(ServerDomainHelper.getDomain(ServerDomainType.CHART_VALUED_QUOTE))
                    .create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }

    /**
     * After clear, the next get of each interface builds a new instance and reads the domain
     * again.
     */
    static synchronized void clear() {
        services.clear();
    }
}
