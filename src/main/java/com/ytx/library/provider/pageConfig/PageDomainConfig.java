package com.ytx.library.provider.pageConfig;

import hostenv.HostEnvManager;

/**
 * Address of an index description page on the app's web server of the current host environment.
 */
public class PageDomainConfig {

    public static String getPageUrl(PageDomainType type) {
        if (type == null) {
            return "";
        }
        return HostEnvManager.getInstance().getHost("syl") + "/" + type.path;
    }
}
