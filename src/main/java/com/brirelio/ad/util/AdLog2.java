/*
 * Logs ad loader messages at error level under the tag AdLog2.
 */
package com.brirelio.ad.util;

import android.util.Log;

public class AdLog2 {
    public static final String TAG = "AdLog2";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
