/*
 * Draws the page under a transparent status bar and fills that space with a view of the bar's
 * height in a chosen colour, so the view's colour shows as the status bar.
 */
package com.valrira.primaryallsubstudy.utils.statusbarutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimension, which collapses statusBarView to
        // no height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the page under a transparent status bar and gives statusBarView the bar's height and
     * the colour; darkIcons 1 asks for dark status bar icons.
     */
    public static void setStatusBar(Activity activity, View statusBarView, int color, int darkIcons) {
        StatusBarColorUtil.setStatusBarColor(activity, Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        // statusBarView must already have layout params, that is sit in a layout, for its height
        // to be set here.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
    }
}
