/*
 * Holds only the uid that Gson reads from the personal reply.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * The signed-in user's profile.
 */
public class PersonalBean {
    private String uid;

    public String getUid() {
        return uid;
    }
}
