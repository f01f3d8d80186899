/*
 * Native display events; onAdClick defaults to nothing, so implementers need not handle clicks.
 */
package com.brirelio.ad.callback;

public interface NativeShowCallback {
    void onError(String error);

    void onShow(String ad_source, String hierarchy, String ecpm);

    void onClosed();

    default void onAdClick() {
    }
}
