// Stand-in for the push service's callback type (the push SDK and its service can't be had here).
package com.umeng.message;

/**
 * Only the callback interface is imitated here.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
