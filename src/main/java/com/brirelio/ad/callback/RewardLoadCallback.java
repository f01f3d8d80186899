/*
 * Reward video load events; onAdCached is optional, with an empty default.
 */
package com.brirelio.ad.callback;

public interface RewardLoadCallback {
    void onLoaded();

    void onError(String error);

    void onClosed();

    default void onAdCached() {
    }
}
