package baseurl;

import hostenv.HostEnvManager;

/**
 * Gives the base URL that a Retrofit service is built on, for the current host environment.
 */
public class BaseUrlResolver {

    public static String resolve(String baseUrl) {
        String resolved = HostEnvManager.getInstance().resolve(baseUrl);
        return resolved.endsWith("/") ? resolved : resolved + "/";
    }
}
