/*
 * Keeps one process-wide TokenStore whose RefreshTokenData supplies the header token for every
 * request.
 */
package com.valrira.primaryallsubstudy.net;

/**
 * Holds what a sign-in stored: the tokens are empty until then.
 */
public class TokenStore {
    /**
     * Created when the class loads, so getTokenStore() never returns null.
     */
    private static final TokenStore tokenStore = new TokenStore();

    private String token = "";
    private String csrfToken = "";
    private RefreshTokenData refreshTokenData = new RefreshTokenData();

    public static TokenStore getTokenStore() {
        return tokenStore;
    }

    public String getToken() {
        return token;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    /**
     * Replacing the object takes effect on the next request, since the interceptor reads it each
     * time.
     */
    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }
}
