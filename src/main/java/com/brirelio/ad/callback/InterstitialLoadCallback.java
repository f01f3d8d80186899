/*
 * Told by InterstitialAdManager whether a load succeeded or failed, with a message.
 */
package com.brirelio.ad.callback;

public interface InterstitialLoadCallback {
    void onLoaded();

    void onError(String error);
}
