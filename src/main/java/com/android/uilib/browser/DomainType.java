package com.android.uilib.browser;

/** Site whose cookies a web view page takes over (SinaWebView.synCookies). */
public enum DomainType {
    SINA(".portal.example");

    private final String domain;

    DomainType(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
