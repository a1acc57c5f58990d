/*
 * Holds one token string that the request interceptor reads on every call.
 */
package com.valrira.primaryallsubstudy.net;

/**
 * The stored refresh token; requests carry it so the server knows the user.
 */
public class RefreshTokenData {
    /**
     * Starts empty rather than null.
     */
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
