/*
 * Told by BannerAdManager whether a banner load succeeded or failed, with a message.
 */
package com.brirelio.ad.callback;

public interface BannerLoadCallback {
    void onLoaded();

    void onError(String error);
}
