/*
 * Window helpers that let the window paint its own status bar with dark icons, and that set that
 * bar's colour.
 */
package com.valrira.primaryallsubstudy.utils.statusbarutil;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColorUtil {

    /**
     * Lets the window colour its status bar, with dark icons for a light bar.
     */
    public static void setStatusBarStyle(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on the
        // decor view are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
