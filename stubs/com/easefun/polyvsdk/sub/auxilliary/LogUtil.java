// Stand-in for the video SDK's logger (the SDK can't be had here): writes to Android's log.
package com.easefun.polyvsdk.sub.auxilliary;

import android.util.Log;

/**
 * Passes debug messages straight to Android's Log.d under the given tag.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
