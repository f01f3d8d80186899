/*
 * Splash events: show with network info, load failure, and close after dismissal.
 */
package com.brirelio.ad.callback;

public interface SplashShowCallback {
    void onError(String error);

    void onShow(String ad_source, String hierarchy, String ecpm);

    void onClosed();
}
