// Stand-in for the push service's client (the push SDK and its service can't be had here): it
// logs each alias it is given and answers at once.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Context is ignored; one shared instance is made on first call.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Always reports success, on the caller's thread.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        Log.i("PushAgent", "alias " + type + ":" + alias);
        callBack.onMessage(true, "alias added");
    }
}
