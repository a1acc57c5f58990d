/*
 * isEnabled() answers false to every caller, so code guarded by it never runs.
 */
package com.valrira.primaryallsubstudy.utils;

/**
 * Feature flags; this build turns none on.
 */
public class FlagUtils {

    public static boolean isEnabled() {
        return false;
    }
}
