/*
 * Wraps the token that Gson reads from the register reply's data.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * The new account's token, returned by registration.
 */
public class RegisterBean {
    private String token;

    public String getToken() {
        return token;
    }
}
