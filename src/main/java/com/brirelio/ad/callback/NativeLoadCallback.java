/*
 * Result of a native ad load: success, or failure with a message.
 */
package com.brirelio.ad.callback;

public interface NativeLoadCallback {
    void onLoaded();

    void onError(String error);
}
