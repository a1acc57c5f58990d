/*
 * Rounds to the nearest whole pixel by adding 0.5 before the cast; for example, 10 dp at density
 * 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.valrira.primaryallsubstudy.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
