/*
 * Reward video show events; onClose gets two int flags, and the click, verify, complete and skip
 * events all default to doing nothing.
 */
package com.brirelio.ad.callback;

public interface RewardShowCallback {
    void onError(String error);

    void onNoReady();

    void onShow(String ad_source, String hierarchy, String ecpm);

    void onClose(int isCompleted, int isClicked);

    default void onRewardClick() {
    }

    default void onRewardVerify() {
    }

    default void onVideoComplete() {
    }

    default void onSkippedVideo() {
    }
}
