/*
 * Logs at error level under the tag AdLog for the game-side code.
 */
package org.cocos2dx.javascript.utils;

import android.util.Log;

public class AdLog {
    public static final String TAG = "AdLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
