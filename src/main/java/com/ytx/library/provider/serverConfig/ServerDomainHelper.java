package com.ytx.library.provider.serverConfig;

import baseurl.BaseUrlResolver;

/**
 * Base URLs of the chart's quote servers in the current host environment.
 */
public class ServerDomainHelper {

    /** The server's base URL, ending in "/". */
    public static String getDomain(ServerDomainType type) {
        return BaseUrlResolver.resolve(type.url);
    }

    public static String getUrl(ServerDomainType type) {
        return getDomain(type);
    }
}
