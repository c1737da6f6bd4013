// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: a sign-in token. No one signs
// in here, so none is ever handed out.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresAt;

    public Oauth2AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && System.currentTimeMillis() < expiresAt;
    }
}
